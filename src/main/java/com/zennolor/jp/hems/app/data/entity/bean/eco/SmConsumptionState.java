package com.zennolor.jp.hems.app.data.entity.bean.eco;

/**
 * スマート消費量取得APIの結果用クラス
 */
public class SmConsumptionState {
	/** 買電 */
	private String purchase;
	/** 売電 */
	private String selling;
	/** 時刻 */
	private String time;

	/** スマートメータ情報 */
	private SmValue smValue;

	/**
	 * 買電の取得
	 *
	 * @return 買電
	 */
	public String getPurchase() {
		// Purchase, selling and time are kept as the text received. Callers must parse them and
		// handle null.
		return purchase;
	}

	/**
	 * 売電の取得
	 *
	 * @return 売電
	 */
	public String getSelling() {
		return selling;
	}

	/**
	 * スマートメータ情報の取得
	 *
	 * @return スマートメータ情報
	 */
	public SmValue getSmValue() {
		return smValue;
	}

	/**
	 * 時刻の取得
	 *
	 * @return 時刻
	 */
	public String getTime() {
		return time;
	}

	/**
	 * 買電の設定
	 *
	 * @param purchase
	 *            買電
	 */
	public void setPurchase(final String purchase) {
		this.purchase = purchase;
	}

	/**
	 * 売電の設定
	 *
	 * @param selling
	 *            売電
	 */
	public void setSelling(final String selling) {
		this.selling = selling;
	}

	/**
	 * スマートメータ情報の設定
	 *
	 * @param smValue
	 *            スマートメータ情報
	 */
	public void setSmValue(final SmValue smValue) {
		// Stores the given reference, so later changes to that SmValue show through here.
		this.smValue = smValue;
	}

	/**
	 * 時刻の設定
	 *
	 * @param time
	 *            時刻
	 */
	public void setTime(final String time) {
		this.time = time;
	}
}
