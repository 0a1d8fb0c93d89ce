/*
 * Parses a realtime sensor-detail response into this object. getData reads only the first element
 * of the JSON array and, when its id is 1 and it has a result, lets Gson map that result onto a
 * temporary instance whose fields are then copied here. The getters expose the copied fields
 * through AirQualityInfo, the interface that MelvoZoRoomGraphData.createFromAirQualityInfo
 * consumes.
 */
package com.zennolor.jp.hems.app.data.entity.melvozo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AirInfo;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AirQualityInfo;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.TemperatureInfo;
import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

/**
 * センサーのリアルタイム詳細
 */
public class DeviceAirQualityInfo extends ResponseParser implements AirQualityInfo{
	private String baseDay;
	private String lastTimestamp;
	private String deviceName;
	private AirInfo airInfo;
	private TemperatureInfo temperatureInfo;

	public boolean getData(String responseBody){
		boolean success = false;
		int successCount = 0;
		try {
			JsonArrayWrapper jsonArray = new JsonArrayWrapper(responseBody);
			JsonObjectWrapper object = (JsonObjectWrapper) jsonArray.get(0);
			if (object.getInt("id") == 1 && object.hasKey("result")) {
				DeviceAirQualityInfo data = (DeviceAirQualityInfo) new Gson().fromJson(object.getValue("result").toString(), new TypeToken<DeviceAirQualityInfo>(){}.getType());
				this.baseDay = data.baseDay;
				this.lastTimestamp = data.lastTimestamp;
				this.deviceName = data.deviceName;
				this.airInfo = data.airInfo;
				// Success needs at least one of airInfo and temperatureInfo. For example, a result
				// with only temperature data gives a count of 1 and returns true, while one
				// carrying only names and timestamps returns false.
				if(this.airInfo != null) successCount++;
				this.temperatureInfo = data.temperatureInfo;
				if(this.temperatureInfo != null) successCount++;
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		if(successCount > 0){
			success = true;
		}
		return success;
	}
	@Override
	public AirInfo getAirInfo() {
		return airInfo;
	}
	@Override
	public String getBaseDay() {
		return baseDay;
	}
	public String getDeviceName() {
		return deviceName;
	}
	@Override
	public String getLastTimestamp() {
		return lastTimestamp;
	}
	@Override
	public String getName() {
		return deviceName;
	}
	@Override
	public TemperatureInfo getTemperatureInfo() {
		return temperatureInfo;
	}
}
