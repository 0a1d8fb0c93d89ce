/*
 * Parses the reply to the request that begins editing a scene. It keeps the error code and, when
 * present, the scene's current settings as an OutsideSceneInfo. getData wires RootTypeAdapter into
 * Gson. deserialize walks from the first array element to result and then to sceneInfo, and hands
 * the single scene entry back to the Gson context. The scene is read afterwards through
 * getLatestSceneInfo.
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
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.OutsideSceneInfo;

import java.lang.reflect.Type;

/**
 * 編集シーン取得
 */
public class SetBeginEditSceneInfoData extends SceneCtrlCommonData {

    /**
     * Stays null unless the reply holds exactly one scene, so callers must check for null even
     * after a successful parse.
     */
    private OutsideSceneInfo latestSceneInfo;

    /**
     * Returns (true, data) when Gson finished without throwing, whatever error code the reply
     * carried. On any exception it returns (false, empty data with error code -1).
     */
    public static Pair<Boolean, SetBeginEditSceneInfoData> getData(String json) {
        Boolean isParseSuccess = Boolean.FALSE;
        SetBeginEditSceneInfoData result = null;
        try {
            Gson ecoCute = new GsonBuilder()
                    .registerTypeAdapter(SetBeginEditSceneInfoData.class, new RootTypeAdapter())
                    .create();
            result = ecoCute.fromJson(json, SetBeginEditSceneInfoData.class);
            isParseSuccess = Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            result = new SetBeginEditSceneInfoData();
            result.setErrorCode(-1);
        }
        return new Pair<>(isParseSuccess, result);
    }

    private static class RootTypeAdapter implements JsonDeserializer<SetBeginEditSceneInfoData> {
        @Override
        public SetBeginEditSceneInfoData deserialize(JsonElement root, Type typeOfT, JsonDeserializationContext context) {
            SetBeginEditSceneInfoData result = new SetBeginEditSceneInfoData();

            JsonArray array = root.getAsJsonArray();
            if (array.size() > 0) {
                JsonObject jArray = array.get(0).getAsJsonObject();
                if (jArray.has("id") && jArray.get("id").getAsInt() == 1) {
                    if (jArray.has("error")) {
                        result.setErrorCode(parseErrorJsonObject(jArray.getAsJsonObject("error")));
                    }
                    if (jArray.has("result")) {
                        JsonObject resultNode = jArray.getAsJsonObject("result");
                        if (resultNode.has("sceneInfo")) {
                            JsonArray sceneInfoArray =  resultNode.get("sceneInfo").getAsJsonArray();
                            // A sceneInfo array of two entries, for example, leaves
                            // latestSceneInfo null rather than choosing the first; an empty array
                            // does the same.
                            if(sceneInfoArray != null && sceneInfoArray.size() == 1){
                                //1シーンだけ取得できる場合のみ対象とする
                                JsonElement elem = sceneInfoArray.get(0);
                                // Delegating to the context lets the Gson instance built in
                                // getData map the scene entry's fields, instead of reading them by
                                // hand here.
                                result.latestSceneInfo = context.deserialize(elem, new TypeToken<OutsideSceneInfo>(){}.getType());
                            }
                        }
                    }
                }
            }
            return result;
        }
    }

    /**
     * Null when the reply had no usable single scene or parsing failed.
     */
    public OutsideSceneInfo getLatestSceneInfo() {
        return latestSceneInfo;
    }
}
