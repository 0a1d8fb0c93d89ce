/*
 * Reads a removal code and its validity date from the array element with id 1, using org.json.
 * Each element's id and result are read inside their own try. A failure there stores that id in
 * mOptError and returns false at once. A top-level parse failure is only printed and gives false
 * through the unchanged count.
 */
package com.zennolor.jp.hems.app.data.entity.setting;

import android.content.Context;

import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemovalCodeResult extends ResponseParser {
	
	private String removalCode;
	private String removalCodeValidDate;
	
	/**
	 * 照会したJSONから、情報をセット
	 * @return 取得成功 = true, 取得失敗 = false;
	 */
	public boolean getData(Context context, String JSONString) {
		int checkCount = 0;
		
		try {
			JSONArray array = new JSONArray(JSONString);
			
			for (int i = 0; i < array.length(); i++) {
				int id = 0;
				try {
					id = ((JSONObject) array.get(i)).getInt("id");
					// Read before the switch, so an element of any id without a result object
					// fails the whole call.
					JSONObject jsonResult = ((JSONObject) array.get(i)).getJSONObject("result");
					switch (id) {
					case 1:
						removalCode = jsonResult.getString("removalCode");
						removalCodeValidDate = jsonResult.getString("removalCodeValidDate");
						checkCount++;
						break;
					default:
						break;
					}
				} catch (Exception e) {
					// For example, an id 1 element without removalCode gives "00001", and a
					// failure in reading the id gives "00000".
					mOptError = String.format(Locale.ENGLISH,"%05d", id);
					e.printStackTrace();
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// True only once an id 1 element supplied both values.
		if (checkCount < 1) {
			return false;
		} else {
			return true;
		}
	}
	
	public String getRemovalCode() {
		return removalCode;
	}
	
	public String getRemovalCodeValidDate() {
		return removalCodeValidDate;
	}
}
