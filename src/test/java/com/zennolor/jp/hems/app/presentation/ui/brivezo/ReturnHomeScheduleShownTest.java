/*
 * Checks that a notice time saved for today on the return-home times screen then shows on the
 * watch as a start~end range. The test fixes the phone clock at 6:00 through phoneAt, which
 * returns the previous default time zone, and restores that zone in a finally block so later tests
 * see the real clock even when a check fails. The helper opens the times table, finds today's row,
 * sets start and end on the edit screen's picker, saves, waits for the table to reload, and then
 * reopens the watch to read its schedule line.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.setting.ReturnNotifyTimeEditFragment;
import com.zennolor.jp.hems.app.presentation.ui.setting.ReturnNotifyTimeSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalTime;
import java.util.Calendar;
import java.util.TimeZone;

import schedule.TimeSettingList;

/**
 * The return-home watch shows today's notice time as a range: start, the one-character
 * connector, end.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnHomeScheduleShownTest extends LifeTabTestBase {

    @Test
    public void watchShowsTodaysTimeRange() {
        // At 6:00, before today's watch (a change of today's applies today).
        TimeZone zone = phoneAt(day -> LocalTime.of(6, 0));
        try {
            showTodaysTimeRange();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void showTodaysTimeRange() {
        ReturnNotifyTimeSettingFragment times = openReturnHomeTimes();
        ListView table = times.getView().findViewById(R.id.time_table);

        // Today's row gets 18:30 to 20:30.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        // Rows are matched by the Calendar day number as text (1 for Sunday to 7 for Saturday).
        // The loop has no bound, so it relies on the table holding today's row.
        int row = 0;
        while (!today.equals(((TimeSettingList.TimeSetting) table.getAdapter().getItem(row)).getDayOfWeek())) row++;
        table.performItemClick(table.getChildAt(row), row, row);
        idle();
        ReturnNotifyTimeEditFragment edit = awaitPage(ReturnNotifyTimeEditFragment.class);
        ReturnHomeTimeEditTest.pick(edit, R.id.start_time, 18, 30);
        ReturnHomeTimeEditTest.pick(edit, R.id.end_time, 20, 30);
        edit.getView().findViewById(R.id.button_send).performClick();
        idle();
        // Waits until the times screen is on top again with all seven rows, so the save has
        // finished before the watch is reopened.
        await(() -> currentPage() == times && table.getChildCount() == 7);

        ReturnHomeInfoFragment again = openMenuItem("Return home", R.id.menu_upper_area, ReturnHomeInfoFragment.class);
        await(() -> again.mBeforeScheduleTextView.getText().length() > 0);
        assertEquals("18:30~20:30", again.mBeforeScheduleTextView.getText().toString());
    }
}
