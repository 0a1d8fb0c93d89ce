/*
 * Parses the reply to an action request into a single error code. RootTypeAdapter reads the first
 * element of the response array. When that element's id is 1 and it carries an error object, the
 * adapter converts the object to an int through SceneCtrlCommonData.parseErrorJsonObject;
 * otherwise the code stays 0. getData pairs the result with a flag, and the two is-methods
 * interpret the stored code through SceneCtrlCommonData.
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
import com.zennolor.jp.hems.app.data.entity.control.SceneCtrlCommonData;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;

public class MultiHouchiSetDoActionData extends ResponseParser {

    /**
     * 0 when no error object is present, -1 when getData could not parse the response, and
     * otherwise whatever parseErrorJsonObject returns.
     */
    private int errorCode;

    public static Pair<Boolean, MultiHouchiSetDoActionData> getData(String httpResponse) {
        Boolean success = Boolean.FALSE;
        MultiHouchiSetDoActionData response;
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(MultiHouchiSetDoActionData.class, new RootTypeAdapter())
                    .create();
            response = gson.fromJson(httpResponse, MultiHouchiSetDoActionData.class);
            // The flag only means Gson did not throw; an error reply still counts as parsed, so
            // callers use isSuccess for the outcome.
            success = Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            response = new MultiHouchiSetDoActionData();
            // Gives a parse failure a code distinct from the default 0 that the is-methods
            // receive.
            response.errorCode = -1;
        }


        return new Pair<>(success, response);
    }

    public boolean isAiSEGBeingUsedOrFailedDownload() {
        return SceneCtrlCommonData.isAiSEGBeingUsedOrFailedDownload(errorCode);
    }

    public boolean isSuccess() {
        return SceneCtrlCommonData.isSuccess(errorCode);
    }

    private static class RootTypeAdapter implements JsonDeserializer<MultiHouchiSetDoActionData> {
        @Override
        public MultiHouchiSetDoActionData deserialize(JsonElement jsonElement,
                                                      Type type,
                                                      final JsonDeserializationContext context) {
            MultiHouchiSetDoActionData parent = new MultiHouchiSetDoActionData();

            JsonArray jsonArray = jsonElement.getAsJsonArray();
            if (jsonArray.size() > 0) {
                JsonObject object = jsonArray.get(0).getAsJsonObject();
                // A reply without an error object leaves errorCode at 0; for example
                // [{"id":1,"result":{}}] gives 0.
                if (object.has("id") && object.get("id").getAsInt() == 1
                        && object.has("error")) {
                    JsonObject error = object.getAsJsonObject("error");
                    parent.errorCode = SceneCtrlCommonData.parseErrorJsonObject(error);
                }
            }
            return parent;
        }
    }
}
