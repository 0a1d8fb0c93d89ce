/*
 * Turns a JSON response body into a holder for one DetectionInfo object. The static deserialize
 * method registers the private root adapter with Gson. That adapter expects a top-level array,
 * reads only its first element, and keeps that element's result only when its id is 1. isValid
 * then reports whether a detection payload and its notice list both arrived.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.DetectionInfo;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;

/**
 * HTTPレスポンス(検知情報)を保持するデータクラスです。
 */
public class DetectionInfoData extends ResponseParser {
    @Nullable
    private DetectionInfo mDetectionInfo;

    @NonNull
    public static DetectionInfoData deserialize(@NonNull String body) {
        GsonBuilder gson = new GsonBuilder();
        // Registering the adapter for this class makes Gson call RootTypeAdapter for the whole
        // body instead of mapping fields by reflection.
        gson.registerTypeAdapter(DetectionInfoData.class, new RootTypeAdapter());
        return gson.create().fromJson(body, DetectionInfoData.class);
    }

    @Nullable
    public DetectionInfo getDetectionInfo() {
        return mDetectionInfo;
    }

    public boolean isValid() {
        // False when the response had no usable result, and also when the result arrived without
        // its notice list.
        return mDetectionInfo != null && mDetectionInfo.getNoticeInfoList() != null;
    }

    private static class RootTypeAdapter implements JsonDeserializer<DetectionInfoData> {
        @Override
        public DetectionInfoData deserialize(JsonElement json, Type typeOfT,
                                             JsonDeserializationContext context) {
            DetectionInfoData detectionInfoData = new DetectionInfoData();

            // getAsJsonArray throws when the body is not an array; an empty array leaves
            // mDetectionInfo null.
            JsonArray array = json.getAsJsonArray();
            if (array.size() > 0) {
                JsonObject jo = array.get(0).getAsJsonObject();

                // Any other id, or a missing result, yields an object whose isValid returns false.
                if (jo.has("id") && jo.get("id").getAsInt() == 1) {
                    if (jo.has("result")) {
                        detectionInfoData.setDetectionInfo(
                                context.deserialize(jo.get("result"), new TypeToken<DetectionInfo>() {
                                }.getType())
                        );
                    }
                }
            }
            return detectionInfoData;
        }
    }

    public void setDetectionInfo(@Nullable DetectionInfo detectionInfo) {
        this.mDetectionInfo = detectionInfo;
    }
}
