/*
 * Connects views of one layout to fields of HomeWorkErrataInputInfoFragment: message texts, four
 * rows of hour, weather image and precipitation, a list container and the save button. It also
 * routes save and cancel clicks to the fragment's handlers through ButterKnife's lookup utilities.
 * The constructor resolves every id in the given root view and stores each result on the fragment.
 * It keeps the save and cancel views so that unbind can detach their listeners later. unbind
 * reverses all of this and may run only once after construction.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class HomeWorkErrataInputInfoFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; its null value is what marks the binding as already cleared.
     */
    private HomeWorkErrataInputInfoFragment target;

    /**
     * Kept apart from the fragment's mSaveButton field because unbind nulls that field before it
     * removes this view's listener.
     */
    private View saveButtonView;
    private View cancelButtonView;

    /**
     * Each findRequired call throws, naming the quoted field or method, when the id is missing
     * from source, and the AsType variants also check the view's class. The layout must therefore
     * contain every id listed here.
     */
    public HomeWorkErrataInputInfoFragment_ViewBinding(final HomeWorkErrataInputInfoFragment target, View source) {
        this.target = target;

        View view;
        target.mApplianceInfoMessageTxt = Utils.findRequiredViewAsType(source, R.id.appliance_info_message, "field 'mApplianceInfoMessageTxt'", TextView.class);
        target.mOsirasejikanValueTxt = Utils.findRequiredViewAsType(source, R.id.osirasehour_value, "field 'mOsirasejikanValueTxt'", TextView.class);
        target.mOsiraseInfoArea = Utils.findRequiredViewAsType(source, R.id.osirasejikan_area, "field 'mOsiraseInfoArea'", LinearLayout.class);
        target.mAlreadyInputMessageView = Utils.findRequiredView(source, R.id.already_input_message, "field 'mAlreadyInputMessageView'");
        target.mWeatherContainer = Utils.findRequiredViewAsType(source, R.id.weather_container, "field 'mWeatherContainer'", FrameLayout.class);
        target.mHourText1 = Utils.findRequiredViewAsType(source, R.id.hour_text_1, "field 'mHourText1'", TextView.class);
        target.mPrecipitationText1 = Utils.findRequiredViewAsType(source, R.id.precipitation_text_1, "field 'mPrecipitationText1'", TextView.class);
        target.mWeatherImage1 = Utils.findRequiredViewAsType(source, R.id.weather_img_1, "field 'mWeatherImage1'", ImageView.class);
        target.mHourText2 = Utils.findRequiredViewAsType(source, R.id.hour_text_2, "field 'mHourText2'", TextView.class);
        target.mWeatherImage2 = Utils.findRequiredViewAsType(source, R.id.weather_img_2, "field 'mWeatherImage2'", ImageView.class);
        target.mPrecipitationText2 = Utils.findRequiredViewAsType(source, R.id.precipitation_text_2, "field 'mPrecipitationText2'", TextView.class);
        target.mHourText3 = Utils.findRequiredViewAsType(source, R.id.hour_text_3, "field 'mHourText3'", TextView.class);
        target.mWeatherImage3 = Utils.findRequiredViewAsType(source, R.id.weather_img_3, "field 'mWeatherImage3'", ImageView.class);
        target.mPrecipitationText3 = Utils.findRequiredViewAsType(source, R.id.precipitation_text_3, "field 'mPrecipitationText3'", TextView.class);
        target.mHourText4 = Utils.findRequiredViewAsType(source, R.id.hour_text_4, "field 'mHourText4'", TextView.class);
        target.mWeatherImage4 = Utils.findRequiredViewAsType(source, R.id.weather_img_4, "field 'mWeatherImage4'", ImageView.class);
        target.mPrecipitationText4 = Utils.findRequiredViewAsType(source, R.id.precipitation_text_4, "field 'mPrecipitationText4'", TextView.class);
        target.mErrataInfoTxt = Utils.findRequiredViewAsType(source, R.id.errata_message, "field 'mErrataInfoTxt'", TextView.class);
        // One lookup serves both the mSaveButton field and the click handler, which is why the
        // description names both; castView then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton' and method 'onClickSaveButton'");
        target.mSaveButton = Utils.castView(view, R.id.save_button, "field 'mSaveButton'", TextView.class);
        saveButtonView = view;
        // DebouncingOnClickListener passes a click to doClick only if no earlier click is still
        // being processed, so a quick double tap calls onClickSaveButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSaveButton();
            }
        });
        target.listContainer = Utils.findRequiredViewAsType(source, R.id.listContainer, "field 'listContainer'", LinearLayout.class);
        // The cancel button has a handler but no field on the fragment, so this reference is the
        // only way unbind can reach it.
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClickCancelButton'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickCancelButton();
            }
        });
    }

    @Override
    public void unbind() {
        HomeWorkErrataInputInfoFragment target = this.target;
        // The target is copied to a local and the field is cleared first, so a second unbind fails
        // here instead of touching views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mApplianceInfoMessageTxt = null;
        target.mOsirasejikanValueTxt = null;
        target.mOsiraseInfoArea = null;
        target.mAlreadyInputMessageView = null;
        target.mWeatherContainer = null;
        target.mHourText1 = null;
        target.mPrecipitationText1 = null;
        target.mWeatherImage1 = null;
        target.mHourText2 = null;
        target.mWeatherImage2 = null;
        target.mPrecipitationText2 = null;
        target.mHourText3 = null;
        target.mWeatherImage3 = null;
        target.mPrecipitationText3 = null;
        target.mHourText4 = null;
        target.mWeatherImage4 = null;
        target.mPrecipitationText4 = null;
        target.mErrataInfoTxt = null;
        target.mSaveButton = null;
        target.listContainer = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // listener classes after unbinding.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
