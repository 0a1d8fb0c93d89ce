/*
 * Wraps a SensorDeviceInfoBean read from a response array. getData builds Gson with
 * RootTypeAdapter, which takes the first element. If that element's id is 1 and it has a result
 * object, the adapter binds the whole object to the bean with default reflection. The success flag
 * in the returned pair is whatever isValid reports, so a parsed bean without an alarm sensor list
 * still counts as a failure.
 */
package com.zennolor.jp.hems.app.data.entity.melvozo;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.SensorDeviceInfoBean;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;

import app.util2.AppLog;

public class SensorInfoData extends ResponseParser {

    private SensorDeviceInfoBean sensorDeviceInfo;

    public static Pair<Boolean, SensorInfoData> getData(String httpResponse) {
        Boolean success = Boolean.FALSE;
        SensorInfoData response;
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(SensorInfoData.class, new RootTypeAdapter())
                    .create();
            response = gson.fromJson(httpResponse, SensorInfoData.class);
            // If Gson returned null, calling isValid throws, so that case ends in the catch with
            // an empty instance and false.
            success = response.isValid();
        } catch (Exception e) {
            e.printStackTrace();
            response = new SensorInfoData();
        }
        AppLog.info(SensorInfoData.class.getSimpleName(), "getData: " + response);
        return new Pair<>(success, response);
    }

    public SensorDeviceInfoBean getSensorDeviceInfo() {
        return sensorDeviceInfo;
    }

    /**
     * Requires both the bean and its alarm sensor list, so this returns false whenever
     * getAlarmSensorInfoList yields null.
     */
    public boolean isValid() {
        return sensorDeviceInfo != null
                && sensorDeviceInfo.getAlarmSensorInfoList() != null;
    }

    private static class RootTypeAdapter implements JsonDeserializer<SensorInfoData> {
        @Override
        public SensorInfoData deserialize(JsonElement jsonElement,
                                          Type type,
                                          final JsonDeserializationContext context) {
            SensorInfoData parent = new SensorInfoData();

            // Throws when the top level is not an array, and getData catches it and reports false.
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            if (jsonArray.size() > 0) {
                JsonObject object = jsonArray.get(0).getAsJsonObject();
                if (object.has("id") && object.get("id").getAsInt() == 1
                        && object.has("result")) {
                    JsonObject result = object.getAsJsonObject("result");
                    if (result != null) {
                        // Only element 0 is consulted; later elements are ignored.
                        parent.sensorDeviceInfo = context.deserialize(result,
                                new TypeToken<SensorDeviceInfoBean>() {
                                }.getType());
                    }
                }
            }

            return parent;
        }
    }
}
