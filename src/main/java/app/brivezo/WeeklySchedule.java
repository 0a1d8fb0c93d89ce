/*
 * Builds a map from weekday to appliance schedule list out of the server data, together with
 * today's weekday. A lookup for a day with no entry gets an empty list.
 */
package app.brivezo;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceOnSettingDayOfWeekValue;
import com.zennolor.jp.hems.app.data.entity.brivezo.HomeWorkForgetInfoData;
import com.zennolor.jp.hems.app.presentation.ui.common.model.Weekday;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeeklySchedule implements Serializable {
    private Weekday today;

    private Map schedules = new HashMap();

    public static WeeklySchedule fromData(HomeWorkForgetInfoData homeWorkForgetInfoData) {
        WeeklySchedule weeklySchedule = new WeeklySchedule();

        // The data argument must be non-null. Without an appliance-on setting the map stays empty
        // and today stays null.
        if (homeWorkForgetInfoData.getApplianceOnSetting() != null) {
            weeklySchedule.today = Weekday.valueFromId(homeWorkForgetInfoData.getApplianceOnSetting()
                    .getTodayDayOfWeek());
            weeklySchedule.schedules = new HashMap();

            List<ApplianceOnSettingDayOfWeekValue> dayOfWeekValues = homeWorkForgetInfoData.getApplianceOnSetting().getDayOfWeekValues();
            if (dayOfWeekValues != null) {
                for (ApplianceOnSettingDayOfWeekValue dayOfWeekValue : dayOfWeekValues) {
                    // If valueFromId returns null, HashMap accepts null as a key. A weekday listed
                    // twice keeps its last entry.
                    Weekday weekday = Weekday.valueFromId(dayOfWeekValue.getDayOfWeek());

                    ApplianceScheduleList applianceScheduleList = ApplianceScheduleList.create(weekday, dayOfWeekValue.getSchedules());
                    weeklySchedule.schedules.put(weekday, applianceScheduleList);
                }
            }
        }


        return weeklySchedule;
    }

    public ApplianceScheduleList getScheduleFor(Weekday weekday) {
        ApplianceScheduleList applianceScheduleList = (ApplianceScheduleList) schedules.get(weekday);
        if (applianceScheduleList == null) {
            // The empty list made here is not stored, so additions to it never reach this
            // schedule.
            applianceScheduleList = new ApplianceScheduleList(weekday);
        }

        return applianceScheduleList;
    }

    public Weekday getToday() {
        return today;
    }

    /**
     * A list counts only if getSchedules is non-null and non-empty. An empty map gives false.
     */
    public boolean hasAnySchedule() {
        boolean hasAnySchedule = false;

        for (Object obj : this.schedules.values()) {
            ApplianceScheduleList applianceScheduleList = (ApplianceScheduleList) obj;
            if (applianceScheduleList.getSchedules() != null && applianceScheduleList.getSchedules().size() > 0) {
                hasAnySchedule = true;
                break;
            }
        }

        return hasAnySchedule;
    }
}
