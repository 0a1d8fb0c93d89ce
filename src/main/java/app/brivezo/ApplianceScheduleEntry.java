/*
 * Turns one ApplianceOnSettingSchedule record into a TimeSchedule by resolving its appliance code
 * to an ApplianceType and passing the record's id, time, days and CT number up to the superclass.
 */
package app.brivezo;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceOnSettingSchedule;
import com.zennolor.jp.hems.app.presentation.ui.common.model.Weekday;

import java.util.Set;

/**
 * Schedule entry built from an ApplianceOnSettingSchedule.
 */
public class ApplianceScheduleEntry extends TimeSchedule
{
    public ApplianceScheduleEntry(ApplianceType applianceType, int scheduleId, String ctNo, String timeHhmm, Set scheduleDayOfWeeks)
    {
        // The superclass takes the CT number last, so ctNo moves from second to fifth position
        // here.
        super(applianceType, scheduleId, timeHhmm, scheduleDayOfWeeks, ctNo);
    }

    public static ApplianceScheduleEntry create(Weekday weekday, ApplianceOnSettingSchedule source)
    {
        final ApplianceType applianceType = ApplianceType.valueFromApplianceCode(source.getApplianceCode());
        // An unrecognised code fails here instead of producing an entry with no type.
        if(applianceType == null)
        {
            throw new IllegalArgumentException("applianceCode is invalid: " + source.getApplianceCode());
        }

        return new ApplianceScheduleEntry(applianceType, source.getScheduleId(), source.getCtNo(), source.getTimeHhmm(), source.getScheduleDayOfWeeks());
    }
}
