/*
 * Reads an Appliance On schedule from a response body as a list of timers. getData runs Gson with
 * the nested adapter, which scans all array elements and takes the result object of each element
 * whose id is 1. It deserializes that object's scheduleValues array into an ArrayList of
 * ApplianceOnSettingTimer. The list replaces the stored one only when non-null, and
 * getScheduleTimerList returns it or null.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceOnSettingTimer;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * HTTPレスポンス(Appliance On設定のスケジュール)を保持するデータクラスです。
 */
public class HomeWorkForgetScheduleForApplianceData extends ResponseParser {
    private List<ApplianceOnSettingTimer> timerList;

    public boolean getData(Context context, String body) {
        // ret stays false for an empty body, for a missing scheduleValues key, or for any
        // exception.
        boolean ret = false;
        try {
            GsonBuilder gson = new GsonBuilder();
            gson.registerTypeAdapter(HomeWorkForgetScheduleForApplianceData.class,
                    new HomeWorkForgetScheduleForApplianceDataTypeAdapter());
            HomeWorkForgetScheduleForApplianceData result =
                    gson.create().fromJson(body, HomeWorkForgetScheduleForApplianceData.class);
            // result is null when the body is empty, so this line throws and the catch takes over.
            List<ApplianceOnSettingTimer> list = result.timerList;
            if (list != null) {
                // An empty scheduleValues array still yields a non-null list and counts as
                // success.
                this.timerList = list;
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Nullable
    public List<ApplianceOnSettingTimer> getScheduleTimerList() {
        return timerList;
    }

    public static class HomeWorkForgetScheduleForApplianceDataTypeAdapter implements
            JsonDeserializer<HomeWorkForgetScheduleForApplianceData> {

        @Override
        public HomeWorkForgetScheduleForApplianceData deserialize(JsonElement json, Type typeOfT,
                                                                  JsonDeserializationContext
                                                                          context) {
            JsonArray array = json.getAsJsonArray();
            HomeWorkForgetScheduleForApplianceData homeWorkForgetScheduleForApplianceData =
                    new HomeWorkForgetScheduleForApplianceData();
            // With several id 1 elements, each one that has scheduleValues overwrites the list, so
            // the last wins. An element without scheduleValues keeps the previous value.
            for (int i = 0; i < array.size(); i++) {
                JsonObject jObj = array.get(i).getAsJsonObject();
                if (jObj.get("id").getAsInt() == 1) {
                    // A missing or non-object result throws here and aborts the whole parse.
                    JsonObject jsonObject = jObj.get("result").getAsJsonObject();
                    if (jsonObject.has("scheduleValues")) {
                        // The TypeToken keeps the generic element type, which Gson needs to build
                        // ApplianceOnSettingTimer items instead of generic maps.
                        homeWorkForgetScheduleForApplianceData.timerList = context.deserialize(
                                jsonObject.get("scheduleValues"),
                                new TypeToken<ArrayList<ApplianceOnSettingTimer>>(){}.getType());
                    }
                }
            }
            return homeWorkForgetScheduleForApplianceData;
        }
    }
}
