/*
 * Builds a week of return-home windows from the server's schedule result as a fixed, ordered list
 * of seven day entries. from walks the Calendar day numbers and looks up each day's schedule by
 * its number as a string. It uses empty times when the result, its schedule or that day is
 * missing. The list cannot be resized, but each entry's start and end can be edited in place, and
 * entries compare by day and both times.
 */
package schedule;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.AtHomeScheduleSettingResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ReturnHomeSchedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The week of return-home windows: one TimeSetting per day of week, Sunday ("1") to Saturday
 * ("7") as Calendar numbers them, with the times the server holds for that day, or empty ones.
 */
public class TimeSettingList {

    private final List<TimeSetting> items;

    private TimeSettingList(List<TimeSetting> items) {
        this.items = items;
    }

    public static TimeSettingList from(AtHomeScheduleSettingResult result) {
        List<TimeSetting> list = new ArrayList<>();
        // Calendar.SUNDAY is 1 and SATURDAY is 7, so the ids run "1" to "7" in that order and list
        // index i holds day i+1.
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            String id = String.valueOf(day);
            ReturnHomeSchedule schedule = null;
            if (result != null && result.getAtHomeSchedule() != null) {
                schedule = result.getHomeScheduleByDayOfWeek(id);
            }
            if (schedule != null) {
                list.add(new TimeSetting(id, schedule.getStartTimeHhmm(), schedule.getEndTimeHhmm()));
            } else {
                list.add(new TimeSetting(id, "", ""));
            }
        }
        // Adding or removing days throws through this wrapper, while setStartTime and setEndTime
        // on the entries still work.
        return new TimeSettingList(Collections.unmodifiableList(list));
    }

    public List<TimeSetting> getItems() {
        return items;
    }

    /**
     * One day's window; times are HHmm strings, empty when the day has no setting.
     */
    public static class TimeSetting {
        private final String id;
        private String startTime;
        private String endTime;

        public TimeSetting(String id, String startTime, String endTime) {
            this.id = id;
            // Null times become "", so the getters return null only if a setter has stored one.
            this.startTime = startTime == null ? "" : startTime;
            this.endTime = endTime == null ? "" : endTime;
        }

        public String getId() {
            return id;
        }

        public String getDayOfWeek() {
            return id;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTimeHhmm() {
            return startTime;
        }

        public String getEndTimeHhmm() {
            return endTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /** "1830" gives "18:30"; an empty or malformed time gives "". */
        public String getStartTimeText() {
            return toText(startTime);
        }

        public String getEndTimeText() {
            return toText(endTime);
        }

        private static String toText(String hhmm) {
            // Only strings of exactly four characters are split, so a three-character value such
            // as "930" gives "" rather than "9:30".
            if (hhmm == null || hhmm.length() != 4) {
                return "";
            }
            return hhmm.substring(0, 2) + ":" + hhmm.substring(2);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TimeSetting)) {
                return false;
            }
            TimeSetting that = (TimeSetting) o;
            // Because both times take part, an entry whose start or end has been edited no longer
            // equals one built from the same server values.
            return Objects.equals(id, that.id) && Objects.equals(startTime, that.startTime)
                    && Objects.equals(endTime, that.endTime);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, startTime, endTime);
        }
    }
}
