/*
 * The tests walk the settings drawer from a started app: each entry is tapped, its page is checked
 * with ReadableScreensTest.assertReadable once its progress indicator hides, and the page is left
 * through its own Back or Cancel button. openMenu, openEntry, loaded and back all wait on the main
 * looper, and userPause spaces the taps one second apart so each screen's click guard accepts
 * them. The fuel-cell test turns the server's fuel-cell flag on and clears ControlNodeCache, then
 * restores both in a finally block so later tests see the default setup.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.ReadableScreensTest;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.databinding.DetailBinding;
import app.databinding.ReportSummaryBinding;
import app.energy.cache.ControlNodeCache;
import app.energy.cache.FunctionLevelManager;
import app.notify.EneFarmNotifySettingFragment;
import app.notify.NotifyTimeSettingFragment;

/**
 * The settings drawer and the pages it opens, from the app's start, show readable labels (see
 * ReadableScreensTest.assertReadable), and the fuel-cell notices' switches show their own state.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadableDrawerScreensTest extends DrawerTestBase {

    @Test
    public void drawerScreensAreReadable() {
        SettingMenuFragment menu = openMenu();
        ReadableScreensTest.assertReadable("settings menu", menu.getView());

        BaseFragment notices = openEntry(menu, R.id.btn_notify_setting);
        ReportSummaryBinding binding = DataBindingUtil.getBinding(notices.getView());
        userPause();
        // The time row is clicked directly rather than through openEntry, so the hours page is
        // awaited by its class and back runs twice: once for the hours page, once for the
        // notifications page.
        binding.mGraphB.rowLayout.performClick();
        idle();
        ReadableScreensTest.assertReadable("notification hours", loaded(awaitPage(NotifyTimeSettingFragment.class)).getView());
        back();
        back();

        BaseFragment ecoMode = openEntry(menu, R.id.btn_eco_mode_notify_setting);
        ListView list = ecoMode.getView().findViewById(R.id.list_view);
        // The list fills asynchronously; clicking position 0 needs at least one adapter row, and
        // getView builds that row's view for performItemClick.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        userPause();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ReadableScreensTest.assertReadable("eco-mode choice", loaded(awaitPage(EcoModeNotifySettingEditFragment.class)).getView());
        back();
        back();

        // Each remaining entry is only opened, checked inside openEntry, and left with a single
        // back.
        for (int entry : new int[]{R.id.btn_outdoor_temperature_notify_setting, R.id.btn_thermal_adjust_comfortable_control,
                R.id.btn_removal_code_setting, R.id.btn_device_setting, R.id.btn_circuit_select, R.id.btn_open_source_setting}) {
            openEntry(menu, entry);
            back();
        }
    }

    @Test
    public void fuelCellNoticesAreReadableAndTheirSwitchesShowTheirState() {
        servers.app().setFuelCell(true);
        // Clearing the cache makes the menu reload the controller's nodes, so the fuel-cell entry
        // reflects the new flag.
        ControlNodeCache.clearMemoryCache();
        try {
            SettingMenuFragment menu = openMenu();
            EneFarmNotifySettingFragment page = (EneFarmNotifySettingFragment) openEntry(menu, R.id.btn_ene_farm_setting);
            DetailBinding notices = DataBindingUtil.getBinding(page.getView());
            // The stand-in's unit: bath boiled notified, tank full not.
            await(() -> notices.leftButton.switchView.isChecked());
            SwitchCompat on = notices.leftButton.switchView;
            SwitchCompat off = notices.rightButton.switchView;
            // The on and off texts are drawn only when getShowText is true.
            assertTrue(on.getShowText() && off.getShowText());
            // The two switches are in opposite states, so their state texts differ, and each state
            // text differs from the switch's own label.
            assertNotEquals(stateText(on), stateText(off));
            assertNotEquals(stateText(on), on.getText().toString());
            assertNotEquals(stateText(off), off.getText().toString());
        } finally {
            servers.app().setFuelCell(false);
            ControlNodeCache.clearMemoryCache();
        }
    }

    /** What the switch shows of its state: its on or off text. */
    private static String stateText(SwitchCompat view) {
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(view.isChecked() ? view.getTextOn() : view.getTextOff());
    }

    /** The drawer opened to its end once the menu has loaded the entries of the controller. */
    private SettingMenuFragment openMenu() {
        SettingMenuFragment menu = openDrawer();
        // Waiting until the app knows function level 7 means the menu's entries for that level are
        // in place before any tap.
        await(() -> Integer.valueOf(7).equals(FunctionLevelManager.getFunctionLevel()));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation makes isDrawerOpen true without running the slide.
        drawer.openDrawer(GravityCompat.START, false);
        await(() -> drawer.isDrawerOpen(GravityCompat.START) && !menu.isProgressShowing());
        return menu;
    }

    /** Taps the entry and checks the page it opens, once loaded. */
    private BaseFragment openEntry(SettingMenuFragment menu, int entry) {
        BaseFragment before = currentPage();
        userPause();
        clickEntry(menu, entry);
        // The page is compared by identity: a different fragment, with its view created, is needed
        // before loaded can wait on it.
        await(() -> currentPage() != before && currentPage().getView() != null);
        BaseFragment page = loaded(currentPage());
        ReadableScreensTest.assertReadable(page.getClass().getSimpleName(), page.getView());
        return page;
    }

    private static <T extends BaseFragment> T loaded(T page) {
        await(() -> !page.isProgressShowing());
        userPause();
        return page;
    }

    /** Taps the page's Back (or Cancel) button, as a user leaves it, until the page is left. */
    private void back() {
        BaseFragment page = currentPage();
        // Back is searched first; Cancel is the fallback for pages that have no Back.
        View button = button(page.getView(), "Back");
        View pressed = button != null ? button : button(page.getView(), "Cancel");
        assertTrue("no Back in " + texts(page.getView()), pressed != null);
        // Each attempt first checks whether the page has been left; otherwise it taps once and
        // reports not yet, so a page that asks for confirmation takes two attempts: the tap, then
        // the dialog's positive button.
        StartDriver.await("leaving " + page, Duration.ofMillis(100), () -> {
            if (currentPage() != page) return true;
            userPause();
            android.app.Dialog confirm = ShadowDialog.getLatestDialog();
            // getLatestDialog can return a dialog already dismissed, so only one still showing is
            // answered.
            if (confirm instanceof AlertDialog && confirm.isShowing()) {
                // A page with settings asks before it is left: the question is read and confirmed.
                ReadableScreensTest.assertReadable("leaving " + page, confirm.getWindow().getDecorView());
                ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else {
                pressed.performClick();
            }
            idle();
            return false;
        }, () -> texts(page.getView()).toString());
    }

    /** The shown text view with the text that a click goes to. */
    private static View button(View view, String text) {
        // Hidden subtrees are skipped whole; the search is depth-first and the first match in
        // child order wins.
        if (view == null || !view.isShown()) return null;
        // A match needs exact text and a click listener, so a plain label reading "Back" is passed
        // over and the search goes on.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A user's taps are a moment apart (screens refuse a second tap within their click guard). */
    private static void userPause() {
        // Idling one second runs every task posted to the main looper, including delayed ones
        // falling due within that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
