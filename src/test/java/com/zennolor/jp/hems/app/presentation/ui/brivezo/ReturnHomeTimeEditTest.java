package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.assertTakesRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.brivezo.ReturnHomeInfo;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.UITimePicker;
import com.zennolor.jp.hems.app.presentation.ui.setting.ReturnNotifyTimeEditFragment;
import com.zennolor.jp.hems.app.presentation.ui.setting.ReturnNotifyTimeSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalTime;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Job 7: a day's return-home notice time, edited from the watch's settings menu and saved, is
 * stored at the stand-in and shows again when the times load anew; today's, once today's watch has
 * begun, from next week on, today's watch keeping its window.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnHomeTimeEditTest extends LifeTabTestBase {

    private static ListView table(ReturnNotifyTimeSettingFragment times) {
        return times.getView().findViewById(R.id.time_table);
    }

    /** The times shown in a row of the week (0: Sunday). */
    private static String day(ReturnNotifyTimeSettingFragment times, int row) {
        return ((TextView) table(times).getChildAt(row).findViewById(R.id.time_text)).getText().toString();
    }

    /** Picks the time of the start or end field on the edit screen's picker. */
    static void pick(ReturnNotifyTimeEditFragment edit, int fieldId, int hour, int minute) {
        tapShown(edit.getView().findViewById(fieldId));
        UITimePicker picker = edit.getView().findViewById(R.id.time_picker);
        picker.setBaseHour(hour);
        picker.setBaseMinute(minute);
        idle();
    }

    /** Tomorrow's time, which today's watch does not use; the fields, the picker and Save tapped where they show. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void savedDayTimeComesBackFromServer() {
        ReturnNotifyTimeSettingFragment times = openReturnHomeTimes();
        int row = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7;
        int start = day(times, row).contains("19:00") ? 18 : 19;

        ListView table = table(times);
        table.performItemClick(table.getChildAt(row), row, row);
        idle();
        ReturnNotifyTimeEditFragment edit = awaitPage(ReturnNotifyTimeEditFragment.class);
        // One time picker: the one the start and end fields set.
        assertEquals(1, findAll(edit.getView(), v -> v instanceof UITimePicker).size());
        // It shows once Start or End is tapped, not before.
        View picker = edit.getView().findViewById(R.id.time_picker);
        assertFalse(picker.isShown());
        pick(edit, R.id.start_time, start, 0);
        assertTakesRoom(picker);
        pick(edit, R.id.end_time, start + 1, 30);
        View send = edit.getView().findViewById(R.id.button_send);
        assertTrue(send.isEnabled());
        tapShown(send);

        // Saved: the times screen is on top again and loads the table anew from the stand-in.
        await(() -> currentPage() == times && table(times).getChildCount() == 7
                && day(times, row).contains(start + ":00") && day(times, row).contains((start + 1) + ":30"));
        ReturnNotifyTimeSettingFragment reopened = openReturnHomeTimes();
        assertTrue(day(reopened, row), day(reopened, row).contains(start + ":00"));
    }

    /**
     * Today's time changed five minutes into today's window: the app asks to save it from next week on, OK saves it
     * (the times show it), and the Life top still watches today's window.
     */
    @Test
    public void todaysTimeChangedAfterItsWatchIsSavedFromNextWeek() {
        ReturnHomeInfoFragment watch = openMenuItem("Return home", R.id.menu_upper_area, ReturnHomeInfoFragment.class);
        await(() -> ReflectionHelpers.getField(watch, "consumptionList") != null);
        ReturnHomeInfo served = ReflectionHelpers.getField(watch, "returnHomeInfo");
        TimeZone zone = phoneAt(day -> {
            String start = served.getDayOfWeekScheduleInfo(String.valueOf(day.getValue() % 7 + 1)).getStartTimeHhmm();
            return LocalTime.of(Integer.parseInt(start.substring(0, 2)), Integer.parseInt(start.substring(2))).plusMinutes(5);
        });
        try {
            ReturnNotifyTimeSettingFragment times = openReturnHomeTimes();
            int row = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
            int start = Integer.parseInt(served.getDayOfWeekScheduleInfo(String.valueOf(row + 1)).getStartTimeHhmm()) / 100 + 1;
            table(times).performItemClick(table(times).getChildAt(row), row, row);
            idle();
            ReturnNotifyTimeEditFragment edit = awaitPage(ReturnNotifyTimeEditFragment.class);
            pick(edit, R.id.start_time, start, 0);
            pick(edit, R.id.end_time, start + 1, 30);
            edit.getView().findViewById(R.id.button_send).performClick();
            String question = context.getString(R.string.this_day_invalid_return_home);
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && question.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> currentPage() == times && table(times).getChildCount() == 7 && day(times, row).contains(start + ":00"));

            BriveZoScreenFragment life = openLife();
            await(() -> ReflectionHelpers.getField(life, "briveZoTopData") != null);
            idle();
            ViewGroup menu = life.getView().findViewById(R.id.assignMenuHost);
            View line = findAll(menu, v -> v.getParent() == menu && texts(v).contains("Return home")).get(0);
            assertEquals(context.getString(R.string.top_text_home_monitoring),
                    ((TextView) line.findViewById(R.id.primary_state)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
