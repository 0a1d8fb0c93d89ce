/*
 * Holds room and device lists parsed from a batched JSON-array response. It also holds a list of
 * alarm sensor models that callers assign separately through setSensorInfoList. getData walks
 * every array element, sending id 1 results to roomInfo and id 2 results to deviceInfo via Gson.
 * It returns true only when at least two such elements were handled.
 */
package com.zennolor.jp.hems.app.data.entity.melvozo;

import alarm.AbstractAlarmSensorModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.DeviceInfo;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.RoomInfo;
import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

import java.util.ArrayList;
import java.util.List;

public class MelvoZoRoomData extends ResponseParser{
	/**
	 * Both lists stay null until getData parses the matching element.
	 */
	private List<RoomInfo> roomInfoList = null;
	private List<DeviceInfo> deviceInfoList = null;
	private List<AbstractAlarmSensorModel> sensorInfoList = new ArrayList<AbstractAlarmSensorModel>();

	public MelvoZoRoomData(){
	}

	public boolean getData(String responseBody){
		boolean success = false;
		int successCount = 0;
		try {
			Gson gson = new Gson();
			JsonArrayWrapper jsonArray = new JsonArrayWrapper(responseBody);
			for(int i=0;i<jsonArray.length();i++){
				int id = ((JsonObjectWrapper)jsonArray.get(i)).getInt("id");
				JsonObjectWrapper result = ((JsonObjectWrapper)jsonArray.get(i)).getObject("result");
				// Elements with other ids are skipped without counting. The count tallies matching
				// elements rather than distinct ids, so two id 1 elements also reach 2.
				if(id == 1){
					successCount ++;
					roomInfoList = gson.fromJson(result.getValue("roomInfo").toString(), new TypeToken<List<RoomInfo>>(){}.getType());
				}else if(id == 2){
					successCount ++;
					deviceInfoList = gson.fromJson(result.getValue("deviceInfo").toString(), new TypeToken<List<DeviceInfo>>(){}.getType());
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		if(successCount >= 2){
			success = true;
		}
		return success;
	}

	/**
	 * 機器情報のリストを返す
	 */
	public List<DeviceInfo> getDeviceInfoList() {
		return deviceInfoList;
	}

	/**
	 * 部屋設定一覧のリストを返す
	 */
	public List<RoomInfo> getRoomInfoList() {
		return roomInfoList;
	}

	public List<AbstractAlarmSensorModel> getSensorInfoList() {
		return sensorInfoList;
	}

	/**
	 * 温湿度センサー有無の確認
	 */
	public boolean hasTemperatureAndHumiditySensor(){
		// Iterates deviceInfoList, so it needs a prior getData that parsed an id 2 element. It
		// stops at the first device of the temperature-humidity type.
		for(DeviceInfo deviceInfo : deviceInfoList){
			if(deviceInfo.getCmapDeviceType() == DeviceType.ECO_LINK_TEMPERATURE_HUMIDITY){
				return true;
			}
		}
		return false;
	}
	public void setSensorInfoList(List<AbstractAlarmSensorModel> sensorInfoList) {
		this.sensorInfoList = sensorInfoList;
	}
}
