/*
 * Parses a batched JSON-array response whose first element, with id 1, carries an overall state
 * integer and a deviceInfo array of AlarmSetInfo. getData runs RootTypeAdapter through Gson and
 * always returns an instance. Callers check isValid to tell a usable response from the empty
 * fallback.
 */
package com.zennolor.jp.hems.app.data.entity.melvozo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AlarmSetInfo;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import app.util2.AppLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 戸締り監視機能のデータを管理するクラス。
 */
public class DeviceHouchiStateInfoData extends ResponseParser {
    /**
     * -1 marks that no allHouchiState value was received; isValid treats only values of 0 or more
     * as present.
     */
    private int allHouchiState = -1;
    private List<AlarmSetInfo> alarmSetInfoList;

    /**
     * Both a null parse result and any exception produce a fresh instance, so the returned object
     * is never null but may fail isValid.
     */
    public static DeviceHouchiStateInfoData getData(String responseBody) {
        DeviceHouchiStateInfoData data;
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DeviceHouchiStateInfoData.class, new RootTypeAdapter())
                    .create();
            data = gson.fromJson(responseBody, DeviceHouchiStateInfoData.class);
            if (data == null) {
                data = new DeviceHouchiStateInfoData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            data = new DeviceHouchiStateInfoData();
        }
        AppLog.info(DeviceHouchiStateInfoData.class.getSimpleName(), "getData: " + data);
        return data;
    }

    public List<AlarmSetInfo> getAlarmSetInfoList() {
        return alarmSetInfoList;
    }

    public int getAllHouchiState() {
        return allHouchiState;
    }

    public boolean isValid() {
        return allHouchiState > -1 && alarmSetInfoList != null;
    }

    private static class RootTypeAdapter implements JsonDeserializer<DeviceHouchiStateInfoData> {

        @Override
        public DeviceHouchiStateInfoData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            DeviceHouchiStateInfoData info = new DeviceHouchiStateInfoData();
            JsonArray jsonElement = json.getAsJsonArray();
            // Only index 0 is examined and extra elements are ignored. Each key inside result is
            // optional, so a result with only deviceInfo leaves the state at -1 and isValid false.
            if (jsonElement.size() > 0) {
                JsonObject object = jsonElement.get(0).getAsJsonObject();
                if (object.has("id") &&
                        object.get("id").getAsInt() == 1 &&
                        object.has("result")) {
                    JsonObject jsonContract = object.getAsJsonObject("result");
                    if (jsonContract != null) {
                        if (jsonContract.has("allHouchiState")) {
                            info.allHouchiState = jsonContract.get("allHouchiState").getAsInt();
                        }
                        if (jsonContract.has("deviceInfo")) {
                            // The deviceInfo array is converted through the context into an
                            // ArrayList of AlarmSetInfo, so the element mapping follows Gson's
                            // default rules for that class.
                            info.alarmSetInfoList = context.deserialize(jsonContract.get("deviceInfo"), new TypeToken<ArrayList<AlarmSetInfo>>(){}.getType());
                        }
                    }
                }
            }
            return info;
        }
    }
}
