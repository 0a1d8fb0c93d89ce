/*
 * Shows a history graph for one room or device. A static factory packs the graph mode, the wrapped
 * model and the day range into the arguments. onViewCreated reads them back and sets the title,
 * and onActivityCreated, which Android calls after onViewCreated, sends one API request chosen by
 * the mode. onResult turns a room or device air-quality reply into graph data for showGraph; on
 * failure it draws an empty graph through showEmptyGraph and shows an error dialog. Both display
 * paths swap a freshly inflated graph layout into the container.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AirQualityInfo;
import com.zennolor.jp.hems.app.data.entity.melvozo.MelvoZoRoomGraphData;
import com.zennolor.jp.hems.app.data.entity.melvozo.DeviceAirQualityInfo;
import com.zennolor.jp.hems.app.data.entity.melvozo.RoomAirQualityInfo;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.MelvoZoGraphLayout;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.AirQualityModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.IAQSensorModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.RoomModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.BaseDeviceModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

import app.util2.HemsUtils;
import app.util2.AppLog;

import screen.ChildScreen;

public class MelvoZoGraphFragment extends BaseFragment {
    private static final String TAG = "MelvoZoGraphFragment";

    /**
     * Layout now shown inside the graph container; each showGraph or showEmptyGraph call inflates
     * a new one rather than reusing it.
     */
    protected MelvoZoGraphLayout graphLayout = null;

    /**
     * Last value passed to showGraph, stored even when it is null.
     */
    protected MelvoZoRoomGraphData roomGraphData = null;

    /**
     * Restored from the arguments and cast to RoomModel, BaseDeviceModel or a specific model type
     * depending on mode, so it must match the factory that built the fragment.
     */
    private DeviceItem model;
    /**
     * Sent unchanged as the range field of every graph request.
     */
    private int dayAgo;
    /**
     * Chooses the request, the accepted reply type and the display flags; null until onViewCreated
     * reads the arguments.
     */
    private GraphMode mode;
    private Unbinder unbinder;

    @BindView(R.id.frameTitleTextView)
    TextView frameTitleTextView;

    @BindView(R.id.graph_container)
    RelativeLayout mGraphContainer;

    public MelvoZoGraphFragment() {
        super();
        layoutResId = R.layout.fragment_comfort_support_graph;
    }

    /**
     * There is one value per factory; onActivityCreated, onResult and showEmptyGraph each switch
     * on it, so a new value needs a case in each.
     */
    public enum GraphMode {
        Room,

        TemperatureHumidity,

        AirQuality,

        IAQSensor
    }

    /**
     * All four factories share one argument layout: key_mode, key_model (wrapped with Parceler)
     * and key_day_ago, read back in onViewCreated. Only the room factory uses a different screen
     * id.
     */
    public static MelvoZoGraphFragment newAirQualityFragment(AirQualityModel model, int dayAgo) {
        MelvoZoGraphFragment fragment = new MelvoZoGraphFragment();
        fragment.screenId = "DISP_3120";

        Bundle bundle = new Bundle();
        bundle.putSerializable("key_mode", GraphMode.AirQuality);
        bundle.putParcelable("key_model", Parcels.wrap(model));
        bundle.putInt("key_day_ago", dayAgo);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static MelvoZoGraphFragment newIAQSensorFragment(IAQSensorModel model, int dayAgo) {
        MelvoZoGraphFragment fragment = new MelvoZoGraphFragment();
        fragment.screenId = "DISP_3120";

        Bundle bundle = new Bundle();
        bundle.putSerializable("key_mode", GraphMode.IAQSensor);
        bundle.putParcelable("key_model", Parcels.wrap(model));
        bundle.putInt("key_day_ago", dayAgo);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static MelvoZoGraphFragment newRoomFragment(RoomModel model, int dayAgo) {
        MelvoZoGraphFragment fragment = new MelvoZoGraphFragment();
        fragment.screenId = "DISP_3110";

        Bundle bundle = new Bundle();
        bundle.putSerializable("key_mode", GraphMode.Room);
        bundle.putParcelable("key_model", Parcels.wrap(model));
        bundle.putInt("key_day_ago", dayAgo);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static MelvoZoGraphFragment newTemperatureHumidityFragment(TemperatureInfoModel model, int dayAgo) {
        MelvoZoGraphFragment fragment = new MelvoZoGraphFragment();
        fragment.screenId = "DISP_3120";

        Bundle bundle = new Bundle();
        bundle.putSerializable("key_mode", GraphMode.TemperatureHumidity);
        bundle.putParcelable("key_model", Parcels.wrap(model));
        bundle.putInt("key_day_ago", dayAgo);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Used only by showEmptyGraph. In Room mode the IAQ sensor's answer replaces the temperature
     * model's when both exist: temperature true and sensor false gives false, and with neither
     * model the result is false. AirQuality always gives false. A model that is not of the type
     * its mode expects falls through to true.
     */
    private boolean hasHumidityInfo() {
        if (mode == GraphMode.Room && model instanceof RoomModel) {
            boolean hasHumidity = false;

            if (((RoomModel) model).getTemperatureInfoModel() != null) {
                hasHumidity = ((RoomModel) model).getTemperatureInfoModel().hasHumidity();
            }

            if (((RoomModel) model).getIAQSensorModel() != null) {
                hasHumidity = ((RoomModel) model).getIAQSensorModel().hasHumidity();
            }

            return hasHumidity;

        } else if (mode == GraphMode.TemperatureHumidity && model instanceof TemperatureInfoModel) {
            return ((TemperatureInfoModel) model).hasHumidity();
        } else if (mode == GraphMode.AirQuality) {
            return false;
        } else if (mode == GraphMode.IAQSensor && model instanceof IAQSensorModel) {
            return ((IAQSensorModel) model).hasHumidity();
        }

        return true;
    }

    /**
     * 左向き矢印ボタン.
     */
    @OnClick(R.id.left_arrow_button)
    public void onClickLeftArrowButton() {
        // With no parent, the tap does nothing and the screen stays open.
        if (parentFragment != null) {
            parentFragment.onChildClosed(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppLog.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // A JSON error is only printed: no request is sent and no graph, empty or full, is drawn.
        try {
            switch (mode) {
                case Room:
                    sendRoomGraphRequest(ApiRequest.REQUEST_COMFORT_SUPPORT_ROOM_GRAPH);
                    break;
                case AirQuality:
                    sendDeviceGraphRequest(ApiRequest.REQUEST_COMFORT_SUPPORT_AIRQUALITY_GRAPH);
                    break;
                case TemperatureHumidity:
                    sendDeviceGraphRequest(ApiRequest.REQUEST_COMFORT_SUPPORT_TEMPERATURE_HUMIDITY_GRAPH);
                    break;
                // IAQ sensors reuse the air-quality request, the same one AirQuality mode sends.
                case IAQSensor:
                    sendDeviceGraphRequest(ApiRequest.REQUEST_COMFORT_SUPPORT_AIRQUALITY_GRAPH);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs before onActivityCreated, so mode, model and dayAgo are ready when the request
        // is built.
        if (getArguments() != null) {
            this.mode = (GraphMode) getArguments().getSerializable("key_mode");
            this.model = Parcels.unwrap(getArguments().getParcelable("key_model"));
            this.dayAgo = getArguments().getInt("key_day_ago");
        }

        frameTitleTextView.setText(model.getName());
    }

    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");
        super.onDestroyView();
        // Called once per onCreateView; a second unbind on the same binding throws.
        unbinder.unbind();
    }

    @Override
    public void onResult(final Object data, final int requestId) {
        // 10000: data received, 10001: request failed
        if (data != null && requestId == 10000) {
            // Each mode accepts only its own reply type: Room takes RoomAirQualityInfo, the device
            // modes take DeviceAirQualityInfo. A reply of any other type is ignored and nothing is
            // drawn. Both are converted through the AirQualityInfo cast.
            switch (mode) {
                case Room:
                    if (data instanceof RoomAirQualityInfo) {
                        showGraph(MelvoZoRoomGraphData.createFromAirQualityInfo((AirQualityInfo) data));
                    }
                    break;

                case TemperatureHumidity:
                case AirQuality:
                case IAQSensor:
                    if (data instanceof DeviceAirQualityInfo) {
                        showGraph(MelvoZoRoomGraphData.createFromAirQualityInfo((AirQualityInfo) data));
                    }
                    break;
            }
        }
        else if (requestId == 10001){
            showEmptyGraph();

            if (data instanceof ApiResult) {
                ApiResult apiError = (ApiResult) data;
                HemsUtils.showErrorDialog(getActivity(), apiError, getScreenId());
            }
        }
        // Base handling runs for every result, after the graph has been updated.
        super.onResult(data, requestId);
    }


    /**
     * Room requests send the model id as sequenceNo. The temperature model writes
     * mockCmapDeviceType, then the IAQ sensor overwrites it when both exist, because
     * JSONObject.put replaces the value. With neither model the field is left out.
     */
    private void sendRoomGraphRequest(ApiRequest apiRequest) throws JSONException {
        JSONObject requestData = new JSONObject();
        requestData.put("sequenceNo", model.getId());
        requestData.put("range", dayAgo);

        RoomModel room = ((RoomModel) model);

        if (room.getTemperatureInfoModel() != null) {
            requestData.put("mockCmapDeviceType", room.getTemperatureInfoModel().getCmapDeviceType().getType());
        }

        if (room.getIAQSensorModel() != null) {
            requestData.put("mockCmapDeviceType", room.getIAQSensorModel().getCmapDeviceType().getType());
        }

        requestApi(apiRequest, requestData);
    }

    /**
     * ECO_LINK devices are identified by cmapDeviceId, WIRED_LAN devices by identificationNumNode
     * plus eoj, and other protocols by neither. cmapDeviceType and range are always sent.
     */
    private void sendDeviceGraphRequest(ApiRequest apiRequest) throws JSONException {
        JSONObject requestData = new JSONObject();
        BaseDeviceModel device = ((BaseDeviceModel) model);
        if (device.getProtocolType() == ProtocolType.ECO_LINK){
            requestData.put("cmapDeviceId", device.getCmapDeviceId());
        } else if (device.getProtocolType() == ProtocolType.WIRED_LAN) {
            requestData.put("identificationNumNode", device.getIdentificationNumNode());
            requestData.put("eoj", device.getEoj());
        }
        requestData.put("cmapDeviceType", device.getCmapDeviceType().getType());
        requestData.put("range", dayAgo);

        requestApi(apiRequest, requestData);
    }

    /**
     * グラフ表示
     *
     * @param roomGraphData グラフ表示データ
     */
    private void showGraph(final MelvoZoRoomGraphData roomGraphData) {
        this.roomGraphData = roomGraphData;

        // A null value is stored, but the layout already on screen is left in place.
        if (this.roomGraphData != null) {
            // グラフデータをセット
            frameTitleTextView.setText(this.roomGraphData.getDisplayName());
            if (graphLayout != null) {
                mGraphContainer.removeView(graphLayout);
                graphLayout = null;
            }
            // The layout is inflated without a parent and attached only after its mode, data and
            // init are set.
            graphLayout = (MelvoZoGraphLayout) View.inflate(getActivity(), R.layout.comfort_support_graph_layout, null);
            // The second row holds humidity when the graph data has it (its series and scale follow the same flag).
            graphLayout.setDisplayModeWithCo2(mode, this.roomGraphData.hasTemperatureInfo(), this.roomGraphData.hasAirQuality(), this.roomGraphData.hasHumidity(), this.roomGraphData.hasIAQSensor());
            graphLayout.setDataInfo(this.roomGraphData);

            graphLayout.init(getActivity(), null);
            mGraphContainer.addView(graphLayout);
        }
    }

    private void showEmptyGraph() {
        if (graphLayout != null) {
            mGraphContainer.removeView(graphLayout);
        }

        graphLayout = (MelvoZoGraphLayout) View.inflate(getActivity(), R.layout.comfort_support_graph_layout, null);

        // The flags come from the mode alone, except humidity, which comes from hasHumidityInfo.
        // Only IAQSensor uses the CO2 variant.
        switch (mode) {
            case Room:
                graphLayout.setDisplayMode(mode, true, true, hasHumidityInfo());
                break;
            case TemperatureHumidity:
                graphLayout.setDisplayMode(mode, true, false, hasHumidityInfo());
                break;
            case AirQuality:
                graphLayout.setDisplayMode(mode, false, true, false);
                break;
            case IAQSensor:
                graphLayout.setDisplayModeWithCo2(mode, true, true, hasHumidityInfo(), true);
                break;
            default:
                break;
        }

        graphLayout.setDataInfo(null);

        graphLayout.init(getActivity(), null);
        mGraphContainer.addView(graphLayout);
    }

    @Override
    public void onChildClosed(ChildScreen child) {
        // Passes the closing child's class name up to the parent instead of handling it here.
        dispatchToParent(child.getClass().toString());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_master;
    }

    @Override
    public String getScreenId() {
        return super.getScreenId();
    }

    @Override
    public boolean isInteractive() {
        // The base result is discarded: the parent is notified with null and the screen always
        // reports itself interactive.
        super.isInteractive();
        dispatchToParent(null);
        return true;
    }

    @Override
    public boolean isRequestPending() {
        // Reports a pending request regardless of any real request state.
        return true;
    }

    @Override
    public boolean attachParent(TabFragment parentCallback, BaseFragment parentFragment, Object arg) {
        AppLog.info(TAG, "show");
        return super.attachParent(parentCallback, parentFragment, arg);
    }

    @Override
    public boolean prepareClose() {
        AppLog.info(TAG, "hide");
        // Drawer closing is disabled before the base close runs.
        if (parentCallback != null) {
            parentCallback.disableDrawerClose();
            parentCallback.getLayoutResId();
        }
        return super.prepareClose();
    }
}
