/*
 * Sensor model for calling alarms, built from AlarmSensorInfo through the shared alarm sensor
 * base. The factory maps the raw abnormality code to a BatteryStatus, and the model reports itself
 * as not controllable whatever flag is set.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import alarm.AbstractAlarmSensorModel;
import alarm.BatteryStatus;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AlarmSensorInfo;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

import org.parceler.Parcel;

/**
 * 呼び出しアラームのセンサーモデル.
 */
@Parcel
public class CallingAlarmSensorModel extends AbstractAlarmSensorModel {

    /**
     * Used by the Parcelable wrapper's read, which creates the model empty and then fills it
     * through setters.
     */
    public CallingAlarmSensorModel() {
    }

    public CallingAlarmSensorModel(boolean isEcoLink, String cmapDeviceId, String identificationNumNode,
                                    String eoj, DeviceType cmapDeviceType, ProtocolType protocolType, String name,
                                    int iconType, String iconRegisteredTime, BatteryStatus batteryStatus) {
        super(isEcoLink, cmapDeviceId, identificationNumNode, eoj, cmapDeviceType, protocolType,
                name, iconType, iconRegisteredTime, batteryStatus);
    }

    /**
     * isDeviceChecked fills the constructor's first parameter, isEcoLink; the battery state comes
     * from BatteryStatus.fromStatus applied to the abnormality code value.
     */
    public static CallingAlarmSensorModel createFromData(AlarmSensorInfo data, boolean isDeviceChecked) {
        return new CallingAlarmSensorModel(
                isDeviceChecked, data.getCmapDeviceId(), data.getIdentificationNumNode(),
                data.getEoj(), data.getCmapDeviceType(), data.getProtocolType(),
                data.getDeviceName(), data.getIconType(), data.getIconRegisteredTime(),
                BatteryStatus.fromStatus(data.getAbnormalityMakerCodeValue())
        );
    }

    /**
     * Fixed at false, and setControllable below ignores its argument, so neither callers nor a
     * parcel round trip can change it.
     */
    @Override
    public boolean isControllable() {
        return false;
    }
    @Override
    public void setControllable(boolean controllable) {
        // 何もしない .
    }
}
