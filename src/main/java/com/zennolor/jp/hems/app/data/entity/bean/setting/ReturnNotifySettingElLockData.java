/*
 * Reads the lockMode setting from a JSON array response. getData runs Gson with RootTypeAdapter,
 * which inspects only the first entry and copies result.lockMode when that entry has id 1. The
 * returned Pair tells whether a mode was found, and isUse whether it equals "1".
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

public class ReturnNotifySettingElLockData extends ResponseParser {
    private static final String USE_VALUE = "1";
    private String lockMode;

    public static Pair<Boolean,ReturnNotifySettingElLockData> getData(String jsonProperty) {
        boolean isSuccess = false;
        ReturnNotifySettingElLockData returnObj;
        try {
            returnObj = new GsonBuilder()
                    .registerTypeAdapter(ReturnNotifySettingElLockData.class,
                            new RootTypeAdapter())
                        .create()
                        .fromJson(jsonProperty, ReturnNotifySettingElLockData.class);
            // Gson returns null for a null input, so this dereference throws and the catch
            // supplies an empty instance instead.
            isSuccess = returnObj.lockMode != null;
        } catch (Exception e) {
            e.printStackTrace();
            // Whatever fails, the caller still receives a non-null object, paired with false.
            returnObj = new ReturnNotifySettingElLockData();
        }
        AppLog.info(ReturnNotifySettingElLockData.class.getSimpleName(), "getData: " + returnObj);

        return new Pair<>(isSuccess, returnObj);
    }

    private static class RootTypeAdapter implements JsonDeserializer {
        @Override
        public ReturnNotifySettingElLockData deserialize(JsonElement json, Type typeOfT,
                                                     JsonDeserializationContext context) {
            ReturnNotifySettingElLockData returnObj = new ReturnNotifySettingElLockData();
            // A response that is not an array throws IllegalStateException here, which getData
            // catches.
            JsonArray jsonArray = json.getAsJsonArray();

            if (jsonArray.size() > 0) {
                JsonObject checkResultCode = jsonArray.get(0).getAsJsonObject();
                // Example: [{"id":1,"result":{"lockMode":"0"}}] sets the mode to "0", so getData
                // reports true but isUse is false; a first entry with id 2 leaves the mode null.
                if  (checkResultCode.has("id") &&
                        checkResultCode.get("id").getAsInt() == 1 &&
                        checkResultCode.has("result")) {
                    JsonObject result = checkResultCode.getAsJsonObject("result");
                    if (result != null &&
                        result.has("lockMode")) {
                        returnObj.lockMode = result.get("lockMode").getAsString();
                    }
                }
            }
            return returnObj;
        }
    }

    public boolean isUse() {
        return USE_VALUE.equals(lockMode);
    }
}
