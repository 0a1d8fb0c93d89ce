/*
 * Maps appliance codes to off levels from a list of ApplianceValue pairs, building the map lazily
 * on first read and discarding it whenever the list is replaced.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplianceOffSettingResult {

	/** IDリレーション: キーから値を取得するためのMap */
	private Map<String, String> judgmentLevel = null;

	/** 機器種類 */
	private List<ApplianceValue> applianceValues;

	/**
	 * Returns null while no list is set; on duplicate codes the later entry's level wins.
	 */
	public Map<String, String> getJudgmentLevel() {
		if (judgmentLevel == null && applianceValues != null) {
			judgmentLevel = new HashMap<>();
			for (final ApplianceValue value : applianceValues) {
				judgmentLevel.put(value.applianceCode, value.offLevel);
			}
		}
		return judgmentLevel;
	}

	public void setApplianceValues(final List<ApplianceValue> applianceValues) {
		this.applianceValues = applianceValues;
		judgmentLevel = null;
	}

	public static class ApplianceValue {
		public String applianceCode;
		public String offLevel;
	}
}
