/*
 * Tests the return-home watch reached from the Life menu and two pages under its Settings button.
 * The first test reads the ReturnHomeInfo the screen loaded, through reflection, and checks that
 * the status shown fits today's window and the phone clock. The other two tests go through
 * ControlSettingMenuFragment: one chooses four watched circuits and checks their graph, and the
 * other checks the electric-lock notice's two options. Navigation, waiting and view search all use
 * helpers inherited from LifeTabTestBase.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.assertTakesRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ReturnHomeSchedule;
import com.zennolor.jp.hems.app.data.entity.brivezo.ReturnHomeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

import app.notify.ControlSettingMenuFragment;
import app.ui.appliance.MelvoZoFragment;
import app.ui.appliance.ReturnNotifyFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.model.CircuitDataModel;
import com.zennolor.jp.hems.app.presentation.ui.setting.ReturnNotifyTargetCircuitGraphFragment;

import app.util2.DateUtils;

/**
 * The return-home watch on any day of the week: today's window from the stand-in's week, and the
 * status it works out for now (before the window, not back yet, or back at the hour found).
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnHomeWatchTest extends LifeTabTestBase {

    /** The view the screen binds under the name (the one it shows its state in). */
    private static View shown(ReturnHomeInfoFragment watch, String name) {
        // Reads a private field by its exact name through Robolectric's ReflectionHelpers, so
        // renaming a field in the fragment breaks these lookups.
        return ReflectionHelpers.getField(watch, name);
    }

    private static String text(ReturnHomeInfoFragment watch, String name) {
        return ((TextView) shown(watch, name)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void todaysWatchShowsTheStatusForNow() {
        ReturnHomeInfoFragment watch = openMenuItem("Return home", R.id.menu_upper_area, ReturnHomeInfoFragment.class);
        // Shown once both the watch and the use over the day have come.
        await(() -> ReflectionHelpers.getField(watch, "consumptionList") != null);
        // Lets the UI work posted after the data arrives run, so the status views hold their final
        // text.
        idle();
        ReturnHomeInfo served = ReflectionHelpers.getField(watch, "returnHomeInfo");

        // Every day has its window: no server error.
        ReturnHomeSchedule today = served.getDayOfWeekScheduleInfo(DateUtils.getDayOfWeekNumber(served.getServerTime()));
        // Null would mean the served week has no entry for the server's current day.
        assertNotNull(today);
        // With a window for today, the test expects the other-status container to stay hidden.
        assertFalse(shown(watch, "mStatusOtherContainer").isShown());
        Calendar now = Calendar.getInstance();
        // Minutes since midnight on the phone clock, e.g. 14:05 gives 14 * 60 + 5 = 845.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // The start is an HHmm string, split by 100 into hours and minutes, e.g. "1830" gives 18 *
        // 60 + 30 = 1110.
        int start = Integer.parseInt(today.getStartTimeHhmm()) / 100 * 60 + Integer.parseInt(today.getStartTimeHhmm()) % 100;
        ReturnHomeInfo.ReturnStatus status = served.getReturnStatus();
        // NoJudgePeriod must hold exactly when now is before the start, in both directions. The
        // status name is the failure message.
        assertEquals(status.toString(), minute < start, status == ReturnHomeInfo.ReturnStatus.NoJudgePeriod);

        // The two at-home statuses show the detected message and time. Every other status shows
        // the scheduled window.
        if (status == ReturnHomeInfo.ReturnStatus.AtHome || status == ReturnHomeInfo.ReturnStatus.AlreadyAtHome) {
            assertEquals(served.getStatusString(context), text(watch, "mAfterDetectedMessageTextView"));
            assertEquals(served.getDetectedTimeString(context), text(watch, "mAfterDetectedTimeTextView"));
        } else {
            assertEquals(served.getScheduleTimeString(context), text(watch, "mBeforeScheduleTextView"));
        }
        // The status, Settings and the graph take room; the graph's rows, names and hours as drawn.
        assertTakesRoom(shown(watch, status == ReturnHomeInfo.ReturnStatus.AtHome || status == ReturnHomeInfo.ReturnStatus.AlreadyAtHome
                ? "mAfterDetectedMessageTextView" : "mBeforeScheduleTextView"));
        assertTakesRoom(watch.getView().findViewById(R.id.setting_button));
        assertGraphLaidOut(watch.getView().findViewById(R.id.graph_list));
    }

    /** The watched circuits' page, four chosen, shows their graph: four rows one under another, each named on its row. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void watchedCircuitsGraphShowsFourRows() {
        ReturnHomeInfoFragment watch = openMenuItem("Return home", R.id.menu_upper_area, ReturnHomeInfoFragment.class);
        tapShown(watch.getView().findViewById(R.id.setting_button));
        ControlSettingMenuFragment menu = awaitPage(ControlSettingMenuFragment.class);
        String label = context.getString(R.string.life_menu_circuits);
        // The entry is matched by its full text, so changing the string resource changes what gets
        // tapped.
        tapShown(find(menu.getView(), v -> v instanceof TextView && label.contentEquals(((TextView) v).getText())));
        ReturnNotifyFragment circuits = awaitPage(ReturnNotifyFragment.class);
        ListView list = (ListView) find(circuits.getView(), v -> v instanceof ListView);
        // More than four rows are needed so that four can be checked while ct58 and ct0 are
        // skipped.
        await(() -> list.getAdapter() != null && list.getCount() > 4);
        // Rows are checked in list order until four are checked. Rows that were already checked
        // count toward the four and are not tapped, because a tap would uncheck them.
        for (int i = 0; i < list.getCount() && list.getCheckedItemCount() < 4; i++) {
            String ct = ((CircuitDataModel.CtNoStatusPair) list.getItemAtPosition(i)).getCtNo();
            if (!list.isItemChecked(i) && !ct.equals("ct58") && !ct.equals("ct0")) list.performItemClick(list.getChildAt(i), i, i);
        }
        assertEquals(4, list.getCheckedItemCount());
        tapShown(circuits.getView().findViewById(R.id.buttonSave));
        ReturnNotifyTargetCircuitGraphFragment page = awaitPage(ReturnNotifyTargetCircuitGraphFragment.class);
        View graph = page.getView().findViewById(R.id.ReturnNotifyTargetCircuitGraphFragment_mGraphList);
        // The chart group holds one chart per chosen circuit, so four children means the graph has
        // been built.
        await(() -> ((ViewGroup) graph.findViewById(R.id.r_chart_group)).getChildCount() == 4);
        assertGraphLaidOut(graph);
        // The name container must also have four children, one name per row.
        assertEquals(4, ((ViewGroup) graph.findViewById(R.id.container)).getChildCount());
    }

    /** The electric-lock at-home notice's two options each show a mark, the chosen one checked. */
    @Test
    public void electricLockOptionsAreMarked() {
        ReturnHomeInfoFragment watch = openMenuItem("Return home", R.id.menu_upper_area, ReturnHomeInfoFragment.class);
        tapShown(watch.getView().findViewById(R.id.setting_button));
        ControlSettingMenuFragment menu = awaitPage(ControlSettingMenuFragment.class);
        String label = context.getString(R.string.life_menu_lock);
        // The entry is tapped only once it is shown. tapShown also asserts that it takes room.
        await(() -> find(menu.getView(), v -> v instanceof TextView && v.isShown() && label.contentEquals(((TextView) v).getText())) != null);
        tapShown(find(menu.getView(), v -> v instanceof TextView && label.contentEquals(((TextView) v).getText())));
        MelvoZoFragment lock = awaitPage(MelvoZoFragment.class);
        List<View> options = findAll(lock.getView(), v -> v instanceof CheckedTextView);
        // Until the saved choice arrives, no option is checked, so the test waits for one to be
        // checked before counting.
        await(() -> options.stream().anyMatch(o -> ((CheckedTextView) o).isChecked()));
        assertEquals(2, options.size());
        for (View o : options) assertNotNull(((CheckedTextView) o).getCheckMarkDrawable());
    }
}
