package com.zennolor.jp.hems.app.presentation.ui.eco;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoBaseInformation;
import com.zennolor.jp.hems.app.data.entity.eco.EcoSmartMeterData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.adapter.CardPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import analytics.AppSettings;
import app.eco.graph.GraphDataProcessor;
import app.ui.circuithistory.EcoTopFragment;
import app.util2.HemsUtils;

/**
 * The Eco tab's root: the cards show the day's use the app server sent, and the menu grid offers
 * the screens the household's settings allow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class EcoTopTest {

    @Test
    public void ecoTabShowsServedUseAndTheMenu() {
        EcoTabDriver driver = EcoTabDriver.start();
        // The tab's answer comes between these two of the test's own: its time is one of theirs.
        EcoBaseInformation before = (EcoBaseInformation) driver.request(ApiRequest.REQUEST_ECOINFO, RequestBuilder.build(driver.context));
        EcoTopFragment top = driver.openEcoTab();

        EcoBaseInformation served = (EcoBaseInformation) driver.request(ApiRequest.REQUEST_ECOINFO, RequestBuilder.build(driver.context));
        View card = top.getView();
        assertEquals(HemsUtils.formatCapped999Decimal(driver.context, served.mElecCharge), EcoTabDriver.text(card, R.id.ecoTop_card_charge));
        String time = EcoTabDriver.text(card, R.id.ecoTop_card_time);
        assertTrue(time, time.equals(driver.context.getString(R.string.ecoTop_time, before.mTime))
                || time.equals(driver.context.getString(R.string.ecoTop_time, served.mTime)));
        // Today's use on the first card and today's generation on the second read in kWh.
        CardPagerAdapter cards = (CardPagerAdapter) ((ViewPager) card.findViewById(R.id.ecoTop_pager)).getAdapter();
        for (int page = 0; page < 2; page++) {
            List<String> shown = EcoTabDriver.texts(cards.getPage(page));
            assertEquals(shown.toString(), "kWh", shown.get(shown.indexOf(EcoTabDriver.text(cards.getPage(page), R.id.ecoTop_card_charge)) + 1));
        }

        // Generating its own power, the household gets no charge on the first card, nor its caption and unit.
        assertFalse(cards.getPage(0).findViewById(R.id.ecoTop_card_value_row).isShown());
        assertTrue(AppSettings.hasMeasurementUnit());
        for (int id : new int[]{R.id.ecoTop_hour, R.id.ecoTop_amount, R.id.ecoTop_comp, R.id.ecoTop_ranking, R.id.ecoTop_co2}) {
            assertNotNull("menu " + driver.context.getResources().getResourceEntryName(id), top.getView().findViewById(id));
        }
    }

    @Test
    public void householdWithoutSolarGetsTodaysChargeNamedAndInYen() {
        EcoTabDriver.servers().app().setSolar(false);
        try {
            EcoTabDriver driver = EcoTabDriver.start();
            View figure = driver.openEcoTab().getView().findViewById(R.id.ecoTop_card_value);
            EcoBaseInformation served = (EcoBaseInformation) driver.request(ApiRequest.REQUEST_ECOINFO, RequestBuilder.build(driver.context));
            assertEquals(HemsUtils.formatCappedValue9999(driver.context, served.mElecAmount), ((TextView) figure).getText().toString());
            // Its caption on its left, yen on its right.
            ViewGroup row = (ViewGroup) figure.getParent();
            TextView caption = (TextView) row.getChildAt(row.indexOfChild(figure) - 1);
            assertEquals("Electricity charge", caption.getText().toString());
            assertTrue(caption.isShown() && EcoGraphScreensTest.at(caption)[0] + caption.getWidth() <= EcoGraphScreensTest.at(figure)[0]);
            EcoGraphScreensTest.assertUnitRight(figure, "yen");
        } finally {
            EcoTabDriver.servers().app().setSolar(true);
        }
    }

    @Test
    public void smartMeterOnlyHouseholdGetsTheSmartMeterEcoTop() throws Exception {
        // The household has its smart meter but no measurement unit.
        EcoTabDriver.servers().app().setSmartMeterOnly(true);
        try {
            EcoTabDriver driver = EcoTabDriver.start();
            EcoTabDriver.await(AppSettings::isSmartMeterAiSeg2);
            driver.tabs().getView().findViewById(R.id.tab_button_eco).performClick();
            EcoTabDriver.idle();
            EcoTopFragment top = (EcoTopFragment) driver.current();
            assertTrue(top.isSmModeEnabled());

            // The smart meter shows in the eco top itself, with the values the server sent.
            EcoTabDriver.await(() -> {
                Fragment f = driver.activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
                return f instanceof EcoSmartMeterFragment && f.getView() != null && smartMeterData(f) != null;
            });
            EcoSmartMeterFragment meter = (EcoSmartMeterFragment) driver.activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
            assertTrue(top.getView().findViewById(R.id.eco_top_detail_frame).findViewById(R.id.mainLayout) != null);
            double[] shown = EcoGraphScreensTest.graphData(meter.getView(), R.id.vv_chart);
            EcoSmartMeterData served = smartMeterData(meter);
            int tab = Integer.parseInt(((android.widget.TabHost) meter.getView().findViewById(android.R.id.tabhost)).getCurrentTabTag());
            assertArrayEquals(GraphDataProcessor.buildSmartMeterGraph(driver.context, served.getHourData().getSmIntegratedValues(tab),
                    null, null).hourRange.values, shown, 0.0);

            // The meter's texts lie within its frame: its date and time, then the bought and the sold power, each named and in kWh.
            View frame = top.getView().findViewById(R.id.eco_top_detail_frame);
            EcoTabDriver.await(() -> EcoTabDriver.texts(frame).contains("Sold power"));
            List<String> texts = new java.util.ArrayList<>();
            for (View text : shownTexts(frame, new java.util.ArrayList<>())) {
                assertTrue(((TextView) text).getText() + " below the frame", bottom(text) <= bottom(frame));
                texts.add(String.valueOf(((TextView) text).getText()).replaceAll("^[\\d,]+\\.\\d$", "#"));
            }
            int at = texts.indexOf("Bought power");
            assertEquals(texts.toString(), List.of("Bought power", "#", "kWh", "Sold power", "#", "kWh"), texts.subList(at, at + 6));

            // The menu offers the smart meter, not the measurement unit's graphs; no use cards.
            EcoTabDriver.await(() -> top.getView().findViewById(R.id.ecoTop_smart_meter) != null);
            assertNull(top.getView().findViewById(R.id.ecoTop_hour));
            assertNull(top.getView().findViewById(R.id.ecoTop_card_time));
            assertFalse(AppSettings.hasMeasurementUnit());
        } finally {
            EcoTabDriver.servers().app().setSmartMeterOnly(false);
        }
    }

    /** The view's bottom edge in its window. */
    private static int bottom(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight();
    }

    /** The shown text views under root with a text, in layout order. */
    private static List<View> shownTexts(View root, List<View> out) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).length() > 0) out.add(root);
        if (root instanceof android.view.ViewGroup && root.isShown()) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) shownTexts(((android.view.ViewGroup) root).getChildAt(i), out);
        }
        return out;
    }

    private static EcoSmartMeterData smartMeterData(Fragment meter) {
        return (EcoSmartMeterData) EcoTabDriver.field(meter, "data");
    }
}
