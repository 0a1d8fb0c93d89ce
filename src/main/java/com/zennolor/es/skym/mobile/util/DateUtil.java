package com.zennolor.es.skym.mobile.util;

import dateformat.DateFormats;
import dateformat.DateParser;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public abstract class DateUtil {
	public static String format(Date date) {
		if (date == null) return null;
		return DateFormats.DATETIME_FORMAT.format(date);
	}
	public static Date parse(String datetime) {
		if (datetime == null) return null;
		Date date = null;
		try {
			date = DateParser.parse(datetime, DateFormats.DATETIME_FORMAT.getPattern());
		} catch (ParseException e) {
			return null;
		}
		return date;
	}
	public static boolean isBeforeWithinSeconds(Date target, Date now, int rangeInSeconds) {
		if (target == null || now == null) return false;
		Calendar c = Calendar.getInstance();
		c.setTime(now);
		c.add(Calendar.SECOND, rangeInSeconds);
		return target.before(c.getTime());
	}
}
