/*
 * Holds the settings that a concrete subclass applies in configurePicker: the minute step, the
 * hour bounds and the minute picker's maximum index. The setters check these values, and
 * buildDisplayedValues turns the step into zero-padded minute labels.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import exception.InvalidValueException;

public abstract class TimePickerConfig {

	/** 分の表示単位. */
	protected int minuteStep = 1;

	/**
	 * Lowest hour offered in 24-hour view; setMinHour keeps it within 0–23.
	 */
	protected int minHour = 0;

	protected int maxHour = 23;

	/** 分ピッカーの最大値. */
	protected int maxMinute = 59;

	/**
	 * 分ピッカーに表示するフォーマット済の分を返す.
	 * 単位に応じて00,05,10,15,..のように2桁で編集して返す.
	 *
	 * @param minuteStep 分の表示単位。
	 * @return 分のリスト.
	 */
	protected static String[] buildDisplayedValues(int minuteStep) {
		List<String> minuteList = new ArrayList<>();
		// One label per step within an hour, so a step of 5 gives 12 labels, "00" through "55".
		int count = 60 / minuteStep;
		for (int i = 0; i < count; i++) {
			int minute = minuteStep * i;
			if (minute < 10) {
				minuteList.add("0" + String.valueOf(minute));
			} else {
				minuteList.add(String.valueOf(minute));
			}
		}
		if (count == 2) {
			minuteList.add("00");
			minuteList.add("30");
		}
		return minuteList.toArray(new String[0]);
	}

	public void setMinuteStep(int minuteStep) throws InvalidValueException {

		// Only steps that divide 60 evenly pass, so 15 is accepted and 7 throws
		// InvalidValueException.
		if (60 % minuteStep == 0 && minuteStep <= 60) {
			this.minuteStep = minuteStep;
		} else {
			throw new InvalidValueException();
		}
	}

	public void setMinHour(int minHour) {
		// Only hours of a 24-hour day, 0 through 23, are accepted.
		if (minHour < 0 || minHour > 23) {
			throw new IllegalArgumentException("0から23を指定してください");
		}
		this.minHour = minHour;
	}

	public void setMaxHour(int maxHour) {
		if (maxHour < 0 || maxHour > 23) {
			throw new IllegalArgumentException("0から23を指定してください");
		}
		this.maxHour = maxHour;
	}

	public abstract void configurePicker(UITimePicker picker, final Calendar baseTime);

	public abstract void bindPicker(UITimePicker picker);

	public int getMinuteCount() {
		// Uses the same count as the label loop in buildDisplayedValues.
		return 60 / minuteStep;
	}

}
