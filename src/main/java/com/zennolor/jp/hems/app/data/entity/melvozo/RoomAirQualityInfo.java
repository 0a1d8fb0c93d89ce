/*
 * Holds one room's air-quality readings taken from a response and exposes them through
 * AirQualityInfo. getData runs on an instance and fills that instance's own fields. It reads the
 * first array element, turns its result value into text, lets a plain Gson bind that text to a
 * temporary RoomAirQualityInfo, and then copies the five fields across.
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

import java.lang.reflect.Type;

public class RoomAirQualityInfo extends ResponseParser implements AirQualityInfo {
    /**
     * Gson matches these field names against the keys inside result, so renaming a field changes
     * what is read.
     */
    private String baseDay;
    private String lastTimestamp;
    private String roomName;
    private AirInfo airInfo;
    private TemperatureInfo temperatureInfo;

    public boolean getData(String httpResponse) {
        Gson gson;
        RoomAirQualityInfo result;
        // Counts how many of airInfo and temperatureInfo arrived; the name and the date strings
        // alone do not make the call succeed.
        int validCount = 0;
        try {
            JsonArrayWrapper jsonArrayWrapper = new JsonArrayWrapper(httpResponse);
            JsonObjectWrapper jsonObjectWrapper;
            jsonObjectWrapper = (JsonObjectWrapper) jsonArrayWrapper.get(0);
            // When the id is not 1 or result is missing, nothing is assigned, earlier field values
            // remain, and the call returns false because the count is 0.
            if (jsonObjectWrapper.getInt("id") == 1 && jsonObjectWrapper.hasKey("result")) {
                gson = new Gson();
                Type oType = new TypeToken<RoomAirQualityInfo>() {
                }.getType();
                String sTemp = jsonObjectWrapper.getValue("result").toString();
                result = gson.fromJson(sTemp, oType);

                this.baseDay = result.baseDay;
                this.lastTimestamp = result.lastTimestamp;
                this.roomName = result.roomName;

                this.airInfo = result.airInfo;
                if (this.airInfo != null) {
                    ++validCount;
                }
                this.temperatureInfo = result.temperatureInfo;
                if (this.temperatureInfo != null) {
                    ++validCount;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // For example, a result with airInfo but no temperatureInfo gives a count of 1 and returns
        // true.
        return validCount > 0;
    }

    @Override
    public AirInfo getAirInfo() {
        return airInfo;
    }

    @Override
    public String getBaseDay() {
        return baseDay;
    }

    @Override
    public String getLastTimestamp() {
        return lastTimestamp;
    }

    @Override
    public TemperatureInfo getTemperatureInfo() {
        return temperatureInfo;
    }

    @Override
    public String getName() {
        return roomName;
    }
}
