/*
 * Turns an AIR watching notice response into an AirWatchingInfo held by this class. deserialize
 * registers RootTypeAdapter with Gson, and exceptions from parsing reach the caller because there
 * is no catch. The adapter reads only the first array element, and maps its result object onto
 * AirWatchingInfo when its id is 1. isValid tells callers whether usable notice data came back.
 */
package com.zennolor.jp.hems.app.data.entity.setting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.setting.AirWatchingInfo;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;

/**
 * AIR見守りお知らせ情報を保持するJavaBeanです。
 */
public class AirWatchingInfoData extends ResponseParser {

	/**
	 * Remains null unless the adapter found a result in the first element.
	 */
	private AirWatchingInfo mAirWatchingInfo;
	
	public static AirWatchingInfoData deserialize(String JSONString) {

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(AirWatchingInfoData.class, new RootTypeAdapter());
		Gson gson = gsonBuilder.create();
		return gson.fromJson(JSONString, AirWatchingInfoData.class);
    }
	
	
	private static class RootTypeAdapter implements JsonDeserializer<AirWatchingInfoData> {
		@Override
		public AirWatchingInfoData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
			AirWatchingInfoData parser = new AirWatchingInfoData();
			JsonObject jObject;
			JsonArray array = json.getAsJsonArray();
			// Elements after the first are ignored, and an empty array gives an instance with no
			// info.
			if (array.size() > 0) {
				jObject = array.get(0).getAsJsonObject();
				// The has check comes first so that a missing id does not throw.
				if (jObject.has("id") && jObject.get("id").getAsInt() == 1) {
					if (jObject.has("result")) {
						AirWatchingInfo airWatchingInfo = context.deserialize(jObject.get("result"),
								new TypeToken<AirWatchingInfo>() {
								}.getType());
						parser.setAirWatchingInfo(airWatchingInfo);
					}
				}
			}
			return parser;
		}
	}

	public AirWatchingInfo getAirWatchingInfo() {
		return this.mAirWatchingInfo;
	}

	public void setAirWatchingInfo(AirWatchingInfo mAirWatchingInfo) {
		this.mAirWatchingInfo = mAirWatchingInfo;
	}

	/**
	 * True only when both the info and its notice list were deserialized.
	 */
	public boolean isValid() {
		return (this.mAirWatchingInfo != null && this.mAirWatchingInfo.getNoticeInfoList() != null);
	}

}
