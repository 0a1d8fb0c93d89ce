/*
 * Turns timestamp text such as ...T10:15:00+0900 into display pieces: month/day text, day, hour,
 * minute, weekday names and Japanese relative day labels. Most methods parse with a fresh
 * SimpleDateFormat and read fields from a Calendar in the device's default time zone, so results
 * are in local time rather than the offset written in the text. Parse failures become a per-method
 * fallback such as null, an empty string or 0.
 */
package app.util2;

import android.content.Context;

import com.zennolor.jp.hems.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日付フォーマットユーティリティ。
 */
public abstract class DateUtils {

    /**
     * Returns a local-time Calendar for the parsed instant, or null when the text does not match
     * the pattern; relativeDateLabel checks for that null.
     */
    private static Calendar parseCalendar(String isoDateStr) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.JAPANESE);
        Calendar result = null;
        try {
            Date date = sdf.parse(isoDateStr);
            result = Calendar.getInstance();
            result.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Zeroes the time fields in place and returns the same Calendar, so the argument itself is
     * changed.
     */
    private static Calendar truncateToDay(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * Returns zero-padded month/day after shifting by offsetDays, which may be negative. Months
     * roll over, so the 31st of March plus 1 gives 04/01. Any exception, including a parse
     * failure, yields null.
     */
    public static String formatMonthDayOffset(String isoDate, int offsetDays) {
        String result;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.JAPANESE).parse(isoDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            if (offsetDays == 0) {
                String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
                String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                // A single digit gets a leading zero, so the 5th of March gives 03/05.
                if (month.length() == 1) month = month.replace(month, "0" + month);
                if (day.length() == 1) day = day.replace(day, "0" + day);
                result = month + "/" + day;
            } else {
                cal.add(Calendar.DATE, offsetDays);
                String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
                String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                if (month.length() == 1) month = month.replace(month, "0" + month);
                if (day.length() == 1) day = day.replace(day, "0" + day);
                result = month + "/" + day;
            }
        } catch (Exception e) {
            e.getStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Returns unpadded month/day, so the 5th of March gives 3/5; null on any exception.
     */
    public static String formatMonthDay(String isoDate) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.JAPANESE).parse(isoDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            return String.valueOf(cal.get(Calendar.MONTH) + 1) + "/" + String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.getStackTrace();
            return null;
        }
    }

    /**
     * Returns the day of month after adding offsetDays, so the 30th plus 3 in a 31-day month gives
     * 2; 0 on a parse failure.
     */
    public static int getDayOfMonth(String isoDate, int offsetDays) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.JAPANESE);
        int result = 0;
        try {
            Date d = sdf.parse(isoDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            if (offsetDays == 0) {
                result = cal.get(Calendar.DAY_OF_MONTH);
            } else {
                cal.add(Calendar.DATE, offsetDays);
                result = cal.get(Calendar.DAY_OF_MONTH);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Returns DAY_OF_WEEK as text, 1 for Sunday through 7 for Saturday, or an empty string when
     * parsing fails.
     */
    public static String getDayOfWeekNumber(String isoDate) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.JAPANESE);
        Calendar cal = Calendar.getInstance();
        String result;
        try {
            cal.setTime(sdf.parse(isoDate));
            result = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
        } catch (ParseException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static String getDayOfWeekNameFromText(Context context, String isoDate) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.JAPANESE);
        try {
            return getDayOfWeekName(context, sdf.parse(isoDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDayOfWeekName(Context context, Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return context.getString(R.string.day_sunday);
            case Calendar.MONDAY:
                return context.getString(R.string.day_monday);
            case Calendar.TUESDAY:
                return context.getString(R.string.day_tuesday);
            case Calendar.WEDNESDAY:
                return context.getString(R.string.day_wednesday);
            case Calendar.THURSDAY:
                return context.getString(R.string.day_thursday);
            case Calendar.FRIDAY:
                return context.getString(R.string.day_friday);
            case Calendar.SATURDAY:
                return context.getString(R.string.day_saturday);
            default:
                return "-";
        }
    }

    /**
     * Gives a day-granular label for a timestamp: 今日 for the same day, an empty string for later
     * days or unparseable text, 昨日 for the previous day, unpadded month/day within the last year,
     * and whole years ago for anything older.
     */
    public static String relativeDateLabel(String isoDate) {
        Calendar target = parseCalendar(isoDate);
        if (target == null) {
            return "";
        }
        // targetDay is the same object as target; both sides are truncated so only days are
        // compared.
        Calendar targetDay = truncateToDay(target);
        Calendar today = truncateToDay(Calendar.getInstance());

        if (targetDay.compareTo(today) == 0) {
            return "今日";
        }
        if (targetDay.compareTo(today) > 0) {
            return "";
        }

        // today is cloned here and in the loop so it stays fixed at midnight.
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DATE, -1);
        // Reached only for days before today, so >= yesterday means exactly the previous day.
        if (targetDay.compareTo(yesterday) >= 0) {
            return "昨日";
        }

        // The first i for which the target is after today minus i years decides the label: i = 1
        // gives month/day, otherwise i - 1 years. A target 400 days back fails i = 1, passes i = 2
        // and gives 1年前. A target exactly one year back also gives 1年前.
        for (int i = 1; i <= 100; i++) {
            Calendar check = (Calendar) today.clone();
            check.add(Calendar.YEAR, -1 * i);
            if (targetDay.compareTo(check) > 0) {
                if (i == 1) {
                    return String.format(Locale.JAPANESE, "%d/%d",
                            targetDay.get(Calendar.MONTH) + 1,
                            targetDay.get(Calendar.DAY_OF_MONTH));
                }
                return String.format(Locale.JAPANESE, "%d年前", i - 1);
            }
        }
        // Targets 100 or more years back are capped here.
        return String.format(Locale.JAPANESE, "%d年前", 99);
    }

    /**
     * Returns the hour after adding offsetHours, wrapping at midnight, so 23 plus 2 gives 1; a
     * parse failure gives 0, the same as midnight.
     */
    public static int getHourOfDay(String isoDate, int offsetHours) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.JAPANESE);
        int result = 0;
        try {
            Date d = sdf.parse(isoDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            if (offsetHours == 0) {
                result = cal.get(Calendar.HOUR_OF_DAY);
            } else {
                cal.add(Calendar.HOUR_OF_DAY, offsetHours);
                result = cal.get(Calendar.HOUR_OF_DAY);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static int getMinute(String isoDate) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.JAPANESE);
        int result = 0;
        try {
            Date d = sdf.parse(isoDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            result = cal.get(Calendar.MINUTE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Left-aligns s in n characters, so ab with 5 gives ab plus three spaces; longer text is not
     * cut.
     */
    public static String padRight(String s, int n) {
        return String.format("%1$-" + n + "s", s);
    }

    /**
     * Any exception gives null instead of propagating.
     */
    public static CharSequence convertToCharSequence(String dateStr) {
        try {
            return app.util.DateUtils.formatTime(app.util.DateUtils.parseIso(dateStr));
        } catch (Exception e) {
            e.getStackTrace();
            return null;
        }
    }

    /**
     * insert(2, ...) needs part1 to have at least two characters, and insert(8, ...) needs at
     * least eight characters after part3 and part2 are appended; otherwise
     * StringIndexOutOfBoundsException is thrown.
     */
    public static String joinTimeParts(String part1, String part2, String part3) {
        StringBuilder sb = new StringBuilder();
        sb.append(part1);
        sb.insert(2, ":");
        sb.append(part3);
        sb.append(part2);
        sb.insert(8, ":");
        return sb.toString();
    }
}
