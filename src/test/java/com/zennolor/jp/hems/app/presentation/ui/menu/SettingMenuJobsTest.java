package com.zennolor.jp.hems.app.presentation.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SpsRegistLicenseLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SpsRegistLoginLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import analytics.AppSettings;
import app.energy.cache.FunctionLevelManager;

/**
 * Job 1 of the settings drawer: the entries the controller allows, account deletion (both answers of
 * GetDeviceHaveUser), the partner-service link and the help, privacy and terms pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingMenuJobsTest extends DrawerTestBase {

    /** The menu offers the entries the controller's function level allows, and hides the others. */
    @Test
    public void menuShowsTheEntriesOfTheController() {
        // A controller of type 2: its LAN search, device list, comfort watch and removal code.
        SettingMenuFragment menu = openMenu();
        assertTrue(shown(menu, R.id.btn_setting_ai_seg));
        assertTrue(shown(menu, R.id.btn_device_setting));
        assertTrue(shown(menu, R.id.btn_thermal_adjust_comfortable_control));
        assertTrue(shown(menu, R.id.btn_removal_code_setting));
        assertTrue(shown(menu, R.id.btn_device_delete));
        assertTrue(shown(menu, R.id.btn_help));
        assertFalse(shown(menu, R.id.btn_setting_ai_seg2));

        // No controller: its user registration instead; the controller's entries are gone.
        servers.app().setFunctionLevel(functionLevel = 0);
        // As at a new start, the level is not known yet.
        FunctionLevelManager.clearData();
        menu = openMenu();
        assertTrue(shown(menu, R.id.btn_setting_ai_seg2));
        assertTrue(shown(menu, R.id.btn_device_delete));
        assertTrue(shown(menu, R.id.btn_notify_setting));
        assertFalse(shown(menu, R.id.btn_setting_ai_seg));
        assertFalse(shown(menu, R.id.btn_device_setting));
        assertFalse(shown(menu, R.id.btn_thermal_adjust_comfortable_control));
    }

    /**
     * Other users share the controller: the account is deleted after the two prompts, the stand-in
     * forgets the user, the app quits, and the next start goes back to sign-up.
     */
    @Test
    public void deleteAccountWithOtherUsersForgetsTheUser() {
        SettingMenuFragment menu = openMenu();
        servers.setOtherUsers(AppSettings.getAuthId(), 1);
        int deletes = servers.app().calls("DeleteUserAccount");

        clickShown(menu, R.id.btn_device_delete);
        click(awaitDialog(R.string.no_link_dialog_message), DialogInterface.BUTTON_POSITIVE);
        click(awaitDialog(R.string.delete_account_confirm_message), DialogInterface.BUTTON_POSITIVE);
        click(awaitDialog(R.string.delete_account_done), DialogInterface.BUTTON_POSITIVE);
        assertEquals(deletes + 1, servers.app().calls("DeleteUserAccount"));
        assertFalse(dialogShown(R.string.sps_link_dialog_message));
        assertTrue(activity.isFinishing());

        // The phone's registration ended with the account: the next start signs up again.
        assertFalse(AppSettings.isHemsAuthRegistered());
        StartDriver.signUpToClubQuestion("hall", "again-" + System.nanoTime());
    }

    /** The only user of the controller is asked first whether to leave it without users. */
    @Test
    public void deleteAccountAsOnlyUserAsksFirst() {
        SettingMenuFragment menu = openMenu();
        servers.setOtherUsers(AppSettings.getAuthId(), 0);

        clickShown(menu, R.id.btn_device_delete);
        click(awaitDialog(R.string.sps_link_dialog_message), DialogInterface.BUTTON_POSITIVE);
        click(awaitDialog(R.string.no_link_dialog_message), DialogInterface.BUTTON_POSITIVE);
        // Keeping the account at the last prompt deletes nothing.
        int deletes = servers.app().calls("DeleteUserAccount");
        click(awaitDialog(R.string.delete_account_confirm_message), DialogInterface.BUTTON_NEGATIVE);
        idle();
        assertEquals(deletes, servers.app().calls("DeleteUserAccount"));
        assertTrue(AppSettings.isHemsAuthRegistered());
        assertFalse(activity.isFinishing());
    }

    /** The partner-service link: nickname, licence, then the stand-in's registration page opens. */
    @Test
    public void partnerLinkOpensTheRegistrationPage() {
        clickShown(openMenu(), R.id.btn_setting_sps_regist);
        StartDriver.await("nickname page", () -> StartDriver.screenView(activity) instanceof SpsRegistLoginLayout);
        View login = StartDriver.screenView(activity);
        ((EditText) login.findViewById(R.id.nickname_edit)).setText("Ken");
        login.findViewById(R.id.regist_button).performClick();
        idle();
        View licence = StartDriver.screenView(activity);
        assertTrue(String.valueOf(licence), licence instanceof SpsRegistLicenseLayout);
        licence.findViewById(R.id.image_button_occurrence).performClick();

        StartDriver.await("registration page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://contents.example/club?cmpUserId=cmp-0001&nickname=Ken", page.getDataString());
        assertEquals(null, StartDriver.screenView(activity));
    }

    /** Help, privacy policy and terms open their pages in the browser. */
    @Test
    public void helpPrivacyAndTermsOpenTheirPages() {
        SettingMenuFragment menu = openMenu();
        int[][] links = {{R.id.btn_help, R.string.help_url}, {R.id.btn_privacy_policy, R.string.privacy_policy_url},
                {R.id.btn_rule, R.string.terms_url}};
        for (int[] link : links) {
            clickShown(menu, link[0]);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertNotNull(page);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(context.getString(link[1]), page.getDataString());
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The function level the stand-in's controller has (see setFunctionLevel). */
    private int functionLevel = 7;

    /** The app knows the stand-in's default controller again. */
    @After
    public void restoreFunctionLevel() {
        FunctionLevelManager.setFunctionLevel(7);
    }

    /**
     * Opens the drawer to its end (its slide is not animated here): the menu loads the entries of
     * the controller's devices.
     */
    SettingMenuFragment openMenu() {
        SettingMenuFragment menu = openDrawer();
        await(() -> Integer.valueOf(functionLevel).equals(FunctionLevelManager.getFunctionLevel()));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        await(() -> drawer.isDrawerOpen(GravityCompat.START) && !menu.isProgressShowing());
        return menu;
    }

    /** Clicks the menu row, which must be shown. */
    static void clickShown(SettingMenuFragment menu, int buttonId) {
        assertTrue("menu row not shown " + Integer.toHexString(buttonId), shown(menu, buttonId));
        View row = row(menu.getView(), buttonId);
        row.performClick();
        idle();
    }

    /** Whether the menu row with the button id is shown (it and its parents up to the menu visible). */
    static boolean shown(SettingMenuFragment menu, int buttonId) {
        await(() -> row(menu.getView(), buttonId) != null);
        idle();
        for (View v = row(menu.getView(), buttonId); v != menu.getView(); v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    private static View row(View view, int id) {
        if (Integer.valueOf(id).equals(view.getTag()) && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for a shown dialog with the message. */
    private AlertDialog awaitDialog(int messageId) {
        await(() -> dialog(messageId) != null);
        return dialog(messageId);
    }

    private boolean dialogShown(int messageId) {
        return dialog(messageId) != null;
    }

    private AlertDialog dialog(int messageId) {
        String message = context.getString(messageId);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }
}
