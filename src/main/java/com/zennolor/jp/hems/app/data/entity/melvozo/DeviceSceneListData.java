/*
 * Parses the scene-list response shown in the class comment. RootTypeAdapter reads the first array
 * element and, when its id is 1, deserializes result.deviceInfo into a list of DeviceIconInfo.
 * getData pairs the parsed instance with a success flag and logs it.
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
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.DeviceIconInfo;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import app.util2.AppLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 機器のシーン一覧を取得する。
 *
 * [ {
 * "id" : "1",
 * "result" : {
 *     "deviceInfo" : [ ... ]
 *     }
 * } ]
 */
public class DeviceSceneListData extends ResponseParser {

	/**
	 * Starts as an empty list, so a response without a deviceInfo key still yields success true
	 * with no entries. Only a deserialized null, such as a JSON null value, makes the flag false.
	 */
	private List<DeviceIconInfo> deviceInfo = new ArrayList<>();

	public static Pair<Boolean, DeviceSceneListData> getData(String responseBody) {
		Boolean success = false;
		DeviceSceneListData result;
		try {
			GsonBuilder builder = new GsonBuilder();
			builder.registerTypeAdapter(DeviceSceneListData.class,new RootTypeAdapter());
			Gson gson = builder.create();
			result = gson.fromJson(responseBody, DeviceSceneListData.class);
			// If fromJson returns null, as for an empty body, reading result.deviceInfo throws and
			// the catch supplies an empty instance with success false.
			success = result.deviceInfo != null;
		} catch (Exception ex) {
			ex.printStackTrace();
			result = new DeviceSceneListData();
		}
        AppLog.info(DeviceSceneListData.class.getSimpleName(), "getData: " + result);
        return new Pair<>(success, result);
	}

	public List<DeviceIconInfo> getDeviceInfo() {
		return deviceInfo;
	}

	private static class RootTypeAdapter implements JsonDeserializer<DeviceSceneListData>{

		@Override
		public DeviceSceneListData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
			DeviceSceneListData scene = new DeviceSceneListData();
			JsonArray jsonElement = json.getAsJsonArray();
			if (jsonElement.size() > 0) {
				JsonObject object = jsonElement.get(0).getAsJsonObject();
				// getAsInt accepts both the number 1 and the string "1" shown in the class
				// comment.
				if (object.has("id") &&
						object.get("id").getAsInt() == 1 &&
						object.has("result")) {
					JsonObject jsonScene = object.getAsJsonObject("result");
					if (jsonScene != null) {
						if (jsonScene.has("deviceInfo")) {
							scene.deviceInfo = context.deserialize(jsonScene.get("deviceInfo"), new TypeToken<ArrayList<DeviceIconInfo>>(){}.getType());
						}
					}
				}
			}

			return scene;
		}
	}
}
