/*
 * Drives the notification settings page from the drawer through three cases: a switch and the peak
 * alarm's start time saved and read back on a freshly built page, Cancel asking first when the
 * changed hours are unsaved, and a refused save leaving the page and its edit in place. The page
 * is opened from the menu, then loaded waits until its switches are bound. The time page is
 * reached from the peak alarm's row, where a picker dialog sets the start. userPause spaces taps
 * past the screens' click guard.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.UITimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.databinding.AlarmSettingBinding;
import app.databinding.ReportSummaryBinding;
import app.notify.NotifySettingFragment;
import app.notify.NotifyTimeSettingFragment;

/**
 * Job 3: a notice switched and the hours of the peak alarm changed are saved to the stand-in and
 * shown again when the notification settings open the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingsTest extends DrawerTestBase {

    @Test
    public void switchAndHoursAreSavedAndReadBack() {
        SettingMenuFragment menu = openDrawer();
        SettingMenuJobsTest.clickShown(menu, R.id.btn_notify_setting);
        NotifySettingFragment page = awaitPage(NotifySettingFragment.class);
        ReportSummaryBinding screen = loaded(page);
        // news is the state expected after the click, so the check holds whichever state the
        // server started in.
        boolean news = !screen.mItem22.notifySwitch.isChecked();
        screen.mItem22.notifySwitch.performClick();

        // The peak alarm's hours: from 6:30 (until 21:00, as the stand-in has them).
        screen.mGraphB.rowLayout.performClick();
        idle();
        NotifyTimeSettingFragment hours = awaitPage(NotifyTimeSettingFragment.class);
        AlarmSettingBinding form = DataBindingUtil.getBinding(hours.getView());
        // Without this pause, the time page's click guard could drop the tap that comes right
        // after the row tap.
        userPause();
        // startFrame is read by reflection from the binding object; tapping it opens the time
        // picker dialog.
        field(form, "startFrame").performClick();
        idle();
        AlertDialog picker = latestPicker();
        UITimePicker time = picker.findViewById(R.id.timepicker);
        // Only the start is changed; the end stays at 21:00.
        time.setBaseHour(6);
        time.setBaseMinute(30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        userPause();
        // statusText acts as the time page's save button, as the wait for the settings page below
        // relies on.
        form.statusText.performClick();
        idle();
        // The format takes start hour, start minute, end hour and end minute; 6, 30, 21, 0 gives
        // the row text for 6:30 until 21:00.
        String shownHours = context.getString(R.string.NI_21000, 6, 30, 21, 0);
        assertEquals(shownHours, screen.mGraphB.timeText.getText().toString());
        // Save closes the hours page.
        await(() -> currentPage() == page);

        // mHeader is the header's Save; the page leaves only once the save completes.
        screen.mHeader.performClick();
        await(() -> currentPage() != page);

        SettingMenuJobsTest.clickShown(menu, R.id.btn_notify_setting);
        NotifySettingFragment again = awaitPage(NotifySettingFragment.class);
        // A new fragment shows that the values come from a fresh load, not from views kept alive.
        assertNotSame(page, again);
        ReportSummaryBinding reopened = loaded(again);
        assertEquals(news, reopened.mItem22.notifySwitch.isChecked());
        assertEquals(shownHours, reopened.mGraphB.timeText.getText().toString());
    }

    /** Hours changed and not saved: Cancel asks first instead of dropping them. */
    @Test
    public void changedHoursAskBeforeLeavingUnsaved() {
        SettingMenuJobsTest.clickShown(openDrawer(), R.id.btn_notify_setting);
        NotifySettingFragment page = awaitPage(NotifySettingFragment.class);
        ReportSummaryBinding screen = loaded(page);
        screen.mGraphB.rowLayout.performClick();
        idle();
        AlarmSettingBinding form = DataBindingUtil.getBinding(awaitPage(NotifyTimeSettingFragment.class).getView());
        userPause();
        field(form, "startFrame").performClick();
        idle();
        AlertDialog picker = latestPicker();
        ((UITimePicker) picker.findViewById(R.id.timepicker)).setBaseHour(5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        userPause();
        form.statusText.performClick();
        await(() -> currentPage() == page);

        // mFooterText is the header's Cancel.
        screen.mFooterText.performClick();
        awaitQuestion(R.string.CI_00020);
        // The question stays open and the page is still current, so nothing was dropped.
        assertSame(page, currentPage());
    }

    /** A save the server refuses leaves the page open with the edit. */
    @Test
    public void refusedSaveKeepsThePageAndTheEdit() {
        SettingMenuJobsTest.clickShown(openDrawer(), R.id.btn_notify_setting);
        NotifySettingFragment page = awaitPage(NotifySettingFragment.class);
        ReportSummaryBinding screen = loaded(page);
        boolean news = !screen.mItem22.notifySwitch.isChecked();
        screen.mItem22.notifySwitch.performClick();
        // The next SetNotificationSetting request is set to fail, so the Save tapped below gets
        // the refusal.
        servers.app().failNext("SetNotificationSetting", -32000, "server error");
        screen.mHeader.performClick();
        await(() -> !page.isProgressShowing());
        // After the progress window closes, this idle lets the error handling finish before the
        // checks.
        idle();
        assertSame(page, currentPage());
        assertEquals(news, screen.mItem22.notifySwitch.isChecked());
    }

    /** The screen's binding once the stand-in's settings are shown (the switches carry their notice). */
    private static ReportSummaryBinding loaded(NotifySettingFragment page) {
        ReportSummaryBinding binding = DataBindingUtil.getBinding(page.getView());
        // A tag on the switch marks that the settings are bound; a hidden progress window marks
        // that the load ended.
        await(() -> binding.mItem22.notifySwitch.getTag() != null && !page.isProgressShowing());
        return binding;
    }

    /** A user's taps are a moment apart (screens refuse a second tap within their click guard). */
    private static void userPause() {
        // Advances the main looper's clock by a second, running every task that falls due.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static AlertDialog latestPicker() {
        // The dialog must hold the timepicker view, so another dialog shown last is not taken for
        // the picker.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.timepicker) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static View field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the binding's own class; a missing field or a refused
            // access fails the test.
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (View) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
