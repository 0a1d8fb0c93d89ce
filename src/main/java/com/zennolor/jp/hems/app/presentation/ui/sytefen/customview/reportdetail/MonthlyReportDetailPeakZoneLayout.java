/*
 * Shows the monthly peak-power report: a five-row peak ranking, a scrolling 13-month column graph,
 * and a detail dialog for a chosen peak. setReportDetail inflates and binds the content, fills the
 * ranking, stores the 13-month summary and wires the graph's draw callbacks. The first onLayout
 * after binding then sizes the graph from the measured width. Each graph draw passes its column
 * and row geometry through view tags to two CustomDrawViews, which then redraw the month labels
 * and the vertical-axis labels in step with the graph. Ranking rows and the info button open a
 * dialog listing per-CT ratios, and a flag allows only one such dialog at a time.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.SytefenMonthlyPeakzoneAmountGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.TintableImageView;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.subview.MonthlyReportDetailPeakzoneRankingView;

import app.data.sytefen.MonthlyReportItem;

import app.eco.graph.AmountData;
import app.eco.graph.GraphDataProcessor;

import app.sytefen.report.ReportDetail;
import app.sytefen.report.PeakConsumptionReport;
import app.sytefen.report.PeakConsumptionReport.CtPeakValue;
import app.sytefen.report.PeakConsumptionReport.Before13MonthSummary;
import app.sytefen.report.PeakConsumptionReport.PeakRankingItem;

import analytics.AppSettings;

import app.util.DateUtils;

import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.NumberFormatter;
import util.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sytefen 月次ピーク電力レポート詳細表示Layout
 */
public class MonthlyReportDetailPeakZoneLayout extends AbsSytefenMonthlyReportLayout {

    private static final String TAG = "MonthlyReportDetailPeakZoneLayout";
    /**
     * Null until setReportDetail inflates the content, and the graph and label code returns early
     * while it is null.
     */
    private ViewHolder viewHolder;
    /**
     * Built lazily in setupGraphRange from the 13-month summary; drawColumnLabels reads its values
     * array for bounds.
     */
    AmountData graphData = null;
    private LayoutInflater inflater = null;

    /**
     * The 13-month summary behind the column graph, the axis scale and the info button; it is set
     * only after the ranking is filled.
     */
    private Before13MonthSummary detail = null;

    /**
     * One shared object reused as the row label view's tag on every draw, unlike column tags,
     * which are created anew each time.
     */
    private RangeTag rangeTag = new RangeTag();

    // 描画に共通的に使用するペイント
    private Paint paint = new Paint();

    private Date reportDate;
    /**
     * Makes setupGraphRange run once, on the first layout that happens after the view holder
     * exists.
     */
    private boolean laidOut = false;
    /**
     * Set before each graph draw and consumed by the next column label draw, so the label canvas
     * is cleared once per graph pass.
     */
    private boolean backgroundPending = false;
    /**
     * Blocks a second detail dialog while one is open; it is reset only by the dialog's dismiss
     * listener.
     */
    private volatile boolean dialogShowing = false;

    public MonthlyReportDetailPeakZoneLayout(Context context, Date reportDate) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.reportDate = reportDate;
    }

    /**
     * Holds the bound child views of the peak-zone content layout; ButterKnife fills the fields
     * through the generated binding class.
     */
    class ViewHolder {
        @BindView(R.id.all_zero_container)
        View allZeroContainer;
        @BindView(R.id.data_container)
        View dataContainer;
        @BindView(R.id.graph_container)
        ViewGroup graphContainer;
        @BindView(R.id.caption_tag_text_view)
        TextView captionView;
        @BindView(R.id.rank_container)
        ViewGroup rankContainer;
        @BindView(R.id.graph_amount_peak_month_graph)
        SytefenMonthlyPeakzoneAmountGraph amountGraph;
        @BindView(R.id.peakzone_month_graph_caption_text_view)
        TextView peakZoneMonthGraphCaptionTextView;
        @BindView(R.id.peakzone_month_graph_overview_text_view)
        TextView peakZoneMonthGraphOverviewTextView;
        @BindView(R.id.graph_data_row)
        CustomDrawView dataRowView = null;
        @BindView(R.id.graph_data_column)
        CustomDrawView dataColView = null;
        @BindView(R.id.amountgraph_maxmonth_info)
        TintableImageView infoButtonView;
        @BindView(R.id.annotation_2_layout)
        View annotation2Layout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Uses the default strings for date, month and times when value is null; otherwise each
     * formatter receives the default as its fallback. With a month label, it is appended to the
     * date and the result is right-padded to 10 characters, then joined as date + start + wave
     * dash + end and placed into the title together with the display limit.
     */
    private String buildTitle(Context ctx, PeakRankingItem value) {
        String date = ctx.getString(R.string.report_common_default_date_text);
        String month = ctx.getString(R.string.report_common_unit_month);
        String start = ctx.getString(R.string.report_common_default_text);
        String end = ctx.getString(R.string.report_common_default_text);
        int limit = PeakRankingItem.getDisplayLimit();

        if (value != null) {
            date = value.formatDate(date);
            month = value.formatDateLabel(ctx, month);
            start = value.formatTime(start);
            end = value.formatEndTime(end);
            if (!TextUtils.isEmpty(month)) {
                date = date + ctx.getString(R.string.report_peak_time_date_mvmonth, month);
                date = StringUtils.padRight(date, 10);
            }
        }

        String date_time_str = String.format(Locale.JAPANESE, "%s%s\u301c%s", date, start, end);

        return ctx.getString(R.string.report_monthly_top_peak_dialog_title, limit, date_time_str);
    }

    /**
     * Inflates against this layout without attaching, so the root gets proper layout params. Each
     * CT value adds one name/ratio row; a null or empty list hides the CT container and shows the
     * no-detail container instead.
     */
    private View createDialogView(Context ctx, String title, List<CtPeakValue> ctValues) {
        View resultView = LayoutInflater.from(ctx).inflate(R.layout.dialog_monthly_peakzone, this, false);

        TextView titleView = (TextView) resultView.findViewById(R.id.time_title_text_view);
        titleView.setText(title);

        ViewGroup ctContainer = (ViewGroup) resultView.findViewById(R.id.ct_container);
        ViewGroup noCtContainer = (ViewGroup) resultView.findViewById(R.id.no_detail_container);

        if (ctValues != null && ctValues.size() > 0) {
            for (int i = 0; i < ctValues.size(); i++) {
                CtPeakValue ctValue = ctValues.get(i);
                View view = LayoutInflater.from(ctx).inflate(R.layout.item_monthly_peakzone_detail_ct_value, ctContainer, false);

                TextView ctTitleView = (TextView) view.findViewById(R.id.ct_title_text_view);
                TextView ctValueView = (TextView) view.findViewById(R.id.ct_value_text_view);
                ctTitleView.setText(ctValue.formatCtName(ctx));
                ctValueView.setText(ctValue.formatRatio(ctx));

                ctContainer.addView(view);
            }
            ctContainer.setVisibility(View.VISIBLE);
            noCtContainer.setVisibility(View.GONE);
        } else {
            ctContainer.setVisibility(View.GONE);
            noCtContainer.setVisibility(View.VISIBLE);
        }

        return resultView;
    }

    private void onRankClick(PeakRankingItem value, View v) {
        AppLog.info(TAG, "onClick: v=" + v);
        showPeakDetailDialog(value);
    }

    /**
     * Opens the dialog for the summary's maximum-value month; it does nothing when the summary or
     * that item is missing.
     */
    private void onInfoClick(View v) {
        if (detail == null) {
            return;
        }
        PeakRankingItem value = detail.getMaxValueItem();
        if (value == null) {
            return;
        }
        showPeakDetailDialog(value);
    }

    /**
     * Close-button handler; dismissing here also fires the dismiss listener, which reopens the way
     * for the next dialog.
     */
    private static void onDialogCancel(DialogInterface dialog, int which) {
        AppLog.info(TAG, "onCancel");
        dialog.dismiss();
    }

    private void onDialogDismiss(DialogInterface dialog) {
        dialogShowing = false;
    }

    /**
     * Needs a measured width, so onLayout calls it. It returns without configuring the graph if
     * graph data cannot be built or the holder is missing. The column width is one sixteenth of
     * the view width minus two margins. Example: width 1080 at density 3 gives margin (int)7.5 = 7
     * and width (int)(67.5 - 14) = 53.
     */
    private void setupGraphRange() {

        if (graphData == null) {
            graphData = GraphDataProcessor.buildMonthlyLabelGraph(getContext(), detail);
            if (graphData == null) {
                return;
            }
        }

        if (viewHolder == null) {
            return;
        }

        int viewWidth = getMeasuredWidth();
        //Margin指定
        int margin = (int) (getResources().getDisplayMetrics().density * 2.5);

        BaseColumnGraph graph = viewHolder.amountGraph;
        // The same scale lookup as in drawRowLabels, so the axis labels match the graph's maximum
        // and divisions.
        Map<HemsUtils.ScaleParam, Double> scale = HemsUtils.scaleForSyteFenPeakZone(detail.getMaxValueKwh());
        graph.setData(graphData.values);
        graph.configure(0.0
                , scale.get(HemsUtils.ScaleParam.MAX_VALUE)
                , scale.get(HemsUtils.ScaleParam.DIVISIONS)
                , 3
                , (int) ((viewWidth / 16.0) - margin * 2)
                , margin
                , -95
                , 0
                , margin);
        graph.setFitIndex(graphData.dateMajorIndex);
    }

    /**
     * Requires viewHolder and detail to be set. It hooks the two label views to the graph's draw
     * callbacks and highlights the maximum month.
     */
    private void initMonthBarGraph() {
        AppLog.info(TAG, "settingMonthBarGraph");
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);

        final SytefenMonthlyPeakzoneAmountGraph amountGraph = viewHolder.amountGraph;
        final CustomDrawView rowView = viewHolder.dataRowView;
        final CustomDrawView colView = viewHolder.dataColView;

        colView.setListener(this::drawColumnLabels);
        rowView.setListener(this::drawRowLabels);

        List<PeakRankingItem> values = detail.getValues();
        // Finds the first value in the same month as the maximum date; if none matches,
        // targetIndex stays -1 and no column is highlighted.
        int targetIndex = -1;
        Date targetDate = detail.getMaxValueDate();
        for (int i = 0; i < values.size(); i++) {
            PeakRankingItem value = values.get(i);
            if (DateUtils.isSameMonth(value.getTime(), targetDate)) {
                targetIndex = i;
                break;
            }
        }

        if (targetIndex > -1) {
            amountGraph.setIndexColor(targetIndex, ContextCompat.getColor(getContext(), R.color.monthly_report_monthgraph_peak_point));
            amountGraph.setMaxMonthIconViewWithIndex(targetIndex);
        }
        amountGraph.setColors(
                ContextCompat.getColor(getContext(), R.color.monthly_report_monthgraph_default_nextbase_color),
                ContextCompat.getColor(getContext(), R.color.monthly_report_monthgraph_default_nextbase_color),
                ContextCompat.getColor(getContext(), R.color.monthly_report_monthgraph_default_column_color),
                ContextCompat.getColor(getContext(), R.color.warning),
                ContextCompat.getColor(getContext(), R.color.warning));

        // The graph pushes geometry to the label views after drawing lines, so labels follow its
        // scroll position.
        amountGraph.setDrawListener(new BaseColumnGraph.DrawListener() {
            @Override
            public void onColumnLinesDrawn(BaseColumnGraph graph, Canvas canvas, long beginX, long endX, int index, int tickInterval) {
                if (colView != null) {
                    // A fresh tag for each draw carries the start x, first visible column and tick
                    // step that drawColumnLabels reads back.
                    ColumnTag colTag = new ColumnTag();
                    colTag.startX = beginX;
                    colTag.endX = endX;
                    colTag.index = index;
                    colTag.step = tickInterval;

                    colView.setTag(colTag);
                    colView.invalidate();
                }
            }

            @Override
            public void onRowLinesDrawn(BaseColumnGraph graph, Canvas canvas, long beginY, long endY, int verticalLineCount) {
                if (rowView != null) {
                    rangeTag.startY = (int) beginY;
                    rangeTag.endY = (int) endY;
                    rangeTag.kind = 11;
                    rowView.setTag(rangeTag);
                    rowView.invalidate();
                }
            }

            @Override
            public void onIntervalLabelsDrawn(BaseColumnGraph graph, Canvas canvas, long beginX, long endX, int index, int tickInterval) {

            }

            @Override
            public void onIntervalMarksDrawn(BaseColumnGraph graph, Canvas canvas, long beginY, long endY, int index, int tickInterval) {

            }

            @Override
            public void onFitLabelsDrawn(BaseColumnGraph graph, Canvas canvas, long beginX, long endX, int index, int tickInterval) {

            }


            @Override
            public void onBeforeDraw(BaseColumnGraph graph, Canvas canvas) {
                backgroundPending = true;
            }

            // Shows the info button over the maximum month only when the measurement-unit setting
            // holds and the graph reports a point; otherwise the button is hidden.
            @Override
            public void onAfterDraw(BaseColumnGraph graph, Canvas canvas) {
                AppLog.info(TAG, "onDrawEnd");

                Point maxMonthPoint = amountGraph.getMaxMonthPoint();
                View infoButtonView = viewHolder.infoButtonView;
                if (AppSettings.isMeasurementUnitOne() && maxMonthPoint != null) {
                    infoButtonView.setVisibility(View.VISIBLE);
                    ViewTreeObserver vto = infoButtonView.getViewTreeObserver();
                    // Positioning waits for a layout pass so the button's measured size is known;
                    // the listener removes itself so it runs once per draw.
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            vto.removeOnGlobalLayoutListener(this);

                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) infoButtonView.getLayoutParams();
                            // Centres the button horizontally on the point and raises it by 0.84
                            // of its height. Example: point (200, 30) and a 48x48 button give left
                            // 176 and top (int)(30 - 40.32) = -10. The graph container's top
                            // margin then becomes 10.
                            int left = maxMonthPoint.x - infoButtonView.getMeasuredWidth() / 2;
                            int top = (int) (maxMonthPoint.y - infoButtonView.getMeasuredHeight() * 0.84);
                            if (top < 0) {
                                ViewGroup parentView = viewHolder.graphContainer;
                                ((RelativeLayout.LayoutParams) parentView.getLayoutParams()).topMargin = -top;
                                parentView.requestLayout();
                            }
                            lp.leftMargin = left;
                            lp.topMargin = top;
                            infoButtonView.requestLayout();
                        }
                    });
                } else {
                    infoButtonView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * The flag is set before the context check and the dialog build, so rapid repeated taps open
     * only one dialog.
     */
    private void showPeakDetailDialog(PeakRankingItem value) {

        if (dialogShowing) {
            return;
        }
        dialogShowing = true;

        Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        AppLog.info(TAG, "showPeakDetailDialog: value.orderNo=" + value.getOrderNo());
        List<CtPeakValue> ctValues = value.getCtValues();
        String title = buildTitle(ctx, value);
        View fv = createDialogView(ctx, title, ctValues);
        // The neutral button closes the dialog, and the dismiss listener resets dialogShowing
        // however the dialog goes away.
        Dialog dialog = new AlertDialog.Builder(ctx, R.style.AppDialogTheme)
                .setView(fv)
                .setNeutralButton(R.string.common_button_close, (d, w) -> onDialogCancel(d, w))
                .create();
        dialog.setOnDismissListener(d -> onDialogDismiss(d));
        dialog.show();
    }

    /**
     * カラムのラベルを描画する
     *
     * @param canvas 棒グラフViewのキャンバス
     **/
    protected void drawColumnLabels(CustomDrawView v, Canvas canvas) {

        // drawColumnLabels returns early on missing views, tag, summary or graph, on a zero
        // interval or step, or when the first column index lies beyond the graph data.
        if (v == null) return;
        if (canvas == null) return;
        if (viewHolder == null) return;

        ColumnTag colTag = (ColumnTag) v.getTag();
        //colTagが空の場合は処理をスキップ
        if (colTag == null) return;

        View colView = viewHolder.dataColView;
        BaseColumnGraph graph = viewHolder.amountGraph;
        long x = colTag.startX;             // 開始座標X
        int columnIndex = colTag.index;     // データ表示起点カラムINDEX

        if (colView == null || detail == null) {
            return;
        }

        if (graph == null) {
            return;
        }
        int interval = graph.getDataInterval();
        if (interval == 0) {
            return;
        }

        int step = colTag.step;
        if (step == 0) {
            return;
        }
        double[] graphData = this.graphData.values;
        List<PeakRankingItem> values = detail.getValues();
        if (graphData == null || values == null) {
            return;
        }
        int valuesLength = values.size();

        if (graphData.length <= columnIndex) {
            return;
        }


        String label = "";  // 配置するラベル文字列
        int drawY = 0;      // 画面Y座標
        int depth = graph.getDataDepth();

        // 各月のラベル表示

        try {
            // Clears this canvas only on the first label draw after a graph draw.
            if (backgroundPending) {
                canvas.drawColor(ContextCompat.getColor(getContext(), R.color.background_color));
                backgroundPending = false;
            }

            // Horizontal distance from one column to the next: the column depth plus a margin on
            // each side. For example, depth 53 and margin 7 give 67.
            int dataLengthWithMargin = depth + (graph.getDataMargin() * 2);

            //数値
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.textBoldColor));
            float textSize = getResources().getDimension(R.dimen.my_hems_monthly_peakzone_graph_amount_peak_month);
            float topMargin_label = getResources().getDimension(R.dimen.my_hems_monthly_peakzone_label_margin_top);
            // The text area is four thirds of the view height. For example, a height of 90 gives
            // 120.
            int drawArea = colView.getHeight() + colView.getHeight() / 3;

            // Starts at the first visible column; negative indices draw nothing but still advance
            // x, so later labels stay aligned with their columns.
            for (int i = columnIndex; i < valuesLength; i++) {

                if (i >= 0) {
                    //左上から順々に描画していく
                    PeakRankingItem item = values.get(i);

                    paint.setTextSize(textSize);
                    paint.setTextAlign(Paint.Align.CENTER);

                    String labelText = item.getLabel();
                    // A month without a label still takes up its column width.
                    if (labelText == null) {
                        x += dataLengthWithMargin;
                        continue;
                    }
                    // Only the first line of a multi-line label is drawn.
                    String[] labels = labelText.split("\n");

                    drawY = (int) (HemsUtils.measureTextOffset(getContext(), paint, drawArea, false) + topMargin_label);

                    if (labels.length > 0) {
                        label = labels[0];
                        canvas.drawText(label, x, drawY, paint);
                    }
                }

                //次のカラムのx座標をセット
                x += dataLengthWithMargin;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 縦軸目盛のラベルを描画する
     *
     * @param canvas キャンバス
     * @param v      カスタムViewクラス
     */
    protected void drawRowLabels(CustomDrawView v, Canvas canvas) {

        if (v == null) return;
        if (canvas == null) return;
        if (paint == null) return;

        RangeTag tag = (RangeTag) v.getTag();
        if (tag == null) {
            return;
        }

        long beginY = tag.startY;           // 開始座標
        long endY = tag.endY;               // 終了座標

        // スケールの目盛数
        int scaleColumnCount = 0;
        // スケールの目盛り高
        int scaleRowHeight = 0;

        // Label count and step come from the same scale as the graph's configuration.
        Map<HemsUtils.ScaleParam, Double> scale = HemsUtils.scaleForSyteFenPeakZone(detail.getMaxValueKwh());
        scaleColumnCount = (int) ((double) scale.get(HemsUtils.ScaleParam.LINE_COUNT));
        double divisions = (double) scale.get(HemsUtils.ScaleParam.DIVISIONS);

        if (scaleColumnCount > 0) {

            //目盛の幅（縦幅）
            if (scaleColumnCount >= 1) {
                // Splits the graph's height evenly between the lines. For example, beginY 400,
                // endY 100 and three lines give 100 pixels per step.
                scaleRowHeight = (int) (Math.abs(beginY - endY) / scaleColumnCount);
            } else {
                scaleRowHeight = 0;
            }

            // 文字幅＆高さ
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(getResources().getDimension(R.dimen.graph_scale_label_text_size));
            Paint.FontMetrics fm = paint.getFontMetrics();
            float scaleTextMarginRight = getResources().getDimension(R.dimen.graph_scale_row_label_margin);       // 右余白
            // Half of ascent plus descent, as a positive value, moves the text down so it is
            // centred vertically on its grid line.
            int scaleTextMarginBottom = Math.abs((int) ((fm.ascent + fm.descent) / 2));

            int textColor = ContextCompat.getColor(getContext(), R.color.monthly_report_monthgraph_report_rowline_color);
            //縦軸目盛の描画

            for (int rowIndex = 0; rowIndex <= scaleColumnCount; rowIndex++) {

                // The bottom line (row 0) gets no label. Continuing the example with divisions 5,
                // labels 5, 10 and 15 are drawn at y 300, 200 and 100 (plus the centring offset).
                if (rowIndex != 0) {
                    String lbs = NumberFormatter.formatValue(rowIndex * (divisions));
                    // 文字列描画は、下地（輪郭）・上書き（本体）の2パターンで行う
                    //数値の描画（下塗り）
                    HemsUtils.applyDefaultPaint(getContext(), paint, true);
                    canvas.drawText(lbs, scaleTextMarginRight, beginY + scaleTextMarginBottom, paint);

                    //数値上塗り
                    HemsUtils.applyDefaultPaint(getContext(), paint, false);
                    paint.setColor(textColor);
                    canvas.drawText(lbs, scaleTextMarginRight, beginY + scaleTextMarginBottom, paint);
                }
                beginY = beginY - scaleRowHeight;
            }
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        AppLog.printf(TAG, "onLayout: %s, %d, %d, %d, %d", changed, l, t, r, b);
        super.onLayout(changed, l, t, r, b);

        // setupGraphRange needs both a bound holder and a measured size, so it runs on the first
        // layout after setReportDetail.
        if (!laidOut && viewHolder != null) {
            laidOut = true;
            setupGraphRange();
        }
    }

    @Override
    public void setReport(MonthlyReportItem value) {
        super.setReport(value);
    }

    @Override
    protected void setReportDetail(ReportDetail reportDetail) {

        Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        // The content is inflated and attached before the null check, so even a missing detail
        // leaves the empty layout in place.
        View contentView = inflater.inflate(R.layout.monthly_report_detail_peakzone_layout, this, false);
        viewHolder = new ViewHolder(contentView);
        mContentContainerView.addView(contentView);

        if (reportDetail == null) {
            AppLog.warn(TAG, "setReportDetail: detail is null.");
            return;
        }

        PeakConsumptionReport detail = (PeakConsumptionReport) reportDetail;

        viewHolder.captionView.setText(ctx.getString(R.string.monthly_report_detail_10_01, DateUtils.formatSlashYearMonthShort(reportDate)));

        int rankCount = 5;
        List<PeakRankingItem> values = detail.getPeakRankings();
        if (values != null) {
            // Always builds five rows when a ranking list exists; positions past the list's end
            // get a newly constructed item whose time and CT arguments are null and whose numbers
            // are extreme minimums.
            for (int i = 0; i < rankCount; i++) {
                PeakRankingItem value;
                if (i < values.size()) {
                    value = values.get(i);
                } else {
                    value = new PeakRankingItem(-2147483647, null, -Double.MAX_VALUE, null);
                }
                MonthlyReportDetailPeakzoneRankingView rankView = new MonthlyReportDetailPeakzoneRankingView(ctx);
                rankView.setValue(value);

                // Rows are clickable only under the measurement-unit setting; otherwise they
                // receive the ranking style instead.
                if (AppSettings.isMeasurementUnitOne()) {
                    rankView.setOnClickListener(v -> onRankClick(value, v));
                } else {
                    rankView.applyRankingStyle();
                }
                // Marks the last real entry, not the fifth row; with an empty list, size - 1 is -1
                // and no row is marked.
                if (i == values.size() - 1) {
                    rankView.setLast(true);
                }
                viewHolder.rankContainer.addView(rankView);
            }
        }

        /**************************
         * 縦棒グラフ
         **************************/
        this.detail = detail.getBefore13Month();
        initMonthBarGraph();

        // The caption covers a range from one year before the report month to the report month.
        Calendar cal = Calendar.getInstance();
        cal.setTime(reportDate);
        cal.add(Calendar.YEAR, -1);

        String currentYearMonth = DateUtils.formatSlashYearMonthShort(reportDate);
        String lastYearMonth = DateUtils.formatSlashYearMonthShort(cal.getTime());

        String maxYearMonth = DateUtils.formatSlashYearMonthShort(this.detail.getMaxValueDate());
        // A null or empty formatted month becomes an empty string, so the overview text never
        // shows "null".
        if (TextUtils.isEmpty(maxYearMonth)) {
            maxYearMonth = "";
        }
        viewHolder.peakZoneMonthGraphCaptionTextView.setText(ctx.getString(R.string.monthly_report_detail_10_02, lastYearMonth, currentYearMonth));
        double maxPower = this.detail.getMaxValueKwh();
        // isUpdated selects between two message templates; both receive the maximum kWh with one
        // decimal and its month.
        String maxPowerString = this.detail.isUpdated() ? ctx.getString(R.string.monthly_report_detail_10_04, NumberFormatter.formatOneDecimal(maxPower), maxYearMonth) : ctx.getString(R.string.monthly_report_detail_10_03, NumberFormatter.formatOneDecimal(maxPower), maxYearMonth);
        viewHolder.peakZoneMonthGraphOverviewTextView.setText(maxPowerString);

        // The info button's click and the second annotation are enabled under the same setting
        // that makes ranking rows clickable.
        if (AppSettings.isMeasurementUnitOne()) {
            viewHolder.infoButtonView.setOnClickListener(v -> onInfoClick(v));
            viewHolder.annotation2Layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.annotation2Layout.setVisibility(View.GONE);
        }
    }

    /**
     * Column geometry from one graph draw: start x, first visible column index and tick step,
     * which drawColumnLabels reads back.
     */
    class ColumnTag {
        public long startX = 0;
        public long endX = 0;
        public int index = 0;
        public int step = 0;
    }

    /**
     * Vertical bounds of the graph's row lines, used by drawRowLabels to place the axis labels.
     */
    class RangeTag {
        public int startY = 0;
        public int endY = 0;
        public int kind = 0;
    }
}
