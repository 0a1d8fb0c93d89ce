package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoLiveData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.common.model.Weekday;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * This month's report: the dearest days are the days of the week this month's use (as the Eco
 * tab has it day by day) is highest on, and the highest peak of the 13 months is not below this
 * month's own.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportRankingTest {

    private static double kWh(View card, int id) {
        String text = ((TextView) card.findViewById(id)).getText().toString();
        return Double.parseDouble(text.replaceAll("[^0-9.]+", " ").trim().split(" ")[0]);
    }

    @Test
    public void dearestDaysAndPeaksFollowTheMonthsUse() {
        AdviceTab tab = AdviceTab.open();
        SytefenAnalysisReportMonthlyFragment monthly = tab.openMessage("Monthly report", SytefenAnalysisReportMonthlyFragment.class);
        HomeTabDriver.await("report cards", () -> monthly.mReportContainer.getChildCount() == 6);

        // Wh a day of this month (the Eco tab's days) by day of the week, on average, dearest first.
        EcoLiveData use = (EcoLiveData) StartDriver.request(ApiRequest.REQUEST_ECOLIVE, null).payload;
        long[] sum = new long[8];
        int[] count = new int[8];
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        for (EcoLiveData.DataInfo day : use.mDayData) {
            c.setTime(day.mDate);
            if (c.get(Calendar.MONTH) != month) continue;
            sum[c.get(Calendar.DAY_OF_WEEK)] += Math.round(day.mData * 1000);
            count[c.get(Calendar.DAY_OF_WEEK)]++;
        }
        List<Integer> week = new ArrayList<>();
        for (int d = 1; d <= 7; d++) if (count[d] > 0) week.add(d);
        week.sort((a, b) -> Long.compare(sum[b] / count[b], sum[a] / count[a]));
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < Math.min(3, week.size()); i++) {
            long wh = sum[week.get(i)] / count[week.get(i)];
            expected.add(Weekday.valueFromId(String.valueOf(week.get(i))).getName());
            expected.add(String.format(Locale.US, "%.1f", (int) (wh / 1000.0 * 10) / 10.0) + monthly.getString(R.string.sytefen_report_price_suffix));
        }
        List<String> shown = StartDriver.texts(monthly.mReportContainer.getChildAt(1));
        assertEquals(expected, shown.subList(3, 3 + expected.size()));

        // The 13 months' highest peak, against this month's No. 1.
        View peak = monthly.mReportContainer.getChildAt(4);
        View first = ((ViewGroup) peak.findViewById(R.id.rank_container)).getChildAt(0);
        double highest = kWh(peak, R.id.peakzone_month_graph_overview_text_view);
        assertTrue(highest + " < " + kWh(first, R.id.peak_ranking_consumption), highest >= kWh(first, R.id.peak_ranking_consumption));
        // This month's peaks are half hours gone by, the most bought first.
        ViewGroup ranks = peak.findViewById(R.id.rank_container);
        for (int i = 0; i < ranks.getChildCount(); i++) {
            String day = ((TextView) ranks.getChildAt(i).findViewById(R.id.peak_ranking_day)).getText().toString();
            assertTrue(day, Integer.parseInt(day.replaceAll(".*?([0-9]+)[^0-9]*$", "$1")) <= Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            assertTrue(i == 0 || kWh(ranks.getChildAt(i - 1), R.id.peak_ranking_consumption) >= kWh(ranks.getChildAt(i), R.id.peak_ranking_consumption));
        }
    }
}
