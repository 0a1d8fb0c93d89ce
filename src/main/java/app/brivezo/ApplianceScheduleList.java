/*
 * Builds and holds an ordered list of ApplianceScheduleEntry objects for one Weekday model: create
 * converts each source record in order, and getSchedules hands back that same mutable list.
 */
package app.brivezo;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceOnSettingSchedule;
import com.zennolor.jp.hems.app.presentation.ui.common.model.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the schedule entries built from ApplianceOnSettingSchedule items.
 */
public class ApplianceScheduleList implements Serializable
{
    private Weekday model;
    private List schedules;

    {
        // Runs before the constructor body, so schedules is never null even when no source items
        // are added.
        schedules = new ArrayList();
    }
    public ApplianceScheduleList(Weekday model)
    {
        this.model = model;
    }
    
    public static ApplianceScheduleList create(Weekday model, List source)
    {
        final ApplianceScheduleList result = new ApplianceScheduleList(model);
        
        // Any record with an unknown appliance code throws IllegalArgumentException here and
        // aborts building the whole list.
        for(ApplianceOnSettingSchedule item : (List<ApplianceOnSettingSchedule>) source)
        {
            result.schedules.add(ApplianceScheduleEntry.create(model, item));
        }
        
        return result;
    }
    
    public Weekday getModel()
    {
        return model;
    }
    
    public List getSchedules()
    {
        return schedules;
    }
}
