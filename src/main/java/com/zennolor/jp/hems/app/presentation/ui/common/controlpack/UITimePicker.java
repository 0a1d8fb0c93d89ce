/*
 * Wraps the platform TimePicker so its minute spinner moves in fixed steps. A config object from
 * TimePickerConfigFactory takes a step and an hour range from layout attributes and sets the
 * picker to the current time. Minutes pass through toMinute and toUnitIndex, so the spinner holds
 * a step index while callers see real minutes.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TimePicker;

import exception.InvalidValueException;
import app.styleids.StyleableIds;
import app.util2.AppLog;

import java.util.Calendar;
import java.util.Locale;

public class UITimePicker extends TimePicker
{
    private final static String TAG = "UITimePicker";

    private TimePickerConfigFactory factory = new TimePickerConfigFactory();

    private TimePickerConfig        controller = factory.createConfig();

    public UITimePicker(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public UITimePicker(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    StyleableIds.UITimePicker);

            // Attribute indexes 2, 1 and 0 hold the minute step, minimum hour and maximum hour;
            // when an attribute is absent, 1, 0 and 23 are used.
            int minuteStep = a.getInt(2, 1);
            int minHour = a.getInt(1, 0);
            int maxHour = a.getInt(0, 23);

            AppLog.info(TAG, "UITimePicker: timePickerController="
                    + controller + "minhour=" + minHour + ", maxhour=" + maxHour);
            // The TypedArray is recycled only after all three reads, because it must not be read
            // once recycled.
            a.recycle();

            // A rejected step is only printed, so the controller keeps its earlier step while the
            // hour range is still applied.
            try
            {
                controller.setMinuteStep(minuteStep);
            }
            catch (InvalidValueException e)
            {
                e.printStackTrace();
            }
            controller.setMinHour(minHour);
            controller.setMaxHour(maxHour);
        }

        // Runs with or without attributes, so the picker starts at the current local time in
        // either case.
        controller.configurePicker(this, Calendar.getInstance(Locale.getDefault()));
    }

    private int toMinute(int unitIndex)
    {
        if (controller == null)
        {
            return unitIndex;
        }
        // With a step of 15, index 3 gives 45; the modulo keeps the result below 60.
        return (unitIndex * controller.minuteStep) % 60;
    }

    private int toUnitIndex(int minute)
    {
        if (controller != null)
        {
            int div = minute / controller.minuteStep;
            int mod = minute % controller.minuteStep;
            // A minute between steps rounds up to the next index: step 15 and minute 20 give div 1
            // and mod 5, so index 2, which shows 30 minutes. If rounding up makes div equal
            // getMinuteCount(), the index wraps to 0.
            if (mod > 0)
            {
                div += 1;
                if (controller.getMinuteCount() == div)
                {
                    div = 0;
                }

            }
            return div;
        }
        return minute;
    }

    public void release()
    {
        controller.bindPicker(this);
    }

    /**
     * 
     * 設定した時間をTimePicker(ViewGroup)に設定する
     * 
     * @param calendar
     *            設定する時刻
     */
    public void setTime(Calendar calendar)
    {
        controller.configurePicker(this, calendar);
    }

    public int getBaseHour()
    {
        return super.getHour();
    }

    public int getBaseMinute()
    {
        // Turns the spinner's step index back into minutes.
        return toMinute(super.getMinute());
    }

    public int getUnit()
    {
        return controller.minuteStep;
    }

    public void setBaseHour(int hour)
    {
        super.setHour(hour);
    }

    public void setBaseMinute(int minute)
    {
        // The spinner stores the step index, not the minute itself.
        super.setMinute(toUnitIndex(minute));
    }
}
