/*
 * Parses a firmware force-update response into one error code, so callers can tell success (code
 * 0) from the rejection code -32011. getData builds a Gson instance with RootTypeAdapter
 * registered and returns a Pair: whether parsing ran without an exception, and the parsed
 * instance. The adapter looks only at the first element of the root array, and it reads the error
 * code only when that element has id 1 and an error member.
 */
package com.zennolor.jp.hems.app.data.entity.home;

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

public class FirmForceUpdateData extends ResponseParser {

    private static final int ERR_CODE_AISEG_FIRM_UPDATE_USED_OR_FAILED = -32011;

    /**
     * Stays 0 unless the first element has id 1 and an error member, so a response with no error
     * object also counts as success.
     */
    private int errorCode;

    public boolean isAiSEGFirmUpdateUsedOrFailed() {
        return errorCode == ERR_CODE_AISEG_FIRM_UPDATE_USED_OR_FAILED;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }


    static class RootTypeAdapter implements JsonDeserializer<FirmForceUpdateData> {
        @Override
        public FirmForceUpdateData deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
            FirmForceUpdateData parsed = new FirmForceUpdateData();
            // getAsJsonArray throws if the root is not an array; getData catches this and reports
            // it through the Pair's first value.
            JsonArray rootArray = json.getAsJsonArray();
            if (rootArray.size() > 0) {
                JsonObject obj = rootArray.get(0).getAsJsonObject();
                // Any other id, and every element after the first, leaves errorCode at 0.
                if (obj.has("id") && obj.get("id").getAsInt() == 1) {
                    if (obj.has("error")) {
                        parsed.errorCode = SceneCtrlCommonData.parseErrorJsonObject(obj.getAsJsonObject("error"));
                    }
                }
            }
            return parsed;
        }
    }

    public static Pair<Boolean, FirmForceUpdateData> getData(String jsonStr) {
        FirmForceUpdateData parsed;
        boolean result = true;
        try {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.registerTypeAdapter(FirmForceUpdateData.class, new RootTypeAdapter()).create();
            parsed = gson.fromJson(jsonStr, FirmForceUpdateData.class);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback instance also has errorCode 0, so its isSuccess returns true; callers
            // must check Pair.first to detect a parse failure.
            result = false;
            parsed = new FirmForceUpdateData();
        }
        return Pair.create(result, parsed);
    }
}
