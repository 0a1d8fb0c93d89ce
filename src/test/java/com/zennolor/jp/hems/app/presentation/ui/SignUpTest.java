package com.zennolor.jp.hems.app.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.MainAuthLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SlideshowLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SpsRegistConfirmLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.TwoButtonsLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.UsePolicyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import analytics.AppSettings;
import analytics.UserInfoStore;
import stub.server.StandInServers;

/**
 * A new phone signs up from the launcher: slideshow, controller question, usage policy and the
 * registration form, then the registration chain (certificate server, cloud login and trust key)
 * reports to RegisterAuthCallback, which shows the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Unlike StartDriver.click, this returns the tapped view. performClick returns false when no
     * listener handled the tap, and that fails the test.
     */
    private static View click(MainActivity main, int id) {
        View view = StartDriver.screenView(main).findViewById(id);
        assertTrue(view.performClick());
        StartDriver.idle();
        return view;
    }

    @Test
    public void newPhoneSignsUpWithoutControllerAndReachesTabs() {
        StandInServers servers = StartDriver.servers();
        // Counted before the sign-up so that exactly one insert can be expected from it.
        int inserts = servers.hits("cert", "mobile_info/insert/Phems_life");

        MainActivity main = StartDriver.start(StartDriver.launcherIntent());
        assertTrue(StartDriver.screenView(main) instanceof SlideshowLayout);

        click(main, R.id.button_slideshow_skip);
        assertTrue(StartDriver.screenView(main) instanceof TwoButtonsLayout);
        // The same tap StartDriver.signUpToClubQuestion makes for the path without a controller.
        click(main, R.id.lower_button_container);
        assertTrue(StartDriver.screenView(main) instanceof UsePolicyLayout);
        click(main, R.id.policy_agree);
        MainAuthLayout form = (MainAuthLayout) StartDriver.screenView(main);
        // Without a controller the phone field is hidden; nickname and user ID are asked.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.main_auth_code_edit_layout).getVisibility());
        // The nanoTime suffix keeps the user ID apart from IDs signed up earlier on the same
        // servers.
        String userId = "signup-" + System.nanoTime();
        ((EditText) form.findViewById(R.id.auth_user_name)).setText("kitchen");
        ((EditText) form.findViewById(R.id.auth_user_id)).setText(userId);
        click(main, R.id.main_auth_button);
        // The registration chain answers on other threads, so the club question is polled for
        // rather than checked at once.
        StartDriver.await("club question", () -> StartDriver.screenView(main) instanceof SpsRegistConfirmLayout);
        click(main, R.id.image_button_notentry);

        StartDriver.awaitTabs(main);
        assertTrue(main.getTabFragment().getView().isShown());
        assertTrue(AppSettings.isHemsAuthRegistered());
        // Exactly one more insert: the sign-up registered with the certificate server once, not
        // zero times or twice.
        assertEquals(inserts + 1, servers.hits("cert", "mobile_info/insert/Phems_life"));
        // Read back from the stored user config, so this proves the typed ID was saved and not
        // just shown.
        assertEquals(userId, new UserInfoStore(RuntimeEnvironment.getApplication()).getUserConfig().getMemberUserId());
    }

    /**
     * The controller registration page the form opens (MainAuthLayout's easy registration hands
     * its URL to MainActivity.openRegistUrl) shows in WebViewFragment; the page's
     * enemaneregist:// answer closes it and comes back to the form.
     */
    @Test
    public void registrationPageAnswerComesBackToTheForm() {
        StandInServers servers = StartDriver.servers();
        MainActivity main = StartDriver.start(StartDriver.launcherIntent());
        click(main, R.id.button_slideshow_skip);
        click(main, R.id.upper_button_container);
        click(main, R.id.policy_agree);
        assertTrue(StartDriver.screenView(main) instanceof MainAuthLayout);

        // Taken from the servers so that the loaded URL can be compared with it below.
        String page = servers.controllerUrl();
        main.openRegistUrl(page);
        StartDriver.idle();
        // The fragment is looked up by its class name used as the tag.
        WebViewFragment web = (WebViewFragment) main.getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName());
        WebView view = web.getView().findViewById(R.id.webview);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "enemaneregist://failure"));
        StartDriver.idle();
        // The web page's fragment is removed, leaving the form underneath.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName()));
        assertTrue(StartDriver.screenView(main) instanceof MainAuthLayout);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        // startsWith, because the message may carry more text after the registration-failed
        // string.
        assertTrue(shadowOf(error).getMessage().toString().startsWith(main.getString(R.string.main_regist_failed)));
    }
}
