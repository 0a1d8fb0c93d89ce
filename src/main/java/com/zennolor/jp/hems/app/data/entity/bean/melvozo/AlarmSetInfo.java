/*
 * Carries one device's alarm-enable entry: the identity fields that AlarmSensorInfo.equalsId
 * compares, plus an int state flag that isTarget reads.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

/**
 * 警報通知の全体設定情報
 */
public class AlarmSetInfo {

    /** 有効/無効を判定する値(有効時) */
    private static final int VALID_VALUE = 1;

    private String deviceName;
    private int cmapDeviceType;
    private String cmapDeviceId;
    private int protocolType;
    private String identificationNumNode;
    private String eoj;
    /**
     * Expected to be 0 or 1; any value other than 1, such as 0 or -1, makes isTarget false.
     */
    private int houchiState;

    /**
     * @return 対象デバイス名称
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * @return ECO-LINKデバイスID
     */
    public String getCmapDeviceId() {
        return cmapDeviceId;
    }

    /**
     * @return デバイス種別
     */
    public DeviceType getCmapDeviceType() {
        // Type and protocol are kept as ints and converted on every call by their enum's valueOf.
        return DeviceType.valueOf(cmapDeviceType);
    }

    /**
     * @return デバイス種別(ECO-LINK|有線LAN)
     */
    public ProtocolType getProtocolType() {
        return ProtocolType.valueOf(protocolType);
    }

    /**
     * @return ノードID
     */
    public String getIdentificationNumNode() {
        return identificationNumNode;
    }

    /**
     * @return EOJ
     */
    public String getEoj() {
        return eoj;
    }

    /**
     * @return 未設定デバイス判定
     */
    public boolean isTarget() {
        return houchiState == VALID_VALUE;
    }

    /**
     * @return 対象デバイス 0 or 1 の値
     */
    public int getHouchiState() {
        return houchiState;
    }
}
