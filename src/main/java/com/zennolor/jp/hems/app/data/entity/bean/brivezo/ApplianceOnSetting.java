/*
 * Carries a list of per-day-of-week ON schedules together with today's day-of-week string; both
 * are plain fields filled through setters with no checks.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import java.util.List;

/**
 * ライフサポートON設定データ(APIに対応)
 */
public class ApplianceOnSetting {

	/** 曜日に対するON時間 */
	private List<ApplianceOnSettingDayOfWeekValue> dayOfWeekValues;

	/** 本日の曜日 */
	private String todayDayOfWeek;

	public List<ApplianceOnSettingDayOfWeekValue> getDayOfWeekValues() {
		return dayOfWeekValues;
	}

	public String getTodayDayOfWeek() {
		return todayDayOfWeek;
	}

	public void setDayOfWeekValues(final List<ApplianceOnSettingDayOfWeekValue> dayOfWeekValues) {
		this.dayOfWeekValues = dayOfWeekValues;
	}

	public void setTodayDayOfWeek(final String todayDayOfWeek) {
		this.todayDayOfWeek = todayDayOfWeek;
	}
}
