/*
 * Checks that the Home pager's bought and sold smart meter cards each show channel 1 with today's
 * kWh, matched against the first SmConsumptionState of a fresh HOMEINFO answer. channel1 finds
 * each card by swiping the pager and matching its title, and kWh turns the served Wh strings into
 * the text the cards should show.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.eco.SmConsumptionState;
import com.zennolor.jp.hems.app.data.entity.home.HomeInformation;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * Home tab smart meter cards: the bought and the sold card each show the meter's channel with
 * today's kWh the stand-in's meter counted, its other channels hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSmartMeterCardsTest {

    /** The card's channel row shown after swiping the pager to each card in turn, by its title. */
    private static View channel1(HomeScreenFragment home, int titleId) {
        String title = home.getString(titleId);
        for (int page = 0; page < home.mHeadContentsViewPager.getAdapter().getCount(); page++) {
            // Swiping with no animation and then idling lets the pager create the fragment for
            // that page before the child fragments are scanned.
            home.mHeadContentsViewPager.setCurrentItem(page, false);
            HomeTabDriver.idle();
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                View card = f.getView();
                // The scan also finds neighbouring pages' fragments, so the card is recognised by
                // its title text rather than by the current page.
                if (f instanceof HeadContentSmartMeterConsumptionStateFragment && card != null
                        && title.equals(((TextView) card.findViewById(R.id.title_text_view)).getText().toString())) {
                    assertEquals(View.GONE, card.findViewById(R.id.sm_consumption_state_channel2).findViewById(R.id.sm_no).getVisibility());
                    return card.findViewById(R.id.sm_consumption_state_channel1);
                }
            }
        }
        // Reached only if no page carries a smart meter card with this title.
        throw new AssertionError("no card " + title);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String kWh(String wh) {
        // The Wh value is truncated to one decimal of kWh, not rounded: "12345" gives 123.45,
        // floor 123, then 12.3, so "12.3". Locale.US keeps the dot, and a non-numeric string
        // throws NumberFormatException.
        return String.format(Locale.US, "%.1f", Math.floor(Long.parseLong(wh) / 100.0) / 10);
    }

    @Test
    public void boughtAndSoldCardsShowTheMetersKwh() {
        HomeTabDriver driver = HomeTabDriver.start();
        HomeScreenFragment home = driver.awaitPage(HomeScreenFragment.class);
        HomeTabDriver.await("home information", () -> home.homeInformation != null
                && home.mHeadContentsViewPager.getAdapter().getCount() == 6);

        // get(0) assumes the answer lists at least one meter.
        SmConsumptionState served = ((HomeInformation) StartDriver.request(ApiRequest.REQUEST_HOMEINFO, null).payload)
                .getSmConsumptionStateList().get(0);
        View bought = channel1(home, R.string.sm_purchase_consumption);
        assertEquals("1", text(bought, R.id.sm_no));
        assertEquals("Smart meter", text(bought, R.id.sm_name));
        assertEquals(kWh(served.getPurchase()), text(bought, R.id.sm_consumption));
        View sold = channel1(home, R.string.sm_selling_consumption);
        assertEquals(kWh(served.getSelling()), text(sold, R.id.sm_consumption));
    }
}
