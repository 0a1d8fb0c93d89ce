/*
 * Checks two ways a login is refused and where each resulting screen sends the user, by starting
 * the app through StartDriver and watching the activities that MainActivity starts. awaitStarted
 * polls the shadow's queue of started activities until an intent for the given class appears. Each
 * test then builds that activity itself from the captured intent, because Robolectric records
 * started activities without launching them. The servers field lets tearDown switch the
 * certificate server's maintenance off again after any test.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.auth0.AuthMessageActivity;
import com.zennolor.jp.hems.app.auth0.LoginErrorActivity;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.MainAuthLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SlideshowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import analytics.AppSettings;
import stub.server.StandInServers;

/**
 * The login screens of auth0: AuthMessageActivity when the stored login can not be renewed (it
 * sends the user to sign in again), LoginErrorActivity when the sign-up's login is refused (it
 * closes back to the form).
 */
@RunWith(RobolectricTestRunner.class)
public class AuthMessageTest {
    /**
     * Stays null until a test calls StartDriver.servers(), and tearDown skips the reset in that
     * case.
     */
    private StandInServers servers;

    @After
    public void tearDown() {
        if (servers != null) {
            servers.setMaintenance("cert", false);
        }
    }

    /**
     * Polls until main has started an activity of the given class and returns that intent.
     * getNextStartedActivity removes each intent it returns, so intents for other classes seen
     * during the wait are dropped. The one-element array carries the match out of the lambda, and
     * once it is set, later polls keep returning true.
     */
    private static Intent awaitStarted(MainActivity main, Class<?> activity) {
        Intent[] started = new Intent[1];
        StartDriver.await(activity.getSimpleName(), () -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(activity.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    @Test
    public void lostLoginShowsMessageThenSignUpAgain() {
        servers = StartDriver.servers();
        MainActivity main = StartDriver.startRegistered();

        // The servers drop the login before main reloads, so the load that showMain starts meets a
        // stored login it can't renew.
        servers.expireSessions();
        servers.forgetTrustKeys();
        main.resetNeedAppInfo();
        main.showMain();

        Intent message = awaitStarted(main, AuthMessageActivity.class);
        // The one message: the loads refused after it show none (no version message that quits).
        StartDriver.await("loads refused", () -> !main.isInitLoading());
        // Once loading has stopped, nothing follows the message intent in the queue, and no dialog
        // shown carries the unsupported-version text.
        assertNull(shadowOf(main).getNextStartedActivity());
        String version = main.getString(R.string.main_version_not_supported);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> StartDriver.texts(d.getWindow().getDecorView()).contains(version)));
        // The popup is built from the captured intent, so it runs with what main sent; by this
        // point the registered flag must already be cleared.
        AuthMessageActivity popup = Robolectric.buildActivity(AuthMessageActivity.class, message).setup().get();
        assertEquals(main.getString(R.string.main_logged_out),
                ((TextView) popup.findViewById(R.id.message)).getText().toString());
        assertFalse(AppSettings.isHemsAuthRegistered());

        // The right button must start MainActivity again with EXTRA_RE_LOGIN set. Passing that
        // intent by hand to main's onNewIntent brings the sign-up back to its slideshow.
        popup.findViewById(R.id.btn_right).performClick();
        Intent back = shadowOf(popup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("EXTRA_RE_LOGIN", false));
        main.onNewIntent(back);
        StartDriver.idle();
        assertTrue(StartDriver.screenView(main) instanceof SlideshowLayout);
    }

    @Test
    public void refusedSignUpLoginShowsLoginErrorAndClosesToTheForm() {
        servers = StartDriver.servers();
        MainActivity main = StartDriver.start(StartDriver.launcherIntent());
        // Takes the same skip, lower button, policy path as AppStart to reach the MainAuthLayout
        // form; nanoTime makes the user id differ between runs.
        StartDriver.screenView(main).findViewById(R.id.button_slideshow_skip).performClick();
        StartDriver.idle();
        StartDriver.screenView(main).findViewById(R.id.lower_button_container).performClick();
        StartDriver.idle();
        StartDriver.screenView(main).findViewById(R.id.policy_agree).performClick();
        MainAuthLayout form = (MainAuthLayout) StartDriver.screenView(main);
        ((EditText) form.findViewById(R.id.auth_user_name)).setText("hall");
        ((EditText) form.findViewById(R.id.auth_user_id)).setText("refused-" + System.nanoTime());

        // Maintenance is switched on only just before sending, so only the sign-up's login meets
        // it. tearDown switches it off even when an assertion fails.
        servers.setMaintenance("cert", true);
        form.findViewById(R.id.main_auth_button).performClick();

        Intent error = awaitStarted(main, LoginErrorActivity.class);
        LoginErrorActivity screen = Robolectric.buildActivity(LoginErrorActivity.class, error).setup().get();
        assertEquals(main.getString(R.string.login_error_signup_title),
                ((TextView) screen.findViewById(R.id.login_error_title)).getText().toString());
        // The action button finishes the error screen; main must still show the form and stay
        // unregistered.
        screen.findViewById(R.id.action).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(StartDriver.screenView(main) instanceof MainAuthLayout);
        assertFalse(AppSettings.isHemsAuthRegistered());
    }
}
