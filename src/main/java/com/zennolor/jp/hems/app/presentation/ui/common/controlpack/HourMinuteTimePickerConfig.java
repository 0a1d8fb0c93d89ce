/*
 * Sets up the hour and minute NumberPicker widgets inside a UITimePicker, which are looked up by
 * the platform ids "hour" and "minute". configurePicker limits the minute picker to the labels
 * built from the inherited minuteStep, and in 24-hour view sets the hour range to minHour through
 * maxHour. It then records baseTime on the picker; bindPicker only removes the value-change
 * listeners from both pickers.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import android.content.res.Resources;
import android.widget.NumberPicker;

import java.util.Calendar;

public class HourMinuteTimePickerConfig extends TimePickerConfig {

	private int getHourResourceId(Resources res) {
		// getIdentifier returns 0 when no such id exists.
		return res.getIdentifier("hour", "id", "android");
	}

	private int getMinuteResourceId(Resources res) {
		return res.getIdentifier("minute", "id", "android");
	}

	@Override
	public void bindPicker(UITimePicker picker) {
		NumberPicker hourPicker = picker.findViewById(getHourResourceId(picker.getResources()));
		NumberPicker minutePicker = picker.findViewById(getMinuteResourceId(picker.getResources()));

		minutePicker.setOnValueChangedListener(null);
		hourPicker.setOnValueChangedListener(null);
	}

	@Override
	public void configurePicker(UITimePicker picker, Calendar baseTime) {
		NumberPicker hourPicker = picker.findViewById(getHourResourceId(picker.getResources()));
		NumberPicker minutePicker = picker.findViewById(getMinuteResourceId(picker.getResources()));

		String[] displayedValues = buildDisplayedValues(minuteStep);

		// Minute values are indices into displayedValues, so a step of 15 gives four labels and a
		// maximum index of 3.
		maxMinute = displayedValues.length - 1;

		// The range is set before setDisplayedValues so that the array covers every index from min
		// to max.
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(maxMinute);
		minutePicker.setDisplayedValues(displayedValues);
		try {
			minutePicker.setWrapSelectorWheel(true);
		} catch (IllegalStateException e) {
			// 例外は出力のみで処理を続ける
			e.printStackTrace();
		}

		if (picker.is24HourView()) {
			// Only a range narrower than the full 0–23 day is applied.
			if (minHour != 0 || maxHour != 23) {
				hourPicker.setMinValue(minHour);
				hourPicker.setMaxValue(maxHour);
			}
		}

		picker.setBaseHour(baseTime.get(Calendar.HOUR_OF_DAY));
		picker.setBaseMinute(baseTime.get(Calendar.MINUTE));

		minutePicker.requestFocus();
	}
}
