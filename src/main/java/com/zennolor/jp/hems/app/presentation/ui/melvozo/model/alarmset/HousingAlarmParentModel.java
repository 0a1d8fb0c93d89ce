/*
 * Models a housing fire alarm parent unit for the alarm sensor list. It adds to BaseDeviceModel an
 * alarm state, a battery state, a first-fetch error flag and the list of child alarms.
 * createFromData builds the parent from cached ParentInfo first and then builds each child with a
 * reference back to it, so parent and children point at each other. bindUserIconInfo later
 * overwrites the icon fields with the user's choice, and isControllable decides from the error
 * flag and the child count.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import alarm.AlarmState;
import alarm.BatteryState;
import alarm.AlarmStatusSource;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.HousingAlarmCacheStatusInfoBean;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.BaseDeviceModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * アラーム設定 アラーム用センサーリスト画面用　住宅用火災警報器(親)
 */
@Parcel
public class HousingAlarmParentModel extends BaseDeviceModel implements AlarmStatusSource {
    /** 警報器状態 */
    private AlarmState alarmState;
    /** 乾電池状態 */
    private BatteryState batteryState;
    /** 住宅用火災警報器(子)リスト */
    private List<HousingAlarmDeviceModel> deviceModelList;
    /** 初回取得エラーフラグ */
    private boolean errorFileFlg;

    /**
     * Used by the parcel reader, which also sets deviceModelList. Otherwise deviceModelList stays
     * null until createFromData sets it.
     */
    public HousingAlarmParentModel() {
    }

    /**
     * Passes the base fields to BaseDeviceModel and keeps the alarm fields here; deviceModelList
     * is not set by this constructor.
     */
    public HousingAlarmParentModel(boolean errorFileFlg
            , String id
            , String nodeId
            , String eoj
            , DeviceType deviceType
            , ProtocolType protocolType
            , String modelName
            , int iconType
            , String iconRegisteredTime
            , AlarmState alarmState
            , BatteryState batteryState) {
        super(id, nodeId, eoj, deviceType, protocolType, modelName, iconType, iconRegisteredTime);
        this.errorFileFlg = errorFileFlg;
        this.alarmState = alarmState;
        this.batteryState = batteryState;
    }

    @Override
    public AlarmState getAlarmState() {
        return alarmState;
    }

    public BatteryState getBatteryState() {
        return batteryState;
    }

    public static HousingAlarmParentModel createFromData(HousingAlarmCacheStatusInfoBean.ParentInfo parentInfo, boolean errorFileFlg) {
        // The cache's device ID becomes the ID and its node number becomes the node ID. Raw alarm
        // and battery values are mapped through fromStatus.
        HousingAlarmParentModel housingAlarmParentModel = new HousingAlarmParentModel(errorFileFlg
                , parentInfo.getCmapDeviceId()
                , parentInfo.getIdentificationNumNode()
                , parentInfo.getEoj()
                , parentInfo.getDeviceType()
                , parentInfo.getProtocolType()
                , parentInfo.getDeviceName()
                , parentInfo.getIconType()
                , parentInfo.getIconRegisteredTime()
                , AlarmState.fromStatus(parentInfo.getAlarmState())
                , BatteryState.fromStatus(parentInfo.getBatteryState()));
        // The list is created even when ParentInfo has no devices, so a parent built here has an
        // empty list rather than null. Each child receives this parent, which is why the parent is
        // built before the loop.
        List<HousingAlarmDeviceModel> deviceModelList = new ArrayList<>();
        if (parentInfo.getDeviceInfo() != null) {
            for (HousingAlarmCacheStatusInfoBean.DeviceInfo deviceInfo : parentInfo.getDeviceInfo()) {
                deviceModelList.add(HousingAlarmDeviceModel.createFromData(housingAlarmParentModel, deviceInfo));
            }
        }
        housingAlarmParentModel.deviceModelList = deviceModelList;
        return housingAlarmParentModel;
    }

    /**
     * 親機の設定情報を退避する
     *
     * @param iconType           アイコン種類
     * @param iconRegisteredTime デバイスアイコン登録日時
     */
    public void bindUserIconInfo(DeviceItem.IconType iconType, String iconRegisteredTime) {
        // Stores the enum's int value in the base class's iconType field, which the parcel wrapper
        // writes as an int.
        this.iconType = iconType.getValue();
        this.iconRegisteredTime = iconRegisteredTime;
    }

    public List<HousingAlarmDeviceModel> getDeviceModelList() {
        return deviceModelList;
    }

    /**
     * For example, a parent built by createFromData with no error and two children is
     * controllable. One with no children is not, and any parent with the error flag set is not,
     * whatever its children.
     */
    @Override
    public boolean isControllable() {
        // 初回取得エラーの場合は制御不可
        if (errorFileFlg) {
            return false;
        }
        // 子機情報が存在しない場合は制御不可
        return deviceModelList.size() > 0;
    }

    public boolean isErrorFileFlg() {
        return errorFileFlg;
    }
}
