/*
 * Shows one monthly report's breakdown by time of day as a ring chart of six-hour zones, an hourly
 * bar chart and two text summaries of the peaks. setReportDetail inflates the layout into the
 * parent's content container, fills the ring chart and wires the bar chart's draw callbacks. It
 * then picks either the all-zero message or the data views. The bar chart's draw listener passes
 * row and column positions through view tags to two overlay CustomDrawViews, and those redraw the
 * axis labels from the tags. On the first layout pass after inflation, updateAmountGraph turns the
 * hourly series into graph data and configures the column widths from the measured chart width.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail;

import app.eco.graph.AmountData;
import app.eco.graph.GraphDataProcessor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.data.sytefen.MonthlyReportItem;
import app.sytefen.report.HourConsumptionReport;
import app.sytefen.report.ReportDetail;

import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.NumberFormatter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CircleGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.SytefenTimezoneAmountGraph;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MonthlyReportDetailTimeZoneLayout extends AbsSytefenMonthlyReportLayout {

    /**
     * Simple class name, used as the tag for every AppLog call in this layout.
     */
    private static final String logTag = MonthlyReportDetailTimeZoneLayout.class.getSimpleName();

    // data (binding)
    AmountData graphData = null;
    /**
     * This is the hourly series passed to setupHourBarGraph. updateAmountGraph builds graphData
     * from it, and drawColumnLabels reads each hour's label from it. graphData is built only once,
     * while it is still null. After that, a new series does not rebuild it.
     */
    private HourConsumptionReport.HourConsumptionSeries amountData = null;
    /**
     * This is the index of the peak hour in the hourly series. The same value is passed to
     * setIndexColor so that this column gets the peak colour.
     */
    private int peakHour;

    /**
     * ViewHolder for child View
     */
    private ViewHolder viewHolder;
    // rowTag for graph drawing
    private RowTag rowTag = new RowTag();
    // Paint
    private Paint paint = new Paint();

    // layout
    private boolean layoutDone = false;
    /**
     * Set by the bar chart's onBeforeDraw and cleared by drawColumnLabels after it fills its
     * canvas with the background colour. The fill therefore happens once for each bar-chart draw,
     * not for every label redraw.
     */
    private boolean needsBackground = false;

    /**
     * コンストラクタ
     */
    public MonthlyReportDetailTimeZoneLayout(Context context) {
        super(context);
    }

    /**
     * Accepts only 0 to 23, and passes the hour and the next hour to the range string. For
     * example, 13 gives the arguments 13 and 14. The caller in setReportDetail catches the
     * exception, so a bad hour leaves the lower summary text unset.
     */
    private String formatHourRange(final Context context, final int hour) {
        if (hour < 0 || hour > 23) {
            throw new IllegalArgumentException("invalid hour: " + hour);
        }

        return context.getString(R.string.sytefen_report_hour_range, hour, hour + 1);
    }

    /**
     * Maps only the four zone start hours 0, 6, 12 and 18 to their zone names. Any other value
     * throws, and setReportDetail catches that so the upper summary stays unset.
     */
    private String getSixHourLabel(final Context context, final int hour) {
        if (hour == 0) {
            return context.getString(R.string.sytefen_report_zone_night);
        } else if (hour == 6) {
            return context.getString(R.string.sytefen_report_zone_morning);
        } else if (hour == 12) {
            return context.getString(R.string.sytefen_report_zone_daytime);
        } else if (hour == 18) {
            return context.getString(R.string.sytefen_report_zone_evening);
        } else {
            throw new IllegalArgumentException("invalid hour: " + hour);
        }
    }

    // update graph
    private void updateAmountGraph() {
        // graphData is built lazily, and the null check comes before the viewHolder check. If the
        // processor returns null, the whole update is skipped, and the next call tries again.
        if (graphData == null) {
            graphData = GraphDataProcessor.buildTickLabelGraph(getContext(), amountData);
            if (graphData == null) {
                return;
            }
        }

        if (viewHolder == null) {
            return;
        }

        // This needs a measured width, which is why the method runs from onLayout and not at bind
        // time. Before measurement the width is 0, and the column width would turn negative.
        int widthAll = viewHolder.amountGraph.getMeasuredWidth();

        // column padding
        final float densityDpi = getResources().getDisplayMetrics().density;
        // Sets 2 dp of padding on each side of a column, converted to pixels using the display
        // density.
        int columnPadding = (int) (2.0f * densityDpi);

        // One slot per hour across the graph's measured width. For example, 1080 px gives 45 px per
        // slot, and at density 3.0 the padding is 6 px, leaving a 33 px column.
        double dataInterval = widthAll / 24.0;

        BaseColumnGraph graph = viewHolder.amountGraph;
        // The axis maximum and the division size are derived from the data maximum by HemsUtils.
        // drawRowLabels recomputes the same scale, so its labels match the axis set here.
        Map<HemsUtils.ScaleParam, Number> scale = HemsUtils.scaleForSyteFenTimezone(graphData.maxValue);

        graph.setData(graphData.values);

        // The column width is the per-hour slot minus padding on both sides. The minimum value is
        // fixed at 0, and the remaining numeric arguments are passed to BaseColumnGraph unchanged.
        graph.configure(
                0.0,
                scale.get(HemsUtils.ScaleParam.MAX_VALUE).doubleValue(),
                scale.get(HemsUtils.ScaleParam.DIVISIONS).doubleValue(),
                3,
                (int) (dataInterval - (columnPadding * 2)),
                columnPadding,
                -95,
                0,
                0);

        graph.setFitIndex(graphData.dateMajorIndex);
    }

    /**
     * Depends on setReportDetail having created viewHolder, because the three views are read from
     * it without a null check. It stores the series and peak hour for later drawing, then
     * registers the overlay draw callbacks, the colours and the chart's draw listener.
     */
    private void setupHourBarGraph(final HourConsumptionReport.HourConsumptionSeries series, final int peakHour) {

        AppLog.info(logTag, "settingHourBarGraph");

        this.amountData = series;
        this.peakHour = peakHour;

        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);

        // place to access member on callback
        final CustomDrawView dataColView = viewHolder.dataColView;
        final CustomDrawView dataRowView = viewHolder.dataRowView;
        SytefenTimezoneAmountGraph amountGraph = viewHolder.amountGraph;

        // The two overlay views draw nothing themselves. Each one calls back into this layout,
        // which reads the tag that the bar chart's listener last stored on it.
        dataColView.setListener(this::drawColumnLabels);
        dataRowView.setListener(this::drawRowLabels);

        amountGraph.setIndexColor(peakHour, ContextCompat.getColor(getContext(), R.color.sytefen_timezone_peak));
        amountGraph.setColors(
                ContextCompat.getColor(getContext(), R.color.sytefen_timezone_column),
                ContextCompat.getColor(getContext(), R.color.sytefen_timezone_column),
                ContextCompat.getColor(getContext(), R.color.graph_background_white),
                ContextCompat.getColor(getContext(), R.color.eco_sm_axis_text),
                ContextCompat.getColor(getContext(), R.color.eco_sm_axis_text));

        amountGraph.setDrawListener(new BaseColumnGraph.DrawListener() {

            @Override
            public void onBeforeDraw(BaseColumnGraph view, Canvas canvas) {
                // Only raises the flag. drawColumnLabels performs the actual background fill the
                // next time it draws.
                needsBackground = true;
            }

            @Override
            public void onAfterDraw(BaseColumnGraph view, Canvas canvas) {
                // do nothing
            }

            @Override
            public void onRowLinesDrawn(BaseColumnGraph view, Canvas canvas, long y, long baseLineY, int valueHeight) {
                // The single rowTag instance is reused and overwritten on every row-line pass. The
                // top row line's y and the baseline y are handed to drawRowLabels through the tag,
                // and invalidate() then makes the overlay redraw with the new positions.
                if (dataRowView != null) {
                    // init rowTag
                    rowTag.startValue = (int) y;
                    rowTag.endValue = (int) baseLineY;
                    rowTag.rowIndex = 11;

                    dataRowView.setTag(rowTag);
                    dataRowView.invalidate();
                }
            }

            @Override
            public void onIntervalMarksDrawn(BaseColumnGraph view, Canvas canvas, long currentX, long tickStartY, int tickHeight, int tickInterval) {
                // do nothing
            }

            @Override
            public void onIntervalLabelsDrawn(BaseColumnGraph view, Canvas canvas, long currentX, long labelBottomY, int labelHeight, int tickInterval) {
                // do nothing
            }

            @Override
            public void onFitLabelsDrawn(BaseColumnGraph view, Canvas canvas, long currentX, long labelTopY, int fitIndex, int oddFitIndex) {
                // do nothing
            }

            @Override
            public void onColumnLinesDrawn(BaseColumnGraph view, Canvas canvas, long startX, long endX, int columnIndex, int stepX) {
                // Unlike the row tag, a new ColumnTag is created on each callback. It carries the
                // first column's x position, its index and the step count that drawColumnLabels
                // needs to place the hour labels.
                if (dataColView != null) {
                    ColumnTag columnTag = new ColumnTag();

                    columnTag.startX = startX;
                    columnTag.endX = endX;
                    columnTag.columnIndex = columnIndex;
                    columnTag.stepCount = stepX;

                    dataColView.setTag(columnTag);
                    dataColView.invalidate();
                }
            }
        });
    }

    private void settingSixHourCircleGraph(final HourConsumptionReport.SixHourConsumptionSeries series) {
        if (viewHolder == null) {
            return;
        }

        Context context = getContext();

        // The capacity of 4 matches the four six-hour zones. Zones with no usage, or with too
        // small a share, are not added.
        ArrayList<CircleGraph.DataPoint> dataPoints = new ArrayList<>(4);

        CircleGraph circleGraph = viewHolder.circleGraph;
        circleGraph.setDrawCircle(true);

        double totalValue = 0.0;
        // The first pass sums only the positive values, so a zero or negative zone does not affect
        // the total. The total is later passed to setData unchanged, even when the second pass
        // drops small slices.
        for (HourConsumptionReport.HourConsumptionValue value : series.getValues()) {
            double amount = value.getConsumption();
            if (amount <= 0.0) {
                continue;
            }
            totalValue += amount;
        }

        for (HourConsumptionReport.HourConsumptionValue value : series.getValues()) {
            double amount = value.getConsumption();
            if (amount <= 0.0) {
                continue;
            }
            // For example, with a total of 1000, a zone of 2 has a share of 0.002 and is dropped,
            // while a zone of 3 has a share of 0.003 and is kept.
            if (amount / totalValue < 0.00277777) {
                // 1°下回る場合はスキップ
                continue;
            }

            CircleGraph.DataPoint point = CircleGraph.createDataPoint();

            int hour = value.getHour();

            point.value = amount;

            // Colours are chosen by the zone's start hour. Any hour other than 0, 6 or 12 gets the
            // evening colour.
            if (hour == 0) {
                point.color = ContextCompat.getColor(context, R.color.sytefen_zone_night);
            } else if (hour == 6) {
                point.color = ContextCompat.getColor(context, R.color.sytefen_zone_morning);
            } else if (hour == 12) {
                point.color = ContextCompat.getColor(context, R.color.sytefen_zone_daytime);
            } else {
                point.color = ContextCompat.getColor(context, R.color.sytefen_zone_evening);
            }

            dataPoints.add(point);
        }

        // set data and start animation
        circleGraph.setData(totalValue, dataPoints);
        circleGraph.startAnimation(10L);
    }

    /**
     * Replays the ring chart's appear animation with the same span used when the data is set. It
     * does nothing if the layout has not been inflated yet.
     */
    public void animateAppearCircleGraph() {
        AppLog.info(logTag, "animateAppearCircleGraph");
        if (viewHolder != null) {
            CircleGraph circleGraph = viewHolder.circleGraph;
            if (circleGraph != null) {
                circleGraph.startAnimation(10L);    // set animation span
            }
        }
    }


    /**
     * グラフ描画処理(描画対象の目盛り線・ラベル)
     *
     * @param targetView 描画対象View
     * @param canvas     描画対象Canvas
     */
    protected void drawColumnLabels(CustomDrawView targetView, Canvas canvas) {
        if (targetView == null || canvas == null || viewHolder == null) {
            return;
        }
        // Returns early if the bar chart has not reported its columns yet. The tag is set only in
        // onColumnLinesDrawn.
        ColumnTag tag = (ColumnTag) targetView.getTag();
        if (tag == null) {
            return;
        }

        // 描画対象view
        final View dataColView = viewHolder.dataColView;

        // 取得したtagから必要な情報を取り出す
        long startX = tag.startX;               // 開始位置
        int stepCount = tag.stepCount;
        int columnIndex = tag.columnIndex;      // 最初のラベル位置

        BaseColumnGraph graph = viewHolder.amountGraph;
        if (dataColView == null || amountData == null || graph == null) {
            return;
        }

        // A zero data interval or a zero step count means the chart has no columns laid out yet,
        // so no labels can be placed.
        if (graph.getDataInterval() == 0 || stepCount == 0) {
            // データがないので何もしない
            return;
        }

        double[] values = graphData.values;
        List<HourConsumptionReport.HourConsumptionValue> dataValues = amountData.getValues();
        if (values == null || dataValues == null || values.length <= columnIndex) {
            // 処理しない
            return;
        }

        try {
            // draw background
            if (needsBackground) {
                canvas.drawColor(ContextCompat.getColor(getContext(), R.color.eco_sm_graph_background));
                needsBackground = false;
            }

            // data marginを倍した幅ずつ移動しながら表示する
            int step = graph.getDataDepth() + (graph.getDataMargin() * 2);

            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.eco_graph_zero_line));
            float textSize = getResources().getDimension(R.dimen.eco_sm_label_text_size_small);

            // Y座標の計算
            int dataBoxH = dataColView.getHeight();
            // The baseline is placed one third of the view's height below its bottom edge. For
            // example, a height of 30 gives y = 40, which measureTextOffset then adjusts for the
            // text.
            int y = dataBoxH + (dataBoxH / 3);

            // 棒グラフを走査しながら横軸目盛りを打つ
            for (int i = columnIndex; i < dataValues.size(); i++) {
                // If the first column index is negative, the loop still runs for those positions
                // but draws nothing there. startX advances, so the later labels stay lined up with
                // their columns.
                if (0 <= i) {
                    HourConsumptionReport.HourConsumptionValue value = dataValues.get(i);
                    paint.setTextSize(textSize);
                    // An hour with no label still uses its column slot. Skipping the advance would
                    // shift every later label one column to the left.
                    if (value.getLabel() == null) {
                        startX += step;
                        continue;
                    }

                    // A label that contains newlines is drawn as stacked lines, each one a text
                    // size lower than the one before.
                    String[] str = value.getLabel().split("\n");

                    int textOffset = HemsUtils.measureTextOffset(getContext(), paint, y, true);

                    for (String token : str) {
                        canvas.drawText(token, startX, textOffset, paint);
                        // 次の文字列の位置を算出
                        textOffset += paint.getTextSize();
                    }
                }

                startX += step;
            }
        } catch (final Exception e) {
            // Any drawing error is only printed, so the overlay keeps whatever was drawn before
            // the failure.
            e.printStackTrace();
        }
    }

    /**
     * グラフ描画処理(描画対象の目盛り線・ラベル)
     *
     * @param targetView 描画対象View
     * @param canvas     描画対象Canvas
     */
    protected void drawRowLabels(CustomDrawView targetView, Canvas canvas) {
        // Runs when the bar chart's row-line callback invalidates dataRowView. It draws the value
        // labels for the horizontal grid lines in that overlay.
        if (targetView == null || canvas == null || paint == null) {
            return;
        }
        RowTag tag = (RowTag) targetView.getTag();
        if (tag == null) {
            return;
        }

        // 取得したtagから必要な情報を取り出す
        long curY = tag.startValue;             // 開始位置
        long baseLineY = tag.endValue;          // X軸の位置

        // The scale is recomputed from graphData's maximum so that the label values match the axis
        // that updateAmountGraph configured. The line count gives the number of steps, and the
        // division gives the value for each step.
        Map<HemsUtils.ScaleParam, Number> scale = HemsUtils.scaleForSyteFenTimezone(graphData.maxValue);

        int iDiv = scale.get(HemsUtils.ScaleParam.LINE_COUNT).intValue();
        double dDivVal = scale.get(HemsUtils.ScaleParam.DIVISIONS).doubleValue();

        if (iDiv > 0) {

            int interval = 0;
            // With a single division the interval is the whole height, so that one label is
            // drawn at the top row line.
            if (iDiv >= 1) {
                // For example, a start of 420, a baseline of 20 and 4 lines give an interval of
                // 100. Labels 1 to 4 are then drawn at y = 320, 220, 120 and 20.
                interval = (int) (Math.abs(curY - baseLineY) / iDiv);
            }

            // 縦軸ラベル描画
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(getResources().getDimension(R.dimen.sytefen_graph_row_label_size));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Half the text height is added to each baseline so the label is centred on its grid
            // line and not resting on top of it.
            int halfTextHeight = Math.abs((int) ((fm.ascent + fm.descent) / 2));
            float xposTextY = getResources().getDimension(R.dimen.sytefen_graph_row_label_x);
            int zeroLineColor = ContextCompat.getColor(getContext(), R.color.sytefen_graph_row_label);

            for (int i = 0; i <= iDiv; i++) {

                // Step 0 draws no label, but the loop still moves curY up by one interval.
                if (i != 0) {

                    final String text = NumberFormatter.formatValue(i * dDivVal);

                    // Each label is drawn twice at the same place. The first pass uses the paint
                    // from applyDefaultPaint(..., true), and the second uses the false variant
                    // recoloured to the row-label colour, so the second pass lies over the first.
                    HemsUtils.applyDefaultPaint(getContext(), paint, true);
                    canvas.drawText(text, xposTextY, curY + halfTextHeight, paint);
                    HemsUtils.applyDefaultPaint(getContext(), paint, false);
                    paint.setColor(zeroLineColor);
                    canvas.drawText(text, xposTextY, curY + halfTextHeight, paint);
                }

                curY -= interval;
            }
        }
    }

    /**
     * Gives the ring chart's bottom edge as this layout's top plus the content container's top
     * plus the chart's own bottom. It returns -1 until setReportDetail has inflated the views.
     */
    public int getCircleGraphBottom() {
        if (viewHolder == null || viewHolder.circleGraph == null) {
            return -1;
        }
        return getTop() + mContentContainerView.getTop() + viewHolder.circleGraph.getBottom();
    }

    /**
     * Works the same way as getCircleGraphBottom, but uses the ring chart's top edge.
     */
    public int getCircleGraphTop() {
        if (viewHolder == null || viewHolder.circleGraph == null) {
            return -1;
        }
        return getTop() + mContentContainerView.getTop() + viewHolder.circleGraph.getTop();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        AppLog.printf(logTag, "onLayout: %s, %d, %d, %d, %d", changed, left, top, right, bottom);

        // The parent lays out the children first, so the amount graph has a measured width before
        // updateAmountGraph reads it.
        super.onLayout(changed, left, top, right, bottom);

        // Runs only once, on the first layout pass after the views exist. Later layouts do not
        // reconfigure the graph.
        if (!layoutDone && viewHolder != null) {
            layoutDone = true;

            updateAmountGraph();
        }
    }

    @Override
    public void setReport(final MonthlyReportItem report) {
        super.setReport(report);
    }

    @Override
    protected void setReportDetail(final ReportDetail detail) {

        Context context = getContext();
        if (context == null) {
            return;
        }

        // init ui
        View view = LayoutInflater.from(context).inflate(R.layout.report_detail_timezone, this, false);
        this.viewHolder = new ViewHolder(view);
        mContentContainerView.addView(view);

        if (detail == null) {
            AppLog.warn(logTag, "setReportDetail: detail is null.");
            return;
        }

        // The detail is expected to be an HourConsumptionReport. Any other subtype fails here with
        // a ClassCastException.
        HourConsumptionReport hourReport = (HourConsumptionReport) detail;

        final int peakZoneSixHour = hourReport.getSixHourSeries().getMaxHour();
        final int peakZoneHour = hourReport.getHourSeries().getMaxHour();

        // Both charts are filled before the branch below, so they have data even when the all-zero
        // view hides them.
        settingSixHourCircleGraph(hourReport.getSixHourSeries());
        setupHourBarGraph(hourReport.getHourSeries(), peakZoneHour);

        int linkMessageResId = this.report.getLabelResId();

        // When the report is in status three, only the all-zero message is shown. The peak
        // summaries and the link are left untouched.
        if (this.report.isStatusThree()) {
            // all zero description
            this.viewHolder.allZeroMessageTextView.setText(R.string.sytefen_report_timezone_all_zero);
            this.viewHolder.allZeroContainer.setVisibility(View.VISIBLE);
            this.viewHolder.dataContainer.setVisibility(View.GONE);

        } else {
            this.viewHolder.allZeroContainer.setVisibility(View.GONE);
            this.viewHolder.dataContainer.setVisibility(View.VISIBLE);

            // upper overview
            try {
                String overviewText = context.getString(R.string.sytefen_report_timezone_6hour_overview, getSixHourLabel(context, peakZoneSixHour));
                this.viewHolder.peakZoneSixHourOverviewTextView.setText(overviewText);
            } catch (IllegalArgumentException exc) {
                exc.printStackTrace();
            }

            // lower overview
            try {
                String breakdownHourText = context.getString(R.string.sytefen_report_timezone_hour_overview, this.formatHourRange(context, peakZoneHour));
                this.viewHolder.peakZoneHourOverviewTextView.setText(breakdownHourText);

            } catch (IllegalArgumentException exc) {
                exc.printStackTrace();
            }

            // A resource id of 0 or less means the report has no link text, so the whole link row
            // is hidden.
            if (linkMessageResId > 0) {
                // show message link
                this.viewHolder.transitionLinkTextView.setText(linkMessageResId);
                this.viewHolder.transitionLinkContainer.setVisibility(View.VISIBLE);

            } else {
                // hide message link
                this.viewHolder.transitionLinkContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 子View用ViewHolderクラス
     */
    class ViewHolder {

        @BindView(R.id.allzero_container)
        View allZeroContainer;

        @BindView(R.id.allzero_message_text_view)
        TextView allZeroMessageTextView;

        @BindView(R.id.data_container)
        View dataContainer;

        @BindView(R.id.peak_zone_6hour_caption_text_view)
        TextView peakZoneSixHourCaptionTextView;

        @BindView(R.id.peak_zone_6hour_overview_text_view)
        TextView peakZoneSixHourOverviewTextView;

        @BindView(R.id.circle_graph)
        CircleGraph circleGraph;

        @BindView(R.id.amount_graph)
        SytefenTimezoneAmountGraph amountGraph;

        @BindView(R.id.peak_zone_hour_caption_text_view)
        TextView peakZoneHourCaptionTextView;

        @BindView(R.id.peak_zone_hour_overview_text_view)
        TextView peakZoneHourOverviewTextView;

        @BindView(R.id.transition_link_container)
        View transitionLinkContainer;

        @BindView(R.id.transition_link_text_view)
        TextView transitionLinkTextView;

        @BindView(R.id.data_row_view)
        CustomDrawView dataRowView = null;

        @BindView(R.id.data_col_view)
        CustomDrawView dataColView = null;

        /**
         * コンストラクタ
         *
         * @param view rootView
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

            peakZoneSixHourCaptionTextView.setText(R.string.sytefen_report_timezone_6hour_caption);
            peakZoneHourCaptionTextView.setText(R.string.sytefen_report_timezone_hour_caption);
            circleGraph.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.sytefen_report_circle_background));
        }
    }

    /**
     * Holds the row-line positions passed from the bar chart's draw listener to drawRowLabels.
     * startValue is the first row line's y, and endValue is the baseline's y.
     */
    class RowTag {
        public int startValue = 0;
        public int endValue = 0;
        public int rowIndex = 0;
    }

    /**
     * グラフ描画の縦軸・横軸罫線を設定可能なColumnTagクラス
     */
    class ColumnTag {
        public long startX = 0;
        public long endX = 0;
        public int columnIndex = 0;
        public int stepCount = 0;
    }

}
