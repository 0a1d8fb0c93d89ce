/*
 * Parses a batched JSON-array response into a DeviceHouchiStateInfoBean and a
 * SensorDeviceInfoBean. getData registers RootTypeAdapter with Gson and runs it over the body. The
 * adapter fills the first bean from array element 0 when its id is 1, and the second from element
 * 1 when its id is 2. getData reports success only when isValid finds both beans and their inner
 * device and alarm-sensor data. isErrorFileFlg reads both beans, so callers should use it only
 * after a true success flag.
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
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.DeviceHouchiStateInfoBean;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.SensorDeviceInfoBean;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import app.util2.AppLog;

import java.lang.reflect.Type;

/**
 * 窓・戸締り詳細のデータを管理するクラス。
 */
public class ClosingUpInfoData extends ResponseParser {
    private DeviceHouchiStateInfoBean houchiStateInfo;
    private SensorDeviceInfoBean sensorDeviceInfo;

    /**
     * The returned instance is never null. Any exception, including a JSON syntax error or a
     * result member that is not an object, is caught and replaced by an empty instance with
     * success false. If fromJson yields null, as for an empty body, the isValid call throws and
     * the same fallback applies. The result is logged either way.
     */
    public static Pair<Boolean, ClosingUpInfoData> getData(String responseBody) {
        Boolean success = false;
        ClosingUpInfoData result;
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(ClosingUpInfoData.class, new RootTypeAdapter())
                    .create();
            result = gson.fromJson(responseBody, ClosingUpInfoData.class);
            success = result.isValid();
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new ClosingUpInfoData();
        }
        AppLog.info(ClosingUpInfoData.class.getSimpleName(), "getData: " + result);
        return new Pair<>(success, result);
    }

    public DeviceHouchiStateInfoBean getHouchiStateInfo() {
        return houchiStateInfo;
    }

    public SensorDeviceInfoBean getSensorDeviceInfo() {
        return sensorDeviceInfo;
    }

    public boolean isErrorFileFlg() {
        return houchiStateInfo.isErrorFileFlg() || sensorDeviceInfo.isErrorFileFlg();
    }

    /**
     * Nested fields are checked as well. A response with both result objects present but no device
     * info or no alarm sensor list still counts as a failure.
     */
    public boolean isValid() {
        return houchiStateInfo != null &&
                sensorDeviceInfo != null &&
                houchiStateInfo.getDeviceInfo() != null &&
                sensorDeviceInfo.getAlarmSensorInfoList() != null;
    }

    private static class RootTypeAdapter implements JsonDeserializer<ClosingUpInfoData> {

        @Override
        public ClosingUpInfoData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            ClosingUpInfoData contractInfo = new ClosingUpInfoData();
            JsonArray jsonElement = json.getAsJsonArray();
            // Elements are matched by position as well as by id. An id 2 entry at index 0 is
            // ignored, and an array with only one element leaves sensorDeviceInfo null.
            if (jsonElement.size() > 0) {
                JsonObject object = jsonElement.get(0).getAsJsonObject();
                if (object.has("id") &&
                        object.get("id").getAsInt() == 1 &&
                        object.has("result")) {
                    JsonObject jsonContract = object.getAsJsonObject("result");
                    if (jsonContract != null) {
                        contractInfo.houchiStateInfo = context.deserialize(jsonContract, new TypeToken<DeviceHouchiStateInfoBean>(){}.getType());
                    }
                }
            }

            if (jsonElement.size() > 1) {
                JsonObject object = jsonElement.get(1).getAsJsonObject();
                if (object.has("id") &&
                        object.get("id").getAsInt() == 2 &&
                        object.has("result")) {
                    JsonObject jsonContract = object.getAsJsonObject("result");
                    if (jsonContract != null) {
                        contractInfo.sensorDeviceInfo = context.deserialize(jsonContract, new TypeToken<SensorDeviceInfoBean>(){}.getType());
                    }
                }
            }
            return contractInfo;
        }
    }
}
