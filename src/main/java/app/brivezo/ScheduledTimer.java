/*
 * Extends TimeSchedule with a snapshot of hour, minute and weekdays taken at construction, so
 * isChanged can tell whether the schedule now differs from it. The hour and minute formatters show
 * the snapshot rather than the parsed values. The snapshot can be cleared with reset or
 * overwritten through its setters.
 */
package app.brivezo;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceOnSettingTimer;

import java.util.Set;
import java.util.TreeSet;

public class ScheduledTimer extends TimeSchedule {
    private Set originalWeekdays = null;

    /**
     * -2147483647 matches the marker TimeSchedule.parseTime uses for a missing time part. It is
     * negative, so it formats as the empty value.
     */
    private int originalHour = -2147483647;

    private int originalMinute = -2147483647;

    public ScheduledTimer(ApplianceType type, int id, String timeHhmm, Set weekdays) {
        super(type, id, timeHhmm, weekdays, null);

        // Runs after super has parsed the time and weekdays, so the snapshot starts equal to them
        // and isChanged starts false.
        saveOriginal();
    }

    public static ScheduledTimer createEmpty(int id) {
        // No type and no time: hour and minute get the missing marker and weekdays an empty set.
        // The id is kept for TimerList.findTimer.
        return new ScheduledTimer(null, id, null, new TreeSet());
    }

    public static ScheduledTimer fromApi(ApplianceOnSettingTimer applianceOnSettingTimer) {
        Set weekdays = applianceOnSettingTimer.getDayOfWeeks();

        // The TimeSchedule constructor iterates the weekday set, so a null from the API is
        // replaced by an empty set.
        if (weekdays == null) {
            weekdays = new TreeSet();
        }

        return new ScheduledTimer(null, applianceOnSettingTimer.getScheduleId(), applianceOnSettingTimer
                .getTimeHhmm(), weekdays);
    }

    /**
     * Formats the snapshot hour without zero padding. emptyValue comes back after reset or when
     * the time was missing.
     */
    @Override
    public String formatHour(String emptyValue) {
        return super.formatNumber(originalHour, emptyValue);
    }

    @Override
    public String formatMinute(String emptyValue) {
        return super.formatTwoDigits(originalMinute, emptyValue);
    }

    /**
     * After reset, isChanged is true unless the current time is also missing and the weekday set
     * is empty.
     */
    public void reset() {
        this.originalWeekdays = new TreeSet();
        this.originalHour = -2147483647;
        this.originalMinute = -2147483647;
    }

    public Set getOriginalWeekdays() {
        return originalWeekdays;
    }

    public int getOriginalHour() {
        return originalHour;
    }

    public int getOriginalMinute() {
        return originalMinute;
    }

    public boolean isChanged() {
        return !(originalHour == this.getHour()
                && originalMinute == this.getMinute()
                && getWeekdays().equals(this.originalWeekdays));
    }

    public void saveOriginal() {
        // This stores a copy of the set that getWeekdays returns, so isChanged can detect
        // edits made inside that set.
        Set weekdays = getWeekdays();
        this.originalWeekdays = weekdays == null ? null : new TreeSet(weekdays);
        this.originalHour = getHour();
        this.originalMinute = getMinute();
    }

    public void setOriginalHour(int originalHour) {
        this.originalHour = originalHour;
    }

    public void setOriginalMinute(int originalMinute) {
        this.originalMinute = originalMinute;
    }

    /**
     * Stores the set as given. If the caller passes the live set from getWeekdays, later edits to
     * it change both sides of isChanged's comparison.
     */
    public void setOriginalWeekdays(Set originalWeekdays) {
        this.originalWeekdays = originalWeekdays;
    }
}
