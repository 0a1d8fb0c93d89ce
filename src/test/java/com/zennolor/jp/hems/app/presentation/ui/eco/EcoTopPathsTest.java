/*
 * Tests the Eco tab's other routes out of its top screen: the plan diagnosis page, the storage
 * battery and EV charging screens, and the cards shown when the consumption request fails. Each
 * test starts the app through EcoTabDriver, opens the tab or a menu entry, and waits on the main
 * looper while server answers arrive on other threads. Where a value is compared, the test asks
 * the server for the same data again through driver.request and checks the screen against that
 * answer. The failure test queues a one-off error on the app server before the tab opens.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco;

import static com.zennolor.jp.hems.app.presentation.ui.eco.EcoTabDriver.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import android.app.AlertDialog;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoPlanDiagUrlData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.eco.graph.GraphDataProcessor;
import app.navigation.EcoNavigation;
import app.navigation.GuidePage;
import app.ui.circuithistory.EcoTopFragment;

/**
 * The other ways out of the eco top: the plan diagnosis (server URL, confirm, browser), the
 * storage battery and EV charging menus that appear for the household's devices, and the cards
 * when the server refuses the eco info.
 */
@RunWith(RobolectricTestRunner.class)
public class EcoTopPathsTest {

    @Test
    public void planDiagnosisOpensTheServedUrlAfterConfirm() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoTopFragment top = driver.openEcoTab();
        // A pending navigation whose goal is the plan diagnosis page, then a reload, should end in
        // a confirmation AlertDialog; the wait polls until such a dialog is the latest one shown
        // and is still showing.
        top.setPendingNavigation((EcoNavigation) new EcoNavigation().setGoalPage(GuidePage.EcoPlanDiag));
        top.onReload();
        EcoTabDriver.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click runs the URL request and the browser start that follow on the
        // main looper.
        EcoTabDriver.idle();

        // This compares against the server's URL only if the server gives the same URL on each
        // request.
        EcoPlanDiagUrlData served = (EcoPlanDiagUrlData) driver.request(ApiRequest.REQUEST_ECO_PLAN_DIAG_URL, new JSONObject());
        // getNextStartedActivity takes the next recorded intent off the queue and returns null
        // when nothing was started, which the next assertion catches.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // getData is a Uri, so String.valueOf is needed for the comparison; a null Uri would
        // become "null" and fail.
        assertEquals(served.getUrl(), String.valueOf(browser.getData()));
    }

    @Test
    public void storageBatteryShowsTheBatteryState() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoStorageBatteryFragment battery = driver.openFromMenu(R.id.ecoTop_storage_battery, EcoStorageBatteryFragment.class);
        // The status text is read only after the battery's answer has filled the view.
        EcoTabDriver.awaitText(battery.getView(), R.id.storage_battery_status_text_view);

        // The stand-in battery is charging (use case 1911, state "1").
        assertEquals(driver.context.getString(R.string.battery_state_charging),
                EcoTabDriver.text(battery.getView(), R.id.storage_battery_status_text_view));
        // Its charge in %.
        EcoTabDriver.awaitText(battery.getView(), R.id.storage_battery_percentage_text_view);
        // Only the unit placed to the right of the figure is checked, not the percentage value
        // itself.
        EcoGraphScreensTest.assertUnitRight(battery.getView().findViewById(R.id.storage_battery_percentage_text_view), "%");
    }

    @Test
    public void evChargingDrawsServedHourValues() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoEvChargingFragment ev = driver.openFromMenu(R.id.ecoTop_secondary_device, EcoEvChargingFragment.class);
        // graphData is a private field read by reflection; once it is non-null, the served EV data
        // has reached the fragment.
        EcoTabDriver.await(() -> field(ev, "graphData") != null);

        double[] shown = EcoGraphScreensTest.graphData(ev.getView(), R.id.graph_column_view);
        com.zennolor.jp.hems.app.data.entity.eco.EcoEvChargingGraphData served =
                (com.zennolor.jp.hems.app.data.entity.eco.EcoEvChargingGraphData) field(ev, "graphData");
        // The expected values come from the same served data run through GraphDataProcessor, and a
        // delta of 0.0 requires every drawn value to match exactly.
        assertArrayEquals(GraphDataProcessor.buildAnyValueGraph(driver.context, served.getGraphData()).hourRange.values, shown, 0.0);
    }

    @Test
    public void refusedEcoInfoShowsTheErrorAndPlaceholderCards() {
        EcoTabDriver driver = EcoTabDriver.start();
        // The failure must be queued before openEcoTab, because the tab's first
        // GetConsumptionState call is the one that receives code -32000.
        EcoTabDriver.servers().app().failNext("GetConsumptionState", -32000, "server error");
        EcoTopFragment top = driver.openEcoTab();
        EcoTabDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        String placeholder = driver.context.getString(R.string.ecoTop_elec_default);
        // With no eco info, the charge card keeps the default text and the time card formats
        // ecoTop_time around the default time text.
        assertEquals(placeholder, EcoTabDriver.text(top.getView(), R.id.ecoTop_card_charge));
        assertEquals(driver.context.getString(R.string.ecoTop_time, driver.context.getString(R.string.ecoTop_time_default)),
                EcoTabDriver.text(top.getView(), R.id.ecoTop_card_time));
    }
}
