package com.zennolor.jp.hems.app.presentation.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.databinding.AlarmSettingBinding;
import app.databinding.ReportSummaryBinding;
import app.notify.NotifySettingFragment;
import app.notify.NotifyTimeSettingFragment;

/**
 * Texts the settings drawer's pages name by number: the LAN search's message when the phone is
 * not on the home network, and the labels of the notification time page.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerShownTextsTest extends DrawerTestBase {

    @Test
    public void lanSearchOffTheHomeNetworkSaysNoControllerWasFound() {
        // The phone is on the mobile network (the test host's default), not the home Wi-Fi.
        SettingMenuFragment menu = openDrawer();
        SettingMenuJobsTest.clickShown(menu, R.id.btn_setting_ai_seg);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        String message = "No home controller was found. Connect this phone to your home Wi-Fi and try again.";
        await(() -> shownMessage().startsWith(message));
        assertTrue(shownMessage(), shownMessage().startsWith(message + "\n("));
    }

    @Test
    public void notificationTimePageLabelsStartAndEnd() {
        SettingMenuFragment menu = openDrawer();
        SettingMenuJobsTest.clickShown(menu, R.id.btn_notify_setting);
        NotifySettingFragment page = awaitPage(NotifySettingFragment.class);
        ReportSummaryBinding screen = DataBindingUtil.getBinding(page.getView());
        await(() -> screen.mItem22.notifySwitch.getTag() != null && !page.isProgressShowing());

        // The peak alarm's hours row opens the time page.
        screen.mGraphB.rowLayout.performClick();
        idle();
        NotifyTimeSettingFragment hours = awaitPage(NotifyTimeSettingFragment.class);
        AlarmSettingBinding form = DataBindingUtil.getBinding(hours.getView());
        // The start frame (the upper row) holds the second switch.
        assertEquals("Start time", form.secondSwitch.titleView.getText().toString());
        assertEquals("End time", form.firstSwitch.titleView.getText().toString());
    }

    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing()
                ? String.valueOf(shadowOf((AlertDialog) dialog).getMessage()) : "";
    }
}
