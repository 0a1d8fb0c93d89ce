/*
 * Creates a new HourMinuteTimePickerConfig on every call.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

public class TimePickerConfigFactory {

	public TimePickerConfig createConfig() {
		return new HourMinuteTimePickerConfig();
	}
}
