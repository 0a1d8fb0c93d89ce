/*
 * Turns the JSON reply to a batch switch-off control command into a MultiOffCtrlDoActionData
 * paired with a parse flag. getData builds a Gson instance with RootTypeAdapter registered for
 * this class, so fromJson passes the whole document to deserialize. deserialize reads only the
 * first element of the top-level array and fills the error code and control result through
 * inherited helpers.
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
 * コントロールスイッチ文一括OFF
 */
public class MultiOffCtrlDoActionData extends AbsSceneCtrlDoActionData {

    /**
     * The flag is true whenever Gson finished without throwing, even if the reply carried an error
     * object, so callers must still inspect the error code. Any exception, such as a root that is
     * not a JSON array, yields false and a fresh object with error code -1.
     */
    public static Pair<Boolean, MultiOffCtrlDoActionData> getData(String json) {
        Boolean isParseSuccess = Boolean.FALSE;

        MultiOffCtrlDoActionData result = null;
        try {
            Gson ecoCute = new GsonBuilder()
                    .registerTypeAdapter(MultiOffCtrlDoActionData.class, new RootTypeAdapter())
                    .create();
            result = ecoCute.fromJson(json, MultiOffCtrlDoActionData.class);
            isParseSuccess = Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            result = new MultiOffCtrlDoActionData();
            result.setErrorCode(-1);
        }

        return new Pair<>(isParseSuccess, result);
    }

    private static class RootTypeAdapter implements JsonDeserializer<MultiOffCtrlDoActionData> {
        @Override
        public MultiOffCtrlDoActionData deserialize(JsonElement root, Type typeOfT, JsonDeserializationContext context) {
            MultiOffCtrlDoActionData result = new MultiOffCtrlDoActionData();

            JsonArray array = root.getAsJsonArray();
            if (array.size() > 0) {
                JsonObject jArray = array.get(0).getAsJsonObject();
                // An empty array, or a first element whose id is missing or not 1, returns the new
                // object with its error code untouched and no result parsed.
                if (jArray.has("id") && jArray.get("id").getAsInt() == 1) {
                    // The error is stored before the result is parsed, so a reply holding both
                    // keeps the server's error code alongside the parsed status.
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
