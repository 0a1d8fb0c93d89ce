/*
 * Shows smart-meter selling amounts as upward columns and purchase amounts as downward columns in
 * a scrollable graph, in hourly, daily or monthly mode, with axis labels drawn on two side views.
 * setData stores the three data sets and the mode, clears the cached GraphSet and calls
 * updateGraph, which builds the GraphSet, configures the graph for the mode, scrolls to the newest
 * column and fills the info area through updateValues. The graph calls back into this class: its
 * row-line and column-line callbacks put positions into view tags and invalidate the side views,
 * and their draw callback routes to drawPowerGraph or drawAmountGraph. Scroll callbacks pick the
 * column under the horizontal center and refresh the info area, and the term spinner reports a
 * chosen mode to an outside listener. onFinishInflate must run before setData because setData and
 * updateGraph use the spinner and name view found there, and inflateContent must run before
 * updateValues, which writes into displayData.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import dialog.AlertDialogHelper;

import app.eco.graph.GraphDataProcessor;
import app.eco.graph.GraphSet;
import app.eco.graph2.BarChartItemFactory;
import app.eco.graph2.EcoTotalItem;
import app.databinding.EcoSmartmeterInfoAreaAsComponentLayoutBinding;
import app.databinding.SupportItemBaseBinding;
import app.util.DateUtils;
import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.WorkerThread;
import analytics.PinpointRecorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoSmartMeterData;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.SmartUpDownColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as draw and scroll listener for the graph, draw listener for both side views, result
 * listener for the base layout, and click and selection listener for the info area and term
 * spinner.
 */
public class SmartMeterLayout extends BaseApiLayout implements BaseColumnGraph.DrawListener, BaseColumnGraph.ScrollListener, CustomDrawView.DrawListener, BaseApiLayout.BaseLayoutListener,
        AdapterView.OnItemSelectedListener, View.OnClickListener {
    private static final String TAG = "SmartMeterLayout";
    protected SmartUpDownColumnGraph graph = null;
    protected GraphSet graphData = null;
    protected View anchorView = null;
    /**
     * For values outside 0 to 2, getShowData returns null, while getAmountData and
     * getPowerGraphInfo fall through to the monthly branch.
     */
    protected int showType = 0;                          // 0: per hour, 1: per day, 2: per month
    protected Paint paint = new Paint();
    /**
     * Set by onBeforeDraw on every graph frame and cleared by drawAmountGraph after it paints the
     * background, so the label strip is wiped once per graph frame.
     */
    protected boolean clearBackground = false;
    protected CustomDrawView powerView = null;
    /**
     * Carries the arguments of onColumnLinesDrawn to amountView through its tag; a new instance is
     * made on each call, and an interval of 0 makes drawAmountGraph draw nothing.
     */
    class AmountTag {
        public long startX = 0;
        public long endX = 0;
        public int dataIndex = 0;
        public int interval = 0;
    }
    protected CustomDrawView amountView = null;
    /**
     * The one reused tag for powerView; drawPowerGraph treats startX as a full height and endX as
     * an inset, not as horizontal positions.
     */
    class ColumnTag {
        public int startX = 0;
        public int endX = 0;
        public int dataIndex = 0;
    }
    protected ColumnTag columnTag = new ColumnTag();
    protected EcoSmartMeterData.SmartMeterData hourData;
    protected EcoSmartMeterData.SmartMeterData dayData;
    protected EcoSmartMeterData.SmartMeterData monthData;
    /**
     * Column last committed by onScrollEnd, or -1 for none; updateGraph and onScrolling reset it
     * so the next scroll end always refreshes the info area.
     */
    protected int selectedIndex = -1;
    private EcoTotalItem displayData;
    protected boolean asComponent = false;
    protected AlertDialogHelper popup = null;
    protected TextView nameView = null;
    protected String smName;
    protected Spinner termSpinner = null;
    /**
     * Spinner position last handled; setData sets it to the mode so the spinner's own selection of
     * that position is ignored by onItemSelected.
     */
    protected int lastTerm;
    protected ImageView arrowImage = null;
    private OnShowTypeSelectedListener showTypeListener;
    /**
     * Keeps inflateContent from replacing the info area a second time.
     */
    private boolean inflated = false;

    public SmartMeterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public void setSmName(String smName) {
        this.smName = smName;
    }

    /**
     * Splits the label on newlines and draws each line at x, one below another. The text size
     * depends on the mode and on whether the label is the single minor label. The first baseline
     * comes from measureTextOffset, given 4/3 of amountView's height: a height of 90 passes 90 +
     * 90 / 3 = 120.
     */
    private void drawMultilineText(Canvas canvas, long x, String str) {
        String[] lines = str.split("\n");
        boolean isOnlyMonth = lines.length == 1 && lines[0].equals(getContext().getString(R.string.graph_label_minor));
        if (showType == 1) {
            if (isOnlyMonth) {
                paint.setTextSize(getResources().getDimension(R.dimen.eco_sm_label_text_size));
            } else {
                paint.setTextSize(getResources().getDimension(R.dimen.eco_sm_label_sub_text_size));
            }
        } else {
            if (showType == 0) {
                if (isOnlyMonth) {
                    paint.setTextSize(getResources().getDimension(R.dimen.eco_sm_label_text_size));
                } else {
                    paint.setTextSize(getResources().getDimension(R.dimen.eco_sm_label_text_size_small));
                }
            } else {
                if (isOnlyMonth) {
                    paint.setTextSize(getResources().getDimension(R.dimen.eco_sm_value_sub_text_size));
                } else {
                    paint.setTextSize(getResources().getDimension(R.dimen.eco_sm_value_text_size));
                }
            }
        }
        int margin = HemsUtils.measureTextOffset(getContext(), paint, amountView.getHeight() + amountView.getHeight() / 3, showType == 0);
        int startTop = margin;
        for (String row : lines) {
            canvas.drawText(row, x, startTop, paint);
            // In daily mode every line after the first uses the large size, and so does the step
            // down after the first line, because the step reads the size that was just set.
            if (showType == 1) {
                paint.setTextSize(getResources().getDimension(R.dimen.eco_sm_label_text_size_large));
            }
            startTop += paint.getTextSize();
        }
    }

    /**
     * Closes the compare popup opened by onClick, which registers this layout as the listener of
     * the popup content.
     */
    @Override
    public void onNoticeClicked(BaseApiLayout view) {
        if (null != popup) {
            popup.dismiss();
            popup = null;
        }
    }

    /**
     * Request id 0 only redraws the graph; every other id is left to the base class.
     */
    @Override
    public void onResult(Object info, int requestId) {
        switch (requestId) {
            case 0:
                updateGraph();
                break;
            default:
                super.onResult(info, requestId);
                break;
        }
    }

    /**
     * Redraws after the base binding, so the graph reflects whatever data has been stored.
     */
    @Override
    public void bindData() {
        super.bindData();
        updateGraph();
    }

    /**
     * Fills the info area for the column at index. A negative index, or no data for the mode,
     * shows hyphens in all four texts and hides the compare button, keeping its space in monthly
     * mode and collapsing it otherwise. An index past the list, or a null entry, falls back to
     * that same hyphen path.
     */
    protected void updateValues(int index, boolean updated) {
        if (index < 0 || getShowData() == null) {
            String undefined = getContext().getString(R.string.common_hyphen);
            displayData.setPriceText(undefined);
            displayData.setDateText(undefined);
            displayData.setLabelText(undefined);
            displayData.setStatusText(undefined);
            findViewById(R.id.item_compare).setVisibility(showType == 2 ? View.INVISIBLE : View.GONE);
            return;
        }
        List<EcoSmartMeterData.Value> values = getDataInfo();
        if (null == values || values.size() <= index) {
            updateValues(-1, false);
            return;
        }
        EcoSmartMeterData.Value data = values.get(index);
        if (null == data) {
            updateValues(-1, false);
            return;
        }
        displayData.setIndex(showType);
        // Hourly and daily values are capped at 999.9 for display and monthly ones at 9999.9,
        // passed as the cap to formatDecimalClamp.
        double topMax = 9999.9D;
        if (showType == 0) {
            // The binding fields act as slots: in hourly mode the price text holds the time, and
            // in daily mode the energy text holds the weekday name with its suffix.
            displayData.setPriceText(DateUtils.formatTime(data.getTime()));
            displayData.setDateText(DateUtils.formatDateWithUnits(getContext(), data.getTime()));
            topMax = 999.9D;
        } else if (showType == 1) {
            displayData.setEnergyText(HemsUtils.weekdayNameOf(getContext(), data.getTime()) + getContext().getString(R.string.eco_weekday_suffix));
            displayData.setDateText(DateUtils.formatDateWithUnits(getContext(), data.getTime()));
            topMax = 999.9D;
        } else {
            displayData.setDateText(DateUtils.formatSlashYearMonthShort(data.getTime()));
        }
        // Selling fills the status text and purchase fills the label text in every mode.
        double selling = data.getSelling();
        double purchase = data.getPurchase();
        displayData.setStatusText(HemsUtils.formatDecimalClamp(getContext(), selling, topMax));
        displayData.setLabelText(HemsUtils.formatDecimalClamp(getContext(), purchase, topMax));
        findViewById(R.id.item_compare).setVisibility(showType == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Draws the time labels under the graph in three passes: real labels for each value from
     * dataIndex on, then made-up labels continuing to the right past the last value, then made-up
     * labels running to the left from before the first value. Any exception is printed and drawing
     * simply stops, so a bad frame does not reach the graph.
     */
    protected void drawAmountGraph(CustomDrawView view, Canvas canvas) {
        if (null == view || null == canvas) {
            return;
        }
        AmountTag tag = (AmountTag) view.getTag();
        if (null == tag) {
            return;
        }
        long startX = tag.startX;
        int dataIndex = tag.dataIndex;
        int interval = tag.interval;
        long pos;
        try {
            // The background is cleared before the early returns, so stale labels are wiped even
            // on frames with nothing to draw.
            if (clearBackground) {
                canvas.drawColor(ContextCompat.getColor(getContext(), R.color.eco_sm_graph_background));
                clearBackground = false;
            }
            if (null == amountView || null == getShowData() || null == graph || graph.getDataInterval() == 0) {
                return;
            }
            // A zero interval, taken from the y argument of onColumnLinesDrawn, means no labels
            // are drawn.
            if (0 == interval) {
                return;
            }
            double[] data = getAmountData();
            List<EcoSmartMeterData.Value> values = getDataInfo();
            if (null == data || null == values || data.length <= dataIndex) {
                return;
            }

            // Column pitch is depth plus a margin on each side: depth 40 and margin 5 give 50
            // pixels between label centers.
            int colMargin = graph.getDataDepth() + graph.getDataMargin() * 2;

            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.eco_graph_zero_line));
            pos = startX;
            // dataIndex can be negative when empty slots lie left of the data; those slots only
            // move pos. With dataIndex -2, startX 100 and pitch 50, the label for index 0 is drawn
            // at x 200.
            for (int index = dataIndex; index < values.size(); ++index) {
                if (index >= 0) {
                    EcoSmartMeterData.Value value = values.get(index);
                    String txt = value.getDateString();
                    drawMultilineText(canvas, pos, txt);
                }
                pos += colMargin;
            }

            // show next
            HemsUtils.TimeUnit nextUnit = HemsUtils.TimeUnit.HOUR;
            if (showType != 0) {
                if (showType == 2) {
                    nextUnit = HemsUtils.TimeUnit.MONTH;
                } else {
                    if (showType == 1) {
                        nextUnit = HemsUtils.TimeUnit.DAY;
                    }
                }
            }
            // Continues from the pos reached after the last value, anchored at the last value's
            // time. It passes values.size() minus the fit index as a count, and passes the view
            // width.
            String[] labels = HemsUtils.buildTimeAxisLabels(getContext(), false, values.size() - graph.getFitIndex()
                    , graph.getDataInterval(), graph.getDataDepth() + graph.getDataMargin() * 2
                    , pos, nextUnit, values.get(values.size() - 1).getTime(), amountView.getWidth());
            for (String label : labels) {
                drawMultilineText(canvas, pos, label);
                pos += colMargin;
            }

            // show prev
            pos = startX - colMargin;
            labels = HemsUtils.buildTimeAxisLabels(getContext(), true
                    , graph.getFitIndex() + 1, graph.getDataInterval()
                    , graph.getDataDepth() + graph.getDataMargin() * 2, pos, nextUnit
                    , values.get(0).getTime(), 0);
            for (String label : labels) {
                drawMultilineText(canvas, pos, label);
                pos -= colMargin;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the vertical-axis labels mirrored around the middle: label i sits i steps above the
     * center for selling and i steps below it for purchase, so 0 is in the middle. Each label is
     * drawn twice, first as an outline pass and then in its color on top.
     */
    protected void drawPowerGraph(CustomDrawView view, Canvas canvas) {

        if (null == view || null == canvas || null == paint) {
            return;
        }

        ColumnTag tag = (ColumnTag) view.getTag();
        if (null == tag) {
            return;
        }

        long startX = tag.startX;
        long endX = tag.endX;

        // Needs graphData to be built, since getPowerGraphInfo reads it without a check.
        HashMap<HemsUtils.ScaleParam, Double> info = getPowerGraphInfo();

        int lineCount = info.get(HemsUtils.ScaleParam.LINE_COUNT).intValue();
        double divider = info.get(HemsUtils.ScaleParam.DIVISIONS);

        // base point
        int centerY = (int) startX / 2;
        if (lineCount <= 0) {
            return;
        }

        int dy = 0;
        // With startX 600, endX 50 and 5 lines, the step is (600 - 100) / 2 / 5 = 50 pixels. With
        // a single line the step stays 0.
        if(lineCount > 1) {
            dy = (int) ((startX - endX * 2) / 2 / lineCount);
        }
        int upperY = centerY;
        int lowerY = centerY;
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(getResources().getDimension(R.dimen.eco_sm_axis_text_size));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Shifts the baseline by half of ascent plus descent so the text is centered on the line:
        // ascent -30 and descent 8 give a shift of 11.
        upperY += Math.abs((int) ((fontMetrics.ascent + fontMetrics.descent) / 2));
        lowerY = upperY;
        float left = getResources().getDimension(R.dimen.eco_sm_axis_left);
        // Runs lineCount + 1 times, so both ends of the scale get a label. Values are i times
        // divider, with decimals shown when the divider is below 1: a divider of 0.5 gives 0, 0.5,
        // 1 and so on.
        for (int i = 0; i <= lineCount; ++i) {
            String value = HemsUtils.formatOptionalDecimal(getContext()
                    , i * divider, divider < 1);

            // upper label: outline pass first, then the colored text on top
            HemsUtils.applyDefaultPaint(getContext(), paint, true);
            canvas.drawText(value, left, upperY, paint);
            HemsUtils.applyDefaultPaint(getContext(), paint, false);

            // The zero label uses the holiday color in both halves; other upper labels use the
            // default color and other lower labels the weekday color.
            int colorId = R.color.eco_sm_label_default;
            if (i == 0) {
                colorId = R.color.eco_sm_label_holiday;
            }
            paint.setColor(ContextCompat.getColor(getContext(), colorId));
            canvas.drawText(value, left, upperY, paint);
            upperY -= dy;

            // lower label: outline pass first, then the colored text on top
            HemsUtils.applyDefaultPaint(getContext(), paint, true);
            canvas.drawText(value, left, lowerY, paint);
            HemsUtils.applyDefaultPaint(getContext(), paint, false);

            colorId = R.color.eco_sm_label_weekday;
            if (i == 0) {
                colorId = R.color.eco_sm_label_holiday;
            }
            paint.setColor(ContextCompat.getColor(getContext(), colorId));
            canvas.drawText(value, left, lowerY, paint);
            lowerY += dy;
        }

    }

    /**
     * Picks the data set for the current mode; any other mode gives null, which makes updateGraph
     * hide the chart.
     */
    private EcoSmartMeterData.SmartMeterData getShowData() {
        switch (showType) {
            case 0:     // per hour
                return hourData;
            case 1:     // per day
                return dayData;
            case 2:     // per month
                return monthData;
        }
        return null;
    }

    /**
     * Scales from the larger of the selling and purchase maxima so both halves share one scale.
     * Monthly mode also counts the last-year maxima, because it draws last-year columns beside
     * this year's.
     */
    private HashMap<HemsUtils.ScaleParam, Double> getPowerGraphInfo() {
        HashMap<HemsUtils.ScaleParam, Double> info;
        if (showType == 0) {
            info = HemsUtils.scaleForPowerHour(
                    Math.max(graphData.hourRange.maxValue, graphData.hourRange.maxSecondValue));
        } else if (showType == 1) {
            info = HemsUtils.scaleForPowerDay(
                    Math.max(graphData.dayRange.maxValue, graphData.dayRange.maxSecondValue));
        } else {
            info = HemsUtils.scaleForPowerMonth(
                    Math.max(graphData.monthRange.maxValue, Math.max(graphData.monthRange.maxLastYearValue, Math.max(graphData.monthRange.maxSecondValue, graphData.monthRange.maxSecondLastYearValue))));
        }
        return info;
    }

    /**
     * Also assigns the base-class screenId, which onClick reads back through getScreenID when it
     * records the popup transition.
     */
    protected void initPaint() {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        screenId = "DISP_1310";
    }

    /**
     * Replaces the children of root_view with the component or default info layout, chosen by
     * asComponent at this moment, so setAsComponent must come first to affect the choice. Both
     * layouts bind displayData and route clicks, including the compare button, to onClick.
     */
    public void inflateContent(int index) {
        if (inflated) {
            return;
        }
        ViewGroup parent = findViewById(R.id.root_view);
        Context c = parent.getContext();
        parent.removeAllViews();

        displayData = new EcoTotalItem();
        displayData.setIndex(index);
        if (asComponent) {
            EcoSmartmeterInfoAreaAsComponentLayoutBinding itemBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(c), R.layout.eco_smartmeter_info_area_as_component_layout, parent, true);
            itemBinding.setData(displayData);
            itemBinding.setClickListener(this);
        } else {
            SupportItemBaseBinding itemBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(c), R.layout.eco_smartmeter_info_area_default_layout, parent, true);
            itemBinding.setItem(displayData);
            itemBinding.setClickListener(this);
        }
        inflated = true;

    }

    /**
     * Rebuilds the graph for the current mode. It does nothing but show hyphens until the graph
     * and anchor views exist and the anchor has been laid out, because the scroll target below
     * depends on the anchor's width and position.
     */
    protected void updateGraph() {
        nameView.setText(smName);
        nameView.setVisibility(asComponent ? View.GONE : View.VISIBLE);
        if (null == graph || null == anchorView || anchorView.getWidth() == 0) {
            updateValues(-1, false);
            return;
        }
        View chartView = findViewById(R.id.container_chart);
        if (null == getShowData()) {
            chartView.setVisibility(View.INVISIBLE);
            updateValues(-1, false);
            return;
        }
        chartView.setVisibility(View.VISIBLE);
        // The GraphSet is built once from all three data sets and reused across redraws; setData
        // clears it so new data is processed again.
        if (null == graphData) {
            graphData = GraphDataProcessor.buildSmartMeterGraph(getContext()
                    , hourData, dayData, monthData);
            if (null == graphData) {
                updateValues(-1, false);
                return;
            }
        }
        selectedIndex = -1;
        int centerPixel = 0;
        int currentIndex = 0;
        // Column width and extra offset used to center the newest column; monthly mode replaces
        // both with its wider column and offset 5.
        int margin = (int) getResources().getDimension(R.dimen.eco_sm_column_width);
        int offset = 2;
        HashMap<HemsUtils.ScaleParam, Double> info = getPowerGraphInfo();
        if (showType == 0) {
            graph.setData(graphData.hourRange.values);
            graph.setDownData(graphData.hourRange.secondValues);
            graph.configure(0
                    , info.get(HemsUtils.ScaleParam.MAX_VALUE)
                    , info.get(HemsUtils.ScaleParam.DIVISIONS)
                    , 6, (int) getResources().getDimension(R.dimen.eco_sm_column_width), 2, -85, 0, 0);
            // Hourly mode fixes the purchase range at 0 to 6.0, while daily and monthly use the
            // computed maximum for both halves.
            graph.setDownRange(0, 6.0);
            graph.setFitIndex(graphData.hourLabelIndex);
            if (null != arrowImage) {
                arrowImage.setImageResource(R.drawable.eco_sm_arrow);
                arrowImage.setVisibility(View.VISIBLE);
            }
            currentIndex = graphData.hourRange.values.length - 1;
        } else if (showType == 1) {
            graph.setData(graphData.dayRange.values);
            graph.setDownData(graphData.dayRange.secondValues);
            graph.configure(0, info.get(HemsUtils.ScaleParam.MAX_VALUE), info.get(HemsUtils.ScaleParam.DIVISIONS), 7
                    , (int) getResources().getDimension(R.dimen.eco_sm_column_width), 2, -85, 0, 0);
            graph.setDownRange(0, info.get(HemsUtils.ScaleParam.MAX_VALUE));
            graph.setFitIndex(graphData.dayLabelIndex);
            if (null != arrowImage) {
                arrowImage.setVisibility(View.INVISIBLE);
            }
            currentIndex = graphData.dayRange.values.length - 1;
        } else if (showType == 2) {
            // Monthly mode also feeds last year's purchase values as side columns and pairs this
            // year's selling values with last year's, then turns side columns on.
            graph.setSideDownData(graphData.monthRange.secondLastYearValues);
            graph.setDataPair(graphData.monthRange.values, graphData.monthRange.lastYearValues);
            graph.setDownData(graphData.monthRange.secondValues);
            graph.configure(0, info.get(HemsUtils.ScaleParam.MAX_VALUE), info.get(HemsUtils.ScaleParam.DIVISIONS), 3
                    , (int) getResources().getDimension(R.dimen.eco_sm_month_column_width), 5, -85, 0, 0);
            graph.setHasSide(true);
            graph.setDownRange(0, info.get(HemsUtils.ScaleParam.MAX_VALUE));

            graph.setFitIndex(graphData.monthLabelIndex);
            if (null != arrowImage) {
                arrowImage.setImageResource(R.drawable.eco_sm_arrow_month);
                arrowImage.setVisibility(View.VISIBLE);
            }
            currentIndex = graphData.monthRange.values.length - 1;
            margin = (int) getResources().getDimension(R.dimen.eco_sm_month_column_width);
            offset = 5;
        }

        // The first margin is this view's width minus the anchor's left edge in the window, minus
        // half the anchor's width: width 1080, anchor at 900 and 120 wide give 180 - 60 = 120. The
        // last margin mirrors it.
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int left = getWidth() - location[0];
        graph.setFirstMargin(left - anchorView.getWidth() / 2);
        graph.setLastMargin(graph.getFirstMargin());
        // Scrolls to the far right end less half a column and the offset: max width 3000, view
        // width 1080, column 40 and offset 2 give 1920 - 22 = 1898. The newest column's values are
        // then shown.
        centerPixel = (int) (graph.getMaxWidth() - graph.getWidth());
        centerPixel -= margin / 2 + offset;
        graph.scrollTo(centerPixel);
        updateValues(currentIndex, true);
    }

    /**
     * Stores the data and mode, forces a GraphSet rebuild and redraws. The spinner selection is
     * set without animation before its listener is attached, and lastTerm already equals showType,
     * so a callback for that same position is ignored.
     */
    public void setData(EcoSmartMeterData.SmartMeterData hourData
            , EcoSmartMeterData.SmartMeterData dayData
            , EcoSmartMeterData.SmartMeterData monthData, int showType) {
        this.hourData = hourData;
        this.dayData = dayData;
        this.monthData = monthData;
        this.showType = showType;
        this.graphData = null;
        updateGraph();
        lastTerm = showType;
        termSpinner.setSelection(showType, false);
        termSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Passes the row bounds to powerView and invalidates it, so the vertical-axis labels are
     * redrawn with each graph frame.
     */
    @Override
    public void onRowLinesDrawn(BaseColumnGraph graph
            , Canvas canvas, long startX, long endX, int dataIndex) {
        if (null != powerView) {
            columnTag.startX = (int) startX;
            columnTag.endX = (int) endX;
            columnTag.dataIndex = dataIndex;
            powerView.setTag(columnTag);
            powerView.invalidate();
        }
    }

    @Override
    public void onIntervalMarksDrawn(BaseColumnGraph graph
            , Canvas canvas, long startX, long endX, int x, int y) {

    }

    /**
     * Marks the label strip for clearing on its next draw.
     */
    @Override
    public void onBeforeDraw(BaseColumnGraph graph, Canvas canvas) {
        clearBackground = true;
    }

    @Override
    public void onAfterDraw(BaseColumnGraph graph, Canvas canvas) {

    }

    @Override
    public void onTouchStart(BaseColumnGraph graph, long maxScroll, long currentPosition) {

    }

    /**
     * Updates the info area live while scrolling. Once reset, selectedIndex stays -1 during the
     * drag, so each scroll event that finds a column refreshes the values.
     */
    @Override
    public void onScrolling(BaseColumnGraph graph, long maxScroll, long currentPosition) {
        int index = graph.findDataIndex(graph.getCurrentPoint() + getWidth() / 2);
        if (selectedIndex != index) {
            selectedIndex = -1;
            updateValues(index, false);
        }
    }

    /**
     * Snaps the graph so the column under the horizontal center sits centered. With depth 50,
     * index 10, currentPosition 0 and width 1080, the offset is 500 - 540 + 25 = -15. The values
     * are redrawn only when the settled index differs from the last committed one.
     */
    @Override
    public void onScrollEnd(BaseColumnGraph graph, long maxScroll, long currentPosition) {
        int depth = graph.getDataDepth() + graph.getDataMargin() * 2;
        int index = graph.findDataIndex(graph.getCurrentPoint() + getWidth() / 2);
        int pointOfIndex = depth * index;
        long currentPoint = pointOfIndex - (currentPosition + getWidth() / 2);
        // snap to the center of the selected column
        currentPoint += depth / 2;

        // The offset is computed from the currentPosition argument, while the index comes from the
        // graph's current point.
        graph.setCurrentPositionByOffset(currentPoint);
        if (selectedIndex != index) {
            selectedIndex = index;
            updateValues(index, true);
        }
    }

    @Override
    public void onIntervalLabelsDrawn(BaseColumnGraph graph
            , Canvas canvas, long startX, long endX, int x, int y) {

    }

    /**
     * Hands the column start, end, first data index and y value to amountView in a new tag and
     * invalidates it, so the time labels follow the scroll.
     */
    @Override
    public void onColumnLinesDrawn(BaseColumnGraph graph
            , Canvas canvas, long startX, long endX, int dataIndex, int y) {
        if (null != amountView) {
            AmountTag tag = new AmountTag();
            tag.startX = startX;
            tag.endX = endX;
            tag.dataIndex = dataIndex;
            tag.interval = y;
            amountView.setTag(tag);
            amountView.invalidate();
        }
    }

    @Override
    public void onFitLabelsDrawn(BaseColumnGraph graph
            , Canvas canvas, long startX, long endX, int x, int y) {

    }

    @Override
    public void onScrollPositionChanged(BaseColumnGraph graph, long maxScroll, long currentPosition) {

    }

    /**
     * Selling values for the mode; any mode other than 0 or 1 returns the monthly values.
     */
    protected double[] getAmountData() {
        if (graphData == null) {
            return null;
        }
        if (showType == 0) {
            return graphData.hourRange.values;
        } else if (showType == 1) {
            return graphData.dayRange.values;
        } else {
            return graphData.monthRange.values;
        }
    }

    /**
     * Raw value list of the current mode's data, or null when that mode has no data.
     */
    protected List<EcoSmartMeterData.Value> getDataInfo() {
        if (null == getShowData()) {
            return null;
        }
        return getShowData().getValues();
    }

    /**
     * Hides the name view and forwards the flag to the graph; it needs onFinishInflate to have
     * found nameView.
     */
    public void setAsComponent(boolean asComponent) {
        this.asComponent = asComponent;
        if (asComponent) {
            nameView.setVisibility(View.GONE);
        }
        if (graph != null) {
            graph.setAsComponent(asComponent);
        }
    }

    /**
     * Only the compare button in monthly mode opens the popup. It lists purchase and selling items
     * comparing the centered month with its last-year value, closes any earlier popup first, sets
     * this layout as the content's listener so onNoticeClicked can dismiss it, and records the
     * screen transition.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.item_compare != id) {
            return;
        }
        if (showType != 2) {
            return;
        }
        if (null == graph) {
            return;
        }
        int dataIndex = graph.findDataIndex(graph.getCurrentPoint() + getWidth() / 2);
        Context c = getContext();
        List<EcoSmartMeterData.Value> data = getDataInfo();
        if (dataIndex < 0 || data == null || data.size() <= dataIndex) {
            return;
        }
        List item = new ArrayList<>();
        double topMax = 9999.9D;
        EcoSmartMeterData.Value generation = data.get(dataIndex);
        EcoSmartMeterData.Value compare = generation.getLastYearValue();
        item.add(BarChartItemFactory.buildPurchaseItem(c, showType, generation, compare, topMax));
        item.add(BarChartItemFactory.buildSellingItem(c, showType, generation, compare, topMax));
        PlainListView content = new PlainListView(getContext());
        content.init(activity, item);
        if (null != popup) {
            popup.dismiss();
            popup = null;
        }
        popup = new AlertDialogHelper();
        popup.setContent(activity, content);
        popup.show(c, 0.9F, 0.65F);
        content.setDialogTitleTextId(R.string.eco_sm_term_title);
        content.setListener(this);
        content.bindData();
        PinpointRecorder.recordScreenTransition(getScreenID(), "DISP_1311");
    }

    /**
     * Finds the graph, side views, anchor, spinner and arrow, and registers this layout as
     * listener of the graph and both side views. Selling colors go to the upward columns and
     * purchase colors to the downward ones. In the layout editor the spinner gets a single fixed
     * entry instead of the string array.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        graph = (SmartUpDownColumnGraph) findViewById(R.id.vv_chart);
        if (null != graph) {
            graph.setAsComponent(asComponent);
            graph.setScrollListener(this);
            graph.setDrawListener(this);
            graph.setColors(
                    ContextCompat.getColor(getContext(), R.color.eco_sm_selling),
                    ContextCompat.getColor(getContext(), R.color.eco_sm_selling),
                    ContextCompat.getColor(getContext(), R.color.eco_sm_grid),
                    ContextCompat.getColor(getContext(), R.color.eco_sm_axis_text),
                    ContextCompat.getColor(getContext(), R.color.eco_sm_axis_text)
            );
            graph.setDownColors(
                    ContextCompat.getColor(getContext(), R.color.eco_sm_purchase),
                    ContextCompat.getColor(getContext(), R.color.eco_sm_purchase),
                    ContextCompat.getColor(getContext(), R.color.eco_sm_grid),
                    ContextCompat.getColor(getContext(), R.color.eco_sm_axis_text),
                    ContextCompat.getColor(getContext(), R.color.eco_sm_axis_text)
            );
        }
        nameView = findViewById(R.id.smart_name);
        powerView = findViewById(R.id.power_layout);      // 縦軸用
        amountView = findViewById(R.id.amount_layout);      // 横軸用
        anchorView = findViewById(R.id.next_fragment_event_view);
        termSpinner = findViewById(R.id.chart_terms);
        arrowImage = findViewById(R.id.smart_arrow);
        if (null != powerView) {
            powerView.setListener(this);
        }
        List<String> termList = new ArrayList<>();
        if (isInEditMode()) {
            termList.add(getResources().getString(R.string.eco_sm_term_this_year));
        } else {
            String[] list = getResources().getStringArray(R.array.eco_sm_terms);
            Collections.addAll(termList, list);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.eco_smartmeter_dropdown_item, termList);
        termSpinner.setAdapter(adapter);
        if (null != amountView) {
            amountView.setListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Maps the chosen term by its label text, not its position: this week gives 1, this year gives
     * 0 and all gives 2. A repeat of the last position is ignored, and lastTerm is updated even
     * when no listener is set.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AppLog.debug(TAG, "onItemSelected: lastTerm=" +
                lastTerm + ", pos=" + position + ", onShowTypeSelectedListener= " + showTypeListener);
        if (lastTerm == position) {
            return;
        }
        lastTerm = position;

        String thisWeek = getResources().getString(R.string.eco_sm_term_this_week);
        String thisYear = getResources().getString(R.string.eco_sm_term_this_year);
        String all = getResources().getString(R.string.eco_sm_term_all);

        if (null != showTypeListener) {
            String show = (String) parent.getItemAtPosition(position);
            if (thisWeek.equalsIgnoreCase(show)) {
                showTypeListener.onShowTypeSelected(1);
            } else if (thisYear.equalsIgnoreCase(show)) {
                showTypeListener.onShowTypeSelected(0);
            } else if (all.equalsIgnoreCase(show)) {
                showTypeListener.onShowTypeSelected(2);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Routes by view identity, so only the two views found in onFinishInflate are drawn.
     */
    @Override
    public void draw(CustomDrawView view, Canvas canvas) {
        if (view == powerView) {
            drawPowerGraph(view, canvas);
        } else if (view == amountView) {
            drawAmountGraph(view, canvas);
        }
    }

    /**
     * After each layout where graph and anchor exist, the base-class enabled flag is cleared and
     * WorkerThread is called once, until the flag is set again.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (null != graph && null != anchorView) {
            if (enabled) {
                enabled = false;
                WorkerThread.runOnMainThread(this, null, 0, 0, false);
            }
        }
    }

    /**
     * Receives the show type, 0 to 2, that onItemSelected derives from the chosen term label.
     */
    public interface OnShowTypeSelectedListener {
        void onShowTypeSelected(int type);
    }

    public void setOnShowTypeSelectedListener(OnShowTypeSelectedListener l) {
        showTypeListener = l;
    }
}
