/*
 * Checks that eco screens show their period choices and meter titles from resources, and that
 * choosing a period or tapping a worded button changes what is shown. Each test starts with
 * EcoTabDriver.start and opens screens through the eco top's menu cells, going back with backToTop
 * between them. It waits on the main looper with await rather than fixed delays. The compare test
 * reads the served smart meter data from the screen's private field and finds figures by where
 * they sit in the window, using shownText, beside and at, so it checks layout as well as text.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco;

import static com.zennolor.jp.hems.app.presentation.ui.eco.EcoTabDriver.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoSmartMeterData;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.SmartMeterLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.eco.graph.GraphDataProcessor;
import app.ui.circuithistory.EcoAmountFragment;
import app.ui.circuithistory.EcoCo2Fragment;
import app.ui.circuithistory.EcoCompFragment;
import app.ui.circuithistory.EcoGraphFragment;
import app.ui.circuithistory.EcoTopFragment;
import app.util.DateUtils;
import app.util2.HemsUtils;

/**
 * Resources the eco screens name by number: the smart meter's period spinner lists the periods its
 * selection switches on, and the water/gas menu cell and screen carry the title of the meters the
 * household has (the stand-in's has water, hot water and gas).
 */
@RunWith(RobolectricTestRunner.class)
public class EcoShownResourcesTest {

    @Test
    public void smartMeterPeriodsSwitchTheGraphAndWaterGasIsTitledByItsMeters() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoTopFragment top = driver.openEcoTab();
        // The water and gas cell can appear only after the top's loads answer, so the test waits
        // for it before reading its texts.
        EcoTabDriver.await(() -> top.getView().findViewById(R.id.ecoTop_waterAndGas) != null);
        List<String> cell = EcoTabDriver.texts(top.getView().findViewById(R.id.ecoTop_waterAndGas));
        assertTrue(cell.toString(), cell.contains("Water, hot water and gas"));
        EcoWaterGasTabFragment meters = driver.openFromMenu(top, R.id.ecoTop_waterAndGas, EcoWaterGasTabFragment.class);
        assertEquals("Water, hot water and gas", ((TextView) field(meters, "mFrameTitleText")).getText().toString());

        // backToTop returns the top now showing, and the menu tap goes to that instance rather
        // than the one opened earlier.
        EcoSmartMeterFragment meter = driver.openFromMenu(driver.backToTop(), R.id.ecoTop_smart_meter, EcoSmartMeterFragment.class);
        // Both the parsed data and the period spinner must exist before the spinner is read, or
        // the lookup could run before the layout is inflated.
        EcoTabDriver.await(() -> field(meter, "data") != null && meter.getView().findViewById(R.id.chart_terms) != null);
        Spinner terms = meter.getView().findViewById(R.id.chart_terms);
        assertEquals(List.of("Last 7 days, hourly", "This and last 2 months, daily", "Last 24 months, monthly"), items(terms.getAdapter()));
        // The selected item compares equal to a String because items() shows the adapter holds
        // these labels in this order.
        assertEquals("Last 7 days, hourly", terms.getSelectedItem());

        // Choosing the daily period shows the days of the meter.
        terms.setSelection(1);
        // Idling first lets the selection listener run before the condition is polled.
        EcoTabDriver.idle();
        EcoTabDriver.await(() -> {
            Spinner shown = meter.getView().findViewById(R.id.chart_terms);
            // Requiring a Spinner instance other than terms means the screen has rebuilt its views
            // for the new period; the old reference would still report its own state, so it cannot
            // prove the switch.
            return shown != terms && "This and last 2 months, daily".equals(shown.getSelectedItem());
        });
        double[] shown = EcoGraphScreensTest.graphData(meter.getView(), R.id.vv_chart);
        EcoSmartMeterData served = (EcoSmartMeterData) field(meter, "data");
        // The current tab's tag is numeric and is used as the index into getSmIntegratedValues, so
        // the expected series follows whichever meter tab is open.
        int tab = Integer.parseInt(((android.widget.TabHost) meter.getView().findViewById(android.R.id.tabhost)).getCurrentTabTag());
        // The expected values are rebuilt from the same served day data with GraphDataProcessor
        // and compared with zero tolerance, so any rounding difference fails.
        assertArrayEquals(GraphDataProcessor.buildSmartMeterGraph(driver.context, null,
                served.getDayData().getSmIntegratedValues(tab), null).dayRange.values, shown, 0.0);
        assertTrue(EcoGraphScreensTest.find(meter.getView(), SmartMeterLayout.class) != null);
    }

    @Test
    public void periodChoicesNameWhatEachShows() {
        EcoTabDriver driver = EcoTabDriver.start();
        // The hourly graph and the usage list expect all three labels in this order, while CO2
        // expects only the first two.
        List<String> periods = List.of("Last 7 days, hourly", "This and last 2 months, daily", "Last 24 months, monthly");
        EcoGraphFragment live = driver.openFromMenu(R.id.ecoTop_hour, EcoGraphFragment.class);
        EcoTabDriver.await(() -> live.getView().findViewById(R.id.eco_graph_spinner) != null);
        assertEquals(periods, items(((Spinner) live.getView().findViewById(R.id.eco_graph_spinner)).getAdapter()));

        // The usage list's daily choice shows each day since the 1st of the month before last (the range it asks).
        EcoAmountFragment usage = driver.openFromMenu(driver.backToTop(), R.id.ecoTop_amount, EcoAmountFragment.class);
        EcoGraphScreensTest.graphData(usage.getView(), R.id.amount_graph);
        Spinner spinner = usage.getView().findViewById(R.id.amount_mode_spinner);
        assertEquals(periods, items(spinner.getAdapter()));
        spinner.setSelection(1);
        // The point count must equal DateUtils.daysSinceMonthStart() + 1, one value per day of the
        // requested range.
        EcoTabDriver.await(() -> EcoGraphScreensTest.graphData(usage.getView(), R.id.amount_graph).length == DateUtils.daysSinceMonthStart() + 1);

        // CO2's daily choice names the weekday and " day"; the monthly comparison tells when it updates.
        EcoCo2Fragment co2 = driver.openFromMenu(driver.backToTop(), R.id.ecoTop_co2, EcoCo2Fragment.class);
        EcoTabDriver.await(() -> co2.getView().findViewById(R.id.createCO2GraphSpinner) != null);
        Spinner co2Modes = co2.getView().findViewById(R.id.createCO2GraphSpinner);
        assertEquals(periods.subList(0, 2), items(co2Modes.getAdapter()));
        co2Modes.setSelection(1);
        // The pattern accepts any capitalised three-letter weekday followed by " day", such as
        // "Mon day"; it does not check which day.
        EcoTabDriver.await(() -> EcoTabDriver.text(co2.getView(), R.id.create_co2_value_date_text).matches("[A-Z][a-z]{2} day"));
        EcoCompFragment comp = driver.openFromMenu(driver.backToTop(), R.id.ecoTop_comp, EcoCompFragment.class);
        // Waiting for the date label first makes sure the initial answer is shown, so the later
        // "Updated daily" comes from the period switch.
        EcoTabDriver.awaitText(comp.getView(), R.id.fragment_summary_label_date);
        ((Spinner) comp.getView().findViewById(R.id.fragment_summary_spinner_period)).setSelection(1);
        EcoTabDriver.await(() -> "Updated daily".equals(EcoTabDriver.text(comp.getView(), R.id.fragment_summary_label_date)));
    }

    /** The one shown view under root whose content description is the word, with a size and an image. */
    private static ImageButton worded(View root, String word) {
        // Exactly one shown match is required, and hidden copies are dropped first. The cast fails
        // with a ClassCastException if that match is not an ImageButton.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.removeIf(v -> !v.isShown());
        assertEquals(1, found.size());
        ImageButton button = (ImageButton) found.get(0);
        assertTrue(button.getWidth() > 0 && button.getDrawable() != null);
        return button;
    }

    @Test
    public void compareAndBreakdownButtonsCarryTheirWord() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoAmountFragment usage = driver.openFromMenu(R.id.ecoTop_amount, EcoAmountFragment.class);
        // The usage list's Others row carries the breakdown button.
        EcoTabDriver.await(() -> EcoTabDriver.texts(usage.getView()).contains("Others"));
        // Only the button's presence, size and image are checked here; tapping it is covered in
        // EcoReachedTest.
        worded(usage.getView(), "Breakdown");

        // The smart meter's monthly view compares the month with the year before.
        EcoSmartMeterFragment meter = driver.openFromMenu(driver.backToTop(), R.id.ecoTop_smart_meter, EcoSmartMeterFragment.class);
        EcoTabDriver.await(() -> field(meter, "data") != null && meter.getView().findViewById(R.id.chart_terms) != null);
        ((Spinner) meter.getView().findViewById(R.id.chart_terms)).setSelection(2);
        // The compare item is awaited before the button lookup, because worded asserts that
        // exactly one shown view matches.
        EcoTabDriver.await(() -> meter.getView().findViewById(R.id.item_compare).isShown());
        worded(meter.getView(), "Compare with last year").performClick();
        EcoTabDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Idling lets the dialog's list lay out its rows, so the positions measured below are
        // real.
        EcoTabDriver.idle();
        // Bought power: under its name, this month beside its figure, last year's month below beside its own,
        // then the unit after the figures.
        View row = EcoGraphScreensTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).getChildAt(0);
        List<String> shown = EcoTabDriver.texts(row);
        EcoSmartMeterData served = (EcoSmartMeterData) field(meter, "data");
        int tab = Integer.parseInt(((android.widget.TabHost) meter.getView().findViewById(android.R.id.tabhost)).getCurrentTabTag());
        // Takes the first month that has a last-year value and whose two year/month labels both
        // appear in the first row. orElseThrow puts the row's texts in the failure message.
        EcoSmartMeterData.Value month = served.getMonthData().getSmIntegratedValues(tab).getValues().stream()
                .filter(v -> v.getLastYearValue() != null && shown.contains(DateUtils.formatSlashYearMonthShort(v.getTime()))
                        && shown.contains(DateUtils.formatSlashYearMonthShort(v.getLastYearValue().getTime())))
                .findFirst().orElseThrow(() -> new AssertionError(shown.toString()));
        View thisMonth = shownText(row, DateUtils.formatSlashYearMonthShort(month.getTime()));
        View lastYear = shownText(row, DateUtils.formatSlashYearMonthShort(month.getLastYearValue().getTime()));
        TextView thisFigure = beside(row, thisMonth);
        TextView lastFigure = beside(row, lastYear);
        // Monthly figures are clamped at 9999.9, one more digit than the 999.9 of the hourly view.
        assertEquals(shown.toString(), HemsUtils.formatDecimalClamp(driver.context, month.getPurchase(), 9999.9), String.valueOf(thisFigure.getText()));
        assertEquals(shown.toString(), HemsUtils.formatDecimalClamp(driver.context, month.getLastYearValue().getPurchase(), 9999.9), String.valueOf(lastFigure.getText()));
        // Vertical order, from top to bottom, is the row's name, then this month, then last year's
        // month.
        assertTrue(shown.toString(), at(shownText(row, "Bought power"))[1] < at(thisMonth)[1] && at(thisMonth)[1] < at(lastYear)[1]);
        View unit = shownText(row, "kWh");
        // The unit must start at or right of both figures' right edges, so it follows whichever
        // figure is wider.
        assertTrue(shown.toString(), at(unit)[0] >= at(thisFigure)[0] + thisFigure.getWidth() && at(unit)[0] >= at(lastFigure)[0] + lastFigure.getWidth());
    }

    /** The one shown text view under root that reads the text. */
    private static View shownText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches case-insensitive substrings, so only views whose text is
        // exactly this one are kept.
        found.removeIf(v -> !v.isShown() || !text.contentEquals(((TextView) v).getText()));
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    /** Where the view is in its window. */
    private static int[] at(View view) {
        int[] at = new int[2];
        // Window coordinates let views in different parent layouts be compared directly.
        view.getLocationInWindow(at);
        return at;
    }

    /** The nearest shown text on the view's line to its right. */
    private static TextView beside(View root, View view) {
        // A candidate must be shown, have its vertical middle strictly inside the view's top and
        // bottom, and start at or right of the view's right edge. For a view at x 10 with width
        // 50, texts at x 60 and x 120 on the same line both qualify, and 60 wins as the smaller x.
        TextView nearest = null;
        List<TextView> texts = new ArrayList<>();
        textViews(root, texts);
        for (TextView v : texts) {
            int middle = at(v)[1] + v.getHeight() / 2;
            if (v.isShown() && middle > at(view)[1] && middle < at(view)[1] + view.getHeight() && at(v)[0] >= at(view)[0] + view.getWidth()
                    && (nearest == null || at(v)[0] < at(nearest)[0])) {
                nearest = v;
            }
        }
        // The cast assumes the view passed in is a TextView, which holds for views returned by
        // shownText.
        assertTrue("nothing beside " + ((TextView) view).getText(), nearest != null);
        return nearest;
    }

    private static void textViews(View view, List<TextView> out) {
        // Walks the tree depth-first and parent before children, and collects hidden views too;
        // beside filters them with isShown.
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> items(SpinnerAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // String.valueOf turns each adapter item into text, so a null item becomes "null"
            // rather than throwing.
            out.add(String.valueOf(adapter.getItem(i)));
        }
        return out;
    }
}
