/*
 * Parses a JSON array of response objects into a list of notice lists, using Gson with a custom
 * root deserializer. getData registers RootTypeAdapter, so fromJson hands the whole array to it.
 * The adapter appends one deserialized noticeInfo list for each element that has a positive id and
 * a result object. getData returns a pair whose flag says whether any list was appended. It never
 * returns a null data object: a null parse result or any exception gives an empty instance with
 * the flag false.
 */
package com.zennolor.jp.hems.app.data.entity.setting;

import android.util.Pair;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AiSEGNotificationInfo;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AiSEGNotificationInfoData extends ResponseParser {

    /**
     * Holds one inner list per qualifying array element, in array order; because it starts empty,
     * getNoticeInfoList returns an empty list rather than null on the fallback paths.
     */
    private List<List<AiSEGNotificationInfo>> noticeInfoList = new ArrayList<>();

    // first: true when at least one notice list was parsed
    public static Pair<Boolean, AiSEGNotificationInfoData> getData(String jsonString) {
        boolean isShow = false;
        AiSEGNotificationInfoData aiSEGNotificationInfoData;

        try {
            GsonBuilder gson =
                new GsonBuilder()
                    .registerTypeAdapter(AiSEGNotificationInfoData.class, new RootTypeAdapter());
            aiSEGNotificationInfoData = gson.create()
                .fromJson(jsonString, AiSEGNotificationInfoData.class);

            if (aiSEGNotificationInfoData != null) {
                if (aiSEGNotificationInfoData.noticeInfoList != null) {
                    // For example, with elements id 1 without noticeInfo and id 2 with it, one
                    // list is added and the flag becomes true.
                    if(aiSEGNotificationInfoData.noticeInfoList.size() > 0) {
                        isShow = true;
                    }
                }
            } else {
                aiSEGNotificationInfoData = new AiSEGNotificationInfoData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached, for example, when the root JSON is not an array, because getAsJsonArray
            // throws.
            aiSEGNotificationInfoData = new AiSEGNotificationInfoData();
        }

        return Pair.create(isShow, aiSEGNotificationInfoData);
    }

    private static class RootTypeAdapter implements JsonDeserializer<AiSEGNotificationInfoData> {

        @Override
        public AiSEGNotificationInfoData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

            JsonArray array = json.getAsJsonArray();
            int id;
            JsonObject jObject;
            JsonElement jsonResult;
            JsonObject result;

            AiSEGNotificationInfoData parser = new AiSEGNotificationInfoData();
            for (int i=0; i < array.size(); i++) {
                jObject = array.get(i).getAsJsonObject();
                // An element without "id" makes get return null and this call throw, which aborts
                // the whole parse and is caught in getData.
                id = jObject.get("id").getAsInt();
                // Elements with id 0 or a negative id are skipped entirely.
                if (id > 0) {
                    jsonResult = jObject.get("result");
                    if (jsonResult != null) {
                        result = jsonResult.getAsJsonObject();
                        if (result.has("noticeInfo")) {
                            // Going through the context keeps any adapters registered on the same
                            // Gson instance in effect for the list items.
                            List<AiSEGNotificationInfo> aiSEGNotificationInfoList = context.deserialize(result.get("noticeInfo"),
                                    new TypeToken<ArrayList<AiSEGNotificationInfo>>() {
                                    }.getType());
                            parser.noticeInfoList.add(aiSEGNotificationInfoList);
                        }
                    }
                }
            }

            return parser;
        }
    }

    /**
     * Returns the instance's own list, so changes by the caller are visible here.
     */
    public List<List<AiSEGNotificationInfo>> getNoticeInfoList() {
        return this.noticeInfoList;
    }
}
