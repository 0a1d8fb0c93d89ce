package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.SytefenMonthlyPeakzoneAmountGraph;
import com.zennolor.jp.hems.app.data.entity.eco.EcoEvChargingGraphData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenMonthlyReportData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.eco.EcoEvChargingFragment;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;
import com.zennolor.jp.hems.app.presentation.ui.menu.ConnectApplianceEmptyCircuitTest;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.MonthlyCompareDetailLayout;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.MonthlyReportDetailPeakZoneLayout;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.eco.graph.GraphDataProcessor;

/**
 * Advice tab, monthly report (job 5): the report of the newest month, another month chosen in the
 * month pulldown (GetAnalysisMonthlyReport with its baseDay), the circuit link, the served peak
 * times and EV charging, and the EV link.
 */
@RunWith(RobolectricTestRunner.class)
public class SytefenMonthlyReportTest {
    /** Similar homes, dearest days, time of day, air conditioner, peak times, EV charging. */
    private static final int CARDS = 6;

    @Test
    public void monthlyReportFollowsTheMonthPulldownAndTheAirConditionersCircuit() {
        AdviceTab tab = AdviceTab.open();
        SytefenAnalysisReportMonthlyFragment monthly = tab.openMessage("Monthly report", SytefenAnalysisReportMonthlyFragment.class);
        HomeTabDriver.await("report cards", () -> monthly.mReportContainer.getChildCount() == CARDS);

        // Three months to choose from, the newest (last) selected.
        assertEquals(3, monthly.mMonthlySelectSpinner.getAdapter().getCount());
        assertEquals(2, monthly.mMonthlySelectSpinner.getSelectedItemPosition());
        // The air conditioner's circuit ranked among similar homes.
        View ranked = monthly.mReportContainer.getChildAt(3);
        assertEquals(View.GONE, ranked.findViewById(R.id.no_circuit_container).getVisibility());
        assertTrue(StartDriver.texts(ranked).contains("Home town"));

        // The air conditioner is taken off its circuit in the drawer.
        tab.driver.showTab(R.id.tab_button_home);
        ConnectApplianceEmptyCircuitTest.toggleAndRegister(tab.driver, ConnectApplianceEmptyCircuitTest.openAppliances(tab.driver, "ct4"::equals),
                "Air conditioner");
        tab.driver.showTab(R.id.tab_button_advice);
        tab.driver.awaitPage(SytefenAnalysisReportMonthlyFragment.class);

        // The user picks the oldest month: its report is asked for.
        int calls = tab.driver.servers.app().calls("GetAnalysisMonthlyReport");
        long now = SystemClock.uptimeMillis();
        monthly.mMonthlySelectSpinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        monthly.mMonthlySelectSpinner.setSelection(0);
        HomeTabDriver.await("other month", () -> tab.driver.servers.app().calls("GetAnalysisMonthlyReport") == calls + 1
                && monthly.mReportContainer.getChildCount() == CARDS && monthly.mReportContainer.getChildAt(3) != ranked);

        // The air conditioner without a circuit links to the circuit selection, where it is linked again.
        View aircon = monthly.mReportContainer.getChildAt(3);
        assertEquals(View.VISIBLE, aircon.findViewById(R.id.no_circuit_container).getVisibility());
        TextView link = aircon.findViewById(R.id.transition_link_text_view);
        assertEquals(monthly.getString(R.string.report_monthly_air_label), link.getText().toString());
        link.performClick();
        ConnectApplianceEmptyCircuitTest.toggleAndRegister(tab.driver, ConnectApplianceEmptyCircuitTest.chooseCircuit(tab.driver, "ct4"::equals),
                "Air conditioner");
    }

    @Test
    public void peakTimesAndEvChargingShowTheServedValuesAndTheEvLinkOpensEvCharging() {
        AdviceTab tab = AdviceTab.open();
        SytefenAnalysisReportMonthlyFragment monthly = tab.openMessage("Monthly report", SytefenAnalysisReportMonthlyFragment.class);
        HomeTabDriver.await("report cards", () -> monthly.mReportContainer.getChildCount() == CARDS);
        SytefenMonthlyReportData served = (SytefenMonthlyReportData) StartDriver.request(
                ApiRequest.REQUEST_SYTEFEN_GET_ANALYSIS_REPORT_MONTHLY, new JSONObject()).payload;

        // Peak times: the dearest half hour first, and the highest peak of the 13 months.
        View peak = monthly.mReportContainer.getChildAt(4);
        assertTrue(peak instanceof MonthlyReportDetailPeakZoneLayout);
        SytefenMonthlyReportData.Detail peakDetail = detail(served, "Report_Monthly_Peak");
        View first = ((android.view.ViewGroup) peak.findViewById(R.id.rank_container)).getChildAt(0);
        assertEquals(kwh(peakDetail.getPeakRanking().get(0).getPurchase()),
                ((TextView) first.findViewById(R.id.peak_ranking_consumption)).getText().toString());
        String overview = ((TextView) peak.findViewById(R.id.peakzone_month_graph_overview_text_view)).getText().toString();
        assertTrue(overview, overview.contains(kwh(peakDetail.getBefore13Month().getMaxValue().getPurchase()) + " kWh in "));
        // Its info icon, with its word, shows once the graph is drawn, and shows the circuits of that half hour, ranked to the fifth.
        peak.findViewById(R.id.graph_amount_peak_month_graph).draw(new Canvas());
        View info = peak.findViewById(R.id.amountgraph_maxmonth_info);
        assertEquals(monthly.getString(R.string.report_monthly_max_peak_info), info.getContentDescription());
        HomeTabDriver.await("info icon shown", () -> info.isShown() && info.getWidth() > 0);
        info.performClick();
        HomeTabDriver.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(R.id.time_title_text_view)).getText().toString();
        assertTrue(title, title.startsWith("Top 5 circuits at "));
        assertEquals(5, ((android.view.ViewGroup) dialog.findViewById(R.id.ct_container)).getChildCount());
        dialog.dismiss();
        // The dearest days are the days of highest use, shown in kWh.
        assertTrue(StartDriver.texts(monthly.mReportContainer.getChildAt(1)).contains("The three days of this month with the highest use."));

        // EV charging: this month, the month before and the same month a year before.
        View ev = monthly.mReportContainer.getChildAt(5);
        assertTrue(ev instanceof MonthlyCompareDetailLayout);
        SytefenMonthlyReportData.Detail evDetail = detail(served, "Report_Monthly_EvCharge");
        List<String> texts = StartDriver.texts(ev);
        for (SytefenMonthlyReportData.EvChargeValue value : new SytefenMonthlyReportData.EvChargeValue[]{
                evDetail.getThisMonthValue(), evDetail.getLastMonthValue(), evDetail.getLastYearMonthValue()}) {
            String shown = monthly.getString(R.string.sytefen_report_compare_value, kwh(value.getValue()));
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // The comparison with a year before names the month.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("(.* kWh (less|more) than|The same as) month \\d+ last year\\.")));
        // The month before is named as the same month a year before is: "Month 11" beside "Month 12 last year".
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        assertTrue(texts.toString(), texts.contains("Month " + (month.get(Calendar.MONTH) + 1)));

        // Its link opens EV charging on the eco tab.
        String label = monthly.getString(R.string.report_monthly_ev_label);
        TextView link = null;
        for (View v : ev.getTouchables()) {
            if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
                link = (TextView) v;
            }
        }
        assertTrue("no link " + label + " in " + texts, link != null);
        link.performClick();
        EcoEvChargingFragment evCharging = tab.driver.awaitPage(EcoEvChargingFragment.class);
        // Its months have this month's charging as the report does (the report's to 100 Wh).
        HomeTabDriver.await("EV months", () -> ReflectionHelpers.getField(evCharging, "graphData") != null);
        EcoEvChargingGraphData graph = ReflectionHelpers.getField(evCharging, "graphData");
        double[] months = GraphDataProcessor.buildAnyValueGraph(evCharging.getContext(), graph.getGraphData()).monthRange.values;
        assertEquals(Long.parseLong(evDetail.getThisMonthValue().getValue()) / 1000.0, months[months.length - 1], 0.051);
    }

    /**
     * At a phone's size each card reads whole: the circle of the time of day has its legend, its 24 hourly bars lie
     * inside their graph under their unit, the peak times give their unit, and the 13-month graph's labels stand out
     * from its ground with its info icon under the graph's title.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void timeOfDayAndPeakCardsReadWhole() {
        AdviceTab tab = AdviceTab.open();
        SytefenAnalysisReportMonthlyFragment monthly = tab.openMessage("Monthly report", SytefenAnalysisReportMonthlyFragment.class);
        HomeTabDriver.await("report cards", () -> monthly.mReportContainer.getChildCount() == CARDS);
        AdviceTab.assertShownAboveFooter(monthly.getView(), monthly.mReportContainer.getChildAt(0));

        View time = monthly.mReportContainer.getChildAt(2);
        List<String> texts = StartDriver.texts(time);
        for (int zone : new int[]{R.string.sytefen_report_zone_night, R.string.sytefen_report_zone_morning,
                R.string.sytefen_report_zone_daytime, R.string.sytefen_report_zone_evening}) {
            assertTrue(texts.toString(), texts.contains(monthly.getString(zone)));
        }
        TextView hourOverview = time.findViewById(R.id.peak_zone_hour_overview_text_view);
        assertEquals(texts.toString(), "kWh", texts.get(texts.indexOf(hourOverview.getText().toString()) + 1));
        BaseColumnGraph bars = time.findViewById(R.id.amount_graph);
        assertTrue("24 bars of " + bars.getDataDepth() + " + 2 x " + bars.getDataMargin() + " px in " + bars.getWidth(),
                bars.getDataDepth() > 0 && 24 * (bars.getDataDepth() + 2 * bars.getDataMargin()) <= bars.getWidth());

        View peak = monthly.mReportContainer.getChildAt(4);
        List<String> row = StartDriver.texts(((ViewGroup) peak.findViewById(R.id.rank_container)).getChildAt(0));
        assertEquals(row.toString(), "kWh", row.get(row.size() - 1));
        // The graph is drawn: its labels over its ground, then its info icon at its highest month.
        BaseColumnGraph months = peak.findViewById(R.id.graph_amount_peak_month_graph);
        months.draw(new Canvas());
        Canvas labels = new Canvas();
        peak.findViewById(R.id.graph_data_row).draw(labels);
        ShadowCanvas drawn = Shadows.shadowOf(labels);
        assertTrue(drawn.getTextHistoryCount() > 0);
        for (int i = 0; i < drawn.getTextHistoryCount(); i += 2) {
            // Each label twice: its outline, then its face.
            int face = drawn.getDrawnTextEvent(i + 1).paint.getColor();
            double contrast = ColorUtils.calculateContrast(face, months.getBackgroundColor());
            assertTrue(drawn.getDrawnTextEvent(i + 1).text + " contrast " + contrast, contrast >= 4.5);
        }
        View info = peak.findViewById(R.id.amountgraph_maxmonth_info);
        peak.requestLayout();
        HomeTabDriver.await("info icon placed", () -> !info.isLayoutRequested() && !peak.isLayoutRequested());
        int[] infoAt = new int[2], captionAt = new int[2];
        View overview = peak.findViewById(R.id.peakzone_month_graph_overview_text_view);
        info.getLocationInWindow(infoAt);
        overview.getLocationInWindow(captionAt);
        assertTrue("info icon at " + infoAt[1] + ", title's overview ends at " + (captionAt[1] + overview.getHeight()),
                info.isShown() && infoAt[1] >= captionAt[1] + overview.getHeight());
    }

    /** Another month chosen, its 13-month graph drawn, the info icon stands on the bar of the highest month. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void peakInfoIconStandsOnTheHighestMonthOfAnotherMonth() {
        AdviceTab tab = AdviceTab.open();
        SytefenAnalysisReportMonthlyFragment monthly = tab.openMessage("Monthly report", SytefenAnalysisReportMonthlyFragment.class);
        HomeTabDriver.await("report cards", () -> monthly.mReportContainer.getChildCount() == CARDS);
        View before = monthly.mReportContainer.getChildAt(4);
        long now = SystemClock.uptimeMillis();
        monthly.mMonthlySelectSpinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        monthly.mMonthlySelectSpinner.setSelection(0);
        HomeTabDriver.await("other month", () -> monthly.mReportContainer.getChildCount() == CARDS && monthly.mReportContainer.getChildAt(4) != before);
        View peak = monthly.mReportContainer.getChildAt(4);
        SytefenMonthlyPeakzoneAmountGraph months = peak.findViewById(R.id.graph_amount_peak_month_graph);
        months.draw(new Canvas());
        HomeTabDriver.await("laid out", () -> !peak.isLayoutRequested());
        View info = peak.findViewById(R.id.amountgraph_maxmonth_info);
        int[] infoAt = new int[2], graphAt = new int[2];
        info.getLocationInWindow(infoAt);
        months.getLocationInWindow(graphAt);
        Point bar = months.getMaxMonthPoint();
        String where = "icon at " + infoAt[0] + "," + infoAt[1] + " " + info.getWidth() + " px, bar top at " + (graphAt[0] + bar.x) + "," + (graphAt[1] + bar.y);
        assertTrue(where, info.isShown() && Math.abs(infoAt[0] + info.getWidth() / 2 - graphAt[0] - bar.x) <= 1);
        assertTrue(where, infoAt[1] + info.getHeight() >= graphAt[1] + bar.y && infoAt[1] + info.getHeight() / 2 <= graphAt[1] + bar.y);
    }

    private static SytefenMonthlyReportData.Detail detail(SytefenMonthlyReportData served, String reportFormat) {
        for (SytefenMonthlyReportData.AnalysisReport report : served.getAnalysisReport()) {
            if (reportFormat.equals(report.getReportFormat())) {
                return report.getDetail();
            }
        }
        throw new AssertionError("not served: " + reportFormat);
    }

    /** Served Wh as the screen shows kWh: to a tenth, cut off. */
    private static String kwh(String wh) {
        return String.format(Locale.US, "%.1f", Long.parseLong(wh) / 100 / 10.0);
    }
}
