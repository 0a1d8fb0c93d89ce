/*
 * Reads the reply to a registration request, looking only at the array element whose id is 1. An
 * error object there records its code and message and ends parsing at once with true. Otherwise
 * the scaleChangedFlag is kept as text, and a value of "1" also builds a ScaleGroup from the
 * result's servers object. getData is true when an error was recorded or the flag was found, and
 * false otherwise.
 */
package com.zennolor.jp.hems.app.data.entity.setting;

import com.zennolor.jp.hems.app.data.entity.bean.auth.ScaleGroup;
import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import org.json.JSONException;

public class AiSEGRegisterInfo extends ResponseParser {

	@SuppressWarnings("unused")
	private static final String TAG = "AiSEGRegisterInfo";
	
	/**
	 * Zero means no error was reported, which hasErrorCode relies on.
	 */
	private int errorCode = 0;
	private String message;
	private String mScaleChangedFlag;
	private ScaleGroup mScaleGroup;
	
	public boolean getData(String response) {
		int checkCount = 0;
		
		try {
			JsonArrayWrapper array = new JsonArrayWrapper(response);
			JsonObjectWrapper jsonResult = null;
			for (int i = 0; i < array.length(); i++) {
				JsonObjectWrapper object = (JsonObjectWrapper) array.get(i);
				int id = object.getInt("id");
				switch (id) {
				// 応答
				case 1:
					// エラー発生
					if (object.hasKey("error")) {
						JsonObjectWrapper error = object.getObject("error");
						errorCode = error.getInt("code");
						message = error.getString("message");
						// Returns true on an error reply as well, so callers must check
						// hasErrorCode before reading scale data.
						return true;
					} 
					// エラーなし
					else {
						JsonObjectWrapper result = object.getObject("result");
						if (result.hasKey("scaleChangedFlag")) {
							// Stored via toString so that the check against "1" works on the text
							// of the value.
							mScaleChangedFlag = result.getValue("scaleChangedFlag").toString();
							// Counted before servers is read, so a later failure there still
							// leaves the result true.
							checkCount++;
						}
						if (mScaleChangedFlag.equals("1")) {
							jsonResult = result.getObject("servers");
							mScaleGroup = new ScaleGroup(jsonResult);
						}
					}
					break;
				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For example, a reply with no id 1 element leaves the count at 0 and gives false.
		if (checkCount < 1) {
			return false;
		} else {
			return true;
		}
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	public String getMessage() {
		return message;
	}
	
	public ScaleGroup getScaleGroup() {
		return mScaleGroup;
	}
	
	/**
	 * Null-safe, so false when getData never found the flag.
	 */
	public boolean isScaleChanged() {
		return (mScaleChangedFlag != null && mScaleChangedFlag.equals("1"));
	}
	
	public boolean hasErrorCode() {
		return errorCode != 0;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AiSEGRegisterInfo [");
		builder.append("errorCode=" + errorCode);
		builder.append(", ");
		builder.append("message=" + message);
		builder.append(", ");
		builder.append("mScaleChangedFlag=" + mScaleChangedFlag);
		builder.append(", ");
		if (mScaleGroup != null) {
			// The scale group's values are labelled mAppFront and mAppCommon in the text.
			builder.append("mAppFront=" + mScaleGroup.getAppFront());
			builder.append(", ");
			builder.append("mAppCommon=" + mScaleGroup.getAppCommon());
			builder.append(", ");
		}
		builder.append("]");
		return builder.toString();
	}
}
