/*
 * Drives the advice tab's weekly report under Robolectric and checks its four cards against the
 * payload the test server returns for the same request, then follows two of the card links into
 * the eco tab. Each test opens the tab, waits until the report container holds four cards, and
 * reads views by id or private fields by reflection. The link tests share the tab field set by
 * openWeekly, so openWeekly must run before any use of tab.driver in them.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenWeeklyReportData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.WeeklyRankingDetailLayout;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.WeeklyReportDetailTimeZoneLayout;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.WeeklyWorst3DetailLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.sytefen.report.RankReport;
import app.ui.circuithistory.EcoGraphFragment;
import app.ui.circuithistory.EcoRankingFragment;

/**
 * Advice tab, weekly report (job 4): the cards of GetAnalysisReport (time of day, dearest days,
 * similar homes, air conditioner's circuit) and their links.
 */
@RunWith(RobolectricTestRunner.class)
public class SytefenWeeklyReportTest {

    @Test
    public void weeklyReportShowsItsCardsAndTheAirConditionersCircuit() {
        AdviceTab tab = AdviceTab.open();
        SytefenAnalysisReportWeeklyFragment weekly = tab.openMessage("Weekly report", SytefenAnalysisReportWeeklyFragment.class);
        LinearLayout cards = weekly.mReportContainer;
        // Cards are added only after the report arrives, so the test waits for the count; every
        // later getChildAt index from 0 to 3 depends on the card order asserted just below.
        HomeTabDriver.await("report cards", () -> cards.getChildCount() == 4);
        // The cards take the page's room above the favourite footer.
        AdviceTab.assertShownAboveFooter(weekly.getView(), cards.getChildAt(0));

        assertTrue(cards.getChildAt(0) instanceof WeeklyReportDetailTimeZoneLayout);
        assertTrue(cards.getChildAt(1) instanceof WeeklyWorst3DetailLayout);
        assertTrue(cards.getChildAt(2) instanceof WeeklyRankingDetailLayout);
        // The dearest day, with the use the server sent for it.
        assertEquals(weekly.getString(R.string.weekly_sevendays_title),
                ((TextView) cards.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        View firstDay = cards.getChildAt(1).findViewById(R.id.worst1_child_view);
        // Fetches the same weekly payload the fragment received, so the expected text is worked
        // out from the served data instead of being written into the test.
        SytefenWeeklyReportData served = (SytefenWeeklyReportData) StartDriver.request(
                ApiRequest.REQUEST_SYTEFEN_GET_ANALYSIS_REPORT, new JSONObject()).payload;
        String use = ((TextView) firstDay.findViewById(R.id.consumption_text_view)).getText().toString();
        // The second analysis report (index 1) supplies the dearest-days card; its RankReport
        // entry 1 is formatted with the screen's context and must equal the worst1 row exactly.
        assertEquals(new RankReport(served.getAnalysisReport().get(1).getDetail()).getEntry(1).formatConsumption(weekly.getContext()), use);
        // In kWh after a space, under a description of use.
        assertTrue(use, use.matches("\\d+(\\.\\d)? kWh"));
        assertTrue(StartDriver.texts(cards.getChildAt(1)).contains("The three days of this week with the highest use."));

        // Among similar homes the household ranks by its use on their scale: in each group neither last nor first.
        for (int group : new int[]{R.id.area_ranking_child_view, R.id.family_ranking_child_view, R.id.building_ranking_child_view}) {
            View shown = cards.getChildAt(2).findViewById(group);
            // The two TextViews are private fields read by name, so renaming them in the ranking
            // view breaks this test at run time, not at compile time.
            String rank = ((TextView) ReflectionHelpers.getField(shown, "mRankingTextView")).getText().toString();
            String homes = ((TextView) ReflectionHelpers.getField(shown, "mHouseHoldsNumTextView")).getText().toString();
            // Every non-digit is stripped before parsing; a text with no digit at all makes
            // Integer.parseInt throw instead of failing the assertion.
            int r = Integer.parseInt(rank.replaceAll("[^0-9]", "")), n = Integer.parseInt(homes.replaceAll("[^0-9]", ""));
            // The bounds are strict, so the served data must place the household neither first nor
            // last in each of the three groups.
            assertTrue(rank + " of " + homes, 1 < r && r < n);
        }

        // The air conditioner's circuit ranked among similar homes, with a link to its history.
        View aircon = cards.getChildAt(3);
        // GONE means the air conditioner has a circuit in the served data, so the ranking content
        // is shown rather than the no-circuit prompt.
        assertEquals(View.GONE, aircon.findViewById(R.id.no_circuit_container).getVisibility());
        assertTrue(StartDriver.texts(aircon.findViewById(R.id.ranking_content_container)).contains("Home town"));
        TextView link = aircon.findViewById(R.id.transition_link_text_view);
        assertEquals(weekly.getString(R.string.report_weekly_history_link), link.getText().toString());
    }

    @Test
    public void timeOfDayLinkOpensTheUsageGraph() {
        // openWeekly also sets the tab field, which the awaitPage call below reads.
        SytefenAnalysisReportWeeklyFragment weekly = openWeekly();
        TextView link = weekly.mReportContainer.getChildAt(0).findViewById(R.id.transition_link_text_view);
        assertEquals(weekly.getString(R.string.report_weekly_graph_link), link.getText().toString());
        link.performClick();
        tab.driver.awaitPage(EcoGraphFragment.class);
    }

    @Test
    public void similarHomesLinkOpensTheRanking() {
        SytefenAnalysisReportWeeklyFragment weekly = openWeekly();
        TextView link = weekly.mReportContainer.getChildAt(2).findViewById(R.id.transition_link_text_view);
        assertEquals(weekly.getString(R.string.report_weekly_ranking_link), link.getText().toString());
        link.performClick();
        tab.driver.awaitPage(EcoRankingFragment.class);
    }

    /** A second link opens its page although the Eco tab still shows the page of the first one. */
    @Test
    public void secondLinkOpensItsPageWhileTheFirstOneIsOpen() {
        SytefenAnalysisReportWeeklyFragment weekly = openWeekly();
        // The time-of-day link is clicked without checking its label, because
        // timeOfDayLinkOpensTheUsageGraph already checks it.
        weekly.mReportContainer.getChildAt(0).findViewById(R.id.transition_link_text_view).performClick();
        tab.driver.awaitPage(EcoGraphFragment.class);

        tab.driver.showTab(R.id.tab_button_advice);
        // assertSame requires the same fragment instance after the return, so the report kept
        // while the eco tab was shown is the one reused.
        assertSame(weekly, tab.driver.awaitPage(SytefenAnalysisReportWeeklyFragment.class));
        // The card count is checked again after the tab switch, before index 2 is used.
        HomeTabDriver.await("report cards", () -> weekly.mReportContainer.getChildCount() == 4);
        // The eco tab still holds EcoGraphFragment from the first link here; the test passes only
        // if this click brings up the ranking page over it.
        weekly.mReportContainer.getChildAt(2).findViewById(R.id.transition_link_text_view).performClick();
        tab.driver.awaitPage(EcoRankingFragment.class);
    }

    /**
     * JUnit makes a new instance for each test, so this is null unless openWeekly ran; the first
     * test keeps its own local tab instead.
     */
    private AdviceTab tab;

    /** The advice tab's weekly report with its four cards. */
    private SytefenAnalysisReportWeeklyFragment openWeekly() {
        tab = AdviceTab.open();
        SytefenAnalysisReportWeeklyFragment weekly = tab.openMessage("Weekly report", SytefenAnalysisReportWeeklyFragment.class);
        // The same four-card wait as the first test, so callers can index the cards as soon as
        // this returns.
        HomeTabDriver.await("report cards", () -> weekly.mReportContainer.getChildCount() == 4);
        return weekly;
    }
}
