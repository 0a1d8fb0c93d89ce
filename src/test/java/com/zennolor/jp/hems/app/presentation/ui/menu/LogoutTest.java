/*
 * Opens the settings drawer, taps its logout row and checks that the saved registration is cleared
 * and that the activity no longer holds a tab fragment.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import analytics.AppSettings;

/**
 * Job 1: the drawer's logout forgets the registration and takes the tabs away.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends DrawerTestBase {

    @Test
    public void logoutForgetsTheUserAndRemovesTheTabs() {
        SettingMenuFragment menu = openDrawer();
        clickEntry(menu, R.id.btn_logout);
        // A second idle runs any main-thread work queued while the first one ran.
        idle();
        assertFalse(AppSettings.isHemsAuthRegistered());
        assertNull(activity.getTabFragment());
    }
}
