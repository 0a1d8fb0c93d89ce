package com.zennolor.jp.hems.app.presentation.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AirQualityInfo;
import com.zennolor.jp.hems.app.data.entity.melvozo.MelvoZoRoomGraphData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util2.HemsUtils;
import ui.fragment.ManagedFragment;

/**
 * Home tab head cards (job 2): the pager of today's use, generation, self-sufficiency, smart meter
 * and air quality from REQUEST_HOMEINFO, and the unsupported home controller.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHeadCardsTest {

    @Test
    public void headCardsShowTheHomeInformation() {
        HomeTabDriver driver = HomeTabDriver.start();
        HomeScreenFragment home = driver.awaitPage(HomeScreenFragment.class);
        HomeTabDriver.await("home information", () -> home.homeInformation != null
                && home.mHeadContentsViewPager.getAdapter().getCount() == 6);

        // Measurement unit, generation, smart meter and air quality: six cards with the indicator.
        assertEquals(View.VISIBLE, home.mHeadContentsViewPager.getVisibility());
        assertEquals(View.VISIBLE, home.mHeadContentsPagerCircleIndicator.getVisibility());
        assertEquals(View.INVISIBLE, home.mNoAisegInnerContentsImageLayout.getVisibility());
        // The weather's temperature is the outdoor temperature the rooms' readings have at their latest.
        MelvoZoRoomGraphData air = MelvoZoRoomGraphData.createFromAirQualityInfo((AirQualityInfo) StartDriver.request(ApiRequest.REQUEST_COMFORT_SUPPORT_ROOM_GRAPH,
                new JSONObject(java.util.Map.of("sequenceNo", "1", "range", 0))).payload);
        double outdoor = 0;
        for (MelvoZoRoomGraphData.PointInfo p : air.getHourData()) {
            if (p.getOutdoorTemperature() != -Double.MAX_VALUE) outdoor = p.getOutdoorTemperature();
        }
        String weather = home.mWeatherInfoTextView.getText().toString();
        assertTrue(weather, weather.endsWith(" " + HemsUtils.formatClampedInt(home.getContext(), outdoor) + "°C"));
        // Before it, the picture of the forecast's weather; the header's settings button says what it is.
        assertTrue(home.mWeatherIconImageView.isShown() && home.mWeatherIconImageView.getDrawable() != null);
        assertEquals(home.getString(R.string.home_setting_button), ((android.widget.TextView) home.getView().findViewById(R.id.setting_button)).getText().toString());

        HomeTabDriver.await("first card", () -> home.getChildFragmentManager().getFragments().size() > 0);
        HeadContentTodayElectricityConsumptionFragment today = null;
        for (androidx.fragment.app.Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof HeadContentTodayElectricityConsumptionFragment) {
                today = (HeadContentTodayElectricityConsumptionFragment) f;
            }
        }
        assertEquals(home.getString(R.string.home_today_consumption_title), today.mFrameTitleTextView.getText().toString());
        // Today's use from GetConsumptionState, not the placeholder.
        assertNotEquals(home.getString(R.string.common_hyphen), today.mElecKwhTextView.getText().toString());
        // Use and generation read in kWh, self-sufficiency in %, each unit right after its figure.
        assertFollowedBy(home, 0, HeadContentTodayElectricityConsumptionFragment.class, R.id.elec_kwh_text_view, "kWh");
        assertFollowedBy(home, 1, HeadContentTodayElectricityGenerationFragment.class, R.id.elec_kwh_text_view, "kWh");
        assertFollowedBy(home, 2, HeadContentTodaySelfSufficiencyFragment.class, R.id.percentage_text_view, "%");

        // The last card is the air quality.
        home.mHeadContentsViewPager.setCurrentItem(5, false);
        HomeTabDriver.await("air quality card", () -> {
            for (androidx.fragment.app.Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof HeadContentCurrentAirQualityFragment && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The card on the page shows the figure of the view, the unit the next text shown. */
    private static void assertFollowedBy(HomeScreenFragment home, int page, Class<?> card, int figureId, String unit) {
        home.mHeadContentsViewPager.setCurrentItem(page, false);
        HomeTabDriver.idle();
        for (androidx.fragment.app.Fragment f : home.getChildFragmentManager().getFragments()) {
            if (card.isInstance(f) && f.getView() != null) {
                java.util.List<String> texts = com.zennolor.jp.hems.app.presentation.ui.StartDriver.texts(f.getView());
                String figure = ((android.widget.TextView) f.getView().findViewById(figureId)).getText().toString();
                assertEquals(texts.toString(), unit, texts.get(texts.indexOf(figure) + 1));
                return;
            }
        }
        throw new AssertionError("no card " + card.getSimpleName());
    }

    /** The back key on Home asks whether to close the app; Cancel keeps it open, OK closes it. */
    @Test
    public void backKeyAsksBeforeClosingTheApp() {
        try {
            HomeTabDriver driver = HomeTabDriver.start();
            HomeScreenFragment home = driver.awaitPage(HomeScreenFragment.class);
            HomeTabDriver.await("home loaded", () -> home.homeInformation != null && !home.isProgressShowing());
            driver.main.onBackPressed();
            String question = home.getString(R.string.dlg_confirm_finish_app);
            HomeTabDriver.await("question", () -> HomeTabDriver.showingDialog(question) != null);
            AlertDialog dialog = (AlertDialog) HomeTabDriver.showingDialog(question);
            View cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            assertTrue(cancel.isShown());
            cancel.performClick();
            HomeTabDriver.idle();
            assertFalse(dialog.isShowing());
            assertFalse(driver.main.isFinishing());

            driver.main.onBackPressed();
            HomeTabDriver.await("question again", () -> HomeTabDriver.showingDialog(question) != null);
            ((AlertDialog) HomeTabDriver.showingDialog(question)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            HomeTabDriver.idle();
            assertTrue(driver.main.isFinishing());
        } finally {
            // The next test's controller level is fetched anew.
            app.energy.cache.FunctionLevelManager.clearData();
        }
    }

    @Test
    public void unsupportedControllerShowsItsMessageUntilUpdated() {
        try {
            // A controller that exists but is not supported.
            HomeTabDriver.presetFunctionLevel(1);
            HomeTabDriver driver = HomeTabDriver.start();
            HomeScreenFragment home = driver.awaitPage(HomeScreenFragment.class);
            String message = home.getString(R.string.aiseg_not_support_message);
            HomeTabDriver.await("not-supported message", () -> HomeTabDriver.showingDialog(message) != null);
            Dialog dialog = HomeTabDriver.showingDialog(message);
            // No home information is asked for: the cards stay empty.
            assertEquals(null, home.homeInformation);

            // Updated: OK fetches the level again and the message closes.
            driver.servers.app().setFunctionLevel(7);
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            HomeTabDriver.await("message closed", () -> !dialog.isShowing());
            // The level fetched again has come (an answer still on its way would land in the next
            // test, whose own fetch waits behind it).
            HomeTabDriver.await("level fetched again",
                    () -> Integer.valueOf(7).equals(app.energy.cache.FunctionLevelManager.getFunctionLevel()));
        } finally {
            HomeTabDriver.presetFunctionLevel(7);
            app.energy.cache.FunctionLevelManager.clearData();
        }
    }

    @Test
    public void unsupportedType2ControllerOpensTheManagedControllerScreen() {
        try {
            HomeTabDriver.presetFunctionLevel(5);
            HomeTabDriver driver = HomeTabDriver.start();
            driver.awaitPage(ManagedFragment.class);
        } finally {
            HomeTabDriver.presetFunctionLevel(7);
            app.energy.cache.FunctionLevelManager.clearData();
        }
    }
}
