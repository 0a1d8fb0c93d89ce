package com.zennolor.jp.hems.app.presentation.ui.eco;

import static com.zennolor.jp.hems.app.presentation.ui.eco.EcoTabDriver.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.BaseEcoAnyValueGraphData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoEvChargingGraphData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoGasGraphData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoHotWaterGraphData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoHourlyAmountData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoSmartMeterData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoWaterGraphData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.SmartMeterLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import analytics.AppSettings;
import app.eco.graph.GraphDataProcessor;
import app.util.DateUtils;
import app.util2.HemsUtils;
import app.ui.circuithistory.CircuitHistoryFragment;
import app.ui.circuithistory.EcoAmountHourlyFragment;
import app.ui.circuithistory.EcoTopFragment;
import app.ui.circuithistory.HouseElecHistoryFragment;

/**
 * The per-circuit screens of the eco top (hourly use, house circuit history) and the screens of
 * the optional meters (water/gas/hot water, smart meter): each shows what the app server sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EcoDetailScreensTest {

    @Test
    public void hourlyUseShowsEachServedCircuitWithItsCharge() throws Exception {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoTopFragment top = driver.openEcoTab();
        assertTrue(AppSettings.isMeasurementUnitOne());
        List<String> before = servedRows(driver, 0);
        EcoAmountHourlyFragment hourly = driver.openFromMenu(top, R.id.ecoTop_hourly, EcoAmountHourlyFragment.class);
        EcoTabDriver.await(() -> loaded(hourly));

        // The screen's answer came between the two (a half hour may end between them); none in the first half hour.
        List<String> shown = shownRows(hourly);
        assertTrue(shown + "", shown.equals(before) || shown.equals(servedRows(driver, 0)));
        // Each row's charge in yen.
        ViewGroup rows = hourly.getView().findViewById(R.id.daily_amount_contents_layout);
        if (rows.getChildCount() > 0) {
            EcoGraphScreensTest.assertUnitRight(rows.getChildAt(0).findViewById(R.id.eco_hourly_amount_label_value), "yen");
            // A run's charge button scrolls with the graph: swiped to it, it shows whole above the graph, in the row's scroll view.
            Set<View> drawn = new HashSet<>();
            EcoTabDriver.await(() -> drawGraphs(hourly, drawn) && runButton(hourly) != null);
            View button = runButton(hourly), scroll = rows.getChildAt(0).findViewById(R.id.main_hscrollview), graph = rows.getChildAt(0).findViewById(R.id.eco_graph_view);
            scroll.scrollTo((int) button.getX(), 0);
            int[] b = EcoGraphScreensTest.at(button), s = EcoGraphScreensTest.at(scroll), g = EcoGraphScreensTest.at(graph);
            assertTrue(b[0] >= s[0] && b[0] + button.getWidth() <= s[0] + scroll.getWidth() && b[1] >= s[1]);
            assertTrue(graph.getHeight() > 0 && g[1] >= b[1] + button.getHeight() && g[1] + graph.getHeight() <= s[1] + scroll.getHeight());
        }
        // The rate band's figures are told as yen/kWh by the caption above it.
        ArrayList<View> captions = new ArrayList<>();
        hourly.getView().findViewsWithText(captions, "yen/kWh", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, captions.size());
        View caption = captions.get(0);
        assertTrue(caption.isShown() && EcoGraphScreensTest.at(caption)[1] + caption.getHeight() <= EcoGraphScreensTest.at(hourly.getView().findViewById(R.id.charge_scale_view))[1]);
    }

    /** The day's answer shown: its rows, or none (no half hour of the day ended yet) and Yesterday on. */
    private static boolean loaded(EcoAmountHourlyFragment hourly) {
        ViewGroup rows = hourly.getView().findViewById(R.id.daily_amount_contents_layout);
        return rows.getChildCount() > 0 || hourly.getView().findViewById(R.id.amount_button_yesterday).isEnabled();
    }

    @Test
    public void hourlyUseChargesEachRateOfThePlanAtItsRate() throws Exception {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoAmountHourlyFragment hourly = driver.openFromMenu(R.id.ecoTop_hourly, EcoAmountHourlyFragment.class);
        Set<View> drawn = new HashSet<>();
        EcoTabDriver.await(() -> drawGraphs(hourly, drawn) && loaded(hourly));
        if (runButton(hourly) == null) {
            // No row yet in the first half hour of the day: a user looks at yesterday's.
            hourly.getView().findViewById(R.id.amount_button_yesterday).performClick();
            EcoTabDriver.await(() -> drawGraphs(hourly, drawn) && runButton(hourly) != null);
        }

        // The first circuit's charge of the day so far: its dialog lists the hours of each rate (night, day) with
        // their use and charge, each charged at the rate it names.
        runButton(hourly).performClick();
        EcoTabDriver.idle();
        // The charge of the span reads yen.
        EcoGraphScreensTest.assertUnitRight(ShadowDialog.getLatestDialog().findViewById(R.id.eco_circuit_aggregation_sum_value), "yen");
        android.widget.ListView list = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        assertTrue(list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            EcoHourlyAmountData.CircuitValue rated = (EcoHourlyAmountData.CircuitValue) list.getAdapter().getItem(i);
            double charge = rated.getConsumption() / 1000 * rated.getPlan().rate();
            assertEquals(rated.getFormattedPlanRate(), charge, rated.getConsumptionPrice(), charge * 0.02 + 0.01);
        }
    }

    /** The first row's button of its run of half hours (its charge), once drawn. */
    private static View runButton(EcoAmountHourlyFragment hourly) {
        ViewGroup rows = hourly.getView().findViewById(R.id.daily_amount_contents_layout);
        ViewGroup buttons = rows.getChildCount() == 0 ? null : rows.getChildAt(0).findViewById(R.id.eco_circuit_buttons_layout);
        return buttons == null || buttons.getChildCount() == 0 ? null : buttons.getChildAt(0);
    }

    /** The circuits of the day (target 0 today, 1 yesterday) as the screen lists them, in toCircuitValueList's order. */
    private static List<String> servedRows(EcoTabDriver driver, int target) throws Exception {
        EcoHourlyAmountData served = (EcoHourlyAmountData) driver.request(ApiRequest.REQUEST_HOURLY_AMOUNT, new JSONObject("{\"target\":" + target + "}"));
        GraphDataProcessor.toCircuitValueList(served);
        List<String> expected = new ArrayList<>();
        for (Object data : served.getCircuitData()) {
            EcoHourlyAmountData.CircuitData circuit = (EcoHourlyAmountData.CircuitData) data;
            expected.add(circuit.getLabel(driver.context) + "=" + circuit.getTrimConsumptionPrice(driver.context));
        }
        return expected;
    }

    private static List<String> shownRows(EcoAmountHourlyFragment hourly) {
        ViewGroup rows = hourly.getView().findViewById(R.id.daily_amount_contents_layout);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            shown.add(((TextView) row.findViewById(R.id.eco_hourly_amount_label)).getText() + "="
                    + ((TextView) row.findViewById(R.id.eco_hourly_amount_label_value)).getText());
        }
        return shown;
    }

    /**
     * Draws the row graphs as the display does: each shown one with a size, new or invalidated, into
     * a canvas of its own size (its layer). A graph laid out 0 px wide is not drawn.
     */
    private static boolean drawGraphs(EcoAmountHourlyFragment hourly, Set<View> drawn) {
        ViewGroup rows = hourly.getView().findViewById(R.id.daily_amount_contents_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View graph = rows.getChildAt(i).findViewById(R.id.eco_graph_view);
            if (graph.isShown() && graph.getWidth() > 0 && graph.getHeight() > 0 && (drawn.add(graph) | graph.isDirty())) {
                graph.draw(new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.RGB_565)));
            }
        }
        return true;
    }

    @Test
    public void hourlyUseYesterdayShowsTheDayBefore() throws Exception {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoAmountHourlyFragment hourly = driver.openFromMenu(R.id.ecoTop_hourly, EcoAmountHourlyFragment.class);
        Button yesterday = hourly.getView().findViewById(R.id.amount_button_yesterday);
        Button today = hourly.getView().findViewById(R.id.amount_button_today);
        // Enabled once every row's graph has drawn.
        Set<View> drawn = new HashSet<>();
        EcoTabDriver.await(() -> drawGraphs(hourly, drawn) && yesterday.isEnabled());
        assertTrue(yesterday.isShown() && yesterday.getWidth() > 0);
        yesterday.performClick();
        EcoTabDriver.await(() -> drawGraphs(hourly, drawn) && today.isEnabled());
        // The code goes back one day only: Yesterday stays off while the day before is shown.
        assertFalse(yesterday.isEnabled());
        List<String> dayBefore = servedRows(driver, 1);
        assertNotEquals(servedRows(driver, 0), dayBefore);
        assertEquals(dayBefore, shownRows(hourly));
        // The six circuits the screen asks for (targetNum), not all the household's.
        assertEquals(6, dayBefore.size());
    }

    @Test
    public void hourlyUseHoldsTheHalfHoursSoFarOnly() throws Exception {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoAmountHourlyFragment hourly = driver.openFromMenu(driver.openEcoTab(), R.id.ecoTop_hourly, EcoAmountHourlyFragment.class);
        EcoTabDriver.await(() -> loaded(hourly));

        // Today's half hours: each one ended holds the circuit's use, the one running and those to come none
        // (a circuit without use is not listed: none before the first half hour ends).
        long asked = System.currentTimeMillis(), midnight = HemsUtils.startOfDay(new java.util.Date(asked)).getTimeInMillis();
        EcoHourlyAmountData served = (EcoHourlyAmountData) driver.request(ApiRequest.REQUEST_HOURLY_AMOUNT, new JSONObject("{\"target\":0}"));
        // The half hours ended when asked, and the one running when answered (the next one if it ended between).
        int ended = (int) ((asked - midnight) / 1800_000), running = (int) ((System.currentTimeMillis() - midnight) / 1800_000);
        if (ended == running) assertEquals(ended > 0, !served.getCircuitData().isEmpty());
        for (Object data : served.getCircuitData()) {
            double[] halfHours = ((EcoHourlyAmountData.CircuitData) data).values();
            for (int i = 0; i < halfHours.length; i++) if (i < ended || i >= running) assertEquals(i + "", i < ended, halfHours[i] > 0);
        }
    }

    @Test
    public void houseCircuitHistoryFillsItsHalfHourCells() {
        EcoTabDriver driver = EcoTabDriver.start();
        driver.openFromMenu(driver.openEcoTab(), R.id.ecoTop_comicon, HouseElecHistoryFragment.class);
        EcoTabDriver.await(() -> driver.activity.getSupportFragmentManager()
                .findFragmentByTag(CircuitHistoryFragment.class.toString()) != null);
        CircuitHistoryFragment chart = (CircuitHistoryFragment) driver.activity.getSupportFragmentManager()
                .findFragmentByTag(CircuitHistoryFragment.class.toString());
        EcoTabDriver.await(() -> field(chart, "circuitItems") != null);

        // The 97 half-hour cells up to the latest value each hold the circuit's use (the last one, running, none yet).
        for (Object item : (List<?>) field(chart, "circuitItems")) {
            int[] cells = ((CircuitHistoryFragment.CircuitItem) item).getValues();
            for (int i = 0; i < 96; i++) assertTrue(i + "", cells[i] > 0);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void houseCircuitHistoryListsTheCircuitsWithTheirDay() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoTopFragment top = driver.openEcoTab();
        driver.openFromMenu(top, R.id.ecoTop_comicon, HouseElecHistoryFragment.class);
        EcoTabDriver.await(() -> driver.activity.getSupportFragmentManager()
                .findFragmentByTag(CircuitHistoryFragment.class.toString()) != null);
        CircuitHistoryFragment chart = (CircuitHistoryFragment) driver.activity.getSupportFragmentManager()
                .findFragmentByTag(CircuitHistoryFragment.class.toString());
        EcoTabDriver.await(() -> chart.getView() != null
                && ((ViewGroup) chart.getView().findViewById(R.id.circuitContainer)).getChildCount() > 0);

        // One label per circuit but the whole house (ct0), in the first batch of rows.
        int circuits = 0;
        for (com.zennolor.jp.hems.app.data.entity.AppInfo.CircuitDetail c : AppSettings.getInstance(driver.context).getAppData().appInfo.mCircutes) {
            if (!"ct0".equals(c.mCircuitNo)) circuits++;
        }
        ViewGroup labels = chart.getView().findViewById(R.id.circuitContainer);
        assertEquals(Math.min(15, circuits), labels.getChildCount());
        ViewGroup rows = chart.getView().findViewById(R.id.graphContainer);
        assertEquals(labels.getChildCount(), rows.getChildCount());
        // Two days of half-hour cells under the time header.
        assertEquals(98, ((ViewGroup) chart.getView().findViewById(R.id.timeContainer)).getChildCount());
        // The newest slot's circle and the marker stand in the time header, above the rows' cells.
        ViewGroup circles = chart.getView().findViewById(R.id.marker_p);
        EcoTabDriver.await(() -> circles.getChildCount() > 0 && chart.getView().findViewById(R.id.marker).isShown());
        int[] rowsAt = new int[2], markerAt = new int[2];
        rows.getLocationInWindow(rowsAt);
        for (View marker : List.of(circles.getChildAt(0), chart.getView().findViewById(R.id.marker))) {
            marker.getLocationInWindow(markerAt);
            assertTrue(markerAt[1] + marker.getHeight() + " over " + rowsAt[1], marker.getHeight() > 0 && markerAt[1] + marker.getHeight() <= rowsAt[1]);
        }
        // The now-marker stands in the strip under the hour labels, off their feet.
        View hours = chart.getView().findViewById(R.id.timeContainer);
        int hoursFoot = EcoGraphScreensTest.at(hours)[1] + hours.getHeight();
        assertTrue(markerAt[1] + " over " + hoursFoot, hours.getHeight() > 0 && markerAt[1] >= hoursFoot);
    }

    @Test
    public void waterTabDrawsServedHourValues() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoTopFragment top = driver.openEcoTab();
        EcoWaterGasTabFragment tabs = driver.openFromMenu(top, R.id.ecoTop_waterAndGas, EcoWaterGasTabFragment.class);
        EcoTabDriver.await(() -> tabs.getChildFragmentManager().findFragmentById(R.id.graph_mode_container) instanceof EcoWaterGraphFragment);
        EcoWaterGraphFragment water = (EcoWaterGraphFragment) tabs.getChildFragmentManager().findFragmentById(R.id.graph_mode_container);
        EcoTabDriver.await(() -> field(water, "graphData") != null);

        double[] shown = EcoGraphScreensTest.graphData(water.getView(), R.id.left_graph);
        EcoWaterGraphData served = (EcoWaterGraphData) field(water, "graphData");
        assertArrayEquals(GraphDataProcessor.buildScaledValueGraph(driver.context, served.getWaterGraphData()).hourRange.values, shown, 0.0);
        // The date labels run under the graph's own columns.
        int[] graphAt = new int[2], labelsAt = new int[2];
        water.getView().findViewById(R.id.left_graph).getLocationInWindow(graphAt);
        water.getView().findViewById(R.id.main_draw).getLocationInWindow(labelsAt);
        assertEquals(graphAt[0], labelsAt[0]);
        barsStandOut(water.getView());
    }

    /** The meter graph's bars (this period's and the others) are drawn in colours other than its ground's. */
    private static void barsStandOut(View root) {
        View graph = root.findViewById(R.id.left_graph);
        int ground = org.robolectric.util.ReflectionHelpers.getField(graph, "backgroundColor");
        assertNotEquals(ground, (int) org.robolectric.util.ReflectionHelpers.getField(graph, "curGraphColor"));
        assertNotEquals(ground, (int) org.robolectric.util.ReflectionHelpers.getField(graph, "oldGraphColor"));
    }

    @Test
    public void waterShowsTheUseOfTheMonthOfItsDays() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoWaterGasTabFragment tabs = driver.openFromMenu(driver.openEcoTab(), R.id.ecoTop_waterAndGas, EcoWaterGasTabFragment.class);
        EcoTabDriver.await(() -> tabs.getChildFragmentManager().findFragmentById(R.id.graph_mode_container) instanceof EcoWaterGraphFragment);
        EcoWaterGraphFragment water = (EcoWaterGraphFragment) tabs.getChildFragmentManager().findFragmentById(R.id.graph_mode_container);
        EcoTabDriver.await(() -> field(water, "graphData") != null);
        EcoGraphScreensTest.graphData(water.getView(), R.id.left_graph);

        // This month's use, shown beside the hour, is the sum of its days so far.
        EcoWaterGraphData served = (EcoWaterGraphData) field(water, "graphData");
        Calendar day = Calendar.getInstance();
        int month = day.get(Calendar.MONTH);
        BaseEcoAnyValueGraphData.Value shown = served.getWaterGraphData().getHourData().findMonthValue(month + 1);
        assertTrue(EcoTabDriver.texts(water.getView()).contains(HemsUtils.formatCappedDecimal2(driver.context, shown.mConsumption, 999.99)));
        double days = 0;
        int counted = 0;
        for (Object v : served.getWaterGraphData().getDayData().getValues()) {
            day.setTime(((BaseEcoAnyValueGraphData.Value) v).mDate);
            if (day.get(Calendar.MONTH) != month) continue;
            days += ((BaseEcoAnyValueGraphData.Value) v).mConsumption;
            counted++;
        }
        // Each read in m3 to the 0.01 below.
        assertEquals(days, shown.mConsumption, 0.01 * (counted + 1));
    }

    /** Opens the water/gas tab screen, taps the tab at the index and waits for its graph's data. */
    private static <T extends androidx.fragment.app.Fragment> T openMeterTab(EcoTabDriver driver, int tabIndex, Class<T> screen) {
        EcoTopFragment top = driver.openEcoTab();
        EcoWaterGasTabFragment tabs = driver.openFromMenu(top, R.id.ecoTop_waterAndGas, EcoWaterGasTabFragment.class);
        EcoTabDriver.await(() -> tabs.getChildFragmentManager().findFragmentById(R.id.graph_mode_container) != null);
        android.widget.TabHost host = tabs.getView().findViewById(android.R.id.tabhost);
        // What a tap on the tab does (the test host keeps the tabs without their indicator views).
        host.setCurrentTab(tabIndex);
        EcoTabDriver.await(() -> screen.isInstance(tabs.getChildFragmentManager().findFragmentById(R.id.graph_mode_container)));
        T graph = screen.cast(tabs.getChildFragmentManager().findFragmentById(R.id.graph_mode_container));
        EcoTabDriver.await(() -> field(graph, "graphData") != null);
        return graph;
    }

    /** The panel's texts, each figure (digits with their , and .) read as "#": what stands after each shows. */
    private static List<String> figuresMarked(View panel) {
        List<String> shown = new ArrayList<>();
        for (String text : EcoTabDriver.texts(panel)) shown.add(text.matches("[\\d,]+(\\.\\d+)?") ? "#" : text);
        return shown;
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void evChargingPanelGivesItsUseInKwh() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoEvChargingFragment ev = driver.openFromMenu(R.id.ecoTop_secondary_device, EcoEvChargingFragment.class);
        EcoTabDriver.await(() -> field(ev, "graphData") != null);
        View panel = ev.getView().findViewById(R.id.layout_info);
        BaseEcoAnyValueGraphData.GraphData served = ((EcoEvChargingGraphData) field(ev, "graphData")).getGraphData();
        // Hourly (as opened, at the latest hour): its date and time, its use in kWh, then the
        // month's caption and the month's use so far in kWh.
        List<BaseEcoAnyValueGraphData.Value> hours = served.getHourData().getValues();
        BaseEcoAnyValueGraphData.Value hour = hours.get(hours.size() - 1);
        Calendar month = Calendar.getInstance();
        month.setTime(hour.mDate);
        int m = month.get(Calendar.MONTH) + 1;
        List<String> hourly = List.of(DateUtils.formatDateWithUnits(driver.context, hour.mDate), DateUtils.formatTime(hour.mDate),
                HemsUtils.formatDecimalClamp(driver.context, hour.mConsumption, 999.9), "kWh",
                driver.context.getString(R.string.eco_month_format_text, m),
                HemsUtils.formatDecimalClamp(driver.context, served.getHourData().findMonthValue(m).mConsumption, 9999.9), "kWh");
        EcoTabDriver.await(() -> figuresMarked(panel).contains("#"));
        assertEquals(hourly, EcoTabDriver.texts(panel));
        unitsBesideFigures(panel, "kWh");
        // Monthly (its own panel, at the latest month): the month and its use in kWh, then the
        // same month of last year and its use in kWh.
        ((Spinner) ev.getView().findViewById(R.id.ev_charging_spinner_show)).setSelection(2);
        List<BaseEcoAnyValueGraphData.MonthValue> months = served.getMonthData().getValues();
        BaseEcoAnyValueGraphData.MonthValue latest = months.get(months.size() - 1);
        List<String> monthly = List.of(DateUtils.formatSlashYearMonthShort(latest.mDate),
                HemsUtils.formatDecimalClamp(driver.context, latest.mConsumption, 9999.9), "kWh",
                DateUtils.formatSlashYearMonthShort(latest.getLastYearInfo().mDate),
                HemsUtils.formatDecimalClamp(driver.context, latest.getLastYearInfo().mConsumption, 9999.9), "kWh", "");
        EcoTabDriver.await(() -> panel.findViewById(R.id.splitter) != null && Collections.frequency(figuresMarked(panel), "#") == 2);
        assertEquals(monthly, EcoTabDriver.texts(panel));
        unitsBesideFigures(panel, "kWh");
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void waterPanelsGiveEachUseInCubicMetresAndEachChargeInYen() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoWaterGraphFragment water = openMeterTab(driver, 1, EcoWaterGraphFragment.class);
        View panel = water.getView().findViewById(R.id.side_layout);
        // Hourly (as opened): after its date and time the hour's use and charge, then the month's caption and its use and charge.
        EcoTabDriver.await(() -> Collections.frequency(figuresMarked(panel), "#") == 4);
        assertEquals(List.of("#", "m\u00b3", "#", "yen"), figuresMarked(panel).subList(2, 6));
        assertEquals(List.of("#", "m\u00b3", "#", "yen"), figuresMarked(panel).subList(7, 11));
        // Monthly: the month's use and charge, then the same month's last year.
        ((Spinner) water.getView().findViewById(R.id.graph_mode_selector)).setSelection(2);
        EcoTabDriver.await(() -> figuresMarked(panel).size() == 11 && Collections.frequency(figuresMarked(panel), "#") == 4);
        assertEquals(List.of("#", "m\u00b3", "#", "yen"), figuresMarked(panel).subList(1, 5));
        assertEquals(List.of("#", "m\u00b3", "#", "yen"), figuresMarked(panel).subList(6, 10));

        // Hot water, monthly (its own panel, no charge): the month's use and last year's.
        driver.backToTop();
        EcoHotWaterGraphFragment hotWater = openMeterTab(driver, 0, EcoHotWaterGraphFragment.class);
        View hotPanel = hotWater.getView().findViewById(R.id.side_layout);
        ((Spinner) hotWater.getView().findViewById(R.id.graph_mode_selector)).setSelection(2);
        EcoTabDriver.await(() -> figuresMarked(hotPanel).size() == 7 && Collections.frequency(figuresMarked(hotPanel), "#") == 2);
        assertEquals(List.of("#", "m\u00b3"), figuresMarked(hotPanel).subList(1, 3));
        assertEquals(List.of("#", "m\u00b3"), figuresMarked(hotPanel).subList(4, 6));
        unitsBesideFigures(hotPanel, "m\u00b3");
    }

    /** The panel's two units each stand beside their figure, to its right. */
    private static void unitsBesideFigures(View panel, String unit) {
        ArrayList<View> units = new ArrayList<>();
        panel.findViewsWithText(units, unit, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, units.size());
        for (View shown : units) EcoGraphScreensTest.assertUnitRight(((ViewGroup) shown.getParent()).getChildAt(0), unit);
    }

    @Test
    public void gasTabDrawsServedHourValues() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoGasGraphFragment gas = openMeterTab(driver, 2, EcoGasGraphFragment.class);

        double[] shown = EcoGraphScreensTest.graphData(gas.getView(), R.id.left_graph);
        EcoGasGraphData served = (EcoGasGraphData) field(gas, "graphData");
        assertArrayEquals(GraphDataProcessor.buildScaledValueGraph(driver.context, served.getGasGraphData()).hourRange.values, shown, 0.0);
        barsStandOut(gas.getView());
    }

    @Test
    public void hotWaterTabDrawsServedHourValues() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoHotWaterGraphFragment hotWater = openMeterTab(driver, 0, EcoHotWaterGraphFragment.class);

        double[] shown = EcoGraphScreensTest.graphData(hotWater.getView(), R.id.left_graph);
        EcoHotWaterGraphData served = (EcoHotWaterGraphData) field(hotWater, "graphData");
        assertArrayEquals(GraphDataProcessor.buildScaledValueGraph(driver.context, served.getWaterGraphData()).hourRange.values, shown, 0.0);
        barsStandOut(hotWater.getView());
    }

    @Test
    public void smartMeterDrawsServedPurchase() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoTopFragment top = driver.openEcoTab();
        assertTrue(AppSettings.isSmartMeter());
        EcoSmartMeterFragment meter = driver.openFromMenu(top, R.id.ecoTop_smart_meter, EcoSmartMeterFragment.class);
        EcoTabDriver.await(() -> field(meter, "data") != null
                && meter.getView().findViewById(R.id.vv_chart) != null);

        double[] shown = EcoGraphScreensTest.graphData(meter.getView(), R.id.vv_chart);
        EcoSmartMeterData served = (EcoSmartMeterData) field(meter, "data");
        int tab = Integer.parseInt(((android.widget.TabHost) meter.getView().findViewById(android.R.id.tabhost)).getCurrentTabTag());
        assertArrayEquals(GraphDataProcessor.buildSmartMeterGraph(driver.context, served.getHourData().getSmIntegratedValues(tab),
                null, null).hourRange.values, shown, 0.0);
        assertTrue(EcoGraphScreensTest.find(meter.getView(), SmartMeterLayout.class) != null);
    }
}
