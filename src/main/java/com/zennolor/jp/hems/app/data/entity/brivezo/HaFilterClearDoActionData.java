/*
 * Parses the response to a filter clear request into an error code and judges success through
 * SceneCtrlCommonData.isSuccess. getData runs Gson with RootTypeAdapter. The adapter reads the
 * first array element and, when its id is 1 and it carries an error object, stores the code parsed
 * from that object. The first value of the returned pair tells whether parsing finished; on
 * failure the data holds errorCode -1.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zennolor.jp.hems.app.data.entity.control.SceneCtrlCommonData;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;

/**
 * HTTPレスポンス(HA連携フィルター クリア実行 結果)を保持するデータクラスです。
 */
public class HaFilterClearDoActionData extends ResponseParser {
    /**
     * Stays 0 when the response has no error object; getData sets it to -1 after a parse failure.
     */
    private int errorCode;

    @NonNull
    public static Pair<Boolean, HaFilterClearDoActionData> getData(@NonNull String body) {
        HaFilterClearDoActionData data;
        boolean result = false;
        try {
            GsonBuilder gson = new GsonBuilder();
            gson.registerTypeAdapter(HaFilterClearDoActionData.class, new RootTypeAdapter());
            data = gson.create().fromJson(body, HaFilterClearDoActionData.class);
            // An empty body makes Gson return null. Throwing here routes that case to the same
            // fallback as a malformed body.
            if (data == null) {
                throw new JsonParseException("Empty response body");
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            data = new HaFilterClearDoActionData();
            // Marks the parse failure so isSuccess judges -1 rather than the default 0.
            data.errorCode = -1;
        }
        return new Pair<>(result, data);
    }

    public boolean isSuccess() {
        return SceneCtrlCommonData.isSuccess(errorCode);
    }

    private static class RootTypeAdapter implements JsonDeserializer<HaFilterClearDoActionData> {
        @Override
        public HaFilterClearDoActionData deserialize(JsonElement json, Type typeOfT,
                                                     JsonDeserializationContext context) {
            HaFilterClearDoActionData data = new HaFilterClearDoActionData();

            JsonArray array = json.getAsJsonArray();
            if (array.size() > 0) {
                JsonObject jo = array.get(0).getAsJsonObject();

                if (jo.has("id") && jo.get("id").getAsInt() == 1) {
                    // A response with id 1 but no error object leaves errorCode at 0.
                    if (jo.has("error")) {
                        JsonObject error = jo.getAsJsonObject("error");
                        data.errorCode = SceneCtrlCommonData.parseErrorJsonObject(error);
                    }
                }
            }
            return data;
        }
    }
}
