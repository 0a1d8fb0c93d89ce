/*
 * Builds the list of sensor-capable models from device info records by choosing a model factory
 * per cmap device type. Air conditioners, temperature-humidity sensors and heat exchange units
 * become TemperatureInfoModel, air-quality devices become AirQualityModel, and the IAQ type
 * becomes IAQSensorModel. Any other type is logged and skipped, as is a null result from a
 * factory. createFromDeviceInfos is the only code here that fills the list.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.DeviceInfo;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.AirQualityModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.IAQSensorModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.BaseDeviceModel;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppLog;

/**
 * 接続しているセンサーリスト
 */
public class SensorModelList {

    private static final String TAG = "p";

    /**
     * getModels returns this list itself, so changes made by callers affect this instance.
     */
    private List<BaseDeviceModel> models = new ArrayList<>();

    /**
     * deviceInfoList must not be null, and neither may any record's cmap device type, since a
     * switch on a null enum throws NullPointerException.
     */
    public static SensorModelList createFromDeviceInfos(List<DeviceInfo> deviceInfoList) {

        SensorModelList sensorModelList = new SensorModelList();

        for (DeviceInfo deviceInfo : deviceInfoList) {

            BaseDeviceModel model = null;
            switch (deviceInfo.getCmapDeviceType()) {
                // These cases have no break between them and fall through, so all six types share
                // the TemperatureInfoModel factory.
                case ECO_LINK_AIRCON:
                    // エコリンクエアコン
                case WIRED_LAN_AIRCON:
                    // 有線LANエアコン
                case WIRED_LAN_AIRCON_AIRY:
                    // AIRY対応エアコン
                case WIRED_LAN_AIRCON_AIRY_HOTWATER:
                    // AIRY対応エアコン(温水対応エアコン)
                case ECO_LINK_TEMPERATURE_HUMIDITY:
                    // 温湿度センサー
                case ECO_LINK_HEAT_EXCHANGE_UNIT:
                    // 熱交換ユニット
                    model = TemperatureInfoModel.createFromDeviceInfo(deviceInfo);
                    break;
                case ECO_LINK_AIRQUALITY:
                    // エコリンク空清
                case WIRED_LAN_AIRQUALITY:
                    // 有線Lan空清
                    model = AirQualityModel.createFromDeviceInfo(deviceInfo);
                    break;
                case WIRED_LAN_IAQSensor:
                    // IAQセンサー
                    model = IAQSensorModel.createFromDeviceInfo(deviceInfo);
                    break;
                default:
                    AppLog.warn(TAG, "unknown cmapDeviceType: " + deviceInfo.getCmapDeviceType());
                    break;
            }
            if (model != null) {
                sensorModelList.models.add(model);
            }
        }

        return sensorModelList;
    }

    public List<BaseDeviceModel> getModels() {
        return models;
    }
}
