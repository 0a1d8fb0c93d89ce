/*
 * Holds one device's display data within a room: ECO-LINK or wired-LAN identity, place and
 * priority flags, sensor readings as strings, and icon data. Type and protocol are stored as ints
 * and converted when read. RoomInfo$$Parcelable writes all 18 fields through these getters or by
 * field name, and reads them all back by field name, so field names and types are part of that
 * format.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

public class DeviceInfo {
	private String cmapDeviceId;
	/**
	 * This field and protocolType are read and written by name in RoomInfo$$Parcelable, so
	 * renaming either one breaks parceling.
	 */
	private int cmapDeviceType;
	private String placeFlag;
	private String priorityFlag;
	private String deviceName;
	private String temperature;
	private String humidity;
	private String outdoorTemperature;
	private String houseDust;
	private String pm25;
	private String odor;
	private String co2ConcentrationLevel;
	private String co2Concentration;
	private int iconType;
	private String iconRegisteredTime;
	private int protocolType;
	private String identificationNumNode;
	private String eoj;

    /**
     * @return ECO-LINKデバイスID
     */
    public String getCmapDeviceId() {
        return cmapDeviceId;
    }
    /**
     * @return アイコン登録日時
     */
    public String getIconRegisteredTime() {
        return iconRegisteredTime;
    }
    /**
     * @return デバイス種別
     */
    public DeviceType getCmapDeviceType() {
        return DeviceType.valueOf(cmapDeviceType);
    }

    public String getPlaceFlag() {
        return placeFlag;
    }
    public String getPriorityFlag() {
        return priorityFlag;
    }
    /**
     * Priority applies only for the exact string "1"; null, "0" or any other text is not priority.
     */
    public boolean isPriority() {
    	return "1".equals(priorityFlag);
    }
    public String getDeviceName() {
        return deviceName;
    }
    public String getTemperature() {
        return temperature;
    }
    public String getHumidity() {
        return humidity;
    }
    public String getOutdoorTemperature() {
        return outdoorTemperature;
    }
    public String getHouseDust() {
        return houseDust;
    }
    public String getPm25() {
        return pm25;
    }
    public String getOdor() {
        return odor;
    }
    /**
     * Returns the CO2 level, while getPpm returns the concentration; the pair mirrors
     * AirInfo.AirValue.
     */
    public String getCo2() {
        return co2ConcentrationLevel;
    }
    public String getPpm() {
        return co2Concentration;
    }
    public int getIconType() {
        return iconType;
    }

    /**
     * @return デバイス種別
     */
    public ProtocolType getProtocolType() {
        // Converted from the stored int on every call, so after a parcel round trip the parceled
        // int decides the protocol.
        return ProtocolType.valueOf(protocolType);
    }

    public String getIdentificationNumNode() {
        return identificationNumNode;
    }

    public String getEoj() {
        return eoj;
    }

    @Override
	public String toString() {
		// Builds a bracketed name=value list in fixed order. priorityFlag, protocolType,
		// identificationNumNode and eoj are not included, so entries that differ only in those
		// fields print alike.
		StringBuilder builder = new StringBuilder();
		builder.append("DeviceInfo [");
		builder.append("cmapDeviceId=");
		builder.append(cmapDeviceId);
		builder.append(", ");
		builder.append("cmapDeviceType=");
		builder.append(cmapDeviceType);
		builder.append(", ");
		builder.append("placeFlag=");
		builder.append(placeFlag);
		builder.append(", ");
		builder.append("deviceName=");
		builder.append(deviceName);
		builder.append(", ");
		builder.append("temperature=");
		builder.append(temperature);
		builder.append(", ");
		builder.append("humidity=");
		builder.append(humidity);
		builder.append(", ");
		builder.append("outdoorTemperature=");
		builder.append(outdoorTemperature);
		builder.append(", ");
		builder.append("houseDust=");
		builder.append(houseDust);
		builder.append(", ");
		builder.append("pm25=");
		builder.append(pm25);
		builder.append(", ");
		builder.append("odor=");
		builder.append(odor);
		builder.append(", ");
		// Labels use field names, so the CO2 pair appears as co2ConcentrationLevel and
		// co2Concentration rather than as the getter names.
		builder.append("co2ConcentrationLevel=");
		builder.append(co2ConcentrationLevel);
		builder.append(", ");
		builder.append("co2Concentration=");
		builder.append(co2Concentration);
		builder.append(", ");
		builder.append("iconType=");
		builder.append(iconType);
		builder.append(", ");
		builder.append("iconRegisteredTime=");
		builder.append(iconRegisteredTime);
		builder.append("]");
		return builder.toString();
	}
}
