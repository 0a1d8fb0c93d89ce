/*
 * Extracts scene registration details and a list of scene entries from a response array. getData
 * runs Gson with RootTypeAdapter, which reads the first element. If that element has id 1 and a
 * result object, the adapter binds result.sceneRegistInfo to SceneRegistInfo and result.sceneInfo
 * to an ArrayList of OutsideSceneInfo using default reflection. The flag in the returned pair is
 * true only when both parts were filled. On any exception the caller gets an empty instance and
 * false.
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
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.OutsideSceneInfo;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.SceneRegistInfo;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.util2.AppLog;

public class OutsideSceneInfoData extends ResponseParser {

    /**
     * Both fields stay null when the matching key is missing from result, and either null makes
     * getData report false.
     */
    private SceneRegistInfo sceneRegistInfo;
    private List<OutsideSceneInfo> outsideSceneInfoList;

    public static Pair<Boolean, OutsideSceneInfoData> getData(String httpResponse) {
        Boolean success = Boolean.FALSE;
        OutsideSceneInfoData response;
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(OutsideSceneInfoData.class, new RootTypeAdapter())
                    .create();
            response = gson.fromJson(httpResponse, OutsideSceneInfoData.class);
            // If Gson returned null, this field access throws, so control moves to the catch and
            // the caller gets an empty instance with false.
            success = response.sceneRegistInfo != null
                    && response.outsideSceneInfoList != null;
        } catch (Exception e) {
            e.printStackTrace();
            response = new OutsideSceneInfoData();
        }
        AppLog.info(OutsideSceneInfoData.class.getSimpleName(), "getData: " + response);
        return new Pair<>(success, response);
    }

    /**
     * Null when the response lacked sceneInfo; the flag from getData tells whether it was filled.
     */
    public List<OutsideSceneInfo> getOutsideSceneInfoList() {
        return outsideSceneInfoList;
    }

    public SceneRegistInfo getSceneRegistInfo() {
        return sceneRegistInfo;
    }

    private static class RootTypeAdapter implements JsonDeserializer<OutsideSceneInfoData> {
        @Override
        public OutsideSceneInfoData deserialize(JsonElement jsonElement,
                                                Type type,
                                                final JsonDeserializationContext context) {
            OutsideSceneInfoData parent = new OutsideSceneInfoData();

            JsonArray jsonArray = jsonElement.getAsJsonArray();
            if (jsonArray.size() > 0) {
                JsonObject object = jsonArray.get(0).getAsJsonObject();
                if (object.has("id") && object.get("id").getAsInt() == 1
                        && object.has("result")) {
                    JsonObject result = object.getAsJsonObject("result");
                    if (result != null) {
                        // The keys are checked separately, so a result that holds only
                        // {"sceneInfo":[]} sets an empty list but leaves sceneRegistInfo null, and
                        // getData then reports false.
                        if (result.has("sceneRegistInfo")) {
                            parent.sceneRegistInfo = context.deserialize(
                                    result.get("sceneRegistInfo"),
                                    new TypeToken<SceneRegistInfo>() {
                                    }.getType());
                        }

                        if (result.has("sceneInfo")) {
                            // The TypeToken keeps the generic element type, so the elements bind
                            // as OutsideSceneInfo rather than as generic maps.
                            parent.outsideSceneInfoList = context.deserialize(
                                    result.get("sceneInfo"),
                                    new TypeToken<ArrayList<OutsideSceneInfo>>() {
                                    }.getType());
                        }
                    }
                }
            }

            return parent;
        }
    }
}
