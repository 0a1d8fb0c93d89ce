/*
 * Holds the identity, naming, icon and sensor-status data that device models share, and answers
 * the DeviceItem and CmapDeviceProvider queries from it. The full constructor fills the identity
 * fields and starts battery status at Unknown. setBatteryStatusFromSensorInfo later folds in a
 * sensor reading, and hasSensorFileError reports whether that reading left the sensor data in a
 * bad state. sameDevice decides identity per protocol: link protocols compare the device id, and
 * wired LAN compares the node identification plus eoj.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model;

import android.content.Context;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

import alarm.AbstractAlarmSensorModel;
import alarm.BatteryStatus;

public abstract class BaseDeviceModel implements DeviceItem, CmapDeviceProvider {
    protected String cmapDeviceId;

    protected DeviceType cmapDeviceType;
    protected ProtocolType protocolType;
    protected String name;
    protected  int iconType;
    protected  String iconRegisteredTime;
    protected BatteryStatus batteryStatus;
    protected boolean isGetFileFailed;
    /**
     * Starts false and is changed only through setControllable, because neither constructor
     * touches it.
     */
    private boolean isControllable = false;

    private String identificationNumNode;
    private String eoj;
    protected String nodeId;

    /**
     * Leaves every field at its Java default, so batteryStatus is null here rather than Unknown,
     * and iconType is 0.
     */
    public BaseDeviceModel() {
    }

    public BaseDeviceModel(String cmapDeviceId, String identificationNumNode, String eoj,
                           DeviceType cmapDeviceType, ProtocolType protocolType, String name, int iconType, String iconRegisteredTime) {
        this.cmapDeviceId = cmapDeviceId;
        this.identificationNumNode = identificationNumNode;
        this.eoj = eoj;
        this.cmapDeviceType = cmapDeviceType;
        this.protocolType = protocolType;
        this.name = name;
        this.iconType = iconType;
        this.iconRegisteredTime = iconRegisteredTime;
        this.batteryStatus = BatteryStatus.Unknown;
        this.isGetFileFailed = false;
    }

    public String getCmapDeviceId() {
        return cmapDeviceId;
    }

    public String getIdentificationNumNode() {
        return identificationNumNode;
    }

    public String getEoj() {
        return eoj;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    @Override
    public DeviceType getCmapDeviceType() {
        return cmapDeviceType;
    }

    @Override
    public String getName() {
        return name;
    }
    @Override
    public String getId()
    {
        // Returns the same value as getCmapDeviceId.
        return cmapDeviceId;
    }
    @Override
    public IconType getIconType() { return IconType.fromValue(iconType); }
    @Override
    public String getIconRegisteredTime() { return iconRegisteredTime; }

    /**
     * A null icon type leaves both iconType and iconRegisteredTime untouched, so the pair is only
     * ever replaced together.
     */
    public void bindIconInfo(IconType iconType, String iconRegisteredTime) {
        if (iconType != null)
        {
            this.iconType = iconType.getValue();
            this.iconRegisteredTime = iconRegisteredTime;
        }
    }

    @Override
    public String getDisplayName(Context context) {
        return name;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public BatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    public boolean isGetFileFailed() {
        return isGetFileFailed;
    }

    public boolean hasSensorFileError() {
        return (batteryStatus == BatteryStatus.EpcUnacquired) || isGetFileFailed;
    }

    public boolean isControllable() {
        return isControllable;
    }

    public void setControllable(boolean controllable) {
        this.isControllable = controllable;
    }

    /**
     * deviceModel must not be null. For example, two WIRED_LAN models with equal
     * identificationNumNode and eoj match even when their cmapDeviceId differ, while any protocol
     * other than ECO_LINK, CROSS_LINK or WIRED_LAN never matches.
     */
    public boolean sameDevice(BaseDeviceModel deviceModel) {
        if (this.protocolType == null || deviceModel.protocolType == null) {
            return false;
        }

        if (this.protocolType != deviceModel.protocolType) {
            return false;
        }

        switch (protocolType) {
            case ECO_LINK:
            case CROSS_LINK:
                return cmapDeviceId.equals(deviceModel.cmapDeviceId);

            case WIRED_LAN:
                return identificationNumNode.equals(deviceModel.getIdentificationNumNode()) &&
                    eoj.equals(deviceModel.getEoj());

            default:
                return false;
        }
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * A failed fetch sets isGetFileFailed and keeps the previous battery status. A successful
     * fetch updates the battery status but does not clear a flag that was set earlier.
     */
    public void setBatteryStatusFromSensorInfo(AbstractAlarmSensorModel abstractAlarmSensorModel) {
        if (abstractAlarmSensorModel.isGetFileFailed()) {
            isGetFileFailed = true;
        } else {
            batteryStatus = abstractAlarmSensorModel.getBatteryStatus();
        }
    }
}
