/*
 * Tests the members' club steps of the sign-up through StartDriver, clicking by id with its click
 * helper and checking which layout screenView returns after each step. The first test reaches the
 * club question through signUpToClubQuestion and follows the entry path. The second test changes a
 * stored flag on an existing registration before launch, directly through AppSettings.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.ClubPanasonicLoginGuideLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SlideshowLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SpsRegistLicenseLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SpsRegistLoginLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import analytics.AppSettings;

/**
 * The members' club in the sign-up: a sign-up ends with the question whether to register for
 * the club too (nickname, licence, then its registration page once the tabs show); a phone
 * registered before the club login is guided to the sign-up with the member ID.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubRegistrationTest {

    @Test
    public void signUpEndsWithTheClubRegistrationAndItsPage() {
        StartDriver.servers();
        // nanoTime keeps the user id different on every run.
        MainActivity main = StartDriver.signUpToClubQuestion("study", "club-" + System.nanoTime());
        click(main, R.id.image_button_entry);
        assertTrue(StartDriver.screenView(main) instanceof SpsRegistLoginLayout);
        ((EditText) StartDriver.screenView(main).findViewById(R.id.nickname_edit)).setText("reader");
        click(main, R.id.regist_button);
        assertTrue(StartDriver.screenView(main) instanceof SpsRegistLicenseLayout);
        // The licence page has loaded: its buttons show.
        WebView licence = StartDriver.screenView(main).findViewById(R.id.license_webView);
        // Robolectric's WebView does not really load pages, so the test calls the client's
        // onPageFinished itself with the last loaded URL. The buttons are then awaited with a
        // duration of 100 ms passed to await.
        shadowOf(licence).getWebViewClient().onPageFinished(licence, shadowOf(licence).getLastLoadedUrl());
        StartDriver.await("licence buttons", Duration.ofMillis(100),
                () -> StartDriver.screenView(main).findViewById(R.id.image_button_occurrence).isShown());
        click(main, R.id.image_button_occurrence);

        StartDriver.awaitTabs(main);
        Application app = RuntimeEnvironment.getApplication();
        // The club page is started as an ACTION_VIEW intent from the application, not the
        // activity, so it is read from the application's shadow. Its data must carry the nickname
        // typed earlier, and the data string serves as the assertion message.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().contains("nickname=reader"));
    }

    @Test
    public void phoneRegisteredBeforeTheClubLoginIsGuidedToTheSignUp() {
        StartDriver.servers();
        StartDriver.registerNewUser();
        // Registered by an app version before the club login.
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.getInstance(app).putSetting(app, AppSettings.SettingKey.CLPANA_MIGRATED_FLG, "0", true);

        MainActivity main = StartDriver.start(StartDriver.launcherIntent());
        // A fresh launch must open the guide instead of the main screen. Its next button leads to
        // the slideshow with the registered flag cleared.
        assertTrue(StartDriver.screenView(main) instanceof ClubPanasonicLoginGuideLayout);
        click(main, R.id.next_button);
        assertTrue(StartDriver.screenView(main) instanceof SlideshowLayout);
        assertFalse(AppSettings.isHemsAuthRegistered());
    }
}
