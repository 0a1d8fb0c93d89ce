/*
 * Builds the closing-up alarm summary from a device registry and ClosingUpInfoData. Electric-lock
 * devices found in the registry become NodeModel entries, window and crescent sensors become
 * sensor entries, and summary counts and the overall alarm mode are copied from the fetched beans.
 * Only createFromData assigns the fields; when the file error flag is set, it returns early with
 * only that flag set. As a DeviceItem, the model has no ID, name or icon, takes its display name
 * from a string resource, and counts as empty when neither list has entries.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import alarm.AlarmModeStatus;
import alarm.CrescentSensorModel;
import alarm.NodeModel;
import alarm.SensorAlarmModelFactory;

import android.content.Context;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AlarmSensorInfo;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AlarmSetInfo;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.DeviceHouchiStateInfoBean;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.SensorDeviceInfoBean;
import com.zennolor.jp.hems.app.data.entity.melvozo.ClosingUpInfoData;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceNodeModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * Node/センサー情報を管理するデータクラス.
 */
@Parcel
public class ClosingUpAlarmSetInfoListModel implements DeviceItem {
    /** 電気錠のモデル. */
    private List<DeviceItem> nodeModelList = new ArrayList<>();
    /** センサーのモデル. */
    private List<SensorAlarmModelFactory> sensorModelList = new ArrayList<>();
    /** 開いているセンサーの数.*/
    private int openSensorNum;
    /** 三日月センサーの有無. */
    private boolean hasCrescentSensor;
    /** センサーのエラーがあるか. */
    private boolean errorSensorStatus;
    /** エラーがあるか. */
    private boolean errorFileFlg;
    /** 警備モードの状態. */
    private AlarmModeStatus alarmModeStatus;

    public boolean isErrorFileFlg() {
        return errorFileFlg;
    }
    public boolean isErrorSensorStatus() {
        return errorSensorStatus;
    }
    public AlarmModeStatus getAlarmModeStatus() {
        return alarmModeStatus;
    }
    public int getOpenSensorNum() {
        return openSensorNum;
    }
    public boolean hasCrescentSensor() {
        return hasCrescentSensor;
    }
    public List<DeviceItem> getNodeModelList() {
        return nodeModelList;
    }
    public List<SensorAlarmModelFactory> getSensorModelList() {
        return sensorModelList;
    }
    /**
     * Counts lock nodes and sensors together; isEmpty treats a total of zero as empty.
     */
    public int getSensorCount() {
        return getNodeModelList().size() + getSensorModelList().size();
    }

    /**
     * 取得データから生成.
     */
    public static ClosingUpAlarmSetInfoListModel createFromData(DeviceNodeModel deviceRegistry,
            ClosingUpInfoData closingUpInfoData){
        ClosingUpAlarmSetInfoListModel model = new ClosingUpAlarmSetInfoListModel();

        // 電気錠の機器を取得
        List<ControllableModel> deviceModelList = DeviceNodeModel.filterByDeviceType(
                DeviceType.ElectricLock,
                deviceRegistry.getDefaultSortedModels());

        DeviceHouchiStateInfoBean houchiStateInfoBean = closingUpInfoData.getHouchiStateInfo();
        SensorDeviceInfoBean sensorInfoBean = closingUpInfoData.getSensorDeviceInfo();
        // On a file error the method returns at once, with empty lists, zero counts and a null
        // alarmModeStatus, so isEmpty reports true.
        model.errorFileFlg = closingUpInfoData.isErrorFileFlg();
        if (model.errorFileFlg) {
            return model;
        }

        // Without a summary, the three summary values are set explicitly to false, 0 and false.
        if (sensorInfoBean.hasSummary()) {
            model.hasCrescentSensor = sensorInfoBean.hasCrescentSensor();
            model.openSensorNum = sensorInfoBean.getOpenSensorNum();
            model.errorSensorStatus = sensorInfoBean.hasErrorSensorStatus();

        } else {
            model.hasCrescentSensor = false;
            model.openSensorNum = 0;
            model.errorSensorStatus = false;
        }
        // The overall mode is derived from getAllHouchiState through AlarmModeStatus.fromStatus,
        // and is set whether or not a summary exists.
        model.alarmModeStatus = AlarmModeStatus.fromStatus(houchiStateInfoBean.getAllHouchiState());

        // Models are added in the order of the device info list, one for each matching entry, so
        // duplicate entries yield duplicate models.
        for (AlarmSetInfo alarmSetInfo : houchiStateInfoBean.getDeviceInfo()) {
            switch (alarmSetInfo.getCmapDeviceType()) {
                case JEMA_ELECTRIC_LOCK:
                    // Node識別番号とEOJで機器を探す.
                    ControllableModel lockModel = DeviceNodeModel.findByNodeIdentity(
                            alarmSetInfo.getIdentificationNumNode(), alarmSetInfo.getEoj(), deviceModelList);
                    // A lock entry without a matching electric lock in the registry's
                    // default-sorted list is skipped.
                    if (lockModel != null) {
                        NodeModel nodeModel = NodeModel.fromControllable(lockModel);
                        model.nodeModelList.add(nodeModel);
                    }
                    break;
                case ECO_LINK_SENSOR_WINDOW:
                    AlarmSensorInfo windowSensorInfo = sensorInfoBean.findAlarmSensorBySetInfo(alarmSetInfo);
                    // A window entry with no matching sensor info is skipped; a found one is
                    // wrapped by SensorAlarmModelFactory.
                    if (windowSensorInfo != null) {
                        SensorAlarmModelFactory factory = SensorAlarmModelFactory.fromSensorInfo(windowSensorInfo);
                        model.sensorModelList.add(factory);
                    }
                    break;
                case ECO_LINK_SENSOR_CRESCENT:
                    AlarmSensorInfo alarmSensorInfo = sensorInfoBean.findAlarmSensorBySetInfo(alarmSetInfo);
                    // Crescent sensors go into the same sensor list as window sensors, as
                    // CrescentSensorModel instances.
                    if (alarmSensorInfo != null) {
                        CrescentSensorModel crescentSensorModel = CrescentSensorModel.fromCrescentSensorInfo(alarmSensorInfo);
                        model.sensorModelList.add(crescentSensorModel);
                    }
                    break;
                // Any other device type in the info list is ignored.
                default:
                    break;
            }
        }
        return model;
    }

    @Override
    public String getId() {
        // getId, getName, getIconType and getIconRegisteredTime all return null for this item.
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Always true; setControllable below ignores its argument, so the value cannot change.
     */
    public boolean isControllable() {
        return true;
    }
    public void setControllable(boolean controllable) {
        // 何もしない
    }
    @Override
    public String getDisplayName(Context context) {
        // The name comes from the closing_up_alarm_set_title resource, so it follows the resources
        // of the given context.
        return context.getString(R.string.closing_up_alarm_set_title);
    }
    @Override
    public DeviceItem.IconType getIconType() {
        return null;
    }
    @Override
    public String getIconRegisteredTime() {
        return null;
    }
    @Override
    public boolean isEmpty() {
        // True when no lock node and no sensor was added, which includes the file-error case.
        return getSensorCount() == 0;
    }

}
