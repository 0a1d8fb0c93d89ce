/*
 * Parses the response to an EV charging operation into a single error code, and answers success
 * questions by passing that code to SceneCtrlCommonData. The pair from getData reports only
 * whether parsing completed. Whether the operation itself worked is decided afterwards by
 * isSuccess or isAiSEGBeingUsedOrFailedDownload.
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

/**
 * EV充電の操作実行のレスポンスデータを定義する。
 */
public class EvChargingDoActionData extends ResponseParser {
	/**
	 * Stays 0 when the first element has no error object, and is set to -1 when parsing throws.
	 */
	private int errorCode;

	public static Pair<Boolean, EvChargingDoActionData> getData(String responseBody) {
		Boolean success = false;
		EvChargingDoActionData scene;
		try {
			GsonBuilder builder = new GsonBuilder();
			builder.registerTypeAdapter(EvChargingDoActionData.class, new RootTypeAdapter());
			Gson gson = builder.create();
			scene = gson.fromJson(responseBody, EvChargingDoActionData.class);
			// Set true for any body that parses, including one with an error object, so callers
			// must still check isSuccess.
			success = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			scene = new EvChargingDoActionData();
			scene.errorCode = -1;
		}
		return new Pair<>(success, scene);
	}

	/**
	 * 制御がうまくいったか否かの判定
	 * @return true　成功 false 失敗
	 */
	public boolean isSuccess(){
		return SceneCtrlCommonData.isSuccess(errorCode);
	}

	/**
	 * AiSEG使用中 又は ダウンロード失敗の判定
	 */
	public boolean isAiSEGBeingUsedOrFailedDownload(){
		return SceneCtrlCommonData.isAiSEGBeingUsedOrFailedDownload(errorCode);
	}

	private static class RootTypeAdapter implements JsonDeserializer<EvChargingDoActionData> {

		@Override
		public EvChargingDoActionData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
			EvChargingDoActionData scene = new EvChargingDoActionData();
			JsonArray jsonElement = json.getAsJsonArray();
			if (jsonElement.size() > 0) {
				JsonObject object = jsonElement.get(0).getAsJsonObject();
				if (object.has("id") &&
						object.get("id").getAsInt() == 1 &&
						object.has("error")) {
					// The error member must be a JSON object; any other shape throws here, and
					// getData then falls back to code -1.
					JsonObject jsonScene = object.getAsJsonObject("error");
					scene.errorCode = SceneCtrlCommonData.parseErrorJsonObject(jsonScene);
				}
			}

			return scene;
		}
	}
}
