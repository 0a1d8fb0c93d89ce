/*
 * Shows one room passed in as a parceled RoomModel: its name and icon, a temperature block,
 * air-quality ratings, a CO2 block and a list of the room's controllable devices. onViewCreated
 * unwraps the room from the arguments, fills the room panels through updateRoom, installs an empty
 * adapter and starts the node-list request. On success setMapper stores the result; doFinally then
 * runs reloadDevices on success or error, so the list is built from mapper only once the request
 * has ended. Tapping a device opens DeviceControlFragment, and the left arrow hands the close back
 * to the parent fragment.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.control.ControlNodeListData;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter.DevicesOfRoomAdapter;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.AirQualityRatingView;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.CO2RatingView;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.AirQualityModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.IAQSensorModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.RoomModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.BaseDeviceModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceNodeModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SensorModelList;

import java.util.ArrayList;
import java.util.List;

import app.util.ListViewUtils;

import app.account.FormattedErrorException;

import app.util2.HemsUtils;
import app.util2.AppLog;

import screen.ChildScreen;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.account.DeviceRequests;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;





import org.parceler.Parcels;

/**
 * Child screen placed inside a tab; it reports its own close to parentFragment and forwards the
 * closes of its own children upward.
 */
public class DevicesOfRoomFragment extends BaseFragment {
    private static final String TAG = "DevicesOfRoomFragment";

    @BindView(R.id.frame_title_text_view) TextView frameTitleTextView;
    @BindView(R.id.main_right_arrow) ImageView mainRightArrow;
    @BindView(R.id.control_button) RelativeLayout controlButton;
    @BindView(R.id.room_content_container) View roomContentContainer;
    @BindView(R.id.room_image_overlay_view) View roomImageOverlayView;
    @BindView(R.id.room_image) UserRoomDeviceIconImageLayout roomImage;
    @BindView(R.id.room_name) TextView roomName;
    @BindView(R.id.temp_humidity_out_temp_layout) LinearLayout tempHumidityOutTempLayout;
    @BindView(R.id.temperature_text) TextView temperatureText;
    @BindView(R.id.temperature_unit_text) TextView temperatureUnitText;
    @BindView(R.id.humidity_outdoor_temperature_name_text) TextView humidityOutdoorTemperatureNameText;
    @BindView(R.id.humidity_outdoor_temperature_value_text) TextView humidityOutdoorTemperatureValueText;
    @BindView(R.id.humidity_outdoor_temperature_unit_text) TextView humidityOutdoorTemperatureUnitText;
    @BindView(R.id.air_quality_layout) LinearLayout airQualityLayout;
    @BindView(R.id.house_dust_rating_view) AirQualityRatingView houseDustRatingView;
    @BindView(R.id.pm25_rating_view) AirQualityRatingView pm25RatingView;
    @BindView(R.id.smell_rating_view) AirQualityRatingView smellRatingView;
    @BindView(R.id.iaq_layout) LinearLayout iaqLayout;
    @BindView(R.id.co2_rating_view) CO2RatingView co2RatingView;
    @BindView(R.id.iaqppm_layout) ViewGroup iaqppmLayout;
    @BindView(R.id.device_list_view) ListView deviceListView;
    /**
     * Result of the node-list request; it stays null until the request succeeds, and while it is
     * null refreshDeviceList does nothing.
     */
    private DeviceNodeModel mapper;
    private DevicesOfRoomAdapter adapter;
    private Unbinder unbinder;
    /**
     * Holds the node-list request so onDestroyView can dispose it; clear rather than dispose keeps
     * the container usable if the view is created again.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Set from the arguments in onViewCreated; when no arguments were given it stays null and
     * updateRoom leaves the room panels as inflated.
     */
    @Nullable private RoomModel room = null;

    public DevicesOfRoomFragment() {
        super();
        // BaseFragment inflates the layout from this id; the screen id is also passed to the error
        // dialog in showControlError.
        layoutResId = R.layout.fragment_devices_of_room;
        screenId = "DISP_3130";
    }

    /**
     * Builds the adapter items by matching each device of the room against the mapper's
     * default-sorted models. Devices with no match are skipped, so three room devices with one
     * unknown give two rows. Rows keep the room's device order, and a room with no device model
     * list gives an empty list.
     */
    private void refreshDeviceList() {
        if (mapper != null) {
            List<ControllableModel> items = new ArrayList<ControllableModel>();
            SensorModelList deviceModelList = room.getDeviceModelList();
            if (deviceModelList != null) {
                for (BaseDeviceModel device: deviceModelList.getModels()) {
                    @Nullable ControllableModel model = DeviceNodeModel.findModelByAirQualityDevice(device, mapper.getDefaultSortedModels());
                    if (model != null) {
                        // The matched model takes the icon type and registration time from the
                        // room's own device entry before it is shown.
                        model.bindUserIconInfo(device.getIconType(), device.getIconRegisteredTime());
                        items.add(model);
                    }
                }
            }
            adapter.updateItems(items);
            // Runs after updateItems so the height is worked out from the new rows.
            ListViewUtils.fixListViewHeight(deviceListView);
        }
    }

    /**
     * Maps the response status to an ErrorCode. A code without a message counts as success and
     * yields a DeviceNodeModel built from the node list. Any other code becomes a
     * FormattedErrorException carrying the code's message string id and its name, which the
     * subscriber's error handler shows.
     */
    private static Single<DeviceNodeModel> toDeviceListResult(ControlNodeListData data) {
        ErrorCode code = ErrorCode.valueOf(data.getStatus());
        if (!code.hasMessage()) {
            return Single.just(DeviceNodeModel.create(data.getNodeList()));
        }
        return Single.error(new FormattedErrorException(code.getMessageStringId(), code.name()));
    }

    /**
     * Runs when the request is subscribed: registers it for disposal and shows the loading
     * progress that reloadDevices closes.
     */
    private void onLoadSubscribe(Disposable disposable) {
        subscriptions.add(disposable);
        showProgress(R.string.loading_work);
    }

    /**
     * Target of doFinally, so it runs after success or error alike. After an error mapper is
     * unchanged, which on the first load means still null, and refreshDeviceList leaves the list
     * as it was.
     */
    private void reloadDevices() {
        forceCloseProgress();
        refreshDeviceList();
    }

    private void setMapper(DeviceNodeModel mapper) {
        this.mapper = mapper;
    }

    /**
     * Wraps the room with Parceler under the key that onViewCreated reads back.
     */
    public static DevicesOfRoomFragment newInstance(RoomModel room) {
        DevicesOfRoomFragment fragment = new DevicesOfRoomFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_room_model_param", Parcels.wrap(room));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only FormattedErrorException is shown, as a system error dialog whose text is resolved from
     * the exception's string id and format arguments. Other errors, and errors that arrive after
     * the fragment has lost its activity, show nothing.
     */
    private void showControlError(Throwable t) {
        Context context = getActivity();
        if (t instanceof FormattedErrorException) {
            FormattedErrorException exp = (FormattedErrorException) t;
            if (context != null) {
                HemsUtils.showSystemError(context, getScreenId(), context.getString(exp.getCode(), exp.getFormatArgs()));
            }
        }
    }

    /**
     * 詳細なIAQセンサーの表示更新
     * @param iaqSensor 詳細なIAQセンサー
     */
    private void updateIaqSensor(IAQSensorModel iaqSensor) {
        // Without a sensor both IAQ blocks are hidden. The air-quality and temperature blocks keep
        // whatever updateAirQuality and updateTemperature set.
        if (iaqSensor == null) {
            iaqLayout.setVisibility(View.GONE);
            iaqppmLayout.setVisibility(View.GONE);
        } else {
            iaqLayout.setVisibility(View.VISIBLE);
            iaqppmLayout.setVisibility(View.VISIBLE);
            co2RatingView.setValue(iaqSensor.getCo2());

            // The ppm label and value sit inside the included iaqppm layout, so they are looked up
            // there instead of being bound fields.
            TextView ppmText = iaqppmLayout.findViewById(R.id.ppm_text);
            ppmText.setText(getContext().getString(R.string.ppm));
            TextView name = iaqppmLayout.findViewById(R.id.ppm_value_text);
            // -Double.MAX_VALUE stands for a missing value
            if (iaqSensor.getPpm() != -Double.MAX_VALUE) {
                // The cast truncates toward zero, so 412.8 is shown as 412.
                name.setText(String.valueOf((int) iaqSensor.getPpm()));
            } else {
                name.setText(R.string.setting_off);
            }
            // Runs after both labels have their text, so the CO2 view receives them already filled
            // in.
            co2RatingView.setLabels(name, ppmText);

            // Fills the ratings from the IAQ sensor only when updateAirQuality hid this block
            // because the room had no air-quality model. A room that has one keeps the values from
            // that model.
            if (airQualityLayout.getVisibility() == View.GONE) {
                airQualityLayout.setVisibility(View.VISIBLE);
                houseDustRatingView.setValue(iaqSensor.getHouseDustValue());
                pm25RatingView.setValue(iaqSensor.getPm25Value());
                smellRatingView.setValue(iaqSensor.getSmellValue());
            }

            // Same rule for the temperature block: the sensor's values are used only when the room
            // had no TemperatureInfoModel.
            if (tempHumidityOutTempLayout.getVisibility() == View.GONE) {
                tempHumidityOutTempLayout.setVisibility(View.VISIBLE);
                temperatureText.setText(iaqSensor.getDisplayTemperature());
                int temperatureColor = iaqSensor.getTemperatureColor();
                // The color getters return color resource ids, which are resolved against the
                // activity here and below.
                temperatureText.setTextColor(ContextCompat.getColor(getActivity(), temperatureColor));
                temperatureUnitText.setTextColor(ContextCompat.getColor(getActivity(), temperatureColor));
                humidityOutdoorTemperatureNameText.setText(iaqSensor.getDisplayHumidityOrOutdoorTemperatureName());
                humidityOutdoorTemperatureValueText.setText(iaqSensor.getDisplayHumidityOrOutdoorTemperature());
                humidityOutdoorTemperatureUnitText.setText(iaqSensor.getDisplayHumidityOrOutdoorTemperatureUnit());
                int humidityOrOutdoorTemperatureColor = iaqSensor.getHumidityOrOutdoorTemperatureColor();
                humidityOutdoorTemperatureValueText.setTextColor(ContextCompat.getColor(getActivity(), humidityOrOutdoorTemperatureColor));
                humidityOutdoorTemperatureUnitText.setTextColor(ContextCompat.getColor(getActivity(), humidityOrOutdoorTemperatureColor));
            }
        }
    }

    /**
     * 空気質センサーの表示更新
     * @param airQuality 空気質センサー
     */
    private void updateAirQuality(AirQualityModel airQuality) {
        // A null model hides the whole block. Otherwise each rating view gets its own value.
        if (airQuality == null) {
            airQualityLayout.setVisibility(View.GONE);
        } else {
            airQualityLayout.setVisibility(View.VISIBLE);
            houseDustRatingView.setValue(airQuality.getHouseDustValue());
            pm25RatingView.setValue(airQuality.getPm25Value());
            smellRatingView.setValue(airQuality.getSmellValue());
        }
    }

    /**
     * Order matters: updateIaqSensor runs last because it checks whether the two calls before it
     * hid the temperature and air-quality blocks, and fills them from the sensor only in that
     * case.
     */
    private void updateRoom() {
        if (room != null) {
            roomName.setText(room.getName());
            roomImage.loadIconImage(room);
            updateTemperature(room.getTemperatureInfoModel());
            updateAirQuality(room.getAirQuality());
            updateIaqSensor(room.getIAQSensorModel());
        }
    }

    /**
     * A null model hides the block. Value and unit share one color id per reading, so a number and
     * its unit are always drawn in the same color.
     */
    private void updateTemperature(TemperatureInfoModel model) {
        if (model == null) {
            tempHumidityOutTempLayout.setVisibility(View.GONE);
        } else {
            tempHumidityOutTempLayout.setVisibility(View.VISIBLE);
            temperatureText.setText(model.getDisplayTemperature());
            int temperatureColor = model.getTemperatureColor();
            temperatureText.setTextColor(ContextCompat.getColor(getActivity(), temperatureColor));
            temperatureUnitText.setTextColor(ContextCompat.getColor(getActivity(), temperatureColor));
            humidityOutdoorTemperatureNameText.setText(model.getDisplayHumidityOrOutdoorTemperatureName());
            humidityOutdoorTemperatureValueText.setText(model.getDisplayHumidityOrOutdoorTemperature());
            humidityOutdoorTemperatureUnitText.setText(model.getDisplayHumidityOrOutdoorTemperatureUnit());
            int humidityOrOutdoorTemperatureColor = model.getHumidityOrOutdoorTemperatureColor();
            humidityOutdoorTemperatureValueText.setTextColor(ContextCompat.getColor(getActivity(), humidityOrOutdoorTemperatureColor));
            humidityOutdoorTemperatureUnitText.setTextColor(ContextCompat.getColor(getActivity(), humidityOrOutdoorTemperatureColor));
        }
    }

    @Override
    public void onChildClosed(ChildScreen fragment) {
        // Passes the closed child's class string upward, the same form used as the tag when
        // onItemClickDeviceListView opens DeviceControlFragment.
        dispatchToParent(fragment.getClass().toString());
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean prepareClose() {
        AppLog.info(TAG, "hide");
        // The drawer call is made only when a parent callback is set; the close itself is decided
        // by BaseFragment.
        if (parentCallback != null) {
            parentCallback.disableDrawerClose();
            parentCallback.getLayoutResId();
        }
        return super.prepareClose();
    }

    @Override
    public boolean attachParent(TabFragment tabFragment, BaseFragment parentFragment, Object req) {
        AppLog.info(TAG, "show");
        return super.attachParent(tabFragment, parentFragment, req);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppLog.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields and click handlers into the inflated view; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        // Both backgrounds are cleared and the right-side control button and arrow are hidden,
        // since this screen does not use them.
        frameTitleTextView.setText(R.string.room);

        // レイアウト背景の設定
        roomContentContainer.setBackground(null);
        roomImageOverlayView.setBackground(null);

        // 右側ボタン
        controlButton.setVisibility(View.GONE);
        mainRightArrow.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");
        // Clears the request while the views are still bound; disposing also triggers doFinally,
        // so reloadDevices runs before unbind.
        subscriptions.clear();
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnItemClick(R.id.device_list_view)
    public void onItemClickDeviceListView(AdapterView<?> parent, View view, int position, long id) {
        // A null item at the tapped position is ignored.
        ControllableModel device = adapter.getItem(position);
        if (device != null) {
            AppLog.info(TAG, "onItemClickDeviceListView: device=" + device.getName() + ", mParent=" + parentFragment);
            // Opens the control screen with this fragment as its parent, so the control screen
            // reports its close back to onChildClosed here.
            navigate(DeviceControlFragment.newInstance(device), this, null, DeviceControlFragment.class.toString());
        }
    }

    @Override
    public String getScreenId() {
        return super.getScreenId();
    }

    @OnClick(R.id.left_arrow_button)
    public void onClickLeftArrowButton() {
        // The parent performs the close; with no parent the tap does nothing.
        if (parentFragment != null) {
            parentFragment.onChildClosed(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Read before updateRoom so the panels show the passed room.
            room = Parcels.unwrap(getArguments().getParcelable("key_room_model_param"));
        }
        updateRoom();
        // The adapter starts empty and gets rows only after the node-list request has ended.
        adapter = new DevicesOfRoomAdapter(getActivity(), 0, new ArrayList<>());
        deviceListView.setAdapter(adapter);
        // the subscription is added to subscriptions in onLoadSubscribe
        DeviceRequests.getNodeList()
                .flatMap(DevicesOfRoomFragment::toDeviceListResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(DevicesOfRoomFragment.this::onLoadSubscribe)
                .doFinally(DevicesOfRoomFragment.this::reloadDevices)
                .subscribe(DevicesOfRoomFragment.this::setMapper, DevicesOfRoomFragment.this::showControlError);
    }
}
