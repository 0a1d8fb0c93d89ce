/*
 * Connects the fragment's fields to the views of its inflated layout and routes list taps and
 * left-arrow clicks to the fragment's handlers; unbind undoes both. The constructor finds each
 * view by id through ButterKnife's Utils, which throw when a required view is missing or has the
 * wrong type. It keeps the two views that carry listeners so unbind can remove them. A binding can
 * be unbound only once; a second call throws IllegalStateException.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.AirQualityRatingView;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.CO2RatingView;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;

public class DevicesOfRoomFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it to detect a second call.
     */
    private DevicesOfRoomFragment target;

    /**
     * Kept only so unbind can remove the item-click listener.
     */
    private View deviceListViewSource;
    /**
     * Kept only so unbind can remove the click listener.
     */
    private View leftArrowButtonSource;

    @UiThread
    public DevicesOfRoomFragment_ViewBinding(final DevicesOfRoomFragment target, View source) {
        this.target = target;

        // Reused for the two views that also get listeners, because both the field and the
        // listener need the same view.
        View view;
        target.frameTitleTextView = Utils.findRequiredViewAsType(source, R.id.frame_title_text_view, "field 'frameTitleTextView'", TextView.class);
        target.mainRightArrow = Utils.findRequiredViewAsType(source, R.id.main_right_arrow, "field 'mainRightArrow'", ImageView.class);
        target.controlButton = Utils.findRequiredViewAsType(source, R.id.control_button, "field 'controlButton'", RelativeLayout.class);
        target.roomContentContainer = Utils.findRequiredView(source, R.id.room_content_container, "field 'roomContentContainer'");
        target.roomImageOverlayView = Utils.findRequiredView(source, R.id.room_image_overlay_view, "field 'roomImageOverlayView'");
        target.roomImage = Utils.findRequiredViewAsType(source, R.id.room_image, "field 'roomImage'", UserRoomDeviceIconImageLayout.class);
        target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
        target.tempHumidityOutTempLayout = Utils.findRequiredViewAsType(source, R.id.temp_humidity_out_temp_layout, "field 'tempHumidityOutTempLayout'", LinearLayout.class);
        target.temperatureText = Utils.findRequiredViewAsType(source, R.id.temperature_text, "field 'temperatureText'", TextView.class);
        target.temperatureUnitText = Utils.findRequiredViewAsType(source, R.id.temperature_unit_text, "field 'temperatureUnitText'", TextView.class);
        target.humidityOutdoorTemperatureNameText = Utils.findRequiredViewAsType(source, R.id.humidity_outdoor_temperature_name_text, "field 'humidityOutdoorTemperatureNameText'", TextView.class);
        target.humidityOutdoorTemperatureValueText = Utils.findRequiredViewAsType(source, R.id.humidity_outdoor_temperature_value_text, "field 'humidityOutdoorTemperatureValueText'", TextView.class);
        target.humidityOutdoorTemperatureUnitText = Utils.findRequiredViewAsType(source, R.id.humidity_outdoor_temperature_unit_text, "field 'humidityOutdoorTemperatureUnitText'", TextView.class);
        target.airQualityLayout = Utils.findRequiredViewAsType(source, R.id.air_quality_layout, "field 'airQualityLayout'", LinearLayout.class);
        target.houseDustRatingView = Utils.findRequiredViewAsType(source, R.id.house_dust_rating_view, "field 'houseDustRatingView'", AirQualityRatingView.class);
        target.pm25RatingView = Utils.findRequiredViewAsType(source, R.id.pm25_rating_view, "field 'pm25RatingView'", AirQualityRatingView.class);
        target.smellRatingView = Utils.findRequiredViewAsType(source, R.id.smell_rating_view, "field 'smellRatingView'", AirQualityRatingView.class);
        target.iaqLayout = Utils.findRequiredViewAsType(source, R.id.iaq_layout, "field 'iaqLayout'", LinearLayout.class);
        target.co2RatingView = Utils.findRequiredViewAsType(source, R.id.co2_rating_view, "field 'co2RatingView'", CO2RatingView.class);
        target.iaqppmLayout = Utils.findRequiredViewAsType(source, R.id.iaqppm_layout, "field 'iaqppmLayout'", ViewGroup.class);
        // The description names both the field and the handler, so the error for a missing id
        // points at both.
        view = Utils.findRequiredView(source, R.id.device_list_view, "field 'deviceListView' and method 'onItemClickDeviceListView'");
        // castView checks that the view found is a ListView before it is stored.
        target.deviceListView = Utils.castView(view, R.id.device_list_view, "field 'deviceListView'", ListView.class);
        deviceListViewSource = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View itemView,
                                    int position,
                                    long id
            ) {
                // Passes every argument unchanged to the fragment's handler.
                target.onItemClickDeviceListView(parent, itemView, position, id);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_arrow_button, "method 'onClickLeftArrowButton'");
        leftArrowButtonSource = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so a quick double tap closes the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickLeftArrowButton();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy lets the field be nulled first, so any later call fails the check above.
        DevicesOfRoomFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every bound field is nulled so the fragment holds no views after onDestroyView.
        target.frameTitleTextView = null;
        target.mainRightArrow = null;
        target.controlButton = null;
        target.roomContentContainer = null;
        target.roomImageOverlayView = null;
        target.roomImage = null;
        target.roomName = null;
        target.tempHumidityOutTempLayout = null;
        target.temperatureText = null;
        target.temperatureUnitText = null;
        target.humidityOutdoorTemperatureNameText = null;
        target.humidityOutdoorTemperatureValueText = null;
        target.humidityOutdoorTemperatureUnitText = null;
        target.airQualityLayout = null;
        target.houseDustRatingView = null;
        target.pm25RatingView = null;
        target.smellRatingView = null;
        target.iaqLayout = null;
        target.co2RatingView = null;
        target.iaqppmLayout = null;
        target.deviceListView = null;

        ((AdapterView<?>) deviceListViewSource).setOnItemClickListener(null);
        deviceListViewSource = null;
        leftArrowButtonSource.setOnClickListener(null);
        leftArrowButtonSource = null;
    }
}
