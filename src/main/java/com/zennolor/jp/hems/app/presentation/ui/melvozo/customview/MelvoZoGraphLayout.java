/*
 * Shows an hourly room comfort graph: a scrollable stacked air-quality column chart with an indoor
 * temperature line and a second line for humidity or outdoor temperature, three axis label strips,
 * and a row of readings for the hour under the centre marker. setDataInfo stores the hour data and
 * updateGraph turns it into a ComfortGraph, feeds series and scale to mGraph, scrolls to the end
 * and selects the last point. While drawing, the graph reports geometry through DrawListener
 * callbacks that put tags on the strip views and invalidate them; each strip's draw callback
 * routes back here to draw labels from its tag. Scroll callbacks map the centre x to a data index
 * and refresh the time, date and readings. Display flags must be set before the view is attached,
 * because attaching reads them to hide rows and pick colours.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.customview;

import app.eco.graph.ComfortGraph;
import app.eco.graph.GraphDataProcessor;
import app.util.DateUtils;
import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.WorkerThread;
import dialog.AlertDialogHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.melvozo.MelvoZoRoomGraphData;
import com.zennolor.jp.hems.app.data.entity.melvozo.MelvoZoRoomGraphData.PointInfo;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.MelvoZoGraphFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.MelvoZoRoomGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as the draw and scroll listener of mGraph and as the draw listener of the three label
 * strips, so every graph draw and scroll ends up in this class's callbacks.
 */
public class MelvoZoGraphLayout extends BaseApiLayout
        implements BaseColumnGraph.DrawListener, BaseColumnGraph.ScrollListener,
        CustomDrawView.DrawListener,
        BaseApiLayout.BaseLayoutListener {
    private final static String TAG = MelvoZoGraphLayout.class.getSimpleName();
    /**
     * The bound views here and below are filled by ButterKnife in onFinishInflate, so they are
     * null before inflation finishes.
     */
    @BindView(R.id.graph)
    protected MelvoZoRoomGraph mGraph;
    @BindView(R.id.data_row)
    protected CustomDrawView mDataRowView;
    @BindView(R.id.data_col)
    protected CustomDrawView mDataColView;
    @BindView(R.id.data_right)
    protected CustomDrawView mDataRightView;
    @BindView(R.id.day)
    protected TextView mDayView;
    @BindView(R.id.left_unit_text_view)
    TextView mLeftUnitTextView;
    @BindView(R.id.right_unit_text_view)
    TextView mRightUnitTextView;
    @BindView(R.id.temperature)
    ViewGroup mTemperatureLayout;
    @BindView(R.id.humidity_outdoor_temperature)
    ViewGroup mHumidityOutdoorTemperatureLayout;
    @BindView(R.id.house_dust)
    ViewGroup mHouseDustLayout;
    @BindView(R.id.pm2_5)
    ViewGroup mPm25Layout;
    @BindView(R.id.smell)
    ViewGroup mSmellLayout;
    @BindView(R.id.co2)
    ViewGroup mCo2Layout;
    @BindView(R.id.ppm)
    ViewGroup mPpmLayout;
    @BindView(R.id.itemize_separator)
    View mItemizeSeparator;

    /**
     * Looked up in setupLabels inside the bound row layouts when the view is attached;
     * updateValueViews uses them without null checks, so readings can only be shown after
     * attaching.
     */
    private CO2RatingView co2RatingView;
    private AirQualityRatingView houseDustRatingView;
    private AirQualityRatingView pm25RatingView;
    private AirQualityRatingView smellRatingView;
    private TextView temperatureView;
    private TextView humidityView;
    private TextView ppmView;

    /**
     * Scale maps keyed by HemsUtils.ScaleParam, computed on the first tagged axis draw from
     * graphData and not reassigned anywhere in this class, so later draws keep that first scale.
     */
    private HashMap leftScaleValues;
    private HashMap rightScaleValues;

    /**
     * Set by setDisplayMode or setDisplayModeWithCo2; displayMode is only stored and logged, while
     * the booleans decide which rows, series and axes appear.
     */
    protected MelvoZoGraphFragment.GraphMode displayMode = MelvoZoGraphFragment.GraphMode.Room;
    protected boolean showTemperature = true;
    protected boolean showAirQuality = true;
    protected boolean outdoorMode = false;
    protected boolean showCo2 = false;
    /**
     * graphData is built from roomGraphData in updateGraph only while it is null, so it keeps the
     * result of the first successful build even if setDataInfo later supplies new data.
     */
    protected MelvoZoRoomGraphData roomGraphData = null;
    protected ComfortGraph graphData = null;
    /**
     * Filled once by getColLineDateList and then returned as is.
     */
    protected ArrayList colLineDates = null;
    /**
     * Data index last selected through scrolling; -1 means nothing is selected or a new pass
     * should re-select.
     */
    protected int selectedIndex = -1;
    /**
     * Set by onBeforeDraw before each graph draw and cleared by drawColumnLabels after it paints
     * the strip white, so the strip is cleared once per graph draw.
     */
    protected boolean needsBackgroundClear = false;
    /**
     * Dismissed and cleared on notice clicks and on detach.
     */
    protected AlertDialogHelper pendingTask = null;

    /**
     * The centre marker; updateGraph waits until it has a width and uses its window position to
     * set the graph's margins.
     */
    protected
    @BindView(R.id.line)
    View mLineView = null;
    protected
    @BindView(R.id.time)
    TextView mTimeView;
    /**
     * One instance is set as the tag of both vertical label strips, so both always see the same
     * row-line geometry.
     */
    protected LineTag lineTag = new LineTag();

    protected
    @BindView(R.id.time_icon)
    View mTimeIconView = null;

    /**
     * textPaint is shared by all label drawers; each one sets alignment, size or colour before
     * drawing.
     */
    protected Paint textPaint = new Paint();
    protected Paint labelPaint = new Paint();
    protected Paint linePaint = new Paint();

    /**
     * Paints are configured here, before any draw callback can use them.
     */
    public MelvoZoGraphLayout(Context context, AttributeSet attr) {
        super(context, attr);
        initPaints();
    }

    /**
     * The included row layouts reuse the ids r_icon, label, rating and value, so each lookup is
     * made within its own row; the rating and value views are kept in fields for updateValueViews.
     */
    private void setupLabels() {
        ImageView co2Icon = (ImageView) mCo2Layout.findViewById(R.id.co2_icon);
        TextView co2Label = (TextView) mCo2Layout.findViewById(R.id.co2_label);
        co2RatingView = (CO2RatingView) mCo2Layout.findViewById(R.id.co2_rating);
        co2RatingView.setVisibility(View.VISIBLE);
        co2Icon.setImageResource(R.drawable.icon_comfort_support_co);
        co2Label.setText(R.string.co_concentration);

        //CO2濃度
        TextView ppmTextView = (TextView) mPpmLayout.findViewById(R.id.ppm_unit);
        ppmView = (TextView) mPpmLayout.findViewById(R.id.ppm_value);
        ppmTextView.setText(getContext().getString(R.string.ppm));


        //ハウスダスト濃度
        ImageView houseDustIcon = (ImageView) mHouseDustLayout.findViewById(R.id.r_icon);
        TextView houseDustLabel = (TextView) mHouseDustLayout.findViewById(R.id.label);
        houseDustRatingView = (AirQualityRatingView) mHouseDustLayout.findViewById(R.id.rating);
        houseDustIcon.setImageResource(R.drawable.icon_comfort_support_house_dust);
        houseDustLabel.setText(R.string.house_dust_concentration);

        //PM2.5
        ImageView pm25Icon = (ImageView) mPm25Layout.findViewById(R.id.r_icon);
        TextView pm25Label = (TextView) mPm25Layout.findViewById(R.id.label);
        pm25RatingView = (AirQualityRatingView) mPm25Layout.findViewById(R.id.rating);
        pm25Icon.setImageResource(R.drawable.icon_comfort_support_pm25);
        pm25Label.setText(R.string.pm25);

        //におい濃度
        ImageView smellIcon = (ImageView) mSmellLayout.findViewById(R.id.r_icon);
        TextView smellLabel = (TextView) mSmellLayout.findViewById(R.id.label);
        smellRatingView = (AirQualityRatingView) mSmellLayout.findViewById(R.id.rating);
        smellIcon.setImageResource(R.drawable.icon_comfort_support_smell);
        smellLabel.setText(R.string.smell_concentration);

        //屋内気温
        ImageView indoorTemperatureIcon = mTemperatureLayout.findViewById(R.id.r_icon);
        TextView indoorTemperatureLabel = mTemperatureLayout.findViewById(R.id.label);
        TextView indoorTemperatureUnit = mTemperatureLayout.findViewById(R.id.value_unit);
        temperatureView = (TextView) mTemperatureLayout.findViewById(R.id.value);
        indoorTemperatureIcon.setBackgroundColor(getResources().getColor(R.color.graph_room_temperature));
        indoorTemperatureLabel.setText(R.string.indoor_room_temperature);
        indoorTemperatureUnit.setText(R.string.celsius_degree);

        //室内湿度or屋外気温
        ImageView outdoorTemperatureAndIndoorHumidityIcon = mHumidityOutdoorTemperatureLayout.findViewById(R.id.r_icon);
        TextView outdoorTemperatureAndIndoorHumidityLabel = mHumidityOutdoorTemperatureLayout.findViewById(R.id.label);
        TextView outdoorTemperatureAndIndoorHumidityUnit = mHumidityOutdoorTemperatureLayout.findViewById(R.id.value_unit);
        humidityView = (TextView) mHumidityOutdoorTemperatureLayout.findViewById(R.id.value);
        // outdoorMode is read once here, so the label and unit of the shared humidity / outdoor
        // temperature row follow the value it had at attach time. True means the row holds
        // humidity (as the graph data, the right axis and the shown value take it).
        if (!outdoorMode) {
            outdoorTemperatureAndIndoorHumidityIcon.setBackgroundColor(getResources().getColor(R.color.graph_outdoor_temperature));
            outdoorTemperatureAndIndoorHumidityLabel.setText(R.string.outdoor_temperature);
            outdoorTemperatureAndIndoorHumidityUnit.setText(R.string.outdoor_temperature_unit);
            mRightUnitTextView.setText(R.string.celsius_degree);
            mRightUnitTextView.setTextColor(getResources().getColor(R.color.outdoor_temperature_dark));

        } else {
            outdoorTemperatureAndIndoorHumidityIcon.setBackgroundColor(getResources().getColor(R.color.graph_room_humidity));
            outdoorTemperatureAndIndoorHumidityLabel.setText(R.string.humidity);
            outdoorTemperatureAndIndoorHumidityUnit.setText(R.string.hemature);
            mRightUnitTextView.setText(R.string.humidity_tab);
            mRightUnitTextView.setTextColor(getResources().getColor(R.color.temperature_dark));

        }

    }

    /**
     * Draws the labels of one vertical axis. Step 0 is the bottom grid line and gets no label.
     * lineY is the y of the current line and moves up by verticalIntervalX per step. Example:
     * minimumValue 10, divisions 2.5 gives " 12.5" at step 1 and " 15" at step 2.
     */
    private void drawDecimalLabels(Canvas canvas, int verticalIntervalX, int textTopPaddingY, long lineY, float labelX, int lineCount, double divisions, int minimumValue, @ColorRes int limitColor) {
        for (int i = 0; i <= lineCount; i++) {
            if (i != 0) {
                double value = minimumValue + divisions * i;
                // The sign is written apart from the number: a leading space for zero or more, '-'
                // otherwise, then the absolute value with one decimal, e.g. -2.5 gives "-2.5" and
                // 20 gives " 20.0".
                String label = (value >= 0 ? " " : "-") + String.format(Locale.JAPANESE, "%.1f", Math.abs(value));
                // Dropping ".0" turns whole numbers into integers, e.g. " 20.0" becomes " 20",
                // while " 12.5" stays as it is.
                String str = label.replace(".0", "");


                // Each label is drawn twice at the same point: first with the style
                // HemsUtils.applyPaintStyle sets in blue_dark_sky, then with the default paint in
                // the axis colour on top of it.
                HemsUtils.applyPaintStyle(getContext(), textPaint, true, R.color.blue_dark_sky, R.dimen.font_size_normal_s);
                canvas.drawText(str, labelX, textTopPaddingY + lineY, textPaint);

                HemsUtils.applyDefaultPaint(getContext(), textPaint, false);
                textPaint.setColor(ContextCompat.getColor(getContext(), limitColor));
                canvas.drawText(str, labelX, textTopPaddingY + lineY, textPaint);
            }
            // lineY moves up on every step, step 0 included, so the step-1 label sits one interval
            // above the starting line.
            lineY -= verticalIntervalX;
        }
    }

    /**
     * Same layout as drawDecimalLabels, but the value goes through String.valueOf, so 20.0 gives
     * "20" and 12.5 keeps its decimal. A label equal to the one before it is left blank and
     * negative values are not drawn. Example: minimumValue 0, divisions 20, lineCount 5 draws 20,
     * 40, 60, 80 and 100.
     */
    private void drawIntegerLabels(Canvas canvas, int verticalIntervalX, int textTopPaddingY, long lineY, float labelX, int lineCount, double divisions, int minimumValue, @ColorRes int limitColor) {
        String unavailableString = getContext().getResources().getString(R.string.unavailable);
        String prevStr = "";
        for (int i = 0; i <= lineCount; i++) {
            if (i != 0) {
                double value = minimumValue + divisions * i;
                String label = String.valueOf(value);
                String str = label.replace(".0", "");
                // 直前と同じ値は空文字にして描画しない
                String text = str;
                // The comparison uses the previous raw string, not the previous drawn text, so a
                // run of equal values draws only its first label.
                if (prevStr.equalsIgnoreCase(str)) {
                    text = "";
                }
                // Empty text is rejected before Double.valueOf, which would throw on it; the test
                // on zero or more keeps negative labels off this axis.
                if (!text.equals(unavailableString) && !text.equals("") && Double.valueOf(text) >= 0) {
                    HemsUtils.applyPaintStyle(getContext(), textPaint, true, R.color.blue_dark_sky, R.dimen.font_size_normal_s);
                    canvas.drawText(text, labelX, textTopPaddingY + lineY, textPaint);

                    HemsUtils.applyDefaultPaint(getContext(), textPaint, false);
                    textPaint.setColor(ContextCompat.getColor(getContext(), limitColor));
                    canvas.drawText(text, labelX, textTopPaddingY + lineY, textPaint);
                }
                prevStr = str;
            }
            lineY -= verticalIntervalX;
        }
    }


    /**
     * Formats through AppLog.printf with this class's simple name as the tag.
     */
    private void logDebug(String fmt, Object... args) {
        AppLog.printf(MelvoZoGraphLayout.class.getSimpleName(), fmt, args);
    }


    /**
     * Ｘ軸用の1時間刻みの日付リスト
     *
     * @return 日付リスト
     */
    private ArrayList<Date> getColLineDateList() {
        // One column is getDataDepth plus two data margins in pixels, so the first and last pixel
        // margins divided by it give whole columns of padding. Example: column 40, margins 200 and
        // 24 hour points give 5 + 24 + 5 = 34 dates, starting five hours before the first point.
        // Needs roomGraphData with at least one hour entry.
        if (colLineDates == null) {
            int maxCount = mGraph.getDataDepth() + mGraph.getDataMargin() * 2;
            int firstCount = mGraph.getFirstMargin() / maxCount;
            int sum = roomGraphData.getHourData().size();
            int lastCount = mGraph.getLastMargin() / maxCount;
            long count = firstCount + sum + lastCount;
            Calendar c = Calendar.getInstance();
            c.setTime(roomGraphData.getHourData().get(0).mDate);
            for (int i = 0; i < firstCount; i++) {
                c.add(Calendar.HOUR_OF_DAY, -1);
            }
            colLineDates = new ArrayList();
            for (int i = 0; i < count; i++) {
                colLineDates.add(c.getTime());
                c.add(Calendar.HOUR_OF_DAY, 1);
            }
        }
        return colLineDates;
    }

    @Override
    public void onResult(Object userdata, int resultCode) {
        if (resultCode == 0) {
            updateGraph();
        } else {
            super.onResult(userdata, resultCode);
        }
    }

    @Override
    public void bindData() {
        super.bindData();
        updateGraph();
    }

    /**
     * Shows the time, date and readings of one hour entry; index must lie within the hour data,
     * since get throws past its end. A negative index or missing data shows the unavailable text
     * for time and date.
     */
    protected void setSelectedIndex(int index, boolean scrolling) {
        if (index >= 0 && roomGraphData != null) {
            PointInfo data = roomGraphData.getHourData().get(index);
            if (data != null && data.mDate != null) {
                if (mTimeView != null) mTimeView.setText(DateUtils.formatTime(data.mDate));
                if (mDayView != null) mDayView.setText(DateUtils.formatDateWithUnits(getContext(), data.mDate));
            }
            if (data != null) {
                updateValueViews(index, 0, Color.parseColor("#d9d9d9"));

            } else {
                // A null entry falls back to the negative case, which also calls updateValueViews
                // with -1, so the readings keep whatever they last showed.
                setSelectedIndex(-1, false);
            }
        } else {
            if (mTimeView != null) mTimeView.setText(R.string.unavailable);
            if (mDayView != null) mDayView.setText(R.string.unavailable);
            updateValueViews(-1, -1, 0);
        }
    }

    /**
     * Draws the time labels under the columns from the ColumnTag set in onColumnLinesDrawn: startX
     * is the x of the first reported column and index its data position. Labels are centred on
     * each column and step one column width. The strip is then filled with generated labels to the
     * right after the data and to the left before the reported column.
     */
    protected void drawColumnLabels(CustomDrawView canvas, Canvas c) {
        // 棒グラフX軸指示値の表示
        if (canvas == null || c == null) {
            return;
        }
        // 親Viewから描画に必要な情報を取得する
        ColumnTag tag = (ColumnTag) canvas.getTag();
        if (tag == null) {
            return;
        }
        long offset = tag.startX;
        int pos = tag.index;
        int num = tag.count;

        // A zero data interval or zero column count makes the step meaningless, so nothing is
        // drawn.
        if (mDataColView != null && roomGraphData != null && mGraph != null && mGraph.getDataInterval() != 0 && num != 0) {
            double[] chartData = getXPivotData();
            ArrayList<PointInfo> displayData = getDataInfo();
            // The x data is only used for this bound check on the starting position.
            if (chartData == null || displayData == null || chartData.length <= pos) {
                return;
            }
            try {
                String unavailableString = this.getContext().getString(R.string.no_data);

                if (needsBackgroundClear) {
                    // Clears the previous frame of labels before the first strip draw after a
                    // graph draw.
                    c.drawColor(ContextCompat.getColor(this.getContext(), R.color.white));
                    needsBackgroundClear = false;
                }
                int x = mGraph.getDataDepth() + mGraph.getDataMargin() * 2;

                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.common_black));
                textPaint.setTextSize(this.getResources().getDimension(R.dimen.scale_font_size));

                long index;

                // A negative position still moves x one column, so labels stay aligned with their
                // columns. Example: startX 20, column 40, pos 3 of 5 entries draws at 20 and 60
                // and leaves x at 100 for the fill after it.
                for (index = offset; pos < displayData.size(); pos++) {
                    if (pos >= 0) {
                        // Entries without a date keep their column empty but still advance x.
                        if (displayData.get(pos) == null || displayData.get(pos).mDateString == null) {
                            index += x;
                            continue;
                        }
                        String[] labels = displayData.get(pos).mDateString.split("\n");
                        // The first line's baseline comes from HemsUtils.measureTextOffset for 4/3
                        // of the strip height; each further line of a multi-line date goes one
                        // text size lower.
                        int textY = HemsUtils.measureTextOffset(this.getContext(), this.textPaint, mDataColView.getHeight() + mDataColView.getHeight() / 3, true);
                        for (String label : labels) {
                            c.drawText(label, (float) index, (float) textY, textPaint);

                            textY += textPaint.getTextSize();
                        }

                    }
                    index += x;
                }

                // Past the last data point, the axis is filled on to the right with generated
                // labels that start at the x reached by the loop and step one column width each,
                // up to half a column from the strip's end (a label centred further on is cut there).
                String[] days = HemsUtils.buildMinuteAxisLabels(this.getContext(), false, displayData.size() - mGraph.getFitIndex(), mGraph.getDataInterval(), mGraph.getDataDepth() + mGraph.getDataMargin() * 2, index, displayData.get(displayData.size() - 1).mDate, mDataColView.getWidth() - x / 2, unavailableString);

                if (days != null) {


                    for (String day : days) {
                        String[] labels = day.split("\n");
                        int textY = HemsUtils.measureTextOffset(this.getContext(), this.textPaint, mDataColView.getHeight() + mDataColView.getHeight() / 3, true);
                        for (String label : labels) {
                            c.drawText(label, (float) index, (float) textY, textPaint);

                            textY += textPaint.getTextSize();
                        }
                        index += x;
                    }
                }

                //■■■■■■■■■■■■前半の足りてないラベルの表示■■■■■■■
                long rightIndex = offset - x;

                String[] rightDays = HemsUtils.buildMinuteAxisLabels(
                        this.getContext(),
                        true,
                        mGraph.getFitIndex() + 1,
                        mGraph.getDataInterval(),
                        mGraph.getDataDepth() + mGraph.getDataMargin() * 2,
                        rightIndex,
                        displayData.get(0).mDate,
                        0,
                        unavailableString);

                if (rightDays != null) {

                    for (String day : rightDays) {
                        String[] labels = day.split("\n");
                        int textY = HemsUtils.measureTextOffset(this.getContext(), this.textPaint, mDataColView.getHeight() + mDataColView.getHeight() / 3, true);

                        for (String label : labels) {
                            c.drawText(label, (float) rightIndex, (float) textY, textPaint);
                            textY = (int) (textY + textPaint.getTextSize());
                        }
                        rightIndex -= x;
                    }
                }
            } catch (Exception e) {
                // Any failure while drawing labels is printed and swallowed, so the strip simply
                // shows what was drawn so far.
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the indoor temperature labels on the left strip. The LineTag's startX is taken as the
     * y of the bottom row line and endX as the top one; their gap over lineCount is the pixel
     * step. Example: 400 and 100 with 6 lines gives a step of 50 and labels at 350 up to 100.
     */
    protected void drawLeftAxis(CustomDrawView canvas, Canvas c) {
        // 屋内気温の軸の描画
        if (canvas == null || c == null || textPaint == null) {
            return;
        }
        // 親Viewから描画に必要な情報を取得する（無ければ非表示）
        LineTag tag = (LineTag) canvas.getTag();
        if (tag == null) {
            return;
        }
        long rightX = tag.startX;
        long leftX = tag.endX;
        int minimumValue;
        double divisions;
        int lineCount;

        // The scale is read from graphData, so updateGraph must have built it before the first
        // tagged draw.
        if (leftScaleValues == null) {
            leftScaleValues = HemsUtils.scaleForComfortTemperature(graphData.maxTemperature, graphData.minTemperature);
        }
        lineCount = ((Double) leftScaleValues.get(HemsUtils.ScaleParam.LINE_COUNT)).intValue();
        divisions = (Double) leftScaleValues.get(HemsUtils.ScaleParam.DIVISIONS);
        minimumValue = ((Double) leftScaleValues.get(HemsUtils.ScaleParam.MIN_VALUE)).intValue();

        if (lineCount > 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(this.getResources().getDimension(R.dimen.scale_small_font_size));
            int verticalIntervalX = 0;
            if (lineCount > 1) {
                // With a single line the step stays 0 and its one label sits on the starting line.
                verticalIntervalX = (int) (Math.abs((long) (rightX - leftX)) / (long) lineCount);
            }

            // Labels are centred half the width of "100" from the edge, so up to three digits fit
            // inside the margin.
            float halfTextWidth = textPaint.measureText("100") / 2.0F;
            Paint.FontMetrics fm = this.textPaint.getFontMetrics();
            // Half of ascent plus descent is the distance from the baseline to the text's middle;
            // adding it to a line's y centres the label on that line.
            int textTopPaddingY = Math.abs((int) ((fm.ascent + fm.descent) / 2.0F));
            float labelX = halfTextWidth + this.getResources().getDimension(R.dimen.l_unit_margin);
            drawDecimalLabels(c, verticalIntervalX, textTopPaddingY, rightX, labelX, lineCount, divisions, minimumValue, R.color.indoor_temperature_dark);
        }
    }

    /**
     * Draws the right strip's labels with the same geometry as drawLeftAxis, mirrored from the
     * strip's right edge. In outdoorMode it uses the humidity scale from the maximum alone and
     * integer labels; otherwise a temperature scale from the humidity maximum and minimum with
     * decimal labels.
     */
    protected void drawRightAxis(CustomDrawView canvas, Canvas c) {
        // 屋内湿度,屋外気温の軸の描画
        if (canvas == null || c == null || textPaint == null) {
            return;
        }
        // 親Viewから描画に必要な情報を取得する（無ければ非表示）
        LineTag tag = (LineTag) canvas.getTag();
        if (tag == null) {
            return;
        }

        long rightX = tag.startX;
        long leftX = tag.endX;
        int minimumValue;
        double divisions;
        int lineCount;

        if (rightScaleValues == null) {
            if (outdoorMode) {
                rightScaleValues = HemsUtils.scaleForComfortHumidity(graphData.maxHumidity);
            } else {
                rightScaleValues = HemsUtils.scaleForComfortTemperature(graphData.maxHumidity, graphData.minHumidity);
            }
        }
        lineCount = ((Double) rightScaleValues.get(HemsUtils.ScaleParam.LINE_COUNT)).intValue();
        divisions = (Double) rightScaleValues.get(HemsUtils.ScaleParam.DIVISIONS);
        minimumValue = ((Double) rightScaleValues.get(HemsUtils.ScaleParam.MIN_VALUE)).intValue();

        if (lineCount > 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(this.getResources().getDimension(R.dimen.scale_small_font_size));
            int verticalIntervalX = 0;
            if (lineCount > 1) {
                verticalIntervalX = (int) (Math.abs((long) (rightX - leftX)) / (long) lineCount);
            }

            float halfTextWidth = textPaint.measureText("100") / 2.0F;
            Paint.FontMetrics fm = this.textPaint.getFontMetrics();
            int textTopPaddingY = Math.abs((int) ((fm.ascent + fm.descent) / 2.0F));
            float labelX = c.getWidth() - halfTextWidth - this.getResources().getDimension(R.dimen.l_unit_margin);
            if (outdoorMode) {
                drawIntegerLabels(c, verticalIntervalX, textTopPaddingY, rightX, labelX, lineCount, divisions, minimumValue, R.color.temperature_dark);
            } else {
                drawDecimalLabels(c, verticalIntervalX, textTopPaddingY, rightX, labelX, lineCount, divisions, minimumValue, R.color.outdoor_temperature_dark);

            }
        }
    }

    protected void initPaints() {
        // Only textPaint's anti-aliasing and centring are set here; its size and colour are set by
        // each drawer.
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_black));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.LEFT);

        linePaint.setColor(getResources().getColor(R.color.grid_line_grey));
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.grid_line_width));
    }

    /**
     * Guards run in order: data and graph must exist, the centre marker must be laid out, and the
     * ComfortGraph must build. Each failure clears the selection and leaves the graph unchanged,
     * so a later call from bindData, onResult or setDataInfo has to finish the job.
     */
    protected void updateGraph() {

        if (roomGraphData == null || mGraph == null) {
            setSelectedIndex(-1, false);
            return;
        }

        // グラフデータ更新
        if (mLineView == null || mLineView.getWidth() == 0) {
            setSelectedIndex(-1, false);
            return;
        }

        if (graphData == null) {
            graphData = GraphDataProcessor.buildComfortRoomGraph(getContext(), roomGraphData);

            if (graphData == null) {

                setSelectedIndex(-1, false);
                return;
            }
        }

        selectedIndex = -1;
        if (mDataColView != null) {
            // The bottom strip is reset to its fixed height and redrawn along with this layout.
            ViewGroup.LayoutParams params = mDataColView.getLayoutParams();
            int height = (int) getResources().getDimension(R.dimen.col_axis_height);
            params.height = height;
            mDataColView.setLayoutParams(params);
            mDataColView.invalidate();
            invalidate();
        }

        // Only DIVISIONS from this scale reaches configure; MAX_VALUE is only logged.
        HashMap chartData = HemsUtils.scaleForComfortAirQuality(graphData.maxStackedTotal);

        // Both groups shown: stacked columns, the three stack lines and both lines with their
        // names.
        if (showAirQuality && showTemperature) {
            mGraph.setData(graphData.stackedTotal);
            // Each stack line gets the total less one layer, as described at above.
            mGraph.setLine1Data(above(graphData.stackedTotal, graphData.co2Values));
            mGraph.setLine2Data(above(graphData.stackedTotal, graphData.stackedHouseDust));
            mGraph.setLine3Data(above(graphData.stackedTotal, graphData.stackedPm25));

            mGraph.setLineName(getContext().getResources().getString(R.string.indoor_temperature_short));
            if (!outdoorMode) {
                mGraph.setLineName2(getContext().getResources().getString(R.string.outdoor_temperature_short));
            } else {
                mGraph.setLineName2(getContext().getResources().getString(R.string.humidity_short));
            }
            mGraph.setLineData(graphData.temperatureValues);
            mGraph.setPrimaryData(graphData.humidityValues, outdoorMode);
        } else if (showAirQuality) {
            mGraph.setRowLineColor(0);

            // Zero arrays take the length of stackedPm25, so all series passed to mGraph have the
            // same length.
            double[] nodata = new double[graphData.stackedPm25.length];
            Arrays.fill(nodata, 0);

            mGraph.setData(graphData.stackedTotal);
            mGraph.setLine1Data(above(graphData.stackedTotal, graphData.co2Values));
            mGraph.setLine2Data(above(graphData.stackedTotal, graphData.stackedHouseDust));
            mGraph.setLine3Data(above(graphData.stackedTotal, graphData.stackedPm25));

            mGraph.setLineName("");
            mGraph.setLineName2("");

            mGraph.setLineData(nodata);
            mGraph.setPrimaryData(nodata, outdoorMode);
        } else if (showTemperature) {
            double[] nodata = new double[graphData.stackedPm25.length];
            Arrays.fill(nodata, 0);

            mGraph.setData(nodata);
            mGraph.setLine1Data(nodata);
            mGraph.setLine2Data(nodata);
            mGraph.setLine3Data(nodata);

            mGraph.setLineName(getContext().getResources().getString(R.string.indoor_temperature_short));

            if (!outdoorMode) {
                mGraph.setLineName2(getContext().getResources().getString(R.string.outdoor_temperature_short));
            } else {
                mGraph.setLineName2(getContext().getResources().getString(R.string.humidity_short));
            }
            mGraph.setLineData(graphData.temperatureValues);
            mGraph.setPrimaryData(graphData.humidityValues, outdoorMode);
        }

        int scaleWidth;
        int scaleCount;
        // An outdoor sensor with temperature only gets single-width bars and 4 scale lines; any
        // other data gets double-width bars and 6.
        if (roomGraphData.isSensorPlaceInOutdoor() && roomGraphData.isOnlyTemperatureInfo()) {
            scaleWidth = (int) getResources().getDimension(R.dimen.bar_width_single);
            scaleCount = 4;
        } else {
            scaleWidth = (int) getResources().getDimension(R.dimen.bar_width_double);
            scaleCount = 6;
        }

        logDebug("setData: maxValue=%f, div=%f, scale=%d", chartData.get(HemsUtils.ScaleParam.MAX_VALUE), chartData.get(HemsUtils.ScaleParam.DIVISIONS), scaleCount);
        mGraph.configure(0.0, 15.0, (Double) chartData.get(HemsUtils.ScaleParam.DIVISIONS), scaleCount, scaleWidth, 2, -95, 0, 0);
        if (showCo2) {
            // With CO2 shown, the scale top is set to 20 after configure.
            mGraph.setCustomScaleMax(20.0);
        }

        mGraph.setFitIndex(graphData.dateMajorIndex);

        if (mTimeIconView != null)
            mTimeIconView.setVisibility(View.VISIBLE);

        // The last column is selected at the end, which assumes the stacked arrays are as long as
        // the hour data.
        int pos = graphData.stackedPm25.length - 1;

        int[] rc = new int[2];
        mLineView.getLocationInWindow(rc);

        // The first margin is the distance from the marker's centre to this layout's right edge,
        // e.g. width 1080, marker at 520 and 40 wide gives 540. The last margin matches it, so
        // both the first and last columns can scroll under the marker.
        mGraph.setFirstMargin(getWidth() - rc[0] - mLineView.getWidth() / 2);
        mGraph.setLastMargin(mGraph.getFirstMargin());
        // Scrolls almost to the end, leaving half a double bar width plus 2 pixels.
        mGraph.scrollTo(mGraph.getMaxWidth() - mGraph.getWidth() - ((int) getResources().getDimension(R.dimen.bar_width_double) / 2 + 2));

        setSelectedIndex(pos, true);
    }

    /**
     * Flags are read by setupLabels and onAttachedToWindow when attached and by updateGraph and
     * the axis drawers later, so they should be set before attaching. showCo2 keeps its previous
     * value here.
     */
    public void setDisplayMode(MelvoZoGraphFragment.GraphMode graphMode, boolean showTemperature, boolean showAirQuality, boolean outdoorMode) {
        AppLog.info(TAG, "setDisplayMode: " + graphMode);
        this.displayMode = graphMode;
        this.showTemperature = showTemperature;
        this.showAirQuality = showAirQuality;
        this.outdoorMode = outdoorMode;
    }

    /**
     * Same as setDisplayMode but also sets showCo2, which decides whether the CO2 rows are shown
     * and ppm is updated.
     */
    public void setDisplayModeWithCo2(MelvoZoGraphFragment.GraphMode graphMode, boolean showTemperature, boolean showAirQuality, boolean outdoorMode, boolean showCo2) {
        AppLog.info(TAG, "setDisplayMode: " + graphMode);
        this.displayMode = graphMode;
        this.showTemperature = showTemperature;
        this.showAirQuality = showAirQuality;
        this.outdoorMode = outdoorMode;
        this.showCo2 = showCo2;
    }

    //快適サポート空調制御画面 上の値のUIを更新
    protected void updateValueViews(int index, double sv, int svColor) {
        ArrayList<PointInfo> displayData = getData();
        if (index >= 0 && displayData != null && displayData.size() > index) {
            PointInfo data = displayData.get(index);

            if (showAirQuality) {
                houseDustRatingView.setValue(data.getHouseDust());
                pm25RatingView.setValue(data.getPm25());
                smellRatingView.setValue(data.getSmell());
                co2RatingView.setValue(data.getCo2());
            }
            if (showTemperature) {
                // 屋内温度

                if (data.getTemperature() != -Double.MAX_VALUE) {
                    temperatureView.setText(String.format(Locale.JAPANESE, "%.1f", data.getTemperature()));
                } else {
                    temperatureView.setText(R.string.unavailable);
                }
                // 屋外温度and屋内湿度

                if (data.getHumidity() != -Double.MAX_VALUE) {
                    humidityView.setText(String.valueOf((int) data.getHumidity()));
                } else if (data.getOutdoorTemperature() != -Double.MAX_VALUE) {
                    humidityView.setText(String.format(Locale.JAPANESE, "%.1f", data.getOutdoorTemperature()));
                } else {
                    humidityView.setText(R.string.unavailable);
                }
            }
            if (showCo2) {
                //CO2濃度
                if (data.getPpm() != -Double.MAX_VALUE) {
                    // ppm is truncated to an integer, e.g. 812.7 gives "812".
                    ppmView.setText(String.valueOf((int) data.getPpm()));
                } else {
                    ppmView.setText(R.string.unavailable);
                }
            }
        }
    }

    @Override
    public void onRowLinesDrawn(BaseColumnGraph graph, Canvas canvas, long rightX, long leftX, int count) {
        if (mDataRowView != null && showTemperature) {
            lineTag.startX = (int) rightX;
            lineTag.endX = (int) leftX;
            lineTag.index = count;
            mDataRowView.setTag(lineTag);
            mDataRowView.invalidate();
        }
        if (mDataRightView != null && showTemperature) {
            lineTag.startX = (int) rightX;
            lineTag.endX = (int) leftX;
            lineTag.index = count;
            mDataRightView.setTag(lineTag);
            mDataRightView.invalidate();
        }
    }

    @Override
    public void onIntervalMarksDrawn(BaseColumnGraph graph, Canvas canvas, long rightX, long leftX, int count, int maxCount) {

    }

    @Override
    public void onBeforeDraw(BaseColumnGraph graph, Canvas canvas) {
        // Tells drawColumnLabels to clear its strip on its next draw.
        needsBackgroundClear = true;
    }

    @Override
    public void onScrollEnd(BaseColumnGraph graph, long oldX, long newX) {
        // スクロール停止
        int dataWidth = graph.getDataDepth() + graph.getDataMargin() * 2;
        int x = (int) graph.getCurrentPoint() + getWidth() / 2;
        int index = graph.findDataIndex(x);

        long ox = newX + getWidth() / 2;
        int nx = index * dataWidth + dataWidth / 2;
        graph.setCurrentPositionByOffset(-ox + nx);
        // selectedIndex is set before the refresh, so further scroll callbacks for the same column
        // skip it.
        if (selectedIndex != index) {
            selectedIndex = index;
            setSelectedIndex(index, true);
        }
    }

    @Override
    public void onIntervalLabelsDrawn(BaseColumnGraph graph, Canvas canvas, long rightX, long leftX, int count, int maxCount) {

    }

    /**
     * Both getters return the hour data list itself, or null without data.
     */
    protected ArrayList<PointInfo> getData() {
        if (roomGraphData == null) {
            return null;
        }
        return roomGraphData.getHourData();
    }

    protected ArrayList<PointInfo> getDataInfo() {
        if (roomGraphData == null) {
            return null;
        }
        return roomGraphData.getHourData();
    }

    /**
     * What of the stack (CO2, house dust, PM2.5, smell from the foot) lies above below: total less
     * below. The graph draws lines 1 to 3 over one another from the foot, so lines 1 to 3 take what
     * lies above CO2, house dust and PM2.5: smell stands lowest, PM2.5 on it, house dust on that,
     * each in its key's colour, and CO2 on top in the base colour.
     */
    private static double[] above(double[] total, double[] below) {
        double[] above = new double[total.length];
        for (int i = 0; i < total.length; i++) {
            above[i] = total[i] - below[i];
        }
        return above;
    }

    /**
     * Used by drawColumnLabels only to check that its start position lies inside the data;
     * temperature values stand in when there is no PM2.5 stack.
     */
    protected double[] getXPivotData() {
        if (graphData == null) {
            return null;
        }
        if (graphData.stackedPm25 != null) {
            return graphData.stackedPm25;
        }
        return graphData.temperatureValues;
    }

    @Override
    public void onAfterDraw(BaseColumnGraph graph, Canvas canvas) {
    }

    @Override
    public void onNoticeClicked(BaseApiLayout source) {
        if (pendingTask != null) {
            pendingTask.dismiss();
            pendingTask = null;
        }
    }

    @Override
    public void onTouchStart(BaseColumnGraph graph, long rightX, long leftX) {

    }

    @Override
    public void onScrolling(BaseColumnGraph graph, long rightX, long leftX) {
        // スクロール中
        int x = (int) graph.getCurrentPoint() + getWidth() / 2;

        int index = graph.findDataIndex(x);

        if (selectedIndex != index) {
            selectedIndex = -1;
            setSelectedIndex(index, false);
        }
    }

    @Override
    public void onColumnLinesDrawn(BaseColumnGraph graph, Canvas canvas, long startX, long endX, int index, int totalCount) {
        if (mDataColView != null) {
            // 棒グラフX軸指示値の表示
            ColumnTag tag = new ColumnTag();
            tag.startX = startX;
            tag.endX = endX;
            tag.index = index;
            tag.count = totalCount;
            mDataColView.setTag(tag);
            mDataColView.invalidate();
        }
    }

    @Override
    public void onFitLabelsDrawn(BaseColumnGraph graph, Canvas canvas, long rightX, long leftX, int index, int totalCount) {
    }

    @Override
    protected void onAttachedToWindow() {
        AppLog.info(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
        setupLabels();

        if (!showTemperature) {
            mTemperatureLayout.setVisibility(GONE);
            mHumidityOutdoorTemperatureLayout.setVisibility(GONE);
            mItemizeSeparator.setVisibility(GONE);

            mDataRightView.setVisibility(GONE);
            mDataRowView.setVisibility(GONE);

            mLeftUnitTextView.setVisibility(GONE);
            mRightUnitTextView.setVisibility(GONE);
        }

        if (!showAirQuality) {
            mSmellLayout.setVisibility(GONE);
            mPm25Layout.setVisibility(GONE);
            mHouseDustLayout.setVisibility(GONE);
            mItemizeSeparator.setVisibility(GONE);
        }
        if (!showCo2) {
            mCo2Layout.setVisibility(GONE);
            mPpmLayout.setVisibility(GONE);
        }

        if (mGraph != null) {
            mGraph.setScrollListener(this);
            mGraph.setDrawListener(this);

            // グラフカラー設定
            mGraph.setColors(ContextCompat.getColor(getContext(), R.color.graph_base_left),
                    ContextCompat.getColor(getContext(), R.color.graph_base_left),
                    ContextCompat.getColor(getContext(), R.color.graph_base_right),
                    ContextCompat.getColor(getContext(), R.color.graph_base_out),
                    ContextCompat.getColor(getContext(), R.color.graph_base_out));

            mGraph.setLineColor(ContextCompat.getColor(getContext(), R.color.graph_room_temperature));
            mGraph.setLineNameColor(ContextCompat.getColor(getContext(), R.color.graph_room_temperature));

            if (!outdoorMode) {
                mGraph.setLineColor2(ContextCompat.getColor(getContext(), R.color.graph_outdoor_temperature));
                mGraph.setLineNameColor2(ContextCompat.getColor(getContext(), R.color.graph_outdoor_temperature));
            } else {
                mGraph.setLineColor2(ContextCompat.getColor(getContext(), R.color.graph_room_humidity));
                mGraph.setLineNameColor2(ContextCompat.getColor(getContext(), R.color.graph_room_humidity));
            }

            mGraph.setLine1Colors(ContextCompat.getColor(getContext(), R.color.graph_house_dust_concentration), ContextCompat.getColor(getContext(), R.color.graph_house_dust_concentration));
            mGraph.setLine2Colors(ContextCompat.getColor(getContext(), R.color.graph_pm25_concentration), ContextCompat.getColor(getContext(), R.color.graph_pm25_concentration));
            mGraph.setLine3Colors(ContextCompat.getColor(getContext(), R.color.graph_smell_concentration), ContextCompat.getColor(getContext(), R.color.graph_smell_concentration));
        }

        // The strips call draw here, which sends each one to its own label drawer.
        if (mDataRowView != null) {
            mDataRowView.setListener(this);

        }
        if (mDataRightView != null) {
            mDataRightView.setListener(this);

        }
        if (mDataColView != null) {
            mDataColView.setListener(this);

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingTask != null) {
            pendingTask.dismiss();
            pendingTask = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        AppLog.info(TAG, "onFinishInflate");
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mGraph != null) {
            // Runs once per cleared state: the flag is cleared before posting, so later layout
            // passes do not post again while it stays false.
            if (mLineView != null && enabled) {
                enabled = false;
                WorkerThread.runOnMainThread(this, null, 0, 0L, false);
            }
        }
    }

    @Override
    public void draw(CustomDrawView canvas, Canvas c) {
        if (canvas == mDataRowView) {
            drawLeftAxis(canvas, c);
        } else if (canvas == mDataRightView) {
            drawRightAxis(canvas, c);
        } else if (canvas == mDataColView) {
            drawColumnLabels(canvas, c);
        }
    }

    @Override
    public void onScrollPositionChanged(BaseColumnGraph graph, long oldX, long newX) {

    }


    /**
     * updateGraph may return early if the centre marker is not laid out yet, leaving the data
     * stored for a later bindData or onResult.
     */
    public void setDataInfo(MelvoZoRoomGraphData roomGraphData) {
        this.roomGraphData = roomGraphData;
        updateGraph();
    }

    /**
     * Bottom strip geometry: startX is the x of the first reported column, index its data position
     * and count the total.
     */
    class ColumnTag {
        public long startX = 0;
        public long endX = 0;
        public int index = 0;
        public int count = 0;
    }

    /**
     * Vertical strip geometry: startX and endX hold the y of the bottom and top row lines.
     */
    class LineTag {
        public int startX = 0;
        public int endX = 0;
        public int index = 0;
    }
}
