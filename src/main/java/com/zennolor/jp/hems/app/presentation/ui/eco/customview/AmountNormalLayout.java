/*
 * Turns EcoAmountData into a scrolling column graph and a detail area for the column under the
 * anchor. setData stores the data and drops the built GraphSet; updateGraph rebuilds it lazily,
 * configures the graph for the display mode, sets margins from the anchor's window position,
 * scrolls to the newest column and shows that column's entry. Scroll callbacks map the layout's
 * horizontal centre to a column index and refresh the detail area, and at scroll end they snap
 * that column to the centre. Each graph draw records where its columns start, so the date axis
 * view, redrawn at that point, lines its labels up with them.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoAmountData;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CircleGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.eco.graph.GraphDataProcessor;
import app.eco.graph.GraphSet;
import app.eco.graph2.BarChartItem;
import app.eco.graph2.EcoGraphView;
import app.util.DateUtils;
import app.util2.HemsUtils;
import app.util2.WorkerThread;
import dialog.AlertDialogHelper;

/***
 * 電気使用量一覧（自家発電なし）の表示
 * <p>
 * Hour, day and month amounts as a scrolling column graph (hour mode adds the power line), and
 * below it the entry under the anchor: its date, charge and use, and with per-circuit measuring
 * the charge split by circuit as a donut.
 */
public class AmountNormalLayout extends BaseApiLayout
        implements BaseColumnGraph.DrawListener, BaseColumnGraph.ScrollListener, CustomDrawView.DrawListener,
        AdapterView.OnItemSelectedListener, BaseApiLayout.BaseLayoutListener {

    /**
     * At most this many circuits get their own item; the rest are summed into the last one.
     */
    private static final int ITEM_COUNT = 3;

    /**
     * Time the donut takes to draw itself in.
     */
    private static final int DONUT_ANIMATION_MSEC = 10;

    protected EcoAmountData amountData = null;          //電気使用量データ
    protected GraphSet graphData = null;                //グラフデータ
    protected BaseColumnGraph graph = null;             //グラフ
    protected CustomDrawView scaleView = null;          //縦軸
    protected CustomDrawView dateView = null;           //日付軸
    protected View anchorView = null;                   //位置基準ビュー
    protected Spinner spinner = null;                   //表示切替
    protected EcoGraphView infoView = null;             //情報エリア
    protected int displayMode = 0;                      //表示モード (0:時間 1:日 2:月)
    protected boolean measurementUnit = false;          //回路ごとの計測あり
    /**
     * -1 means no settled column. updateGraph and onScrollEnd set a real index, and onScrolling
     * clears it again.
     */
    protected int currentIndex = -1;                    //カレントインデックス
    /**
     * onColumnLinesDrawn writes these three on every graph draw, and draw() reads them for the
     * date axis: the x where the first drawn column starts, that column's data index, and the span
     * the graph reports.
     */
    protected long columnStart = 0;
    protected int columnIndex = 0;
    protected int columnSpan = 0;
    /**
     * Both axis views share this paint. draw() resets its colour and size each time.
     */
    protected Paint paint = new Paint();
    protected AlertDialogHelper popup = null;           //内訳ダイアログ

    public AmountNormalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        // Text is drawn centred on the x it is given, and both axes rely on this.
        paint.setTextAlign(Paint.Align.CENTER);
        screenId = "DISP_1210";
    }

    /**
     * 計測単位の設定。true (回路ごとの計測) では料金の内訳を円グラフで、false では合計だけを表示する。
     * Must be called before the layout is attached, since it picks the info area.
     */
    public void setMeasurementUnit(boolean measurementUnit) {
        this.measurementUnit = measurementUnit;
        // Rebuilding removes the old info views from the container, so no entry is shown until
        // showInfo runs again.
        createInfoView();
    }

    /***
     * 表示データ設定
     */
    public void setData(EcoAmountData data, int mode) {
        amountData = data;
        // graphData is dropped so that updateGraph builds it again from the new data; keeping it
        // would draw the old ranges.
        graphData = null;
        displayMode = mode;
        updateGraph();
    }

    /***
     * 表示モードの切替
     */
    public void setShowData(int mode) {
        // Only the mode changes. The built GraphSet holds the hour, day and month ranges, so
        // updateGraph just picks a different one and nothing is rebuilt.
        displayMode = mode;
        updateGraph();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        graph = (BaseColumnGraph) findViewById(R.id.amount_graph);
        graph.setDrawListener(this);
        graph.setScrollListener(this);
        scaleView = (CustomDrawView) findViewById(R.id.amount_scale_view);
        scaleView.setListener(this);
        dateView = (CustomDrawView) findViewById(R.id.amount_date_view);
        dateView.setListener(this);
        anchorView = findViewById(R.id.amount_anchor_view);

        spinner = (Spinner) findViewById(R.id.amount_mode_spinner);
        List<String> items = new ArrayList<String>();
        // The spinner labels come from R.array.TimeZone, and onItemSelected maps them back to
        // modes by text.
        Collections.addAll(items, getResources().getStringArray(R.array.TimeZone));
        spinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.support_simple_spinner_dropdown_item, items));
        spinner.setOnItemSelectedListener(this);
        // The info area is also built here, because setMeasurementUnit may run before inflation
        // finishes and would then find no container.
        createInfoView();
    }

    private void createInfoView() {
        ViewGroup container = (ViewGroup) findViewById(R.id.amount_info_container);
        if (container == null) {
            return;
        }
        container.removeAllViews();
        infoView = new EcoGraphView(measurementUnit ? EcoGraphView.GraphMode.Default : EcoGraphView.GraphMode.NoCircuit,
                getContext(), container);
        infoView.setCircleWidth((int) getResources().getDimension(R.dimen.eco_column_width));
    }

    @Override
    public void onResult(Object result, int requestCode) {
        // Code 0 redraws the graph; any other code goes to the base class.
        if (requestCode == 0) {
            updateGraph();
        } else {
            super.onResult(result, requestCode);
        }
    }

    @Override
    public void bindData() {
        super.bindData();
        updateGraph();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This runs once per enable, because enabled is cleared before the handoff and later
        // layout passes return early.
        if (graph == null || anchorView == null || enabled == false) {
            return;
        }
        // The graph needs the anchor's measured position, so the first draw waits for a layout.
        enabled = false;
        WorkerThread.runOnMainThread(this, null, 0, 0, false);
    }

    /**
     * Callers check graphData first; it is not null-checked here.
     */
    private HashMap<HemsUtils.ScaleParam, Double> getGraphInfo() {
        if (displayMode == 0) {
            return HemsUtils.scaleForAmountHour(graphData.hourRange.maxValue);
        } else if (displayMode == 1) {
            return HemsUtils.scaleForAmountDay(graphData.dayRange.maxValue);
        }
        // The month scale takes the larger of this year's and last year's maxima, because both
        // bars are drawn as a pair, so the taller of the two sets the top of the scale.
        return HemsUtils.scaleForAmountMonth(Math.max(graphData.monthRange.maxValue, graphData.monthRange.maxLastYearValue));
    }

    private GraphSet.PowerRange getRange() {
        if (graphData == null) {
            return null;
        }
        // Any mode other than 0 or 1 falls to the month range. getDataInfo and getGraphInfo choose
        // the same way, so the graph's columns and the entry list line up index for index.
        return displayMode == 0 ? graphData.hourRange : (displayMode == 1 ? graphData.dayRange : graphData.monthRange);
    }

    protected ArrayList<EcoAmountData.AmountDataInfo> getDataInfo() {
        if (amountData == null) {
            return null;
        }
        return displayMode == 0 ? amountData.mHourData : (displayMode == 1 ? amountData.mDayData : amountData.mMonthData);
    }

    /***
     * グラフ更新
     */
    protected void updateGraph() {
        // An anchor width of 0 means there has been no layout yet, so the detail area shows no
        // data until a later call.
        if (amountData == null || graph == null || anchorView == null || anchorView.getWidth() == 0) {
            showInfo(-1);
            return;
        }
        if (graphData == null) {
            graphData = GraphDataProcessor.buildAmountGraph(getContext(), amountData);
        }
        GraphSet.PowerRange range = getRange();
        if (range == null || range.values == null) {
            showInfo(-1);
            return;
        }
        HashMap<HemsUtils.ScaleParam, Double> scale = getGraphInfo();
        int barWidth = (int) getResources().getDimension(displayMode == 2 ? R.dimen.Graph_Bar_2 : R.dimen.Graph_Bar_TimeRegion);
        int margin = displayMode == 2 ? 5 : 2;
        if (displayMode == 2) {
            graph.setDataPair(range.values, range.lastYearValues);
        } else {
            graph.setData(range.values);
        }
        // Only the hour range carries the power line (thirdValues, already on the amount axis).
        graph.setLineData(displayMode == 0 ? range.thirdValues : null);
        graph.setLineName(getContext().getString(R.string.eco_amount_line_use));
        graph.configure(0.0, scale.get(HemsUtils.ScaleParam.MAX_VALUE), scale.get(HemsUtils.ScaleParam.DIVISIONS),
                displayMode == 0 ? 6 : (displayMode == 1 ? 7 : 3), barWidth, margin, -85, 0, 0);
        if (displayMode == 2) {
            graph.setHasSide(true);
        }
        // The fit index is taken per mode from the GraphSet. draw() later counts the axis labels
        // before and after the data from it.
        graph.setFitIndex(displayMode == 0 ? graphData.hourLabelIndex : (displayMode == 1 ? graphData.dayLabelIndex : graphData.monthLabelIndex));

        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        // The first margin sets the anchor's centre, measured from the layout's right edge. For
        // example, a layout width of 1080 with the anchor at x 500 and width 80 gives 1080 - 500 -
        // 40 = 540. The same last margin lets the newest column reach that point too.
        graph.setFirstMargin(getWidth() - location[0] - (anchorView.getWidth() / 2));
        graph.setLastMargin(graph.getFirstMargin());
        // This scrolls so that the newest column sits under the anchor. For example, a max width
        // of 2000, a graph width of 800, a bar of 20 and a margin of 2 give 2000 - 800 - (10 + 2)
        // = 1188.
        graph.scrollTo(graph.getMaxWidth() - graph.getWidth() - (barWidth / 2 + margin));
        scaleView.invalidate();

        // After each rebuild the newest entry is selected, which matches the scroll position
        // above.
        currentIndex = range.values.length - 1;
        showInfo(currentIndex);
    }

    /***
     * 選択中データの表示。index が -1 または範囲外なら未取得の表示にする。
     */
    protected void showInfo(int index) {
        if (infoView == null) {
            return;
        }
        infoView.setMode(displayMode);
        String noData = getContext().getString(R.string.value_no_data);
        ArrayList<EcoAmountData.AmountDataInfo> list = getDataInfo();
        // A null entry in the list also counts as no data, not only a negative or out-of-range
        // index.
        if (index < 0 || list == null || index >= list.size() || list.get(index) == null) {
            infoView.setTitleText(noData);
            infoView.setValueText(noData);
            infoView.setUnitText(getContext().getString(R.string.unit_cost));
            infoView.setSummaryText(noData);
            infoView.clearItems();
            return;
        }
        EcoAmountData.AmountDataInfo info = list.get(index);
        // The same priceMax goes on to the circuit rows and the breakdown dialog, so every price
        // of one entry shares the cap.
        double priceMax = displayMode == 2 ? 999999.0 : 9999.0;
        double amountMax = displayMode == 2 ? 9999.9 : 999.9;
        String date;
        if (displayMode == 0) {
            date = DateUtils.formatDateWithUnits(getContext(), info.mDate) + " " + DateUtils.formatTime(info.mDate);
        } else if (displayMode == 1) {
            date = DateUtils.formatDateWithUnits(getContext(), info.mDate);
        } else {
            date = DateUtils.formatSlashYearMonthShort(info.mDate);
        }
        String amount = HemsUtils.formatDecimalClamp(getContext(), info.mConsumption, amountMax) + getContext().getString(R.string.eco_consumption_unit_label);
        infoView.setTitleText(date);
        infoView.setValueText(HemsUtils.formatCappedValue(getContext(), info.mConsumptionPrice, priceMax));
        infoView.setUnitText(getContext().getString(R.string.unit_cost));
        infoView.setSummaryText(amount);
        // Only month mode compares with last year. In the other modes the last-year fields show
        // the no-data text.
        EcoAmountData.AmountDataInfo lastYear = displayMode == 2 ? info.getLastYearInfo() : null;
        infoView.setAltValue(lastYear != null ? HemsUtils.formatDecimalClamp(getContext(), lastYear.mConsumption, amountMax) + getContext().getString(R.string.eco_consumption_unit_label) : noData);
        infoView.setSubLabel(lastYear != null ? HemsUtils.formatCappedValue(getContext(), lastYear.mConsumptionPrice, priceMax) : noData);
        showItemize(info, priceMax);
    }

    /***
     * 回路ごとの料金の内訳。大きい順に ITEM_COUNT 件まで、残りはその他にまとめる。
     */
    private void showItemize(EcoAmountData.AmountDataInfo info, double priceMax) {
        infoView.clearItems();
        if (!infoView.isDonutSupported() || info.mItemizes == null) {
            return;
        }
        ArrayList<EcoAmountData.AmountItemize> items = new ArrayList<>(info.mItemizes);
        // The copy is sorted largest first, so the first ITEM_COUNT rows are the biggest circuits
        // while the entry's own list keeps its order.
        Collections.sort(items, (a, b) -> Double.compare(b.mAmount, a.mAmount));
        ArrayList<CircleGraph.DataPoint> points = new ArrayList<>();
        double total = 0.0;
        double others = 0.0;
        for (int i = 0; i < items.size(); i++) {
            EcoAmountData.AmountItemize item = items.get(i);
            // Negative amounts count as zero in the row, the donut, the total and the others sum,
            // but the breakdown dialog still shows the raw amount.
            double amount = Math.max(item.mAmount, 0.0);
            total += amount;
            CircleGraph.DataPoint point = CircleGraph.createDataPoint();
            point.value = amount;
            point.color = item.mColor;
            points.add(point);
            // For example, with circuits of 50, 30, 20, 10 and 5, the rows show 50, 30 and 20, the
            // others row shows 15, and the donut still gets all five slices out of a total of 115.
            if (i < ITEM_COUNT) {
                infoView.setItemAt(i, keyDot(item.mColor),
                        HemsUtils.circuitDisplayName(getContext(), item.mName, getContext().getString(R.string.word_nosmart_meter_circuit)),
                        HemsUtils.formatCappedValue(getContext(), amount, priceMax));
            } else {
                others += amount;
            }
        }
        if (items.size() > ITEM_COUNT) {
            // The others row takes the colour of the fourth-largest circuit, and tapping it opens
            // the breakdown of every circuit.
            infoView.setButtonItem(keyDot(items.get(ITEM_COUNT).mColor),
                    getContext().getString(R.string.circuit_others), HemsUtils.formatCappedValue(getContext(), others, priceMax),
                    v -> showBreakdown(info, items, priceMax));
        }
        infoView.setDonutData(total, points);
        infoView.setDonutValue(DONUT_ANIMATION_MSEC);
    }

    /***
     * 行の凡例: その回路の円グラフの色の丸
     */
    private Drawable keyDot(int color) {
        // mutate() gives this dot its own drawable state, so tinting it does not recolour other
        // uses of the same resource.
        Drawable dot = ContextCompat.getDrawable(getContext(), R.drawable.eco_icon_use).mutate();
        dot.setTint(color);
        return dot;
    }

    /***
     * 内訳ボタン: 全回路の料金の一覧 (月表示は前年同月と並べる) をダイアログで表示
     */
    private void showBreakdown(EcoAmountData.AmountDataInfo info, ArrayList<EcoAmountData.AmountItemize> items, double priceMax) {
        Context c = getContext();
        EcoAmountData.AmountDataInfo lastYear = displayMode == 2 ? info.getLastYearInfo() : null;
        List<BarChartItem> list = new ArrayList<>();
        for (EcoAmountData.AmountItemize item : items) {
            BarChartItem row = new BarChartItem();
            row.setIndex(lastYear != null ? 2 : 0);
            row.setIconResId(R.drawable.eco_icon_use);
            row.setTitle(HemsUtils.circuitDisplayName(c, item.mName, c.getString(R.string.word_nosmart_meter_circuit)));
            row.setSecondLabel(c.getString(R.string.unit_cost));
            row.setFirstValue(HemsUtils.formatCappedValue(c, item.mAmount, priceMax));
            if (lastYear != null) {
                row.setStartDate(DateUtils.formatSlashYearMonthShort(info.mDate));
                row.setEndDate(DateUtils.formatSlashYearMonthShort(lastYear.mDate));
                String value = c.getString(R.string.value_no_data);
                // If several last-year circuits share the name, the last match wins. If none
                // matches, the no-data text stays.
                for (EcoAmountData.AmountItemize last : lastYear.mItemizes) {
                    if (last.mName.equals(item.mName)) {
                        value = HemsUtils.formatCappedValue(c, last.mAmount, priceMax);
                    }
                }
                row.setSecondValue(value);
            }
            list.add(row);
        }
        PlainListView content = new PlainListView(c);
        content.init(activity, list);
        // Any dialog already open is dismissed first, so only one breakdown dialog shows at a
        // time.
        if (popup != null) {
            popup.dismiss();
        }
        popup = new AlertDialogHelper();
        popup.setContent(activity, content);
        popup.show(c, 0.9F, 0.65F);
        content.setDialogTitleTextId(R.string.eco_itemize);
        // The list reports back to this layout, and its onNoticeClicked closes the dialog and
        // clears popup.
        content.setListener(this);
        content.bindData();
    }

    /***
     * 内訳ダイアログを閉じる
     */
    @Override
    public void onNoticeClicked(BaseApiLayout view) {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    // Spinner

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String value = (String) parent.getItemAtPosition(position);
        // Labels are matched ignoring case. A label that matches none of the three leaves the mode
        // unchanged.
        if (getContext().getString(R.string.past_24_hours).equalsIgnoreCase(value)) {
            setShowData(0);
        } else if (getContext().getString(R.string.past_7_days).equalsIgnoreCase(value)) {
            setShowData(1);
        } else if (getContext().getString(R.string.past_12_months).equalsIgnoreCase(value)) {
            setShowData(2);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    // BaseColumnGraph.ScrollListener

    @Override
    public void onTouchStart(BaseColumnGraph graph, long maxScroll, long currentPosition) {
    }

    @Override
    public void onScrolling(BaseColumnGraph graph, long maxScroll, long currentPosition) {
        // The column under the layout's horizontal centre is found from the graph's current point
        // plus half the layout width.
        int index = graph.findDataIndex(graph.getCurrentPoint() + (getWidth() / 2));
        if (currentIndex != index) {
            // Once the column changes, currentIndex stays -1, so every later scroll event redraws
            // the entry; only onScrollEnd records the settled index.
            currentIndex = -1;
            showInfo(index);
        }
    }

    @Override
    public void onScrollEnd(BaseColumnGraph graph, long maxScroll, long currentPosition) {
        int step = graph.getDataDepth() + (graph.getDataMargin() * 2);
        int index = graph.findDataIndex(graph.getCurrentPoint() + (getWidth() / 2));
        // This shifts the graph by the gap between the chosen column's centre and the layout's
        // centre. For example, a step of 24, index 10, position 100 and width 400 give 240 - 300 +
        // 12 = -48, a column centre of 252 against a view centre of 300.
        graph.setCurrentPositionByOffset((step * index) - (currentPosition + (getWidth() / 2)) + (step / 2));
        if (currentIndex != index) {
            currentIndex = index;
            showInfo(index);
        }
    }

    @Override
    public void onScrollPositionChanged(BaseColumnGraph graph, long maxScroll, long currentPosition) {
    }

    // BaseColumnGraph.DrawListener

    @Override
    public void onBeforeDraw(BaseColumnGraph graph, Canvas canvas) {
    }

    @Override
    public void onAfterDraw(BaseColumnGraph graph, Canvas canvas) {
    }

    @Override
    public void onRowLinesDrawn(BaseColumnGraph graph, Canvas canvas, long drawStart, long drawEnd, int rowCount) {
    }

    @Override
    public void onColumnLinesDrawn(BaseColumnGraph graph, Canvas canvas, long drawStart, long drawEnd, int drawIndex, int span) {
        // The date axis is a separate view, so redrawing it here keeps its labels aligned with the
        // columns while the graph scrolls.
        columnStart = drawStart;
        columnIndex = drawIndex;
        columnSpan = span;
        if (dateView != null) {
            dateView.invalidate();
        }
    }

    @Override
    public void onIntervalLabelsDrawn(BaseColumnGraph graph, Canvas canvas, long drawStart, long drawEnd, int drawIndex, int span) {
    }

    @Override
    public void onFitLabelsDrawn(BaseColumnGraph graph, Canvas canvas, long drawStart, long drawEnd, int drawIndex, int span) {
    }

    @Override
    public void onIntervalMarksDrawn(BaseColumnGraph graph, Canvas canvas, long drawStart, long drawEnd, int drawIndex, int span) {
    }

    // CustomDrawView.DrawListener

    /***
     * 縦軸の目盛りと日付軸のラベルを描く
     */
    @Override
    public void draw(CustomDrawView view, Canvas canvas) {
        if (graphData == null || getRange() == null) {
            return;
        }
        paint.setColor(ContextCompat.getColor(getContext(), R.color.common_graph_label_text));
        paint.setTextSize(getResources().getDimension(R.dimen.common_graph_axis_label_size));
        if (view == scaleView) {
            HashMap<HemsUtils.ScaleParam, Double> scale = getGraphInfo();
            double max = scale.get(HemsUtils.ScaleParam.MAX_VALUE);
            double step = scale.get(HemsUtils.ScaleParam.DIVISIONS);
            if (max <= 0 || step <= 0) {
                return;
            }
            int height = view.getHeight();
            // Labels run from 0 to max in steps of one division; for example, a max of 300 with a
            // step of 100 gives 0, 100, 200 and 300.
            for (double v = 0; v <= max; v += step) {
                // Centred on its line: the graph draws its lines within its value field, up from its foot.
                float y = (float) (height - (v / max) * graph.getRealValueField());
                // Adding a third of the text size lowers the digits toward their line, and the min
                // with height keeps the 0 label inside the view.
                canvas.drawText(HemsUtils.formatIntValue(getContext(), (int) v), view.getWidth() / 2f,
                        Math.min(height, y + paint.getTextSize() / 3), paint);
            }
        } else if (view == dateView) {
            ArrayList<EcoAmountData.AmountDataInfo> list = getDataInfo();
            if (list == null || list.isEmpty() || columnSpan == 0) {
                return;
            }
            long x = columnStart;
            // One column's width (bar and its margins); columnSpan counts the graph's lines.
            int step = graph.getDataDepth() + (graph.getDataMargin() * 2);
            // The walk starts at the first drawn column, advances one step per column, and stops
            // once x passes the right edge by a step. Only entries flagged mDateMajor get a label,
            // and only the label's first line is drawn.
            for (int i = columnIndex; i < list.size(); i++) {
                EcoAmountData.AmountDataInfo info = list.get(i);
                // Columns with a negative index are stepped over without a label.
                if (i >= 0 && info != null && info.mDateMajor && info.mDateString != null) {
                    canvas.drawText(info.mDateString.split("\n")[0], x, paint.getTextSize() * 1.5f, paint);
                }
                x += step;
                if (x > view.getWidth() + step) {
                    break;
                }
            }
            // The graph's lines go on past the newest entry and before the oldest: labelled from their ends, as the balance list does.
            HemsUtils.TimeUnit unit = displayMode == 0 ? HemsUtils.TimeUnit.HOUR : (displayMode == 1 ? HemsUtils.TimeUnit.DAY : HemsUtils.TimeUnit.MONTH);
            // x carries on from where the first loop stopped, so these labels follow the last
            // column the loop reached, counted from the newest entry's date.
            for (String label : HemsUtils.buildTimeAxisLabels(getContext(), false, list.size() - graph.getFitIndex(), graph.getDataInterval(), step, x, unit, list.get(list.size() - 1).mDate, view.getWidth())) {
                canvas.drawText(label.split("\n")[0], x, paint.getTextSize() * 1.5f, paint);
                x += step;
            }
            // This pass starts one column left of the first drawn column and walks leftward,
            // counting from the oldest entry's date.
            x = columnStart - step;
            for (String label : HemsUtils.buildTimeAxisLabels(getContext(), true, graph.getFitIndex() + 1, graph.getDataInterval(), step, x, unit, list.get(0).mDate, 0)) {
                canvas.drawText(label.split("\n")[0], x, paint.getTextSize() * 1.5f, paint);
                x -= step;
            }
        }
    }
}
