package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

/**
 * 在宅状態取得結果データ
 */
public class AtHomeStatusResult {
	/**
	 * Every value is kept as the text received, flags included. Callers compare the flags as
	 * strings, and each field is null when absent.
	 */
	private String atHomeStatus;
	private String atHomeTime;
	private String baseDay;
	private String detectFlag;
	private String showTimeFlag;

	/**
	 * 在宅状態の取得
	 *
	 * @return 在宅状態
	 */
	public String getAtHomeStatus() {
		return atHomeStatus;
	}

	/**
	 * 在宅状態最終検知日時の取得
	 *
	 * @return 在宅状態最終検知日時
	 */
	public String getAtHomeTime() {
		return atHomeTime;
	}

	/**
	 * 復帰予定日時情報の基準日・家電利用状況の基準日の取得
	 *
	 * @return 復帰予定日時情報の基準日・家電利用状況の基準日
	 */
	public String getBaseDay() {
		return baseDay;
	}

	/**
	 * 検知フラグの取得
	 *
	 * @return 検知フラグ
	 */
	public String getDetectFlag() {
		return detectFlag;
	}

	/**
	 * きづかい消費表示フラグの取得
	 *
	 * @return きづかい消費表示フラグ
	 */
	public String getShowTimeFlag() {
		return showTimeFlag;
	}

	/**
	 * 在宅状態の設定
	 *
	 * @param atHomeStatus
	 *            在宅状態
	 */
	public void setAtHomeStatus(final String atHomeStatus) {
		this.atHomeStatus = atHomeStatus;
	}

	/**
	 * 在宅状態最終検知日時の設定
	 *
	 * @param atHomeTime
	 *            在宅状態最終検知日時
	 */
	public void setAtHomeTime(final String atHomeTime) {
		this.atHomeTime = atHomeTime;
	}

	/**
	 * 復帰予定日時情報の基準日・家電利用状況の基準日の設定
	 *
	 * @param baseDay
	 *            復帰予定日時情報の基準日・家電利用状況の基準日
	 */
	public void setBaseDay(final String baseDay) {
		this.baseDay = baseDay;
	}

	/**
	 * 検知フラグの設定
	 *
	 * @param detectFlag
	 *            検知フラグ
	 */
	public void setDetectFlag(final String detectFlag) {
		this.detectFlag = detectFlag;
	}

	/**
	 * きづかい消費表示フラグの設定
	 *
	 * @param showTimeFlag
	 *            きづかい消費表示フラグ
	 */
	public void setShowTimeFlag(final String showTimeFlag) {
		this.showTimeFlag = showTimeFlag;
	}
}
