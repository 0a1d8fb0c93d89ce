package com.zennolor.jp.hems.app.presentation.ui.eco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoPlanDiagUrlData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.ui.circuithistory.EcoAmountFragment;
import app.ui.circuithistory.EcoTopFragment;
import app.util2.HemsUtils;

/**
 * The eco top's plan diagnosis button, and the circuit names of the usage list's breakdown.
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
        EcoTabDriver.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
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
}
