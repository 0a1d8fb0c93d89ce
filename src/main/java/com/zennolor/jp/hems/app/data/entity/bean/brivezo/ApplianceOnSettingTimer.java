/*
 * Holds a schedule entry's appliance code, circuit number, day-of-week set, schedule id and HHMM
 * time, with getters only, so nothing in this class sets them.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import java.util.Set;

public class ApplianceOnSettingTimer {

	private String applianceCode;
	private String ctNo;
	private Set<String> dayOfWeeks;
	private Integer scheduleId;
	private String timeHhmm;

	public String getApplianceCode() {
		return applianceCode;
	}

	public String getCtNo() {
		return ctNo;
	}

	public Set<String> getDayOfWeeks() {
		return dayOfWeeks;
	}

	public Integer getScheduleId() {
		return scheduleId;
	}

	public String getTimeHhmm() {
		return timeHhmm;
	}
}
