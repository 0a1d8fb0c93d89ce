package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenChallengeLastMonthLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.List;

/**
 * The savings challenge's day graph of this month labels its second value, the forecast the
 * app server sends, as the month-end forecast: the cost so far with the rest of the month. In the
 * month's first week last month's result shows first, its graph labelled with last month's cost
 * (with no target set last month, no verdict and no figure against a target, but that no target was set), and this
 * month has no graph yet. The day graph's layers let those beneath show.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeForecastLabelTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    // A dense screen: a day's cost spans pixels enough to tell one day from the next.
    @Config(qualifiers = "xxhdpi")
    public void thisMonthGraphLabelsTheMonthEndForecast() {
        AdviceTab tab = AdviceTab.open();
        SytefenChallengeFragment challenge = tab.openMessage("Challenge: lower the bill", SytefenChallengeFragment.class);
        Calendar now = Calendar.getInstance();
        boolean firstWeek = now.get(Calendar.DAY_OF_MONTH) <= 7;
        HomeTabDriver.await("this month", () -> challenge.mContentContainer.getChildCount() == (firstWeek ? 2 : 1));
        if (firstWeek) {
            View last = challenge.mContentContainer.getChildAt(0);
            assertTrue(last instanceof SytefenChallengeLastMonthLayout);
            // Last month's graph labels its cost; last month had no target set: no verdict, nothing against a target.
            HomeTabDriver.await("last month's overlays", () -> StartDriver.texts(last).contains("Last month's cost"));
            List<String> shown = StartDriver.texts(last);
            assertEquals(shown.toString(), challenge.mReferenceInfoLastMonthValueTextView.getText().toString(), shown.get(shown.indexOf("Last month's cost") + 1));
            assertFalse(shown.toString(), shown.contains("Against the target"));
            assertEquals(View.VISIBLE, last.findViewById(R.id.layout_no_message).getVisibility());
            assertTrue(shown.toString(), shown.contains("No target was set last month."));
            return;
        }
        View month = challenge.mContentContainer.getChildAt(0);
        // The graph's overlays are drawn together: the cost to date, then the forecast.
        HomeTabDriver.await("graph overlays", () -> StartDriver.texts(month).stream().anyMatch(t -> t.startsWith("Cost to day")));
        List<String> shown = StartDriver.texts(month);
        int forecast = shown.indexOf("Forecast at month end");
        assertTrue(shown.toString(), forecast >= 0);
        int cost = 0;
        while (!shown.get(cost).startsWith("Cost to day")) cost++;
        // Hours are left in the month but in its last hour.
        boolean hoursLeft = now.get(Calendar.DAY_OF_MONTH) < now.getActualMaximum(Calendar.DAY_OF_MONTH) || now.get(Calendar.HOUR_OF_DAY) < 23;
        assertTrue(shown.toString(), !hoursLeft || yen(shown.get(forecast + 1)) > yen(shown.get(cost + 1)));
        // Every hour to come counts: the forecast keeps near the pace of the days so far (today counted whole).
        assertTrue(shown.toString(), yen(shown.get(forecast + 1)) * 100L * now.get(Calendar.DAY_OF_MONTH)
                >= yen(shown.get(cost + 1)) * 85L * now.getActualMaximum(Calendar.DAY_OF_MONTH));

        // The graph as drawn, each layer over those beneath: the grid and its labels show, the cost so far up to
        // today, and the forecast on from it (none on the month's last day), ending on that day at the month-end figure.
        int days = now.getActualMaximum(Calendar.DAY_OF_MONTH), layerCount = now.get(Calendar.DAY_OF_MONTH) < days ? 2 : 1;
        ViewGroup layers = month.findViewById(R.id.graph_layer_container);
        HomeTabDriver.await("graph layers", () -> layers.getChildCount() == layerCount && layers.getChildAt(layerCount - 1).getWidth() > 0);
        Bitmap drawn = draw(month.findViewById(R.id.graph_chart_frame)), grid = draw(month.findViewById(R.id.graph_grid_overlay_layout));
        int gridShown = 0;
        for (int x = 0; x < grid.getWidth(); x++) {
            for (int y = 0; y < grid.getHeight(); y++) {
                if (grid.getPixel(x, y) != 0 && drawn.getPixel(x, y) == grid.getPixel(x, y)) gridShown++;
            }
        }
        assertTrue("the grid shows", gridShown > 0);
        int width = drawn.getWidth(), height = drawn.getHeight();
        int costTop = top(drawn, width * now.get(Calendar.DAY_OF_MONTH) / days - 2, challenge.requireContext().getColor(R.color.challenge_first_series));
        assertTrue("the cost shows", costTop > 0);
        if (layerCount == 1) return;
        int forecastTop = top(drawn, width - 1, challenge.requireContext().getColor(R.color.challenge_second_series));
        assertEquals(height - (height - costTop) * (double) yen(shown.get(forecast + 1)) / yen(shown.get(cost + 1)), forecastTop, height / 100.0);
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The highest row of the column in the colour, -1 if none. */
    private static int top(Bitmap bitmap, int x, int colour) {
        for (int y = 0; y < bitmap.getHeight(); y++) if (bitmap.getPixel(x, y) == colour) return y;
        return -1;
    }

    private static int yen(String shown) {
        return Integer.parseInt(shown.replace(",", ""));
    }
}
