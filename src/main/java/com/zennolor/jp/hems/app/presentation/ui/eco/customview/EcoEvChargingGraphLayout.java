/*
 * Shows EV charging consumption as a horizontally scrollable column graph in hour, day or month
 * mode, with a summary panel that describes the column under the layout's center. Data arrives
 * through setDataInfo and is turned into a GraphSet once. refreshGraph then feeds the matching
 * range to the BaseColumnGraph and scrolls to the newest column. While the graph paints, its draw
 * callbacks store offsets in tag objects on the separate axis views and invalidate them, and the
 * single draw entry point routes each axis view to its own painter. Scroll callbacks map the
 * center position to a data index for showInfo, and the spinner changes modes through setShowData,
 * where switchMode rebuilds the panel that showInfo writes to.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import dialog.AlertDialogHelper;

import app.eco.graph.GraphDataProcessor;
import app.eco.graph.GraphSet;
import app.eco.graph2.EcoSummaryItem;
import app.databinding.SummaryBinding;
import app.databinding.ViewModelTextBinding;
import app.util.DateUtils;
import app.util2.HemsUtils;
import app.util2.WorkerThread;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.BaseEcoAnyValueGraphData;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * This class is for EV charging graph view
 */
public class EcoEvChargingGraphLayout extends BaseApiLayout implements BaseColumnGraph.DrawListener, BaseColumnGraph.ScrollListener, CustomDrawView.DrawListener, BaseApiLayout.BaseLayoutListener, AdapterView.OnItemSelectedListener {
    private AppCompatTextView titleText;
    //Data needed for this view
    private BaseEcoAnyValueGraphData.GraphData graphData = null;

    //The graphs
    private BaseColumnGraph columnGraph = null;
    /**
     * Column values and ranges derived from graphData; null means they must be rebuilt, which
     * setDataInfo forces and refreshGraph performs.
     */
    private GraphSet amounts = null;
    /**
     * Reference view whose window position and width set the graph's first and last margins;
     * refreshGraph waits until it has a nonzero width.
     */
    private View anchorView = null;

    //Drawing ability
    private int showMode = 0;
    /**
     * Shared by the time and amount axis painters, which each set alignment, size and color before
     * drawing, so neither relies on the other's settings.
     */
    private Paint textPaint = new Paint();
    private Paint labelPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint secondaryTextPaint = new Paint();
    /**
     * Set by onBeforeDraw for each graph repaint and consumed by drawTimeAxis, which fills its
     * canvas white once before drawing labels.
     */
    private boolean clearPending = false;
    private CustomDrawView amountView = null;

    //Optional view shown only in hour mode
    private View optionalView = null;
    private CustomDrawView sideView = null;

    //Horizontal axis view
    private CustomDrawView timeView = null;
    //Various tag
    private ColumnTag amountTag = new ColumnTag();
    /**
     * Reused by onIntervalMarksDrawn; the amount and side tags are single reused instances, while
     * onColumnLinesDrawn allocates a new TimeTag on each call.
     */
    private ColumnTag sideTag = new ColumnTag();

    //Additionnal data
    private int selectedIndex = -1;
    /**
     * Read only when switchMode builds a panel, so it must be set before the mode switch for the
     * price visibility to take effect.
     */
    private boolean hasPrice;
    /**
     * Created by switchMode; showInfo and updateMonthLabel write through it, so switchMode must
     * have run before either of them is reached.
     */
    private EcoSummaryItem infoPanel;
    private AlertDialogHelper pendingTask = null;

    //Show mode spinner
    private AppCompatSpinner modeSpinner = null;
    private View firstLegend = null;
    private View secondLegend = null;
    /**
     * Month number, 1 to 12, last written to the footer by updateMonthLabel; -1 forces the next
     * call to rewrite it.
     */
    private int lastMonth = -1;
    /**
     * Lets the first switchMode call build the panel even when the requested mode equals the
     * default mode 0.
     */
    private boolean initialized = false;

    /**
     * Constructor
     *
     * @param context Context
     * @param attrs   Attributes
     */
    public EcoEvChargingGraphLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Paints depend only on resources, so they are configured once here and reused for every
        // draw.
        initPaints();
    }

    /**
     * Shows data info
     *
     * @param viewIndex Index of data
     */
    private void showInfo(int viewIndex) {
        Context context = getContext();
        // A negative index or missing data falls through to the end, which fills every panel field
        // with the notice text.
        if (viewIndex >= 0 && graphData != null) {
            // Any mode other than 0 and 1 is treated as month mode, which shows the month, last
            // year's same month and this month's total, each clamped at 9999.9.
            if (showMode != 0 && showMode != 1) {
                // viewIndex indexes the month data directly; the cast relies on the month list
                // holding MonthValue entries, as the setDataInfo signature requires.
                BaseEcoAnyValueGraphData.MonthValue value = (BaseEcoAnyValueGraphData.MonthValue) graphData.getMonthData().get(viewIndex);
                if (value != null) {
                    if (value.mDate != null) {
                        infoPanel.setValueText(DateUtils.formatSlashYearMonthShort(value.mDate));
                        // Month mode has no detail figure, so a value left by hour or day mode is
                        // cleared.
                        infoPanel.setDetailText(null);
                        BaseEcoAnyValueGraphData.Value lastYear = value.getLastYearInfo();
                        if (lastYear != null) {
                            infoPanel.setFooterText(DateUtils.formatSlashYearMonthShort(lastYear.mDate));
                            infoPanel.setHintText(HemsUtils.formatDecimalClamp(context, lastYear.mConsumption, 9999.9));
                        }
                    }
                    infoPanel.setEndText(HemsUtils.formatDecimalClamp(getContext(), value.mConsumption, 9999.9));
                }
                return;
            }
            BaseEcoAnyValueGraphData.Value value;
            // Hour mode shows the time of day in the start field, and day mode shows the day text
            // followed by the day suffix.
            if (showMode == 0) {
                value = graphData.getHourData().get(viewIndex);
                if (value != null && value.mDate != null) {
                    infoPanel.setValueText(DateUtils.formatDateWithUnits(getContext(), value.mDate));
                    infoPanel.setStartText(DateUtils.formatTime(value.mDate));
                    // Footer and note show the total for the month that the selected hour falls
                    // in; updateMonthLabel only looks it up again when that month changes.
                    updateMonthLabel(value.mDate, graphData.getHourData());
                }
            } else {
                value = graphData.getDayData().get(viewIndex);
                if (value != null && value.mDate != null) {
                    infoPanel.setValueText(DateUtils.formatDateWithUnits(getContext(), value.mDate));
                    infoPanel.setStartText(HemsUtils.formatDayText(getContext(), value.mDate) + getContext().getString(R.string.eco_day_suffix_text));
                    updateMonthLabel(value.mDate, graphData.getDayData());
                }
            }
            if (value != null) {
                // Hour and day values are clamped at 999.9 into the detail field, while month values
                // are clamped at 9999.9 into the end field.
                infoPanel.setDetailText(HemsUtils.formatDecimalClamp(getContext(), value.mConsumption, 999.9));
                return;
            }
            // A null hour or day entry is shown as the no-data state by recursing with -1.
            showInfo(-1);
            return;
        }
        String notice = context.getString(R.string.notice_text);
        infoPanel.setStartText(notice);
        infoPanel.setDetailText(notice);
        infoPanel.setValueText(notice);
        infoPanel.setHintText(notice);
        infoPanel.setEndText(notice);
        infoPanel.setFooterText(notice);
        infoPanel.setNoteText(notice);
        // Resetting lastMonth makes the next valid selection rewrite the month footer, even if it
        // falls in the same month as before.
        lastMonth = -1;
    }

    /**
     * Draws time axis
     *
     * @param view Canvas target view
     * @param g    Canvas
     */
    private void drawTimeAxis(CustomDrawView view, Canvas g) {
        //Parameter check
        if (view == null || g == null) {
            return;
        }
        // The tag is stored by onColumnLinesDrawn; until the graph has drawn once there is no tag
        // and nothing is painted.
        TimeTag tag = (TimeTag) view.getTag();
        if (tag == null) {
            return;
        }

        //Parameters
        long start = tag.start;
        // index holds the graph's spacing argument and count holds its day argument, as stored by
        // onColumnLinesDrawn; here index is the data index of the label at start, and count only
        // has to be nonzero.
        int offset = tag.index;
        int width = tag.count;

        //Sanity checks
        if (timeView == null || graphData == null || columnGraph == null || columnGraph.getDataInterval() == 0 || width == 0) {
            return;
        }

        double[] datas = getAmountData();
        List<?extends BaseEcoAnyValueGraphData.Value> items = getDataInfo();
        // Also bails out when the amount array cannot reach the starting index.
        if (datas == null || items == null || datas.length <= offset) {
            return;
        }

        try {
            // Only the first axis repaint after a graph repaint clears the canvas to white; later
            // repaints before the next onBeforeDraw draw over what is already there.
            if (clearPending) {
                g.drawColor(ContextCompat.getColor(getContext(),R.color.white));
                clearPending = false;
            }

            long pos;
            //Spacing of each label
            int intervalValue;
            // Label pitch equals the column pitch, bar depth plus a margin on each side; for
            // example, depth 20 and margin 5 give 30 pixels.
            intervalValue = columnGraph.getDataDepth() + columnGraph.getDataMargin()*2 ;
            //Draw to the right of offset
            pos = start;
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray));
            // Labels start at x = start for data index offset and step right one pitch per item;
            // negative indexes still advance pos without drawing, so with start 100, offset -1 and
            // pitch 30 the first label is drawn at 130.
            for (int i = offset; i < items.size(); i++) {
                if (i >= 0) {
                    drawLabel(g, pos, items.get(i).mDateString);
                }
                pos += intervalValue;
            }

           //Remaining markers to the right of end of data
            HemsUtils.TimeUnit unit = HemsUtils.TimeUnit.MINUTE;
            if (showMode == 0) {
               unit = HemsUtils.TimeUnit.HOUR;
            } else if(showMode == 2){
                unit = HemsUtils.TimeUnit.MONTH;
            }else if(showMode == 1){
                unit = HemsUtils.TimeUnit.DAY;
            }
            String[] labels = HemsUtils.buildTimeAxisLabels(getContext(), false, items.size() - columnGraph.getFitIndex(),
                    columnGraph.getDataInterval(), columnGraph.getDataDepth() + columnGraph.getDataMargin()*2, pos,unit,items.get(items.size()-1).mDate,
                    timeView.getWidth());
            for(String label : labels){
                drawLabel(g,pos,label);
                pos += intervalValue;
            }

            //Draw labels for markers left of offset
            pos = start - intervalValue;
            String[] lefts = HemsUtils.buildTimeAxisLabels(getContext(),true,columnGraph.getFitIndex()+1,
                    columnGraph.getDataInterval(), columnGraph.getDataDepth() + columnGraph.getDataMargin() * 2,
                    pos,unit,items.get(0).mDate,0);
            for(String label : lefts){
                drawLabel(g,pos,label);
                pos -= intervalValue;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Draws a label in time axis
     *
     * @param g     Canvas
     * @param pos   X
     * @param label "00:00"
     */
    private void drawLabel(Canvas g, long pos, String label) {
        // Multi-line labels are drawn top to bottom at the same x.
        String[] lines = label.split("\n");
        // A label that is exactly the first-data resource text gets a separate first-label size in
        // each mode.
        boolean firstLine = (lines.length == 1 && lines[0].equals(getContext().getString(R.string.first_data_text)));
        if (showMode == 1) {
            if (firstLine) {
                textPaint.setTextSize(getResources().getDimension(R.dimen.measure_graph_scroll_zero_text_size));
            } else {
                textPaint.setTextSize(getResources().getDimension(R.dimen.measure_scroll_label_text_size));
            }
        } else if (showMode == 0) {
            if (firstLine) {
                textPaint.setTextSize(getResources().getDimension(R.dimen.measure_graph_scroll_zero_text_size));
            } else {
                textPaint.setTextSize(getResources().getDimension(R.dimen.measure_day_hour_text_size));
            }
        } else {
            if (firstLine) {
                textPaint.setTextSize(getResources().getDimension(R.dimen.measure_linear_graph_day_fist_text_size));
            } else {
                textPaint.setTextSize(getResources().getDimension(R.dimen.measure_linear_graph_data_text_size));
            }
        }
        // The baseline is derived from the time view height plus a third of it, so a height of 60
        // passes 80; the last argument flags hour mode to HemsUtils.
        int deltaY = HemsUtils.measureTextOffset(getContext(), textPaint, timeView.getHeight() + (timeView.getHeight() / 3), showMode == 0);
        for (String line : lines) {
            //Draw marker
            g.drawText(line, pos, deltaY, textPaint);
            // In day mode only the first line keeps the size chosen above, and every following
            // line uses the scroll text size.
            if (showMode == 1) {
                textPaint.setTextSize(getResources().getDimension(R.dimen.measure_graph_scroll_text_size));
            }
            //Shift down
            deltaY = (int) (deltaY + textPaint.getTextSize());
        }
    }

    /**
     * Draws left axis scale
     *
     * @param view Canvas view
     * @param g    Canvas
     */
    private void drawAmountAxis(CustomDrawView view, Canvas g) {
        Context context = getContext();
        if (context == null || view == null || g == null || textPaint == null) {
            return;
        }

        // Tag values come from onRowLinesDrawn; start is the y of the zero line, and each higher
        // scale line lies further from it toward end.
        ColumnTag tag = (ColumnTag) view.getTag();
        if (tag == null) {
            return;
        }

        //Get boundaries from tag
        long start = tag.start;
        long end = tag.end;

        //Re-acquire paramters
        HashMap scale;
        // The scale is recomputed from the same inputs that refreshGraph passed to configure, so
        // label values match the grid; month mode takes the larger of this year's and last year's
        // maxima.
        if (showMode == 0) {
            scale = HemsUtils.scaleForEvCharging(amounts.hourRange.maxValue);
        } else if (showMode == 1) {
            scale = HemsUtils.scaleForEvCharging(amounts.dayRange.maxValue);
        } else {
            GraphSet.PowerRange monthRange = amounts.monthRange;
            scale = HemsUtils.scaleForEvChargingMonth(Math.max(monthRange.maxValue, monthRange.maxLastYearValue));
        }

        //Calculate axis values and spacing
        int maxLine = ((Double) scale.get(HemsUtils.ScaleParam.LINE_COUNT)).intValue();
        double divisionValue = (Double) scale.get(HemsUtils.ScaleParam.DIVISIONS);

        // With no scale lines nothing is drawn, which also keeps the pixel gap below from dividing
        // by zero.
        if (maxLine > 0) {
            //Interval between lines
            int deltaY = 0;
            if (maxLine > 0) {
                // Pixel gap between scale lines, for example |400 - 100| / 5 = 60.
                deltaY = (int) (Math.abs(start - end) / maxLine);
            }

            //Prepare paint
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(getResources().getDimension(R.dimen.measure_guide_amount_short_text_size));
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            int heightOffset = Math.abs((int) ((metrics.ascent + metrics.descent) / 2));
            // The prefix only serves as a width sample for centering: whole-number divisions
            // measure two digits, divisions with one decimal measure 0.0, and two decimals measure
            // 0.00. For example, 0.5 times 10 is 5.0, which gives 0.0, while 0.25 reaches the 0.00
            // branch.
            String prefix = "00";
            if (divisionValue >= 1) {
                prefix = "00";
            } else if ((divisionValue * 10) % 1 == 0) {
                prefix = "0.0";
            } else if ((divisionValue * 100) % 1 == 0) {
                prefix = "0.00";
            } else {
                prefix = "00";
            }
            // Labels are centered at half the sample width plus a fixed inset from the left edge.
            float widthOffset = textPaint.measureText(prefix) / 2 + getResources().getDimension(R.dimen.measure_amount_label_desc_width);

            // Row 0 is the zero line and gets no label; each later row steps up deltaY because
            // canvas y grows downward, so with start 400 and deltaY 60 the label for one division
            // is drawn at 340.
            for (int i = 0; i <= maxLine; i++) {
                if (i != 0) {
                    // Divisions below 1 are formatted with decimals, as flagged by the last
                    // argument.
                    String data = HemsUtils.formatFixedDecimals(context, i * divisionValue, (divisionValue < 1));
                    // Each label is drawn twice at the same spot, first with
                    // applyDefaultPaint(..., true) and then with the false variant recolored
                    // black, so the second pass lands on top.
                    HemsUtils.applyDefaultPaint(getContext(), textPaint, true);
                    g.drawText(data, widthOffset, heightOffset + start, textPaint);
                    HemsUtils.applyDefaultPaint(getContext(), textPaint, false);
                    // Input scale text color
                    textPaint.setColor(ContextCompat.getColor(context, R.color.black));
                    g.drawText(data, widthOffset, heightOffset + start, textPaint);

                }
                start -= deltaY;
            }
        }
    }

    /**
     * Draw secondary axis
     *
     * @param view Canvas view
     * @param g    Canvas
     */
    private void drawSideAxis(CustomDrawView view, Canvas g) {
        //Parameter check
        if (view == null || g == null || textPaint == null) {
            return;
        }
        // The tag comes from onIntervalMarksDrawn; count holds its spacing argument and index
        // holds its day argument.
        ColumnTag tag = (ColumnTag) view.getTag();
        if (tag == null) {
            return;
        }

        //Parameters
        long start = tag.start;
        int width = tag.count;
        int offset = tag.index;

        //Paramter checks
        if (sideView == null || graphData == null || columnGraph == null || columnGraph.getDataInterval() == 0 || offset == 0) {
            return;
        }

        double[] datas = getAmountData();
        List<?extends BaseEcoAnyValueGraphData.Value> items = getDataInfo();
        // Returns when the amount array is not longer than the starting index.
        if (datas == null || items == null || datas.length <= width) {
            return;
        }

        //Draw
        try {
            //Only hour mode uses the secondary axis
            if ((showMode != 0)) {
                return;
            }

            long pos;
            //Spacing of one column
            int intervalValue;
            intervalValue = columnGraph.getDataDepth() +columnGraph.getDataMargin()*2;
            //Prepare paint
            secondaryTextPaint.setTextSize(getResources().getDimension(R.dimen.measure_scroll_day_max_size));
            pos = start;
            // pos advances one column pitch per item from index width onward, ending just past the
            // last item.
            for (int i = width; i < items.size(); i++) {
                pos = pos + intervalValue;
            }

            //Prepare calendar in accordance with time interval
            Calendar instance = Calendar.getInstance();
            instance.setTime(items.get(items.size() - 1).mDate);
            while (pos <= sideView.getWidth()) {
                instance.add(Calendar.HOUR, 1);
                pos += intervalValue;
            }

            //Move left of offset
            pos = start - intervalValue;
            instance.setTime(items.get(0).mDate);
            //Calculate in reverse direction
            while (pos >= 0) {
                instance.add(Calendar.HOUR, -1);
                pos -= intervalValue;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called from the constructor, where context and resources are already available; also assigns
     * the screenId field inherited from the base layout.
     */
    private void initPaints(){
        //Set base information of textPaint, labelPaint, secondaryTextPaint, linePaint
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.LEFT);

        secondaryTextPaint.setColor(ContextCompat.getColor(getContext(),R.color.gray));
        secondaryTextPaint.setAntiAlias(true);
        secondaryTextPaint.setTextAlign(Paint.Align.LEFT);

        linePaint.setColor(getResources().getColor(R.color.mountain));
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.measure_graph_border_line_width));
        //Set screen ID
        screenId = "DISP_1320";
    }

    /**
     * Refresh graphs
     */
    private void refreshGraph() {
        // Without data, the graph or a measured anchor the graph cannot be positioned, so the
        // panel is set to the no-data state instead.
        if (graphData == null || columnGraph == null || anchorView == null || anchorView.getWidth() == 0) {
            showInfo(-1);
            return;
        }

        //Build graph data once per data set
        if (amounts == null) {
            amounts = GraphDataProcessor.buildAnyValueGraph(getContext(), graphData);
            if (amounts == null) {
                showInfo(-1);
                return;
            }
        }

        //Reset selection
        selectedIndex = -1;
        int fit;
        int extraOffset;
        int widthValue = (int) getResources().getDimension(R.dimen.measure_graph_bar_width);
        // Mode 0 is hour, mode 1 is the final else branch (day), and any other value is month,
        // matching getAmountData and getDataInfo.
        if (showMode == 0) {
            HashMap scale;

            //Set new height
            if (timeView != null) {
                // Hour mode resizes the time axis to the day layout height dimension and requests
                // a redraw of both views.
                ViewGroup.LayoutParams params = timeView.getLayoutParams();
                params.height = (int) getResources().getDimension(R.dimen.measure_graph_bottom_day_layout_height);
                timeView.setLayoutParams(params);
                timeView.invalidate();
                invalidate();
            }

            if (optionalView != null) {
                optionalView.setVisibility(View.VISIBLE);
            }
            scale = HemsUtils.scaleForEvCharging(amounts.hourRange.maxValue);
            columnGraph.setData(amounts.hourRange.values);
            // The y range runs from 0 to the scale maximum in steps of the scale's division; the
            // remaining literals go to BaseColumnGraph unchanged.
            columnGraph.configure(0.0, (Double) scale.get(HemsUtils.ScaleParam.MAX_VALUE), (Double) scale.get(HemsUtils.ScaleParam.DIVISIONS),
                    6, widthValue, 2, -95, 0, 0);
            columnGraph.setFitIndex(amounts.hourLabelIndex);
            if (firstLegend != null) {
                firstLegend.setVisibility(View.VISIBLE);
            }
            if (secondLegend != null) {
                secondLegend.setVisibility(View.VISIBLE);
            }
            // fit is the last data index, so the panel opens on the newest entry.
            fit = amounts.hourRange.values.length-1;
            extraOffset = 2;
        } else if (showMode != 1) {
            HashMap scale;

            //Configure month data
            GraphSet.PowerRange powerRange = amounts.monthRange;
            scale = HemsUtils.scaleForEvChargingMonth(Math.max(powerRange.maxValue,powerRange.maxLastYearValue));
            fit = amounts.monthRange.values.length-1;
            widthValue =(int) (getResources().getDimension(R.dimen.measure_graph_bar_width_tyo));
            // Month mode pairs each month with last year's value, uses the month bar width and
            // enables the graph's side setting.
            columnGraph.setDataPair(amounts.monthRange.values, amounts.monthRange.lastYearValues);
            columnGraph.configure(0.0, (Double) scale.get(HemsUtils.ScaleParam.MAX_VALUE), (Double) scale.get(HemsUtils.ScaleParam.DIVISIONS),
                    3, widthValue, 5, -95, 0, 0);
            columnGraph.setHasSide(true);
            columnGraph.setFitIndex(amounts.monthLabelIndex);

            if (firstLegend != null) {
                firstLegend.setVisibility(View.INVISIBLE);
            }

            if (secondLegend != null) {
                secondLegend.setVisibility(View.INVISIBLE);
            }
            // Month mode adds a larger extra scroll offset than hour and day mode.
            extraOffset = 5;
        } else {
            HashMap scale;
            if (optionalView != null) {
                optionalView.setVisibility(View.GONE);
            }

            scale = HemsUtils.scaleForEvCharging(amounts.dayRange.maxValue);
            columnGraph.setData(amounts.dayRange.values);
            columnGraph.configure(0.0, (Double) scale.get(HemsUtils.ScaleParam.MAX_VALUE), (Double) scale.get(HemsUtils.ScaleParam.DIVISIONS),
                    7, widthValue, 2, -95, 0, 0);
            columnGraph.setFitIndex(amounts.dayLabelIndex);
            if (firstLegend != null) {
                firstLegend.setVisibility(View.INVISIBLE);
            }
            if (secondLegend != null) {
                secondLegend.setVisibility(View.INVISIBLE);
            }
            fit = amounts.dayRange.values.length-1;
            extraOffset = 2;
        }

        //Calculate margins
        int[] loc = new int[2];
        // The first margin is the distance from the anchor's center to this layout's right edge;
        // for example, width 1080, anchor x 500 and anchor width 80 give 540. The same value is
        // used as the last margin.
        anchorView.getLocationInWindow(loc);
        columnGraph.setFirstMargin(getWidth() - loc[0] - anchorView.getWidth() / 2);
        columnGraph.setLastMargin(columnGraph.getFirstMargin());

        //Scroll to the end of the data
        columnGraph.scrollTo(columnGraph.getMaxWidth() - columnGraph.getWidth() - (widthValue / 2 + extraOffset));
        // After scrolling to the end, less half a bar and the mode's extra offset, the panel
        // describes the newest entry at index fit.
        showInfo(fit);
    }

    /**
     * Calendar months are 0-based, so mon is 1 for January. The month total is looked up in the
     * given hour or day data only when mon differs from lastMonth, so scrolling within one month
     * repeats no lookup; a missing month passes -Double.MAX_VALUE to the formatter in place of a
     * consumption.
     */
    private void updateMonthLabel(Date time, BaseEcoAnyValueGraphData.BaseData m) {
        Context context = getContext();
        if(context == null){
            return;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(time);
        int mon = instance.get(Calendar.MONTH) + 1;
        if (mon != lastMonth) {
            lastMonth = mon;
            BaseEcoAnyValueGraphData.Value monthValue = m.findMonthValue(mon);
            String temp = HemsUtils.formatDecimalClamp(context, monthValue != null ? monthValue.mConsumption : -Double.MAX_VALUE, 9999.9);
            infoPanel.setFooterText(context.getResources().getString(R.string.eco_month_format_text, lastMonth));
            infoPanel.setNoteText(temp);
        }
    }

    /**
     * Refreshes the graph on success, otherwise defers to the base class
     * @param errorCode Error code
     */
    @Override
    public void onResult(Object data,int errorCode){
        if(errorCode == 0){
            refreshGraph();
        }else{
            super.onResult(data , errorCode);
        }
    }

    /**
     * Binds data and refreshes the graph
     */
    @Override
    public void bindData(){
        super.bindData();
        // refreshGraph runs after the base binding and falls back to the no-data panel when data
        // or layout is not ready yet.
        refreshGraph();
    }

    /**
     * Returns amount data
     * @return Current data
     */
    private double[] getAmountData() {
        if(amounts == null){
            return null;
        }
        // Mode 0 selects hour values, mode 1 day values, and any other mode month values.
        if (showMode == 0) {
            return amounts.hourRange.values;
        } else if (showMode == 1) {
            return amounts.dayRange.values;
        } else {
            return amounts.monthRange.values;
        }
    }

    /**
     * Selects the hour, day or month entry list by the same mode rule as getAmountData; the time
     * axis takes its labels and dates from these entries.
     */
    private List<?extends BaseEcoAnyValueGraphData.Value> getDataInfo(){
        if(graphData == null){
            return null;
        }
        if (showMode == 0) {
            return graphData.getHourData().getValues();
        } else if (showMode == 1) {
            return graphData.getDayData().getValues();
        } else {
            return graphData.getMonthData().getValues();
        }
    }

    /**
     * Sets the graph data and refreshes the graph
     * @param newData Current data
     */
    public void setDataInfo(BaseEcoAnyValueGraphData.GraphData<? extends BaseEcoAnyValueGraphData.BaseData, ? extends BaseEcoAnyValueGraphData.BaseMonthData<BaseEcoAnyValueGraphData.MonthValue>> newData){
        this.graphData = newData;
        // Clearing amounts forces refreshGraph to rebuild the GraphSet from the new data.
        this.amounts = null;
        refreshGraph();
    }

    public void setHasPrice(boolean hasPrice) {
        this.hasPrice = hasPrice;
    }

    /**
     * Switches the display mode and rebuilds the summary panel
     * @param newShow Display mode (0: hour, 1: day, 2: month)
     */
    public void switchMode(int newShow) {
        // The panel is rebuilt only on the first call or on a real mode change, so repeating the
        // current mode keeps the existing panel and its texts.
        if(!initialized || showMode != newShow){
            ViewGroup layout = (ViewGroup) findViewById(R.id.layout_info);
            // Old bindings are removed before inflating, and the new layout is attached to
            // layout_info directly.
            layout.removeAllViews();

            Context context = layout.getContext();
            // Month mode uses a one-line info layout, passes the two label strings in the opposite
            // order from hour and day mode, and ties price visibility to the other visibility
            // flag.
            if(newShow == 2){
                ViewModelTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.eco_simple_one_line_info_area_layout, layout, true);
                infoPanel = new EcoSummaryItem(context.getString(R.string.contract_text),context.getString(R.string.eco_month_text));
                infoPanel.setVisibleB(hasPrice);
                binding.setViewModel(infoPanel);
            }else {
                SummaryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.eco_ev_charging_graph_info_layout, layout, true);
                infoPanel = new EcoSummaryItem(context.getString(R.string.eco_month_text),context.getString(R.string.contract_text));
                infoPanel.setVisibleA(hasPrice);
                binding.setSummary(infoPanel);
            }
            infoPanel.setIndex(newShow);

            showMode = newShow;
            initialized = true;
        }
    }

    /**
     * Stores the scale boundaries for the amount axis
     * @param startOffset Start offset
     * @param widthOfElement End offset
     * @param fit Fit position
     */
    @Override
    public void onRowLinesDrawn(BaseColumnGraph columnGraph, Canvas g, long startOffset, long widthOfElement, int fit) {
        //amountView drawing
        if (amountView != null) {
            // Offsets are narrowed to int because ColumnTag stores ints, and the same tag instance
            // is reused on every draw.
            amountTag.start = (int) startOffset;
            amountTag.end = (int) widthOfElement;

            amountTag.index = 11;
            amountView.setTag(amountTag);
            // Invalidating makes amountView repaint through draw, which routes it to
            // drawAmountAxis.
            amountView.invalidate();
        }
    }

    /**
     * Flags the time axis for a white clear on its next repaint.
     */
    @Override
    public void onBeforeDraw(BaseColumnGraph columnGraph,Canvas g){
        //Need to clear before draw
        clearPending = true;
    }

    @Override
    public void onAfterDraw(BaseColumnGraph columnGraph,Canvas g){

    }

    @Override
    public void onIntervalMarksDrawn(BaseColumnGraph columnGraph,Canvas g,long startXOffset, long endOffset, int spacing, int day){
        // Secondary axis drawing
        if (sideView != null) {
            // spacing is stored as count and day as index, which is how drawSideAxis reads them.
            sideTag.start = (int) startXOffset;
            sideTag.end = (int) endOffset;
            sideTag.count = spacing;
            sideTag.index = day;
            sideView.setTag(sideTag);
            sideView.invalidate();
        }
    }

    @Override
    public void onIntervalLabelsDrawn(BaseColumnGraph columnGraph,Canvas g,long startXOffset, long endXOffset, int spacing, int day){

    }

    @Override
    public void onColumnLinesDrawn(BaseColumnGraph columnGraph,Canvas g,long startXOffset, long endXOffset, int spacing, int day){
        if(timeView != null) {
            //In order to draw Y based on offset, etc . mark
            TimeTag dataTag = new TimeTag();
            dataTag.start = startXOffset;
            dataTag.end = endXOffset;

            dataTag.index = spacing;
            dataTag.count = day;
            timeView.setTag(dataTag);
            timeView.invalidate();
        }
    }

    @Override
    public void onFitLabelsDrawn(BaseColumnGraph columnGraph,Canvas g,long left, long top, int bottom, int right){

    }

    @Override
    public void onTouchStart(BaseColumnGraph columnGraph,long currentPoint, long currentOffset){

    }

    @Override
    public void onScrollPositionChanged(BaseColumnGraph columnGraph,long currentPoint, long currentOffset){

    }

    @Override
    public void onScrolling(BaseColumnGraph columnGraph,long currentPosition, long currentPoint ) {
        // Finds the data index under this layout's horizontal center. Because selectedIndex is
        // reset to -1 here, the panel updates on every scroll callback whose index is not -1, and
        // only onScrollEnd records a selection.
        int index = columnGraph.findDataIndex(columnGraph.getCurrentPoint() + getWidth() / 2 ) ;
        //Check if data is changed
        if (selectedIndex != index) {
            selectedIndex = -1;
            showInfo(index);
        }
    }

    @Override
    public void onScrollEnd(BaseColumnGraph columnGraph,long oldPosition, long currentPoint){
        int dataInterval = columnGraph.getDataDepth() + columnGraph.getDataMargin()*2;
        int index = columnGraph.findDataIndex(columnGraph.getCurrentPoint() + getWidth() / 2);
        // dy is the offset from the view center to the center of column index; with pitch 30,
        // index 10, currentPoint 100 and width 400, dy = 300 - 300 + 15 = 15, which is passed to
        // setCurrentPositionByOffset.
        long dy = dataInterval * index - (currentPoint + getWidth() / 2) + dataInterval / 2;
        columnGraph.setCurrentPositionByOffset(dy);
        // The panel is rewritten only when the settled index differs from the last settled one.
        if (selectedIndex != index) {  //Check if data is changed
            selectedIndex = index;
            showInfo(selectedIndex);
        }
    }

    /**
     * Paint canvas
     *
     * @param viewView View
     * @param g Canvas
     */
    @Override
    public void draw(CustomDrawView viewView, Canvas g) {
        //Call respective functions
        if (viewView == amountView) {
            // Views are matched by identity, so any other CustomDrawView is ignored.
            drawAmountAxis(viewView, g);
        } else if (viewView == timeView) {
            drawTimeAxis(viewView, g);
        } else if (viewView == sideView) {
            drawSideAxis(viewView, g);
        }
    }

    /**
     * Notification that items have changed in view
     *
     * @param parent Parent
     * @param view The view
     * @param position Position
     * @param id Id
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String stringDay = getResources().getString(R.string.guide_day_data_text);
        String stringMonth = getResources().getString(R.string.guide_month_data_text);
        // Compares the spinner text case-insensitively with the day and month guide strings; any
        // other text selects mode 2.
        String select = (String) parent.getItemAtPosition(position);
        if(stringDay.equalsIgnoreCase(select)){
            setShowData(1);
        }else if(stringMonth.equalsIgnoreCase(select)){
            setShowData(0);
        }else{
            setShowData(2);
        }
    }

    /**
     * Sets data for mode
     * @param newShow Index of mode
     */
    private void setShowData(int newShow){
        // lastMonth is reset before the mode switch so the footer is rewritten for the new mode's
        // first selection; refreshGraph then reconfigures the graph and scrolls to the end.
        lastMonth = -1;
        switchMode(newShow);
        refreshGraph();
    }

    /**
     * Notification of nothing selected
     *
     * @param parent Parent
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are looked up on attach, so until this has run refreshGraph and the axis painters
        // find their views null and return early.
        columnGraph = (BaseColumnGraph) findViewById(R.id.graph_column_view);
        if (columnGraph != null) {
            columnGraph.setScrollListener(this);
            columnGraph.setDrawListener(this);
            // Five colors are passed to the graph, and the last two are both the last-year color.
            columnGraph.setColors(ContextCompat.getColor(getContext(),R.color.main_bg),ContextCompat.getColor(getContext(),R.color.main_bg),
                    ContextCompat.getColor(getContext(),R.color.acceleration),ContextCompat.getColor(getContext(),R.color.graph_last_year_color),ContextCompat.getColor(getContext(),R.color.graph_last_year_color));
        }
        amountView = (CustomDrawView) findViewById(R.id.ev_charging_amount_scale_view);
        if (amountView != null) {
            amountView.setListener(this);
        }
        if (sideView != null) {
            sideView.setListener(this);
        }

        timeView = (CustomDrawView) findViewById(R.id.ev_charging_scale_view_new);
        anchorView = findViewById(R.id.ev_charging_anchor_view);

        modeSpinner  = (AppCompatSpinner) findViewById(R.id.ev_charging_spinner_show);

        firstLegend = findViewById(R.id.ev_charging_date_bottom_layout);
        secondLegend = findViewById(R.id.ev_charging_month_bottom_layout);
        titleText = (AppCompatTextView) findViewById(R.id.edt_graph_title_text);
        titleText.setTextColor(ContextCompat.getColor(this.getContext(),R.color.black));

        List<String> datas = new ArrayList<String>();
        // Spinner entries come from the eco_ev_charging_show_mode array; onItemSelected compares
        // them with the guide strings.
        Collections.addAll(datas,getResources().getStringArray(R.array.eco_ev_charging_show_mode));
        modeSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_layout_new,datas));
        modeSpinner.setOnItemSelectedListener(this);
        if (timeView != null) {
            timeView.setListener(this);
        }
    }

    /**
     * Clean up
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses and drops any dialog still held, so it does not outlive the view.
        if (pendingTask != null) {
            pendingTask.dismiss();
            pendingTask = null;
        }
    }

    /**
     * Releases the pending task
     * @param layout Layout
     */
    @Override
    public void onNoticeClicked(BaseApiLayout layout) {
        // Releases the held dialog in the same way as on detach.
        if (pendingTask != null) {
            pendingTask.dismiss();
            pendingTask = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Clearing the inherited enabled flag keeps later layouts from repeating the
        // WorkerThread.runOnMainThread call until that flag is set again.
        if (columnGraph != null && anchorView != null && enabled) {
            enabled = false;
            WorkerThread.runOnMainThread(this, null, 0, 0L, false);
        }
    }

    /**
     * Point object for drawing axis
     */
    class ColumnTag{
        /**
         * start and end hold y offsets for the amount axis or x offsets for the side axis,
         * narrowed from long.
         */
        int start = 0;
        int end = 0;
        int index = 0;
        int count = 0;
    }

    /**
     * Point object for drawing time
     */
    class TimeTag {
        /**
         * Offsets stay long here, unlike in ColumnTag, and drawTimeAxis uses start directly as the
         * x of its first label.
         */
        long start = 0;// Start point of offset
        long end = 0; // End point of offset
        int index = 0;//spacing
        int count = 0; //day
    }
}
