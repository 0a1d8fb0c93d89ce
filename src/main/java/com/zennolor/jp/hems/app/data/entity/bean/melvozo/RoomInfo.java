/*
 * Holds one room's name, icon data, sequence number, sensor readings as strings, and the list of
 * DeviceInfo entries in the room. It is Serializable and marked @Parcel. RoomInfo$$Parcelable
 * moves it through Android Parcels by setting these fields by name, so field names and types are
 * part of that format.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RoomInfo implements Serializable{
	private String roomName;
	private int iconType;
	private String iconRegisteredTime;
	/**
	 * Kept as a string and not parsed here.
	 */
	private String sequenceNo;
	private String temperature;
	private String humidity;
	private String outdoorTemperature;
	private String houseDust;
	private String pm25;
	private String odor;
	private String co2ConcentrationLevel;
	private String co2Concentration;
	/**
	 * Starts as an empty list, but parceling replaces it with null when the written list was null,
	 * so callers may still see null.
	 */
	private List<DeviceInfo> deviceInfo = new ArrayList<>();
	public String getRoomName() {
		return roomName;
	}
	public String getSequenceNo() {
		return sequenceNo;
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
	 * Returns the CO2 level field; getPpm returns the concentration.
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
	public String getIconRegisteredTime() {
        return iconRegisteredTime;
    }
	public List<DeviceInfo> getDeviceInfo() {
		return deviceInfo;
	}
	
	@Override
	public String toString() {
		// Builds a name=value list in fixed order; deviceInfo is not printed, so a room's devices
		// do not appear in its string.
		StringBuilder builder = new StringBuilder();
		builder.append("RoomInfo [");
			builder.append("roomName=");
			builder.append(roomName);
			builder.append(", ");
			builder.append("sequenceNo=");
			builder.append(sequenceNo);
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
