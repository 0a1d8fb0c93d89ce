package com.zennolor.jp.hems.app.presentation.ui.eco;

import static com.zennolor.jp.hems.app.presentation.ui.eco.EcoTabDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoCo2Data;
import com.zennolor.jp.hems.app.data.entity.eco.EcoLiveData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoSmartMeterData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.ui.circuithistory.EcoCo2Fragment;
import app.ui.circuithistory.EcoTopFragment;
import app.util.DateUtils;
import app.util2.HemsUtils;

/**
 * Eco screens of values over periods: each opens on this hour, with the values the stand-in
 * worked out for it from the household (the smart meter's bought and sold, the CO2 of the use).
 */
@RunWith(RobolectricTestRunner.class)
public class EcoPeriodValuesTest {

    private static Date thisHour() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    @Test
    public void smartMeterOpensOnThisHoursBoughtAndSold() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoTopFragment top = driver.openEcoTab();
        EcoSmartMeterFragment meter = driver.openFromMenu(top, R.id.ecoTop_smart_meter, EcoSmartMeterFragment.class);
        EcoTabDriver.await(() -> field(meter, "data") != null && meter.getView().findViewById(R.id.vv_chart) != null);
        EcoTabDriver.settle();

        // The hours come oldest first: the last is this hour.
        List<EcoSmartMeterData.Value> hours = ((EcoSmartMeterData) field(meter, "data")).getHourData().getSmIntegratedValues(1).getValues();
        EcoSmartMeterData.Value last = hours.get(hours.size() - 1);
        assertEquals(thisHour(), last.getTime());
        List<String> shown = EcoTabDriver.texts(meter.getView());
        List<String> expected = List.of(DateUtils.formatTime(last.getTime()),
                "Bought power", HemsUtils.formatDecimalClamp(driver.context, last.getPurchase(), 999.9), "kWh",
                "Sold power", HemsUtils.formatDecimalClamp(driver.context, last.getSelling(), 999.9), "kWh");
        assertEquals(expected, shown.subList(4, 11));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void co2OpensOnThisHourFromTheHouseholdsUse() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoCo2Fragment co2 = driver.openFromMenu(R.id.ecoTop_co2, EcoCo2Fragment.class);
        EcoGraphScreensTest.graphData(co2.getView(), R.id.layoutCreateCo2Graph);
        EcoTabDriver.settle();

        // Every hour of the seven days asked for (today's up to this one), with the house's use of those hours, and
        // the days asked for.
        EcoCo2Data served = (EcoCo2Data) driver.request(ApiRequest.REQUEST_ECOCO2, null);
        EcoLiveData use = (EcoLiveData) driver.request(ApiRequest.REQUEST_ECOLIVE, null);
        int hours = 6 * 24 + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;
        assertEquals(hours, served.mHourData.size());
        for (int i = 0; i < hours; i++) {
            assertEquals(use.mHourData.get(i).mDate, served.mHourData.get(i).mDate);
            assertEquals(use.mHourData.get(i).mData, served.mHourData.get(i).mCharge, 0.0);
        }
        assertEquals(DateUtils.daysSinceMonthStart() + 1, served.mDayData.size());

        EcoCo2Data.Co2DataInfo last = served.mHourData.get(hours - 1);
        assertEquals(thisHour(), last.mDate);
        List<String> shown = EcoTabDriver.texts(co2.getView());
        assertEquals(DateUtils.formatTime(last.mDate), shown.get(5));
        TextView amount = co2.getView().findViewById(R.id.create_co2_value_reduction_textView);
        assertEquals(HemsUtils.formatCappedDecimal999(driver.context, last.mCo2Amount), amount.getText().toString());
        // Its time and date apart, each figure between its caption and kg.
        View time = co2.getView().findViewById(R.id.create_co2_value_date_text);
        assertTrue(EcoGraphScreensTest.at(co2.getView().findViewById(R.id.create_co2_value_date_unit_text))[0] > EcoGraphScreensTest.at(time)[0] + time.getWidth());
        int net = shown.indexOf(EcoTabDriver.text(co2.getView(), R.id.create_co2_value_text));
        assertEquals(shown.toString(), List.of("Net CO2", "kg", "Emitted", amount.getText().toString(), "kg"),
                List.of(shown.get(net - 1), shown.get(net + 1), shown.get(net + 2), shown.get(net + 3), shown.get(net + 4)));
        // The left axis beside the graph, the hour labels under it, six hours (a label's step) within the width.
        BaseColumnGraph graph = co2.getView().findViewById(R.id.layoutCreateCo2Graph);
        assertTrue(EcoGraphScreensTest.beside(co2.getView().findViewById(R.id.layoutCreateCo2GraphMonthTextView), graph));
        assertTrue(EcoGraphScreensTest.at(co2.getView().findViewById(R.id.createCO2View))[1] >= EcoGraphScreensTest.at(graph)[1] + graph.getHeight());
        assertTrue(6 * (graph.getDataDepth() + 2 * graph.getDataMargin()) < graph.getWidth());
        // The right axis (kWh) draws its labels inside its strip, also on a window-wide canvas (software drawing).
        View right = co2.getView().findViewById(R.id.layoutCreateCo2GraphMoneyTextView);
        graph.draw(new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.RGB_565)));
        Canvas window = new Canvas(Bitmap.createBitmap(co2.getView().getRootView().getWidth(), right.getHeight(), Bitmap.Config.RGB_565));
        right.draw(window);
        assertTrue(Shadows.shadowOf(window).getTextHistoryCount() > 0 && EcoGraphScreensTest.at(right)[0] + right.getWidth() == graph.getWidth());
        for (int i = 0; i < Shadows.shadowOf(window).getTextHistoryCount(); i++) {
            float x = Shadows.shadowOf(window).getDrawnTextEvent(i).x;
            assertTrue(x + "", x >= 0 && x < right.getWidth());
        }
        // "N trees" or "N trees saved", by whether the hour's output outweighs its use.
        assertTrue(shown.get(shown.size() - 1).startsWith(HemsUtils.formatAbsInt(driver.context, last.mTreeCount) + " trees"));
    }

    @Test
    public void co2PutsUpATreeBesideTheTreeCount() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoCo2Fragment co2 = driver.openFromMenu(R.id.ecoTop_co2, EcoCo2Fragment.class);
        EcoTabDriver.await(() -> co2.getView().findViewById(R.id.ico_TreeBlank).isShown());
    }
}
