/*
 * Models a temperature and humidity sensor entry for the alarm sensor list. It declares no fields
 * of its own, and everything it stores goes to AbstractAlarmSensorModel through the constructor.
 * createFromData maps an AlarmSensorInfo onto that constructor, taking the controllable flag from
 * the caller rather than from the info.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import alarm.AbstractAlarmSensorModel;
import alarm.BatteryStatus;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AlarmSensorInfo;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

import org.parceler.Parcel;

/**
 * アラーム設定 アラーム用センサーリスト画面用　温湿度センサー
 */
@Parcel
public class TemperatureAndHumidityAlarmSensorModel extends AbstractAlarmSensorModel {
    public TemperatureAndHumidityAlarmSensorModel() {
    }

    public TemperatureAndHumidityAlarmSensorModel(boolean controllable
            , String id
            , String nodeId
            , String eoj
            , DeviceType deviceType
            , ProtocolType protocolType
            , String name
            , int iconType
            , String iconRegisteredTime
            , BatteryStatus batteryStatus) {
        super(controllable, id, nodeId, eoj, deviceType, protocolType, name, iconType, iconRegisteredTime, batteryStatus);
    }

    /**
     * The cache's device ID becomes the ID and its node number becomes the node ID. The battery
     * status is derived with BatteryStatus.fromStatus from the info's temperature and humidity
     * abnormality maker code.
     */
    public static TemperatureAndHumidityAlarmSensorModel createFromData(AlarmSensorInfo item, boolean controllable) {
        return new TemperatureAndHumidityAlarmSensorModel(controllable
                , item.getCmapDeviceId()
                , item.getIdentificationNumNode()
                , item.getEoj()
                , item.getCmapDeviceType()
                , item.getProtocolType()
                , item.getDeviceName()
                , item.getIconType()
                , item.getIconRegisteredTime()
                , BatteryStatus.fromStatus(item.getTemperatureAndHumidityAbnormalityMakerCode()));
    }
}
