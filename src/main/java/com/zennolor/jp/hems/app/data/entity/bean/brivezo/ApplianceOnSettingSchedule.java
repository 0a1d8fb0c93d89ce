/*
 * One ON schedule entry, linking an appliance code and a circuit number to an HHMM time, a
 * schedule id and the set of day-of-week strings it applies to; the accessors store and return
 * values as given.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import java.util.Set;

/**
 * ライフサポートON設定データ(スケジュール)
 */
public class ApplianceOnSettingSchedule {

	/** 機器コード */
	private String applianceCode;

	/** 回路番号 */
	private String ctNo;

	/** 曜日 */
	private Set<String> scheduleDayOfWeeks;

	/** スケジュールID */
	private Integer scheduleId;

	/** 時間（HHMM形式） */
	private String timeHhmm;

	public String getApplianceCode() {
		return applianceCode;
	}

	public String getCtNo() {
		return ctNo;
	}

	/**
	 * A Set, so each day string appears at most once per schedule.
	 */
	public Set<String> getScheduleDayOfWeeks() {
		return scheduleDayOfWeeks;
	}

	/**
	 * Boxed Integer, so it is null until an id is set.
	 */
	public Integer getScheduleId() {
		return scheduleId;
	}

	public String getTimeHhmm() {
		return timeHhmm;
	}

	public void setApplianceCode(final String applianceCode) {
		this.applianceCode = applianceCode;
	}

	public void setCtNo(final String ctNo) {
		this.ctNo = ctNo;
	}

	public void setScheduleDayOfWeeks(final Set<String> scheduleDayOfWeeks) {
		this.scheduleDayOfWeeks = scheduleDayOfWeeks;
	}

	public void setScheduleId(final Integer scheduleId) {
		this.scheduleId = scheduleId;
	}

	public void setTimeHhmm(final String timeHhmm) {
		this.timeHhmm = timeHhmm;
	}
}
