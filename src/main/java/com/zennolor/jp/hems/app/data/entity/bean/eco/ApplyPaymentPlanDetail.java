/*
 * Describes one payment plan: its name, its start and end time strings, and its list of time-band
 * unit prices; all values pass through the accessors unchanged.
 */
package com.zennolor.jp.hems.app.data.entity.bean.eco;

import java.util.List;

public class ApplyPaymentPlanDetail {

	private String endTime;
	private String planName;
	/**
	 * Each element covers one HHMM band with its rate.
	 */
	private List<ElectricityUsageUnitPriceInformation> rates;
	private String startTime;

	public String getEndTime() {
		return endTime;
	}

	public String getPlanName() {
		return planName;
	}

	public List<ElectricityUsageUnitPriceInformation> getRates() {
		return rates;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEndTime(final String endTime) {
		this.endTime = endTime;
	}

	public void setPlanName(final String planName) {
		this.planName = planName;
	}

	public void setRates(final List<ElectricityUsageUnitPriceInformation> rates) {
		this.rates = rates;
	}

	public void setStartTime(final String startTime) {
		this.startTime = startTime;
	}
}
