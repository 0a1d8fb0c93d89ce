package com.zennolor.jp.hems.app.presentation.ui.eco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoBaseInformation;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import analytics.AppSettings;
import app.ui.circuithistory.EcoTopFragment;
import app.util2.HemsUtils;

/**
 * The Eco tab's root: the cards show the day's use the app server sent, and the menu grid offers
 * the screens the household's settings allow.
 */
@RunWith(RobolectricTestRunner.class)
public class EcoTopTest {

    @Test
    public void ecoTabShowsServedUseAndTheMenu() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoTopFragment top = driver.openEcoTab();

        EcoBaseInformation served = (EcoBaseInformation) driver.request(ApiRequest.REQUEST_ECOINFO, RequestBuilder.build(driver.context));
        View card = top.getView();
        assertEquals(HemsUtils.formatCapped999Decimal(driver.context, served.mElecCharge), EcoTabDriver.text(card, R.id.ecoTop_card_charge));
        assertEquals(driver.context.getString(R.string.ecoTop_time, served.mTime), EcoTabDriver.text(card, R.id.ecoTop_card_time));

        assertTrue(AppSettings.hasMeasurementUnit());
        for (int id : new int[]{R.id.ecoTop_hour, R.id.ecoTop_amount, R.id.ecoTop_comp, R.id.ecoTop_ranking, R.id.ecoTop_co2}) {
            assertNotNull("menu " + driver.context.getResources().getResourceEntryName(id), top.getView().findViewById(id));
        }
    }
}
