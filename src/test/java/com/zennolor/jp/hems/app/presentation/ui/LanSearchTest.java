/*
 * Drives the LAN search from the settings drawer and checks that it ends by opening the
 * controller's page. The test first fakes an active, connected Wi-Fi network, because the search
 * needs one. It then opens the drawer and idles so the button exists, finds the button by its tag
 * and accepts the confirmation dialog. Finally it polls Robolectric's queue of started activities
 * until a VIEW intent appears, and compares that intent's URI with the controller URL the servers
 * report.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.server.StandInServers;

/**
 * The settings menu's search for the home controller on the LAN: HemsApplication.searchAiSegLink
 * sends an SSDP M-SEARCH to the address the setting names (the stand-in's SSDP responder here),
 * reads the device description and opens the controller's page.
 */
@RunWith(RobolectricTestRunner.class)
public class LanSearchTest {

    /**
     * Depth-first, pre-order search that checks a view before its children and returns the first
     * whose tag equals the given one, or null when none matches. The comparison is
     * tag.equals(view.getTag()), so views with no tag never match and the tag passed in must not
     * be null. Here the tag is the boxed resource id of the search button.
     */
    private static View findByTag(View view, Object tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByTag(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void settingsMenuSearchOpensTheControllerFoundOnTheLan() {
        StandInServers servers = StartDriver.servers();
        MainActivity main = StartDriver.startRegistered();
        // The phone is on the home Wi-Fi (the search needs it).
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are: detailed state CONNECTED, type Wi-Fi, subtype 0, available, and state
        // CONNECTED.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The drawer is opened and the looper idled before the lookup, so the button is in the
        // decor view's tree when findByTag walks it.
        main.getTabFragment().openDrawer();
        StartDriver.idle();

        View search = findByTag(main.getWindow().getDecorView(), R.id.btn_setting_ai_seg);
        assertNotNull(search);
        // performClick returns true only when a click listener ran, so this also fails if the
        // button is not wired.
        assertTrue(search.performClick());
        // The click shows a confirmation; only its positive button starts the search.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A one-element array lets the lambda store the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] opened = new Intent[1];
        StartDriver.await("controller page", () -> {
            // getNextStartedActivity removes the intent from the queue, so activities started
            // before the VIEW intent are dropped on earlier polls and do not block the wait; once
            // stored, opened[0] keeps the result.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                opened[0] = next;
            }
            return opened[0] != null;
        });
        assertEquals(servers.controllerUrl(), opened[0].getDataString());
    }
}
