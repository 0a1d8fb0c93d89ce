/*
 * Formats, parses and compares dates using fixed patterns. Each pattern sits in a ThreadLocal
 * holder, so every thread lazily gets its own SimpleDateFormat with the Japanese locale and the
 * default time zone. Most public methods just pick a holder and go through formatDate or
 * parseDate. Calendar-based helpers shift dates and compare them field by field.
 */
package app.util;

import android.content.Context;

import com.zennolor.jp.hems.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util2.AppLog;

public abstract class DateUtils {
    public static final String TAG = "b";
    private static final DateFormatHolder dateTimeFormat = new DateFormatHolder("yyyy-MM-dd H:mm");
    private static final DateFormatHolder dayOfMonthFormat = new DateFormatHolder("d");
    private static final DateFormatHolder hourMinuteFormat = new DateFormatHolder("H:mm");
    /**
     * The k pattern counts hours from 1 to 24, so midnight formats as 24:00 rather than 0:00.
     */
    private static final DateFormatHolder hourMinuteOneBasedFormat = new DateFormatHolder("k:mm");
    /**
     * Z writes the offset as a sign and four digits, e.g. +0900.
     */
    private static final DateFormatHolder isoFormat = new DateFormatHolder("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final DateFormatHolder monthDayFormat = new DateFormatHolder("MM/dd");
    private static final DateFormatHolder monthFormat = new DateFormatHolder("M");
    private static final DateFormatHolder shortMonthDayFormat = new DateFormatHolder("M/d");
    private static final DateFormatHolder slashDateFormat = new DateFormatHolder("yyyy/MM/dd");
    private static final DateFormatHolder slashYearMonthFormat = new DateFormatHolder("yyyy/MM");
    private static final DateFormatHolder slashYearMonthShortFormat = new DateFormatHolder("yyyy/M");
    private static final DateFormatHolder yearMonthCompactFormat = new DateFormatHolder("yyyyMM");

    /**
     * SimpleDateFormat keeps mutable state while it works, so each thread gets its own instance
     * instead of sharing one.
     */
    static class DateFormatHolder extends ThreadLocal<DateFormat> {
        private String pattern;

        DateFormatHolder(String pattern) {
            this.pattern = pattern;
        }

        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat(this.pattern, Locale.JAPANESE);
        }
    }

    /**
     * Returns null when formatting throws, after logging the message; callers must handle that
     * null.
     */
    private static String formatDate(Date date, DateFormatHolder format) {
        String sDate = null;
        try {
            sDate = format.get().format(date);
        } catch (Exception e) {
            // getStackTrace only reads the trace; this line prints nothing.
            e.getStackTrace();
            AppLog.debug(TAG, e.getMessage() == null ? "" : e.getMessage());
        }
        return sDate;
    }

    /**
     * Throws ParseException on unparseable text. Parsing starts at the beginning of the text, and
     * characters after a match are ignored.
     */
    private static Date parseDate(String text, DateFormatHolder format) throws ParseException {
        return format.get().parse(text);
    }

    public static Date parseIso(String isoString) throws ParseException {
        return parseDate(isoString, isoFormat);
    }

    /**
     * Returns null both for null input and for text that doesn't match, so callers cannot tell the
     * two cases apart.
     */
    public static Date parseIsoOrNull(String isoString) {
        if (isoString == null) {
            return null;
        }
        try {
            return parseIso(isoString);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseYearMonthCompact(String isoString) throws ParseException {
        return parseDate(isoString, yearMonthCompactFormat);
    }

    /**
     * Adds years, then months, then days, and each step clamps to a valid date. In a non-leap
     * year, Jan 31 plus one month and one day becomes Feb 28 and then Mar 1. Negative values
     * subtract.
     */
    public static Date addDate(Date date, int nAddYear, int nAddMonth, int nAddDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, nAddYear);
        calendar.add(Calendar.MONTH, nAddMonth);
        calendar.add(Calendar.DAY_OF_MONTH, nAddDay);
        return calendar.getTime();
    }

    public static int getDayOfMonth(Date date) {
        // Throws NumberFormatException if formatting failed and returned null; the 5th of a month
        // gives 5.
        return Integer.parseInt(formatDate(date, dayOfMonthFormat));
    }

    public static String formatIso(Date date) {
        return formatDate(date, isoFormat);
    }

    public static String formatTime(Date date) {
        return formatTimeOption(date, false);
    }

    public static String formatTimeOption(Date date, boolean bTo24) {
        // bTo24 picks the 1-to-24 hour pattern, so midnight becomes "24:00" instead of "0:00".
        return formatDate(date, bTo24 ? hourMinuteOneBasedFormat : hourMinuteFormat);
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, dateTimeFormat);
    }

    public static String formatDateWithUnits(Context context, Date date) {
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar months count from 0, hence the +1; March 5 passes 3 and 5 to the format
            // resource.
            return String.format(context.getString(R.string.tw_fmt_month_day), new Object[]{Integer.valueOf(calendar.get(Calendar.MONTH) + 1), Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH))});
        }
        return null;
    }

    public static String formatMonthDay(Date date) {
        return formatDate(date, monthDayFormat);
    }

    public static String formatShortMonthDay(Date date) {
        return formatDate(date, shortMonthDayFormat);
    }

    public static String formatSlashDate(Date date) {
        return formatDate(date, slashDateFormat);
    }

    public static String formatSlashYearMonth(Date date) {
        return formatDate(date, slashYearMonthFormat);
    }

    public static String formatSlashYearMonthShort(Date date) {
        return formatDate(date, slashYearMonthShortFormat);
    }

    public static String formatMonth(Date date) {
        return formatDate(date, monthFormat);
    }

    public static String formatTimeOrMidnight(Date date) {
        String time = formatTime(date);
        // Only an exact "0:00" is replaced, so 0:30 stays "0:30". A null date yields null from
        // formatTime, which passes through unchanged.
        return "0:00".equals(time) ? "24:00" : time;
    }

    public static boolean isSameDay(Date date1, Date date2) {
        // Both dates are read in the default time zone, and a null on either side gives false
        // instead of throwing.
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)) {
            return true;
        }
        return false;
    }

    public static boolean isSameMonth(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // Compares only year and month, so Jan 1 and Jan 31 of the same year match.
        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) {
            return true;
        }
        return false;
    }

    // Days from the first day of the month two months back until now.
    public static int daysSinceMonthStart() {
        long diff;
        Date now = new Date();
        Calendar cCompare = Calendar.getInstance();
        cCompare.setTime(now);
        Calendar compareMonth = Calendar.getInstance();
        compareMonth.setTime(now);
        // Only the day changes, so the start keeps the current time of day. From March 15 this
        // gives January 1, which is 73 days earlier in a non-leap year.
        compareMonth.set(Calendar.DAY_OF_MONTH, 1);
        compareMonth.add(Calendar.MONTH, -2);
        // Integer division drops any partial day.
        diff = (cCompare.getTimeInMillis() - compareMonth.getTimeInMillis()) / 1000 / 60 / 60 / 24;
        return (int) diff;
    }
}
