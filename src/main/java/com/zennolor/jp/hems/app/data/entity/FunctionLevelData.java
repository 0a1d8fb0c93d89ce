/*
 * Parses the function level and the server replacement status from a JSON response array, and
 * provides bit tests for a function-level value. getData looks for the entry with id 1. An error
 * object there stores its code and message, while a result holding both functionLevel and
 * replaceStatus fills mFunctionLevel and a ReplaceInfo. The static is* methods test the AISEG_*
 * bits of a level.
 */
package com.zennolor.jp.hems.app.data.entity;

import com.zennolor.jp.hems.app.data.entity.bean.auth.ScaleGroup;
import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import org.json.JSONException;

public class FunctionLevelData extends ResponseParser {
	@SuppressWarnings("unused")
	private static final String		TAG				= FunctionLevelData.class.getSimpleName();
	private int						errorCode		= 0;
	private String					message;
	private Integer					mFunctionLevel  = null;
	private ReplaceInfo 			mReplaceInfo 	= null;

	/**
	 * Example: value 5 (binary 0101) counts as both existing and type 2, while 2 alone counts only
	 * as supported.
	 */
	public static boolean isAiSEGExists(int value) {
		return (value & AISEG_EXISTS) != 0;
	}

	public static boolean isAiSEGType2(int value) {
		return (value & AISEG_TYPE2) != 0;
	}

	/**
	 * True when either the type-2 or the type-3 bit is set, for example for 4, 8 or 12.
	 */
	public static boolean isAiSEGType2Higher(int value) {
		return (value & (AISEG_TYPE2 | AISEG_TYPE3)) != 0;
	}

	public static boolean isAiSEGType3(int value) {
		return (value & AISEG_TYPE3) != 0;
	}

	public static boolean isSupportedAiSEG(int value) {
		return (value & AISEG_SUPPORTED) != 0;
	}


	public static int AISEG_EXISTS 		= Integer.parseInt("0001", 2);

	public static int AISEG_SUPPORTED 	= Integer.parseInt("0010", 2);
	public static int AISEG_TYPE2 		= Integer.parseInt("0100", 2);
	public static int AISEG_TYPE3 		= Integer.parseInt("1000", 2);

	/**
	 * getData builds it from the servers' front and common entries; the public no-arg constructor
	 * gives the migrated status with both servers null.
	 */
	public static class ReplaceInfo {

		public static Integer REPLACE_STATUS_MIGRATED 		= 0;
		public static Integer REPLACE_STATUS_NOT_MIGRATED 	= 1;

		private Integer	mReplaceStatus = 0;
		private String	mAppFront;
		private String	mAppCommon;

		ReplaceInfo(Integer replaceStatus , String appFront, String appCommon) {
			mReplaceStatus = replaceStatus;
			mAppFront = appFront;
			mAppCommon = appCommon;
		}

		public ReplaceInfo() {
			mReplaceStatus = REPLACE_STATUS_MIGRATED;
			mAppFront = null;
			mAppCommon = null;
		}

		public String getAppCommon() {
			return mAppCommon;
		}

		public String getAppFront() {
			return mAppFront;
		}

		public Integer getReplaceStatus() {
			return mReplaceStatus;
		}
	}

	/**
	 * An error entry returns true at once, so callers must check hasErrorCode as well as the
	 * result, and a result missing either key returns false. Otherwise, true requires at least one
	 * accepted id 1 entry. Any exception is printed and the count reached so far decides the
	 * result, and later id 1 entries overwrite earlier ones.
	 */
	public boolean getData(String json) {
		int dataCount = 0;

		try {
			JsonArrayWrapper array = new JsonArrayWrapper(json);
			for (int i = 0; i < array.length(); i++) {
				JsonObjectWrapper result = (JsonObjectWrapper) array.get(i);
				if(result.getInt("id") == 1) {
					// エラーコードが無いかチェック
					if(result.hasKey("error")) {
						// エラー応答で終了
						JsonObjectWrapper error = result.getObject("error");
						errorCode = error.getInt("code");
						message = error.getString("message");
						return true;
					} else {
						JsonObjectWrapper results = result.getObject("result");
						if(results.hasKey("functionLevel") && results.hasKey("replaceStatus")) {
							// 負の値の functionLevel は設定しない
							int functionLevel = results.getInt("functionLevel");
							// A negative level leaves mFunctionLevel at its previous value, null
							// by default.
							if(functionLevel >= 0) {
								mFunctionLevel = functionLevel;
							}

							Integer replaceStatus = results.getInt("replaceStatus");
							// Without "servers", both server strings in the ReplaceInfo are null.
							ScaleGroup scaleGroup = (results.hasKey("servers")) ?
									new ScaleGroup(results.getObject("servers"))
									: null;
							String 		appFront	= (null == scaleGroup) ? null : scaleGroup.getAppFront();
							String 		appCommon	= (null == scaleGroup) ? null : scaleGroup.getAppCommon();
							mReplaceInfo =  new ReplaceInfo(replaceStatus, appFront, appCommon);

							dataCount++;
						} else {
							// それ以外は不明
							return false;
						}
					}
				}
			}
		} catch (JSONException e) {
			// そのまま終了
			e.printStackTrace();
		} catch (Exception e) {
			// そのまま終了
			e.printStackTrace();
		}
		return (dataCount >= 1);
	}


	public Integer getFunctionLevel() {
		return mFunctionLevel;
	}

	public ReplaceInfo getReplaceInfo() {
		return mReplaceInfo;
	}

	public boolean hasErrorCode() {
		return errorCode != 0;
	}

	@Override
	public String toString() {
		// Prints null for the replace fields while getData has not stored mReplaceInfo.
		return "FunctionLevel ["
				+ "errorCode=" + errorCode + ", "
				+ "message=" + message + ", "
				+ "mFunctionLevel=" + mFunctionLevel	+ ", "
				+ "mReplaceStatus=" + ((null == mReplaceInfo) ? null : mReplaceInfo.getReplaceStatus()) + ", "
				+ "mAppFront=" + ((null == mReplaceInfo) ? null : mReplaceInfo.getAppFront()) + ", "
				+ "mAppCommon=" + ((null == mReplaceInfo) ? null : mReplaceInfo.getAppCommon()) + ", "
				+ "]";
	}
}
