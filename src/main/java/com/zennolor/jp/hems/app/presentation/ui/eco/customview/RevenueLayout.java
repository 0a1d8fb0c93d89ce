/*
 * Shows generation values from an EcoRevenueAccount as a scrollable column graph in one of three
 * modes (0 hour, 1 day, 2 month), with a detail panel bound to an EcoDetailItem that follows the
 * column under the view's centre. setData and the spinner's setShowData inflate the panel for the
 * mode, store the mode and call refreshGraph, which builds the GraphSet when none is cached,
 * configures and scrolls the graph, and shows the newest column. The graph's draw callbacks store
 * geometry in tags on two CustomDrawViews and invalidate them; their draw callback then routes to
 * drawValueAxis or drawColumnLabels. Scroll callbacks map the centre position to a column index
 * and refresh the panel. Views are looked up in onAttachedToWindow, and viewModel exists only
 * after inflateLayout has run.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import app.eco.graph.GraphDataProcessor;
import app.eco.graph.GraphSet;

import app.eco.graph2.EcoDetailItem;

import app.util.DateUtils;

import app.util2.HemsUtils;
import app.util2.WorkerThread;

import app.databinding.DetailBaseBinding;
import app.databinding.EcoRevenueInfoAreaDefaultLayoutBinding;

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

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoRevenueAccount;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.WUpColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class RevenueLayout extends BaseApiLayout implements View.OnClickListener, BaseColumnGraph.DrawListener, BaseColumnGraph.ScrollListener, CustomDrawView.DrawListener, AdapterView.OnItemSelectedListener {
    /**
     * Source data; while null, refreshGraph only clears the panel.
     */
    protected EcoRevenueAccount account = null;
    protected WUpColumnGraph columnGraph = null;
    /**
     * Cached graph data built from account; setData resets it to null so the next refresh rebuilds
     * it, while a mode change reuses it because it holds hour, day and month ranges.
     */
    protected GraphSet revenueData = null;
    /**
     * Its window position and width set the graph's side margins; a width of 0 means it is not
     * laid out yet, and refreshGraph stops there.
     */
    protected View anchorView = null;
    /**
     * 0, 1 and 2 pick hour, day and month data; any other value falls into the month branches of
     * the getters, while refreshGraph configures nothing for it.
     */
    protected int showMode = 0;
    /**
     * Shared by every drawing method; each one sets the alignment, size and colour it needs before
     * drawing, so settings from one pass carry into the next.
     */
    protected Paint paint = new Paint();
    /**
     * Set by onBeforeDraw so that the next label pass paints the background once and then clears
     * the flag.
     */
    protected boolean clearBackground = false;
    protected CustomDrawView columnDrawView = null;
    protected CustomDrawView valueDrawView = null;
    /**
     * One instance, reused and mutated on every row-line callback.
     */
    protected ColumnTag columnTag = new ColumnTag();
    /**
     * -1 means no settled selection; onScrollEnd sets it, and refreshGraph and onScrolling reset
     * it.
     */
    protected int selectedIndex = -1;
    protected Spinner spinner = null;
    protected ImageView iconView = null;
    private EcoDetailItem viewModel;
    /**
     * Lets inflateLayout skip re-inflating when the panel already exists for the requested mode.
     */
    private boolean initialized = false;

    public RevenueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Also sets the screen id used by the base class.
        initPaint();
    }

    /**
     * Draws a label split on newlines at column x; alignment and colour come from the caller. The
     * text size depends on the mode and on whether the label is exactly the "none" scale string.
     */
    private void drawLabel(Canvas c, long x, String label) {
        String[] ss = label.split("\n");
        boolean bNone = (ss.length == 1 && ss[0].equals(getContext().getString(R.string.eco_scale_none)));

        if (this.showMode == 1) {
            if (bNone) {
                this.paint.setTextSize(getResources().getDimension(R.dimen.eco_zero_label_text_size_day));
            } else {
                this.paint.setTextSize(getResources().getDimension(R.dimen.eco_time_label_text_size_week));
            }
        } else if (this.showMode == 0) {
            if (bNone) {
                this.paint.setTextSize(getResources().getDimension(R.dimen.eco_zero_label_text_size_day));
            } else {
                this.paint.setTextSize(getResources().getDimension(R.dimen.eco_time_label_text_size_day));
            }
        } else {
            if (bNone) {
                this.paint.setTextSize(getResources().getDimension(R.dimen.eco_zero_label_text_size_month));
            } else {
                this.paint.setTextSize(getResources().getDimension(R.dimen.eco_time_label_text_size_month));
            }
        }

        // The baseline is taken from four thirds of the value view's height: a height of 90 passes
        // 90 + 30 = 120.
        int y = HemsUtils.measureTextOffset(getContext(), this.paint, this.valueDrawView.getHeight() + (this.valueDrawView.getHeight() / 3), this.showMode == 0);

        for (String s : ss) {
            c.drawText(s, x, y, this.paint);

            // In day mode (showMode 1) the size changes after the first line is drawn, so the
            // first line uses the week size and the following advance and lines use the smaller
            // sub size.
            if (this.showMode == 1) {
                this.paint.setTextSize(getResources().getDimension(R.dimen.eco_time_label_text_size_week_sub));
            }

            // Steps down by the current text size for each following line.
            y += this.paint.getTextSize();
        }
    }

    /**
     * Picks the scale for the mode from the largest series maximum; month mode also includes both
     * last-year maxima. The map gives LINE_COUNT, DIVISIONS and MAX_VALUE to the axis and graph
     * setup.
     */
    private HashMap<HemsUtils.ScaleParam, Double> getPowerGraphInfo() {
        if (this.showMode == 0) {
            GraphSet.PowerRange range = this.revenueData.hourRange;
            return HemsUtils.scaleForPowerHour(Math.max(range.maxValue, range.maxSecondValue));
        } else if (this.showMode == 1) {
            GraphSet.PowerRange range = this.revenueData.dayRange;
            return HemsUtils.scaleForPowerDay(Math.max(range.maxValue, range.maxSecondValue));
        } else {
            GraphSet.PowerRange range = this.revenueData.monthRange;
            return HemsUtils.scaleForPowerMonth(Math.max(range.maxValue, Math.max(range.maxLastYearValue, Math.max(range.maxSecondValue, range.maxSecondLastYearValue))));
        }
    }

    @Override
    public void onResult(Object bound, int type) {
        // Type 0 redraws the graph; every other type is handled by the base class.
        if (type == 0) {
            refreshGraph();
        } else {
            super.onResult(bound, type);
        }
    }

    @Override
    public void bindData() {
        // The base binding runs first, then the graph is rebuilt from the current account.
        super.bindData();
        refreshGraph();
    }

    /**
     * Fills the panel for column index, or clears every text to the "none" unit when index is
     * negative or there is no account. Series 1 gives the date and the bounds check, series 0
     * gives the unit text, and series 2, when present, expands the panel.
     */
    protected void showDetail(int index) {
        String none = getContext().getString(R.string.unit_none);
        ArrayList secondSeries;

        if (index >= 0 && this.account != null) {
            ArrayList firstSeries = getPowerValues(0);
            secondSeries = getPowerValues(1);
            ArrayList thirdSeries = getPowerValues(2);

            EcoRevenueAccount.PowerGenerationValue firstValue = null;
            EcoRevenueAccount.PowerGenerationValue secondValue = null;

            if (secondSeries != null && secondSeries.size() > index) {
                secondValue = (EcoRevenueAccount.PowerGenerationValue) secondSeries.get(index);
            } else {
                showDetail(-1);
            }

            // Covers both a series 1 that is missing or too short and a null entry in it; the
            // panel is cleared and nothing below runs.
            if (secondValue == null) {
                showDetail(-1);
                return;
            }

            this.viewModel.setIndex(this.showMode);
            double max;

            if (this.showMode == 0) {
                this.viewModel.setValueText(DateUtils.formatTime(secondValue.mDate));
                this.viewModel.setHeadline(DateUtils.formatDateWithUnits(getContext(), secondValue.mDate));
                // The limit passed to formatDecimalClamp for every figure below: 999.9 for hour
                // and day, 9999.9 for month.
                max = 999.9;
            } else if (this.showMode == 1) {
                this.viewModel.setSubtitle(HemsUtils.weekdayNameOf(getContext(), secondValue.mDate) + getContext().getString(R.string.series_unit_day));
                this.viewModel.setHeadline(DateUtils.formatDateWithUnits(getContext(), secondValue.mDate));
                max = 999.9;
            } else {
                this.viewModel.setHeadline(DateUtils.formatSlashYearMonthShort(secondValue.mDate));
                max = 9999.9;
            }

            if (firstSeries != null) {
                // index was only checked against series 1, so series 0 must hold at least as many
                // entries.
                firstValue = (EcoRevenueAccount.PowerGenerationValue) firstSeries.get(index);
                this.viewModel.setUnitText(HemsUtils.formatDecimalClamp(getContext(), firstValue.mProduction, max));
                // The captions are set only when a last-year entry exists; otherwise they keep
                // whatever text they had.
                if (firstValue.lastYearValue != null) {
                    this.viewModel.setCaptionA(DateUtils.formatSlashYearMonthShort(firstValue.lastYearValue.mDate));
                    this.viewModel.setCaptionB(HemsUtils.formatDecimalClamp(getContext(), firstValue.lastYearValue.mProduction, max));
                }
            } else {
                this.viewModel.setUnitText(none);
            }

            this.viewModel.setSecondDetail(HemsUtils.formatDecimalClamp(getContext(), secondValue.mProduction, max));

            // The panel expands only when series 2 has a non-null entry at index; then its value
            // fills the fourth detail.
            if (thirdSeries != null && index < thirdSeries.size()) {
                EcoRevenueAccount.PowerGenerationValue thirdValue = (EcoRevenueAccount.PowerGenerationValue) thirdSeries.get(index);
                if (thirdValue != null) {
                    this.viewModel.setFourthDetail(HemsUtils.formatDecimalClamp(getContext(), thirdValue.mProduction, max));
                    this.viewModel.setExpanded(true);
                } else {
                    this.viewModel.setExpanded(false);
                }
            } else {
                this.viewModel.setExpanded(false);
            }

            return;
        }

        // The clearing path leaves the subtitle and the expanded state as they were.
        this.viewModel.setValueText(none);
        this.viewModel.setHeadline(none);
        this.viewModel.setUnitText(none);
        this.viewModel.setCaptionA(none);
        this.viewModel.setCaptionB(none);
        this.viewModel.setFirstDetail(none);
        this.viewModel.setSecondDetail(none);
        this.viewModel.setThirdDetail(none);
        this.viewModel.setFourthDetail(none);
    }

    /**
     * Draws the time axis in the view that received a LabelTag from onColumnLinesDrawn, in three
     * passes: each data column's own date string from tag.index to the end of series 1, then
     * generated labels to the right of the data, then generated labels to the left of the start.
     */
    protected void drawColumnLabels(CustomDrawView view, Canvas canvas) {
        if (view != null && canvas != null) {
            LabelTag tag = (LabelTag) view.getTag();

            if (tag == null) {
                return;
            }

            long x = tag.startX;
            int index = tag.index;
            int count = tag.drawCount;

            if (this.valueDrawView != null && this.account != null && this.columnGraph != null) {
                // With no data interval or no columns drawn there is nothing to place.
                if (this.columnGraph.getDataInterval() == 0) {
                    return;
                }
                if (count == 0) {
                    return;
                }

                double[] values = getEcoRevenueData();
                ArrayList powerValues = getPowerValues(1);
                if (values == null || powerValues == null) {
                    return;
                }

                // values is only used for this bounds check; the label text comes from series 1.
                if (values.length <= index) {
                    return;
                }

                try {
                    // Clears the background once per graph draw, as flagged by onBeforeDraw.
                    if (this.clearBackground) {
                        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.WhiteBaseColor));
                        this.clearBackground = false;
                    }

                    // Pixel distance between neighbouring column centres: depth 20 and margin 4
                    // give 20 + 8 = 28.
                    int interval = (this.columnGraph.getDataDepth() + (this.columnGraph.getDataMargin() * 2));
                    int i = 0;

                    this.paint.setTextAlign(Paint.Align.CENTER);
                    this.paint.setColor(ContextCompat.getColor(getContext(), R.color.eco_graph_zero_line));

                    // tag.index can be negative; those slots get no label, but x still advances so
                    // later labels stay in line with their columns.
                    for (i = index, x = tag.startX; i < powerValues.size(); i++, x += interval) {
                        if (i >= 0) {
                            drawLabel(canvas, x, ((EcoRevenueAccount.PowerGenerationValue) powerValues.get(i)).mDateString);
                        }
                    }

                    HemsUtils.TimeUnit u = HemsUtils.TimeUnit.HOUR;
                    if (this.showMode == 2) {
                        u = HemsUtils.TimeUnit.MONTH;
                    } else if (this.showMode == 1) {
                        u = HemsUtils.TimeUnit.DAY;
                    }

                    // After the loop x is one interval past the last data label, so these labels
                    // carry on to the right, counted from the last entry's date.
                    String[] labels = HemsUtils.buildTimeAxisLabels(getContext(), false,
                            powerValues.size() - this.columnGraph.getFitIndex(),
                            this.columnGraph.getDataInterval(),
                            (this.columnGraph.getDataDepth() + (this.columnGraph.getDataMargin() * 2)), x, u,
                            ((EcoRevenueAccount.PowerGenerationValue) powerValues.get(powerValues.size() - 1)).mDate,
                            this.valueDrawView.getWidth());

                    for (String label : labels) {
                        drawLabel(canvas, x, label);
                        x += interval;
                    }

                    // Starts one interval left of the first column and steps backwards, building
                    // fit index + 1 labels from the first entry's date.
                    x = tag.startX - interval;
                    labels = HemsUtils.buildTimeAxisLabels(getContext(), true, this.columnGraph.getFitIndex() + 1,
                            this.columnGraph.getDataInterval(),
                            (this.columnGraph.getDataDepth() + (this.columnGraph.getDataMargin() * 2)), x, u, ((EcoRevenueAccount.PowerGenerationValue) powerValues.get(0)).mDate, 0);

                    for (String label : labels) {
                        drawLabel(canvas, x, label);
                        x -= interval;
                    }

                } catch (Exception e) {
                    // Any drawing failure is printed and the remaining labels of this pass are
                    // skipped.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Draws the value labels in the view that received a ColumnTag from onRowLinesDrawn; its
     * startX and endX are used here as the bottom and top y. Labels are drawn from the bottom
     * upwards, one per division line.
     */
    protected void drawValueAxis(CustomDrawView view, Canvas canvas) {
        if (view != null && canvas != null && this.paint != null) {
            ColumnTag baseRect = (ColumnTag) view.getTag();

            if (baseRect == null) return;

            long y = baseRect.startX;
            long maxY = baseRect.endX;
            int i = 0;

            HashMap<HemsUtils.ScaleParam, Double> map;
            int divisionCount;
            double value;

            map = getPowerGraphInfo();
            // Line count and division value come from the same scale map that configured the
            // graph, so labels match its lines.
            divisionCount = map.get(HemsUtils.ScaleParam.LINE_COUNT).intValue();
            value = map.get(HemsUtils.ScaleParam.DIVISIONS).doubleValue();

            if (divisionCount > 0) {
                int divisionStep = 0;
                int margin = 0;
                String divisionText = "";
                Paint.FontMetrics fontMetrics;

                if (divisionCount > 1) {
                    // Splits the span evenly: a span of 300 px with 4 divisions gives 75 px. With
                    // a single division the step stays 0 and its label sits at the starting y.
                    divisionStep = (int) (Math.abs(y - maxY) / divisionCount);
                }

                this.paint.setTextAlign(Paint.Align.LEFT);
                this.paint.setTextSize(getResources().getDimension(R.dimen.eco_value_text_size));
                fontMetrics = this.paint.getFontMetrics();
                // Half of ascent plus descent centres the text on its line: ascent -30 and descent
                // 8 give 11.
                margin = Math.abs((int) ((fontMetrics.ascent + fontMetrics.descent) / 2.0f));

                float labelX = getResources().getDimension(R.dimen.eco_value_drawer_margin);
                for (i = 0; i <= divisionCount; i++) {
                    // The zero line gets no label. Line i shows i times the division value, so
                    // 0.5 gives 0.5, 1.0, 1.5.
                    if (i != 0) {
                        divisionText = HemsUtils.formatFixedDecimals(getContext(), i * value, value < 1.0);

                        // Each label is drawn twice at the same point, first with the paint set by
                        // applyDefaultPaint(true), then with the false variant in black over it.
                        HemsUtils.applyDefaultPaint(getContext(), paint, true);
                        canvas.drawText(divisionText, labelX, y + margin, this.paint);

                        HemsUtils.applyDefaultPaint(getContext(), paint, false);
                        this.paint.setColor(ContextCompat.getColor(getContext(), R.color.BlackBaseColor));
                        canvas.drawText(divisionText, labelX, y + margin, this.paint);
                    }

                    // Canvas y grows downwards, so subtracting moves up to the next line.
                    y -= divisionStep;
                }
            }
        }
    }

    /**
     * Returns the value list of series type for the current mode, or null when there is no account
     * or the mode has no such series.
     */
    protected ArrayList getPowerValues(int type) {
        if (this.account == null) {
            return null;
        } else if (this.showMode == 0) {
            if (type >= this.account.mHourPowerGenerations.size()) {
                return null;
            } else {
                return this.account.mHourPowerGenerations.get(type).mPowerGenerationValues;
            }
        } else if (this.showMode == 1) {
            if (type >= this.account.mDayPowerGenerations.size()) {
                return null;
            } else {
                return this.account.mDayPowerGenerations.get(type).mPowerGenerationValues;
            }
        } else if (type >= this.account.mMonthPowerGenerations.size()) {
            return null;
        } else {
            return this.account.mMonthPowerGenerations.get(type).mPowerGenerationValues;
        }
    }

    protected void initPaint() {
        this.paint.setAntiAlias(true);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // Screen id read by the base class.
        this.screenId = "DISP_1110";
    }

    /**
     * Replaces the panel's content with the month layout for any mode other than 0 and 1, or the
     * default layout otherwise, and binds a new EcoDetailItem, so texts set on the old one are
     * lost.
     */
    public void inflateLayout(int mode) {
        // Callers pass the new mode before storing it, so this compares against the mode still
        // shown.
        if (this.initialized && this.showMode == mode) {
            return;
        }

        ViewGroup container = findViewById(R.id.detail_container);
        Context context = container.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        container.removeAllViews();

        if (mode != 0 && mode != 1) {
            DetailBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.eco_revenue_info_area_month_layout, container, true);
            this.viewModel = new EcoDetailItem();
            binding.setViewModel(viewModel);
        } else {
            EcoRevenueInfoAreaDefaultLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.eco_revenue_info_area_default_layout, container, true);
            this.viewModel = new EcoDetailItem();
            binding.setDetail(viewModel);
        }

        this.initialized = true;
    }

    /**
     * Rebuilds the graph for the current mode. It gives up and clears the panel until the account,
     * graph and a laid-out anchor all exist.
     */
    protected void refreshGraph() {
        if (this.account == null || this.columnGraph == null || this.anchorView == null || this.anchorView.getWidth() == 0) {
            showDetail(-1);
            return;
        }

        if (this.revenueData == null) {
            this.revenueData = GraphDataProcessor.buildRevenueGraph(getContext(), this.account);

            if (this.revenueData == null) {
                showDetail(-1);
                return;
            }
        }

        // Clears the selection so the next scroll end always updates the panel.
        this.selectedIndex = -1;

        int padding = 2;
        // Holds the column width in pixels; month mode replaces it with the wider month width for
        // the final scroll.
        int itemCount = (int) getResources().getDimension(R.dimen.eco_column_width);
        int marginedWidth = 0;
        int offset = 0;

        HashMap<HemsUtils.ScaleParam, Double> recordularMark = getPowerGraphInfo();

        if (this.showMode == 0) {
            this.columnGraph.setData(this.revenueData.hourRange.values);
            this.columnGraph.setData(this.revenueData.hourRange.secondValues, null);
            this.columnGraph.configure(0.0, recordularMark.get(HemsUtils.ScaleParam.MAX_VALUE).doubleValue(), recordularMark.get(HemsUtils.ScaleParam.DIVISIONS).doubleValue(), 6, (int) getResources().getDimension(R.dimen.eco_column_width), 2, -95, 0, 0);
            // Only hour mode sets a value field, from the graph height minus a margin.
            this.columnGraph.setValueField(this.columnGraph.getHeight() - ((int) getResources().getDimension(R.dimen.eco_hour_value_margin)));

            this.columnGraph.setFitIndex(this.revenueData.hourLabelIndex);

            if (this.account.mHourPowerGenerations.size() >= 2) {
                // Names of series 1 and 2, truncated, label the first and third details; each is
                // set only when that series exists.
                this.viewModel.setFirstDetail(HemsUtils.truncateSixChars(this.account.mHourPowerGenerations.get(1).mName));
            }

            if (this.account.mHourPowerGenerations.size() >= 3) {
                this.viewModel.setThirdDetail(HemsUtils.truncateSixChars(this.account.mHourPowerGenerations.get(2).mName));
            }

            if (this.iconView != null) {
                this.iconView.setImageResource(R.drawable.ic_eco_summer_copy_2);
                this.iconView.setVisibility(View.VISIBLE);
            }

            // Index of the newest primary value, shown first; without values it falls back to 0.
            offset = (this.revenueData.hourRange.values == null ? 0 : this.revenueData.hourRange.values.length - 1);
            padding = 2;
        } else if (this.showMode == 1) {
            this.columnGraph.setData(this.revenueData.dayRange.values);
            this.columnGraph.setData(this.revenueData.dayRange.secondValues, null);
            this.columnGraph.configure(0.0, recordularMark.get(HemsUtils.ScaleParam.MAX_VALUE).doubleValue(), recordularMark.get(HemsUtils.ScaleParam.DIVISIONS).doubleValue(), 7, (int) getResources().getDimension(R.dimen.eco_column_width), 2, -95, 0, 0);
            this.columnGraph.setFitIndex(this.revenueData.dayLabelIndex);

            if (this.account.mDayPowerGenerations.size() >= 2) {
                this.viewModel.setFirstDetail(HemsUtils.truncateSixChars(this.account.mDayPowerGenerations.get(1).mName));
            }

            if (this.account.mDayPowerGenerations.size() >= 3) {
                this.viewModel.setThirdDetail(HemsUtils.truncateSixChars(this.account.mDayPowerGenerations.get(2).mName));
            }

            if (this.iconView != null) {
                this.iconView.setVisibility(View.INVISIBLE);
            }

            offset = (this.revenueData.dayRange.values == null ? 0 : this.revenueData.dayRange.values.length - 1);
            padding = 2;
        } else if (this.showMode == 2) {
            // Month mode pairs this year's values with last year's, in both series, and draws side
            // columns with wider columns and padding.
            this.columnGraph.setDataPair(this.revenueData.monthRange.values, this.revenueData.monthRange.lastYearValues);
            this.columnGraph.configure(0.0, recordularMark.get(HemsUtils.ScaleParam.MAX_VALUE).doubleValue(), recordularMark.get(HemsUtils.ScaleParam.DIVISIONS).doubleValue(), 3, (int) getResources().getDimension(R.dimen.eco_month_column_width), 5, -95, 0, 0);
            this.columnGraph.setHasSide(true);
            this.columnGraph.setData(this.revenueData.monthRange.secondValues, this.revenueData.monthRange.secondLastYearValues);

            this.columnGraph.setFitIndex(this.revenueData.monthLabelIndex);

            if (this.account.mMonthPowerGenerations.size() >= 2) {
                this.viewModel.setFirstDetail(HemsUtils.truncateSixChars(this.account.mMonthPowerGenerations.get(1).mName));
            }

            if (this.account.mMonthPowerGenerations.size() >= 3) {
                this.viewModel.setThirdDetail(HemsUtils.truncateSixChars(this.account.mMonthPowerGenerations.get(2).mName));
            }

            if (this.iconView != null) {
                this.iconView.setImageResource(R.drawable.ic_eco_summer_1_2);
                this.iconView.setVisibility(View.VISIBLE);
            }

            offset = (this.revenueData.monthRange.values != null ? this.revenueData.monthRange.values.length - 1 : 0);
            itemCount = (int) getResources().getDimension(R.dimen.eco_month_column_width);
            padding = 5;
        }

        int location[] = new int[2];
        this.anchorView.getLocationInWindow(location);

        // Distance from the anchor's centre to the right edge: width 1080, anchor at x 500 with
        // width 80 gives 1080 - 500 - 40 = 540. Both ends of the graph get this margin.
        marginedWidth = getWidth() - location[0] - (this.anchorView.getWidth() / 2);
        this.columnGraph.setFirstMargin(marginedWidth);
        this.columnGraph.setLastMargin(this.columnGraph.getFirstMargin());
        // Scrolls to the far end minus half a column and the padding: width 40 and padding 2 stop
        // 22 px short.
        this.columnGraph.scrollTo(this.columnGraph.getMaxWidth() - this.columnGraph.getWidth() - ((itemCount / 2) + padding));

        showDetail(offset);
    }

    /**
     * Clearing revenueData makes refreshGraph build the graph data for the new account;
     * inflateLayout runs before showMode is stored so it can tell whether the mode changed.
     */
    public void setData(EcoRevenueAccount data, int show) {
        this.account = data;
        this.revenueData = null;
        inflateLayout(show);
        this.showMode = show;
        refreshGraph();
    }

    /**
     * Hands the graph's left and right margins, cut to int, to the axis view through the shared
     * tag and asks it to redraw.
     */
    @Override
    public void onRowLinesDrawn(BaseColumnGraph g, Canvas canvas, long leftVisionMargin, long rightVisionMargin, int index) {
        if (this.columnDrawView != null) {
            this.columnTag.startX = (int) leftVisionMargin;
            this.columnTag.endX = (int) rightVisionMargin;
            this.columnTag.index = index;
            this.columnDrawView.setTag(this.columnTag);
            this.columnDrawView.invalidate();
        }
    }

    @Override
    public void onBeforeDraw(BaseColumnGraph g, Canvas canvas) {
        this.clearBackground = true;
    }

    @Override
    public void onIntervalMarksDrawn(BaseColumnGraph g, Canvas canvas, long first, long last, int interval, int margin) {
    }

    /**
     * Snaps the graph to the column under the view's centre. The offset runs from the current
     * scroll to that column's centre: interval 28, index 10, scroll 250 and width 400 give 280 -
     * 450 + 14 = -156.
     */
    @Override
    public void onScrollEnd(BaseColumnGraph g, long maxWidth, long scrollWidth) {
        int interval = g.getDataDepth() + (g.getDataMargin() * 2);
        int index = g.findDataIndex(g.getCurrentPoint() + (getWidth() / 2));

        g.setCurrentPositionByOffset(interval * index - (scrollWidth + getWidth() / 2) + (interval / 2));

        // The panel is redrawn only when the settled column changed.
        if (this.selectedIndex != index) {
            this.selectedIndex = index;
            showDetail(this.selectedIndex);
        }
    }

    @Override
    public void onIntervalLabelsDrawn(BaseColumnGraph g, Canvas canvas, long first, long last, int interval, int margin) {
    }

    /**
     * Primary values for the mode, falling back to series 1 values when there are none; null
     * without graph data or a range.
     */
    protected double[] getEcoRevenueData() {
        if (this.revenueData == null) return null;
        if (this.showMode == 0) {
            return this.revenueData.hourRange == null ? null : (this.revenueData.hourRange.values != null ? this.revenueData.hourRange.values : this.revenueData.hourRange.secondValues);
        } else if (this.showMode == 1) {
            return this.revenueData.dayRange == null ? null : (this.revenueData.dayRange.values != null ? this.revenueData.dayRange.values : this.revenueData.dayRange.secondValues);
        } else {
            return this.revenueData.monthRange == null ? null : (this.revenueData.monthRange.values != null ? this.revenueData.monthRange.values : this.revenueData.monthRange.secondValues);
        }
    }

    @Override
    public void onAfterDraw(BaseColumnGraph g, Canvas canvas) {
    }

    @Override
    public void onTouchStart(BaseColumnGraph g, long maxWidth, long scrollWidth) {
    }

    /**
     * Updates the panel while scrolling; resetting selectedIndex to -1 makes every later step and
     * the scroll end redraw it.
     */
    @Override
    public void onScrolling(BaseColumnGraph g, long maxWidth, long scrollWidth) {
        int index = g.findDataIndex(g.getCurrentPoint() + (getWidth() / 2));

        if (this.selectedIndex != index) {
            this.selectedIndex = -1;
            showDetail(index);
        }
    }

    @Override
    public void onColumnLinesDrawn(BaseColumnGraph g, Canvas canvas, long startColumnMargin, long endColumnMargin, int index, int drawCount) {
        if (this.valueDrawView != null) {
            // A new tag per callback, unlike the shared ColumnTag.
            LabelTag labelTag = new LabelTag();

            labelTag.startX = startColumnMargin;
            labelTag.endX = endColumnMargin;
            labelTag.index = index;
            labelTag.drawCount = drawCount;

            this.valueDrawView.setTag(labelTag);
            this.valueDrawView.invalidate();
        }
    }

    @Override
    public void onFitLabelsDrawn(BaseColumnGraph g, Canvas canvas, long first, long last, int index, int margin) {
    }

    /**
     * Looks up the views and wires the graph's scroll and draw callbacks to this layout. The
     * spinner must exist in the layout, since it is used without a null check.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        this.columnGraph = (WUpColumnGraph) findViewById(R.id.column_graph);

        if (this.columnGraph != null) {
            this.columnGraph.setScrollListener(this);
            this.columnGraph.setDrawListener(this);
            this.columnGraph.setColors(ContextCompat.getColor(getContext(), R.color.EcoCurrentGraphicColor), ContextCompat.getColor(getContext(), R.color.EcoCurrentGraphicColor), ContextCompat.getColor(getContext(), R.color.EcoCurrentGraphicPastColor), ContextCompat.getColor(getContext(), R.color.EcoFluctuateGraphicColor), ContextCompat.getColor(getContext(), R.color.EcoFluctuateGraphicColor));
            this.columnGraph.setColors(ContextCompat.getColor(getContext(), R.color.EcoCurrentGraphicPastSpecialColor), ContextCompat.getColor(getContext(), R.color.EcoCurrentGraphicPastSpecialColor));
        }

        this.columnDrawView = (CustomDrawView) findViewById(R.id.column_graph_value_drawer);

        if (this.columnDrawView != null) {
            this.columnDrawView.setListener(this);
        }

        this.valueDrawView = (CustomDrawView) findViewById(R.id.column_graph_drawer);
        this.anchorView = findViewById(R.id.size_fitter_anchor);

        this.spinner = (Spinner) findViewById(R.id.ec_month_spinner);
        this.iconView = findViewById(R.id.column_graph_icon);

        ArrayList<String> spinnerList = new ArrayList<String>();
        // The spinner's entries come from a string array; onItemSelected maps them back to modes
        // by text.
        Collections.addAll(spinnerList, getResources().getStringArray(R.array.eco_revenue));

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getContext(), R.layout.spinner_layout, spinnerList);
        this.spinner.setAdapter(spinnerArrayAdapter);
        this.spinner.setOnItemSelectedListener(this);
        if (this.valueDrawView != null) {
            this.valueDrawView.setListener(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (this.columnGraph != null && this.anchorView != null) {
            // When the base class's enabled flag is set, it is cleared and this view is handed
            // once to WorkerThread.runOnMainThread; later layouts do nothing until the flag is set
            // again.
            if (enabled) {
                this.enabled = false;
                WorkerThread.runOnMainThread(this, null, 0, 0L, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Compares the chosen text, ignoring case, with the day, hour and year-month strings, giving
     * modes 1, 0 and 2; any other text changes nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String day = getResources().getString(R.string.eco_day);
        String hour = getResources().getString(R.string.eco_hour);
        String year = getResources().getString(R.string.eco_ym);

        String item = (String) parent.getItemAtPosition(position);

        if (day.equalsIgnoreCase(item)) {
            setShowData(1);
        } else if (hour.equalsIgnoreCase(item)) {
            setShowData(0);
        } else if (year.equalsIgnoreCase(item)) {
            setShowData(2);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Both helper views share this callback, so it dispatches on which view is drawing.
     */
    @Override
    public void draw(CustomDrawView v, Canvas canvas) {
        if (v == this.columnDrawView) {
            drawValueAxis(v, canvas);
        } else if (v == this.valueDrawView) {
            drawColumnLabels(v, canvas);
        }
    }

    @Override
    public void onScrollPositionChanged(BaseColumnGraph g, long maxWidth, long scrollWidth) {
    }

    /**
     * Like setData but keeps the account and cached graph data, since the data holds all three
     * ranges.
     */
    public void setShowData(int mode) {
        inflateLayout(mode);
        this.showMode = mode;
        refreshGraph();
    }

    /**
     * Geometry handed from onRowLinesDrawn to drawValueAxis.
     */
    class ColumnTag {
        public int startX = 0;
        public int endX = 0;
        public int index = 0;

        ColumnTag() {
        }
    }

    /**
     * Column positions, first index and count handed from onColumnLinesDrawn to drawColumnLabels.
     */
    class LabelTag {
        public long startX = 0;
        public long endX = 0;
        public int index = 0;
        public int drawCount = 0;

        LabelTag() {
        }
    }

}
