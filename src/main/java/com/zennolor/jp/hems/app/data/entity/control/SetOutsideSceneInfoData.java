/*
 * Parses the reply to saving or updating an outside scene, returning the error code and the scene
 * id the server reports. getData installs RootTypeAdapter in Gson. deserialize reads the first
 * element of the top-level array, stores error.code through the inherited helpers and copies
 * result.sceneId into the field returned by getSceneId.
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
 * 外出シーンの設定/更新
 */
public class SetOutsideSceneInfoData extends SceneCtrlCommonData {

    /**
     * -1 marks that no sceneId was read. It stays -1 on parse failure, when result is absent and
     * when result lacks the key.
     */
    private int sceneId = -1;

    public int getSceneId() {
        return sceneId;
    }

    /**
     * The flag only says whether parsing threw. A reply with an error object still returns true,
     * with that code stored.
     */
    public static Pair<Boolean, SetOutsideSceneInfoData> getData(String json) {
        Boolean isParseSuccess = Boolean.FALSE;

        SetOutsideSceneInfoData result = null;
        try {
            Gson ecoCute = new GsonBuilder()
                    .registerTypeAdapter(SetOutsideSceneInfoData.class, new RootTypeAdapter())
                    .create();
            result = ecoCute.fromJson(json, SetOutsideSceneInfoData.class);
            isParseSuccess = Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            result = new SetOutsideSceneInfoData();
            result.setErrorCode(-1);
        }

        return new Pair<>(isParseSuccess, result);
    }

    private static class RootTypeAdapter implements JsonDeserializer<SetOutsideSceneInfoData> {
        @Override
        public SetOutsideSceneInfoData deserialize(JsonElement root, Type typeOfT, JsonDeserializationContext context) {
            SetOutsideSceneInfoData result = new SetOutsideSceneInfoData();

            JsonArray array = root.getAsJsonArray();
            if (array.size() > 0) {
                JsonObject jArray = array.get(0).getAsJsonObject();
                if (jArray.has("id") && jArray.get("id").getAsInt() == 1) {
                    if (jArray.has("error")) {
                        result.setErrorCode(parseErrorJsonObject(jArray.getAsJsonObject("error")));
                    }
                    if (jArray.has("result")) {
                        JsonObject resultNode = jArray.getAsJsonObject("result");
                        // Error and sceneId are read independently, so a reply carrying both
                        // yields a non-zero error code together with a real id.
                        if(resultNode.has("sceneId")){
                            result.sceneId = resultNode.get("sceneId").getAsInt();
                        }
                    }
                }
            }
            return result;
        }
    }
}
