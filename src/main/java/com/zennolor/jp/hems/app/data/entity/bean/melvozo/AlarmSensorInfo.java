/*
 * Holds per-sensor alarm settings for one device: identity fields, icon data and a list of ECHONET
 * Lite property ID/value pairs. equalsId matches it against an AlarmSetInfo using the identity
 * that fits the argument's protocol. Each property getter looks up one fixed hex ID through
 * findPropertyById.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

import androidx.core.util.ObjectsCompat;


import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

import java.util.List;

/**
 * アラーム通知のセンサー別設定情報
 */
public class AlarmSensorInfo {
    /** プロパティキー：異常メーカーコード */
    private static final String PROPERTY_KEY_ABNORMALITY_MAKER_CODE = "86";
    /** プロパティキー：検知施錠状態 */
    private static final String PROPERTY_KEY_DETECT_LOCK_STATE_CODE = "B1";
    /** プロパティキー：検知開閉状態 */
    private static final String PROPERTY_KEY_DETECT_OPEN_CLOSE_STATE_CODE = "E0";
    /** プロパティキー：温湿度異常メーカーコード */
    private static final String PROPERTY_KEY_TEMPERATURE_AND_HUMIDITY_ABNORMALITY_MAKER_CODE = "B0";

    /**
     * One property entry: propertyId is the hex ID text compared by findPropertyById, and value is
     * returned as is.
     */
    private static class PropertyInfo {
        private String propertyId;
        private String value;
    }

    private String deviceName;
    private int iconType;
    private String iconRegisteredTime;
    private int cmapDeviceType;
    private String cmapDeviceId;
    private int protocolType;
    private String identificationNumNode;
    private String eoj;
    /**
     * May be null, which findPropertyById treats as having no properties; if an ID appears more
     * than once, only the first entry is ever returned.
     */
    private List<PropertyInfo> propertyInfo;

    /**
     * 対象のデバイスと一致しているかを判定します。
     *
     * 以下の場合に一致と判定します。
     * ・ECO-LINK端末の場合 … デバイスIDが一致
     * ・有線LAN端末の場合 … ノードID、ECHONET LiteオブジェクトIDが一致
     *
     * @param alarmSetInfo デバイス情報
     * @return true:一致、false:不一致
     */
    public boolean equalsId(AlarmSetInfo alarmSetInfo) {
        // The branch is chosen by the argument's protocol, and both sides' protocols must then
        // also agree, so an ECO-LINK entry never matches a wired-LAN sensor that shares the same
        // IDs.
        if (ProtocolType.ECO_LINK.equals(alarmSetInfo.getProtocolType())) {
            return ObjectsCompat.equals(alarmSetInfo.getProtocolType(), getProtocolType())
                    && ObjectsCompat.equals(alarmSetInfo.getCmapDeviceId(), getCmapDeviceId());
        } else if (ProtocolType.WIRED_LAN.equals(alarmSetInfo.getProtocolType())) {
            // For wired LAN the device ID is not compared; node ID and EOJ must both match, so the
            // same node with a different EOJ gives false.
            return ObjectsCompat.equals(alarmSetInfo.getProtocolType(), getProtocolType())
                    && ObjectsCompat.equals(alarmSetInfo.getIdentificationNumNode(), getIdentificationNumNode())
                    && ObjectsCompat.equals(alarmSetInfo.getEoj(), getEoj());
        }
        // Protocols other than ECO-LINK and wired LAN never match.
        return false;
    }

    /**
     * @return 対象PropertyId(0x86)の値
     */
    public String getAbnormalityMakerCodeValue() { return findPropertyById(PROPERTY_KEY_ABNORMALITY_MAKER_CODE); }

    /**
     * @return 対象PropertyId(0xB1)の値
     */
    public String getLocked() { return findPropertyById(PROPERTY_KEY_DETECT_LOCK_STATE_CODE); }

    /**
     * @return 対象PropertyId(0xE0)の値
     */
    public String getExist() { return findPropertyById(PROPERTY_KEY_DETECT_OPEN_CLOSE_STATE_CODE); }

    /**
     * @return 対象PropertyId(0xE0)の値
     */
    public String getClosed() { return findPropertyById(PROPERTY_KEY_DETECT_OPEN_CLOSE_STATE_CODE); }

    /**
     * @return 対象PropertyId(0xB0)の値
     */
    public String getTemperatureAndHumidityAbnormalityMakerCode() { return findPropertyById(PROPERTY_KEY_TEMPERATURE_AND_HUMIDITY_ABNORMALITY_MAKER_CODE); }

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
        // The stored int is converted by DeviceType.valueOf on every call.
        return DeviceType.valueOf(cmapDeviceType);
    }

    /**
     * @return アイコン種別
     */
    public int getIconType() {
        return iconType;
    }

    /**
     * @return アイコン登録日時
     */
    public String getIconRegisteredTime() {
        return iconRegisteredTime;
    }

    /**
     * @return デバイス種別(ECO-LINK|有線LAN)
     */
    public ProtocolType getProtocolType() {
        // Converted from the stored int on every call, and equalsId compares these converted
        // values on both sides.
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
     * ECHONET LiteプロパティIDから値を取得
     * @param propertyId プロパティID
     * @return プロパティ値
     */
    private String findPropertyById(String propertyId) {

        // With a null list, every property getter returns null instead of failing.
        if (propertyInfo != null) {
            for (PropertyInfo info: propertyInfo) {
                // Returns the first entry, in list order, whose ID equals the key. Calling equals
                // on the key keeps entries with a null ID from throwing; the key is always one of
                // the class constants.
                if (propertyId.equals(info.propertyId)) {
                    return info.value;
                }
            }
        }
        // Returned both when the list is null and when no entry matches, so callers cannot tell
        // the two cases apart.
        return null;
    }
}
