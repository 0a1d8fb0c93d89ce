/*
 * Fetches the alarm sensor settings for a scene and returns them as a raw list of sensor models of
 * different kinds. requestSensorInfo sends the scene id through a NetworkManager that has this
 * object as listener. onResolved switches on each sensor's device type. Delivery-box,
 * temperature/humidity and calling sensors are built by their own model factories, crescent and
 * window sensors by SensorAlarmModelFactory, and other types are left out. Callbacks run directly
 * on the thread that calls onResolved.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AlarmSensorInfo;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.SensorDeviceInfoBean;
import com.zennolor.jp.hems.app.data.entity.melvozo.SensorInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.CallingAlarmSensorModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.DeliveryBoxAlarmSensorModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.TemperatureAndHumidityAlarmSensorModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import alarm.SensorAlarmModelFactory;

import app.util2.AppLog;

public class SensorInfoRequest implements ResolveListener {

    private static final String TAG = "m0";
    private SensorInfoCallback listener;

    private Context context;

    public interface SensorInfoCallback {
        /**
         * The list is raw because it mixes several model classes; callers must check each
         * element's type before casting.
         */
        void onSuccess(List alarmSensorList);
        void onError(final ApiRequest requestCode, final ApiResult result, final java.lang.String errMsg);
    }


    public SensorInfoRequest(Context context, SensorInfoCallback listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * 警報センサー設定情報 イベント処理
     */
    @Override
    public void onResolved(final ApiRequest requestCode, final ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + requestCode + " result=" + result);

        Object resultData = result.payload;

        // A missing payload or an HTTP failure reports onError with a null message; other payload
        // types get no callback.
        if (resultData == null || !result.isHttpSuccess()) {
            notifyError(requestCode, result, null);
            return;
        }

        if (resultData instanceof SensorInfoData) {
            SensorInfoData dataObject = (SensorInfoData) resultData;
            // Only a null device-info bean is treated as an error here.
            if (dataObject.getSensorDeviceInfo() == null) {
                notifyError(requestCode, result, null);
            }else{
                SensorDeviceInfoBean sensorDeviceInfo = dataObject.getSensorDeviceInfo();
                // Raw ArrayList so models of unrelated classes can share it; order follows the
                // response, minus any skipped types.
                List modelList = new ArrayList<>();

                for (AlarmSensorInfo alarmSensor: sensorDeviceInfo.getAlarmSensorInfoList()){
                    // The unqualified case labels mean the device type is an enum constant.
                    switch (alarmSensor.getCmapDeviceType()) {
                        case ECO_LINK_SENSOR_DELIVERY_BOX:{
                                    // The error-file flag comes from the top-level bean and is
                                    // applied to every sensor model whose factory takes it.
                                    DeliveryBoxAlarmSensorModel model = DeliveryBoxAlarmSensorModel.createFromData(alarmSensor, sensorDeviceInfo.isErrorFileFlg());
                                    modelList.add(model);
                                }
                            break;
                        case ECO_LINK_TEMPERATURE_HUMIDITY:{
                                    TemperatureAndHumidityAlarmSensorModel model = TemperatureAndHumidityAlarmSensorModel.createFromData(alarmSensor, sensorDeviceInfo.isErrorFileFlg());
                                    modelList.add(model);
                                }
                            break;
                        // Crescent and window sensors share one path, and this factory receives no
                        // error-file flag, unlike the other kinds.
                        case ECO_LINK_SENSOR_CRESCENT:
                        case ECO_LINK_SENSOR_WINDOW:{
                                    modelList.add(SensorAlarmModelFactory.create(alarmSensor));
                                }
                            break;
                        case ECO_LINK_SENSOR_CALLING: {
                            CallingAlarmSensorModel model = CallingAlarmSensorModel.createFromData(alarmSensor, sensorDeviceInfo.isErrorFileFlg());
                            modelList.add(model);
                        }
                        break;
                        // Unlisted device types are skipped, so the list can be empty even when
                        // the response had sensors.
                        default:
                            break;
                    }
                }
                notifySuccess(modelList);
            }
        }
    }

    private void notifySuccess(final List alarmSensorList) {
        if (listener != null) {
            listener.onSuccess(alarmSensorList);
        }
    }

    private void notifyError(final ApiRequest requestCode, final ApiResult result, final String errMsg) {
        if (listener != null) {
            listener.onError(requestCode, result, errMsg);
        }
    }

    /**
     * 警報センサー情報リクエスト送信処理
     */
    public void requestSensorInfo(final String sceneOId) {

        JSONObject requestJson = new JSONObject();
        try {
            // If put throws, the stack trace is printed and the request is still sent.
            requestJson.put("sceneId", sceneOId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // ネットワークへのリクエスト送信
        NetworkManager networkManager = new NetworkManager(context, this);
        networkManager.resolve(ApiRequest.REQUEST_GET_SENSOR_INFO, requestJson);


    }
}
