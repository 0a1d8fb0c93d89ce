/*
 * Holds the return-home schedule list and finds the entry for a given day-of-week string.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import android.text.TextUtils;

import java.util.List;

/**
 * おでかけ設定結果データ
 */
public class AtHomeScheduleSettingResult {
	private List<ReturnHomeSchedule> atHomeSchedule;

	/**
	 * 復帰予定日時設定リストを取得
	 *
	 * @return 復帰予定日時設定リスト
	 */
	public List<ReturnHomeSchedule> getAtHomeSchedule() {
		return atHomeSchedule;
	}

	/**
	 * 曜日ごとの帰宅時間設定の取得
	 * @param dayOfWeek 曜日
	 * @return 帰宅時間設定
	 */
	public ReturnHomeSchedule getHomeScheduleByDayOfWeek(final String dayOfWeek) {
		// A null or empty day returns null without scanning. Otherwise the first entry whose day
		// equals it is returned, or null if none matches. The list must be set before a non-empty
		// day is passed.
		if (!TextUtils.isEmpty(dayOfWeek)) {
			for (final ReturnHomeSchedule returnHomeSchedule : atHomeSchedule) {
				if (dayOfWeek.equals(returnHomeSchedule.getDayOfWeek())) {
					return returnHomeSchedule;
				}
			}
		}

		return null;
	}

	public void setAtHomeSchedule(final List<ReturnHomeSchedule> atHomeSchedule) {
		this.atHomeSchedule = atHomeSchedule;
	}
}
