/*
 * Parses the reply to an outside-scene setting command into an OutsideSceneDoActionData paired
 * with a parse flag. getData registers RootTypeAdapter with Gson, and deserialize looks only at
 * the first element of the top-level array. From that element it copies error.code through the
 * inherited helpers and hands the result object to parseCtrlResultStatus.
 */
package com.zennolor.jp.hems.app.data.entity.control;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * 外出シーン設定
 */
public class OutsideSceneDoActionData extends AbsSceneCtrlDoActionData {


    /**
     * Returns (true, data) when Gson parsed without throwing, whatever error the reply reports.
     * Returns (false, data with error code -1) on any exception, for example a non-array root
     * making getAsJsonArray throw.
     */
    public static Pair<Boolean, OutsideSceneDoActionData> getData(String json) {
        Boolean isParseSuccess = Boolean.FALSE;

        OutsideSceneDoActionData result = null;
        try {
            Gson ecoCute = new GsonBuilder()
                    .registerTypeAdapter(OutsideSceneDoActionData.class, new RootTypeAdapter())
                    .create();
            result = ecoCute.fromJson(json, OutsideSceneDoActionData.class);
            isParseSuccess = Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            result = new OutsideSceneDoActionData();
            result.setErrorCode(-1);
        }

        return new Pair<>(isParseSuccess, result);
    }

    private static class RootTypeAdapter implements JsonDeserializer<OutsideSceneDoActionData> {
        @Override
        public OutsideSceneDoActionData deserialize(JsonElement root, Type typeOfT, JsonDeserializationContext context) {
            OutsideSceneDoActionData result = new OutsideSceneDoActionData();

            JsonArray array = root.getAsJsonArray();
            if (array.size() > 0) {
                JsonObject jArray = array.get(0).getAsJsonObject();
                // Only an element with id 1 is read; anything else, or an empty array, leaves a
                // default object whose error code was never set.
                if (jArray.has("id") && jArray.get("id").getAsInt() == 1) {
                    if (jArray.has("error")) {
                        result.setErrorCode(parseErrorJsonObject(jArray.getAsJsonObject("error")));
                    }
                    if (jArray.has("result")) {
                        JsonObject resultNode = jArray.getAsJsonObject("result");
                        result.parseCtrlResultStatus(resultNode);
                    }
                }
            }
            return result;
        }
    }
}
