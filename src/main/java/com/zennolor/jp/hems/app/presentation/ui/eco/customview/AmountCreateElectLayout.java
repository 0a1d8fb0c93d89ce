/*
 * Shows an electricity balance as an up/down column graph in one of three modes (0 hourly, 1
 * daily, 2 monthly, where monthly also pairs each column with last year's values) and fills a
 * detail panel for the column under the centre of the view. setData or setShowData inflates the
 * detail layout, stores the mode and calls updateGraph, which lazily builds graphData from
 * balanceData, pushes the mode's arrays into the graph, scrolls to the newest column and shows its
 * details. While the graph draws, its callbacks store geometry in view tags on the upper, lower
 * and date axis views and invalidate them. Those views then call draw(), which paints the axis
 * labels from that geometry. Scrolling moves the selected index, the spinner switches mode, and in
 * monthly mode the list button opens a comparison dialog.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import dialog.AlertDialogHelper;

import app.eco.graph.GraphDataProcessor;
import app.eco.graph.GraphSet;
import app.eco.graph2.BarChartItemFactory;
import app.eco.graph2.EcoItemState;
import app.databinding.EcoAmountCreateElecInfoAreaLayoutBinding;
import app.databinding.SettingMenuBinding;
import app.util.DateUtils;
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

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoBalanceData;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.UpDownColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/***
 * 電気使用量表示データ
 */
public class AmountCreateElectLayout extends BaseApiLayout
    implements View.OnClickListener, BaseColumnGraph.DrawListener,BaseColumnGraph.ScrollListener, CustomDrawView.DrawListener,
                                            BaseApiLayout.BaseLayoutListener, AdapterView.OnItemSelectedListener
{
    /***
     * 上部・下部垂直軸描画用タグ
     */
    class RangeTag
    {
        /**
         * Graph row start X, truncated to int; both vertical axes take half of it as the Y of the
         * zero line.
         */
        public int start = 0;

        /**
         * Graph row end X; the axis code uses start minus twice this as the span shared by all
         * gridlines.
         */
        public int end = 0;

        public int index = 0;
    }

    /***
     * 観測日軸描画用タグ
     */
    class ColumnTag
    {
        /**
         * Graph X where the first visible column's label is centred; drawDateAxis steps right from
         * here and fills leftward from one step before it.
         */
        public long startX = 0;

        public long endX = 0;

        /**
         * Data index of the first visible column; it may be negative, in which case those
         * positions are skipped but still take up space.
         */
        public int index = 0;

        /**
         * Span reported by the graph; drawDateAxis draws nothing when it is 0.
         */
        public int span = 0;
    }


    /**
     * Source data; getData and getDataInfo pick its hour, day or month list by displayMode.
     */
    protected EcoBalanceData balanceData = null;              //電気収支データ
    protected UpDownColumnGraph graph = null;                 //グラフ
    /**
     * Built from balanceData on the first updateGraph after setData resets it to null, then reused
     * across mode switches.
     */
    protected GraphSet graphData = null;                      //グラフデータ
    protected View anchorView = null;                         //位置基準ビュー
    /**
     * 0 = hourly, 1 = daily, 2 = monthly; most branches send any value other than 0 or 1 down the
     * monthly path.
     */
    protected int displayMode = 0;                            //表示モード
    protected Paint paint = new Paint();                      //描画用
    /**
     * Set by onBeforeDraw on each graph draw and cleared by the next drawDateAxis, so the date
     * axis background is repainted once per graph pass.
     */
    protected boolean clearBackground = false;                //バックグラウンド描画フラグ

    protected CustomDrawView topView = null;                  //上部垂直軸
    protected CustomDrawView bottomView = null;               //下部垂直軸
    protected CustomDrawView dateView = null;                 //観測日軸
    /**
     * A single instance shared by both vertical axis views, so both always read the same row
     * geometry.
     */
    protected RangeTag rangeTag = new RangeTag();             //Range用タグ

    /**
     * Index whose details were last settled by onScrollEnd; -1 means none, which makes the next
     * onScrollEnd refresh the panel.
     */
    protected int currentIndex = -1;                          //カレントインデックス
    protected AlertDialogHelper popupDialog = null;           //ダイアログ
    protected Spinner spinner = null;                         //スピナー
    protected ImageView iconView = null;                      //アイコン

    /***
     * コンストラクタ
     */
    public AmountCreateElectLayout(Context context, AttributeSet attrs)
    {
        // Paint setup runs here once; drawLabel and the axis painters later change size, colour
        // and alignment on the same Paint before each use.
        super(context, attrs);
        initPaint();
    }


    /***
     * ラベル描画
     */
    private void drawLabel(Canvas canvas, long xPos, String label)
    {
        // A label may hold several lines separated by "\n"; they are drawn top to bottom at the
        // same X.
        String[] labels = label.split("\n");

        // Only a single line equal to the no-data text counts as one line, and that case gets its
        // own size in each mode.
        boolean isOneLine = (labels.length == 1) &&
                           (labels[0].equals(getContext().getString(R.string.date_no_data_line)) );

        if( displayMode == 1 )
        {
            if (isOneLine == true)
            {
                paint.setTextSize(getResources().getDimension(R.dimen.BlueBar_Text_24_H9));
            }
            else
            {
                paint.setTextSize(getResources().getDimension(R.dimen.BlueBar_Text_22_H10));
            }
        }
        else if( displayMode == 0 )
        {
            if (isOneLine == true)
            {
                paint.setTextSize(getResources().getDimension(R.dimen.BlueBar_Text_24_H9));
            }
            else
            {
                paint.setTextSize(getResources().getDimension(R.dimen.GraphLabel_Text_26));
            }
        }
        else
        {
            if (isOneLine == true)
            {
                paint.setTextSize(getResources().getDimension(R.dimen.BlueBar_Text_50_0));
            }
            else
            {
                paint.setTextSize(getResources().getDimension(R.dimen.BlueBar_Text_49_0));
            }
        }

        // Baseline offset is the date view's height plus a third of it, e.g. a 60 px view gives 80
        // + 0 integer remainder, so 80.
        long offset = dateView.getHeight() + (dateView.getHeight() / 3);

        int yPos = HemsUtils.measureTextOffset(getContext(), paint, (int)offset, (displayMode == 0) );
        for( int i = 0; i < labels.length; i++)
        {
            canvas.drawText(labels[i], xPos, yPos, paint);
            // In daily mode only the first line uses the size chosen above; later lines, and the
            // step to them, use the 25 size.
            if( displayMode == 1 )
            {
                paint.setTextSize(getResources().getDimension(R.dimen.BlueBar_Text_25_H9));
            }
            // Moves down by the size now set on the paint, so in daily mode the gap below the
            // first line follows the smaller size.
            yPos += paint.getTextSize();
        }
    }

    /***
     * Y軸目盛り情報の取得
     */
    private HashMap<HemsUtils.ScaleParam, Double> getGraphInfo()
    {
        // Scale is fitted to the larger of the upper and lower series for the active range; the
        // month range also counts both last-year series. Callers read LINE_COUNT, DIVISIONS and
        // MAX_VALUE from the returned map.
        HashMap<HemsUtils.ScaleParam, Double> param = null;
        if( displayMode == 0 )
        {
            param = HemsUtils.scaleForAmountHour( Math.max(graphData.hourRange.maxValue, graphData.hourRange.maxSecondValue) );
        }
        else if( displayMode == 1 )
        {
            param = HemsUtils.scaleForAmountDay( Math.max(graphData.dayRange.maxValue, graphData.dayRange.maxSecondValue) );
        }
        else
        {
            double max = Math.max(Math.max(graphData.monthRange.maxValue,graphData.monthRange.maxLastYearValue),Math.max(graphData.monthRange.maxSecondValue,graphData.monthRange.maxSecondLastYearValue));
            param = HemsUtils.scaleForAmountMonth(max);
        }
        return param;
    }

    @Override
    public void onResult(Object result, int requestCode)
    {
        // Request code 0 only redraws the graph with current data; every other code goes to the
        // base layout.
        if( requestCode == 0 )
        {
            updateGraph();
        }
        else
        {
            super.onResult(result, requestCode);
        }
    }

    @Override
    public void bindData()
    {
        // Base binding runs first, then the graph is rebuilt from whatever data is already set.
        super.bindData();
        updateGraph();
    }

    /***
     * @param index データインデックス
     */
    protected void showInfo( int index, boolean saveData )
    {
        // A negative index or no data puts the no-data text in every field; the consumption and
        // production fields get it wrapped in the separated_string format.
        if( index < 0 || balanceData == null)
        {
            String noInfo = getContext().getString(R.string.value_no_data);
            String emptyText = String.format(getContext().getString(R.string.separated_string), getContext().getString(R.string.value_no_data));
            viewModel.setTimeText(noInfo);
            viewModel.setDateText(noInfo);
            viewModel.setBalancePriceText(noInfo);
            viewModel.setConsumptionPriceText(noInfo);
            viewModel.setConsumptionText(emptyText);
            viewModel.setProductionPriceText(noInfo);
            viewModel.setProductionText(emptyText);
            viewModel.setUseElecText(noInfo);
            viewModel.setCreateElecText(noInfo);
            viewModel.setSelfSufficiencyText(noInfo);
            viewModel.setLastYearDateText(noInfo);
            viewModel.setLastYearBalancePriceText(noInfo);

            View view = findViewById(R.id.infoBase);
            // Monthly mode keeps the panel's space with INVISIBLE; the other modes collapse it
            // with GONE.
            view.setVisibility(displayMode == 2 ? View.INVISIBLE : View.GONE);

            return;
        }

        // データを取得
        ArrayList<EcoBalanceData.BalanceDataInfo> list = getDataInfo();
        // An index beyond the active list is treated as no data by calling this method again with
        // -1.
        if( list == null || list.size() <= index )
        {
            showInfo( -1, false );
            return;
        }

        EcoBalanceData.BalanceDataInfo info = list.get(index);
        if( info == null )
        {
            // データなし
            showInfo(-1, false);
            return;
        }

        String separatedString = getContext().getString(R.string.separated_string);
        // The mode is passed to the view model before any text is set, so the bound layout can
        // tell which fields apply.
        viewModel.setDisplayMode(displayMode);

        // Caps for hourly and daily values: prices up to 9999 and amounts up to 999.9; the monthly
        // branch raises them to 999999 and 9999.9.
        double valueMax = 9999.0;
        double valueMaxForMonth = 999999.0;
        double amountMax = 999.9;
        if (displayMode == 0) {
            viewModel.setTimeText(DateUtils.formatTime(info.mDate));
            viewModel.setDateText(DateUtils.formatDateWithUnits(getContext(), info.mDate) + " " + DateUtils.formatTime(info.mDate));
        } else if (displayMode == 1) {
            viewModel.setDayOfWeekText(HemsUtils.weekdayNameOf(getContext(), info.mDate) + getContext().getString(R.string.date_unit_day));
            viewModel.setDateText(DateUtils.formatDateWithUnits(getContext(), info.mDate));
        } else {
            viewModel.setDateText(DateUtils.formatSlashYearMonthShort(info.mDate));
            amountMax = 9999.9;
            valueMax = valueMaxForMonth;
        }

        viewModel.setConsumptionText(String.format(separatedString,
                HemsUtils.formatDecimalClamp(getContext(), info.mConsumption, amountMax)));
        viewModel.setProductionText(String.format(separatedString,
                HemsUtils.formatDecimalClamp(getContext(), info.mProduction, amountMax)));
        viewModel.setUseElecText(HemsUtils.formatDecimalClamp(getContext(), info.mUseElec, amountMax));
        viewModel.setCreateElecText(HemsUtils.formatDecimalClamp(getContext(), info.mCreateElec, amountMax));
        viewModel.setProductionPriceText(HemsUtils.formatCappedValue(getContext(), info.mProductionPrice, valueMax));
        viewModel.setConsumptionPriceText(HemsUtils.formatCappedValue(getContext(), info.mConsumptionPrice, valueMax));
        viewModel.setSelfSufficiencyText(HemsUtils.formatCappedInt(getContext(), info.mSelfSufficiencyRatio));

        // Negative prices count as 0 before the balance is formed, e.g. sell 120 and buy 80 give
        // +40 (positive), while sell 50 and buy 200 give -150, shown as 150 with the negative
        // style.
        double sell = info.mProductionPrice;
        if (sell <= 0) {
            sell = 0;
        }
        double buy = info.mConsumptionPrice;
        if (buy <= 0) {
            buy = 0;
        }
        double gainPrice = sell - buy;

        if ((info.mProductionPrice < 0) && (info.mConsumptionPrice < 0)) {
            gainPrice = 0;
        }

        // A balance of exactly 0 takes the else branch, so it shows as 0 with positive set to
        // false.
        if (gainPrice > 0) {
            viewModel.setBalancePositive(true);
            viewModel.setBalancePriceText(HemsUtils.formatCappedValue(getContext(), gainPrice, valueMax));
        } else {
            viewModel.setBalancePositive(false);
            viewModel.setBalancePriceText(HemsUtils.formatCappedValue(getContext(), -gainPrice, valueMax));
        }

        // Entry for the same period a year earlier; it is formatted as a year/month in every mode.
        EcoBalanceData.BalanceDataInfo lastYearInfo = info.getLastYearInfo();

        // When there is no last-year entry, the last-year fields show the no-data text.
        if (lastYearInfo != null) {
            viewModel.setLastYearDateText(DateUtils.formatSlashYearMonthShort(lastYearInfo.mDate));

            // The same clamp-and-subtract rule as the current balance, applied to last year's
            // prices.
            double lySell = lastYearInfo.mProductionPrice;
            if( lySell <= 0 )
            {
                lySell = 0.0;
            }
            double lyBuy = lastYearInfo.mConsumptionPrice;
            if( lyBuy <= 0 )
            {
                lyBuy = 0.0;
            }
            double lyGainPrice = lySell - lyBuy;

            if ((lySell < 0) && (lyBuy < 0)) {
                lyGainPrice = 0;
            }

            if (lyGainPrice > 0) {
                viewModel.setLastYearBalancePositive(true);
                viewModel.setLastYearBalancePriceText(HemsUtils.formatCappedValue(getContext(), lyGainPrice, valueMax));
            } else {
                viewModel.setLastYearBalancePositive(false);
                viewModel.setLastYearBalancePriceText(HemsUtils.formatCappedValue(getContext(), -lyGainPrice, valueMax));
            }
        } else {
            String noInfo = getContext().getString(R.string.value_no_data);
            viewModel.setLastYearDateText(noInfo);
            viewModel.setLastYearBalancePriceText(noInfo);
        }

        View view = findViewById(R.id.infoBase);
        // Monthly mode shows the panel whenever an entry was found; the hourly and daily modes
        // keep it collapsed.
        view.setVisibility(displayMode == 2 ? View.VISIBLE : View.GONE);
    }

    /***
     * 観測日軸描画
     */
    protected void drawDateAxis(CustomDrawView view, Canvas canvas)
    {
        // The geometry comes from the ColumnTag that onColumnLinesDrawn stored; before the first
        // graph pass there is no tag and nothing is drawn.
        if( view == null || canvas == null )
        {
            return;
        }


        ColumnTag tag = (ColumnTag)view.getTag();
        if( tag == null )
        {
            return;
        }
        long  startX = tag.startX;
        int index = tag.index;
        int  span = tag.span;

        // do/while(false) acts as a block that any failed check can leave with break.
        do
        {
            if( dateView == null || balanceData == null || graph == null)
            {
                break;
            }
            if( graph.getDataInterval() == 0 )
            {
                break;
            }
            if( span == 0 )
            {
                break;
            }
            double[] list = getAmountData();
            ArrayList<EcoBalanceData.BalanceDataInfo> data = getDataInfo();
            // The first visible index must be inside the values array, or no labels are drawn.
            if( list == null || data == null || list.length <= index )
            {
                break;
            }

            try
            {
                if( clearBackground )
                {
                    // バックグラウンドをクリアする
                    canvas.drawColor(ContextCompat.getColor(getContext(), R.color.large_chart_graph_background));
                    clearBackground = false;
                }
                long x = startX;

                // Pixel distance between column centres, e.g. depth 40 and margin 5 give 50.
                int step = graph.getDataDepth() + (graph.getDataMargin() * 2);

                // 測定日
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(ContextCompat.getColor(getContext(), R.color.gray));
                // Walks from the first visible index to the end of the data; negative indices draw
                // nothing but still move x, so later labels stay under their columns.
                for (int i = index; i < data.size(); i++) {
                    if (i >= 0) {
                        EcoBalanceData.BalanceDataInfo info = data.get(i);
                        drawLabel(canvas, x, info.mDateString);
                    }
                    x += step;
                }

                //* 表示範囲ラベルを描画
                int diff = (data.size() - graph.getFitIndex());
                HemsUtils.TimeUnit timeUnit = HemsUtils.TimeUnit.HOUR;
                if (displayMode != 0) {
                    if (displayMode == 2) {
                        timeUnit = HemsUtils.TimeUnit.MONTH;
                    } else if (displayMode == 1) {
                        timeUnit = HemsUtils.TimeUnit.DAY;
                    }
                }



                String[] labels = HemsUtils.buildTimeAxisLabels(getContext(), false, diff, graph.getDataInterval(), graph.getDataDepth() + (graph.getDataMargin() * 2),
                        x, timeUnit, data.get(data.size() - 1).mDate, dateView.getWidth() );
                for (String label : labels) {
                    drawLabel(canvas, x, label);
                    x += step;
                }
                // Then fills leftward from one step before startX, using fitIndex + 1 positions
                // counted back from the first entry's date.
                x = startX - step;
                labels = HemsUtils.buildTimeAxisLabels(getContext(), true, graph.getFitIndex() + 1, graph.getDataInterval(), graph.getDataDepth() + (graph.getDataMargin() * 2),
                        x, timeUnit, data.get(0).mDate, 0);
                for (String label : labels) {
                    drawLabel(canvas, x, label);
                    x -= step;
                }
            }
            catch (Exception e)
            {
                // Any failure while drawing stops the remaining labels for this pass; the view
                // stays as far as it got.
                e.printStackTrace();
            }
        }
        while ( false );
    }

    /***
     * 下部垂直軸描画
     */
    protected void drawLowerAxis(CustomDrawView view, Canvas canvas)
    {
        // Reads the same shared RangeTag as drawUpperAxis; the values come from the graph's last
        // onRowLinesDrawn.
        if (view == null || canvas == null || paint == null) {
            return;
        }

        RangeTag tag = (RangeTag)view.getTag();
        if( tag == null )
        {
            return;
        }
        long  start = tag.start;
        long  end = tag.end;

        // 軸描画
        HashMap<HemsUtils.ScaleParam, Double> data = getGraphInfo();

        // Each label step is DIVISIONS divided by the mode's scale, e.g. DIVISIONS 2.0 with scale
        // 0.5 gives 4.0, so labels read 0, 4, 8, ...
        int lineCound = 0;
        double max = 0.0;
        double step = 0.0;
        if( displayMode == 0 )
        {
            lineCound = data.get(HemsUtils.ScaleParam.LINE_COUNT).intValue();
            step = data.get(HemsUtils.ScaleParam.DIVISIONS);
            max = step * (1.0 / graphData.hourScale);
        }
        else if( displayMode == 1 )
        {
            lineCound = data.get(HemsUtils.ScaleParam.LINE_COUNT).intValue();
            step = data.get(HemsUtils.ScaleParam.DIVISIONS);
            max = step * (1.0 / graphData.dayScale);
        }
        else
        {
            lineCound = data.get(HemsUtils.ScaleParam.LINE_COUNT).intValue();
            step = data.get(HemsUtils.ScaleParam.DIVISIONS);
            max = step * (1.0 / graphData.monthScale);
        }

          // Zero line sits at half the row start, e.g. start 800 and end 100 give zeroY 400 and
          // length 600; with 4 lines, incY = 600 / 2 / 4 = 75.
          int zeroY = ( int )start / 2;

        if( lineCound <= 0)
        {
            return;
        }
        int startY = zeroY;
        int endY = startY;
        long incY = 0;
        long length = start - (end * 2L);
        // incY is only computed for more than one line; with exactly one, it stays 0 and every
        // label is drawn at zeroY.
        if( lineCound > 1 )
        {
            incY   = length / 2L/ (long)lineCound;
        }

        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(getResources().getDimension(R.dimen.Graph_Label_Text_31));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Half the text height is added to each Y so that labels are centred on their gridline.
        int baseLine = Math.abs((int)((metrics.ascent + metrics.descent) / 2));
        String text;
        float xPos = view.getWidth() - getResources().getDimension(R.dimen.Graph_Right_Label_Pos);

        // Each value is drawn both above the zero line (startY moving up) and below it (endY
        // moving down), so the two halves are labelled with the same magnitudes.
        for (int i = 0; i <= lineCound; i++) {
            // Decimals are kept when a step is under 1, e.g. steps of 0.5 instead of labels
            // rounded to whole numbers.
            text = HemsUtils.formatFixedDecimals(getContext(), i * max, max < 1.0);

            // Each label is painted twice at the same spot: first with the paint from
            // applyDefaultPaint(..., true), then with the false setting and a colour for its half.
            HemsUtils.applyDefaultPaint(getContext(), paint, true);
            canvas.drawText(text, xPos, (startY + baseLine), paint);

            HemsUtils.applyDefaultPaint(getContext(), paint, false);

            // The zero label is gray4 on both halves; above zero it is gray2 here and below zero
            // it is yellow.
            if(i == 0)
            {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.gray4));
            }
            else
            {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.gray2));
            }
            canvas.drawText(text, xPos, (startY + baseLine), paint);

            startY -= incY;

            HemsUtils.applyDefaultPaint(getContext(), paint, true);
            canvas.drawText(text, xPos, (endY + baseLine), paint);

            HemsUtils.applyDefaultPaint(getContext(), paint, false);
            if(i == 0)
            {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.gray4));
            }
            else
            {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.yellow));
            }
            canvas.drawText(text, xPos, (endY + baseLine), paint);

            endY += incY;
        }
    }


    /***
     * 上部垂直軸描画
     */
    protected void drawUpperAxis(CustomDrawView view, Canvas canvas)
    {
        if( view == null || canvas == null || paint == null )
        {
            return;
        }

        RangeTag tag = (RangeTag)view.getTag();
        if( tag == null )
        {
            return;
        }
        long  start = tag.start;
        long  end = tag.end;

        //軸描画
        HashMap<HemsUtils.ScaleParam, Double> data = getGraphInfo();
        //* Ｙ軸軸定規幅(縦線本数)
        int lineCound = 0;
        lineCound = data.get(HemsUtils.ScaleParam.LINE_COUNT).intValue();

        // Unlike the lower axis, labels here are plain multiples of DIVISIONS, formatted as
        // non-negative integers and left-aligned.
        double step = data.get(HemsUtils.ScaleParam.DIVISIONS);
        int zeroY = ( int )start / 2;

        if( lineCound <= 0)
        {
            return;
        }

        int startY = zeroY;
        int endY = startY;
        long incY = 0;
        long length = start - (end * 2L);

        if( lineCound > 1 )
        {
            // Same spacing as the lower axis, e.g. start 800, end 100 and 4 lines place labels at
            // 400, 325, 250, ... upward and 400, 475, 550, ... downward.
            incY   = length / 2L/(long)lineCound;
        }

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(getResources().getDimension(R.dimen.Graph_Label_Text_31));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int baseLine = Math.abs((int)((metrics.ascent + metrics.descent) / 2));

        String text;
        float xPos = getResources().getDimension(R.dimen.Graph_Right_Label_Pos);
        for (int i = 0; i <= lineCound; i++) {
            text = HemsUtils.formatNonNegativeInt(getContext(), i * step);

            HemsUtils.applyDefaultPaint(getContext(), paint, true);
            canvas.drawText(text, xPos, (startY + baseLine), paint);

            HemsUtils.applyDefaultPaint(getContext(), paint, false);
            // The zero label is gray4; other labels use eco_balance_line above zero and ivory
            // below it.
            if(i == 0)
            {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.gray4));
            }
            else
            {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.eco_balance_line));
            }
            canvas.drawText(text, xPos, (startY + baseLine), paint);

            startY -= incY;

            HemsUtils.applyDefaultPaint(getContext(), paint, true);
            canvas.drawText(text, xPos, (endY + baseLine), paint);

            HemsUtils.applyDefaultPaint(getContext(), paint, false);

            if(i == 0)
            {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.gray4));
            }
            else
            {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.ivory));
            }
            canvas.drawText(text, xPos, (endY + baseLine), paint);

            endY += incY;
        }
    }


    /***
     * 描画設定の初期化
     */
    protected void initPaint()
    {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // Screen id for this layout; onClick records a screen transition from the current screen
        // id to DISP_1241.
        screenId = "DISP_1240";
    }


    /**
     * レイアウト初期化済みフラグ
     */
    private boolean initialized = false;

    /**
     * データバインディング
     */
    private EcoItemState viewModel;


    /**
     * Callers must run this before setting displayMode to the new mode, since the early return
     * compares against the mode still in use.
     */
    public void inflateLayout( int mode )
    {
        if( initialized == true && displayMode == mode )
        {
            return;
        }

        ViewGroup view = (ViewGroup)findViewById( R.id.detailInfoBase );
        // Clears the previous detail layout so that only one binding is attached to
        // detailInfoBase.
        view.removeAllViews();

        Context ctx = view.getContext();
        LayoutInflater inflater = LayoutInflater.from( ctx );

        // Hourly and daily modes share one detail layout; every other mode gets the monthly
        // layout, which compares with last year.
        if(mode == 0 || mode == 1)
        {
            EcoAmountCreateElecInfoAreaLayoutBinding binding = ( EcoAmountCreateElecInfoAreaLayoutBinding )DataBindingUtil.inflate( inflater,
                    R.layout.eco_amount_create_elec_info_area_layout, view, true );
            viewModel = new EcoItemState();
            binding.setViewModel( viewModel );
            binding.setClickListener( this );
        }
        else
        {
            SettingMenuBinding binding = ( SettingMenuBinding )DataBindingUtil.inflate( inflater,
                    R.layout.eco_amount_create_elec_info_area_month_layout, view, true );
            viewModel = new EcoItemState();
            binding.setViewData( viewModel );
            binding.setClickListener( this );
        }
        initialized = true;
    }


    /***
     * グラフ更新
     */
    protected void updateGraph()
    {
        // Each check that fails breaks out to showInfo(-1), so the panel shows no data until the
        // graph can be built.
        do
        {
            if (balanceData == null || graph == null) {
                break;
            }
            // A zero-width anchor means layout has not happened yet; onLayout and onResult call
            // updateGraph again later.
            if (anchorView == null || anchorView.getWidth() == 0) {
                break;
            }
            if (graphData == null) {
                graphData = GraphDataProcessor.buildBalanceGraph(getContext(), balanceData);
                if (graphData == null) {
                    break;
                }
            }
            int barWidth = (int) getResources().getDimension(R.dimen.Graph_Bar_TimeRegion);

            // Clears the settled index so the next onScrollEnd refreshes the panel even if it
            // lands on the same column.
            currentIndex = -1;

            int currentPosition = 0;
            HashMap<HemsUtils.ScaleParam, Double> data = getGraphInfo();
            graph.setLineName(getContext().getResources().getString(R.string.selling_current_value));
            graph.setDownLineName( getContext().getResources().getString( R.string.buying_current_amount ) );
            // Each mode loads its upper, lower and two line series and passes the configure
            // numbers for that mode (6/2 hourly, 7/2 daily, 3/5 monthly); the lower half gets the
            // same maximum as the upper, so both halves share one scale.
            if( displayMode == 0 )
            {
                GraphSet.PowerRange info = graphData.hourRange;
                graph.setData(info.values);
                graph.setDownData(info.secondValues);
                graph.setLineData(info.thirdValues);
                graph.setDownLineData(info.fourthValues);
                graph.configure( 0.0, data.get(HemsUtils.ScaleParam.MAX_VALUE).doubleValue(), data.get(HemsUtils.ScaleParam.DIVISIONS).doubleValue(),
                                 6, (int)getResources().getDimension( R.dimen.Graph_Bar_TimeRegion ),
                                 2, -85, 0,0);
                graph.setDownRange( 0.0, data.get(HemsUtils.ScaleParam.MAX_VALUE).doubleValue() );
                // Selection starts at the newest entry, which is the last value.
                currentPosition = graphData.hourRange.values.length - 1;
                graph.setFitIndex(graphData.hourLabelIndex);
                graph.setValueField(graph.getHeight() - (int)getResources().getDimension( R.dimen.Mark_Star_Radius) * 2);
                if( iconView != null )
                {
                    iconView.setImageResource(R.drawable.eco_mark_icon);
                    iconView.setVisibility( View.VISIBLE );
                }
            }
            else if( displayMode == 1 )
            {
                GraphSet.PowerRange info = graphData.dayRange;
                graph.setData( info.values );
                graph.setDownData( info.secondValues );
                graph.setLineData(info.thirdValues);
                graph.setDownLineData(info.fourthValues);
                graph.configure( 0.0, data.get(HemsUtils.ScaleParam.MAX_VALUE).doubleValue(), data.get(HemsUtils.ScaleParam.DIVISIONS).doubleValue(),
                                 7, (int)getResources().getDimension( R.dimen.Graph_Bar_TimeRegion ), 2,
                                 -85, 0,0);
                graph.setDownRange( 0.0, data.get(HemsUtils.ScaleParam.MAX_VALUE).doubleValue() );
                currentPosition = graphData.dayRange.values.length - 1;
                graph.setFitIndex(graphData.dayLabelIndex);
                if( iconView != null )
                {
                    iconView.setVisibility( View.INVISIBLE );
                }
            }
            else if( displayMode == 2 )
            {
                GraphSet.PowerRange info = graphData.monthRange;
                // Monthly columns are paired with last year's values above and below, and
                // setHasSide turns that side drawing on.
                graph.setDataPair( info.values, info.lastYearValues );
                graph.setDownData( info.secondValues );
                graph.setSideDownData( info.secondLastYearValues );
                graph.setLineData( info.thirdValues );
                graph.setDownLineData( info.fourthValues );

                graph.configure( 0.0, data.get(HemsUtils.ScaleParam.MAX_VALUE).doubleValue(), data.get(HemsUtils.ScaleParam.DIVISIONS).doubleValue(),
                                 3, (int)getResources().getDimension( R.dimen.Graph_Bar_2 ), 5,
                                 -85, 0,0);
                graph.setHasSide( true );
                graph.setDownRange( 0.0, data.get(HemsUtils.ScaleParam.MAX_VALUE).doubleValue() );
                currentPosition = graphData.monthRange.values.length - 1;
                graph.setFitIndex(graphData.monthLabelIndex);
                barWidth = (int)getResources().getDimension( R.dimen.Graph_Bar_2);
                if( iconView != null )
                {
                    iconView.setImageResource(R.drawable.eco_day_icon);
                    iconView.setVisibility( View.VISIBLE );
                }
            }

            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            // Margins centre the edge columns on the anchor, e.g. width 1080, anchor x 500 and
            // width 80 give 1080 - 500 - 40 = 540.
            graph.setFirstMargin(getWidth() - location[0] - (anchorView.getWidth() / 2));
            graph.setLastMargin(graph.getFirstMargin());
            // Scrolls to the far right, less half a bar plus the mode's margin (5 for monthly,
            // else 2), so the newest column sits under the anchor.
            graph.scrollTo(graph.getMaxWidth() - graph.getWidth() -
                    (barWidth / 2 + (displayMode == 2 ? 5 : 2)));

            showInfo( currentPosition, true );
            return;
        }
        while( false );

        showInfo(-1,false);
    }

    /***
     * 表示データ設定
     */
    public void setData( EcoBalanceData data, int mode )
    {
        // Dropping graphData makes updateGraph rebuild the ranges from the new data.
        balanceData = data;
        graphData = null;
        inflateLayout( mode );
        displayMode = mode;
        updateGraph();
    }

    /***
     * 上段下段の描画
     */
    @Override
    public void onRowLinesDrawn(BaseColumnGraph graph, Canvas canvas, long startX, long endX, int index)
    {

        // Both axes get the same RangeTag instance; invalidating them makes draw() paint labels
        // from the new geometry.
        if( topView != null )
        {
            rangeTag.start = (int)startX;
            rangeTag.end = (int)endX;
            rangeTag.index = index;
            topView.setTag( rangeTag );
            topView.invalidate();
        }
        if( bottomView != null )
        {
            rangeTag.start = (int)startX;
            rangeTag.end = (int)endX;
            rangeTag.index = index;
            bottomView.setTag( rangeTag );
            bottomView.invalidate();
        }
    }

    @Override
    public void onBeforeDraw(BaseColumnGraph graph, Canvas canvas)
    {
        // Tells the next date-axis draw to repaint its background first.
        clearBackground = true;
    }

    @Override
    public void onIntervalMarksDrawn(BaseColumnGraph graph, Canvas canvas, long startX, long endX, int index, int span) {}

    @Override
    public void onScrollEnd(BaseColumnGraph graph, long maxScroll, long currentPosition)
    {
        // Example: step 50 and curIndex 10 with currentPosition 300 and width 1080 give 500 - 840
        // + 25 = -315.
        int step = graph.getDataDepth() + (graph.getDataMargin() * 2);
        int curIndex = graph.findDataIndex(graph.getCurrentPoint() + (getWidth() / 2));
        // Snaps so the column under the view centre sits centred: step times index, less
        // currentPosition plus half the width, plus half a step.
        graph.setCurrentPositionByOffset( (step * curIndex) - (currentPosition + (getWidth() / 2)) + (step / 2) );
        // Details are refreshed only when the settled index differs from the one last shown.
        if( currentIndex != curIndex )
        {
            currentIndex = curIndex;
            showInfo( currentIndex, true );
        }
    }

    @Override
    public void onIntervalLabelsDrawn( BaseColumnGraph graph, Canvas canvas, long startX, long endX, int index, int span) {}

    /**
     * Get amount Data
     *
     * @return Data
     */
    protected double[] getAmountData() {
        // Values for the active range; any mode other than 0 or 1 reads the month range.
        GraphSet data = this.graphData;
        if( data == null )
        {
            return null;
        }
        double[] result = null;
        if( displayMode == 0 )
        {
            result = data.hourRange.values;
        }
        else if( displayMode == 1 )
        {
            result = data.dayRange.values;
        }
        else
        {
            result = data.monthRange.values;
        }
        return result;
    }


    /**
     * Get Data
     *
     * @return Data
     */
    protected ArrayList<EcoBalanceData.BalanceDataInfo> getData()
    {
        // Unlike getDataInfo, modes outside 0 to 2 return null here; onClick uses this one.
        ArrayList<EcoBalanceData.BalanceDataInfo> list = null;
        EcoBalanceData data = this.balanceData;
        if( data == null )
        {
            return null;
        }
        if( displayMode == 0 )
        {
            list = data.mHourData;
        }
        else if( displayMode == 1 )
        {
            list = data.mDayData;
        }
        else if( displayMode == 2 )
        {
            list = data.mMonthData;
        }
        return list;
    }

    /**
     * Get Data
     *
     * @return Data
     */
    protected ArrayList<EcoBalanceData.BalanceDataInfo> getDataInfo() {
        // Modes other than 0 or 1 fall through to the month list.
        EcoBalanceData data = this.balanceData;
        if( data == null )
        {
            return null;
        }
        ArrayList<EcoBalanceData.BalanceDataInfo> list = null;
        if( displayMode == 0 )
        {
            list = data.mHourData;
        }
        else if( displayMode == 1 )
        {
            list = data.mDayData;
        }
        else
        {
            list = data.mMonthData;
        }
        return list;
    }

    @Override
    public void onAfterDraw(BaseColumnGraph graph, Canvas canvas) {}

    @Override
    public void onNoticeClicked(BaseApiLayout layout)
    {
        // Closes the list dialog that onClick opened and registered this layout with as its
        // listener.
        if( popupDialog != null )
        {
            popupDialog.dismiss();
            popupDialog = null;
        }
    }

    @Override
    public void onTouchStart( BaseColumnGraph graph, long startX, long endX) {}

    @Override
    public void onScrolling( BaseColumnGraph graph, long startX, long endX)
    {
        // While dragging, details follow the centre column as soon as it changes, and currentIndex
        // is reset to -1 so onScrollEnd still snaps and refreshes, e.g. going from 10 to 11 shows
        // 11 now and again when the scroll ends.
        int index = graph.findDataIndex( graph.getCurrentPoint() + (getWidth() / 2) );
        if( currentIndex != index )
        {
            currentIndex = -1;
            showInfo( index, false );
        }
    }

    @Override
    public void onColumnLinesDrawn(BaseColumnGraph graph, Canvas canvas,long startX, long endX, int index, int span)
    {
        if( dateView != null )
        {
            // A new tag for each pass, so drawDateAxis reads geometry from this graph draw only.
            ColumnTag tag = new ColumnTag();
            tag.startX = startX;
            tag.endX = endX;
            tag.index = index;
            tag.span = span;
            dateView.setTag( tag );
            dateView.invalidate();
        }
    }

    @Override
    public void onFitLabelsDrawn(BaseColumnGraph graph, Canvas canvas, long startX, long endX, int index, int span) {}

    @Override
    protected void onAttachedToWindow()
    {
        // Finds the child views and wires this layout as the listener of the graph and of every
        // axis view; each do/while(false) skips its wiring when its view is missing.
        super.onAttachedToWindow();
        do
        {
            graph = (UpDownColumnGraph) findViewById(R.id.hourGraph);
            if (graph == null)
            {
                break;
            }
            Context ctx = getContext();
            graph.setScrollListener(this);
            graph.setDrawListener(this);
            // Upper and lower columns share the summer blue colour, with the alpha variant below;
            // the two line series and their names use line colours 1 and 2.
            graph.setColors(ContextCompat.getColor(ctx, R.color.summer_blue), ContextCompat.getColor(ctx, R.color.summer_blue), ContextCompat.getColor(ctx, R.color.eco_yellow),
                    ContextCompat.getColor(ctx, R.color.grid_line_b), ContextCompat.getColor(ctx, R.color.grid_line_b));
            graph.setDownColors(ContextCompat.getColor(ctx, R.color.summer_blue_alpha), ContextCompat.getColor(ctx, R.color.summer_blue_alpha), ContextCompat.getColor(ctx, R.color.eco_yellow),
                    ContextCompat.getColor(ctx, R.color.grid_line_b), ContextCompat.getColor(ctx, R.color.grid_line_b));

            graph.setLineColor(ContextCompat.getColor(ctx, R.color.ew_graph_line_1));
            graph.setDownLineColor(ContextCompat.getColor(ctx, R.color.ew_graph_line_2));
            graph.setLineNameColor(ContextCompat.getColor(ctx, R.color.ew_graph_line_1));
            graph.setDownLineNameColor(ContextCompat.getColor(ctx, R.color.ew_graph_line_2));
            graph.setSeparateColor(ContextCompat.getColor(ctx, R.color.accent));
        }
        while (false);

        do
        {
            topView = (CustomDrawView)findViewById(R.id.upperAxis);
            if( topView == null )
            {
                break;
            }
            topView.setListener( this );
        }
        while( false );

        do
        {
            bottomView = (CustomDrawView)findViewById(R.id.lowerAxis);
            if( bottomView == null )
            {
                break;
            }
            bottomView.setListener( this );
        }
        while( false );

        do
        {
            dateView = (CustomDrawView) findViewById(R.id.informationAxis);
            anchorView = findViewById(R.id.square);
            spinner = ( Spinner )findViewById( R.id.basedOn );
            iconView = (ImageView) findViewById( R.id.eco_icon_mark );

            // Spinner entries come from the TimeZone array; onItemSelected matches the chosen text
            // against the three period strings.
            List<String> items = new ArrayList<String>();
            Collections.addAll( items, getResources().getStringArray( R.array.TimeZone ));
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    getContext(), R.layout.support_simple_spinner_dropdown_item, items);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(this);

            if( dateView == null )
            {
                break;
            }
            dateView.setListener( this );
        }
        while( false );
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if( id == R.id.btnListView )
        {
            // The comparison list only opens in monthly mode.
            if( displayMode != 2 )
            {
                return;
            }

            do
            {
                if( graph == null ) {
                    break;
                }
                // Uses the column under the view centre, the same rule as scrolling, and needs an
                // entry there that has a last-year entry.
                int index = graph.findDataIndex(graph.getCurrentPoint() + (getWidth() / 2));
                List<EcoBalanceData.BalanceDataInfo> dataInfo = getData();
                if (index < 0 || dataInfo == null || dataInfo.size() <= index) {
                    break;
                }
                DateHeaderListView dateList = new DateHeaderListView(getContext());
                List dataList = new ArrayList<>();

                Context ctx = getContext();
                EcoBalanceData.BalanceDataInfo power = dataInfo.get(index);
                EcoBalanceData.BalanceDataInfo last = power.getLastYearInfo();
                if (last == null) {
                    break;
                }

                dateList.setHeaderDate(DateUtils.formatSlashYearMonthShort(power.mDate));
                dateList.setHeaderLastDate(DateUtils.formatSlashYearMonthShort(last.mDate));
                dateList.setDialogTitleTextId(R.string.bar_list_text);

                // Five rows compare this month with last year: self-sufficiency, consumption and
                // production price (capped at 999999 and 9999.9), and used and generated
                // electricity (capped at 9999.9).
                dataList.add( BarChartItemFactory.buildSelfSufficiencyItem(ctx, displayMode, power, last) );
                dataList.add( BarChartItemFactory.buildConsumptionPriceItem(ctx, displayMode, power, last, 999999.0, 9999.9) );
                dataList.add( BarChartItemFactory.buildProductionPriceItem(ctx, displayMode, power, last, 999999.0, 9999.9) );
                dataList.add( BarChartItemFactory.buildUseElecItem(ctx, displayMode, power, last, 9999.9) );
                dataList.add( BarChartItemFactory.buildCreateElecItem(ctx, displayMode, power, last, 9999.9) );

                dateList.init( activity, dataList );
                // Any open dialog is dismissed first, so only one is shown.
                if (popupDialog != null) {
                    popupDialog.dismiss();
                    popupDialog = null;
                }
                popupDialog = new AlertDialogHelper();
                popupDialog.show(activity, dateList);
                // Sizes the dialog to 97% by 65% after it is shown.
                popupDialog.setSizeRatio(getContext(), 0.97f, 0.65f);
                dateList.setListener(this);
                dateList.bindData();
                PinpointRecorder.recordScreenTransition(getScreenID(), "DISP_1241");
                return;
            }
            while( false );
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        String past7Days = this.getResources().getString(R.string.past_7_days);
        String past24Hours = this.getResources().getString(R.string.past_24_hours);
        String past12Months = this.getResources().getString(R.string.past_12_months);

        // Matching ignores case; text matching none of the three periods changes nothing.
        String value = (String) parent.getItemAtPosition( position );
        if (past7Days.equalsIgnoreCase(value))
        {
            //日表示
            this.setShowData(1);
            return;
        }
        if (past24Hours.equalsIgnoreCase(value))
        {
            //時間表示
            this.setShowData(0);
            return;
        }
        if (past12Months.equalsIgnoreCase(value))
        {
            //月表示
            this.setShowData(2);
            return;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // enabled is used as a one-shot flag: the first layout with graph and anchor present
        // clears it and posts work through WorkerThread.runOnMainThread, and later layouts return
        // early.
        if( graph == null || anchorView == null || enabled == false )
        {
            return;
        }
        enabled = false;
        WorkerThread.runOnMainThread(this, null, 0, 0, false );
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    @Override
    public void draw(CustomDrawView view, Canvas canvas)
    {
        // The views are told apart by identity, so each CustomDrawView gets the painter for its
        // own axis.
        if( view == topView )
        {
            drawUpperAxis( view, canvas );
            return;
        }
        if( view == bottomView )
        {
            drawLowerAxis( view, canvas );
            return;
        }
        if( view == dateView )
        {
            drawDateAxis( view, canvas );
            return;
        }
    }

    @Override
    public void onScrollPositionChanged(BaseColumnGraph graph, long maxScroll, long currentPosition) {}

    /**
     * Same as setData but keeps the current data and any built graphData; inflateLayout must run
     * before displayMode changes so that it can detect the switch.
     */
    public void setShowData( int mode )
    {
        inflateLayout( mode );
        displayMode = mode;
        updateGraph();
    }
}
