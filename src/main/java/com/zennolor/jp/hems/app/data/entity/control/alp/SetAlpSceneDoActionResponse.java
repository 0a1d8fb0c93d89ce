/*
 * Parses the response to a scene action request. It reads responseCode and responseResult from the
 * "result" of the first array entry, which must have id 1. getData reports the call valid only
 * when the result is "200" and the code is non-empty and does not start with "E". Any exception
 * while parsing gives false and an empty response.
 */
package com.zennolor.jp.hems.app.data.entity.control.alp;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;

public class SetAlpSceneDoActionResponse extends ResponseParser {
    private static final String RESULT_OK = "200";
    private static final String CODE_ERROR_PREFIX = "E";
    private String responseCode;
    private String responseResult;

    /**
     * Takes only the first array entry; any further entries are ignored, and a mismatched id
     * leaves both fields null, which isValid then rejects.
     */
    private static class RootTypeAdapter implements JsonDeserializer<SetAlpSceneDoActionResponse> {
        @Override
        public SetAlpSceneDoActionResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            SetAlpSceneDoActionResponse responseData = new SetAlpSceneDoActionResponse();
            JsonArray jsonArrayResponse = json.getAsJsonArray();
            if(jsonArrayResponse.size() > 0) {
                JsonObject alp_scenes = jsonArrayResponse.get(0).getAsJsonObject();
                if(alp_scenes.has("id") && alp_scenes.get("id").getAsInt() == 1 && alp_scenes.has("result")) {
                    JsonObject result = alp_scenes.getAsJsonObject("result");
                    // A result missing either key makes get return null and this call throw, which
                    // getData turns into an empty, invalid response.
                    responseData.responseCode = result.get("responseCode").getAsString();
                    responseData.responseResult = result.get("responseResult").getAsString();
                }
            }

            return responseData;
        }
    }

    public static Pair<Boolean, SetAlpSceneDoActionResponse> getData(String response_json) {
        Boolean isDataValid = false;
        SetAlpSceneDoActionResponse responseData;

        try {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(SetAlpSceneDoActionResponse.class, new SetAlpSceneDoActionResponse.RootTypeAdapter());
            Gson gson = builder.create();
            responseData = gson.fromJson(response_json, SetAlpSceneDoActionResponse.class);
            isDataValid = isValid(responseData);
        } catch (Exception e) {
            e.printStackTrace();
            responseData = new SetAlpSceneDoActionResponse();
        }

        return new Pair<>(isDataValid, responseData);
    }

    /**
     * Example: result "200" with code "S00" is valid, "200" with "E10" is not, and "500" with
     * "S00" is not.
     */
    private static boolean isValid(SetAlpSceneDoActionResponse responseData) {
        return responseData != null
                && responseData.isHttpStatusOk()
                && !responseData.hasError();
    }

    public boolean hasError() {
        return hasError(getStatus());
    }

    /**
     * Any code not starting with "E" passes here, including one other than "S00".
     */
    public boolean hasError(String status) {
        return TextUtils.isEmpty(status) || status.startsWith(CODE_ERROR_PREFIX);
    }

    public String getResponseResult() {
        return responseResult;
    }

    public String getStatus() {
        return responseCode != null ? responseCode : "";
    }

    public boolean isHttpStatusOk() {
        return RESULT_OK.equals(responseResult);
    }
}
