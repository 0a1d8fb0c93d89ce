/*
 * Reads an Appliance On setting from a response body into this instance. getData runs Gson with
 * the nested adapter. The adapter walks every array element and deserializes the result of each
 * element whose id is 1. getData then copies that setting onto this object only when it is
 * non-null, and returns true. Exceptions are printed and reported as false.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceOnSetting;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;

/**
 * HTTPレスポンス(Appliance On 設定)を保持するデータクラスです。
 */
public class HomeWorkForgetInfoData extends ResponseParser {
    private ApplianceOnSetting applianceOnSetting;

    public ApplianceOnSetting getApplianceOnSetting() {
        return applianceOnSetting;
    }

    public boolean getData(Context context, String body) {
        try {
            GsonBuilder gson = new GsonBuilder();
            gson.registerTypeAdapter(HomeWorkForgetInfoData.class,
                    new HomeWorkForgetInfoDataTypeAdapter());
            // Gson returns null for an empty body, so reading result.applianceOnSetting then
            // throws NullPointerException, which the catch turns into false.
            HomeWorkForgetInfoData result = gson.create().fromJson(body, HomeWorkForgetInfoData.class);
            ApplianceOnSetting applianceOnSetting = result.applianceOnSetting;
            if (applianceOnSetting != null) {
                // A failed call leaves any earlier setting in place.
                this.applianceOnSetting = applianceOnSetting;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static class HomeWorkForgetInfoDataTypeAdapter implements JsonDeserializer<HomeWorkForgetInfoData> {

        @Override
        public HomeWorkForgetInfoData deserialize(JsonElement json, Type typeOfT,
                                                  JsonDeserializationContext context) {
            JsonArray array = json.getAsJsonArray();
            HomeWorkForgetInfoData homeWorkForgetInfoData = new HomeWorkForgetInfoData();
            // Every element is checked, so with several id 1 entries the last one's result wins.
            // An element without id throws NullPointerException from get("id").getAsInt().
            for (int i = 0; i < array.size(); i++) {
                JsonObject jObj = array.get(i).getAsJsonObject();
                if (jObj.get("id").getAsInt() == 1) {
                    homeWorkForgetInfoData.applianceOnSetting =
                            context.deserialize(jObj.get("result"), ApplianceOnSetting.class);
                }
            }
            return homeWorkForgetInfoData;
        }
    }
}
