/*
 * Holds the notification room settings decoded from a JSON response array. deserialize builds a
 * Gson instance with RootTypeAdapter registered for this class, so Gson hands the whole array to
 * the adapter, which decodes the first entry's result into NotificationRoomInfo. The setter lets
 * other parsers fill the same holder directly, without going through the adapter.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.NotificationRoomInfo;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;

public class NotificationRoomInfoData extends ResponseParser {

    private NotificationRoomInfo mNotificationRoomInfo;

    public static NotificationRoomInfoData deserialize(String response) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(NotificationRoomInfoData.class, new RootTypeAdapter());
        Gson gson = builder.create();
        return gson.fromJson(response, NotificationRoomInfoData.class);
    }

    private static class RootTypeAdapter implements JsonDeserializer {

        @Override
        public NotificationRoomInfoData deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
            final NotificationRoomInfoData data = new NotificationRoomInfoData();

            JsonArray jsonArray = json.getAsJsonArray();
            // Only the first element is examined, and only if its id is 1 and it has a result;
            // otherwise the returned object holds null and isValid is false. A root that is not an
            // array makes getAsJsonArray throw.
            if (jsonArray.size() > 0) {
                JsonObject jsonObject = jsonArray.get(0).getAsJsonObject();
                if (jsonObject.has("id") && jsonObject.get("id").getAsInt() == 1
                    && jsonObject.has("result")) {
                    data.setNotificationRoomInfo((NotificationRoomInfo) context.deserialize(jsonObject.get("result"), new TypeToken<NotificationRoomInfo>(){}.getType()));
                }
            }

            return data;
        }
    }

    public NotificationRoomInfo getNotificationRoomInfo() {
        return mNotificationRoomInfo;
    }

    public void setNotificationRoomInfo(NotificationRoomInfo notificationRoomInfo) {
        this.mNotificationRoomInfo = notificationRoomInfo;
    }

    /**
     * True only when both the info and its notice list are non-null.
     */
    public boolean isValid() {

        return mNotificationRoomInfo !=null && mNotificationRoomInfo.getNoticeInfoList()!= null;
    }
}
