/*
 * A custom layout that charts consumption and price as a scrollable column graph in hour, day or
 * month mode, with a side summary of the column under the view centre. A spinner choice calls
 * setShowData, which first rebuilds the summary layout in switchMode and then calls refresh.
 * refresh builds the scaled GraphSet from the measured data on first use, configures the column
 * graph for the mode, scrolls to the newest column and shows it. The column graph's draw callbacks
 * copy positions into tag objects on the top and main draw views and invalidate them, and the draw
 * callback then renders the vertical scale and the x-axis labels from those tags. Scroll callbacks
 * map the view centre to a data index for showItem, and onLayout posts a request that returns
 * through onResult to run refresh.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import dialog.AlertDialogHelper;

import app.eco.graph2.EcoSummaryItem;

import app.eco.graph.GraphDataProcessor;
import app.eco.graph.GraphSet;

import app.util.DateUtils;

import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.NumberFormatter;
import app.util2.WorkerThread;

import app.databinding.InfoTextBinding;
import app.databinding.SummaryBindingBase;
import app.databinding.ViewModelTextBinding;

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
 * Acts as the listener for its own column graph, its draw views and the mode spinner, so every
 * callback below reads and writes the same fields.
 */
public class WaterGraphLayout extends BaseApiLayout implements BaseColumnGraph.DrawListener,
        BaseColumnGraph.ScrollListener, CustomDrawView.DrawListener,
        BaseApiLayout.BaseLayoutListener, AdapterView.OnItemSelectedListener {
    private static final String TAG = "WaterGraphLayout";

    // グラフラベル
    private AppCompatTextView unitText;


    /**
     * Created anew by each switchMode run and bound to the layout it inflates; showItem and
     * showMonthValue write into whichever instance is current.
     */
    private EcoSummaryItem infoModel;
    /**
     * Chooses the graph colours in onAttachedToWindow and drawScale, and the month summary layout
     * in switchMode, so it should be set before the view is attached.
     */
    private HemsUtils.ScreenKey graphDispId;

    // 計測データ情報
    private BaseEcoAnyValueGraphData.GraphData graphData = null;

    // グラフViewリソース
    private BaseColumnGraph columnGraph = null;

    /**
     * Built lazily from graphData by refresh and reused for later mode switches; setDataInfo nulls
     * it so new data is rescaled.
     */
    private GraphSet amountModel = null;

    // データ配置基準View
    private View anchorView = null;

    // 料金含むか
    private boolean hasPrice;

    // 描画モード
    private int showMode = 0;

    // 描画補助オブジェクト

    private Paint textPaint = new Paint();
    private Paint labelPaint = new Paint();
    private Paint strokePaint = new Paint();
    private Paint valuePaint = new Paint();

    // 背景描画要求
    private boolean needsBackground = false;

    // 上部目盛り描画用
    private CustomDrawView topView = null;

    // 左サイド枠
    private View leftPanel = null;

    // 下部ラベル描画用
    private CustomDrawView bottomView = null;

    // メイングラフ描画用
    private CustomDrawView mainView = null;

    // 目盛りViewにTagとして設定する位置情報
    private GraphTag topTag = new GraphTag();
    private GraphTag bottomTag = new GraphTag();

    // 最後に表示したグラフ位置
    private int lastIndex = -1;

    // 通知ダイアログ表示中
    private AlertDialogHelper pendingTask = null;

    // スピナー
    private AppCompatSpinner spinner = null;

    // 移動ボタン
    private View leftButton = null;
    private View rightButton = null;

    // 最後に設定表示したのは何月か
    private int lastMonth = -1;
    /**
     * Lets the first switchMode call inflate a layout even when it asks for mode 0, which already
     * equals the initial showMode.
     */
    private boolean modeSet = false;

    /**
     * Paints are set up here, while the child views are only looked up in onAttachedToWindow.
     */
    public WaterGraphLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Fills the summary for data position index in the current mode; a negative index or missing
     * data blanks every field.
     */
    private void showItem(int index) {

        Context context = getContext();
        // The empty branch also resets lastMonth, so the next valid item reloads the month summary
        // instead of being skipped as the same month.
        if (index < 0 || graphData == null) {
            lastMonth = -1;
            String empty = context.getString(R.string.device_eco_value_empty_text);
            infoModel.setValueText(empty);
            infoModel.setStartText(empty);
            infoModel.setEndText(empty);
            infoModel.setDetailText(empty);

            infoModel.setFooterText(empty);
            infoModel.setHintText(empty);
            infoModel.setNoteText(empty);
            return;
        }
        BaseEcoAnyValueGraphData.Value info = null;

        // 消費量情報
        if (showMode == 0) {

            // 指定時の情報
            info = graphData.getHourData().get(index);

            // 日付をセット
            if (info != null && info.mDate != null) {
                infoModel.setValueText(DateUtils.formatDateWithUnits(getContext(), info.mDate));
                infoModel.setStartText(
                        DateUtils.formatTime(info.mDate));

                // 月の情報
                showMonthValue(info.mDate, graphData.getHourData());
            }

        } else if (showMode == 1) {
            // Day mode shows the date and a weekday caption; like hour mode it refreshes the month
            // summary only when the month changes.
            info = graphData.getDayData().get(index);
            if (info != null && info.mDate != null) {

                infoModel.setValueText(DateUtils.formatDateWithUnits(getContext(), info.mDate));
                infoModel.setStartText(HemsUtils.weekdayNameOf(getContext(), info.mDate) + getContext().getString(R.string.graph_caption_days));

                // 月の情報
                showMonthValue(info.mDate, graphData.getDayData());
            }
        } else {
            // Month data entries are cast to MonthValue to reach the same-month-of-last-year entry
            // used for footer, hint and note.
            BaseEcoAnyValueGraphData.MonthValue monthInfo =
                    (BaseEcoAnyValueGraphData.MonthValue) graphData.getMonthData().get(index);

            if (monthInfo != null && monthInfo.mDate != null) {

                infoModel.setValueText(DateUtils.formatSlashYearMonthShort(monthInfo.mDate));
                // Month mode has no start caption. Footer, hint and note show the empty-value text
                // when there is no same-month-of-last-year entry.
                infoModel.setStartText(null);

                // 前年同月分
                BaseEcoAnyValueGraphData.Value lastYearInfo = monthInfo.getLastYearInfo();
                // Consumption is capped at 999.99 and price at 99999.0 when formatted, the same
                // caps the month totals use below.
                if (lastYearInfo != null) {
                    infoModel.setFooterText(DateUtils.formatSlashYearMonthShort(lastYearInfo.mDate));
                    infoModel.setHintText(HemsUtils.formatCappedDecimal2(
                            context, lastYearInfo.mConsumption, 999.99));
                    infoModel.setNoteText(HemsUtils.formatCappedValue(
                            context, lastYearInfo.mConsumptionPrice, 99999.0));
                } else {
                    String empty = context.getString(R.string.device_eco_value_empty_text);
                    infoModel.setFooterText(empty);
                    infoModel.setHintText(empty);
                    infoModel.setNoteText(empty);
                }
            }

            // A null month entry falls back to the blank summary through the negative-index path,
            // which returns at once and so cannot recurse further.
            if (monthInfo == null) {
                showItem(-1);
                return;
            }

            infoModel.setEndText(HemsUtils.formatCappedDecimal2(
                    getContext(), monthInfo.mConsumption, 999.99));
            infoModel.setDetailText(HemsUtils.formatCappedValue(
                    getContext(), monthInfo.mConsumptionPrice, 99999.0));
            return;
        }

        // Hour and day modes format price with the fixed 9999 cap and consumption with a 99.99
        // cap; a null entry blanks the whole summary.
        if (info != null) {
            infoModel.setEndText(HemsUtils.formatCappedValue9999(getContext(), info.mConsumptionPrice));
            infoModel.setDetailText(HemsUtils.formatCappedDecimal2(getContext(), info.mConsumption, 99.99));
        } else {
            showItem(-1);
        }
    }


    /**
     * Draws the x-axis labels on the main view using the PointTag set in onColumnLinesDrawn: real
     * labels for the data, then generated labels to fill the width on the right and the left.
     */
    private void drawMainLabels(CustomDrawView from, Canvas canvas) {
        if (from == null || canvas == null) {
            return;
        }

        // メインビューの位置情報
        PointTag pt = (PointTag) from.getTag();
        if (pt == null) {
            return;
        }

        long drawX = pt.startX;
        int index = pt.index;
        int count = pt.count;

        // A zero interval or zero column count means the graph has not laid out its columns yet,
        // so nothing is drawn.
        if (mainView == null || graphData == null || columnGraph == null || columnGraph.getDataInterval() == 0||count==0) {

            // 描画に必要な情報が揃わない場合はスキップ
            return;
        }

        // データ情報
        double[] amountInfo = getAmountData();
        List<? extends BaseEcoAnyValueGraphData.Value> datas = getDataInfo();
        // The tag's starting index must fall within the current mode's value array, since the tag
        // may come from a draw made before a mode switch.
        if (amountInfo == null || datas == null || amountInfo.length <= index) {
            // データが描画位置情報との整合性が合わないときはスキップ
            return;
        }

        Context context = getContext();
        try {

            // 背景色を設定
            if (needsBackground) {
                // The background is filled once per graph redraw; onBeforeDraw sets the flag again
                // before the next pass.
                canvas.drawColor(androidx.core.content.ContextCompat.getColor(context, R.color.metal_background));
                needsBackground = false;
            }


            // 文字列描画設定
            int stride = columnGraph.getDataDepth() + columnGraph.getDataMargin() * 2;
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.font_icon));
            // Each column is one stride wide, the data depth plus a margin on each side; for
            // example depth 30 and margin 5 give 40. A negative starting index still moves drawX,
            // so later labels line up with their columns.
            for (; index < datas.size(); index++) {
                // ラベル表示
                if (index >= 0) {
                    drawLabel(canvas, drawX, datas.get(index).mDateString);
                }
                drawX += stride;
            }

            // fitでない最初のラベルの回数
            int extraTop = columnGraph.getFitIndex();

            // 表示モード取得
            HemsUtils.TimeUnit viewMode = HemsUtils.TimeUnit.MINUTE;
            // Maps showMode to the time unit for generated labels: 0 hour, 1 day, 2 month. Any
            // other value stays at minute.
            if (showMode == 0) {
                viewMode = HemsUtils.TimeUnit.HOUR;
            } else if (showMode == 2) {
                viewMode = HemsUtils.TimeUnit.MONTH;
            } else if (showMode == 1) {
                viewMode = HemsUtils.TimeUnit.DAY;
            }

            // 不足分の時間を生成
            String[] labels = HemsUtils.buildTimeAxisLabels(getContext(),
                    false, datas.size() - columnGraph.getFitIndex(), columnGraph.getDataInterval(), stride, drawX, viewMode,
                    datas.get(datas.size() - 1).mDate, mainView.getWidth());
            // Labels past the newest data point continue from the last entry's date until the main
            // view width is filled, advancing one stride each.
            for (String label : labels) {
                drawLabel(canvas, drawX, label);
                drawX += stride;
            }

            // 描画位置を基準に戻す
            drawX = pt.startX - stride;

            // Labels before the first data point run leftward from one stride left of the start,
            // one more than the graph's fit index, counting back from the first entry's date.
            labels = HemsUtils.buildTimeAxisLabels(getContext(),
                    true, extraTop + 1, columnGraph.getDataInterval(), stride, drawX, viewMode,
                    datas.get(0).mDate, 0);
            for (String label : labels) {
                drawLabel(canvas, drawX, label);
                drawX -= stride;
            }

        } catch (Exception e) {
            // Any drawing failure is only logged so a bad frame does not end the draw pass.
            e.printStackTrace();
        }
    }

    //
    // ラベル文字列を描画
    //
    private void drawLabel(Canvas canvas, long drawX, String text) {
        // Each newline in a label starts a new line of text drawn under the previous one.
        String[] split = text.split("\n");
        // A single-line label equal to the month caption string is treated as a title and gets its
        // own text size per mode.
        boolean forTitle = split.length == 1 && split[0].equals(getContext().getString(R.string.device_eco_x_label_format_to_month));

        // Sizes per mode: day 26 for titles and 28 otherwise, hour 26 and 24, month 32 and 30.
        if (showMode == 1) {
            // 日モード
            if (forTitle) {
                textPaint.setTextSize(getResources().getDimension(R.dimen.font_size_26px));
            } else {
                textPaint.setTextSize(getResources().getDimension(R.dimen.font_size_28px));
            }
        } else if (showMode == 0) {
            // 時間モード
            if (forTitle) {
                textPaint.setTextSize(getResources().getDimension(R.dimen.font_size_26px));
            } else {
                textPaint.setTextSize(getResources().getDimension(R.dimen.font_size_24px));
            }
        } else {
            // 月モードは大きい文字
            if (forTitle) {
                textPaint.setTextSize(getResources().getDimension(R.dimen.font_size_32px));
            } else {
                textPaint.setTextSize(getResources().getDimension(R.dimen.font_size_30px));
            }
        }

        // 時間モードかどうかで表示位置を調整
        boolean fit = (showMode == 0);
        // The baseline is measured from the main view height plus a third of it with integer
        // division; for a 300-pixel view that is 400. Only hour mode passes fit as true.
        int offset = HemsUtils.measureTextOffset(getContext(), textPaint, mainView.getHeight() + mainView.getHeight() / 3, fit);
        for (String str : split) {
            canvas.drawText(str, drawX, offset, textPaint);
            // In day mode every line after the first uses the smaller sub-label size, and the gap
            // to the next line uses that size too.
            if (showMode == 1) {
                textPaint.setTextSize(getResources().getDimension(R.dimen.font_size_day_sub_label));
            }
            offset += textPaint.getTextSize();
        }
    }

    // 上部目盛り描画
    private void drawScale(CustomDrawView from, Canvas canvas) {
        // Draws the value labels of the vertical scale on the top view using the start and end
        // positions stored in topTag by onRowLinesDrawn.
        Context context = getContext();
        if (context == null || from == null || canvas == null || textPaint == null) {
            return;
        }

        // 描画済み位置
        GraphTag tag = (GraphTag) from.getTag();
        if (tag == null) {
            return;
        }
        // The tag's x positions are used as vertical coordinates here: labels are placed at a y of
        // offset plus drawX.
        long drawX = tag.startX;
        long lastX = tag.endX;

        HashMap<HemsUtils.ScaleParam, Double> scale = null;

        // The scale must be built the same way refresh built it for this mode, or the labels would
        // not match the gridlines.
        if (showMode == 0) {
            scale = HemsUtils.buildScaleInfo(amountModel.hourRange.maxValue);
        } else if (showMode == 1) {
            scale = HemsUtils.buildScaleInfo(amountModel.dayRange.maxValue);

        } else {
            scale = HemsUtils.buildMonthScaleInfo(amountModel.monthRange.maxValue);
        }

        // LINE_COUNT gives the number of steps and DIVISIONS the value per step.
        int divNum = scale.get(HemsUtils.ScaleParam.LINE_COUNT).intValue();

        double divScale = scale.get(HemsUtils.ScaleParam.DIVISIONS);

        if (divNum > 0) {
            // The span between start and end is cut into divNum equal steps. With only one
            // division the step is the whole span, so its label lands at the top.
            int length = (int) (Math.abs(drawX - lastX) / divNum);

            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(getResources().getDimension(R.dimen.graph_top_text_size));
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Half the sum of ascent and descent centres the text vertically on its y position.
            int offset = Math.abs((int) ((metrics.ascent + metrics.descent) / 2));

            String base;

            // 表示桁数
            int disp = 0;

            // Picks decimal places from the step size: 0.5 gives 5.0 as a whole number, so one
            // decimal; 0.25 needs two; 0.125 fails both tests and is shown with none. Steps of 1
            // or more also use none.
            if (!(divScale >= 1)) {
                if ((10 * divScale) % 1 == 0) {
                    base = "0.0";
                    disp = 1;
                } else if ((100 * divScale) % 1 != 0) {
                    base = "00";
                } else {
                    base = "0.00";
                    disp = 2;
                }
            } else {
                base = "00";
            }
            // The x position is half the width of the sample text plus a fixed dimension, so all
            // labels share one centre line whatever their value.
            float drawPoint = (textPaint.measureText(base) / 2) + (getResources().getDimension(R.dimen.graph_scale_top_integer_display_length));
            // Index 0 is the zero line and gets no label; for example start 500, end 100 and four
            // steps give labels for values 1 to 4 steps at 400, 300, 200 and 100 plus the offset.
            for (int index = 0; index <= divNum; index++) {
                if (index != 0) {
                    String text = NumberFormatter.formatWithMinDigits(divScale * index, disp);
                    HemsUtils.applyDefaultPaint(getContext(), textPaint, true);
                    // Each label is drawn twice: first with the default paint set by
                    // applyDefaultPaint(true), then with the paint reset and the scale colour
                    // applied.
                    canvas.drawText(text, drawPoint, offset + drawX, textPaint);
                    HemsUtils.applyDefaultPaint(getContext(), textPaint, false);
                    textPaint.setColor(HemsUtils.getGraphColor(context, graphDispId, HemsUtils.GraphElement.SCALE_LEFT_TOP));
                    canvas.drawText(text, drawPoint, offset + drawX, textPaint);
                }
                drawX -= length;
            }
        }
    }

    // 下部の時間目盛り位置を算出
    private void drawTimeMarks(CustomDrawView from, Canvas canvas) {
        // Reads the bottom view's GraphTag as set by onIntervalMarksDrawn.
        if (from == null || canvas == null || textPaint == null) {
            return;
        }

        // メインビューの位置情報
        GraphTag tag = (GraphTag) from.getTag();
        if (tag == null) {
            return;
        }
        // onIntervalMarksDrawn stores its count in tag.count and its index in tag.index, so here
        // count is read as the starting data index and index as extraTop.
        long drawX = tag.startX;
        int index = tag.count;
        int extraTop = tag.index;

        // A zero extraTop ends the method before any further work.
        if (bottomView == null || graphData == null || columnGraph == null || columnGraph.getDataInterval() == 0 || extraTop == 0) {

            // 描画に必要な情報が揃わない場合はスキップ
            return;
        }

        // データ情報
        double[] amountInfo = getAmountData();
        List<? extends BaseEcoAnyValueGraphData.Value> datas = getDataInfo();

        if (amountInfo == null || datas == null || amountInfo.length <= index) {
            // データが描画位置情報との整合性が合わないときはスキップ
            return;
        }

        try {
            // Everything after this point runs only in hour mode.
            if (showMode != 0) {
                return;
            }

            int stride = columnGraph.getDataDepth() + columnGraph.getDataMargin() * 2;

            // 値ラベルの文字サイズ
            valuePaint.setTextSize(getResources().getDimension(R.dimen.font_size_42px));


            Date currentTime = datas.get(datas.size() - 1).mDate;

            for (; index < datas.size(); index++) {
                drawX += stride;
            }

            // 計算を進める
            Calendar cal = Calendar.getInstance();
            cal.setTime(currentTime);
            for (; drawX <= bottomView.getWidth(); ) {
                cal.add(Calendar.HOUR, 1);
                drawX += stride;
            }

            // 描画位置を基準に戻す
            drawX = tag.startX - stride;

            // 計算を戻す
            cal.setTime(datas.get(0).mDate);
            for (; drawX >= 0; ) {
                cal.add(Calendar.HOUR, -1);
                drawX -= stride;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //
    // 各種オブジェクトを初期化
    //
    private void initPaints() {
        // 文字要素
        textPaint.setAntiAlias(true);
        // Text is centred by default; drawMainLabels and drawScale set alignment again before
        // drawing.
        textPaint.setTextAlign(Paint.Align.CENTER);

        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.font_icon));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.LEFT);

        valuePaint.setColor(ContextCompat.getColor(getContext(), R.color.font_icon));
        valuePaint.setAntiAlias(true);
        valuePaint.setTextAlign(Paint.Align.LEFT);

        // 枠線
        strokePaint.setColor(getResources().getColor(R.color.dark_gray));
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.common_border_width));

        // 画面ID
        screenId = "DISP_1290";
    }


    // 描画
    private void refresh() {
        // Shows the newest column of the current mode; without data, the column graph, or an
        // anchor of non-zero width, the summary is blanked.
        if (graphData == null || columnGraph == null || anchorView == null || anchorView.getWidth() == 0) {
            // グラフの元情報がない場合は空表示
            showItem(-1);
            return;
        }

        // A null result from the processor means the data could not be scaled, so the summary is
        // blanked instead of drawing stale columns.
        if (amountModel == null) {
            amountModel = GraphDataProcessor.buildScaledValueGraph(getContext(), graphData);

            if (amountModel == null) {
                // グラフの元情報に不備があったので表示を空表示に強制リセット
                showItem(-1);
                return;
            }
        }

        // 最後に表示しているデータ位置をクリアしておく
        lastIndex = -1;

        // Text size passed to the graph; month mode replaces it with the month size, which also
        // changes the scroll correction below.
        int nowSize = (int) getResources().getDimension(R.dimen.graph_family_text_size);
        int divHint = 2;
        int index;

        // Hour mode sets the main view to the small graph height, shows the left panel and both
        // move buttons.
        if (showMode == 0) {

            if (mainView != null) {
                ViewGroup.LayoutParams newP = mainView.getLayoutParams();
                newP.height = (int) getResources().getDimension(R.dimen.custom_graph_small_height);
                mainView.setLayoutParams(newP);
                mainView.invalidate();
                invalidate();
            }

            if (leftPanel != null) {
                leftPanel.setVisibility(View.VISIBLE);
            }

            // 時間モード用の描画データ生成
            HashMap<HemsUtils.ScaleParam, Double> scale = null;
            scale = HemsUtils.buildScaleInfo(amountModel.hourRange.maxValue);

            columnGraph.setData(amountModel.hourRange.values);

            // The scale starts at zero and its maximum and step come from the scale map; the
            // remaining arguments differ per mode.
            columnGraph.configure(0.0, scale.get(HemsUtils.ScaleParam.MAX_VALUE),
                    scale.get(HemsUtils.ScaleParam.DIVISIONS), 6,
                    nowSize, 2, -95, 0, 0);
            columnGraph.setFitIndex(amountModel.hourLabelIndex);

            if (leftButton != null) {
                leftButton.setVisibility(View.VISIBLE);
            }
            if (rightButton != null) {
                rightButton.setVisibility(View.VISIBLE);
            }
            // The last value is the newest, so the initial summary shows it after the scroll
            // below.
            index = amountModel.hourRange.values.length - 1;
            divHint = 2;

        } else if (showMode == 1) {
            // Day mode hides the left panel; month mode leaves its visibility as the previous mode
            // set it.
            if (leftPanel != null) {
                leftPanel.setVisibility(View.GONE);
            }

            // 日モード用の描画データ生成
            HashMap<HemsUtils.ScaleParam, Double> scale = null;
            scale = HemsUtils.buildScaleInfo(amountModel.dayRange.maxValue);

            columnGraph.setData(amountModel.dayRange.values);

            columnGraph.configure(0.0, scale.get(HemsUtils.ScaleParam.MAX_VALUE),
                    scale.get(HemsUtils.ScaleParam.DIVISIONS), 7,
                    nowSize, 2, -95, 0, 0);
            columnGraph.setFitIndex(amountModel.dayLabelIndex);
            if (leftButton != null) {
                leftButton.setVisibility(View.INVISIBLE);
            }
            if (rightButton != null) {
                rightButton.setVisibility(View.INVISIBLE);
            }

            index = amountModel.dayRange.values.length - 1;
            divHint = 2;
        } else {
            // 月モード用の描画データ生成
            HashMap<HemsUtils.ScaleParam, Double> scale = null;
            // Month mode uses the month scale builder, draws this year's values paired with last
            // year's and enables the side drawing.
            scale = HemsUtils.buildMonthScaleInfo(amountModel.monthRange.maxValue);

            index = amountModel.monthRange.values.length - 1;
            nowSize = (int) getResources().getDimension(R.dimen.graph_month_text_size);

            columnGraph.setDataPair(amountModel.monthRange.values, amountModel.monthRange.lastYearValues);

            columnGraph.configure(0.0, scale.get(HemsUtils.ScaleParam.MAX_VALUE),
                    scale.get(HemsUtils.ScaleParam.DIVISIONS), 3,
                    nowSize, 5, -95, 0, 0);
            columnGraph.setHasSide(true);
            columnGraph.setFitIndex(amountModel.monthLabelIndex);

            if (leftButton != null) {
                leftButton.setVisibility(View.INVISIBLE);
            }
            if (rightButton != null) {
                rightButton.setVisibility(View.INVISIBLE);
            }
            divHint = 5;
        }

        // The first margin is the distance from the anchor's centre to this layout's right edge;
        // for width 1080 and an anchor at x 500 that is 40 wide, it is 1080 - 500 - 20 = 560.
        int xMargin = getWidth();

        int[] anchorLocation = new int[2];
        anchorView.getLocationInWindow(anchorLocation);

        // 基準Viewの中心に合わせて開始余白を設定
        xMargin -= anchorLocation[0];
        xMargin -= anchorView.getWidth() / 2;

        // The same margin is used at both ends so the first and last columns can both reach the
        // anchor.
        columnGraph.setFirstMargin(xMargin);
        columnGraph.setLastMargin(columnGraph.getFirstMargin());

        // Scrolls to the far right end, moved back by half the text size plus the mode hint; text
        // size 20 in hour mode gives 10 + 2 = 12 pixels.
        int extraMove = (nowSize / 2) + divHint;
        // 左基準補正
        columnGraph.scrollTo(columnGraph.getMaxWidth() - columnGraph.getWidth() - extraMove);

        // lastIndex was cleared above, so the next scroll callback refreshes the summary even at
        // this same index.
        showItem(index);
    }

    //
    // 月ごとの値の更新
    //
    private void showMonthValue(Date date, BaseEcoAnyValueGraphData.BaseData data) {
        //  選択中の月
        int base;

        // Fills the month summary for hour and day modes from the month that contains the given
        // date.
        Context context = getContext();
        if (context == null) {
            return;
        }

        // 対象月を算出
        Calendar current = Calendar.getInstance();
        current.setTime(date);
        // Calendar months start at zero, so one is added to get 1 to 12; if it equals lastMonth
        // the summary is already current and nothing is redone.
        base = current.get(Calendar.MONTH) + 1;

        // 前回と同じ月ならば何もしない
        if (base == lastMonth) {
            return;
        } else {
            lastMonth = base;
        }

        // The month is looked up in the same hour or day data set that holds the selected entry.
        BaseEcoAnyValueGraphData.Value month = data.findMonthValue(base);

        // When the month has no entry, -Double.MAX_VALUE is passed to the formatters as the value
        // and price.
        double blank = -Double.MAX_VALUE;

        double waterDrawValue;
        double waterDrawPrice;
        if (month != null) {
            waterDrawValue = month.mConsumption;
            waterDrawPrice = month.mConsumptionPrice;
        } else {
            waterDrawValue = blank;
            waterDrawPrice = blank;
        }

        // 月の消費量と料金を文字列化
        String waterDrawMonth = HemsUtils.formatCappedDecimal2(context, waterDrawValue, 999.99);
        String waterDrawCharge = HemsUtils.formatCappedValue(context, waterDrawPrice, 99999.0);

        // Logs the month together with the raw and formatted values.
        AppLog.info(TAG,"changeMonth: "+ lastMonth +", consumption="+waterDrawValue+", water="+waterDrawMonth+", rawPrice="+waterDrawPrice+", price="+waterDrawCharge);
        // The footer caption takes the month number as its parameter.
        infoModel.setFooterText(context.getResources().getString(R.string.lastmonth_consumption_with_param, lastMonth));
        infoModel.setNoteText(waterDrawMonth);
        infoModel.setHintText(waterDrawCharge);
    }

    //
    // その時点で必要な消費値配列を取得
    //
    private double[] getAmountData() {
        // Returns the scaled values for the current mode; any mode other than 0 or 1 gets the
        // month values, and null before the model is built.
        if (amountModel == null) {
            return null;
        }

        if (showMode == 0) {
            return amountModel.hourRange.values;
        } else if (showMode == 1) {
            return amountModel.dayRange.values;
        }

        return amountModel.monthRange.values;
    }

    //
    // その時点で必要なデータ配列を取得
    //
    private List<? extends BaseEcoAnyValueGraphData.Value> getDataInfo() {
        // Returns the raw entries matching getAmountData, so an index is valid for both when the
        // two lists have the same length.
        if (graphData == null) {
            return null;
        }

        if (showMode == 0) {
            return graphData.getHourData().getValues();
        } else if (showMode == 1) {
            return graphData.getDayData().getValues();
        }

        return graphData.getMonthData().getValues();
    }

    //
    // グラフ描画要素を設定
    //
    private void setShowData(int index) {
        // 最後に入力した月をリセット
        lastMonth = -1;

        // モードの変更
        switchMode(index);

        // 再描画
        refresh();
    }

    @Override
    public void onResult(Object obj, int requestId) {
        // Request id 0 is the one posted from onLayout; any other result goes to the base class.
        if (requestId == 0) {
            refresh();
        } else {
            super.onResult(obj,requestId);
        }
    }

    @Override
    public void bindData(){
        // Redraws after the base class binds its data, so the graph reflects the new state.
        super.bindData();
        refresh();
    }

    ////////////////////////////////////////////////////
    //
    // Public Method

    public void setGraphDispId(HemsUtils.ScreenKey graphDispId) {
        this.graphDispId = graphDispId;
    }

    /**
     * Read only in switchMode, so it takes effect the next time the summary layout is inflated.
     */
    public void setHasPrice(boolean hasPrice) {
        this.hasPrice = hasPrice;
    }

    //
    // 計測データを設定して再描画
    //
    public void setDataInfo(BaseEcoAnyValueGraphData.GraphData graphData) {
        // New data drops the cached scaled model and the shown month, then redraws at once.
        this.graphData = graphData;
        this.amountModel = null;
        this.lastMonth = -1;
        refresh();
    }

    //
    // グラフ描画要素を設定
    //
    public void switchMode(int listIndex) {
        // Same-mode calls after the first do nothing, so the existing summary and its values stay
        // bound.
        if (modeSet && showMode == listIndex) {
            return;
        }

        // Old summary views are removed before inflating, so exactly one summary layout is in the
        // side area.
        ViewGroup sideLayout = findViewById(R.id.side_layout);
        sideLayout.removeAllViews();
        Context context = sideLayout.getContext();
        if (listIndex == 2) {
            // Month mode uses the one-line layout for hot water and the two-line layout otherwise,
            // with the captions in current-then-difference order and hasPrice controlling part B.
            if (HemsUtils.ScreenKey.HOT_WATER.equals(graphDispId)) {
                ViewModelTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.eco_simple_one_line_info_area_layout, sideLayout, true);
                infoModel = new EcoSummaryItem(context.getString(R.string.graph_footer_format_current), context.getString(R.string.graph_footer_format_diff));
                infoModel.setVisibleB(hasPrice);

                binding.setViewModel(infoModel);
            } else {
                InfoTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.eco_simple_info_area_layout, sideLayout, true);
                infoModel = new EcoSummaryItem(context.getString(R.string.graph_footer_format_current), context.getString(R.string.graph_footer_format_diff));
                infoModel.setVisibleB(hasPrice);

                binding.setViewModel(infoModel);
            }
        } else {

            // Hour and day modes share one layout with the captions in difference-then-current
            // order, and hasPrice controls part A instead.
            SummaryBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.eco_water_graph_info_layout, sideLayout, true);
            infoModel = new EcoSummaryItem(context.getString(R.string.graph_footer_format_diff), context.getString(R.string.graph_footer_format_current));
            infoModel.setVisibleA(hasPrice);
            binding.setModel(infoModel);
        }

        infoModel.setIndex(listIndex);

        // showMode changes only after the new model exists, so drawing and showItem never see a
        // mode without its layout.
        showMode = listIndex;

        modeSet = true;
    }

    //
    // ウィンドウにアタッチされた際に呼び出される
    //
    @Override
    protected void onAttachedToWindow() {
        // Child views are looked up here, so refresh and the draw callbacks stay inactive until
        // the view is attached.
        super.onAttachedToWindow();

        // カスタムグラフ描画呼び出し
        columnGraph = findViewById(R.id.left_graph);
        if (columnGraph != null) {

            // エディタ表示時は水を表示対象にする
            if (isInEditMode()) {
                // In the layout editor no screen id is set, so water colours are used for the
                // preview.
                graphDispId = HemsUtils.ScreenKey.WATER;
            }

            columnGraph.setScrollListener(this);

            columnGraph.setDrawListener(this);
            // Both bar colours use the same top colour, and both guide line colours use the water
            // guide colour.
            columnGraph.setColors(HemsUtils.getGraphColor(getContext(), graphDispId, HemsUtils.GraphElement.BAR_GRAPH_TOP),
                    HemsUtils.getGraphColor(getContext(), graphDispId, HemsUtils.GraphElement.BAR_GRAPH_TOP),
                    HemsUtils.getGraphColor(getContext(), graphDispId, HemsUtils.GraphElement.GRAPH_BACKGROUND),
                    androidx.core.content.ContextCompat.getColor(getContext(), R.color.water_guide_line),
                    androidx.core.content.ContextCompat.getColor(getContext(), R.color.water_guide_line));
        }

        // 上部目盛り描画
        topView = findViewById(R.id.top_panel);
        if (topView != null) {
            topView.setListener(this);
        }

        // 下部ラベル描画
        if (bottomView != null) {
            bottomView.setListener(this);
        }

        // メイングラフの描画コールバック
        mainView = findViewById(R.id.main_draw);

        anchorView = findViewById(R.id.anchor_circle);

        spinner = (AppCompatSpinner) findViewById(R.id.graph_mode_selector);
        leftButton = findViewById(R.id.left_graph_fast_rewind);
        rightButton = findViewById(R.id.left_graph_move_next);

        // グラフラベル設定
        unitText = findViewById(R.id.y_label);
        unitText.setTextColor(HemsUtils.getGraphColor(getContext(), graphDispId, HemsUtils.GraphElement.SCALE_LEFT_TOP));

        List<String> list = new ArrayList<>();
        Collections.addAll(list, getResources().getStringArray(R.array.eco_graph_mode_list));
        // Setting the listener lets the spinner's selection call onItemSelected, which picks the
        // mode and redraws.
        spinner.setAdapter(new ArrayAdapter<>(getContext(), R.layout.graph_select_item, list));
        spinner.setOnItemSelectedListener(this);

        // メイン系
        if (mainView != null) {
            mainView.setListener(this);
        }
    }

    @Override
    protected void  onDetachedFromWindow(){
        super.onDetachedFromWindow();

        // 表示中のダイアログを閉じる
        if (pendingTask != null) {
            // Closes any pending dialog so it does not stay open after the view leaves the window.
            pendingTask.dismiss();
            pendingTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The selected text is compared case-insensitively with two resource strings: a match with
        // text_mode gives mode 1, with day_mode gives mode 0, and any other text gives mode 2.
        String day = getResources().getString(R.string.text_mode);
        String minute = getResources().getString(R.string.day_mode);

        String mode = (String) parent.getItemAtPosition(position);
        if (day.equalsIgnoreCase(mode)) {
            setShowData(1);
        } else if (minute.equalsIgnoreCase(mode)) {
            setShowData(0);
        } else {
            setShowData(2);

        }
    }


    @Override
    public void onNothingSelected(AdapterView parent) {

    }

    /////////////////////////////////////////////////////////
    //
    //  Callback implements
    //
    @Override
    public void draw(CustomDrawView from, Canvas canvas) {
        // Routes each CustomDrawView callback by identity: top view to the scale, main view to the
        // x-axis labels, bottom view to drawTimeMarks.
        if (from == topView) {
            drawScale(from, canvas);
        } else if (from == mainView) {
            drawMainLabels(from, canvas);
        } else if (from == bottomView) {
            drawTimeMarks(from, canvas);
        }
    }

    // スクロールイベント
    @Override
    public void onScrollPositionChanged(BaseColumnGraph parent,
                                        long beginPoint, long lastPoint) {
    }

    @Override
    public void onTouchStart(BaseColumnGraph parent,
                             long beginPoint, long lastPoint) {

    }

    @Override
    public void onScrolling(BaseColumnGraph parent,
                            long beginPoint, long lastPoint) {
        // スクロール中の位置のデータを表示
        int index = parent.findDataIndex(parent.getCurrentPoint() + getWidth() / 2);
        if (lastIndex != index) {
            lastIndex = -1;
            showItem(index);
        }
    }

    @Override
    public void onScrollEnd(BaseColumnGraph parent, long beginPoint,
                            long lastPoint) {

        // スクロール停止時にデータ位置へ合わせる
        int stride = parent.getDataDepth() + parent.getDataMargin() * 2;
        int index = parent.findDataIndex(parent.getCurrentPoint() + getWidth() / 2);
        // The column centre is stride * index + stride / 2 and the current centre is lastPoint
        // plus half the width; for stride 40, index 10, lastPoint 0 and width 800 the offset is
        // 420 - 400 = 20.
        parent.setCurrentPositionByOffset(stride * index - (lastPoint + getWidth() / 2) + stride / 2);

        if (lastIndex != index) {
            // 位置が異なる
            lastIndex = index;
            showItem(index);
        }
    }

    //
    // DrawListener implements
    //
    @Override
    public void onBeforeDraw(BaseColumnGraph parent, Canvas canvas) {
        // Tells the next main view draw to fill its background once.
        needsBackground = true;
    }

    //
    // DrawListener implements
    //
    @Override
    public void onRowLinesDrawn(BaseColumnGraph parent, Canvas canvas,
                                long beginPoint, long lastPoint, int firstFitIndex) {

        if (topView != null) {
            // 状態保持クラスに現在値を設定して描画
            topTag.startX = (int) beginPoint;
            topTag.endX = (int) lastPoint;
            topTag.index = 11;
            topView.setTag(topTag);
            topView.invalidate();
        }
    }

    //
    // DrawListener implements
    //
    @Override
    public void onIntervalLabelsDrawn(BaseColumnGraph parent, Canvas canvas,
                                      long startIndex, long lastIndex, int firstFitIndex, int intervalStep) {
    }

    //
    // DrawListener implements
    //
    @Override
    public void onFitLabelsDrawn(BaseColumnGraph parent, Canvas canvas,
                                 long startX, long fitX, int firstFitIndex, int intervalStep) {
    }

    //
    // DrawListener implements
    //
    @Override
    public void onColumnLinesDrawn(BaseColumnGraph parent, Canvas canvas,
                                   long beginPoint, long lastPoint, int interval, int count) {
        if (mainView != null) {
            // 状態保持クラスに現在値を設定して描画
            PointTag tag = new PointTag();
            // A new tag is made per pass, and drawMainLabels reads interval as the first data
            // index and count as the column count.
            tag.startX = beginPoint;
            tag.endX = lastPoint;
            tag.index = interval;
            tag.count = count;

            mainView.setTag(tag);
            mainView.invalidate();
        }
    }

    //
    // DrawListener implements
    //
    @Override
    public void onIntervalMarksDrawn(BaseColumnGraph parent, Canvas canvas,
                                     long startX, long lastX, int count, int index) {

        if (bottomView != null) {

            // bottomTag is reused between passes and shared with drawTimeMarks, which reads count
            // and index in the roles noted there.
            GraphTag tag = bottomTag;
            tag.startX = (int) startX;
            tag.endX = (int) lastX;
            tag.count = count;
            tag.index = index;
            bottomView.setTag(tag);
            bottomView.invalidate();
        }
    }


    @Override
    public void onAfterDraw(BaseColumnGraph parent, Canvas canvas) {

    }

    @Override
    public void onNoticeClicked(BaseApiLayout parent) {
        // Tapping the notice closes the dialog this layout holds, if any.
        if (pendingTask != null) {
            pendingTask.dismiss();
            pendingTask = null;
        }
    }

    //
    // レイアウト時に呼び出し
    //
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The inherited enabled flag is cleared first so only one refresh is posted; running after
        // layout ensures the anchor has its width, which refresh needs.
        if (columnGraph != null && anchorView != null && enabled) {
            enabled = false;
            // メインスレッドで処理を依頼
            WorkerThread.runOnMainThread(this, null, 0, 0L, false);
        }
    }

    //////////////////////////////////////////////////////////////
    //
    // Inner Class

    class GraphTag {
        /**
         * Positions for the top and bottom views, stored as int.
         */
        int startX = 0;
        int endX = 0;
        int index = 0;
        int count = 0;
    }

    //
    // メイングラフViewのtagに設定する位置情報
    //
    class PointTag {
        /**
         * Positions for the main view, kept as long as the graph callbacks pass them.
         */
        long startX = 0;
        long endX = 0;
        int index = 0;
        int count = 0;
    }
}
