package com.zennolor.jp.hems.app.presentation.ui.eco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoAmountData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoPlanDiagUrlData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.ui.circuithistory.EcoAmountFragment;
import app.ui.circuithistory.EcoTopFragment;
import app.util2.HemsUtils;

/**
 * The eco top's plan diagnosis button, and the circuit names of the usage list's breakdown and its
 * Breakdown button.
 */
@RunWith(RobolectricTestRunner.class)
public class EcoReachedTest {

    @Test
    public void planButtonOpensTheDiagnosisAfterConfirm() throws Exception {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoTopFragment top = driver.openEcoTab();
        // A user taps once the top's own loads have ended (their progress would cover the answer's dialog).
        EcoTabDriver.await(() -> !top.isProgressShowing());
        top.getView().findViewById(R.id.ecoTop_plan).performClick();
        // The question, not the progress of the URL request (a ProgressDialog is an AlertDialog too).
        EcoTabDriver.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The browser opens once the plan URL arrives from the app server.
        EcoTabDriver.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        EcoPlanDiagUrlData served = (EcoPlanDiagUrlData) driver.request(ApiRequest.REQUEST_ECO_PLAN_DIAG_URL, new JSONObject());
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals(served.getUrl(), String.valueOf(browser.getData()));
    }

    @Test
    public void usageBreakdownShowsCircuitNames() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoAmountFragment amount = driver.openFromMenu(R.id.ecoTop_amount, EcoAmountFragment.class);
        EcoGraphScreensTest.graphData(amount.getView(), R.id.amount_graph);
        EcoTabDriver.settle();
        List<String> shown = EcoTabDriver.texts(amount.getView());

        // The stand-in's largest share is ct4, named as the other eco lists name a circuit.
        String separator = driver.context.getString(R.string.word_nosmart_meter_circuit);
        assertTrue(shown.toString(), shown.contains(HemsUtils.circuitDisplayName(driver.context, "ct4", separator)));
        assertTrue(shown.toString(), shown.stream().noneMatch(t -> t.matches("ct\\d+")));
    }

    @Test
    public void usageBreakdownButtonListsEveryCircuitWithItsCharge() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoAmountFragment amount = driver.openFromMenu(R.id.ecoTop_amount, EcoAmountFragment.class);
        EcoTabDriver.await(() -> EcoTabDriver.texts(amount.getView()).contains("Others"));
        ArrayList<View> button = new ArrayList<>();
        amount.getView().findViewsWithText(button, "Breakdown", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.removeIf(v -> !v.isShown());
        button.get(0).performClick();
        EcoTabDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView rows = EcoGraphScreensTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The rows as a user scrolls through them.
        Set<String> listed = new LinkedHashSet<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            for (int c = 0; c < rows.getChildCount(); c++) {
                listed.add(String.join(" ", EcoTabDriver.texts(rows.getChildAt(c))));
            }
            rows.scrollListBy(rows.getChildAt(0).getHeight());
            EcoTabDriver.idle();
        }

        // This hour's charge of each circuit, the three of the donut and those summed into Others.
        EcoAmountData served = (EcoAmountData) driver.request(ApiRequest.REQUEST_ECOAMOUNT, RequestBuilder.createParams(driver.context));
        EcoAmountData.AmountDataInfo hour = served.mHourData.get(served.mHourData.size() - 1);
        assertTrue(listed.toString(), hour.mItemizes.size() > 3);
        assertEquals(hour.mItemizes.size(), listed.size());
        String separator = driver.context.getString(R.string.word_nosmart_meter_circuit);
        for (EcoAmountData.AmountItemize item : hour.mItemizes) {
            String row = HemsUtils.circuitDisplayName(driver.context, item.mName, separator) + " "
                    + HemsUtils.formatCappedValue(driver.context, item.mAmount, 9999.0) + " yen";
            assertTrue(row + " in " + listed, listed.contains(row));
        }
        // Its Close button closes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_notice).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
