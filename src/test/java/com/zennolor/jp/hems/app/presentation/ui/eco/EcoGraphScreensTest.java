package com.zennolor.jp.hems.app.presentation.ui.eco;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoAmountData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoBalanceData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoBaseInformation;
import com.zennolor.jp.hems.app.data.entity.eco.EcoCo2Data;
import com.zennolor.jp.hems.app.data.entity.eco.EcoCompData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoLiveData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoRankingData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoRevenueAccount;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CircleGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import analytics.AppSettings;
import app.eco.OverUsingLevel;
import app.eco.graph.GraphDataProcessor;
import app.util.DateUtils;
import app.ui.circuithistory.EcoAmountFragment;
import app.ui.circuithistory.EcoBaseFragment;
import app.ui.circuithistory.EcoCo2Fragment;
import app.ui.circuithistory.EcoCompFragment;
import app.ui.circuithistory.EcoGraphFragment;
import app.ui.circuithistory.EcoRankingFragment;
import app.ui.circuithistory.EcoTopFragment;
import app.ui.circuithistory.RevenueAccountFragment;
import app.util2.HemsUtils;

/**
 * The graph and list screens the eco top opens: each draws the values the app server served for
 * its request (the hour range first, as each screen opens on it).
 */
@RunWith(RobolectricTestRunner.class)
public class EcoGraphScreensTest {

    /** The first view of the class under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Where the view is in its window. */
    static int[] at(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /** Whether the view stands within the other's height (beside it). */
    static boolean beside(View view, View other) {
        return at(view)[1] >= at(other)[1] && at(view)[1] + view.getHeight() <= at(other)[1] + other.getHeight();
    }

    /** The figure's unit is the text that follows it in its row, to its right. */
    static void assertUnitRight(View figure, String unit) {
        ViewGroup row = (ViewGroup) figure.getParent();
        View next = row.getChildAt(row.indexOfChild(figure) + 1);
        assertTrue(String.valueOf(next), next instanceof android.widget.TextView && unit.contentEquals(((android.widget.TextView) next).getText()));
        assertTrue(figure.getWidth() > 0 && at(next)[0] >= at(figure)[0] + figure.getWidth() && at(next)[1] < at(figure)[1] + figure.getHeight());
    }

    /** The one shown text view under root that reads the text. */
    static View shownText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !v.isShown() || !text.contentEquals(((android.widget.TextView) v).getText()));
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    /** Waits until the screen's graph holds data, and returns it. */
    static double[] graphData(View root, int graphId) {
        EcoTabDriver.await(() -> {
            BaseColumnGraph graph = root.findViewById(graphId);
            return graph != null && graph.getData() != null;
        });
        return ((BaseColumnGraph) root.findViewById(graphId)).getData();
    }

    /** Opens the eco top's menu cell with the id and returns what the screen's graph draws. */
    private static double[] openGraph(EcoTabDriver driver, int menuId, Class<? extends BaseFragment> screen, int graphId) {
        return graphData(driver.openFromMenu(menuId, screen).getView(), graphId);
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void overuseShowsServedUseAndOneCapsulePerCircuitTheHouseTheirSum() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoTopFragment top = driver.openEcoTab();
        top.getView().findViewById(R.id.cmn_readmore).performClick();
        EcoBaseFragment overuse = driver.waitFor(EcoBaseFragment.class);
        EcoTabDriver.awaitText(overuse.getView(), R.id.main_balance_power);

        EcoBaseInformation served = (EcoBaseInformation) driver.request(ApiRequest.REQUEST_ECOUSING_INFO, null);
        assertEquals(HemsUtils.formatCapped999Decimal(driver.context, served.mElecCharge),
                EcoTabDriver.text(overuse.getView(), R.id.main_balance_power));
        // The capsules go four to a row.
        ViewGroup rows = overuse.getView().findViewById(R.id.circuit_list);
        int capsules = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            capsules += ((ViewGroup) rows.getChildAt(i)).getChildCount();
        }
        assertEquals(served.mCircuits.size(), capsules);
        assertEquals((served.mCircuits.size() + 3) / 4, rows.getChildCount());
        // A capsule for each circuit of the household (the whole house aside), the rooms among them; the whole
        // house's use today is its circuits' (each rounded to the Wh).
        List<String> circuits = new ArrayList<>();
        for (com.zennolor.jp.hems.app.data.entity.AppInfo.CircuitDetail c : AppSettings.getInstance(driver.context).getAppData().appInfo.mCircutes) {
            if (!"ct0".equals(c.mCircuitNo)) circuits.add(c.mCircuitNo);
        }
        List<String> capsuled = new ArrayList<>();
        double sum = 0;
        for (EcoBaseInformation.CircuitInfo c : served.mCircuits) {
            capsuled.add(c.mName);
            sum += c.mCharge;
        }
        assertEquals(circuits, capsuled);
        assertTrue(HemsUtils.circuitDisplayName(driver.context, "ct8", "/").contains("Living"));
        assertEquals(sum, served.mElecCharge, 0.001 * circuits.size());
        // A capsule's popup: the average line stays a thin line over the use marker, the figures read yen and kWh.
        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        EcoTabDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View line = popup.findViewById(R.id.alert_line);
        // The bars are placed a moment after the popup shows.
        EcoTabDriver.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return line.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT && !line.isLayoutRequested();
        });
        assertTrue(line.getHeight() + " px", line.getHeight() > 0 && line.getHeight() * 10 < popup.findViewById(R.id.capsule).getHeight());
        // The line runs through its label's height: the label, drawn over it, has an opaque ground that hides it behind the text.
        View label = popup.findViewById(R.id.alert_scale_bottom_label);
        assertTrue(beside(line, label) && label.getWidth() > 0 && ((ViewGroup) label.getParent()).indexOfChild(label) > ((ViewGroup) label.getParent()).indexOfChild(line));
        assertTrue(String.valueOf(label.getBackground()), label.getBackground() != null && label.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
        List<String> figures = EcoTabDriver.texts(popup);
        int at = figures.indexOf(EcoTabDriver.text(popup, R.id.alert_balance_ampere));
        assertEquals(List.of("yen", EcoTabDriver.text(popup, R.id.alert_balance_power), "kWh"), figures.subList(at + 1, at + 4));
        ShadowDialog.getLatestDialog().dismiss();
        // Each circuit's level is its use today against its criteria: as usual by now, above that, above a usual whole day.
        for (EcoBaseInformation.CircuitInfo c : served.mCircuits) {
            assertEquals(c.mName, c.mCharge <= c.mAverage1 ? OverUsingLevel.LOW : c.mCharge <= c.mAverage2 ? OverUsingLevel.MIDDLE : OverUsingLevel.HIGH,
                    c.mUsingLevel);
        }
    }

    /** Where the view's top and bottom edges are in its window. */
    private static int[] edges(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[]{at[1], at[1] + view.getHeight()};
    }

    /**
     * The live graph draws each scale figure centred on its line and "kW" a third of its size above the zero line:
     * lines under one and a half figure sizes apart lay the lowest figure over "kW".
     */
    private static void assertLiveScaleClearOfItsUnit(View graph) {
        BaseColumnGraph columns = (BaseColumnGraph) graph;
        double step = columns.getRealValueField() / (columns.getScaleMax() / columns.getScaleInterval());
        assertTrue(step + " px a step", step >= 1.5 * graph.getResources().getDimension(R.dimen.xy18));
    }

    /**
     * Scrolled back through a day, each date the hourly graph draws at a day's start stands right of the scale
     * figures' strip, as the day's first column slides out under it (a label left of it is cut, and on "5").
     */
    private static void assertLiveDatesRightOfScale(View root) {
        BaseColumnGraph graph = root.findViewById(R.id.power_column_graph);
        int scale = root.findViewById(R.id.num_row_overlay).getWidth(), dates = 0;
        Canvas buffer = ReflectionHelpers.getField(graph, "bufferCanvas");
        for (int k = 0; k <= 24; k++) {
            graph.scrollTo(graph.getMaxWidth() - graph.getWidth() - k * (graph.getDataDepth() + 2 * graph.getDataMargin()));
            org.robolectric.Shadows.shadowOf(buffer).resetCanvasHistory();
            graph.draw(new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.RGB_565)));
            for (org.robolectric.shadows.ShadowCanvas.TextHistoryEvent date : textsOn(buffer)) {
                if (!date.text.matches("\\d+/\\d+")) continue;
                dates++;
                assertTrue(date.text + " at " + date.x + ", scale " + scale + " px wide", date.x >= scale);
            }
        }
        assertTrue(dates > 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void liveGraphDrawsServedHourValues() {
        EcoTabDriver driver = EcoTabDriver.start();
        double[] shown = openGraph(driver, R.id.ecoTop_hour, EcoGraphFragment.class, R.id.power_column_graph);
        EcoLiveData served = (EcoLiveData) driver.request(ApiRequest.REQUEST_ECOLIVE, null);
        assertArrayEquals(GraphDataProcessor.buildLiveGraph(driver.context, served).hourRange.values, shown, 0.0);
        EcoGraphFragment live = (EcoGraphFragment) driver.current();
        // The graph stands above the tab bar; the latest column's charge reads yen, its use kWh.
        View graph = live.getView().findViewById(R.id.power_column_graph);
        int tabBar = edges(driver.tabs().getView().findViewById(R.id.tab_button_eco))[0];
        assertTrue(edges(graph)[1] + " under " + tabBar, graph.getHeight() > 0 && edges(graph)[1] <= tabBar);
        assertLiveScaleClearOfItsUnit(graph);
        assertLiveDatesRightOfScale(live.getView());
        EcoLiveData.DataInfo hour = served.mHourData.get(served.mHourData.size() - 1);
        List<String> latest = EcoTabDriver.texts(live.getView());
        int caption = latest.indexOf("Latest:");
        assertEquals(List.of("Latest:", HemsUtils.formatCappedValue9999(driver.context, hour.mAmount), "yen",
                HemsUtils.formatCapped999Decimal(driver.context, hour.mData), "kWh"), latest.subList(caption, caption + 5));
        ((Spinner) live.getView().findViewById(R.id.eco_graph_spinner)).setSelection(2);
        EcoLiveData.DataInfo month = served.mMonthData.get(served.mMonthData.size() - 1);
        String amount = HemsUtils.formatCappedValue(driver.context, month.mAmount, 999999.0);
        EcoTabDriver.await(() -> EcoTabDriver.texts(live.getView()).contains(amount));
        // The month's panel: its charge in yen and use in kWh, then the same month last year's.
        List<String> panel = EcoTabDriver.texts(live.getView());
        EcoLiveData.DataInfo last = month.getLastYearInfo();
        int at = panel.indexOf(amount);
        assertEquals(List.of(amount, "yen", HemsUtils.formatDecimalClamp(driver.context, month.mData, 9999.9), "kWh",
                DateUtils.formatSlashYearMonthShort(last.mDate), HemsUtils.formatCappedValue(driver.context, last.mAmount, 999999.0), "yen",
                HemsUtils.formatDecimalClamp(driver.context, last.mData, 9999.9), "kWh"), panel.subList(at, at + 9));
        // Its scale's lowest figure stands clear of "kW"; each column's month and, under it, its year fit in their strip.
        assertLiveScaleClearOfItsUnit(graph);
        float label = graph.getResources().getDimension(R.dimen.xy25);
        int strip = live.getView().findViewById(R.id.odd_row_overlay).getHeight();
        assertTrue(strip + " px", strip >= 2 * label + graph.getResources().getDimension(R.dimen.graph_text_offset));
        // The month's panel stands above the graph, the graph above the tab bar.
        ArrayList<View> lastFigure = new ArrayList<>();
        live.getView().findViewsWithText(lastFigure, panel.get(at + 7), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(edges(lastFigure.get(0))[1] <= edges(graph)[0] && edges(graph)[1] <= tabBar);
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void usageListDrawsServedHourCharges() {
        EcoTabDriver driver = EcoTabDriver.start();
        double[] shown = openGraph(driver, R.id.ecoTop_amount, EcoAmountFragment.class, R.id.amount_graph);
        EcoAmountData served = (EcoAmountData) driver.request(ApiRequest.REQUEST_ECOAMOUNT, RequestBuilder.createParams(driver.context));
        assertArrayEquals(GraphDataProcessor.buildAmountGraph(driver.context, served).hourRange.values, shown, 0.0);
        // The graph draws its use line under its name.
        View graph = driver.current().getView().findViewById(R.id.amount_graph);
        graph.draw(new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.RGB_565)));
        List<String> drawn = new ArrayList<>();
        for (org.robolectric.shadows.ShadowCanvas.TextHistoryEvent text : textsOn(ReflectionHelpers.getField(graph, "bufferCanvas"))) {
            drawn.add(text.text);
        }
        assertTrue(drawn.toString(), drawn.contains("Use (kWh)"));
        // Under the graph the latest hour, its charge in yen, its use, the donut of its circuits, then their rows, each in yen.
        EcoAmountData.AmountDataInfo hour = served.mHourData.get(served.mHourData.size() - 1);
        List<String> info = EcoTabDriver.texts(driver.current().getView().findViewById(R.id.amount_info_container));
        assertEquals(List.of(DateUtils.formatDateWithUnits(driver.context, hour.mDate) + " " + DateUtils.formatTime(hour.mDate),
                HemsUtils.formatCappedValue(driver.context, hour.mConsumptionPrice, 9999.0), "yen",
                HemsUtils.formatDecimalClamp(driver.context, hour.mConsumption, 999.9) + "kWh"), info.subList(0, 4));
        int others = info.indexOf("Others");
        assertEquals(info.toString(), "yen", info.get(others + 2));
        assertTrue(find(driver.current().getView(), com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CircleGraph.class).getHeight() > 0);
    }

    @Test
    public void balanceListDrawsServedHourBalance() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoAmountFragment balance = driver.openFromMenu(R.id.ecoTop_amount_create, EcoAmountFragment.class);
        double[] shown = graphData(balance.getView(), R.id.hourGraph);
        assertTrue(AppSettings.isCreateElect());
        // The hour view's info area offers no button: the comparison list is the month view's.
        assertNull(find(balance.getView().findViewById(R.id.detailInfoBase), ImageButton.class));
        EcoBalanceData served = (EcoBalanceData) driver.request(ApiRequest.REQUEST_ECOBALANCE, RequestBuilder.createParams(driver.context));
        assertArrayEquals(GraphDataProcessor.buildBalanceGraph(driver.context, served).hourRange.values, shown, 0.0);
        // The hour's figures under the comparison list's captions, in their units, the hour beside its date.
        EcoBalanceData.BalanceDataInfo hour = served.mHourData.get(served.mHourData.size() - 1);
        List<String> info = EcoTabDriver.texts(balance.getView().findViewById(R.id.detailInfoBase));
        assertTrue(info.toString(), info.get(0).endsWith(DateUtils.formatTime(hour.mDate)));
        int bought = info.indexOf("Bought power");
        assertEquals(info.toString(), List.of(HemsUtils.formatCappedValue(driver.context, hour.mConsumptionPrice, 9999.0), "yen"), info.subList(bought + 1, bought + 3));
        // Generated power gives the hour's production, set after the area was first drawn.
        int generated = info.indexOf("Generated power");
        assertEquals(info.toString(), List.of(HemsUtils.formatDecimalClamp(driver.context, hour.mCreateElec, 999.9), "kWh"), info.subList(generated + 1, generated + 3));
    }

    /** The texts the view draws (on a canvas as wide as the window, as software drawing gives), each with its x and y. */
    static List<org.robolectric.shadows.ShadowCanvas.TextHistoryEvent> drawnTexts(View view) {
        Canvas window = new Canvas(Bitmap.createBitmap(view.getRootView().getWidth(), view.getHeight(), Bitmap.Config.RGB_565));
        view.draw(window);
        return textsOn(window);
    }

    /** The texts drawn on the canvas since its history was last reset, each with its x and y. */
    static List<org.robolectric.shadows.ShadowCanvas.TextHistoryEvent> textsOn(Canvas canvas) {
        List<org.robolectric.shadows.ShadowCanvas.TextHistoryEvent> drawn = new ArrayList<>();
        for (int i = 0; i < org.robolectric.Shadows.shadowOf(canvas).getTextHistoryCount(); i++) {
            drawn.add(org.robolectric.Shadows.shadowOf(canvas).getDrawnTextEvent(i));
        }
        return drawn;
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void usageListPutsEachLabelUnderItsBar() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoAmountFragment usage = driver.openFromMenu(R.id.ecoTop_amount, EcoAmountFragment.class);
        graphData(usage.getView(), R.id.amount_graph);
        BaseColumnGraph graph = usage.getView().findViewById(R.id.amount_graph);
        View dates = usage.getView().findViewById(R.id.amount_date_view);
        assertEquals(at(graph)[0], at(dates)[0]);
        // Hourly and daily (the monthly graph's side bars, partly off the left edge, break the default graphics' bitmap).
        for (int mode = 0; mode < 2; mode++) {
            ((Spinner) usage.getView().findViewById(R.id.amount_mode_spinner)).setSelection(mode);
            EcoTabDriver.idle();
            Canvas buffer = ReflectionHelpers.getField(graph, "bufferCanvas");
            org.robolectric.Shadows.shadowOf(buffer).resetCanvasHistory();
            graph.draw(new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.RGB_565)));
            // Each scale figure (digits 0.7 of its size high) centred on its grid line, counted from the foot up.
            List<Float> rows = new ArrayList<>(), columns = new ArrayList<>();
            for (int i = 0; i < org.robolectric.Shadows.shadowOf(buffer).getLinePaintHistoryCount(); i++) {
                org.robolectric.shadows.ShadowCanvas.LinePaintHistoryEvent line = org.robolectric.Shadows.shadowOf(buffer).getDrawnLine(i);
                if (line.startY == line.stopY && line.stopX - line.startX == graph.getWidth()) rows.add(line.startY);
                if (line.startX == line.stopX && line.startX >= 0 && line.startX <= graph.getWidth()) columns.add(line.startX);
            }
            List<org.robolectric.shadows.ShadowCanvas.TextHistoryEvent> figures = drawnTexts(usage.getView().findViewById(R.id.amount_scale_view));
            float size = graph.getResources().getDimension(R.dimen.common_graph_axis_label_size);
            assertEquals(rows.size(), figures.size());
            for (int i = 1; i < figures.size(); i++) {
                assertEquals("mode " + mode + ": " + figures.get(i).text, rows.get(i), figures.get(i).y - 0.35f * size, 3);
            }
            List<EcoAmountData.AmountDataInfo> bars = ReflectionHelpers.callInstanceMethod(find(usage.getView(),
                    com.zennolor.jp.hems.app.presentation.ui.eco.customview.AmountNormalLayout.class), "getDataInfo");
            // Hours or days, in order, within the graph, each the label of the bar above it, or past the newest bar the hour or day of its column.
            float last = -1;
            List<org.robolectric.shadows.ShadowCanvas.TextHistoryEvent> labels = drawnTexts(dates);
            labels.removeIf(label -> label.text.isEmpty() || label.x < 0 || label.x > dates.getWidth());
            assertTrue("mode " + mode, !labels.isEmpty());
            for (org.robolectric.shadows.ShadowCanvas.TextHistoryEvent label : labels) {
                assertTrue(mode + " " + label.text + " at " + label.x, label.x > last);
                int after = (int) ((graph.getCurrentPoint() + (long) label.x) / (graph.getDataDepth() + 2 * graph.getDataMargin())) - (bars.size() - 1);
                Calendar column = Calendar.getInstance();
                column.setTime(bars.get(bars.size() - 1).mDate);
                column.add(mode == 0 ? Calendar.HOUR_OF_DAY : Calendar.DATE, after);
                assertEquals(after <= 0 ? bars.get(graph.findDataIndex(graph.getCurrentPoint() + (long) label.x)).mDateString.split("\n")[0]
                        : mode == 0 ? HemsUtils.formatHourLabel(driver.context, column) : HemsUtils.formatDayLabel(driver.context, column), label.text);
                last = label.x;
            }
            // Each line the graph draws down a column has its label under it (at 17:xx the 18 line, past the newest bar).
            for (float x : columns) {
                assertTrue(mode + ": no label under the line at " + x, labels.stream().anyMatch(label -> label.x == x));
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void balanceListShowsCaptionsWithTheirFiguresAndBothSidesOfItsScale() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoAmountFragment balance = driver.openFromMenu(R.id.ecoTop_amount_create, EcoAmountFragment.class);
        graphData(balance.getView(), R.id.hourGraph);
        View info = balance.getView().findViewById(R.id.detailInfoBase);
        // Hourly: self-sufficiency's figure between its caption and %, and no lone figure after generated power's kWh.
        List<String> hour = EcoTabDriver.texts(info);
        hour.removeIf(String::isEmpty);
        assertEquals(hour.toString(), "%", hour.get(hour.indexOf("Self-sufficiency") + 2));
        assertEquals(hour.toString(), "kWh", hour.get(hour.size() - 1));
        // Both scales (yen left, kWh right) give their figures inside their strips, above zero (bought) and below (sold).
        View graph = balance.getView().findViewById(R.id.hourGraph);
        graph.draw(new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.RGB_565)));
        for (int id : new int[] {R.id.upperAxis, R.id.lowerAxis}) {
            View strip = balance.getView().findViewById(id);
            int sold = 0;
            for (org.robolectric.shadows.ShadowCanvas.TextHistoryEvent figure : drawnTexts(strip)) {
                assertTrue(figure.text + " at " + figure.x + "," + figure.y, figure.x >= 0 && figure.x <= strip.getWidth() && figure.y > 0 && figure.y <= strip.getHeight());
                sold += figure.y > graph.getHeight() * 0.6 ? 1 : 0;
            }
            assertTrue(sold > 0);
        }
        // Daily: the view gives no self-sufficiency figure, so neither its caption nor its %.
        ((Spinner) balance.getView().findViewById(R.id.basedOn)).setSelection(1);
        EcoTabDriver.await(() -> !"Balance".equals(EcoTabDriver.texts(info).get(1)));
        assertTrue(EcoTabDriver.texts(info).toString(), !EcoTabDriver.texts(info).contains("Self-sufficiency"));
    }

    @Test
    public void usageListMonthShowsThisMonthsAndLastYearsUse() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoAmountFragment usage = driver.openFromMenu(R.id.ecoTop_amount, EcoAmountFragment.class);
        graphData(usage.getView(), R.id.amount_graph);
        ((Spinner) usage.getView().findViewById(R.id.amount_mode_spinner)).setSelection(2);
        EcoAmountData served = (EcoAmountData) driver.request(ApiRequest.REQUEST_ECOAMOUNT, RequestBuilder.createParams(driver.context));
        EcoAmountData.AmountDataInfo month = served.mMonthData.get(served.mMonthData.size() - 1);
        String price = HemsUtils.formatCappedValue(driver.context, month.mConsumptionPrice, 999999.0);
        EcoTabDriver.await(() -> EcoTabDriver.texts(usage.getView()).contains(price));

        // This month's charge and use, and the same month's last year beside them.
        List<String> shown = EcoTabDriver.texts(usage.getView());
        EcoAmountData.AmountDataInfo lastYear = month.getLastYearInfo();
        int at = shown.indexOf("This month");
        assertEquals(List.of("This month", price, "yen", HemsUtils.formatDecimalClamp(driver.context, month.mConsumption, 9999.9) + "kWh",
                "Same month last year", HemsUtils.formatCappedValue(driver.context, lastYear.mConsumptionPrice, 999999.0), "yen",
                HemsUtils.formatDecimalClamp(driver.context, lastYear.mConsumption, 9999.9) + "kWh"), shown.subList(at, at + 8));
        assertEquals(shown.toString(), 1, Collections.frequency(shown, HemsUtils.formatDecimalClamp(driver.context, month.mConsumption, 9999.9) + "kWh"));
        assertTrue(shown.toString(), shown.contains(HemsUtils.formatDecimalClamp(driver.context, lastYear.mConsumption, 9999.9) + "kWh"));
        assertTrue(shown.toString(), shown.contains(HemsUtils.formatCappedValue(driver.context, lastYear.mConsumptionPrice, 999999.0)));

        // The month's breakdown puts each circuit's charge beside last year's, the dearest first.
        ArrayList<View> breakdown = new ArrayList<>();
        usage.getView().findViewsWithText(breakdown, "Breakdown", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        breakdown.get(0).performClick();
        EcoTabDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        EcoTabDriver.idle();
        List<String> row = EcoTabDriver.texts(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).getChildAt(0));
        EcoAmountData.AmountItemize dearest = month.mItemizes.get(0);
        assertTrue(row.toString(), row.contains(HemsUtils.formatCappedValue(driver.context, dearest.mAmount, 999999.0)));
        assertTrue(row.toString(), row.contains(HemsUtils.formatCappedValue(driver.context, lastYear.mItemizes.get(0).mAmount, 999999.0)));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void balanceListMonthButtonOpensTheComparisonList() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoAmountFragment balance = driver.openFromMenu(R.id.ecoTop_amount_create, EcoAmountFragment.class);
        graphData(balance.getView(), R.id.hourGraph);
        ((Spinner) balance.getView().findViewById(R.id.basedOn)).setSelection(2);
        View info = balance.getView().findViewById(R.id.detailInfoBase);
        EcoTabDriver.await(() -> info.findViewById(R.id.btnListView) != null && info.findViewById(R.id.btnListView).isShown());
        // The month labels take their two lines (month, year) whole.
        assertTrue(balance.getView().findViewById(R.id.informationAxis).getHeight() >= 2 * driver.context.getResources().getDimension(R.dimen.BlueBar_Text_49_0));
        // The one button of that word on the screen is the month info area's.
        ArrayList<View> worded = new ArrayList<>();
        balance.getView().findViewsWithText(worded, "Comparison list", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        worded.removeIf(v -> !v.isShown());
        assertEquals(List.of(info.findViewById(R.id.btnListView)), worded);
        worded.get(0).performClick();
        EcoTabDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        EcoTabDriver.idle();

        // This month against the same month last year: the header names both, the rows give each one's figures.
        EcoBalanceData served = (EcoBalanceData) driver.request(ApiRequest.REQUEST_ECOBALANCE, RequestBuilder.createParams(driver.context));
        EcoBalanceData.BalanceDataInfo month = served.mMonthData.get(served.mMonthData.size() - 1);
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Comparison list", EcoTabDriver.text(list, R.id.bar_chart_dialog_title));
        assertEquals(DateUtils.formatSlashYearMonthShort(month.mDate), EcoTabDriver.text(list, R.id.header_date_text));
        assertEquals(DateUtils.formatSlashYearMonthShort(month.getLastYearInfo().mDate), EcoTabDriver.text(list, R.id.header_last_date_text));
        ListView rows = find(list, ListView.class);
        assertEquals(5, rows.getAdapter().getCount());
        // The month info area names its figures as the list does.
        List<String> shownInfo = EcoTabDriver.texts(info);
        int bought = shownInfo.indexOf("Bought power");
        assertEquals(shownInfo.toString(), List.of(HemsUtils.formatCappedValue(driver.context, month.mConsumptionPrice, 999999.0), "yen"), shownInfo.subList(bought + 1, bought + 3));
        // Each month's figures stand under that month: this month's left of last year's column, last year's in it.
        View lastColumn = list.findViewById(R.id.header_last_date_text);
        ArrayList<View> thisFigure = new ArrayList<>(), lastFigure = new ArrayList<>();
        rows.getChildAt(1).findViewsWithText(thisFigure, HemsUtils.formatCappedValue(driver.context, month.mConsumptionPrice, 999999.0), View.FIND_VIEWS_WITH_TEXT);
        rows.getChildAt(1).findViewsWithText(lastFigure, HemsUtils.formatCappedValue(driver.context, month.getLastYearInfo().mConsumptionPrice, 999999.0), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(at(thisFigure.get(0))[0] < at(lastColumn)[0] && at(lastFigure.get(0))[0] >= at(lastColumn)[0]);
        assertEquals(List.of("Self-sufficiency", HemsUtils.formatCappedInt(driver.context, month.mSelfSufficiencyRatio), "%",
                HemsUtils.formatCappedInt(driver.context, month.getLastYearInfo().mSelfSufficiencyRatio), "%"), EcoTabDriver.texts(rows.getChildAt(0)));
        // Each row gives its figures in their units, as a user scrolls through them.
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            for (int c = 0; c < rows.getChildCount(); c++) {
                String row = String.join(" ", EcoTabDriver.texts(rows.getChildAt(c)));
                if (!listed.contains(row)) listed.add(row);
            }
            if (rows.getLastVisiblePosition() == rows.getAdapter().getCount() - 1) break;
            rows.scrollListBy(rows.getHeight() / 2);
            EcoTabDriver.idle();
        }
        EcoBalanceData.BalanceDataInfo last = month.getLastYearInfo();
        assertTrue(listed.toString(), listed.contains("Bought power " + HemsUtils.formatCappedValue(driver.context, month.mConsumptionPrice, 999999.0)
                + " yen (" + HemsUtils.formatDecimalClamp(driver.context, month.mConsumption, 9999.9) + " kWh) "
                + HemsUtils.formatCappedValue(driver.context, last.mConsumptionPrice, 999999.0)
                + " yen (" + HemsUtils.formatDecimalClamp(driver.context, last.mConsumption, 9999.9) + " kWh)"));
        assertTrue(listed.toString(), listed.contains("Used power " + HemsUtils.formatDecimalClamp(driver.context, month.mUseElec, 9999.9)
                + " kWh " + HemsUtils.formatDecimalClamp(driver.context, last.mUseElec, 9999.9) + " kWh"));
    }

    @Test
    public void comparisonNamesTheWholeHouse() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoCompFragment comp = driver.openFromMenu(R.id.ecoTop_comp, EcoCompFragment.class);
        EcoTabDriver.awaitText(comp.getView(), R.id.fragment_summary_label_date);
        android.widget.Spinner circuits = comp.getView().findViewById(R.id.fragment_summary_spinner_ct_name);
        assertEquals("Whole house", circuits.getAdapter().getItem(0));
        assertUnitRight(comp.getView().findViewById(R.id.fragment_summary_value_amount_left), "kWh");
        assertUnitRight(comp.getView().findViewById(R.id.fragment_summary_value_amount_right), "kWh");
        // The page it opens on, the amounts, is the one marked.
        assertTrue(((android.widget.RadioButton) comp.getView().findViewById(R.id.eco_comp_label_value)).isChecked());
    }

    @Test
    public void liveGraphHoldsSevenDaysOfHoursEachWithItsPlan() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoGraphFragment live = driver.openFromMenu(R.id.ecoTop_hour, EcoGraphFragment.class);
        double[] bars = graphData(live.getView(), R.id.power_column_graph);
        double[] plan = ReflectionHelpers.getField(live.getView().findViewById(R.id.power_column_graph), "lineData");

        // Every hour of the seven days asked for, today's up to this one, the plan (the hour's mean over the
        // week before) beside each: the same hour of the day, so within the weekdays' differences of the bar,
        // and much the same as the day before's.
        assertEquals(6 * 24 + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1, bars.length);
        assertEquals(bars.length, plan.length);
        for (int i = 0; i < bars.length - 1; i++) {
            assertTrue(i + ": " + bars[i] + " against " + plan[i], bars[i] > plan[i] * 0.75 && bars[i] < plan[i] * 1.33);
            if (i >= 24) assertEquals(i + "", plan[i - 24], plan[i], plan[i] * 0.03);
        }
        // The plan line's name, drawn at its newest end, reads on the graph's ground.
        BaseColumnGraph graph = live.getView().findViewById(R.id.power_column_graph);
        graph.draw(new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.RGB_565)));
        org.robolectric.shadows.ShadowCanvas.TextHistoryEvent name = textsOn(ReflectionHelpers.getField(graph, "bufferCanvas")).stream()
                .filter(t -> t.text.equals("Plan")).findFirst().get();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(name.paint.getColor(), ReflectionHelpers.getField(graph, "backgroundColor")) >= 4.5);
    }

    /**
     * Dragged back by a finger, a day in strokes across the window, the hourly graph scrolls its bars under its
     * scale and their labels, which stay; the box over the latest column goes right with that column.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void liveGraphDraggedBackADayScrollsUnderItsScale() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoGraphFragment live = driver.openFromMenu(R.id.ecoTop_hour, EcoGraphFragment.class);
        graphData(live.getView(), R.id.power_column_graph);
        BaseColumnGraph graph = live.getView().findViewById(R.id.power_column_graph);
        View scale = live.getView().findViewById(R.id.num_row_overlay), latest = live.getView().findViewById(R.id.eco_live_text);
        int[] graphAt = at(graph), scaleAt = at(scale);
        int latestAt = at(latest)[0], column = graph.getDataDepth() + 2 * graph.getDataMargin();
        for (int stroke = 0; stroke < 4; stroke++) {
            float x = graphAt[0] + graph.getWidth() / 4f, y = graphAt[1] + graph.getHeight() / 2f;
            long t = android.os.SystemClock.uptimeMillis();
            driver.activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 6; i++) {
                driver.activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 16 * i, android.view.MotionEvent.ACTION_MOVE, x + i * column, y, 0));
            }
            driver.activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 112, android.view.MotionEvent.ACTION_UP, x + 6 * column, y, 0));
            EcoTabDriver.idle();
        }
        long back = graph.getMaxWidth() - graph.getWidth() - graph.getCurrentPoint();
        assertEquals(24 * column, back, 1);
        assertArrayEquals(graphAt, at(graph));
        assertArrayEquals(scaleAt, at(scale));
        assertEquals(graphAt[0], at(live.getView().findViewById(R.id.odd_row_overlay))[0]);
        assertEquals(latestAt + back, at(latest)[0], 1);
    }

    @Test
    public void comparisonShowsServedTodayAndYesterdayAndTheWeeks() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoCompFragment comp = driver.openFromMenu(R.id.ecoTop_comp, EcoCompFragment.class);
        EcoTabDriver.awaitText(comp.getView(), R.id.fragment_summary_label_date);

        EcoCompData served = (EcoCompData) driver.request(ApiRequest.REQUEST_ECOCOMP, null);
        EcoCompData.DayData first = served.mDayData.get(0);
        assertEquals(HemsUtils.formatConsumption(driver.context, first.mYesterdayConsumption),
                EcoTabDriver.text(comp.getView(), R.id.fragment_summary_value_amount_left));
        assertEquals(HemsUtils.formatConsumption(driver.context, first.mTodayConsumption),
                EcoTabDriver.text(comp.getView(), R.id.fragment_summary_value_amount_right));

        // The next page compares this week's use, today's in it, with last week's, as its figures say.
        ViewPager pager = comp.getView().findViewById(R.id.eco_comp_view_pager);
        EcoTabDriver.await(() -> pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        String message = EcoTabDriver.awaitText(comp.getView(), R.id.eco_comp_message_1);
        Matcher weeks = Pattern.compile("This week ([0-9.]+) kWh, last week ([0-9.]+) kWh: (about the same|([0-9]+)% (lower|higher))\\.").matcher(message);
        assertTrue(message, weeks.matches());
        double week = Double.parseDouble(weeks.group(1)), lastWeek = Double.parseDouble(weeks.group(2));
        assertTrue(message, week >= first.mTodayConsumption - 0.05);
        if (weeks.group(4) == null) {
            assertEquals(message, week, lastWeek, lastWeek * 0.006 + 0.1);
        } else {
            assertEquals(message, week < lastWeek ? "lower" : "higher", weeks.group(5));
            assertEquals(message, Math.abs(week - lastWeek) * 100 / lastWeek, Integer.parseInt(weeks.group(4)), 1);
        }
    }

    @Test
    public void comparisonGivesTheLargerUseTheTallerBar() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoCompFragment comp = driver.openFromMenu(R.id.ecoTop_comp, EcoCompFragment.class);
        EcoTabDriver.awaitText(comp.getView(), R.id.fragment_summary_label_date);
        EcoCompData served = (EcoCompData) driver.request(ApiRequest.REQUEST_ECOCOMP, null);
        double[][] uses = {{served.mDayData.get(0).mYesterdayConsumption, served.mDayData.get(0).mTodayConsumption},
                {served.mMonthData.get(0).mLastMonthConsumption, served.mMonthData.get(0).mThisMonthConsumption}};
        // Daily, then monthly: each figure (the period before left, this one right) has its bar under it in its
        // column, the larger use's the taller.
        for (int period = 0; period < 2; period++) {
            double[] use = uses[period];
            ((Spinner) comp.getView().findViewById(R.id.fragment_summary_spinner_period)).setSelection(period);
            EcoTabDriver.await(() -> HemsUtils.formatConsumption(driver.context, use[0]).equals(EcoTabDriver.text(comp.getView(), R.id.fragment_summary_value_amount_left)));
            float[] drawn = new float[2];
            for (int side = 0; side < 2; side++) {
                View figure = comp.getView().findViewById(side == 0 ? R.id.fragment_summary_value_amount_left : R.id.fragment_summary_value_amount_right);
                ViewGroup column = (ViewGroup) figure.getParent().getParent();
                View bar = column.getChildAt(column.getChildCount() - 1);
                assertTrue(bar.isShown());
                drawn[side] = bar.getHeight() * bar.getScaleY();
            }
            assertEquals(use[0] + " against " + use[1] + " kWh", Math.signum(use[0] - use[1]), Math.signum(drawn[0] - drawn[1]), 0);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void rankingShowsTheHomesBillAndRankAmongPercentBands() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoRankingFragment ranking = driver.openFromMenu(R.id.ecoTop_ranking, EcoRankingFragment.class);
        EcoTabDriver.awaitText(ranking.getView(), R.id.id_eco_ranking_best_score_mow);

        EcoRankingData served = (EcoRankingData) driver.request(ApiRequest.REQUEST_RANKING, null);
        assertEquals(HemsUtils.formatIntValue(driver.context, served.getMyRankInfo().order()),
                EcoTabDriver.text(ranking.getView(), R.id.id_eco_ranking_best_score_mow));
        // The home's bill by its three dearest circuits and the others.
        ViewGroup prices = ranking.getView().findViewById(R.id.layout_eco_ranking_hems_price);
        assertEquals(4, prices.getChildCount());
        assertEquals(driver.context.getString(R.string.circuit_others), EcoTabDriver.text(prices.getChildAt(3), R.id.id_eco_ranking_value_circuit_name));
        // The bill's total under its caption, in yen.
        View total = ranking.getView().findViewById(R.id.id_eco_ranking_content_value_total);
        assertUnitRight(total, "yen");
        ViewGroup totalRow = (ViewGroup) total.getParent();
        assertEquals("Total", String.valueOf(((android.widget.TextView) totalRow.getChildAt(totalRow.indexOfChild(total) - 1)).getText()));
        // Each slice of the pie has the colour of its row's dot.
        List<CircleGraph.DataPoint> slices = ((CircleGraph) ranking.getView().findViewById(R.id.circle_graph)).getData();
        for (int i = 0; i < 4; i++) {
            android.graphics.drawable.GradientDrawable dot = (android.graphics.drawable.GradientDrawable)
                    prices.getChildAt(i).findViewById(R.id.id_eco_ranking_value_index).getBackground();
            assertEquals("slice " + i, dot.getColor().getDefaultColor(), slices.get(i).color);
        }
        // The circuit rows name place / circuit, with the separator of the other Eco lists.
        for (int i = 0; i < 3; i++) {
            assertTrue(EcoTabDriver.text(prices.getChildAt(i), R.id.id_eco_ranking_value_circuit_name).matches("1F / .+|2F / .+"));
        }
        // The bands start at rising shares of the homes (%); the home's rank lies in its band, the one with the icon.
        ViewGroup rows = ranking.getView().findViewById(R.id.id_eco_ranking_graph_mow);
        int last = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            int start = Integer.parseInt(EcoTabDriver.text(rows.getChildAt(i), R.id.id_eco_ranking_content_mow_fraction));
            assertTrue(last + " then " + start, last <= start && start <= 100);
            last = start;
        }
        // Captions: the bars count households, the axis figures are households (the unit beside them, right of the
        // bars), and the rows' figures start their ranks from the top (the caption over them).
        assertEquals("Households in each rank", EcoTabDriver.text(ranking.getView(), R.id.layout_eco_ranking_graph_attention));
        View bars = rows.getChildAt(0).findViewById(R.id.ecoRankingGraph), axis = ranking.getView().findViewById(R.id.id_eco_ranking_label);
        View unit = shownText(ranking.getView(), "households"), from = shownText(ranking.getView(), "From top");
        assertTrue(beside(unit, axis) && at(unit)[0] >= at(bars)[0] + bars.getWidth() && at(unit)[0] + unit.getWidth() <= at(axis)[0] + axis.getWidth());
        View first = rows.getChildAt(0).findViewById(R.id.id_eco_ranking_content_mow_fraction);
        assertTrue(at(from)[0] == at(first)[0] && at(from)[1] + from.getHeight() <= at(first)[1]);
        double share = 100.0 * served.getMyRankInfo().order() / served.getRankingInfo().allHouseholdsNum();
        EcoRankingData.EachRankInfo band = served.getRankingInfo().eachRanks().stream()
                .filter(r -> r.iconKind() != EcoRankingData.IconKind.NONE).findFirst().get();
        assertTrue(share + "% in " + band.rangeStart() + "-" + band.rangeEnd(), band.rangeStart() - 1 <= share && share <= band.rangeEnd() + 1);
        // The home's icon (placed on the first drawing) stands on that band's row.
        ViewGroup bar = ranking.getView().findViewById(R.id.layout_eco_ranking_content_bar);
        bars.draw(new Canvas(Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.RGB_565)));
        EcoTabDriver.await(() -> bar.getChildAt(bar.getChildCount() - 1) instanceof android.widget.ImageView && !bar.isLayoutRequested());
        View icon = bar.getChildAt(bar.getChildCount() - 1), row = rows.getChildAt(served.getRankingInfo().eachRanks().indexOf(band));
        assertTrue(at(icon)[1] + " in " + at(row)[1], beside(icon, row));
    }

    @Test
    public void co2DrawsServedHourValues() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoCo2Fragment co2 = driver.openFromMenu(R.id.ecoTop_co2, EcoCo2Fragment.class);
        boolean create = AppSettings.isCreateElect();

        double[] shown = graphData(co2.getView(), create ? R.id.layoutCreateCo2Graph : R.id.eco_graph);
        EcoCo2Data served = (EcoCo2Data) driver.request(ApiRequest.REQUEST_ECOCO2, null);
        assertArrayEquals(GraphDataProcessor.buildCo2Graph(driver.context, served, create).hourPrimaryValues, shown, 0.0);
    }

    /** Opens the revenue screen from the eco top's generation card. */
    private static RevenueAccountFragment openRevenue(EcoTabDriver driver) {
        EcoTopFragment top = driver.openEcoTab();
        EcoTabDriver.await(() -> top.getView().findViewById(R.id.ecoTop_create_readmore) != null);
        top.getView().findViewById(R.id.ecoTop_create_readmore).performClick();
        return driver.waitFor(RevenueAccountFragment.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void revenueDrawsServedHourProduction() {
        EcoTabDriver driver = EcoTabDriver.start();
        RevenueAccountFragment revenue = openRevenue(driver);

        double[] shown = graphData(revenue.getView(), R.id.column_graph);
        EcoRevenueAccount served = (EcoRevenueAccount) driver.request(ApiRequest.REQUEST_REVENUE_ACCOUNT, null);
        assertNotNull(served);
        assertArrayEquals(GraphDataProcessor.buildRevenueGraph(driver.context, served).hourRange.values, shown, 0.0);
        // The value axis (drawn into column_graph_value_drawer) stands beside the graph, the dates under it.
        View graph = revenue.getView().findViewById(R.id.column_graph);
        assertTrue(beside(revenue.getView().findViewById(R.id.column_graph_value_drawer), graph));
        assertTrue(at(revenue.getView().findViewById(R.id.column_graph_drawer))[1] >= at(graph)[1] + graph.getHeight());
        // The hour's generation under its caption, in kWh.
        List<String> detail = EcoTabDriver.texts(revenue.getView().findViewById(R.id.detail_container));
        int caption = detail.indexOf("Generation");
        assertTrue(detail.toString(), caption >= 0 && detail.get(caption + 2).equals("kWh"));
    }

    @Test
    public void generationOfTodayAgreesOnEveryScreen() {
        EcoTabDriver driver = EcoTabDriver.start();
        graphData(openRevenue(driver).getView(), R.id.column_graph);

        // Today's generation so far: the sum of today's hours (none at night), the day tab's today, the eco top's
        // and the balance's today.
        EcoRevenueAccount served = (EcoRevenueAccount) driver.request(ApiRequest.REQUEST_REVENUE_ACCOUNT, null);
        Calendar today = Calendar.getInstance();
        double hours = 0;
        int counted = 0;
        for (EcoRevenueAccount.PowerGenerationValue v : served.mHourPowerGenerations.get(0).mPowerGenerationValues) {
            today.setTime(v.mDate);
            if (today.get(Calendar.HOUR_OF_DAY) < 7 || today.get(Calendar.HOUR_OF_DAY) > 17) assertEquals(0.0, v.mProduction, 0.0);
            if (today.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) continue;
            hours += v.mProduction;
            counted++;
        }
        List<EcoRevenueAccount.PowerGenerationValue> days = served.mDayPowerGenerations.get(0).mPowerGenerationValues;
        double day = days.get(days.size() - 1).mProduction;
        assertEquals(hours, day, 0.001 * counted);
        EcoBaseInformation info = (EcoBaseInformation) driver.request(ApiRequest.REQUEST_ECOINFO, RequestBuilder.build(driver.context));
        assertEquals(day, info.mCreateCharge, 0.0);
        EcoBalanceData balance = (EcoBalanceData) driver.request(ApiRequest.REQUEST_ECOBALANCE, RequestBuilder.createParams(driver.context));
        assertEquals(day, balance.mDayData.get(balance.mDayData.size() - 1).mCreateElec, 0.0);
        // The whole days before differ with the day's sky, the whole months' days with the season.
        java.util.Set<Double> wholeDays = new java.util.HashSet<>(), monthsDays = new java.util.HashSet<>();
        for (EcoRevenueAccount.PowerGenerationValue v : days.subList(0, days.size() - 1)) wholeDays.add(v.mProduction);
        List<EcoRevenueAccount.PowerGenerationValue> months = served.mMonthPowerGenerations.get(0).mPowerGenerationValues;
        for (EcoRevenueAccount.PowerGenerationValue v : months.subList(0, months.size() - 1)) {
            today.setTime(v.mDate);
            monthsDays.add((double) Math.round(v.mProduction / today.getActualMaximum(Calendar.DAY_OF_MONTH) * 10));
        }
        assertTrue(wholeDays.toString(), wholeDays.size() > 1);
        assertTrue(monthsDays.toString(), monthsDays.size() > 1);
    }

    /** A circuit served without a place name is called by its own name. */
    @Test
    public void circuitWithoutPlaceNameIsCalledByItsName() {
        EcoTabDriver driver = EcoTabDriver.start();
        AppSettings.getInstance(driver.context).getAppData().appInfo.findCircuitDetailByCtNo("ct8").mPlaceName = null;
        assertEquals("Living room", HemsUtils.circuitDisplayName(driver.context, "ct8", "/"));
    }

    /** A generator with fewer than twelve months of output (newly installed): the answer is refused, not thrown. */
    @Test
    public void revenueWithAShortMonthSeriesIsRefused() {
        String month = "{\"time\":\"2026-01-01T00:00:00+0900\",\"production\":\"1200\"}";
        String answer = "[{\"id\":3,\"result\":{\"integratedProductionValues\":[{\"powerGenerator\":\"1\",\"powerGeneratorName\":\"Solar\","
                + "\"maxValue\":\"1200\",\"values\":[" + month + "," + month + "]}]}}]";
        EcoRevenueAccount account = new EcoRevenueAccount();
        assertFalse(account.getData(RuntimeEnvironment.getApplication(), answer));
        assertEquals("00003", account.getOptError());
    }
}
