package com.zennolor.jp.hems.app.presentation.ui.menu;

import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.assertShownWhole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AiSEGNotificationInfo;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.MainAuthLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.databinding.DetailBinding;
import app.energy.cache.ControlNodeCache;
import app.energy.cache.FunctionLevelManager;
import app.notify.EneFarmNotifySettingFragment;

/**
 * Jobs 2, 4, 6, 7 and 8 of the settings drawer done against the stand-in: what is sent or saved
 * there shows when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class DrawerJobsTest extends DrawerTestBase {

    /** The app knows the stand-in's default controller again. */
    @After
    public void restoreFunctionLevel() {
        FunctionLevelManager.setFunctionLevel(7);
    }

    /**
     * Job 2: without a controller, its user registration (policy, then the form) is sent; the
     * stand-in registers the controller, and the menu then offers the controller's entries.
     */
    @Test
    public void controllerUserRegistrationIsSentAndTheMenuOffersTheController() {
        servers.app().setFunctionLevel(0);
        // As at a new start, the level is not known yet.
        FunctionLevelManager.clearData();
        SettingMenuFragment menu = openMenu(0);
        SettingMenuJobsTest.clickShown(menu, R.id.btn_setting_ai_seg2);
        SettingAiSEGFragment page = awaitPage(SettingAiSEGFragment.class);
        // The title and the usage policy's Agree show whole, then the form alone in their place.
        assertShownWhole(page.getView().findViewById(R.id.toolbar_title), page.getView().findViewById(R.id.policy_agree));
        page.getView().findViewById(R.id.policy_agree).performClick();
        idle();
        MainAuthLayout form = child(page.getView().findViewById(R.id.content), MainAuthLayout.class);
        assertEquals(1, ((ViewGroup) page.getView().findViewById(R.id.content)).getChildCount());
        assertShownWhole(form.findViewById(R.id.main_auth_code_edit), form.findViewById(R.id.main_auth_button));
        ((EditText) form.findViewById(R.id.main_auth_code_edit)).setText("0312345678");
        ((EditText) form.findViewById(R.id.auth_user_id)).setText("controller-user");
        int registrations = servers.app().calls("RegisterAiSEGUser");
        form.findViewById(R.id.main_auth_button).performClick();
        await(() -> currentPage() != page);
        assertEquals(registrations + 1, servers.app().calls("RegisterAiSEGUser"));

        menu = openMenu(7);
        assertTrue(SettingMenuJobsTest.shown(menu, R.id.btn_setting_ai_seg));
        assertTrue(SettingMenuJobsTest.shown(menu, R.id.btn_device_setting));
        assertFalse(SettingMenuJobsTest.shown(menu, R.id.btn_setting_ai_seg2));
    }

    /** Job 2: the usage policy's help opens the help page, as the sign-up's policy does. */
    @Test
    public void controllerUserRegistrationPolicyHelpOpensTheHelpPage() {
        servers.app().setFunctionLevel(0);
        FunctionLevelManager.clearData();
        SettingMenuJobsTest.clickShown(openMenu(0), R.id.btn_setting_ai_seg2);
        SettingAiSEGFragment page = awaitPage(SettingAiSEGFragment.class);
        page.getView().findViewById(R.id.button_help).performClick();
        idle();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(context.getString(R.string.main_help_url), help == null ? null : help.getDataString());
    }

    /**
     * Job 4, eco-mode notices: the air conditioner's mode chosen on the edit page is saved and
     * shown when the notices open again.
     */
    @Test
    public void ecoModeNoticeSavedAndReadBack() {
        SettingMenuFragment menu = openDrawer();
        clickEntry(menu, R.id.btn_eco_mode_notify_setting);
        EcoModeNotifySettingFragment page = awaitPage(EcoModeNotifySettingFragment.class);
        ListView list = loadedList(page);
        assertEquals("1", ecoMode(list));
        assertShownWhole(page.getView().findViewById(R.id.frame_text_title), page.getView().findViewById(R.id.right_button),
                page.getView().findViewById(R.id.save_button), list.getChildAt(0), page.getView().findViewById(R.id.footer_description_text_view));

        userPause();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        EcoModeNotifySettingEditFragment edit = awaitPage(EcoModeNotifySettingEditFragment.class);
        ListView choices = edit.getView().findViewById(R.id.list);
        TextView description = edit.getView().findViewById(R.id.value_description_text_view);
        // The page first selects the current mode (1: comfort, the first row).
        await(() -> context.getString(R.string.eco_mode_notify_emphasizes_comfort).contentEquals(description.getText()));
        // Rows show modes 1, 2, 0: the last is energy saving.
        choices.performItemClick(null, 2, 2);
        assertEquals(context.getString(R.string.eco_mode_notify_emphasizes_energy_saving), description.getText().toString());
        // The chosen row shows checked, with its mark; the row chosen before no longer.
        CheckedTextView chosen = choices.getChildAt(2).findViewById(R.id.item_text_view);
        assertTrue(chosen.isChecked() && chosen.getCheckMarkDrawable() != null);
        assertFalse(((CheckedTextView) choices.getChildAt(0).findViewById(R.id.item_text_view)).isChecked());
        userPause();
        edit.getView().findViewById(R.id.arrow_left_image_view).performClick();
        await(() -> currentPage() == page);
        userPause();
        page.getView().findViewById(R.id.save_button).performClick();
        await(() -> currentPage() != page);

        clickEntry(menu, R.id.btn_eco_mode_notify_setting);
        EcoModeNotifySettingFragment again = awaitPage(EcoModeNotifySettingFragment.class);
        assertNotSame(page, again);
        assertEquals("0", ecoMode(loadedList(again)));
    }

    /**
     * Job 4, outdoor-temperature notices: the air conditioner's switch saved to the stand-in shows
     * the same when the notices open again.
     */
    @Test
    public void outdoorTemperatureNoticeSavedAndReadBack() {
        SettingMenuFragment menu = openDrawer();
        clickEntry(menu, R.id.btn_outdoor_temperature_notify_setting);
        OutdoorTemperatureNotifySettingFragment page = awaitPage(OutdoorTemperatureNotifySettingFragment.class);
        CompoundButton airCon = outdoorSwitch(page);
        assertShownWhole(page.getView().findViewById(R.id.title), page.getView().findViewById(R.id.left_arrow_button),
                page.getView().findViewById(R.id.save_button), ((ListView) page.getView().findViewById(R.id.list_view)).getChildAt(0));
        boolean notified = !airCon.isChecked();
        airCon.setChecked(notified);
        userPause();
        page.getView().findViewById(R.id.save_button).performClick();
        await(() -> currentPage() != page);

        clickEntry(menu, R.id.btn_outdoor_temperature_notify_setting);
        OutdoorTemperatureNotifySettingFragment again = awaitPage(OutdoorTemperatureNotifySettingFragment.class);
        assertNotSame(page, again);
        assertEquals(notified, outdoorSwitch(again).isChecked());
    }

    /**
     * Job 4, fuel-cell notices: with a fuel-cell unit on the controller the menu offers its notices;
     * the two switches saved to the stand-in show the same when the notices open again.
     */
    @Test
    public void fuelCellNoticeSavedAndReadBack() {
        servers.app().setFuelCell(true);
        // The app reads the controller's devices again.
        ControlNodeCache.clearMemoryCache();
        try {
            SettingMenuFragment menu = openMenu(7);
            assertTrue(SettingMenuJobsTest.shown(menu, R.id.btn_ene_farm_setting));
            clickEntry(menu, R.id.btn_ene_farm_setting);
            EneFarmNotifySettingFragment page = awaitPage(EneFarmNotifySettingFragment.class);
            DetailBinding notices = loadedNotices(page);
            // The stand-in's unit: bath boiled notified, tank full not.
            assertTrue(notices.leftButton.switchView.isChecked());
            assertFalse(notices.rightButton.switchView.isChecked());
            notices.leftButton.switchView.setChecked(false);
            notices.rightButton.switchView.setChecked(true);
            userPause();
            // The save button, as the page's binding wires it.
            notices.label.performClick();
            await(() -> currentPage() != page);

            clickEntry(menu, R.id.btn_ene_farm_setting);
            EneFarmNotifySettingFragment again = awaitPage(EneFarmNotifySettingFragment.class);
            assertNotSame(page, again);
            DetailBinding saved = loadedNotices(again);
            assertFalse(saved.leftButton.switchView.isChecked());
            assertTrue(saved.rightButton.switchView.isChecked());
        } finally {
            servers.app().setFuelCell(false);
            ControlNodeCache.clearMemoryCache();
        }
    }

    /** Fuel-cell notices left with a change: Cancel and the back key keep the page, OK leaves it. */
    @Test
    public void fuelCellLeavingQuestionOffersCancel() {
        servers.app().setFuelCell(true);
        ControlNodeCache.clearMemoryCache();
        try {
            clickEntry(openMenu(7), R.id.btn_ene_farm_setting);
            EneFarmNotifySettingFragment page = awaitPage(EneFarmNotifySettingFragment.class);
            DetailBinding notices = loadedNotices(page);
            notices.rightButton.switchView.performClick();
            userPause();
            notices.valueView.performClick();
            AlertDialog question = awaitQuestion(R.string.edit_discard_confirm);
            tap(question, DialogInterface.BUTTON_NEGATIVE);
            assertFalse(question.isShowing());
            assertSame(page, currentPage());
            userPause();
            notices.valueView.performClick();
            question = awaitQuestion(R.string.edit_discard_confirm);
            pressBack(question);
            assertFalse(question.isShowing());
            assertSame(page, currentPage());
            userPause();
            notices.valueView.performClick();
            tap(awaitQuestion(R.string.edit_discard_confirm), DialogInterface.BUTTON_POSITIVE);
            await(() -> currentPage() != page);
        } finally {
            servers.app().setFuelCell(false);
            ControlNodeCache.clearMemoryCache();
        }
    }

    /** Job 6: the removal code issued shows, the one the stand-in now holds, with its expiry. */
    @Test
    public void removalCodeShownIsTheStandInsCode() {
        clickEntry(openDrawer(), R.id.btn_removal_code_setting);
        RemovalCodeSettingFragment page = awaitPage(RemovalCodeSettingFragment.class);
        View issue = page.getView().findViewById(R.id.get_removal_code_button);
        TextView code = page.getView().findViewById(R.id.removal_code_text_view);
        issue.performClick();
        await(() -> issue.getVisibility() == View.GONE);
        assertEquals(servers.app().removalCode(), code.getText().toString());
        assertTrue(((TextView) page.getView().findViewById(R.id.expire_date_text_view)).getText().toString().startsWith(" : 20"));
    }

    /**
     * Job 7: a device renamed on the controller keeps its old name in the app's device list until
     * the list is refreshed from the drawer; then the screens show the controller's new name.
     */
    @Test
    public void deviceListRefreshShowsTheControllersNames() {
        SettingMenuFragment menu = openDrawer();
        // The app holds the controller's device list.
        await(ControlNodeCache::hasCachedData);
        servers.app().renameAtController(servers.app().nodeIds().get(0), "Study AC");

        clickEntry(menu, R.id.btn_device_setting);
        DeviceSettingFragment page = awaitPage(DeviceSettingFragment.class);
        page.getView().findViewById(R.id.get_device_button).performClick();
        String done = context.getString(R.string.S00_message);
        await(() -> dialogShowing(done));

        clickEntry(menu, R.id.btn_eco_mode_notify_setting);
        ListView list = loadedList(awaitPage(EcoModeNotifySettingFragment.class));
        String shown = ((EcoModeNotifySettingFragment.NotifyItem) list.getAdapter().getItem(0)).getTitle();
        assertTrue(shown, shown.startsWith("Study AC"));
    }

    /** Job 8: the licences page loads the app's licences file. */
    @Test
    public void licencesPageLoads() throws Exception {
        clickEntry(openDrawer(), R.id.btn_open_source_setting);
        OpenSourceWebViewFragment page = awaitPage(OpenSourceWebViewFragment.class);
        WebView web = page.getView().findViewById(R.id.open_source_web_view);
        String url = context.getString(R.string.fragment_opensource_web_view_url);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = context.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Apache License"));
        }
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Opens the drawer to its end (its slide is not animated here) once the app knows the
     * controller's function level: the menu loads the entries of the controller.
     */
    private SettingMenuFragment openMenu(int functionLevel) {
        SettingMenuFragment menu = openDrawer();
        await(() -> Integer.valueOf(functionLevel).equals(FunctionLevelManager.getFunctionLevel()));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        await(() -> drawer.isDrawerOpen(GravityCompat.START) && !menu.isProgressShowing());
        return menu;
    }

    /** The eco-mode notices' list once the stand-in's notices are shown. */
    private static ListView loadedList(EcoModeNotifySettingFragment page) {
        ListView list = page.getView().findViewById(R.id.list_view);
        StartDriver.await("eco-mode notices", Duration.ofMillis(100),
                () -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && !page.isProgressShowing(),
                () -> "rows " + (list.getAdapter() == null ? null : list.getAdapter().getCount()) + ", progress " + page.isProgressShowing()
                        + ", " + texts(page.getView()));
        return list;
    }

    /** The mode of the first air conditioner of the eco-mode notices. */
    private static String ecoMode(ListView list) {
        return ((AiSEGNotificationInfo) ((EcoModeNotifySettingFragment.NotifyItem) list.getAdapter().getItem(0)).getInfo()).getMode();
    }

    /**
     * The switch of the first air conditioner's row, as the list's adapter makes it (the list is
     * not laid out under Robolectric).
     */
    private static CompoundButton outdoorSwitch(OutdoorTemperatureNotifySettingFragment page) {
        ListView list = page.getView().findViewById(R.id.list_view);
        StartDriver.await("outdoor-temperature notices", Duration.ofMillis(100),
                () -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && !page.isProgressShowing(),
                () -> "rows " + (list.getAdapter() == null ? null : list.getAdapter().getCount()) + ", progress " + page.isProgressShowing()
                        + ", " + texts(page.getView()));
        return list.getAdapter().getView(0, null, list).findViewById(R.id.notify_switch);
    }

    /** The fuel-cell notices' binding once the stand-in's notices are shown (one switch is on). */
    private static DetailBinding loadedNotices(EneFarmNotifySettingFragment page) {
        DetailBinding binding = DataBindingUtil.getBinding(page.getView());
        StartDriver.await("fuel-cell notices", Duration.ofMillis(100),
                () -> (binding.leftButton.switchView.isChecked() || binding.rightButton.switchView.isChecked()) && !page.isProgressShowing(),
                () -> "progress " + page.isProgressShowing() + ", " + texts(page.getView()));
        return binding;
    }

    /** A user's taps are a moment apart (screens refuse a second tap within their click guard). */
    private static void userPause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean dialogShowing(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return true;
            }
        }
        return false;
    }

    private static <T> T child(ViewGroup parent, Class<T> cls) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (cls.isInstance(parent.getChildAt(i))) return cls.cast(parent.getChildAt(i));
        }
        throw new AssertionError("no " + cls.getSimpleName() + " in " + texts(parent));
    }
}
