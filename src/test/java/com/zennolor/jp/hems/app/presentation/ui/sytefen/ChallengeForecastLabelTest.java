package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The savings challenge's day graph of this month labels its second value, the forecast the
 * app server sends, as the month-end forecast.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeForecastLabelTest {

    @Test
    public void thisMonthGraphLabelsTheMonthEndForecast() {
        AdviceTab tab = AdviceTab.open();
        SytefenChallengeFragment challenge = tab.openMessage("Challenge: lower the bill", SytefenChallengeFragment.class);
        HomeTabDriver.await("this month", () -> challenge.mContentContainer.getChildCount() == 1);
        View month = challenge.mContentContainer.getChildAt(0);
        // The graph's overlays are drawn together: the cost to date, then the forecast.
        HomeTabDriver.await("graph overlays", () -> StartDriver.texts(month).stream().anyMatch(t -> t.startsWith("Cost to day")));
        List<String> shown = StartDriver.texts(month);
        assertTrue(shown.toString(), shown.contains("Forecast at month end"));
    }
}
