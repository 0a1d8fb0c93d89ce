package com.zennolor.jp.hems.app.presentation.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.UITimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

import app.databinding.AlarmSettingBinding;
import app.databinding.ReportSummaryBinding;
import app.notify.NotifySettingFragment;
import app.notify.NotifyTimeSettingFragment;

/**
 * Settings drawer → notifications: a notice's time row taken by a tap on its time, and the hours
 * page showing a picked start time at once.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyTimeRowsTest extends DrawerTestBase {

    /** Opens the notifications page from the drawer's menu: its binding once the settings show. */
    private ReportSummaryBinding openNotifications(SettingMenuFragment menu) {
        SettingMenuJobsTest.clickShown(menu, R.id.btn_notify_setting);
        NotifySettingFragment page = awaitPage(NotifySettingFragment.class);
        ReportSummaryBinding screen = DataBindingUtil.getBinding(page.getView());
        await(() -> screen.mItem22.notifySwitch.getTag() != null && !page.isProgressShowing());
        return screen;
    }

    /** Opens the notifications page from the drawer and taps the peak alarm's time text. */
    private NotifyTimeSettingFragment openPeakAlarmHours() {
        tapAround(openNotifications(openDrawer()).mGraphB.timeText);
        return awaitPage(NotifyTimeSettingFragment.class);
    }

    /** The overuse alarm's time: the time picked shows in its row, and again once saved and opened anew. */
    @Test
    public void overuseTimePickedIsShownAndSaved() {
        SettingMenuFragment menu = openDrawer();
        ReportSummaryBinding screen = openNotifications(menu);
        assertEquals(context.getString(R.string.eco_notify_startTime, 18, 0), screen.mGraphA.timeText.getText().toString());
        tapAround(screen.mGraphA.timeText);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.time) != null);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        UITimePicker time = picker.findViewById(R.id.time);
        time.setBaseHour(7);
        time.setBaseMinute(45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String shown = context.getString(R.string.eco_notify_startTime, 7, 45);
        assertEquals(shown, screen.mGraphA.timeText.getText().toString());

        tapAround(screen.mHeader);
        await(() -> !(currentPage() instanceof NotifySettingFragment));
        assertEquals(shown, openNotifications(menu).mGraphA.timeText.getText().toString());
    }

    /** The row "Notifications of this app (system setting)" takes a tap on its words: the system's settings open. */
    @Test
    public void appNotificationsRowOpensTheSystemSettings() {
        TextView words = openNotifications(openDrawer()).mChart.titleText;
        assertEquals(context.getString(R.string.notify_setting_chart_text), words.getText().toString());
        tapAround(words);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(context.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void timeRowTapOpensTheHoursPage() {
        openPeakAlarmHours();
    }

    @Test
    public void pickedStartTimeShowsAtOnce() {
        AlarmSettingBinding form = DataBindingUtil.getBinding(openPeakAlarmHours().getView());
        View startRowText = form.secondSwitch.subtitleView;
        String end = form.firstSwitch.subtitleView.getText().toString();
        tapAround(startRowText);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.timepicker) != null);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        UITimePicker time = picker.findViewById(R.id.timepicker);
        time.setBaseHour(6);
        time.setBaseMinute(30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        String format = context.getString(R.string.notify_time_range_format);
        assertEquals(String.format(Locale.JAPANESE, format, 6, 30), form.secondSwitch.subtitleView.getText().toString());
        assertEquals(end, form.firstSwitch.subtitleView.getText().toString());
    }

    /** Taps the view as a touch reaches it: the nearest enclosing view with a click listener. */
    private static void tapAround(View view) {
        while (!view.hasOnClickListeners()) {
            assertTrue("nothing takes a tap", view.getParent() instanceof View);
            view = (View) view.getParent();
        }
        assertTrue("the tap's target is not shown", view.isShown() && view.getHeight() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }
}
