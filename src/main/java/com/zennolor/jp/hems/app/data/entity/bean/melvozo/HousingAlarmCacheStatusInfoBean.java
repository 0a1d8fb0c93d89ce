/*
 * Holds cached residential fire-alarm status as a list of parent units, each holding its own child
 * units. Parent and child share BaseInfo. Each alarm or battery getter scans a code/value list for
 * a fixed code and falls back to "-" when no entry matches. Parents read their summary list and
 * children read their status list. A flag string tells whether the cache reports an error.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

import java.util.List;

/**
 * Cacheから取得する住宅用火災警報器の親機・子機情報 Bean
 */
public class HousingAlarmCacheStatusInfoBean {

	/** 住宅用火災警報器表示のエラー情報有無 エラーあり */
	private static final String ERROR_FILE_FLG = "1";

	private String fileFlg;
	private List<ParentInfo> parentGroupInfo;

	/**
	 * @return 住宅用火災警報器の親機情報リスト
	 */
	public List<ParentInfo> getParentGroupInfo() {
		return parentGroupInfo;
	}

	/**
	 * True only for the exact string "1"; null or any other text means no error.
	 */
	public boolean isErrorFileFlg() {
		return ERROR_FILE_FLG.equals(fileFlg);
	}

	/**
	 * 親機・子機に共通のベース情報クラス
	 */
	public abstract static class BaseInfo {

		private String deviceName;

		/**
		 * @return 機器名
		 */
		public String getDeviceName() {
	        return deviceName;
	    }

		/**
		 * @return アラーム状態
		 */
	    public abstract String getAlarmState();

	    /**
	     * @return バッテリー状態
	     */
	    public abstract String getBatteryState();
	}

	/**
	 * 子機機器情報クラス
	 */
	public static class DeviceInfo extends BaseInfo {

		/**
		 * Searched for the codes alarmState and batteryState; when a code appears more than once,
		 * the first entry wins.
		 */
		private List<StatusInfo> statusInfo;

		public static class StatusInfo {

			static final String KEY_SUMMARY_ALARM_STATE = "alarmState";
			static final String KEY_SUMMARY_BATTERY_STATE = "batteryState";

			/**
			 * Returned when no entry carries the requested code, so callers get "-" rather than
			 * null for a missing code.
			 */
			static final String NO_SUMMARY_VALUE = "-";

			private String code;
			private String value;
		}

		@Override
		public String getAlarmState() {
			return getStatusValue(StatusInfo.KEY_SUMMARY_ALARM_STATE, StatusInfo.NO_SUMMARY_VALUE);
		}

		@Override
		public String getBatteryState() {
			return getStatusValue(StatusInfo.KEY_SUMMARY_BATTERY_STATE, StatusInfo.NO_SUMMARY_VALUE);
		}

		private String getStatusValue(String key, String noValue) {
			// Walks the list in order and returns the value of the first entry whose code equals
			// the key, even if that value is null.
			for (StatusInfo info : statusInfo) {
				if (key.equals(info.code)) {
					return info.value;
				}
			}

			// Reached when no code matched; for example, a list holding only batteryState gives
			// "-" for getAlarmState.
			return noValue;
		}
	}

	/**
	 * 親機機器情報クラス
	 */
	public static class ParentInfo extends BaseInfo {

		private String cmapDeviceId;
		private int cmapDeviceType;
		private int iconType;
		private String iconRegisteredTime;
		private List<SummaryInfo> summaryInfo;
		private int protocolType;
		private String identificationNumNode;
		private String eoj;
		/**
		 * Child units under this parent; each child reports its own state from its status list,
		 * separately from the parent summary.
		 */
		private List<DeviceInfo> deviceInfo;

		/**
		 * @return ECO-LINK端末のデバイスID
		 */
		public String getCmapDeviceId() {
			return cmapDeviceId;
		}

		/**
		 * @return デバイス種別
		 */
		public DeviceType getDeviceType() {
			return DeviceType.valueOf(cmapDeviceType);
		}

		/**
		 * @return アイコン種別
		 */
		public int getIconType() {
			return iconType;
		}

		/**
		 * @return アイコン情報登録日時
		 */
		public String getIconRegisteredTime() {
			return iconRegisteredTime;
		}

		/**
		 * @return デバイス種別(ECO-LINK|有線LAN)
		 */
		public ProtocolType getProtocolType() {
			return ProtocolType.valueOf(protocolType);
		}

		/**
		 * @return 有線LAN端末のノードID
		 */
		public String getIdentificationNumNode() {
			return identificationNumNode;
		}

		/**
		 * @return 有線LAN端末のEOJ
		 */
		public String getEoj() {
			return eoj;
		}

		/**
		 * 子機情報を取得する
		 *
		 * @return 子機情報
		 */
		public List<DeviceInfo> getDeviceInfo() {
			return deviceInfo;
		}

		// 親機はサマリーの内容より状態を判断。
		public static class SummaryInfo {
			static final String KEY_SUMMARY_ALARM_STATE = "alarmState";
			static final String KEY_SUMMARY_BATTERY_STATE = "batteryState";

			static final String NO_SUMMARY_VALUE = "-";

			private String code;
			private String value;
		}

		@Override
		public String getAlarmState() {
			return getSummaryValue(SummaryInfo.KEY_SUMMARY_ALARM_STATE, SummaryInfo.NO_SUMMARY_VALUE);
		}

		@Override
		public String getBatteryState() {
			return getSummaryValue(SummaryInfo.KEY_SUMMARY_BATTERY_STATE, SummaryInfo.NO_SUMMARY_VALUE);
		}

		private String getSummaryValue(String key, String noValue) {
			// Same first-match scan as the child's getStatusValue, applied to the parent's summary
			// list.
			for (SummaryInfo info : summaryInfo) {
				if (key.equals(info.code)) {
					return info.value;
				}
			}

			return noValue;
		}
	}
}
