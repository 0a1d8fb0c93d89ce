/*
 * Holds a list of appliance entries and looks up single entries by appliance code, returning the
 * first match or null.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import java.util.List;

public class ApplianceDisorderResult {

	private List<ConsumerElectronics> appliances;

	/**
	 * Scans the list in order, skipping a null list and null entries; the first entry whose code
	 * equals the argument wins, so later duplicates are never returned. Callers pass a non-null
	 * code.
	 */
	private ConsumerElectronics findByApplianceCode(final String code) {
		if (appliances != null) {
			for (final ConsumerElectronics applianceInfo : appliances) {
				if (applianceInfo != null && code.equals(applianceInfo.getApplianceCode())) {
					return applianceInfo;
				}
			}
		}
		return null;
	}

	public ConsumerElectronics getApplianceEcocute() {
		// "AP704" ヒートポンプ給湯機（エコキュート）
		return findByApplianceCode("AP704");
	}

	public ConsumerElectronics getApplianceRefrigerator() {
		// "AP101" 電気冷蔵庫
		return findByApplianceCode("AP101");
	}

	public List<ConsumerElectronics> getAppliances() {
		return appliances;
	}

	public void setAppliances(final List<ConsumerElectronics> appliances) {
		this.appliances = appliances;
	}
}
