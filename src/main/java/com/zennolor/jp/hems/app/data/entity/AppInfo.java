/*
 * Parses a batched JSON response, an array of entries keyed by "id", into the home's option flags,
 * measurement circuits, smart meter details and appliance list. getData fills the fields and
 * counts the entries it accepts; the getters read those fields afterwards and return defaults
 * until a call has set them. Circuits are stored as CircuitDetail inner objects, and the nested
 * comparator orders them by the number found in each circuit number.
 */
package com.zennolor.jp.hems.app.data.entity;

import com.zennolor.jp.hems.app.data.entity.bean.eco.SmartMeterInfo;
import com.zennolor.jp.hems.app.data.entity.bean.setting.ConnectAppliancesMasterResult;
import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

import app.eco.EcoConnectStatus;

import net.arnx.jsonic.JSON;

import org.json.JSONObject;

public class AppInfo extends ResponseParser {
	private String mCmpUserId;
	/** 発電オプション有無 */
	public boolean mCreateElect = false;
	/**
	 * Filled from id 2 entries; getData appends to it without clearing it first.
	 */
	public ArrayList<CircuitDetail> mCircutes = new ArrayList<>();
	/** 家電情報一覧 */
	public ConnectAppliancesMasterResult mConectAppliancesMaster = new ConnectAppliancesMasterResult();
	/** 空気質（空気環境センサーオプション）有無 */
	private boolean mAirQuarity = false;
	/** 水道管理（水流センサーオプション）有無 */
	private boolean mWaterSetting = false;
	/** ガス管理（ガスセンサーオプション）有無 */
	private boolean mGasSetting = false;
	private EcoConnectStatus mEcoConnectStatus = EcoConnectStatus.NONE;
	private boolean mSmartMeter = false;
	/** 計測単位 */
	private int mMeasurementUnit = 0;
	/** 発電サービスのご登録有無 */
	private Boolean mGeneCharge = null;
	/** EVインフラ（有無） */
	private boolean mEvSetting = false;
	private HomeInfo mHomeInfo = null;
	private SmartMeterInfo mSmartMeterInfo;

	/**
	 * Inner, non-static class, so each instance belongs to an AppInfo; createCircuteInfo builds
	 * one for this object.
	 */
	public class CircuitDetail {
		/**
		 * 回路番号
		 */
		public String mCircuitNo;
		/**
		 * 回路名称
		 */
		public String mName;
		public String mPlaceName;
	}

	public static class AppInfoCircuteDetailComparator implements Comparator<AppInfo.CircuitDetail> {
		private ORDER_KYE mKey = ORDER_KYE.CIRCUIT_NO;
		private boolean mIsAscending = true;

		public enum ORDER_KYE {
			CIRCUIT_NO
		}

		@Override
		public int compare(CircuitDetail o1, CircuitDetail o2) {
			switch (mKey) {
				case CIRCUIT_NO:
					return circuitNoCompare(o1, o2, mIsAscending);
				default:
					return circuitNoCompare(o1, o2, mIsAscending);
			}
		}

		public AppInfoCircuteDetailComparator(ORDER_KYE key, boolean isAscending) {
			mKey = key;
			mIsAscending = isAscending;
		}

		/**
		 * Compares the numbers taken from the digits of each circuit number. Example in ascending
		 * order: "ct2" gives 2 and "ct10" gives 10, so "ct2" comes first; descending order
		 * reverses this.
		 */
		private int circuitNoCompare(CircuitDetail o1, CircuitDetail o2, boolean isAscending) {
			int o1Index = convtStr2IntOfCircuitNo(o1.mCircuitNo, isAscending);
			int o2Index = convtStr2IntOfCircuitNo(o2.mCircuitNo, isAscending);

			if (o1Index > o2Index) {
				return (isAscending) ? 1 : -1;
			} else if (o1Index == o2Index) {
				return 0;
			} else {
				return (!isAscending) ? 1 : -1;
			}
		}

		/**
		 * Every non-digit is removed before parsing, so "ct1a2" reads as 12. A value with no
		 * digits parses as "" and throws, as does a digit run too large for an int; the fallback
		 * then places it last in either order, using MAX_VALUE for ascending and MIN_VALUE for
		 * descending. A null circuit number throws from replaceAll, which this catch does not
		 * handle.
		 */
		private int convtStr2IntOfCircuitNo(String circuitNo, boolean isAscending) {
			int n = 0;
			try {
				n = Integer.parseInt(circuitNo.replaceAll("[^0-9]", ""));
			} catch (NumberFormatException nfe) {
				// 文字列 circuitNo に数値以外が渡された場合
				// 昇順なら正の最大値、降順なら負の最大値を応答する。
				n = isAscending ? Integer.MAX_VALUE : Integer.MIN_VALUE;
			}
			return n;
		}
	}

	public CircuitDetail createCircuteInfo() {
		return new CircuitDetail();
	}

	/**
	 * Returns the first circuit whose number equals ctNo exactly, or null if none does; ctNo
	 * itself must be non-null.
	 */
	public CircuitDetail findCircuitDetailByCtNo(String ctNo) {
		for (CircuitDetail detail : mCircutes) {
			if (ctNo.equals(detail.mCircuitNo)) {
				return detail;
			}
		}
		return null;
	}

	public boolean getAirQuarity(){ return  mAirQuarity;}

	/**
	 * Returns an empty string, not null, when no userInfo has been parsed.
	 */
	public String getCmpUserId() { return mCmpUserId != null ? mCmpUserId : "";}

	/**
	 * Returns true when enough entries were accepted: at least one if isHems384, otherwise at
	 * least two. Ids 1, 2 and 4051 count; id 3 is parsed but not counted, and unknown ids are
	 * skipped. Example: ids 1 and 3 alone give true when isHems384 is set and false otherwise.
	 */
	public boolean getData(String json, boolean isHems384) {
		int dataCount = 0;
		int id = 0;
		try {
			JsonArrayWrapper array = new JsonArrayWrapper(json);
			for (int i = 0; i < array.length(); i++) {
				id = ((JsonObjectWrapper)array.get(i)).getInt("id");

				JsonObjectWrapper result = ((JsonObjectWrapper)array.get(i)).getObject("result");
				if(id == 1){
					JsonObjectWrapper aplInfo = result.getObject("aplInfo");

					// Each option flag is true only when its value is the string "1".
					mAirQuarity = ("1".equalsIgnoreCase(aplInfo.getString("airQuarity")));
					// 水流、ガス
					mWaterSetting = ("1".equalsIgnoreCase(aplInfo.getString("waterSetting")));
					mGasSetting = ("1".equalsIgnoreCase(aplInfo.getString("gasSetting")));
					boolean hotWaterSetting = ("1".equalsIgnoreCase(aplInfo.getString("hotWaterSetting")));
					mEcoConnectStatus = EcoConnectStatus.createEcoConnectStatus(mWaterSetting, mGasSetting, hotWaterSetting);
					mSmartMeter = ("1".equalsIgnoreCase(aplInfo.getString("smartMeter")));
					//計測単位
					String measurementUnitStr = aplInfo.getString("measurementUnit");
					// If the value is missing or not numeric, the previous unit is kept (0 by
					// default).
					if (measurementUnitStr != null) {
						try {
							mMeasurementUnit = Integer.parseInt(measurementUnitStr);
						} catch (NumberFormatException e){
							// FIXME 数値以外がきたらどうする
							e.printStackTrace();
						}
					}
					// powerGeneration is read only for a non-zero unit, so with unit 0
					// mCreateElect keeps its earlier value, false by default.
					if (mMeasurementUnit != 0){
						mCreateElect = ("1".equalsIgnoreCase(aplInfo.getString("powerGeneration")));
					}
					// Without this key mGeneCharge stays null, so getGeneCharge can return true,
					// false or null.
					if (aplInfo.hasKey("geneCharge")) {
						mGeneCharge = ("1".equalsIgnoreCase(aplInfo.getString("geneCharge")));
					}
					// EVインフラ
					mEvSetting = ("1".equalsIgnoreCase(aplInfo.getString("evSetting")));

					if (result.hasKey("homeInfo")) {
						// homeId,deviceCode
						final JSONObject homeInfo3848 = (JSONObject)result.getValue("homeInfo");
						// optString yields "" for a missing key, so the HomeInfo fields built here
						// are empty strings rather than null.
						mHomeInfo = new HomeInfo(homeInfo3848.optString("homeId"), homeInfo3848.optString("deviceCode"));
					}

					if (result.hasKey("userInfo")) {
						final JSONObject userInfo = (JSONObject) result.getValue("userInfo");
						mCmpUserId = userInfo.getString("cmpUserId");
					}

					dataCount++;
				} else if (id == 2) {
					// 計測器一覧の部分

					JsonArrayWrapper ctValues = result.getArray("ctValues");
					for (int n = 0; n < ctValues.length(); n++) {
						// ctNo が ct で始まるものだけを回路として扱う
						JsonObjectWrapper ctDetail = (JsonObjectWrapper) ctValues.get(n);
						String id2 = ctDetail.getString("ctNo");
						// An indexOf of 0 keeps only ctNo values that start with "ct"; for
						// example, "ct3" becomes a circuit and "pv1" is skipped.
						int startofCt = id2.indexOf("ct");
						if (startofCt == 0) {
							/** 計測器情報を検出 */
							CircuitDetail circute = createCircuteInfo();
							circute.mCircuitNo = id2;
							// Each field uses the camelCase key when present and falls back to the
							// snake_case key otherwise.
							circute.mName = ctDetail.hasKey("ctName") ? ctDetail.getString("ctName") : ctDetail.getString("ct_name");
							circute.mPlaceName = ctDetail.hasKey("placeName") ? ctDetail.getString("placeName") : ctDetail.getString("place_name");
							mCircutes.add(circute);

						}
					}
					dataCount++;
				} else if (id == 3) {
					// スマートメーター情報
					mSmartMeterInfo = new Gson().fromJson(((JsonObjectWrapper) array.get(i)).getString("result"), new TypeToken<SmartMeterInfo>() {}.getType());
				} else if(id == 4051){
					// 家電情報一覧
					mConectAppliancesMaster = JSON.decode(((JsonObjectWrapper)array.get(i)).getString("result"), ConnectAppliancesMasterResult.class);
					dataCount++;
				}
			}
		} catch (Exception e) {
			// Stores the failing entry's id, zero-padded to five digits, in the inherited
			// mOptError; for example, id 2 gives "00002". If the id itself could not be read, the
			// previous entry's id is used, or 0 for the first entry. Fields set before the failure
			// keep their new values.
			mOptError = String.format(Locale.ENGLISH, "%05d", id);
			e.printStackTrace();
			return false;
		}

		return (isHems384)
                ?(dataCount >= 1)
                        :(dataCount >= 2);
	}

	public EcoConnectStatus getEcoConnectStatus() {
		return mEcoConnectStatus;
	}

	public boolean getEvSetting() {
		return mEvSetting;
	}

	public boolean getGasSetting() {
		return mGasSetting;
	}

	public Boolean getGeneCharge() {
		return null == mGeneCharge ? null : mGeneCharge;
	}

	public HomeInfo getHomeInfo() {
		return mHomeInfo;
	}

	public int getMeasurementUnit() {
		return mMeasurementUnit;
	}

	public boolean getSmartMeter() {
		return mSmartMeter;
	}

	public SmartMeterInfo getSmartMeterInfo() {
		return mSmartMeterInfo;
	}

	public boolean getWaterSetting(){ return mWaterSetting;}

	public class HomeInfo {
		private String mHomeId;
		private String mDeviceCode;

		public HomeInfo(String homeId, String deviceCode) {
			mHomeId = homeId;
			mDeviceCode = deviceCode;
		}

		public String getDeviceCode() { return mDeviceCode != null ? mDeviceCode : "";}
		public String getHomeId() { return mHomeId != null ? mHomeId : ""; }

		@Override
		public String toString() {
			return String.format("homeId=%s deviceCode=%s",mHomeId,mDeviceCode);
		}
	}
}
