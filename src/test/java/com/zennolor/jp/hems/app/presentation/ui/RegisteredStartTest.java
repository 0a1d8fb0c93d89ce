/*
 * Each test takes its servers from StartDriver.servers() and keeps them in a field, so that
 * tearDown can turn cloud maintenance off and version support back on for the tests after it. A
 * test brings up a registered phone with StartDriver.startRegistered(), which registers a new
 * user, starts from the launcher, agrees to a shown policy and waits for the tabs. The test then
 * changes what the servers answer and starts or reloads again. Server answers come on other
 * threads, so every check that depends on them polls through StartDriver.await.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import analytics.AppSettings;
import app.energy.cache.FunctionLevelManager;
import stub.server.StandInServers;

/**
 * A registered phone's start: the consent check logs in, the app's init info (account,
 * circuits, appliances, smart meter) and the function level are loaded; an expired session is
 * renewed with the stored trust key; maintenance and an unsupported version are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisteredStartTest {
    /**
     * Null until a test assigns it.
     */
    private StandInServers servers;

    @After
    public void tearDown() {
        // A test that failed before calling StartDriver.servers() leaves the field null, and then
        // there is nothing to reset.
        if (servers != null) {
            servers.setMaintenance("cloud", false);
            servers.setVersionSupported(true);
        }
    }

    private static AppSettings settings() {
        return AppSettings.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Whether the dialog shown last, still showing, has the text. */
    private static boolean dialogShows(String text) {
        // Only the most recent dialog is checked: an older dialog, or one already dismissed, does
        // not count even if it has the text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search that matches substrings in any TextView under the view and stops at the
     * first match; unlike StartDriver.texts it does not skip hidden views.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void startLoadsInitInfoAndFunctionLevel() {
        servers = StartDriver.servers();
        // Set before the start so that the start's own load is the one that brings level 7.
        servers.app().setFunctionLevel(7);
        // Cleared first, so a non-null appInfo after the start proves the start loaded it and did
        // not find it left over.
        settings().clearAppInfo();
        StartDriver.startRegistered();

        assertNotNull(settings().getAppData().appInfo);
        // Polled rather than asserted at once, because the level may be applied only after the
        // tabs show.
        StartDriver.await("function level", () -> FunctionLevelManager.currentFunctionLevel() == 7);
    }

    @Test
    public void expiredSessionIsRenewedWithTheStoredTrustKey() {
        servers = StartDriver.servers();
        MainActivity main = StartDriver.startRegistered();
        // Counted before the sessions expire, so the later comparison counts only logins made for
        // the renewal.
        int logins = servers.hits("cloud", "skym/api/mobile/trustkey/login");

        servers.expireSessions();
        settings().clearAppInfo();
        // Together with the cleared app info, this makes showMain load the init info again, and
        // that load meets the expired session.
        main.resetNeedAppInfo();
        main.showMain();
        StartDriver.await("init info again", () -> settings().getAppData().appInfo != null && !main.isInitLoading());

        // A higher count shows that a trust key login renewed the session.
        assertTrue(servers.hits("cloud", "skym/api/mobile/trustkey/login") > logins);
        // No other activity was started, so the main screen stayed in place after the renewal.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(AppSettings.isHemsAuthRegistered());
    }

    @Test
    public void maintenanceAndUnsupportedVersionAreShown() {
        servers = StartDriver.servers();
        StartDriver.startRegistered();
        // Destroys the main screen so the next launch goes through the splash again.
        StartDriver.closeApp();

        // With sessions expired, the next start has to reach the cloud server and so meets the
        // maintenance state.
        servers.expireSessions();
        servers.setMaintenance("cloud", true);
        MainActivity main = StartDriver.start(StartDriver.launcherIntent());
        String maintenance = main.getString(R.string.main_server_maintenance);
        StartDriver.await("maintenance message", () -> dialogShows(maintenance));
        StartDriver.closeApp();

        servers.setMaintenance("cloud", false);
        // Expired again so that this start also reaches the servers instead of reusing the
        // previous start's session.
        servers.expireSessions();
        servers.setVersionSupported(false);
        MainActivity again = StartDriver.start(StartDriver.launcherIntent());
        String version = again.getString(R.string.main_version_not_supported);
        StartDriver.await("version message", () -> dialogShows(version));
        // No sign-up view is placed over the main screen while the version message shows.
        assertEquals(null, StartDriver.screenView(again));
    }
}
