/*
 * Tests the firmware screen that a registered start shows when the app server reports function
 * level 5, and what its rows do. Each test sets level 5 before starting and restores 7 in finally,
 * so a failing assertion still leaves level 7 for what runs next. Rows are reached by their
 * position in the screen's first child group: row 0 opens the detail page, row 1 starts the
 * update, and row 3 checks the status. The update's result is timed on the main looper, which the
 * tests move on ten seconds with idleFor. Two tests recreate the activity during a request and
 * pass as long as nothing throws.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stub.server.StandInServers;
import ui.fragment.ManagedFragment;
import ui.fragment.WebFragment;

/**
 * A controller whose firmware the app no longer supports: the home tab opens the firmware screen
 * (ManagedFragment), which starts the controller's update and shows the update's detail page
 * (WebFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {

    /**
     * Searches depth first and returns the first WebView in child order, or null when the tree
     * holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The firmware screen the registered start opens on, once its view is made. */
    private static ManagedFragment awaitFirmwareScreen(MainActivity main) {
        // Polls the tab's current fragment until it is a ManagedFragment with a view, because the
        // callers read its rows from that view straight away.
        TabFragment tab = main.getTabFragment();
        StartDriver.await("firmware screen", () -> tab.getCurrentFragment() instanceof ManagedFragment
                && tab.getCurrentFragment().getView() != null);
        return (ManagedFragment) tab.getCurrentFragment();
    }

    /**
     * Returns the message of the latest alert dialog while it is showing, otherwise null. A
     * dismissed dialog stays the latest one, so the isShowing check keeps an old message from
     * matching.
     */
    private static CharSequence latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage() : null;
    }

    @Test
    public void unsupportedControllerIsUpdatedAndItsDetailPageShown() {
        StandInServers servers = StartDriver.servers();
        // Controller present, type 2, not supported.
        servers.app().setFunctionLevel(5);
        try {
            MainActivity main = StartDriver.startRegistered();
            TabFragment tab = main.getTabFragment();
            ManagedFragment managed = awaitFirmwareScreen(main);
            ViewGroup items = (ViewGroup) ((ViewGroup) managed.getView()).getChildAt(0);
            View update = items.getChildAt(1);
            // The call count is taken before the click, so the wait below needs exactly one new
            // FirmwareForceUpdateDoAction.
            int updates = servers.app().calls("FirmwareForceUpdateDoAction");

            update.performClick();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.firm_update_confirm), shadowOf(confirm).getMessage().toString());
            // Only the positive button of the confirmation sends the update request.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartDriver.await("update request", () -> servers.app().calls("FirmwareForceUpdateDoAction") == updates + 1);
            // The result shows once ten seconds have passed since the request.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            String started = main.getString(R.string.firm_update_started);
            StartDriver.await("update started", () -> latestMessage() != null && started.equals(latestMessage().toString()));
            assertFalse(update.isEnabled());
            // The row's own text reads disabled too.
            TextView label = (TextView) ((ViewGroup) update).getChildAt(0);
            // The colour for an empty state set serves as the disabled colour here. It must differ
            // from the colour for state_enabled and equal the label's current colour.
            int disabledColor = label.getTextColors().getColorForState(new int[0], 0);
            assertNotEquals(label.getTextColors().getColorForState(new int[] {android.R.attr.state_enabled}, 0), disabledColor);
            assertEquals(disabledColor, label.getCurrentTextColor());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();

            // Row 0 replaces the tab's content with a WebFragment, whose nested WebView must have
            // loaded url_firm_update_detail.
            items.getChildAt(0).performClick();
            StartDriver.await("detail page", () -> tab.getCurrentFragment() instanceof WebFragment
                    && tab.getCurrentFragment().getView() != null);
            WebView page = findWebView(tab.getCurrentFragment().getView());
            assertNotNull(page);
            assertEquals(main.getString(R.string.url_firm_update_detail), shadowOf(page).getLastLoadedUrl());
        } finally {
            // Restored even when an assertion above fails.
            servers.app().setFunctionLevel(7);
        }
    }

    /**
     * The phone turned while the update's result waits out its ten seconds: the screen it was
     * started from is gone, and the result shows on nothing, without ending the app.
     */
    @Test
    public void turnedWhileTheUpdateResultWaitsDoesNotCrash() {
        StandInServers servers = StartDriver.servers();
        servers.app().setFunctionLevel(5);
        try {
            MainActivity main = StartDriver.startRegistered();
            ManagedFragment managed = awaitFirmwareScreen(main);
            ViewGroup items = (ViewGroup) ((ViewGroup) managed.getView()).getChildAt(0);
            int updates = servers.app().calls("FirmwareForceUpdateDoAction");
            items.getChildAt(1).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartDriver.await("update request", () -> servers.app().calls("FirmwareForceUpdateDoAction") == updates + 1);

            // recreate tears the fragment down, so managed is no longer added when the ten seconds
            // pass; the test passes if idleFor throws nothing.
            main.recreate();
            StartDriver.idle();
            assertFalse(managed.isAdded());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        } finally {
            servers.app().setFunctionLevel(7);
        }
    }

    /**
     * The phone turned while the status check's answer is on its way: the answer (the controller
     * now supported) comes to a screen that is gone, and shows nothing, without ending the app.
     */
    @Test
    public void turnedWhileTheStatusCheckIsAnsweredDoesNotCrash() {
        StandInServers servers = StartDriver.servers();
        servers.app().setFunctionLevel(5);
        try {
            MainActivity main = StartDriver.startRegistered();
            ManagedFragment managed = awaitFirmwareScreen(main);
            ViewGroup items = (ViewGroup) ((ViewGroup) managed.getView()).getChildAt(0);
            // Level 7 is set before the check so that its answer reports the controller as
            // supported. holdNext keeps that GetFunctionLevel answer back until release, which
            // leaves time to recreate the activity.
            servers.app().setFunctionLevel(7);
            servers.app().holdNext("GetFunctionLevel");
            items.getChildAt(3).performClick();
            StartDriver.await("status check", () -> servers.app().held("GetFunctionLevel"));

            main.recreate();
            StartDriver.idle();
            assertFalse(managed.isAdded());
            // The answer is released only once the fragment is gone, and awaitAnswers lets it
            // arrive and be handled.
            servers.app().release("GetFunctionLevel");
            StartDriver.awaitAnswers();
        } finally {
            servers.app().setFunctionLevel(7);
        }
    }
}
