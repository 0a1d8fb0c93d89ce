package com.zennolor.jp.hems.app.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.UsePolicyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.AppSettings;

/**
 * The start from the launcher: StartupActivity (settings, key store, server setup, splash) routes
 * through IntentRouter to MainActivity, which ends on the tab host.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartEndsOnTabHost() {
        StartDriver.servers();
        StartDriver.registerNewUser();

        // First start after the registration: the usage policy is agreed to (SetConsent).
        MainActivity main = StartDriver.start(StartDriver.launcherIntent());
        StartDriver.await("usage policy", () -> StartDriver.screenView(main) instanceof UsePolicyLayout);
        StartDriver.screenView(main).findViewById(R.id.policy_agree).performClick();
        TabFragment tab = StartDriver.awaitTabs(main);

        assertNotNull(tab.getCurrentFragment());
        assertTrue(tab.getView().isShown());
        // The key store setting is kept, so the next start keeps the key and the stored login.
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("1", settings.getSetting(AppSettings.SettingKey.SHOWED_AUTH_SPLASH, "0"));
        assertTrue(AppSettings.isHemsAuthRegistered());

        // The next start finds the consent given and goes straight to the tabs.
        MainActivity again = StartDriver.start(StartDriver.launcherIntent());
        assertTrue(StartDriver.awaitTabs(again).getView().isShown());
    }
}
