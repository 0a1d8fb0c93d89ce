/*
 * Turns a response array into a holder for one HousingAlarmCacheStatusInfoBean. getData builds a
 * Gson instance whose only custom adapter is RootTypeAdapter. That adapter inspects the first
 * array element and hands its result object to Gson's default binding for the bean. A failed parse
 * or a null result is replaced by an empty instance, so the caller never gets null and uses
 * isValid to tell whether usable data arrived.
 */
package com.zennolor.jp.hems.app.data.entity.melvozo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.HousingAlarmCacheStatusInfoBean;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;

import app.util2.AppLog;

public class HousingAlarmCacheStatusInfoData extends ResponseParser {

    /**
     * Stays null unless the first array element has id 1 and a result object; isValid depends on
     * it.
     */
    private HousingAlarmCacheStatusInfoBean housingAlarmCacheStatusInfo;

    public static HousingAlarmCacheStatusInfoData getData(String httpResponse) {
        HousingAlarmCacheStatusInfoData response;
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(HousingAlarmCacheStatusInfoData.class, new RootTypeAdapter())
                    .create();
            // Gson returns null for null input; that case and every thrown exception, such as
            // non-array or malformed JSON, fall back to an empty instance.
            response = gson.fromJson(httpResponse, HousingAlarmCacheStatusInfoData.class);
            if (response == null) {
                response = new HousingAlarmCacheStatusInfoData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = new HousingAlarmCacheStatusInfoData();
        }
        AppLog.info(HousingAlarmCacheStatusInfoData.class.getSimpleName(), "getData: " + response);
        return response;
    }

    public HousingAlarmCacheStatusInfoBean getHousingAlarmCacheStatusInfo() {
        return housingAlarmCacheStatusInfo;
    }

    private static class RootTypeAdapter implements JsonDeserializer<HousingAlarmCacheStatusInfoData> {
        @Override
        public HousingAlarmCacheStatusInfoData deserialize(JsonElement jsonElement,
                                                           Type type,
                                                           final JsonDeserializationContext context) {
            HousingAlarmCacheStatusInfoData parent = new HousingAlarmCacheStatusInfoData();

            // Throws when the top level is not an array, and getData catches it.
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            if (jsonArray.size() > 0) {
                JsonObject object = jsonArray.get(0).getAsJsonObject();
                // Only element 0 is read; for example [{"id":2,"result":{}}] yields an empty
                // parent.
                if (object.has("id") && object.get("id").getAsInt() == 1
                        && object.has("result")) {
                    JsonObject result = object.getAsJsonObject("result");
                    if (result != null) {
                        // context.deserialize binds the bean with the default reflective rules,
                        // because the custom adapter is registered only for this outer class.
                        parent.housingAlarmCacheStatusInfo = context.deserialize(result,
                                new TypeToken<HousingAlarmCacheStatusInfoBean>() {
                                }.getType());
                    }
                }
            }

            return parent;
        }
    }

    /**
     * True only when the bean exists and carries parent group info, so the empty fallback from
     * getData returns false.
     */
    public boolean isValid() {
        return housingAlarmCacheStatusInfo != null && housingAlarmCacheStatusInfo.getParentGroupInfo() != null;
    }
}
