/*
 * Converts dates to and from the second-precision ISO 8601 text used for stored update dates. The
 * pattern has no zone, so text is read and written in the default time zone. A new
 * SimpleDateFormat is made on each call, because that class is not thread-safe.
 */
package com.zennolor.es.skym.mobile.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class DateUtil {
	/** ISO 8601 date and time, as the update dates are saved. */
	private static final String DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	public static String format(Date date) {
		if (date == null) return null;
		return new SimpleDateFormat(DATETIME_FORMAT).format(date);
	}
	public static Date parse(String datetime) {
		if (datetime == null) return null;
		Date date = null;
		try {
			date = new SimpleDateFormat(DATETIME_FORMAT).parse(datetime);
		} catch (ParseException e) {
			return null;
		}
		return date;
	}
	/**
	 * True when target is before now plus rangeInSeconds; with a range of 60, a target 30 seconds
	 * after now passes and one 90 seconds after fails.
	 */
	public static boolean isBeforeWithinSeconds(Date target, Date now, int rangeInSeconds) {
		if (target == null || now == null) return false;
		Calendar c = Calendar.getInstance();
		c.setTime(now);
		c.add(Calendar.SECOND, rangeInSeconds);
		return target.before(c.getTime());
	}
}
