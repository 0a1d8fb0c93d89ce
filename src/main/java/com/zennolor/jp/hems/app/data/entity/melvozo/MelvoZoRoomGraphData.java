/*
 * Builds chart-ready data for a sensor detail view from any AirQualityInfo.
 * createFromAirQualityInfo derives flags and the device type from the air and temperature parts,
 * then merges their value lists index by index into PointInfo entries. Missing or unusable
 * readings become sentinel minimum values instead of nulls, so every point carries all eight
 * readings. For outdoor sensors that also have air data, some temperature slots are overwritten
 * before merging. The remaining methods only read the fields set during that single build step.
 */
package com.zennolor.jp.hems.app.data.entity.melvozo;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AirInfo;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AirInfo.AirValue;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AirQualityInfo;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.TemperatureInfo;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.TemperatureInfo.TemperatureValue;
import com.zennolor.jp.hems.app.data.network.ResponseParser;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 快適推進支援のセンサー詳細
 */
public class MelvoZoRoomGraphData extends ResponseParser{
	public static final String PLACE_FLAG_OUTDOOR = "1";
	private static final String TAG = MelvoZoRoomGraphData.class.getSimpleName();
	private java.util.Date baseDay;
	private java.util.Date lastTimeStamp;
	private String displayName;
	private String placeFlag;
	private DeviceType cmapDeviceType;

	//時刻・空気質のデータ
	private ArrayList<PointInfo> mHourData = new ArrayList<PointInfo>();
	/**
	 * These flags start as no air data, no temperature data, humidity present and no IAQ sensor.
	 * createFromAirQualityInfo changes them only when the matching input is present.
	 */
	private boolean isEmptyAirInfo = true;
	private boolean isEmptyTemperatureInfo = true;
	private boolean hasHumidity = true;
	private boolean hasIAQInfo = false;


	/**
	 * 空気質のセンサー詳細オブジェクトを作成する。
	 */
	public static MelvoZoRoomGraphData createFromAirQualityInfo(AirQualityInfo info){
		MelvoZoRoomGraphData instance = new MelvoZoRoomGraphData();
		instance.baseDay = convertDateFromString(info.getBaseDay());
		instance.displayName = info.getName();
		instance.lastTimeStamp = convertDateFromString(info.getLastTimestamp());
		AirInfo airInfo = info.getAirInfo();
		TemperatureInfo temperatureInfo = info.getTemperatureInfo();
		List<AirValue> airValueList = new ArrayList<AirValue>();
		List<TemperatureValue> temperatureValueList = new ArrayList<TemperatureValue>();
		if(airInfo != null){
			// isEmptyAirInfo clears only for a non-empty value list, whereas
			// isEmptyTemperatureInfo below clears for any non-null list, even an empty one.
			if(airInfo.getValues() != null && airInfo.getValues().size() > 0){
				airValueList = airInfo.getValues();
				instance.isEmptyAirInfo = false;
			}
			if(airInfo.getDeviceInfo() != null && temperatureInfo != null){
				// The type is first taken from the air device and replaced by the temperature
				// device's type unless the air device is an IAQ sensor unit. hasIAQInfo is decided
				// from that choice.
				instance.cmapDeviceType = airInfo.getDeviceInfo().getCmapDeviceType();
				if(!instance.cmapDeviceType.isIAQSensorUnit() && temperatureInfo.getDeviceInfo() != null){
					instance.cmapDeviceType = temperatureInfo.getDeviceInfo().getCmapDeviceType();
				}
				if(instance.cmapDeviceType.isIAQSensorUnit()){
					instance.hasIAQInfo =true;
				}
			}
		}
		if(temperatureInfo != null){
			if(temperatureInfo.getDeviceInfo() != null){
				instance.placeFlag = temperatureInfo.getDeviceInfo().getPlaceFlag();
				// Whenever temperature device info exists, its type overwrites the one chosen
				// above. getCmapDeviceType then returns the temperature device type, while
				// hasIAQSensor keeps the earlier result.
				instance.cmapDeviceType = temperatureInfo.getDeviceInfo().getCmapDeviceType();
				if(instance.cmapDeviceType.isHeatExchangeUnit()){
					instance.hasHumidity = false;
				}
			}
			if(temperatureInfo.getValues() != null){
				temperatureValueList = temperatureInfo.getValues();
				instance.isEmptyTemperatureInfo = false;
			}
		}

		// The merged series is as long as the longer list. For example, 12 air values and 8
		// temperature values give 12 points, and the last 4 carry only air readings.
		int size = Math.max(airValueList.size(),temperatureValueList.size());
		// This reads placeFlag and both empty flags, so it must run after the two blocks above
		// have set them.
		boolean isNeedToChangePositionForChart = instance.isSensorPlaceInOutdoor() && !instance.isOnlyTemperatureInfo();
		int temperatureSize  = temperatureValueList.size();
		if(isNeedToChangePositionForChart){
			for(int i = 0 ; i < temperatureSize;i++){
				// In each group of six starting at a multiple of 6, index i+2 takes the value at
				// i+1 and index i+5 takes the value at i+4. With 12 values, indices 2, 5, 8 and 11
				// receive copies of 1, 4, 7 and 10. The list obtained from getValues() is modified
				// in place.
				if(i % 6 == 0){
					int oneM = i + 1;
					int twoM = i + 2;
					int fourM = i + 4;
					int fiveM = i + 5;
					if(twoM < temperatureSize){
						temperatureValueList.set(twoM, temperatureValueList.get(oneM));
					}
					if(fiveM < temperatureSize){
						temperatureValueList.set(fiveM,temperatureValueList.get(fourM));
					}
				}
			}
		}

		for(int i = 0 ; i < size;i++){
			AirValue airInfoValue = null;
			TemperatureValue temperatureValue = null;
			if(i < airValueList.size())  airInfoValue = airValueList.get(i);
			if(i < temperatureValueList.size()) temperatureValue = temperatureValueList.get(i);
			// Each reading starts at its sentinel, so a part missing at this index or a "-" string
			// leaves that field at the minimum value.
			double temperature = PointInfo.DOUBLE_MIN_VALUE;
			double humidity = PointInfo.DOUBLE_MIN_VALUE;
			double outdoorTemperature = PointInfo.DOUBLE_MIN_VALUE;
			double ppm = PointInfo.DOUBLE_MIN_VALUE;
			int houseDust = PointInfo.INT_MIN_VALUE;
			int pm25 = PointInfo.INT_MIN_VALUE;
			int smell = PointInfo.INT_MIN_VALUE;
			int co2 = PointInfo.INT_MIN_VALUE;
			String timeS = null;
			//空気質
			if(airInfoValue != null){
				houseDust = instance.convertNoLimitIntFromString(airInfoValue.getHouseDust(),1,PointInfo.INT_MIN_VALUE);
				pm25 = instance.convertNoLimitIntFromString(airInfoValue.getPm25(),1,PointInfo.INT_MIN_VALUE);
				smell = instance.convertNoLimitIntFromString(airInfoValue.getOdor(),1,PointInfo.INT_MIN_VALUE);
				// Negative dust, PM2.5, odor and CO2 results are mapped to the sentinel, whereas
				// temperature and outdoor temperature keep negative values as parsed.
				houseDust = houseDust < 0 ? PointInfo.INT_MIN_VALUE : houseDust;
				pm25 =  pm25 < 0 ? PointInfo.INT_MIN_VALUE : pm25;
				smell =  smell < 0 ? PointInfo.INT_MIN_VALUE : smell;
				co2 = instance.convertNoLimitIntFromString(airInfoValue.getCo2(),1,PointInfo.INT_MIN_VALUE);
				co2 = co2 < 0 ? PointInfo.INT_MIN_VALUE : co2;
				String ppmStr = airInfoValue.getPpm();
				if(ppmStr != null && !ppmStr.equals("-")){
					ppm = convertNoLimitDoubleFromString(ppmStr, 1, PointInfo.DOUBLE_MIN_VALUE);
				}
				timeS = airInfoValue.getTime();
			}
			//温度・湿度
			if(temperatureValue != null){
				String temperatureStr = temperatureValue.getTemperature();
				String humidityStr = temperatureValue.getHumidity();
				String outdoorTemperatureStr = temperatureValue.getOutdoorTemperature();
				if(temperatureStr != null && !temperatureStr.equals("-")){
					temperature = convertNoLimitDoubleFromString(temperatureStr,1,PointInfo.DOUBLE_MIN_VALUE);
				}
				if(humidityStr != null && !humidityStr.equals("-")){
					humidity = convertNoLimitDoubleFromString(humidityStr,1,PointInfo.DOUBLE_MIN_VALUE);
					if(humidity < 0){
						humidity = PointInfo.DOUBLE_MIN_VALUE;
					}
				}
				if(outdoorTemperatureStr != null && !outdoorTemperatureStr.equals("-")){
					outdoorTemperature = convertNoLimitDoubleFromString(outdoorTemperatureStr,1,PointInfo.DOUBLE_MIN_VALUE);
				}
				// When both parts exist at this index, the temperature time overwrites the air
				// time.
				timeS = temperatureValue.getTime();
			}
			java.util.Date timestamp = null;
			// A point whose parts supplied no time keeps a null date.
			if(timeS != null){
				timestamp = convertDateFromString(timeS);
			}
			PointInfo dayPoint = new PointInfo(timestamp, temperature, humidity,outdoorTemperature, houseDust, pm25, smell, co2, ppm);
			instance.mHourData.add(dayPoint);
		}
		return instance;
	}

	/** 時刻・空気質情報の１データを表す */
	public static class PointInfo {
		private static final int INT_MIN_VALUE = Integer.MIN_VALUE + 1; // INT型のマイナス無限大扱い.
		private static final double DOUBLE_MIN_VALUE = -Double.MAX_VALUE; // double型のマイナス無限大扱い.

		public java.util.Date mDate = null;
		private double temperature;
		private double humidity;
		private double outdoorTemperature;
		private int houseDust;
		private int pm25;
		private int smell;
		private int co2;
		private double ppm;

		public String mDateString = null;	// 表示時の日付・時間表現.
		public boolean mDateMajor = false;

		public PointInfo(java.util.Date date, double temperature, double humidity, double outdoorTemperature, int houseDust, int pm25, int smell,int co2, double ppm) {
			this.mDate = date;
			this.temperature = temperature;
			this.humidity = humidity;
			this.outdoorTemperature = outdoorTemperature;
			this.houseDust = houseDust;
			this.pm25 = pm25;
			this.smell = smell;
			this.co2 = co2;
			this.ppm = ppm;
		}

		public double getTemperature() {
			return temperature;
		}

		public double getHumidity() {
			return humidity;
		}

		public double getOutdoorTemperature() {
			return outdoorTemperature;
		}

		public int getHouseDust() {
			return houseDust;
		}

		public int getPm25() {
			return pm25;
		}

		public int getSmell() {
			return smell;
		}

		public int getCo2() {
			return co2;
		}

		public double getPpm() {
			return ppm;
		}
	}

	/**
	 * センサー設置場所が屋外か
	 * @return　true 屋外 , false 屋内
	 */
	public boolean isSensorPlaceInOutdoor(){
		// Compares against "1", so a null placeFlag, as when no temperature device info was
		// supplied, counts as indoor.
		return PLACE_FLAG_OUTDOOR.equals(placeFlag) ? true : false;
	}
	public ArrayList<PointInfo> getHourData() {
		return mHourData;
	}
	public boolean hasAirQuality(){
		return !isEmptyAirInfo;
	}
	public boolean hasTemperatureInfo(){
		return !isEmptyTemperatureInfo;
	}
	public boolean isOnlyTemperatureInfo(){
		// True only for temperature data without non-empty air data. createFromAirQualityInfo uses
		// it to leave such outdoor sensors out of the slot copying.
		return isEmptyAirInfo && !isEmptyTemperatureInfo;
	}
	public DeviceType getCmapDeviceType() {
		return cmapDeviceType;
	}
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * 湿度を持つかどうか？
	 */
	public boolean hasHumidity(){
		return hasHumidity;
	}

	/**
	 * IAQセンサーかどうか？
	 */
	public boolean hasIAQSensor(){
		return hasIAQInfo;
	}
}
