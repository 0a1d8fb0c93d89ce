/*
 * Describes the device a notice refers to. The constructor works out the device type from the
 * notice type. isValid checks that the identifiers needed to locate that device are present, and
 * getDeviceName builds a localized label from string resources.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.model;

import android.content.Context;
import android.text.TextUtils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

public class DeviceNotice implements ModelItem {
    private ProtocolType protocol;
    protected String cmapDeviceId; // AirCon - EcoLink
    private String identyNode; // AirCon - Wired 
    private String eoj; // AirCon - Wired
    private DeviceType deviceType;
    private NoticeType noticeType;

    /**
     * The protocol arrives as a decimal string. Null or non-numeric text makes parseInt throw
     * NumberFormatException, which leaves protocol null, so isValid later reports an air
     * conditioner as invalid.
     */
    public DeviceNotice(String protocol, String cmapDeviceId,
            String identyNode, String eoj, NoticeType noticeType) {
        try {
            this.protocol = ProtocolType.valueOf(Integer.parseInt(protocol));
        } catch (NumberFormatException e) {
            this.protocol = null;
        }
        this.cmapDeviceId = cmapDeviceId;
        this.identyNode = identyNode;
        this.eoj = eoj;

        // Only ECO_MODE and AIR_TEMPERTURE map to AirCon; every other notice type, including a
        // null one, maps to FuelCell.
        if (noticeType == NoticeType.ECO_MODE
                || noticeType == NoticeType.AIR_TEMPERTURE) {
            deviceType = DeviceType.AirCon;
        } else {
            deviceType = DeviceType.FuelCell;
        }
        this.noticeType = noticeType;
    }

    public String getCmapDeviceId() {
        return cmapDeviceId;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getEoj() {
        return eoj;
    }

    public String getIdentyNode() {
        return identyNode;
    }

    /**
     * Picks the air-conditioner or fuel-cell label by device type and passes it as the single
     * argument to the not-found format string.
     */
    public String getDeviceName(Context context) {
        String deviceStr = (deviceType == DeviceType.AirCon ? context
                .getString(R.string.notice_device_aircon)
                : context.getString(R.string.notice_device_fuel_cell));

        return String.format(
                context.getString(R.string.notice_device_not_found_format),
                deviceStr);
    }

    public NoticeType getNoticeType() {
        return noticeType;
    }

    public ProtocolType getProtocol() {
        return protocol;
    }
    
    /**
     * An AirCon notice is valid only if the identifiers its protocol needs are non-empty: ECO_LINK
     * needs cmapDeviceId, and WIRED_LAN needs both identyNode and eoj. Any other or null protocol
     * is invalid; for example, WIRED_LAN with an empty eoj gives false.
     */
    public boolean isValid() {
        boolean isValid = false;
        if (DeviceType.AirCon.equals(deviceType)) {
            if (ProtocolType.ECO_LINK.equals(this.getProtocol())) {
                isValid = !TextUtils.isEmpty(this.getCmapDeviceId());
            } else if (ProtocolType.WIRED_LAN.equals(this.getProtocol())) {
                isValid = !TextUtils.isEmpty(this.getIdentyNode())
                        && !TextUtils.isEmpty(this.getEoj());
            } else {
                isValid = false;
            }
        } else {
            // Ene Farm always valid
            isValid = true;
        }
        return isValid;
    }

    @Override
    public String toString() {
        // noticeType is not included in this text.
        String res = "";
        res += " protocol: " + protocol;
        res += ", cmapDeviceId: " + cmapDeviceId;
        res += ", identyNode: " + identyNode;
        res += ", eoj: " + eoj;
        res += ", deviceType: " + deviceType;

        return res;
    }
}
