/*
 * Parses the reply to cancelling a scene edit, where only the error code matters. getData runs
 * Gson with RootTypeAdapter. deserialize looks at the first element of the top-level array and
 * copies its error.code through the inherited helpers. Any result member in the reply is ignored.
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
 * シーン編集のキャンセル
 */
public class SetCancelEditSceneInfoData extends SceneCtrlCommonData {

    /**
     * True means Gson parsed without throwing, not that the server accepted the cancel, so check
     * isSuccess on the data. Exceptions give false and error code -1.
     */
    public static Pair<Boolean, SetCancelEditSceneInfoData> getData(String json) {
        Boolean isParseSuccess = Boolean.FALSE;
        SetCancelEditSceneInfoData result = null;
        try {
            Gson ecoCute = new GsonBuilder()
                    .registerTypeAdapter(SetCancelEditSceneInfoData.class, new RootTypeAdapter())
                    .create();
            result = ecoCute.fromJson(json, SetCancelEditSceneInfoData.class);
            isParseSuccess = Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            result = new SetCancelEditSceneInfoData();
            result.setErrorCode(-1);
        }
        return new Pair<>(isParseSuccess, result);
    }

    private static class RootTypeAdapter implements JsonDeserializer<SetCancelEditSceneInfoData> {
        @Override
        public SetCancelEditSceneInfoData deserialize(JsonElement root, Type typeOfT, JsonDeserializationContext context) {
            SetCancelEditSceneInfoData result = new SetCancelEditSceneInfoData();

            JsonArray array = root.getAsJsonArray();
            if (array.size() > 0) {
                JsonObject jArray = array.get(0).getAsJsonObject();
                // An empty array or an id other than 1 leaves the error code at 0, so isSuccess
                // reports true for such replies.
                if (jArray.has("id") && jArray.get("id").getAsInt() == 1) {
                    if (jArray.has("error")) {
                        result.setErrorCode(parseErrorJsonObject(jArray.getAsJsonObject("error")));
                    }
                }
            }
            return result;
        }
    }
}
