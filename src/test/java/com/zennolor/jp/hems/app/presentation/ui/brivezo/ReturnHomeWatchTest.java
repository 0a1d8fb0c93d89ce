package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ReturnHomeSchedule;
import com.zennolor.jp.hems.app.data.entity.brivezo.ReturnHomeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import app.util2.DateUtils;

/**
 * The return-home watch on any day of the week: today's window from the stand-in's week, and the
 * status it works out for now (before the window, not back yet, or back at the hour found).
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnHomeWatchTest extends LifeTabTestBase {

    /** The view the screen binds under the name (the one it shows its state in). */
    private static View shown(ReturnHomeInfoFragment watch, String name) {
        return ReflectionHelpers.getField(watch, name);
    }

    private static String text(ReturnHomeInfoFragment watch, String name) {
        return ((TextView) shown(watch, name)).getText().toString();
    }

    @Test
    public void todaysWatchShowsTheStatusForNow() {
        ReturnHomeInfoFragment watch = openMenuItem("Return home", R.id.menu_upper_area, ReturnHomeInfoFragment.class);
        // Shown once both the watch and the use over the day have come.
        await(() -> ReflectionHelpers.getField(watch, "consumptionList") != null);
        idle();
        ReturnHomeInfo served = ReflectionHelpers.getField(watch, "returnHomeInfo");

        // Every day has its window: no server error.
        ReturnHomeSchedule today = served.getDayOfWeekScheduleInfo(DateUtils.getDayOfWeekNumber(served.getServerTime()));
        assertNotNull(today);
        assertFalse(shown(watch, "mStatusOtherContainer").isShown());
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = Integer.parseInt(today.getStartTimeHhmm()) / 100 * 60 + Integer.parseInt(today.getStartTimeHhmm()) % 100;
        ReturnHomeInfo.ReturnStatus status = served.getReturnStatus();
        assertEquals(status.toString(), minute < start, status == ReturnHomeInfo.ReturnStatus.NoJudgePeriod);

        if (status == ReturnHomeInfo.ReturnStatus.AtHome || status == ReturnHomeInfo.ReturnStatus.AlreadyAtHome) {
            assertEquals(served.getStatusString(context), text(watch, "mAfterDetectedMessageTextView"));
            assertEquals(served.getDetectedTimeString(context), text(watch, "mAfterDetectedTimeTextView"));
        } else {
            assertEquals(served.getScheduleTimeString(context), text(watch, "mBeforeScheduleTextView"));
        }
    }
}
