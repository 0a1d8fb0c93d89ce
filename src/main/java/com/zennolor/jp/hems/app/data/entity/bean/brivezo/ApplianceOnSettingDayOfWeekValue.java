/*
 * Groups the ON schedules for one day of the week: a day string plus its
 * ApplianceOnSettingSchedule list, stored and returned as given.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import java.util.List;

/**
 * ライフサポートON設定データ(日付)
 */
public class ApplianceOnSettingDayOfWeekValue {

	/** 曜日 */
	private String dayOfWeek;

	/** スケジュールリスト */
	private List<ApplianceOnSettingSchedule> schedules;

	public String getDayOfWeek() {
		return dayOfWeek;
	}

	public List<ApplianceOnSettingSchedule> getSchedules() {
		return schedules;
	}

	public void setDayOfWeek(final String dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public void setSchedules(final List<ApplianceOnSettingSchedule> schedules) {
		this.schedules = schedules;
	}
}
