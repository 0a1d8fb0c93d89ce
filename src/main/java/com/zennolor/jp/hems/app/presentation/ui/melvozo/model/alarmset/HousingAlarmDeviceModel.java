/*
 * Describes one child fire alarm under a housing alarm parent for the alarm sensor list. It keeps
 * a reference to its parent plus its own name, alarm state and battery state. createFromData
 * builds it from a cached DeviceInfo, turning raw status values into AlarmState and BatteryState
 * through fromStatus. Its identity comes from the parent, its label is its name, and it is never
 * controllable or empty.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import alarm.AlarmState;
import alarm.BatteryState;
import alarm.AlarmStatusSource;

import android.content.Context;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.HousingAlarmCacheStatusInfoBean;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;

import org.parceler.Parcel;

/**
 * アラーム設定 アラーム用センサーリスト画面用　住宅用火災警報器(子)
 */
@Parcel
public class HousingAlarmDeviceModel implements AlarmStatusSource {
    /** 住宅用火災警報器(親) */
    private HousingAlarmParentModel parentModel;
    /** 名称 */
    private String name;
    /** 警報器状態 */
    private AlarmState alarmState;
    /** 乾電池状態 */
    private BatteryState batteryState;

    /**
     * Used by the parcel reader, which then fills the fields by name.
     */
    public HousingAlarmDeviceModel() {
    }

    public HousingAlarmDeviceModel(HousingAlarmParentModel parentModel, String name, AlarmState alarmState, BatteryState batteryState) {
        this.parentModel = parentModel;
        this.name = name;
        this.alarmState = alarmState;
        this.batteryState = batteryState;
    }

    @Override
    public String getId() {
        // Children have no ID of their own, so every child under one parent returns that parent's
        // ID.
        return parentModel.getId();
    }

    @Override
    public String getDisplayName(Context context) {
        // The context is not used; the label is the stored name.
        return name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIconRegisteredTime() {
        return null;
    }

    @Override
    public DeviceItem.IconType getIconType() {
        return DeviceItem.IconType.Default;
    }

    @Override
    public boolean isControllable() {
        return false;
    }

    @Override
    public AlarmState getAlarmState() {
        return alarmState;
    }

    @Override
    public BatteryState getBatteryState() {
        return batteryState;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public static HousingAlarmDeviceModel createFromData(HousingAlarmParentModel housingAlarmParentModel
            , HousingAlarmCacheStatusInfoBean.DeviceInfo deviceInfo) {
        // The parent is passed in, so the caller builds the parent before any of its children.
        return new HousingAlarmDeviceModel(housingAlarmParentModel
                , deviceInfo.getDeviceName()
                , AlarmState.fromStatus(deviceInfo.getAlarmState())
                , BatteryState.fromStatus(deviceInfo.getBatteryState()));
    }

    /**
     * The same drawable for every child, whatever its state.
     */
    public int getIconDrawableId() {
        return R.drawable.android_default_house_nec;
    }
}
