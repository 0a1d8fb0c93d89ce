package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.UITimePicker;
import com.zennolor.jp.hems.app.presentation.ui.setting.ReturnNotifyTimeEditFragment;
import com.zennolor.jp.hems.app.presentation.ui.setting.ReturnNotifyTimeSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Job 7: a day's return-home notice time, edited from the watch's settings menu and saved, is
 * stored at the stand-in and shows again when the times load anew.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnHomeTimeEditTest extends LifeTabTestBase {

    private static ListView table(ReturnNotifyTimeSettingFragment times) {
        return times.getView().findViewById(R.id.time_table);
    }

    private static String monday(ReturnNotifyTimeSettingFragment times) {
        return ((TextView) table(times).getChildAt(1).findViewById(R.id.time_text)).getText().toString();
    }

    /** Picks the time of the start or end field on the edit screen's picker. */
    static void pick(ReturnNotifyTimeEditFragment edit, int fieldId, int hour, int minute) {
        edit.getView().findViewById(fieldId).performClick();
        idle();
        UITimePicker picker = edit.getView().findViewById(R.id.time_picker);
        picker.setBaseHour(hour);
        picker.setBaseMinute(minute);
        idle();
    }

    @Test
    public void savedMondayTimeComesBackFromServer() {
        ReturnNotifyTimeSettingFragment times = openReturnHomeTimes();
        int start = monday(times).contains("19:00") ? 18 : 19;

        ListView table = table(times);
        table.performItemClick(table.getChildAt(1), 1, 1);
        idle();
        ReturnNotifyTimeEditFragment edit = awaitPage(ReturnNotifyTimeEditFragment.class);
        // One time picker: the one the start and end fields set.
        assertEquals(1, findAll(edit.getView(), v -> v instanceof UITimePicker).size());
        pick(edit, R.id.start_time, start, 0);
        pick(edit, R.id.end_time, start + 1, 30);
        View send = edit.getView().findViewById(R.id.button_send);
        assertTrue(send.isEnabled());
        send.performClick();
        idle();

        // Saved: the times screen is on top again and loads the table anew from the stand-in.
        await(() -> currentPage() == times && table(times).getChildCount() == 7
                && monday(times).contains(start + ":00") && monday(times).contains((start + 1) + ":30"));
        ReturnNotifyTimeSettingFragment reopened = openReturnHomeTimes();
        assertTrue(monday(reopened), monday(reopened).contains(start + ":00"));
    }
}
