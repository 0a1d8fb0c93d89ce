/*
 * Delivery box sensor model built from AlarmSensorInfo. Like the calling alarm model, it fills the
 * shared sensor base and derives a BatteryStatus from the abnormality code; it also records
 * whether a delivery is present, taken from the info's exist value. It reports itself as not
 * controllable.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import alarm.AbstractAlarmSensorModel;
import alarm.BatteryStatus;
import alarm.DeliveryExistence;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AlarmSensorInfo;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

import org.parceler.Parcel;

/**
 * 宅配ボックスのセンサーモデル.
 */
@Parcel
public class DeliveryBoxAlarmSensorModel extends AbstractAlarmSensorModel {

    /** 配達の有無. */
    private DeliveryExistence deliveryExistence;

    public DeliveryExistence getDeliveryExistence() {
        return deliveryExistence;
    }

    /**
     * Used by the Parcelable wrapper, which sets controllable and node ID but leaves
     * deliveryExistence null.
     */
    public DeliveryBoxAlarmSensorModel() {
    }

    public DeliveryBoxAlarmSensorModel(boolean isEcoLink, String cmapDeviceId, String identificationNumNode,
                                        String eoj, DeviceType cmapDeviceType, ProtocolType protocolType,
                                        String name, int iconType, String iconRegisteredTime,
                                        BatteryStatus batteryStatus) {
        super(isEcoLink, cmapDeviceId, identificationNumNode, eoj, cmapDeviceType, protocolType,
                name, iconType, iconRegisteredTime, batteryStatus);

    }

    /**
     * isDeviceChecked fills the constructor's isEcoLink parameter, and the battery state is mapped
     * through BatteryStatus.fromStatus.
     */
    public static DeliveryBoxAlarmSensorModel createFromData(AlarmSensorInfo data, boolean isDeviceChecked) {
        // deliveryExistence is assigned after construction, since the constructor has no parameter
        // for it; only this factory sets it.
        DeliveryBoxAlarmSensorModel model = new DeliveryBoxAlarmSensorModel(
                isDeviceChecked, data.getCmapDeviceId(), data.getIdentificationNumNode(),
                data.getEoj(), data.getCmapDeviceType(), data.getProtocolType(),
                data.getDeviceName(), data.getIconType(), data.getIconRegisteredTime(),
                BatteryStatus.fromStatus(data.getAbnormalityMakerCodeValue())
        );
        // 配達の有無.
        model.deliveryExistence = DeliveryExistence.fromExist(data.getExist());
        return model;
    }

    /**
     * Fixed at false, and setControllable ignores its argument, so the parcel flag has no effect.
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
