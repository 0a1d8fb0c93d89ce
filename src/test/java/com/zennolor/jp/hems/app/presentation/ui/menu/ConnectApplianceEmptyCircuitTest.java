/*
 * Robolectric tests that go from the home screen's settings drawer to the circuit list, and from
 * there to one circuit's appliance-link page, then check that page and how the Life tab's
 * leaving-on watch follows the air conditioner's circuits. openAppliances opens the drawer and
 * taps the circuit entry, then hands over to chooseCircuit, which taps the first circuit whose
 * number passes the predicate and returns once the appliance list has an adapter.
 * toggleAndRegister taps one appliance row, registers, confirms any question and waits for exactly
 * one more SetConnectAppliances call. Tests that change a link repeat the same toggle from a fresh
 * driver in their finally block, so the tap flips the row back for later tests.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zennolor.jp.hems.app.R;

import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.BriveZoScreenFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.LeavingOnAirconFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.LeavingOnDeviceEditFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.LifeTabTestBase;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeScreenFragment;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import app.databinding.ListHeaderBinding;
import app.ui.appliance.CircuitSelectFragment;
import app.ui.appliance.ConnectApplianceFragment;
import model.CircuitListModel;
import model.ConnectApplianceModel;

/**
 * Linking appliances from the drawer: a circuit with no appliance yet (ct3) opens the list of every
 * appliance, none checked; more than three linked to one circuit get the app's too-many message; the
 * leaving-on watch follows the air conditioner's circuits.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectApplianceEmptyCircuitTest {

    /** Opens the appliances of the first circuit that passes the test, from the drawer's circuit list. */
    public static ConnectApplianceFragment openAppliances(HomeTabDriver driver, Predicate<String> circuit) {
        // The home screen's settings button opens the drawer.
        driver.awaitPage(HomeScreenFragment.class).getView().findViewById(R.id.setting_button).performClick();
        // The menu fragment is looked up by the tag made from its class's toString, so that tag
        // must stay in step with the way the fragment is added.
        DrawerLayout drawer = driver.main.findViewById(R.id.drawer_layout);
        SettingMenuFragment menu = (SettingMenuFragment) driver.main.getSupportFragmentManager()
                .findFragmentByTag(SettingMenuFragment.class.toString());
        // The drawer's slide is ended at once (as the drawer tests do: it does not run here).
        drawer.openDrawer(GravityCompat.START, false);
        // Waiting for both the open drawer and the hidden progress means the circuit entry is
        // clicked on a menu that has finished loading.
        HomeTabDriver.await("menu", () -> drawer.isDrawerOpen(GravityCompat.START) && !menu.isProgressShowing());
        SettingMenuJobsTest.clickShown(menu, R.id.btn_circuit_select);
        return chooseCircuit(driver, circuit);
    }

    /** On the circuit list shown, opens the appliances of the first circuit that passes the test. */
    public static ConnectApplianceFragment chooseCircuit(HomeTabDriver driver, Predicate<String> circuit) {
        CircuitSelectFragment select = driver.awaitPage(CircuitSelectFragment.class);
        // The list is reached through the data binding attached to the page's root view, not by an
        // id lookup.
        ListView circuits = ((ListHeaderBinding) DataBindingUtil.getBinding(select.getView())).listView;
        HomeTabDriver.await("circuits", () -> circuits.getAdapter() != null);
        // Only the first matching circuit is tapped, because of the break; if none matches, no row
        // is clicked at all.
        for (int i = 0; i < circuits.getAdapter().getCount(); i++) {
            if (circuit.test(((CircuitListModel.CircuitItem) circuits.getAdapter().getItem(i)).getCircuitNo())) {
                // The row view passed in is freshly built by the adapter, so the click does not
                // depend on the list having laid out its children.
                circuits.performItemClick(circuits.getAdapter().getView(i, null, circuits), i, i);
                break;
            }
        }
        // Idling lets the navigation started by the click run before the appliance page is
        // awaited.
        HomeTabDriver.idle();
        ConnectApplianceFragment connect = driver.awaitPage(ConnectApplianceFragment.class);
        ListView appliances = connect.getView().findViewById(R.id.device_list);
        // Callers read the adapter at once, so a non-null adapter is the signal that the rows are
        // loaded.
        HomeTabDriver.await("appliances", () -> appliances.getAdapter() != null);
        return connect;
    }

    /** Taps the appliance's row and the Register button, and waits for the links sent. */
    public static void toggleAndRegister(HomeTabDriver driver, ConnectApplianceFragment connect, String name) {
        // The call count is taken before any tap, so the final wait measures only the calls made
        // by this registration.
        int sent = driver.servers.app().calls("SetConnectAppliances");
        ListView appliances = connect.getView().findViewById(R.id.device_list);
        // The loop has no break: every row carrying the name is tapped, and with a single such row
        // that is one tap.
        for (int i = 0; i < appliances.getAdapter().getCount(); i++) {
            Object item = appliances.getAdapter().getItem(i);
            if (item instanceof ConnectApplianceModel.ApplianceItem && name.equals(((ConnectApplianceModel.ApplianceItem) item).getName())) {
                int at = i;
                // The list is scrolled to the row first, and the child index is its position minus
                // the first visible position; for example, row 7 with row 5 first visible is child
                // 2.
                appliances.setSelection(at);
                HomeTabDriver.await("row " + at, () -> appliances.getChildAt(at - appliances.getFirstVisiblePosition()) != null);
                appliances.performItemClick(appliances.getChildAt(at - appliances.getFirstVisiblePosition()), at, at);
            }
        }
        connect.getView().findViewById(R.id.btn_register).performClick();
        HomeTabDriver.idle();
        // One appliance is linked after the app's question.
        android.app.AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // A question appears only in some cases, so its OK button is pressed only when a dialog is
        // actually showing.
        if (question != null && question.isShowing()) question.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait needs the count to equal sent + 1, so a second call made during the wait would
        // keep it from ever passing.
        HomeTabDriver.await("links sent", () -> driver.servers.app().calls("SetConnectAppliances") == sent + 1);
    }

    /** The air conditioner linked to a second circuit: the Life tab's leaving-on watch offers that circuit too. */
    @Test
    public void airConditionerOnAnotherCircuitIsWatchedThereForLeavingOn() {
        HomeTabDriver driver = HomeTabDriver.start();
        // ct3 starts with no appliance, so this tap links the air conditioner to a second circuit.
        toggleAndRegister(driver, openAppliances(driver, "ct3"::equals), "Air conditioner");
        try {
            watchedForLeavingOn(driver);
        } finally {
            // Taken off the second circuit again.
            HomeTabDriver again = HomeTabDriver.start();
            // A fresh driver repeats the same tap, which unlinks the air conditioner from ct3
            // again.
            toggleAndRegister(again, openAppliances(again, "ct3"::equals), "Air conditioner");
        }
    }

    /**
     * The air conditioner on no circuit, the leaving-on watch has nothing to show or set (its Settings is
     * hidden): its words say where one is linked (the Life top's Menu, Circuit names), right under its title.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void airConditionerOnNoCircuitLeavesTheWatchSayingWhereToLinkIt() {
        HomeTabDriver driver = HomeTabDriver.start();
        // Tapping the air conditioner on ct4 takes it off that circuit, which leaves it on none,
        // as this test expects.
        toggleAndRegister(driver, openAppliances(driver, "ct4"::equals), "Air conditioner");
        try {
            BriveZoScreenFragment life = (BriveZoScreenFragment) driver.showTab(R.id.tab_button_life);
            // Menu items are clicked only after the menu host has children, since before that
            // there is nothing to find.
            HomeTabDriver.await("life menu", () -> ((ViewGroup) life.getView().findViewById(R.id.assignMenuHost)).getChildCount() > 0);
            LifeTabTestBase.clickMenuItem(life, life.getString(R.string.left_on_mon), R.id.menu_upper_area);
            View page = driver.awaitPage(LeavingOnAirconFragment.class).getView();
            TextView words = page.findViewById(R.id.tv_no_setting);
            HomeTabDriver.await("no circuit", words::isShown);
            StartDriver.assertTakesRoom(words);
            // The expected path is the Menu title, then " > ", then the circuit-select title, all
            // read from resources so that it follows the locale.
            assertTrue(words.getText().toString().contains(life.getString(R.string.life_menu_open) + " > " + life.getString(R.string.setting_menu_circuit_select_title)));
            View title = page.findViewById(R.id.titleText);
            // The words' top must equal the bottom of the title's parent, which places them
            // directly under the title bar with no gap.
            assertEquals(((View) title.getParent()).getBottom(), words.getTop());
        } finally {
            HomeTabDriver again = HomeTabDriver.start();
            // This undoes the ct4 change made above, in the same way.
            toggleAndRegister(again, openAppliances(again, "ct4"::equals), "Air conditioner");
        }
    }

    private static void watchedForLeavingOn(HomeTabDriver driver) {
        BriveZoScreenFragment life = (BriveZoScreenFragment) driver.showTab(R.id.tab_button_life);
        ViewGroup menu = life.getView().findViewById(R.id.assignMenuHost);
        HomeTabDriver.await("life menu", () -> menu.getChildCount() > 0);
        LifeTabTestBase.clickMenuItem(life, life.getString(R.string.left_on_mon), R.id.menu_upper_area);
        // Its settings offer both circuits.
        driver.awaitPage(LeavingOnAirconFragment.class).getView().findViewById(R.id.context_button).performClick();
        HomeTabDriver.idle();
        LeavingOnDeviceEditFragment settings = driver.awaitPage(LeavingOnDeviceEditFragment.class);
        // The wait passes only when both circuit labels are among the settings page's texts.
        HomeTabDriver.await("circuits offered", () -> StartDriver.texts(settings.getView()).containsAll(List.of("2F / Bedroo", "1F / Air co")));
    }

    @Test
    public void circuitWithoutAppliancesListsThemAllUnchecked() {
        ListView appliances = openAppliances(HomeTabDriver.start(), "ct3"::equals).getView().findViewById(R.id.device_list);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < appliances.getAdapter().getCount(); i++) {
            Object item = appliances.getAdapter().getItem(i);
            // Rows that are not ApplianceItem, such as headers, are skipped and are neither
            // checked nor listed.
            if (item instanceof ConnectApplianceModel.ApplianceItem) {
                assertFalse(((ConnectApplianceModel.ApplianceItem) item).isChecked());
                shown.add(((ConnectApplianceModel.ApplianceItem) item).getName());
            }
        }
        // List equality also checks the order of the names, not just which names are shown.
        assertEquals(List.of("Refrigerator", "Washer", "Air conditioner", "Electric water heater", "Heat pump water heater"), shown);
    }

    @Test
    public void moreThanThreeAppliancesShowTheTooManyMessage() {
        // A predicate that accepts everything picks the first circuit in the list.
        ConnectApplianceFragment connect = openAppliances(HomeTabDriver.start(), ct -> true);
        ListView appliances = connect.getView().findViewById(R.id.device_list);
        // checked counts appliance rows visited, not taps, and only unchecked rows are tapped; for
        // example, with a header and then two linked rows, the header is skipped, those two count
        // without a tap, and the next two rows are tapped, leaving four linked.
        for (int i = 0, checked = 0; checked < 4; i++) {
            Object item = appliances.getAdapter().getItem(i);
            if (!(item instanceof ConnectApplianceModel.ApplianceItem)) continue;
            if (!((ConnectApplianceModel.ApplianceItem) item).isChecked()) {
                int at = i;
                appliances.setSelection(at);
                HomeTabDriver.await("row " + at, () -> appliances.getChildAt(at - appliances.getFirstVisiblePosition()) != null);
                appliances.performItemClick(appliances.getChildAt(at - appliances.getFirstVisiblePosition()), at, at);
            }
            checked++;
        }
        connect.getView().findViewById(R.id.btn_register).performClick();
        String message = connect.getString(R.string.appliance_link_over_max_error);
        // The dialog's message is a CharSequence, so String.valueOf turns it into a String before
        // it is compared with the resource text.
        HomeTabDriver.await("too many", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }
}
