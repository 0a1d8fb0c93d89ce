/*
 * Holds the list of smart meter entries, exposed through a single getter.
 */
package com.zennolor.jp.hems.app.data.entity.bean.eco;

import java.util.List;

public class SmartMeterInfo {

	private List<SmValue> smValues;

	public List<SmValue> getSmValues() {
		return smValues;
	}
}
