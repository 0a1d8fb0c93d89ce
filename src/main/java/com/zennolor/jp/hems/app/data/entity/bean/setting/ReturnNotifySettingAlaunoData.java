/*
 * Reads the alaunoMode setting from a JSON array response. getData runs Gson with RootTypeAdapter,
 * which looks only at the first entry and copies result.alaunoMode when that entry has id 1. The
 * returned Pair says whether a mode was found, and isUse tells whether it equals "1".
 */
package com.zennolor.jp.hems.app.data.entity.bean.setting;

import android.util.Pair;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;

import app.util2.AppLog;

public class ReturnNotifySettingAlaunoData extends ResponseParser {
    private static final String USE_VALUE = "1";
    private String alaunoMode;

    public static Pair<Boolean,ReturnNotifySettingAlaunoData> getData(String jsonProperty) {
        boolean isSuccess = false;
        ReturnNotifySettingAlaunoData returnObj;
        try {
            returnObj = new GsonBuilder()
                    .registerTypeAdapter(ReturnNotifySettingAlaunoData.class, new RootTypeAdapter())
                        .create()
                        .fromJson(jsonProperty, ReturnNotifySettingAlaunoData.class);
            // A null input makes Gson return null, so this line throws and the catch supplies an
            // empty instance.
            isSuccess = returnObj.alaunoMode != null;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the caller still gets a non-null object, paired with false.
            returnObj = new ReturnNotifySettingAlaunoData();
        }
        AppLog.info(ReturnNotifySettingAlaunoData.class.getSimpleName(), "getData: " + returnObj);

        return new Pair<>(isSuccess, returnObj);
    }

    private static class RootTypeAdapter implements JsonDeserializer {
        @Override
        public ReturnNotifySettingAlaunoData deserialize(JsonElement json, Type typeOfT,
                                                     JsonDeserializationContext context) {
            ReturnNotifySettingAlaunoData returnObj = new ReturnNotifySettingAlaunoData();
            // Throws IllegalStateException when the response is not an array; getData catches it.
            JsonArray jsonArray = json.getAsJsonArray();

            if (jsonArray.size() > 0) {
                JsonObject checkResultCode = jsonArray.get(0).getAsJsonObject();
                // Example: [{"id":1,"result":{"alaunoMode":"1"}}] sets the mode to "1"; with id 2,
                // or with no result, the mode stays null and getData reports false.
                if  (checkResultCode.has("id") &&
                        checkResultCode.get("id").getAsInt() == 1 &&
                        checkResultCode.has("result")) {
                    JsonObject result = checkResultCode.getAsJsonObject("result");
                    if (result != null &&
                        result.has("alaunoMode")) {
                        returnObj.alaunoMode = result.get("alaunoMode").getAsString();
                    }
                }
            }
            return returnObj;
        }
    }

    public boolean isUse() {
        return USE_VALUE.equals(alaunoMode);
    }
}
