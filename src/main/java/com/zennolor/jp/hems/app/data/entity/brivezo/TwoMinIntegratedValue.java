/*
 * Parses the two-minute integrated value response from a character stream with Gson. The static
 * getData registers a custom deserializer that reads the top-level array and decodes the result
 * object of the id 1 entry twice, once as the latest one-minute values and once as the integrated
 * values. It returns a pair whose first element says whether both were decoded and whose second is
 * a non-null instance, empty on failure. clear drops both values, and the getters hand them out
 * wrapped in new weak references.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import com.google.gson.stream.JsonReader;

import android.util.Pair;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.FunctionIntegratedValueResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.Latest1minIntegratedValueResult;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.io.Reader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * ２分間積算値取得時の情報
 *
 */
public class TwoMinIntegratedValue extends ResponseParser {
    
    private FunctionIntegratedValueResult integratedValues = null;

    private Latest1minIntegratedValueResult latestValues = null;
    
    /**
     * Builds the instance by hand, so both fields are filled from one shared result object.
     */
    private static class TwoMinIntegratedValueTypeAdapter implements JsonDeserializer<TwoMinIntegratedValue> {
        @Override
        public TwoMinIntegratedValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)  {
            // getAsJsonArray throws IllegalStateException when the top level is not an array;
            // getData's catch turns that into an empty result.
            JsonArray jsonArray = json.getAsJsonArray();
            TwoMinIntegratedValue ret = new TwoMinIntegratedValue();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jsonObj = jsonArray.get(i).getAsJsonObject();
                // An entry without "id" makes get return null, so the call throws here and aborts
                // the whole parse.
                int id = jsonObj.get("id").getAsInt();
                /* idは integratedValue or latestValue 共通で 1 */
                if (id == 1) {
                    JsonElement resultObj = jsonObj.get("result");
                    // Both types read the same JSON object, and each picks out its own fields; a
                    // later id 1 entry overwrites both.
                    ret.latestValues = context.deserialize(resultObj, Latest1minIntegratedValueResult.class);
                    ret.integratedValues = context.deserialize(resultObj, FunctionIntegratedValueResult.class);
                }
            }
            return ret;
        }
    }

    /**
     * ｊｓｏｎ解析
     */
    public static Pair<Boolean, TwoMinIntegratedValue> getData(Reader reader) {
        TwoMinIntegratedValue ret;
        boolean valuesExists = false;
        try {
            // A fresh Gson is built on each call; fromJson can yield null, e.g. for an empty
            // stream, and the next check handles that case.
            ret = new GsonBuilder()
                    .registerTypeAdapter(TwoMinIntegratedValue.class, new TwoMinIntegratedValueTypeAdapter())
                    .create()
                    .fromJson(new JsonReader(reader), TwoMinIntegratedValue.class);
            if (ret != null) {
                // True only when both sections were decoded; an array without an id 1 entry gives
                // false, with both fields null.
                valuesExists = ret.integratedValues != null && ret.latestValues != null;
            } else {
                ret = new TwoMinIntegratedValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any parse failure the caller still gets a non-null instance, paired with false.
            ret = new TwoMinIntegratedValue();
        }

        return new Pair<>(valuesExists, ret);
    }
    
    public void clear() {
        this.integratedValues = null;
        this.latestValues = null;
    }
    
    /**
     * Each call wraps the current field in a new WeakReference, and get returns null if the field
     * was null. The wrapper does not keep the value reachable on its own, so after clear drops
     * this object's hold, get may return null once garbage collection runs.
     */
    public WeakReference<FunctionIntegratedValueResult> getIntegratedValues() {
        return new WeakReference<>(integratedValues);
    }
    
    public WeakReference<Latest1minIntegratedValueResult> getLatestValues() {
        return new WeakReference<>(latestValues);
    }
}
