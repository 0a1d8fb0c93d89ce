/*
 * Walks through the Life-support screens as a user would, by tapping menu items, rows and buttons.
 * On each page assertReadable checks every shown text view: its text must not equal its view's id
 * name, contain a snake_case or camelCase token, or start with a string resource whose name reads
 * like its text. It also checks that no clickable text view is blank and that no plain View has a
 * click listener. Shared helpers do the moving: tap waits for the page it opens, labelled finds a
 * view by its exact text, awaitShown waits for data to arrive, and back walks back to a given page
 * through dialogs and loading states. The resource-name list is built once per test instance and
 * reused for every page.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeScreenFragment;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;
import com.zennolor.jp.hems.app.presentation.ui.setting.ReturnNotifyTimeEditFragment;
import com.zennolor.jp.hems.app.presentation.ui.setting.ReturnNotifyTimeSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.brivezo.balloon.BulkSceneSelectFragment;
import app.brivezo.balloon.DeliveryBoxNoticeFragment;
import app.brivezo.balloon.GeofenceRegisterFragment;
import app.brivezo.balloon.HomeComingSceneNoticeFragment;
import app.brivezo.balloon.HomeOrderEditFragment;
import app.brivezo.balloon.OutingSceneNoticeFragment;
import app.brivezo.balloon.WindowLockNoticeFragment;
import app.notify.ControlSettingMenuFragment;
import app.ui.appliance.MelvoZoFragment;
import app.ui.appliance.NightCheckFragment;
import app.ui.appliance.ReturnNotifyFragment;
import app.ui.appliance.WasherOffJudgeFragment;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The Life-support screens, opened from the tab as a user opens them, show words: no
 * text is its view's id or reads as a resource name, and no control a user taps is blank.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeLabelsTest extends LifeTabTestBase {

    /** snake_case or camelCase tokens: "middle_state", "menuOrderEditButton", "holderLiving". */
    private static final Pattern NAME_TOKEN = Pattern.compile("\\b[a-z]+_[a-z0-9_]+\\b|[a-z]{2,}[A-Z][a-z]");

    /**
     * Filled lazily by nameTexts(); it stays null until the first text view is checked in a test
     * instance.
     */
    private List<String> nameTexts;

    /**
     * The names of the string resources whose text still reads as the name ("Top text none",
     * "Error c301"): names of three or more words, or with a number.
     */
    private List<String> nameTexts() throws IllegalAccessException {
        // Built only once, because otherwise every R.string field and its text would be read again
        // for each text view.
        if (nameTexts == null) {
            nameTexts = new ArrayList<>();
            for (Field f : R.string.class.getFields()) {
                String name = f.getName();
                // Names with fewer than three underscore parts and no digit are skipped. For
                // example, "top_text_none" has three parts and is kept, "error_c301" is kept for
                // its digit, and "life_save" is skipped.
                if (name.split("_").length < 3 && !name.matches(".*\\d.*")) continue;
                // The name is lowered and its underscores become spaces, so "top_text_none"
                // becomes "top text none", and a string reading "Top text none" then matches.
                String spoken = name.replace('_', ' ').trim().toLowerCase(Locale.ROOT);
                // f.getInt(null) reads the static resource id. The comparison is a lower-case
                // prefix match, so a text that merely begins with the spoken name also counts.
                if (context.getString(f.getInt(null)).toLowerCase(Locale.ROOT).startsWith(spoken)) nameTexts.add(spoken);
            }
        }
        return nameTexts;
    }

    /** Asserts the page on top shows no id, no resource name and no blank control. */
    private void assertReadable(String page) throws IllegalAccessException {
        // Uses the page currently on top, so callers must have waited for the intended page before
        // calling.
        assertReadable(page, currentPage().getView());
    }

    private void assertReadable(String page, View root) throws IllegalAccessException {
        List<String> bad = new ArrayList<>();
        // Every offence is collected before asserting, so a single failure message lists them all
        // for the page.
        collect(root, bad);
        assertTrue(page + ": " + bad, bad.isEmpty());
    }

    private void collect(View v, List<String> bad) throws IllegalAccessException {
        // The early return skips a hidden view together with its whole subtree, so views that are
        // not shown can never fail the check.
        if (!v.isShown()) return;
        // Views with no positive id are reported as "-". Otherwise getResourceEntryName gives the
        // id's name, such as "menuOrderEditButton", which the text is then compared against.
        String id = v.getId() > 0 ? context.getResources().getResourceEntryName(v.getId()) : "-";
        // EditText is excluded, so editable fields are never judged by their content.
        if (v instanceof TextView && !(v instanceof EditText)) {
            String text = ((TextView) v).getText().toString();
            String lower = text.toLowerCase(Locale.ROOT);
            // A text counts as name-like in three ways: it equals its own view's id name, it
            // contains a NAME_TOKEN match anywhere (for example "holderLiving" through the
            // camelCase branch), or its lower-case form starts with one of the spoken resource
            // names.
            boolean nameLike = text.equals(id) || NAME_TOKEN.matcher(text).find()
                    || nameTexts().stream().anyMatch(lower::startsWith);
            // Only clickable text views must hold visible text; a blank label that cannot be
            // clicked passes.
            boolean blankControl = v.isClickable() && text.trim().isEmpty();
            if (nameLike || blankControl) bad.add(id + "='" + text + "'");
        } else if (v.getClass() == View.class && v.hasOnClickListeners()) {
            bad.add(id + " (a control with nothing to show)");
        }
        // Children are visited in order, and the recursion descends only through ViewGroup.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), bad);
        }
    }

    /** Taps the view and waits for the page it opens. */
    private <T> T tap(View view, Class<T> page) {
        // performClick returns true only when a click listener ran, so a tap on a view with no
        // listener fails here rather than timing out in awaitPage.
        assertTrue(view.performClick());
        idle();
        return awaitPage(page);
    }

    private <T> T tap(int id, Class<T> page) {
        // The id is looked up under the page currently on top, not under a page kept from earlier.
        return tap(currentPage().getView().findViewById(id), page);
    }

    /** The shown text view under the page reading the string. */
    private View labelled(int stringId) {
        String label = context.getString(stringId);
        // The match is on the exact full text, not a substring, and only among shown text views;
        // the first match in find's order is returned.
        View found = find(currentPage().getView(), v -> v instanceof TextView && v.isShown() && label.contentEquals(((TextView) v).getText()));
        assertTrue("no " + label, found != null);
        return found;
    }

    /** Waits until the page shows a text containing the string. */
    private void awaitShown(String text) {
        // This is a substring match, so a longer text that includes the string also ends the wait.
        await(() -> texts(currentPage().getView()).stream().anyMatch(t -> t.contains(text)));
    }

    /**
     * Goes back to the page, leaving unsaved changes when the page asks. A page refuses back while it opens or loads
     * (a progress shown): as a user would, back is pressed again until the page is left.
     */
    private void back(BaseFragment to) {
        // Each pass of the await does at most one action, runs the queued work, and then checks
        // whether the target page is on top, so passes repeat until it is or await gives up.
        await(() -> {
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            // While a ProgressDialog shows, the page is still loading, so nothing is pressed in
            // that pass; it only reports whether the target is already reached and leaves the
            // loading to finish.
            if (currentPage() == to || shown != null && shown.isShowing() && shown instanceof android.app.ProgressDialog) {
                return currentPage() == to;
            } else if (shown != null && shown.isShowing()) {
                ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            } else {
                // With no dialog showing, back goes to the top page; a page that asks about
                // unsaved changes answers with an AlertDialog, whose positive button the next pass
                // clicks.
                currentPage().onBackPressed();
            }
            // idle runs the work queued by the press or click, so the check and the next pass see
            // its result.
            idle();
            return currentPage() == to;
        });
    }

    @Test
    public void topMenuAndOrderEdit() throws Exception {
        BriveZoScreenFragment life = openLife();
        // The items' states come with the top's data.
        awaitShown(context.getString(R.string.top_text_left_on_normal));
        // A text ending in " Wh" shows that the energy figures have arrived, so the check runs on
        // filled rows.
        await(() -> texts(life.getView()).stream().anyMatch(t -> t.endsWith(" Wh")));
        assertReadable("top", life.getView());
        tap(R.id.menuOrderEditButton, HomeOrderEditFragment.class);
        assertReadable("order edit");
    }

    @Test
    public void applianceWatchScreens() throws Exception {
        BriveZoScreenFragment life = openLife();
        clickMenuItem(life, context.getString(R.string.menuHouseAndElectric), R.id.secondary_area);
        ElectricityBalloonParentFragment balloons = awaitPage(ElectricityBalloonParentFragment.class);
        // The main text view can exist before its text is set, so the wait also requires a
        // non-empty text.
        await(() -> balloons.getView().findViewById(R.id.txt_Main) != null
                && ((TextView) balloons.getView().findViewById(R.id.txt_Main)).length() > 0);
        assertReadable("balloons");
        // Each screen must be left with back(life) before the next clickMenuItem, which taps items
        // on the life page.
        back(life);

        clickMenuItem(life, context.getString(R.string.left_on_mon), R.id.menu_upper_area);
        LeavingOnAirconFragment monitor = awaitPage(LeavingOnAirconFragment.class);
        awaitShown(context.getString(R.string.monitoring_status_on));
        assertReadable("leaving-on monitor");
        tap(R.id.context_button, LeavingOnDeviceEditFragment.class);
        awaitShown(context.getString(R.string.GWD018));
        assertReadable("leaving-on settings");
        // Two back steps are needed: settings to monitor, then monitor to the top page.
        back(monitor);
        back(life);

        clickMenuItem(life, context.getString(R.string.discr), R.id.menu_lower_area);
        awaitPage(ApplianceMonitorFragment.class);
        assertReadable("appliance monitor");
    }

    @Test
    public void houseworkScreens() throws Exception {
        BriveZoScreenFragment life = openLife();
        clickMenuItem(life, context.getString(R.string.working_forgot), R.id.menu_upper_area);
        awaitPage(WasherOffJudgeFragment.class);
        awaitShown(context.getString(R.string.selected));
        assertReadable("washer finish level");
        back(life);

        clickMenuItem(life, context.getString(R.string.working), R.id.menu_lower_area);
        HomeWorkForgetInfoFragment week = awaitPage(HomeWorkForgetInfoFragment.class);
        // infoData being set shows that the week's data has arrived; checking earlier would see
        // empty rows.
        await(() -> week.infoData != null);
        assertReadable("switch-on reminders");
        HomeWorkForgetDeviceFragment pick = tap(R.id.setting_button, HomeWorkForgetDeviceFragment.class);
        ListView appliances = pick.getView().findViewById(R.id.list_view1);
        await(() -> appliances.getChildCount() > 0);
        assertReadable("appliance pick");
        // The first appliance row is tapped; this relies on the wait above, which ensured the list
        // has at least one child.
        HomeWorkForgetDetailFragment timers = tap(appliances.getChildAt(0).findViewById(R.id.row), HomeWorkForgetDetailFragment.class);
        // The timer list is put in once the appliance's timers arrive.
        int listId = R.id.homework_forget_control_detail_listview;
        await(() -> timers.getView().findViewById(listId) != null && ((ListView) timers.getView().findViewById(listId)).getChildCount() > 0);
        assertReadable("timers");
        ListView rows = timers.getView().findViewById(listId);
        tap(rows.getChildAt(0).findViewById(R.id.scheduled_timer_row), HomeWorkForgetSettingFragment.class);
        assertReadable("timer setting");
    }

    @Test
    public void familyWatchScreens() throws Exception {
        BriveZoScreenFragment life = openLife();
        clickMenuItem(life, context.getString(R.string.return_home), R.id.menu_upper_area);
        ReturnHomeInfoFragment watch = awaitPage(ReturnHomeInfoFragment.class);
        awaitShown(context.getString(R.string.return_home_info_title));
        assertReadable("return-home watch");
        ControlSettingMenuFragment menu = tap(R.id.setting_button, ControlSettingMenuFragment.class);
        // The household has an electric lock and no wired LAN unit: the lock's row shows, the unit's
        // (the same notice page) does not.
        awaitShown(context.getString(R.string.life_menu_lock));
        assertReadable("return-home settings");
        tap(labelled(R.string.life_menu_lock), MelvoZoFragment.class);
        awaitShown(context.getString(R.string.life_save));
        assertReadable("electric lock notice");
        back(menu);
        tap(labelled(R.string.life_menu_circuits), ReturnNotifyFragment.class);
        assertReadable("watched circuits");
        back(menu);
        // The times row always shows; its tap opens the times.
        ReturnNotifyTimeSettingFragment times = tap(labelled(R.string.life_menu_times), ReturnNotifyTimeSettingFragment.class);
        ListView table = times.getView().findViewById(R.id.time_table);
        // The table is checked only once all seven rows are laid out, which also makes
        // getChildAt(1) below safe.
        await(() -> table.getChildCount() == 7);
        assertReadable("return-home times");
        // Position 1 with id 1 clicks the second row; performItemClick returns true only if an
        // item click listener handled it.
        assertTrue(table.performItemClick(table.getChildAt(1), 1, 1));
        idle();
        awaitPage(ReturnNotifyTimeEditFragment.class);
        assertReadable("return-home time edit");
        // back is called for each page in turn, from the edit page down to the top, so the
        // night-check item is tapped on the life page.
        back(times);
        back(menu);
        back(watch);
        back(life);

        clickMenuItem(life, context.getString(R.string.night_check), R.id.menu_lower_area);
        awaitPage(NightInfoFragment.class);
        // The bed/up button (its words inside) shows only at night on the phone's clock: wait for its words.
        await(() -> ((TextView) currentPage().getView().findViewById(R.id.tv_night_setting_text)).length() > 0);
        assertReadable("night check");
        tap(R.id.imagebutton_setting, NightCheckFragment.class);
        assertReadable("night check circuits");
    }

    @Test
    public void sensorLinkedNotices() throws Exception {
        // Both location permissions are granted to the app before any page opens, so pages that
        // check them find them granted.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        BriveZoScreenFragment life = openLife();
        // Each notice page opens from its menu line under assignMenuHost; this same menu view is
        // reused after every back(life), so it must still be the one on screen.
        View menu = life.getView().findViewById(R.id.assignMenuHost);
        tap(menu.findViewById(R.id.hems_app_menu_line2), WindowLockNoticeFragment.class);
        awaitShown(context.getString(R.string.caption_select_not_noscene));
        assertReadable("window lock notice");
        back(life);

        OutingSceneNoticeFragment outing = tap(menu.findViewById(R.id.hems_app_menu_line3), OutingSceneNoticeFragment.class);
        // A literal text is awaited here, rather than a string resource.
        awaitShown("Going out");
        assertReadable("going-out scene");
        BulkSceneSelectFragment scenes = tap(R.id.btn_select_scene, BulkSceneSelectFragment.class);
        ListView list = scenes.getView().findViewById(R.id.list_view);
        await(() -> list.getChildCount() > 0);
        assertReadable("scene pick");
        // The scene picker is left through its own back button, which must lead to the going-out
        // page, before back(life) goes on from there.
        tap(R.id.btn_back, OutingSceneNoticeFragment.class);
        back(life);

        tap(menu.findViewById(R.id.hems_app_menu_line4), DeliveryBoxNoticeFragment.class);
        awaitShown(context.getString(R.string.caption_select_not_noscene));
        assertReadable("delivery box notice");
        back(life);

        HomeComingSceneNoticeFragment coming = tap(menu.findViewById(R.id.hems_app_menu_line5), HomeComingSceneNoticeFragment.class);
        awaitShown(context.getString(R.string.caption_select_not_noscene));
        assertReadable("home-coming scene");
        // The place button checks the location settings; they come back on and the map opens.
        coming.getView().findViewById(R.id.background_authority).performClick();
        idle();
        // The location-settings result is handed straight to the fragment with RESULT_OK and no
        // data, as if the settings had come back on, which is what lets the map open.
        coming.onActivityResult(10000, Activity.RESULT_OK, null);
        idle();
        awaitPage(GeofenceRegisterFragment.class);
        assertReadable("home place");
    }

    @Test
    public void noticeReplyFromTheHomeTimeline() throws Exception {
        putHomeBack();
        HomeTabDriver driver = HomeTabDriver.start();
        HomeScreenFragment home = driver.awaitPage(HomeScreenFragment.class);
        StickyListHeadersListView timeline = (StickyListHeadersListView) find(home.getView(), v -> v instanceof StickyListHeadersListView);
        // The wait needs both an adapter and the washer notice within it, since washerNotice reads
        // the adapter.
        await(() -> timeline.getAdapter() != null && washerNotice(timeline) >= 0);
        int row = washerNotice(timeline);
        // The wrapped ListView takes the item click, with the row index used as both position and
        // id and no row view passed.
        timeline.getWrappedList().performItemClick(null, row, row);
        idle();
        HomeWorkErrataInputInfoFragment reply = driver.awaitPage(HomeWorkErrataInputInfoFragment.class);
        await(() -> ((ViewGroup) reply.getView().findViewById(R.id.listContainer)).getChildCount() > 0);
        // The reply page's own view is passed, not the page on top of the life tab.
        assertReadable("notice reply", reply.getView());
    }

    /** The timeline row of the stand-in's washer notice, or -1. */
    private static int washerNotice(StickyListHeadersListView timeline) {
        // A linear scan over the adapter that returns the index of the first TimelineDetail whose
        // notice id is "n0003", or -1 if none; the await above treats -1 as not yet arrived.
        for (int i = 0; i < timeline.getAdapter().getCount(); i++) {
            Object item = timeline.getAdapter().getItem(i);
            if (item instanceof TimelineData.TimelineDetail && "n0003".equals(((TimelineData.TimelineDetail) item).mNoticeId)) return i;
        }
        return -1;
    }
}
