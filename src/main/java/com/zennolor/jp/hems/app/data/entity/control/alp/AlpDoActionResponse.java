/*
 * Parses the reply to an ALP control action into two strings, an HTTP-style result and a status
 * code, and judges success from them. getResponseData runs Gson with RootTypeAdapter, then isValid
 * combines isHttpStatusOk and hasError. hasError goes through getStatus, which substitutes an
 * error code when none was parsed. Callers receive a pair of that verdict and the parsed object.
 */
package com.zennolor.jp.hems.app.data.entity.control.alp;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennolor.jp.hems.app.data.entity.control.ControlDoActionData;

import java.lang.reflect.Type;

public class AlpDoActionResponse extends ControlDoActionData {

    //    responseResult 応答コード（正常時：200）
    private static final String RESULT_OK = "200";

    //    responseCode 詳細ステータス
    private static final String  STATUS_S00= "S00";

    /**
     * Compared against "200" by isHttpStatusOk.
     */
    private String responseResult;
    /**
     * After parsing this may hold the first switch's code instead of the overall one.
     */
    private String responseCode; // S00 or E..

    private static final String CODE_ERROR_PREFIX = "E";

    /**
     * Any exception, for instance a missing responseResult key making get return null, yields an
     * empty response and false. That empty object also reports an error, because getStatus falls
     * back to E00.
     */
    public static Pair<Boolean, AlpDoActionResponse> getResponseData(String json) {

        AlpDoActionResponse result;
        Boolean isValidResult = Boolean.FALSE;
        try {
            result = new GsonBuilder()
                    .registerTypeAdapter(AlpDoActionResponse.class, new AlpDoActionResponse.RootTypeAdapter())
                    .create().fromJson(json, AlpDoActionResponse.class);
            isValidResult = isValid(result);

        } catch (Exception e) {
            e.printStackTrace();
            result = new AlpDoActionResponse();
        }
        return new Pair<>(isValidResult, result);
    }

    /**
     * The reply is invalid when it is null, when responseResult is anything other than "200", or
     * when the status is empty or starts with E.
     */
    private static boolean isValid(AlpDoActionResponse result) {
        if (result != null) {
            if (result.isHttpStatusOk() && !result.hasError()) {
                return true;
            }
        }
        return false;
    }


    private static class RootTypeAdapter implements JsonDeserializer<AlpDoActionResponse> {
        @Override
        public AlpDoActionResponse deserialize(JsonElement root, Type typeOfT, JsonDeserializationContext context) {
            AlpDoActionResponse result = new AlpDoActionResponse();

            JsonArray array = root.getAsJsonArray();
            if (array.size() > 0) {
                JsonObject jArray = array.get(0).getAsJsonObject();
                //id(1固定）
                if (jArray.has("id") && jArray.get("id").getAsInt() == 1) {
                    if (jArray.has("result")) {
                        JsonObject resultNode = jArray.get("result").getAsJsonObject();

                        // Both keys are required. If either is absent, get returns null and the
                        // call throws, which getResponseData catches.
                        result.responseResult = resultNode.get("responseResult").getAsString();
                        result.responseCode = resultNode.get("responseCode").getAsString();


                        // When the overall code is S00, the first switch's own code replaces it. A
                        // switch code starting with E therefore surfaces through hasError even
                        // though the request as a whole succeeded. An empty switches array keeps
                        // S00; a missing switches key throws.
                        if (result.responseCode.equals(STATUS_S00)) {
                            JsonArray switches = resultNode.get("switches").getAsJsonArray();
                            if (switches.size() > 0) {
                                result.responseCode = switches.get(0).getAsJsonObject().get("responseCode").getAsString();
                            }
                        }
                    }
                }
            }
            return result;
        }
    }



    @Override
    public String getStatus() {
        // A missing code is reported as E00, so an unparsed reply never reads as success.
        return responseCode != null ? responseCode : CODE_ERROR_PREFIX + "00";
    }

    @Override
    public boolean hasError() {
        return hasError(getStatus());
    }

    @Override
    public boolean hasError(String status) {
        // Any empty status, or one starting with E, is an error; everything else, S00 included,
        // counts as success.
        return TextUtils.isEmpty(status) || status.startsWith(CODE_ERROR_PREFIX);
    }

    @Override
    public boolean isHttpStatusOk() {
        return RESULT_OK.equals(responseResult);
    }
}
