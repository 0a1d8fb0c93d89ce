/*
 * Reads the error code from the first entry of a JSON response array when that entry's id is 1.
 * getData returns false only when parsing throws, so an error reply still returns true and is
 * detected through hasErrorCode.
 */
package com.zennolor.jp.hems.app.data.entity;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class AppSetInfo extends ResponseParser {
	private int errorCode = 0;//エラーコード

	public boolean getData(String json) {
		try {
			JsonArrayWrapper array = new JsonArrayWrapper(json);
			JsonObjectWrapper result = ((JsonObjectWrapper)array.get(0));
			if( result.getInt("id") == 1) {
				if(result.hasKey("error")) {
					JsonObjectWrapper error = result.getObject("error");
					errorCode = error.getInt("code");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean hasErrorCode() {
		// An error code of 0 looks the same as no error.
		return errorCode != 0;
	}
}
