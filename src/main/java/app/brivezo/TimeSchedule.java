/*
 * Parses a schedule time given as four HHmm characters, plus a set of weekday ids, into hour,
 * minute and a TreeSet of Weekday values. It formats the numbers for display, using
 * caller-supplied text for missing parts. Type, id and label are kept as given.
 */
package app.brivezo;

import android.text.TextUtils;
import android.util.Pair;

import com.zennolor.jp.hems.app.presentation.ui.common.model.Weekday;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public abstract class TimeSchedule implements Serializable {
    private String label;

    private ApplianceType type;

    private int hour;

    private int minute;

    private Set weekdays;

    private int id;

    public TimeSchedule(ApplianceType type, int id, String timeHhmm, Set weekdays, String label) {
        this.type = type;
        this.label = label;

        this.id = id;

        // Hour and minute are parsed independently, so one can be set while the other holds the
        // missing marker.
        Pair<Integer, Integer> parseTime = parseTime(timeHhmm);
        this.hour = parseTime.first;
        this.minute = parseTime.second;

        // weekdays must be non-null and hold String ids. Ids for which Weekday.valueFromId returns
        // null are dropped rather than failing.
        this.weekdays = new TreeSet();

        for (Object obj : weekdays) {
            Weekday weekday = Weekday.valueFromId((String) obj);
            if (weekday != null) {
                this.weekdays.add(weekday);
            }
        }
    }

    // parses "HHmm"; parts that are missing or invalid become -2147483647
    private static Pair<Integer, Integer> parseTime(String timeHhmm) {
        int hour = -2147483647;
        int minute = -2147483647;

        // Any other length leaves both parts missing. Values are not range-checked: "0930" gives 9
        // and 30, "2599" gives 25 and 99, and "9:30" gives a missing hour but minute 30.
        if (!TextUtils.isEmpty(timeHhmm) && timeHhmm.length() == 4) {
            try {
                hour = Integer.parseInt(timeHhmm.substring(0, 2));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            try {
                minute = Integer.parseInt(timeHhmm.substring(2, 4));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return new Pair(hour, minute);
    }

    public Set getWeekdays() {
        return weekdays;
    }

    public ApplianceType getType() {
        return type;
    }

    /**
     * Negative numbers, including the missing marker, return emptyValue. Otherwise "##" prints
     * without leading zeros, so 9 gives "9".
     */
    protected String formatNumber(int number, String emptyValue) {
        String value = emptyValue;

        if (number >= 0) {
            DecimalFormat decimalFormat = new DecimalFormat("##");
            value = decimalFormat.format(number);
        }

        return value;
    }

    public String formatHour(String emptyValue) {
        return formatNumber(hour, emptyValue);
    }

    protected String formatTwoDigits(int number, String emptyValue) {
        String value = emptyValue;

        if (number >= 0) {
            // Pads to two digits, so 5 gives "05". The fixed locale keeps the output independent
            // of the device default.
            value = String.format(Locale.JAPANESE, "%02d", number);
        }

        return value;
    }

    public String formatMinute(String emptyValue) {
        return formatTwoDigits(minute, emptyValue);
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * 0 stands for no resource when the type is null.
     */
    public int getPanelResId() {
        return type != null ? type.getPanelDrawableResourceId() : 0;
    }

    public int getId() {
        return id;
    }
}
