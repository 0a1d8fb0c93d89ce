/*
 * Draws per-day values across one calendar month as achartengine cubic line charts, each series
 * its own view stacked in a container, with a GraphGridOverlayLayout drawing the grid and Y labels
 * above them and a row of day labels below. Callers set the month, data and target price, then
 * call updateGridLayout, which picks a Y scale from the largest value and pushes it to the
 * overlay. The chart layers read the same yMaxValue, so lines and grid agree. When layout changes,
 * drawing is posted to run after the pass: old chart layers are removed, the first series, an
 * optional continuation series and a target layer are added, and two text overlays are sized to
 * grid bands. Subclasses fill those overlays through updateSecondOverlay and the optional hooks.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import org.achartengine.chart.CubicLineChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.zennolor.jp.hems.app.R;

import app.data.sytefen.ChallengeInfo;
import app.util2.AppLog;
import app.util2.DateUtils;
import app.util2.NumberFormatter;

public abstract class AbsSytefenChallengeGraphView extends RelativeLayout {
    private static final String TAG = "AbsSytefenChallengeGraphView";

    @BindView(R.id.first_overlay_text_layout) View mFirstOverlayTextLayout;
    @BindView(R.id.first_overlay_label_text) TextView mFirstOverlayLabelText;
    @BindView(R.id.first_overlay_value_text) TextView mFirstOverlayValueText;
    @BindView(R.id.first_overlay_value_annotation_text) TextView mFirstOverlayValueAnnotationText;

    @BindView(R.id.second_overlay_text_layout) View mSecondOverlayTextLayout;
    @BindView(R.id.second_overlay_label_text) TextView mSecondOverlayLabelText;
    @BindView(R.id.second_overlay_value_text) TextView mSecondOverlayValueText;

    @BindView(R.id.graph_grid_overlay_layout) GraphGridOverlayLayout mGraphGridOverlayLayout;
    @BindView(R.id.graph_layer_container) ViewGroup mGraphLayerContainer;
    @BindView(R.id.xaxis_label_container) RelativeLayout mXaxisLabelContainer;
    @BindView(R.id.target_price_line_view) View mTargetPriceLineView;
    @BindView(R.id.target_price_line_text_view) TextView mTargetPriceLineTextView;

    /**
     * values holds the first series by position, with index 0 plotted at firstDay. secondValues,
     * when setData sets it, starts with the last first-series value so that its line joins the
     * first one.
     */
    protected int[] values;
    protected int[] secondValues;
    protected int columnWidth;
    protected int currentDay;
    protected int minDay;
    protected int maxDay;
    protected float scaleRatio = 0.2f;
    protected int dataMinY = 0;
    protected int yStartValue = 0;
    protected int yMaxValue = 0;
    protected int yIncrementValue = 0;
    protected int yLineCount = 5;
    /**
     * Just above Integer.MIN_VALUE, so Math.max in updateYRange takes any real maximum or
     * targetPrice over it.
     */
    protected int firstMaxValue = -2147483647;
    protected boolean highlightFirstValue = false;

    protected int firstDay = 1;
    protected int lastDay = 1;

    protected int secondMaxValue = -2147483647;
    protected int secondSeriesEnd = 0;

    protected int[] xAxisLabels = new int[0];
    protected boolean showTargetPriceLine = true;
    /**
     * -1 marks no target: drawGraphs adds the target layer only when this is zero or more, and
     * updateYRange also weighs it against the series maxima.
     */
    protected int targetPrice = -1;

    /**
     * Holds -1 until getGraphHeight first reads the dimension resource; later calls reuse the
     * cached value.
     */
    protected float cachedGraphHeight = -1;

    public AbsSytefenChallengeGraphView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private float getGraphHeight() {
        if(cachedGraphHeight == -1) {
            cachedGraphHeight = getResources().getDimension(R.dimen.challenge_graph_height);
        }
        return cachedGraphHeight;
    }

    /**
     * Maps a rounded ceiling to the grid as five steps of maxValue / 5, plus 10% headroom. For
     * 5000 the start and increment are 1000 and yMaxValue is 5500, so the fifth line at 5000 sits
     * below the chart top.
     */
    private void computeYScale(int maxValue) {
        dataMinY = 0;
        yStartValue = maxValue / 5;
        yMaxValue = maxValue + maxValue / 10;
        yIncrementValue = yStartValue;
    }

    // ビューがレイアウトされ、サイズが決まった後に呼ばれる
    private void drawGraphs(Context context) {
        // Runs from postDrawData's post, after layout, so the measured width that the day labels
        // use is set. The labels are rebuilt on every run.
        setXAxisLabels(xAxisLabels);

        if (mGraphLayerContainer != null) {
            // Walks backwards so that removing a child does not shift the ones still to visit.
            // Only earlier chart layers are removed; the container's other children stay.
            for (int i = mGraphLayerContainer.getChildCount() - 1; i >= 0; i--) {
                if (mGraphLayerContainer.getChildAt(i) instanceof ClippedGraphicalView) {
                    mGraphLayerContainer.removeViewAt(i);
                }
            }
        }

        int firstSeriesColor = ContextCompat.getColor(context, R.color.challenge_first_series);
        // Layers draw in the order they are added, so the second series and the target layer paint
        // over the first. The highlightFirstValue field is not passed here: every layer is built
        // with false, and the flag reaches only updateFirstOverlay.
        drawChartLayer(
                values,
                firstSeriesColor,
                firstDay,
                -1,
                -1,
                0,
                false);
        if (secondValues != null && secondValues.length > 0) {
            drawSecondSeries(secondValues, secondSeriesEnd);
        }
        if(showTargetPriceLine && targetPrice >= 0) {
            drawTargetLine(values, firstDay, targetPrice);
        }

        // 数字テキストをグラフに合わせる
        float first_top = mGraphGridOverlayLayout.computeYPosition(getGraphHeight(), yStartValue + yIncrementValue);
        // After computeYScale, yStartValue equals yIncrementValue, so first_top is the second grid
        // line and first_bottom is the first. With height 300, yMaxValue 5500 and step 1000 this
        // gives top 190.9, bottom 245.5 and height 54. The second overlay fills the band below the
        // first line, from 245 to about 299. The overlay's yMaxValue must already be set by
        // updateGridLayout.
        float first_bottom = mGraphGridOverlayLayout.computeYPosition(getGraphHeight(), yStartValue);
        int heightPx = (int) (first_bottom - first_top);

        // The casts require both overlay layouts to sit in a FrameLayout in view_challenge_graph.
        FrameLayout.LayoutParams first_params = (FrameLayout.LayoutParams)mFirstOverlayTextLayout.getLayoutParams();
        first_params.height = heightPx;
        first_params.topMargin = (int)first_top;

        FrameLayout.LayoutParams second_params = (FrameLayout.LayoutParams)mSecondOverlayTextLayout.getLayoutParams();
        second_params.height = heightPx;
        second_params.topMargin = (int)first_bottom;
        updateFirstOverlay(mFirstOverlayTextLayout, mFirstOverlayLabelText, mFirstOverlayValueText, mFirstOverlayValueAnnotationText, highlightFirstValue);
        updateSecondOverlay(mSecondOverlayTextLayout, mSecondOverlayLabelText, mSecondOverlayValueText);

        // Called after both overlays are sized and filled, as a last hook for subclasses.
        onOverlaysDrawn();
    }

    protected void addXAxisLabel(Context context, ViewGroup parent, int labelNumber, @ColorInt int textColor) {
        TextView label =  new TextView(context);
        label.setText(String.valueOf(labelNumber));
        label.setTextColor(textColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.challenge_xaxis_label_size));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // Every label except the month's last day is placed from the start by a computed margin.
        // The last day is pinned to the left of the end label from addEndLabel, so the two never
        // overlap.
        if (labelNumber != maxDay) {
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            params.setMarginStart(computeLabelMarginStart(labelNumber));
            label.setGravity(Gravity.CENTER);
        }else{
            params.addRule(RelativeLayout.START_OF, R.id.xaxis_end_label);
            params.setMarginStart(0);
            label.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        parent.addView(label, params);
    }

    /**
     * Gives the label the id xaxis_end_label, which addXAxisLabel anchors the last day to, and
     * pins it to the container's end.
     */
    protected void addEndLabel(Context context, ViewGroup container){
        TextView label =  new TextView(context);
        label.setText(R.string.challenge_graph_day_label);
        label.setTextColor(ContextCompat.getColor(context, R.color.challenge_xaxis_label));
        label.setId(R.id.xaxis_end_label);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.challenge_xaxis_label_size));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        label.setLayoutParams(params);
        container.addView(label);
    }

    /**
     * Draws the continuation series from seriesEndDay onward and passes the stroke width as the
     * chart's right margin.
     */
    protected void drawSecondSeries(int[] values, int seriesEndDay) {
        Context context = getContext();
        if(context == null) {
            return;
        }

        int secondSeriesColor = ContextCompat.getColor(context, R.color.challenge_second_series);
        int secondStrokeWidth = (int)getResources().getDimension(R.dimen.challenge_second_stroke);
        drawChartLayer(
                values,
                secondSeriesColor,
                seriesEndDay,
                -1,
                -1,
                secondStrokeWidth,
                false);
    }

    /**
     * Builds one chart view for a single series and adds it on top of the container's children.
     * The x range runs from minDay - 1 to maxDay and the y range from dataMinY to yMaxValue, so
     * every layer shares the grid's scale. Returns without drawing if there is no context or the
     * container is unbound.
     */
    protected void drawChartLayer(
            int[] values,
            int color,
            int startDay,
            float clipLeft,
            float clipBottom,
            int marginRight,
            boolean highlightFirstValue) {
        Context context = getContext();
        if (context == null || mGraphLayerContainer == null) {
            return;
        }

        // Margins follow achartengine's top, left, bottom, right order, so only the right margin
        // varies between layers.
        XYMultipleSeriesRenderer renderer = createRenderer(
                minDay - 1,
                maxDay,
                dataMinY,
                yMaxValue,
                new int[] { 0, 0, 0, marginRight },
                new int[] { color },
                new PointStyle[] { PointStyle.POINT },
                ContextCompat.getColor(context, R.color.graph_background_white));
        XYMultipleSeriesDataset dataset = buildDataset(values, startDay, highlightFirstValue);
        // With one color and one built series the counts match here. Overrides of buildDataset or
        // createRenderer can make them differ.
        if (dataset == null || renderer == null || dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
            throw new IllegalArgumentException(
                    "Dataset and renderer should be not null and should have the same number of series");
        }

        renderer.setAntialiasing(true);
        ClippedGraphicalView view = new ClippedGraphicalView(context, new CubicLineChart(dataset, renderer, scaleRatio));
        view.setClipLeft(clipLeft);
        view.setClipBottom(clipBottom);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 色のついた終端点を表示
        int seriesCount = renderer.getSeriesRendererCount();
        for (int i = 0; i < seriesCount; ++i) {
            XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);

            // Only the last series renderer gets a BOUNDS_ALL fill in the layer's color; with one
            // series, that is the only renderer.
            if (i == seriesCount - 1) {
                XYSeriesRenderer.FillOutsideLine ptStyle = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
                ptStyle.setColor(color);
                seriesRenderer.addFillOutsideLine(ptStyle);
            }

            seriesRenderer.setLineWidth(1.0f); // グラフのラインの太さ
            seriesRenderer.setFillPoints(false); // デフォルトの終端点(点線つき)を表示しない
        }

        mGraphLayerContainer.addView(view);
    }

    /**
     * Redraws the first series in the target color, passing the target's pixel Y as clipBottom,
     * then places the target line view and its text.
     */
    protected void drawTargetLine(int[] values, int seriesEndDay, int targetPrice) {
        Context context = getContext();
        if(context == null) {
            return;
        }

        int secondSeriesColor = ContextCompat.getColor(context, R.color.challenge_target_series);

        drawChartLayer(
                values,
                secondSeriesColor,
                seriesEndDay,
                -1,
                mGraphGridOverlayLayout.computeYPosition((int) getGraphHeight(), targetPrice),
                0,
                false);
        updateTargetPriceLine();
    }

    protected void setXAxisLabels(int... values) {
        Context context = getContext();
        if(context == null) {
            return;
        }

        if (mXaxisLabelContainer == null) {
            return;
        }

        // Clearing first keeps repeated draws from piling up labels. The end label is added before
        // the day labels that refer to its id.
        mXaxisLabelContainer.removeAllViews();
        addEndLabel(
                context,
                mXaxisLabelContainer);

        int labelCount = values.length;
        for (int labelNumber : values) {
            int color = ContextCompat.getColor(context, R.color.challenge_xaxis_label);
            addXAxisLabel(context, mXaxisLabelContainer, labelNumber, color);
        }
    }

    protected void updateFirstOverlay(View overlayLayout, TextView labelText, TextView valueText, TextView valueAnnotationText, boolean isDifferenceOverlay) {
    }

    protected abstract void updateSecondOverlay(View overlayLayout, TextView labelText, TextView valueText);

    protected void onOverlaysDrawn() {
        // do nothing
    }

    public void updateGridLayout(int firstValueMax, int secondValueMax, int gridLineColor, float labelTextSize, int labelColor, int labelBorderColor, float labelMarginStart, String unit) {
        if (getContext() == null || mGraphGridOverlayLayout == null) {
            return;
        }
        firstMaxValue = firstValueMax;
        secondMaxValue = secondValueMax;
        updateYRange();
        mGraphGridOverlayLayout.setYStartValue(yStartValue);
        mGraphGridOverlayLayout.setYMaxValue(yMaxValue);
        mGraphGridOverlayLayout.setYIncrementValue(yIncrementValue);
        mGraphGridOverlayLayout.setYLineCount(yLineCount);
        mGraphGridOverlayLayout.setXGridLineColor(gridLineColor);
        mGraphGridOverlayLayout.setYLabelTextSize(labelTextSize);
        mGraphGridOverlayLayout.setYLabelColor(labelColor);
        mGraphGridOverlayLayout.setYLabelBorderColor(labelBorderColor);
        mGraphGridOverlayLayout.setLabelMarginStart(labelMarginStart);
        mGraphGridOverlayLayout.setYLabelUnitText(unit);
        mGraphGridOverlayLayout.invalidate();
    }

    /**
     * Each point's x is startOnDay plus its index, so startOnDay 5 and values {10, 20} give (5,
     * 10) and (6, 20). With highlightFirstValue, a (4, 0) point comes first so the line rises from
     * zero. Empty values give an empty series.
     */
    protected XYMultipleSeriesDataset buildDataset(int[] values, int startOnDay, boolean highlightFirstValue) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries series = new XYSeries("");

        int length = values.length;

        if(highlightFirstValue) {
            series.add(startOnDay - 1, 0.0);
        }
        for (int day = 0; day < length; day++) {
            series.add(startOnDay + day, values[day]);
        }
        dataset.addSeries(series);
        return dataset;
    }

    /**
     * Centers a label column on its day. Width 310 and maxDay 31 give dayWidth 10, so day 10 with
     * columnWidth 40 gets 100 - 20 = 80. Integer division drops remainders. maxDay must be set by
     * setMonth first, since dividing by zero throws ArithmeticException.
     */
    protected int computeLabelMarginStart(int labelNumber) {
        int width = getMeasuredWidth();
        int dayWidth = width / maxDay;
        if (labelNumber == maxDay) return 0;
        return dayWidth * labelNumber - columnWidth / 2;
    }

    /**
     * Takes the largest of both maxima and the target, then the smallest multiple of 5000 up to
     * 100000 that holds it. For example, 12300 gives 15000, which yields start 3000 and yMaxValue
     * 16500. Above 100000 no scale is computed, and the Y fields keep their earlier values.
     */
    protected void updateYRange() {
        int rangeMax = 0;
        rangeMax = Math.max(Math.max(firstMaxValue, secondMaxValue), targetPrice);
        // 取りうる料金から目盛りを設定
        for (int price = 5000; price <= 100000; price += 5000) {
            if (rangeMax <= price) {
                computeYScale(price);
                break;
            }
        }
    }

    /**
     * styles must be at least as long as colors, because both are read by the same index. Axis
     * labels, legend, grid, pan and zoom are turned off because the overlay and label views supply
     * them. The later setMarginsColor call, with backgroundColor, is the one kept.
     */
    protected XYMultipleSeriesRenderer createRenderer(double xMin, double xMax, double minY, double maxY, int[] margins, int[] colors, PointStyle[] styles,
                                    int backgroundColor) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setXAxisMin(xMin);
        renderer.setXAxisMax(xMax);
        renderer.setYAxisMin(minY);
        renderer.setYAxisMax(maxY);
        renderer.setAxesColor(Color.WHITE);
        renderer.setYLabels(0);
        renderer.setMargins(margins);
        renderer.setApplyBackgroundColor(true);
        renderer.setPanEnabled(false);
        renderer.setZoomEnabled(false);
        renderer.clearXTextLabels();
        renderer.clearYTextLabels();
        renderer.setMarginsColor(Color.WHITE);
        renderer.setShowGridX(false);
        renderer.setShowLabels(false);
        renderer.setShowLegend(false);
        renderer.setMarginsColor(backgroundColor);
        int length = colors.length;
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setColor(colors[i]);
            r.setPointStyle(styles[i]);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    /**
     * Reads the day range of the month that contains monthDate. For a 28-day month the X labels
     * are 1, 10, 20 and 28.
     */
    public void setMonth(Date monthDate) {
        // 日の範囲を設定
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(monthDate);
        minDay = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        xAxisLabels = new int[]{minDay, 10, 20, maxDay};
    }

    public void setShowTargetPriceLine(boolean showTargetPriceLine) {
        this.showTargetPriceLine = showTargetPriceLine;
    }

    public void setTargetPrice(int targetPrice) {
        this.targetPrice = targetPrice;
    }

    /**
     * Copies values by index and takes firstDay and lastDay from the times of the first and last
     * points. A null or empty list leaves values empty and returns early, keeping the previous
     * secondValues and day range.
     */
    public void setData(@Nullable List<ChallengeInfo.ConsumptionPoint> consumptionPoints, @Nullable List<ChallengeInfo.ConsumptionPoint> secondSeriesPoints, boolean highlightFirstValue) {
        this.highlightFirstValue = highlightFirstValue;

        if(consumptionPoints == null || consumptionPoints.size() == 0) {
            values = new int[0];
            return;
        }
        values = new int[consumptionPoints.size()];

        // 取得データを範囲確保してコピー
        firstDay = DateUtils.getDayOfMonth(consumptionPoints.get(0).getTime(), 0);
        lastDay = DateUtils.getDayOfMonth(consumptionPoints.get(consumptionPoints.size() - 1).getTime(), 0);
        for (int i = 0; i < consumptionPoints.size(); ++i) {
            values[i] = consumptionPoints.get(i).getValue();
        }
        // The second series gets one extra leading slot holding the last first-series value, and
        // it starts at lastDay, so its line continues from the first. First-series days 1–10 plus
        // three more points plot on days 10 to 13.
        if (secondSeriesPoints != null && secondSeriesPoints.size() > 0) {
            secondValues = new int[secondSeriesPoints.size() + 1];
            secondValues[0] = values[values.length - 1];
            for (int index = 0; index < secondSeriesPoints.size(); ++index) {
                secondValues[index + 1] = secondSeriesPoints.get(index).getValue();
            }
            secondSeriesEnd = lastDay;
        } else {
            secondValues = null;
            secondSeriesEnd = 0;
        }
    }

    protected void updateTargetPriceLine(){
        if(showTargetPriceLine) {
            mTargetPriceLineView.setVisibility(VISIBLE);
            mTargetPriceLineTextView.setText(getResources().getString(R.string.challenge_target_price_line, NumberFormatter.formatInt(targetPrice)));

            // Measuring with UNSPECIFIED gives the line its natural height before layout, so that
            // half of it can center the view on the target Y.
            mTargetPriceLineView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTargetPriceLineView.getLayoutParams();
            int lineHalfHeight = mTargetPriceLineView.getMeasuredHeight() / 2;
            params.topMargin = (int)mGraphGridOverlayLayout.computeYPosition((int) getGraphHeight(), targetPrice) - lineHalfHeight;
            // The line starts after the Y labels (drawn from the left), so it crosses none of them.
            params.leftMargin = (int) Math.ceil(mGraphGridOverlayLayout.getYLabelEnd());
        }else{
            mTargetPriceLineView.setVisibility(GONE);
        }
    }

    protected void postDrawData() {
        Context context = getContext();
        if(context == null) {
            return;
        }
        AppLog.info(TAG, "drawData");
        // Posting to the overlay's queue defers drawGraphs until the current layout pass ends.
        mGraphGridOverlayLayout.post(() -> drawGraphs(context));
    }

    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_challenge_graph, this, true);
        // Must run before any drawing: bind fills the @BindView fields through the generated
        // binding, which throws if an id is missing from view_challenge_graph.
        ButterKnife.bind(this);
        columnWidth = (int)getResources().getDimension(R.dimen.challenge_column_width);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Redraws only when size or position changed. Each redraw replaces the chart layers.
        if (changed) {
            postDrawData();
        }
    }
}
