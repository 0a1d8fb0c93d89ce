package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenChallengeLastMonthLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The savings challenge's day graph of this month labels its second value, the forecast the
 * app server sends, as the month-end forecast: the cost so far with the rest of the month. In the
 * month's first week last month's result shows first, its graph labelled with last month's cost
 * (with no target set last month, no verdict and no figure against a target, but that no target was set), and this
 * month has no graph yet. The day graph's layers let those beneath show, and each label of it reads whole: the Y
 * labels over the layers, the target line after them, the target's label on its own ground over the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeForecastLabelTest {

    @Test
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
            assertEquals(shown.toString(), "yen", shown.get(shown.indexOf("Last month's cost") + 2));
            assertOverlaysReadWhole(last);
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
        // Each figure reads whole in its band of the graph, yen after it.
        assertEquals(shown.toString(), "yen", shown.get(cost + 2));
        assertEquals(shown.toString(), "yen", shown.get(forecast + 2));
        assertOverlaysReadWhole(month);
        // Hours are left in the month but in its last hour.
        boolean hoursLeft = now.get(Calendar.DAY_OF_MONTH) < now.getActualMaximum(Calendar.DAY_OF_MONTH) || now.get(Calendar.HOUR_OF_DAY) < 23;
        assertTrue(shown.toString(), !hoursLeft || yen(shown.get(forecast + 1)) > yen(shown.get(cost + 1)));
        // Every hour to come counts: the forecast keeps near the pace of the days so far (today counted whole).
        assertTrue(shown.toString(), yen(shown.get(forecast + 1)) * 100L * now.get(Calendar.DAY_OF_MONTH)
                >= yen(shown.get(cost + 1)) * 85L * now.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Each layer of the graph lets what lies beneath show, the layers below: none paints over the middle of the
        // plot nor over its left edge. The forecast (none on the month's last day) goes on from today to the month's last day.
        int days = now.getActualMaximum(Calendar.DAY_OF_MONTH), today = now.get(Calendar.DAY_OF_MONTH), layerCount = today < days ? 2 : 1;
        ViewGroup layers = month.findViewById(R.id.graph_layer_container);
        HomeTabDriver.await("graph layers", () -> layers.getChildCount() == layerCount && layers.getChildAt(layerCount - 1).getWidth() > 0);
        ShadowCanvas drawn = null;
        for (int i = 0; i < layerCount; i++) {
            Canvas canvas = new Canvas();
            layers.getChildAt(i).draw(canvas);
            drawn = Shadows.shadowOf(canvas);
            for (int r = 0; r < drawn.getRectPaintHistoryCount(); r++) {
                ShadowCanvas.RectPaintHistoryEvent rect = drawn.getDrawnRect(r);
                assertFalse("layer " + i + " covers the plot", Color.alpha(rect.paint.getColor()) == 255 && rect.rect.contains(layers.getWidth() / 2f, layers.getHeight() / 2f));
                assertFalse("layer " + i + " covers the left edge", Color.alpha(rect.paint.getColor()) == 255 && rect.rect.contains(1, layers.getHeight() / 2f));
            }
        }
        // The grid's Y labels are drawn over the layers: the unit at the foot is not hidden under the cost so far.
        ViewGroup frame = month.findViewById(R.id.graph_chart_frame);
        assertTrue("the Y labels over the layers", frame.indexOfChild(month.findViewById(R.id.graph_grid_overlay_layout)) > frame.indexOfChild(layers));
        if (layerCount == 1) return;
        // The forecast's plot ends before its right margin, the second series' stroke width; day 0 to the last on the axis.
        RectF line = new RectF();
        drawn.getDrawnPath(drawn.getPathPaintHistoryCount() - 1).computeBounds(line, true);
        float width = layers.getWidth() - (int) challenge.getResources().getDimension(R.dimen.challenge_second_stroke);
        assertEquals("from today", width * today / days, line.left, 0.5);
        assertEquals("to the month's last day", width, line.right, 0.5);
        // In its last five days the month has ended without a target.
        if (today > days - 5) return;

        // A target on a grid value, set in its dialog.
        month.findViewById(R.id.view_taget_change_button).performClick();
        HomeTabDriver.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = dialog.findViewById(R.id.target_price_number_picker);
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf("25,000 yen"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeTabDriver.await("the target line", () -> challenge.mContentContainer.getChildAt(0) != month
                && challenge.mContentContainer.getChildAt(0).findViewById(R.id.target_price_line_view).getVisibility() == View.VISIBLE
                && challenge.mContentContainer.getChildAt(0).findViewById(R.id.target_price_line_view).getWidth() > 0);
        View target = challenge.mContentContainer.getChildAt(0);
        TextView label = target.findViewById(R.id.target_price_line_text_view);
        assertEquals("Target 25,000 yen", label.getText().toString());
        // Its label stands at the line's start, on a ground over its whole box that fades the grid line beneath
        // and lets the cost and forecast show through.
        assertTrue("the label before the line", label.getRight() <= ((ViewGroup) label.getParent()).getChildAt(1).getLeft());
        Canvas labelCanvas = new Canvas();
        label.draw(labelCanvas);
        ShadowCanvas ground = Shadows.shadowOf(labelCanvas);
        int alpha = ground.getRectPaintHistoryCount() > 0 ? Color.alpha(ground.getDrawnRect(0).paint.getColor()) : 0;
        assertTrue("the label's ground, alpha " + alpha, alpha > 0 && alpha < 255
                && ground.getDrawnRect(0).rect.contains(0, 0, label.getWidth(), label.getHeight()));
        // The line starts right of the Y labels.
        Canvas gridCanvas = new Canvas();
        target.findViewById(R.id.graph_grid_overlay_layout).draw(gridCanvas);
        ShadowCanvas grid = Shadows.shadowOf(gridCanvas);
        for (int t = 0; t < grid.getTextHistoryCount(); t++) {
            ShadowCanvas.TextHistoryEvent text = grid.getDrawnTextEvent(t);
            assertTrue(text.text, target.findViewById(R.id.target_price_line_view).getLeft() >= text.x + text.paint.measureText(text.text));
        }
    }

    /**
     * Each overlay of the graph is one grid band high: its label, figure and unit stand in one row in it (stacked,
     * the figure's foot was cut off by the band).
     */
    private static void assertOverlaysReadWhole(View month) {
        for (int id : new int[]{R.id.first_overlay_text_layout, R.id.second_overlay_text_layout}) {
            ViewGroup overlay = month.findViewById(id);
            HomeTabDriver.await("overlay laid out", () -> !overlay.isLayoutRequested());
            if (overlay.getVisibility() == View.GONE) continue;
            View before = null;
            for (int i = 0; i < overlay.getChildCount(); i++) {
                View text = overlay.getChildAt(i);
                if (text.getVisibility() == View.GONE) continue;
                assertTrue(StartDriver.texts(overlay) + ": " + ((TextView) text).getText() + " not in the row",
                        (before == null || text.getLeft() >= before.getRight()) && text.getTop() >= 0 && text.getTop() < overlay.getHeight());
                before = text;
            }
        }
    }

    private static int yen(String shown) {
        return Integer.parseInt(shown.replace(",", ""));
    }
}
