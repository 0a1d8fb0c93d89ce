/*
 * Opens each tab's screens through HomeTabDriver and the navigation helpers of ComfortTabTestBase,
 * and checks every page reached with assertReadable. assertReadable walks the view tree, collects
 * each shown TextView that fails a readability rule, and fails with the whole list. readsAsName
 * matches text against identifier-shaped patterns. It also matches text against a set of
 * placeholder string names, found by reflecting over R.string, built on first use and cached in a
 * static field. assertPageReadable also checks, then dismisses, every dialog still showing, so the
 * back press that usually follows acts on the page rather than on a popup.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeScreenFragment;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.BulkSceneEditFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.ComfortTabTestBase;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.DeviceBulkOffControlFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.DeviceBulkSceneFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.DeviceChoiceFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.HouchiControlFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.HousingAlarmDeviceListFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.IconSelectFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.MelvoZoScreenFragment;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.SytefenScreenFragment;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import androidx.databinding.DataBindingUtil;
import app.ui.circuithistory.EcoTopFragment;
import ui.fragment.ManagedFragment;

/**
 * The screens of the Home, Eco, Advice and Comfort tabs, opened from the app's start as a user
 * opens them, show readable labels: no text view shows its id's name or a text that reads as a
 * resource name, and no text a user presses is blank.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadableScreensTest extends ComfortTabTestBase {

    @Test
    public void homeScreensAreReadable() {
        HomeTabDriver driver = HomeTabDriver.start();
        // The driver's MainActivity is stored in the inherited activity field before any inherited
        // helper is called.
        activity = driver.main;
        HomeScreenFragment home = driver.awaitPage(HomeScreenFragment.class);
        awaitLoaded();
        // Scrolls first so the Maintenance entry is in place before the whole window is checked
        // and then tapped.
        scrollTo(home.getView(), "Maintenance");
        assertReadable("home", activity.getWindow().getDecorView());

        // A system message's detail popup.
        tap(home.getView(), "Maintenance");
        Dialog popup = shownDialog();
        assertReadable("notice popup", popup.getWindow().getDecorView());
        popup.findViewById(R.id.neighborhood_popup_button_ok).performClick();
        idle();

        // A controller the app no longer supports: the controller update screen and its details.
        try {
            // Function level 5 is preset and the FunctionLevelManager cache is cleared, so the
            // fresh start reads the lower level and shows the controller update screen.
            HomeTabDriver.presetFunctionLevel(5);
            app.energy.cache.FunctionLevelManager.clearData();
            activity = HomeTabDriver.start().main;
            // The update screen is awaited only as a ManagedFragment, whatever its concrete class.
            ManagedFragment update = awaitPage(ManagedFragment.class);
            assertReadable("controller update", update.getView());
            // The details link is tapped by its own displayed string, so the tap follows the
            // resource text.
            tap(update.getView(), update.getString(R.string.firm_update_detail_link));
            assertReadable("update details", awaitPage(ui.fragment.WebFragment.class).getView());
        } finally {
            // Level 7 is restored and the cache cleared again even when a check fails, so later
            // tests do not start with level 5.
            HomeTabDriver.presetFunctionLevel(7);
            app.energy.cache.FunctionLevelManager.clearData();
        }
    }

    @Test
    public void ecoScreensAreReadable() {
        HomeTabDriver driver = HomeTabDriver.start();
        activity = driver.main;
        EcoTopFragment top = (EcoTopFragment) driver.showTab(R.id.tab_button_eco);
        // Waits until the menu is inflated, since the loop below looks up the cells in top's view.
        await(() -> top.getView().findViewById(R.id.ecoTop_hour) != null);
        awaitLoaded();
        assertReadable("eco top", top.getView());
        int[] menu = {R.id.ecoTop_hour, R.id.ecoTop_amount, R.id.ecoTop_comicon, R.id.ecoTop_hourly, R.id.ecoTop_comp,
                R.id.ecoTop_ranking, R.id.ecoTop_amount_create, R.id.ecoTop_smart_meter, R.id.ecoTop_co2,
                R.id.ecoTop_storage_battery, R.id.ecoTop_secondary_device, R.id.cmn_readmore, R.id.ecoTop_create_readmore};
        for (int cell : menu) {
            // Cells that are missing or not shown are skipped, so the list may name cells that
            // only some setups display.
            if (top.getView().findViewById(cell) == null || !top.getView().findViewById(cell).isShown()) continue;
            userPause();
            top.getView().findViewById(cell).performClick();
            idle();
            // Waits for a page other than the eco top, with a view, before checking it.
            await(() -> currentPage() != top && currentPage().getView() != null);
            assertPageReadable();
            pressBack();
            // The eco top must be back before the next cell is looked up in its view.
            awaitPage(EcoTopFragment.class);
        }
    }

    @Test
    public void adviceScreensAreReadable() {
        HomeTabDriver driver = HomeTabDriver.start();
        activity = driver.main;
        SytefenScreenFragment advice = (SytefenScreenFragment) driver.showTab(R.id.tab_button_advice);
        // Waits until at least one shown list has an adapter, since openMessage searches only such
        // lists.
        await(() -> !lists(advice.getView()).isEmpty());
        awaitLoaded();
        assertReadable("advice", advice.getView());
        for (String title : new String[]{"Weekly report", "Monthly report", "Challenge: lower the bill", "LED calculator"}) {
            userPause();
            openMessage(advice.getView(), title);
            // The message must open a page other than the advice screen before that page is
            // checked.
            await(() -> currentPage() != advice && currentPage().getView() != null);
            assertPageReadable();
            pressBack();
            awaitPage(SytefenScreenFragment.class);
        }
    }

    @Test
    public void comfortScreensAreReadable() {
        MelvoZoScreenFragment comfort = openComfort();
        awaitText(comfort.getView(), "Living room");
        awaitLoaded();
        assertReadable("air quality", comfort.getView());

        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Going out");
        awaitLoaded();
        assertReadable("device control", comfort.getView());
        tap(comfort.getView(), "Going out");
        DeviceBulkSceneFragment scene = awaitPage(DeviceBulkSceneFragment.class);
        // The scene page is checked only after its progress indicator has gone.
        await(() -> !scene.isProgressShowing());
        assertReadable("scene", scene.getView());
        scene.getView().findViewById(R.id.settingLinkLabel).performClick();
        idle();
        BulkSceneEditFragment edit = awaitPage(BulkSceneEditFragment.class);
        assertReadable("scene edit", edit.getView());
        tap(edit.getView(), "Add device");
        assertReadable("device choice", awaitPage(DeviceChoiceFragment.class).getView());
        pressBack();
        awaitPage(BulkSceneEditFragment.class);
        userPause();
        // The scene's icon.
        boundView(DataBindingUtil.getBinding(edit.getView()), "actionLayout").performClick();
        idle();
        assertReadable("icon choice", awaitPage(IconSelectFragment.class).getView());
        pressBack();
        awaitPage(BulkSceneEditFragment.class);
        // Leaving the edit page shows a dialog; confirmDialog answers it before the scene page can
        // return.
        pressBack();
        confirmDialog();
        awaitPage(DeviceBulkSceneFragment.class);
        pressBack();
        awaitPage(MelvoZoScreenFragment.class);

        tap(comfort.getView(), "All air conditioners");
        awaitPage(DeviceBulkOffControlFragment.class);
        assertPageReadable();
        pressBack();
        awaitPage(MelvoZoScreenFragment.class);
        awaitLoaded();
        // The alarm entry is scrolled into place before it is tapped.
        scrollTo(comfort.getView(), "Kitchen alarm");
        tap(comfort.getView(), "Kitchen alarm");
        HousingAlarmDeviceListFragment alarms = awaitPage(HousingAlarmDeviceListFragment.class);
        awaitText(alarms.getView(), "Bedroom alarm");
        assertReadable("fire alarms", alarms.getView());
        pressBack();
        awaitPage(MelvoZoScreenFragment.class);

        awaitLoaded();
        // Switches the comfort screen to its tab at index 2, which is checked as the closing-up
        // view.
        showComfortTab(comfort, 2);
        awaitText(comfort.getView(), "Alarm set");
        assertReadable("closing-up", comfort.getView());
        tap(comfort.getView(), "Alarm set");
        HouchiControlFragment alarmSet = awaitPage(HouchiControlFragment.class);
        awaitText(alarmSet.getView(), "Bedroom window");
        assertReadable("alarm set", alarmSet.getView());
    }

    // ------------------------------------------------------------------ the check

    /**
     * Fails naming the views of the screen a user could not read: a shown text view whose text is
     * its own id's name or reads as a resource name, or a pressable one or a page title with no
     * text (a switch beside its own label may be blank).
     */
    public static void assertReadable(String screen, View root) {
        List<String> faults = new ArrayList<>();
        collectFaults(root, faults);
        // The message lists each fault as id='text', for example: eco top shows
        // [txt_name='txt_name'].
        assertTrue(screen + " shows " + faults, faults.isEmpty());
    }

    private static void collectFaults(View view, List<String> faults) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole, dialogs included.
        if (view == null || !view.isShown()) return;
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            String id = idName(view);
            // A text counts as blank when it is empty and the view is not a CompoundButton, and
            // either the view is pressable or its id looks like a title (case-insensitive
            // "frame…title…", or exactly title_view). For example, an empty view with the id
            // headerFrameTitle is a fault.
            boolean blank = text.isEmpty() && !(view instanceof CompoundButton)
                    && (view.hasOnClickListeners() || (id != null && id.matches("(?i).*frame.*title.*|title_view")));
            // The three faults are: the text equals the view's own id name (id txt_total showing
            // "txt_total"), the text reads as a resource name, or the text is blank.
            if (text.equals(id) || readsAsName(view.getResources(), text) || blank) {
                // Views without an id name are listed by class, for example TextView=''.
                faults.add((id == null ? view.getClass().getSimpleName() : id) + "='" + text + "'");
            }
        }
        // The recursion into children runs for every group, whether or not it passed the TextView
        // check.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFaults(((ViewGroup) view).getChildAt(i), faults);
            }
        }
    }

    private static String idName(View view) {
        try {
            // Ids that are zero or negative, such as View.NO_ID, have no name; an id the resources
            // do not know raises NotFoundException and also yields null.
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** Words that resource names are made of and labels are not. */
    private static final Set<String> NAME_WORDS = Set.of("txt", "msg", "disp", "text", "label", "lbl", "title",
            "format", "dialog", "error", "btn", "button", "menu", "top", "common", "caption", "message");

    private static Set<String> placeholderNames;

    /**
     * An identifier (snake or camel case; a unit such as kWh is not one), or the words of a string resource whose value is its
     * own name (a placeholder), followed by what the code formats into it.
     */
    private static boolean readsAsName(Resources res, String text) {
        // The patterns cover snake case with at least one underscore (btn_ok), lower camel case
        // starting with two or more lowercase letters (usageTotal), and two or more capitalised
        // chunks (TitleText). "kWh" has only one lowercase letter before the capital, so it
        // matches none of them.
        if (text.matches("[A-Za-z][A-Za-z0-9]*(_[A-Za-z0-9]+)+") || text.matches("[a-z]{2,}[A-Z][A-Za-z0-9]*")
                || text.matches("([A-Z][a-z0-9]+){2,}")) {
            return true;
        }
        // A placeholder name matches when the snaked text equals it or continues it after an
        // underscore. For example, "Msg usage title 12" becomes msg_usage_title_12, which starts
        // with msg_usage_title_.
        String key = snake(text);
        for (String name : placeholderNames(res)) {
            if (key.equals(name) || key.startsWith(name + "_")) return true;
        }
        return false;
    }

    private static Set<String> placeholderNames(Resources res) {
        if (placeholderNames == null) {
            placeholderNames = new HashSet<>();
            // Every field of R.string is read by reflection; f.getInt(null) gives the resource id
            // of the static field.
            for (Field f : R.string.class.getFields()) {
                String name = f.getName();
                List<String> words = List.of(name.toLowerCase(Locale.ROOT).split("_"));
                // Only names with three or more parts, one of them a NAME_WORDS word, are
                // considered. For example, txt_usage_title qualifies, but ok or app_name do not.
                if (words.size() < 3 || words.stream().noneMatch(NAME_WORDS::contains)) continue;
                try {
                    // Positional format specifiers with one digit and a lowercase conversion, such
                    // as %1$s, are removed first. That way "Txt usage title %1$s" snakes to
                    // txt_usage_title and equals its own name.
                    String value = res.getString(f.getInt(null)).replaceAll("%\\d\\$[a-z]", "");
                    if (snake(value).equals(name.toLowerCase(Locale.ROOT))) placeholderNames.add(snake(value));
                } catch (ReflectiveOperationException | Resources.NotFoundException e) {
                    // not a string of this package
                }
            }
        }
        return placeholderNames;
    }

    private static String snake(String text) {
        // Lowercases the text, turns each run of characters other than ASCII letters and digits
        // into one underscore, and drops underscores at either end. For example, " Hello, World! "
        // becomes hello_world.
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_").replaceAll("^_+|_+$", "");
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Once the page on top has loaded, checks it and the popups it shows, and closes those (as a
     * user reads and closes them).
     */
    private void assertPageReadable() {
        BaseFragment page = currentPage();
        // The check waits until the page has finished loading, so it does not judge a half-filled
        // screen.
        await(() -> !page.isProgressShowing());
        userPause();
        assertReadable(page.getClass().getSimpleName(), page.getView());
        // getShownDialogs keeps dialogs dismissed earlier, so only those still showing are checked
        // and closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                assertReadable(page.getClass().getSimpleName() + " popup", dialog.getWindow().getDecorView());
                dialog.dismiss();
            }
        }
        // Idling lets the dismissals finish before the caller presses back.
        idle();
    }

    private static Dialog shownDialog() {
        // Returns the first dialog in ShadowDialog's list that is still showing; it fails if none
        // is.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) return dialog;
        }
        throw new AssertionError("no dialog shown");
    }

    /** The shown lists under the view (the advice categories). */
    private static List<ListView> lists(View view) {
        List<ListView> out = new ArrayList<>();
        // A list counts only when it is shown and has an adapter. The recursion also enters
        // ListViews, since they are ViewGroups.
        if (view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() != null) out.add((ListView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(lists(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Taps the advice message with the title in the category lists. */
    private static void openMessage(View advice, String title) {
        for (ListView list : lists(advice)) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof SytefenMessageModel && title.equals(((SytefenMessageModel) item).getTitle())) {
                    // The row view is made fresh by the adapter's getView, and it passes the
                    // position as the item id as well.
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no message " + title);
    }
}
