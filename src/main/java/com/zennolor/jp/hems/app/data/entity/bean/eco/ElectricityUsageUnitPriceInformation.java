/*
 * One price band within a plan: a named rate that applies from a start HHMM time to an end HHMM
 * time, held as plain fields with getters and setters.
 */
package com.zennolor.jp.hems.app.data.entity.bean.eco;

public class ElectricityUsageUnitPriceInformation {

	private String endTimeHhmm;
	/**
	 * Boxed, so it is null until a rate is set.
	 */
	private Integer rate;
	private String rateName;
	private String startTimeHhmm;

	public String getEndTimeHhmm() {
		return endTimeHhmm;
	}

	public Integer getRate() {
		return rate;
	}

	public String getRateName() {
		return rateName;
	}

	public String getStartTimeHhmm() {
		return startTimeHhmm;
	}

	public void setEndTimeHhmm(final String endTimeHhmm) {
		this.endTimeHhmm = endTimeHhmm;
	}

	public void setRate(final Integer rate) {
		this.rate = rate;
	}

	public void setRateName(final String rateName) {
		this.rateName = rateName;
	}

	public void setStartTimeHhmm(final String startTimeHhmm) {
		this.startTimeHhmm = startTimeHhmm;
	}
}
