/*
 * Shows an eco ranking screen: eight bar-graph rows, a line of percentage labels drawn on a
 * separate view, and a ranking info block that, in the full layout, also holds a price list and a
 * pie graph. setupParsedData stores the ranking data and per-row bar values, and loadState reads
 * the ranking state from payload. initAndRefresh then builds the views once and calls bindData to
 * fill graphs and texts. Work that needs measured sizes, the graph depth and the rank icon
 * position, waits for the first onBeforeDraw of a row. Scroll callbacks keep every row at position
 * 0.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import app.eco.graph.GraphDataProcessor;

import app.ui.circuithistory.EcoRankingFragment;
import app.ui.circuithistory.EcoRankingFragment.RankingState;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoRankingData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoRankingData.IconKind;
import com.zennolor.jp.hems.app.data.entity.eco.EcoRankingData.RankingInfo;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CircleGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CircleGraph.DataPoint;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import app.util.DateUtils;
import app.util2.HemsUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class EcoRankingLayout extends BaseApiLayout
    implements BaseColumnGraph.DrawListener, CustomDrawView.DrawListener, BaseColumnGraph.ScrollListener {
  private static final String LOG_TAG = "EcoRankingLayout";

  /** 0で埋めたダミー値の配列で、グラフ表示の初期値代わりに使用される */
  private static final double[] zeroValues;

  static {
    // One shared instance: fillZeroValues adds this same array once per row and clearGraph hands
    // it to graphs, so a write to it would show in every zeroed row.
    zeroValues = new double[100]; // NOTE: 100で決め打ち
    Arrays.fill(zeroValues, 0.0);
  }

  /** グラフなどの表示用パラメータ */
  private final LinearLayout.LayoutParams rowParams =
      new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          getResources().getDimensionPixelSize(R.dimen.bar_chart_row_height));
  /**
   * A single params object is reused for every price item added in addPriceRows.
   */
  private final RelativeLayout.LayoutParams matchWrapParams =
      new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

  /** アラインメントやアンチエイリアスなどのレンダリング設定 */
  private final Paint textPaint = new Paint();
  /**
   * Only its text size is used, as the size of the price values; bindData sets it just before
   * addPriceRows runs.
   */
  private final Paint valuePaint = new Paint();
  /**
   * Uses the default locale's grouping, so in a comma-grouping locale 12345 is shown as 12,345.
   */
  private final NumberFormat numberFormat = NumberFormat.getInstance();

  /** 表示モード(1のときコンパクト表示) */
  private int layoutMode = 0;

  /** ランキングデータ表示用のレイアウト/ビュー */
  private LinearLayout rowContainer = null;
  private LinearLayout rankContainer = null;
  /**
   * Filled by initViews with eight inflated rows. The list index is the row index used by
   * getGraph, updateGraphs and the icon placement, so nothing that reads a row may run before
   * initViews.
   */
  private ArrayList<View> graphRows = new ArrayList<>(8); // NOTE: 8で決め打ち
  private CustomDrawView drawView = null;
  /**
   * Set only by initRankContent in the RANKED state with the full layout; bindData calls
   * updateCircleGraph only in that same case.
   */
  private CircleGraph circleGraph = null;

  /** 初回のonBeforeDraw()の終了フラグ */
  private boolean firstDraw = true;

  /** 現在の状態/ランキングデータ */
  private RankingState rankingState = RankingState.FAILED;
  /**
   * Set by setupParsedData; bindData does nothing while it or its ranking info is null.
   */
  private EcoRankingData rankingData = null;

  /** グラフ表示用のデータキャッシュ */
  private ArrayList<double[]> columnValues = new ArrayList<>(8); // NOTE: 8で決め打ち
  /**
   * Built by initPaints and drawn by drawLabels on the separate label view.
   */
  private ArrayList<String> labels = new ArrayList<>();

  // ===== プライベート実装 =====

  /**
   * コンストラクタ
   */
  public EcoRankingLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * グラフに重畳する形で描画されるアイコンの座標を計算する為の内部ユーティリティ。
   * 以下、「外枠」は、アイコンが枠内に収まるかどうかを調べる為のサイズである。
   *
   * - innerWidth...内枠の幅(グラフエリアの幅)
   * - outerWidth..外枠の幅(グラフ行全体の幅)
   * - graphHeight..外枠の高さ(グラフ行全体の高さ)
   */
  private class IconPosition {
    /**
     * Sizes are dimension resources in pixels. edgeMargin keeps the icon off the inner and outer
     * edges, and baseOffset shifts it left of the computed column.
     */
    private final int edgeMargin = getResources().getDimensionPixelSize(R.dimen.bar_chart_rank_icon_edge_margin);
    private final int baseOffset = getResources().getDimensionPixelSize(R.dimen.bar_chart_rank_icon_base_offset);
    final int iconWidth = getResources().getDimensionPixelSize(R.dimen.bar_chart_rank_icon_width);
    final int iconHeight = getResources().getDimensionPixelSize(R.dimen.bar_chart_rank_icon_height);
    /**
     * Both offsets stay 0 until the setters run, and yOffset also stays 0 when the content bar
     * layout is missing.
     */
    private int xOffset = 0;
    private int yOffset = 0;
    final int dataDepth;
    final int graphHeight;
    final int innerWidth;
    final int outerWidth;

    /**
     * コンストラクタ
     * @param dataDepth グラフのデータ幅
     * @param graphHeight アイコンが収まる高さ
     * @param innerWidth アイコンが収まる幅
     * @param outerWidth graphHeightに対応した幅
     */
    IconPosition(int dataDepth, int graphHeight, int innerWidth, int outerWidth) {
      this.dataDepth = dataDepth;
      this.graphHeight = graphHeight;
      this.innerWidth = innerWidth;
      this.outerWidth = outerWidth;
    }

    /**
     * 指定されたグラフの比率をもとにxOffsetを算出する。
     *
     * @param percent レコード毎の百分率
     */
    void setPercentOffset(float percent) {
      // percent is multiplied by the column width, so it acts as a column count; layoutGraphs
      // passes the number of leading full columns. Example: innerWidth 100, dataDepth 10, percent
      // 3 and baseOffset 5 give x = 125. With edgeMargin 4 the lower bound is 104, so 125 is kept
      // if 125 plus iconWidth stays below outerWidth minus 4.
      final float recordOffset = dataDepth * percent;
      final float temp = innerWidth + recordOffset;
      int x = (int) temp - baseOffset;
      if (x < innerWidth + edgeMargin) {
        // < 00% <
        xOffset = innerWidth + edgeMargin;
      } else if (x + iconWidth >= outerWidth - edgeMargin) {
        // > 100% >
        xOffset = outerWidth - iconWidth - edgeMargin;
      } else {
        // Normal
        xOffset = x;
      }
    }

    /**
     * y座標の位置補正値を算出する。
     */
    void setRowOffset(int row) {
      // calculates y-offset dinamically.
      RelativeLayout rankContentLayout = (RelativeLayout) findViewById(R.id.layout_eco_ranking_content_bar);
      if (rankContentLayout == null) {
        return;
      }
      // These are measured heights, so the result is only meaningful after layout, which is why
      // this runs from the first onBeforeDraw.
      int rankContentTitleHeight = rankContentLayout.findViewById(R.id.layout_eco_ranking_graph_attention).getHeight();
      int rankContentDisclaimerHeight = findViewById(R.id.layout_innovate_disclaimer).getHeight();
      int rankRowHeight = getContext().getResources()
          .getDimensionPixelSize(R.dimen.bar_chart_row_height);
      // Skips the attention title and the disclaimer above the rows, then whole rows, then centres
      // the icon in its row. Example: title 40, disclaimer 30, row height 60, row 2 and icon
      // height 20 give 40 + 30 + 120 + 20 = 210.
      yOffset = rankContentTitleHeight + rankContentDisclaimerHeight
          + rankRowHeight * row + (rankRowHeight - iconHeight) / 2;
    }

    /**
     * アイコンのx座標を取得する。
     * @return アイコンのx座標
     */
    int getXOffset() {
      return xOffset;
    }

    /**
     * アイコンのy座標を取得する。
     * @return アイコンのy座標
     */
    int getYOffset() {
      return yOffset;
    }
  }

  /**
   * ランキングを表すアイコンを指定した座標に追加する。
   *
   * @param view ランキンググラフの行を表すView
   * @param row レコードの行インデックス
   * @param percentage 行毎の百分率
   * @param kind アイコンの種別
   */
  private void addRankIcon(View view, int row, float percentage, EcoRankingData.IconKind kind) {
    // A missing row view, a negative row or percentage, or the NONE kind adds nothing beyond the
    // debug log.
    if (view == null || row < 0 || percentage < 0 || kind == IconKind.NONE) {
      Log.d(LOG_TAG, "Not display icon: row = " + view + ", index = " + row + ", percentage = " + percentage + ", kind = " + kind);
      // 壊れたデータの場合は、アイコンを表示しない
      return;
    }
    View icon = new ImageView(getContext());

    if (kind == IconKind.BEST) {
      ((ImageView) icon).setBackgroundResource(R.drawable.budge_best);
      // For a BEST icon, the best tag in the ranking info block is also made visible when that
      // block contains it.
      if (rankContainer.findViewById(R.id.id_eco_ranking_content_mowin_best_tag) != null) {
        rankContainer.findViewById(R.id.id_eco_ranking_content_mowin_best_tag).setVisibility(View.VISIBLE);
      }
    } else if (kind == IconKind.NORMAL) {
      ((ImageView) icon).setBackgroundResource(R.drawable.budge_better);
    }

    // Widths and heights are read from the laid-out row, so this is only called from layoutGraphs
    // during the first draw.
    final IconPosition dimens = createIconPosition(view, percentage, row);
    RelativeLayout target = (RelativeLayout) findViewById(R.id.layout_eco_ranking_content_bar);
    final ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(
        dimens.iconWidth, dimens.iconHeight);
    params.setMargins(dimens.getXOffset(), dimens.getYOffset(), 0, 0);
    // The icon goes into the content bar layout, not the row. Its margins are therefore measured
    // from that layout's top-left corner, which is why setRowOffset adds the title and disclaimer
    // heights.
    target.addView(icon, params);
  }

  /**
   * コストグラフのデータキャッシュを全て0で埋める。
   * @return 埋め込みに使用されたダミー値の配列
   */
  private double[] fillZeroValues() {
    // Adds one reference to the shared zero array per graph row, so with eight rows columnValues
    // gets eight entries that are all the same array.
    for (View row : graphRows) {
      columnValues.add(zeroValues);
    }

    return zeroValues;
  }

  /**
   * 先頭から連続して1.0である要素の数を数える。
   * @param record 対象のレコード
   * @return 先頭から連続して1.0である要素の数
   */
  private int countFullLeading(double[] record) {
    // Compares with exact equality. Example: {1.0, 1.0, 0.5, 1.0} gives 2, and an array starting
    // with anything other than 1.0 gives 0.
    int fullCount = 0;
    for (double times : record) {
      if (times != 1.0) {
        break;
      } else {
        fullCount++;
      }
    }
    return fullCount;
  }

  /**
   * コストグラフの表示を初期化する。
   * @param graph 初期化対象のグラフ
   * @param row 行インデックス(使わない)
   */
  @SuppressWarnings("unused")
  private void clearGraph(final BaseColumnGraph graph, int row) {
    // 何もない状態に合わせて初期化
    graph.setDrawListener(null);
    // With both listeners removed, a cleared row no longer triggers onBeforeDraw, label reporting
    // or the scroll pinning in onScrolling.
    graph.setScrollListener(null);
    graph.setData(zeroValues);
  }

  /**
   * アイコンの出現位置を補正した座標を生成する。
   * @param row 対象のレコード行を指定する
   * @param percentage レコード毎の百分率
   * @param rank 行インデックス
   */
  private IconPosition createIconPosition(View row, float percentage, int rank) {
    // The graph supplies the column width and the height, the rank area layout_chart gives the
    // inner width, and the whole row gives the outer width. rank is used as the row index for the
    // y offset.
    final BaseColumnGraph graph = (BaseColumnGraph) row.findViewById(R.id.ecoRankingGraph);
    final View graphBody = (RelativeLayout) row.findViewById(R.id.layout_chart);
    final IconPosition dimens = new IconPosition(
        graph.getDataDepth(),
        graph.getHeight(),
        graphBody.getWidth(),
        row.getWidth());
    dimens.setPercentOffset(percentage);
    dimens.setRowOffset(rank);
    return dimens;
  }

  /**
   * グラフ上に系列名を描画する。
   * @param cv CustomDrawViewのインターフェースに対応したView
   * @param canvas 描画時のCanvasを保持したインスタンス
   */
  private void drawLabels(CustomDrawView cv, Canvas canvas) {
    if (cv == null || canvas == null) {
      return;
    }

    // The tag is set by onIntervalLabelsDrawn, so nothing is drawn until some graph row has drawn
    // its interval labels.
    final GraphTag tag = (GraphTag) cv.getTag();
    if (tag == null) {
      return;
    }

    final BaseColumnGraph base = getGraph(0);
    if (drawView == null || labels == null || base == null) {
      return;
    }

    try {
      long position = tag.xPosition;
      final int skip = tag.index;
      // Pixel spacing between two labels: one label per 20 columns, plus the graph's margin on
      // both sides. Example: depth 5 and margin 3 give 5 * 20 + 3 * 2 = 106.
      final long diff = base.getDataDepth() * 20 + base.getDataMargin() * 2;
      // Used as the vertical reference passed to measureTextOffset; with a view height of 40 it is
      // 20 + 40 = 60.
      final int centerX = (int) Math.round(drawView.getHeight()
          / 2.0) + drawView.getHeight();
      for (int i = skip; i < labels.size(); i++, position += diff) {
        // Label 0 is never drawn, but the loop header still advances position, so when drawing
        // starts at index 0, label 1 lands one spacing right of xPosition.
        if (i == 0 || i < 0) {
          continue;
        }
        final String text = labels.get(i);
        final int textOffset =
            HemsUtils.measureTextOffset(getContext(), textPaint, centerX, true);
        canvas.drawText(text, position, textOffset, textPaint);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 先頭から連続してアイコンが無いランクの数を返す。
   * @return アイコンが無い連続要素の数。
   */
  private int countLeadingNoIcon() {
    // Example: icon kinds NONE, NONE, BEST give 2; if every rank is NONE the result is the number
    // of ranks.
    int skip = 0;
    for (EcoRankingData.EachRankInfo each : rankingData.getRankingInfo().eachRanks()) {
      if (each.iconKind() != IconKind.NONE) {
        break;
      }
      skip++;
    }
    return skip;
  }

  /**
   * インデックスに対応するコストグラフを取得する。
   * @param row グラフ行のインデックス
   * @return コストグラフ
   */
  private BaseColumnGraph getGraph(int row) {
    // row must be below graphRows.size(), so this needs initViews to have run.
    return (BaseColumnGraph) graphRows.get(row).findViewById(R.id.ecoRankingGraph);
  }

  /**
   * グラフ行のビューを初期化する。
   */
  private void initViews() {
    rowContainer = (LinearLayout) findViewById(R.id.id_eco_ranking_graph_mow);
    drawView = (CustomDrawView) findViewById(R.id.id_eco_ranking_label);
    // The label view draws through this layout's draw callback.
    drawView.setListener(this);
    // initPaints builds the labels from rankingData's limit and step, so setupParsedData must be
    // called before the first initAndRefresh.
    initPaints();
    for (int i = 0; i < 8; i++) { // 8行は決め打ち
      // Inflated with no parent, so the row gets its layout params explicitly before it is added.
      LinearLayout rowView = (LinearLayout) inflate(getContext(), R.layout.common_include_bar_chart_row_mow, null);
      rowView.setLayoutParams(rowParams);
      BaseColumnGraph graph = (BaseColumnGraph) rowView.findViewById(R.id.ecoRankingGraph);
      // Each row reports its draws and scrolls here, which drives layoutGraphs, label drawing and
      // scroll pinning.
      graph.setDrawListener(this).setScrollListener(this);
      graphRows.add(rowView);
      rowContainer.addView(rowView);
    }
  }

  /**
   * ランキング情報部のレイアウトを状態に応じて構築する。
   */
  private void initRankContent() {
    rankContainer = (LinearLayout) findViewById(R.id.layout_eco_ranking_content_info);
    // setCompactLayout must be called before this runs, as it decides which info layout is
    // inflated.
    int resId = isCompactLayout() ? R.layout.eco_ranking_content_info_mow_small
        : R.layout.eco_ranking_content_info_mow;

    // Inflated in every state, but added only for RANKED.
    LinearLayout rankingContent = (LinearLayout) inflate(getContext(), resId, null);
    RankingState state = this.rankingState;

    // Clears earlier content, so the block holds only what the current state adds.
    rankContainer.removeAllViews();
    findViewById(R.id.layout_eco_ranking_graph_attention).setVisibility(View.VISIBLE);
    findViewById(R.id.layout_innovate_disclaimer).setVisibility(View.VISIBLE);

    switch (state) {
      case RANKED:
        // In compact mode circleGraph stays null; bindData skips the price list and pie graph in
        // that mode.
        if (isCompactLayout()) {
          // スロットを空けておく
        } else {
          circleGraph = (CircleGraph) rankingContent.findViewById(R.id.circle_graph);
          circleGraph.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.overview_comunication_bg));
          circleGraph.setDrawCircle(true);
        }

        rankContainer.addView(rankingContent);
        break;

      // Shows only a status text; bindData then skips the rank texts, which need the RANKED
      // content.
      case NOT_RANKED:
        TextView txt = EcoRankingFragment.createStatusText(getContext(), RankingState.NOT_RANKED);
        rankContainer.addView(txt);
        break;

      // These states leave the info block empty; only a warning is logged.
      case COUNTING:
      case FAILED:
        Log.w(LOG_TAG, "Illegal ranking state: Ranking state can only be RANKED or NOT_RANKED, but state is " + state);
        break;

      default:
        break;
    }
  }

  /**
   * コストグラフのレイアウトとアイコンの設置を行う。
   */
  private void layoutGraphs() {
    final BaseColumnGraph graph = getGraph(0);
    // Column width in pixels for 100 columns after reserving 28 pixels, the same 28 passed last to
    // configure. Example: a width of 728 gives floor(700 / 100) = 7.
    final int depth = (int) Math.floor((graph.getWidth() - 28) / 100.f);
    // Converts the column margin from pixels to density-independent units by dividing by the
    // screen density.
    final float padding = getResources().getDimensionPixelSize(R.dimen.bar_chart_column_margin) / HemsUtils.getDensity(getContext());
    // Step that gives five intervals per row; 100 values give a step of 20. This needs
    // columnValues to hold at least one row.
    final int step = columnValues.get(0).length / 5;
    for (View row : graphRows) {
      // 構成に応じてレイアウトを調整する
      BaseColumnGraph target = (BaseColumnGraph) row.findViewById(R.id.ecoRankingGraph);
      styleGraph(target);
      // scrollTo(0) starts every row at the left edge, matching the pinning in onScrolling.
      target.setDataDepth(depth).scrollTo(0L).setFillWidth(false).setCenterLines(true)
          .setSidePadding(padding)
          .configure(0.0, 1.0, 2.0, step, depth, 0, 0, 0, 28);
    }

    // コンテンツ幅に合わせたランクアイコンの配置を行う
    if (rankingState == RankingState.RANKED) {
      // The icon goes on the first rank that has one. Example: kinds NONE, BEST give skip 1; if
      // row 1's bars start with 37 values of 1.0, the icon is placed 37 columns into that row.
      final int skip = countLeadingNoIcon();
      // When no row that has bars also has an icon, the best-score area is hidden instead.
      if (skip < columnValues.size()) {
        final double[] bars = columnValues.get(skip);
        final int fullCount = countFullLeading(bars);
        // Guards against a rank list shorter than the bar rows.
        if (rankingData.getRankingInfo().eachRanks().size() > skip) {
          final IconKind kind = rankingData.getRankingInfo().eachRanks().get(skip).iconKind();
          addRankIcon(graphRows.get(skip), skip, fullCount, kind);
        }
      } else {
        View icon = rankContainer.findViewById(R.id.id_eco_ranking_best_area_mow);
        icon.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * 自世帯の料金内訳を表す円グラフを更新する。
   */
  private void updateCircleGraph() {
    final double MIN_VALUE = 0;

    double total = 0;
    int n = 0;
    // At most four slices, one per legend colour.
    ArrayList<DataPoint> records = new ArrayList<DataPoint>(4);
    Resources r = getResources();
    // Slices follow the map's iteration order, and the first three take their entry's value with
    // negatives raised to 0.
    for (Map.Entry<String, Double> e : rankingData.getMyRankInfo().ctPriceValues().entrySet()) {
      if (n > 3) {
        break;
      }
      DataPoint point = CircleGraph.createDataPoint();
      point.value = e.getValue() >= MIN_VALUE ? e.getValue() : MIN_VALUE;
      if (n == 0) {
        point.color = r.getColor(R.color.graph_legend_01);
      } else if (n == 1) {
        point.color = r.getColor(R.color.graph_legend_02);
      } else if (n == 2) {
        point.color = r.getColor(R.color.graph_legend_03);
      } else if (n == 3) {
        // The fourth slice shows ctOthersPrice instead of the fourth entry's value, so it only
        // appears when the map has at least four entries.
        point.value = rankingData.getMyRankInfo().ctOthersPrice();
        point.color = r.getColor(R.color.graph_legend_04);
      }
      // Negative values add 0 to the total passed along with the slices.
      total += point.value < MIN_VALUE ? MIN_VALUE : point.value;
      records.add(point);
      n++;
    }
    circleGraph.setData(total, records);
    circleGraph.startAnimation(10L);
  }

  /**
   * 円グラフに対応付ける各項目の料金リストを構築する。
   */
  private void addPriceRows() {
    // Uses the same order and the same four-entry cap as updateCircleGraph, so row n here sits at
    // the same position as slice n there and gets loadLevelDrawable(n) as its marker.
    LinearLayout container = (LinearLayout) rankContainer.findViewById(R.id.layout_eco_ranking_hems_price);
    // Removing old rows first stops repeated bindData calls from stacking duplicates.
    container.removeAllViews();
    final String separator = getResources().getString(R.string.word_nosmart_meter_circuit);
    final float lblSize = getResources().getDimension(R.dimen.bar_chart_label_font_size);
    final float unitSize = getResources().getDimensionPixelOffset(R.dimen.bar_chart_unit_font_size);
    int n = 0;
    for (Map.Entry<String, Double> e : rankingData.getMyRankInfo().ctPriceValues().entrySet()) {
      if (n > 3) {
        break;
      }
      final RelativeLayout item = (RelativeLayout) inflate(getContext(), R.layout.eco_ranking_content_value_item, null);
      ((ImageView) item.findViewById(R.id.id_eco_ranking_value_index)).setBackgroundDrawable(HemsUtils.loadLevelDrawable(getContext(), n));
      TextView circuitView = (TextView) item.findViewById(R.id.id_eco_ranking_value_circuit_name);
      circuitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lblSize);
      // The fourth row is always labelled as others and shows ctOthersPrice, as the pie graph
      // does.
      if (n == 3) {
        circuitView.setText(getResources().getString(R.string.circuit_others));
      } else {
        final String cname = HemsUtils.circuitDisplayName(getContext(), e.getKey(), separator);
        circuitView.setText(cname);
      }
      TextView valueView = (TextView) item.findViewById(R.id.id_eco_ranking_value_cost);
      valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valuePaint.getTextSize());
      final double achiveValue = n == 3 ? rankingData.getMyRankInfo().ctOthersPrice() : e.getValue();
      final double cost = HemsUtils.clampNonNegative(getContext(), achiveValue);
      // A cost of 0 or more is truncated to an int and grouped; for example, 1234.9 shows as 1,234
      // in a comma-grouping locale. A negative result goes through formatCappedValue9999 instead.
      if (cost >= 0) {
        final int rounded = (int) cost;
        final String costStr = numberFormat.format(rounded);
        valueView.setText(costStr);
      } else {
        final String costStr = HemsUtils.formatCappedValue9999(getContext(), cost);
        valueView.setText(costStr);
      }
      TextView unitView = (TextView) item.findViewById(R.id.id_eco_ranking_value_unit);
      unitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);
      item.setLayoutParams(matchWrapParams);
      container.addView(item);
      n++;
    }
  }

  /**
   * コストグラフの見た目を初期化する。
   * @param graph スタイルの適用対象
   * @return graph
   */
  private BaseColumnGraph styleGraph(final BaseColumnGraph graph) {
    final Context ctx = getContext();
    // Applied to every row by layoutGraphs just before configure, on the first draw.
    graph.setColors(ContextCompat.getColor(ctx, R.color.bar_series_02),
        ContextCompat.getColor(ctx, R.color.bar_series_02),
        ContextCompat.getColor(ctx, R.color.bar_series_03),
        ContextCompat.getColor(ctx, R.color.bar_series_01),
        getResources().getColor(R.color.edit_text_hint_text));

    graph.setLineColor(ContextCompat.getColor(ctx, R.color.bar_line_background));
    graph.setLineNameColor(ContextCompat.getColor(ctx, R.color.bar_row_text));
    graph.setDivNameColor(ContextCompat.getColor(ctx, R.color.bar_row_text));
    return graph;
  }

  /**
   * グラフ用のPaint/ラベルを初期化する。
   */
  private void initPaints() {
    // Centre alignment makes each drawText x position the middle of its label.
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setColor(ContextCompat.getColor(getContext(), R.color.bar_row_text));
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(getResources().getDimension(R.dimen.bar_chart_name_font_size));

    // 表示用ラベルの内容を組み立てる
    labels = new ArrayList<String>();
    fillLabels(labels, rankingData.getLimit(), rankingData.getStep());
  }

  /**
   * 各行のグラフとランク表示を更新する。
   * */
  private void updateGraphs() {
    Resources r = getResources();
    for (int i = 0; i < graphRows.size(); i++) {
      String unitText = r.getString(R.string.unit_cost_percent);
      View row = graphRows.get(i);
      BaseColumnGraph graph = (BaseColumnGraph) row.findViewById(R.id.ecoRankingGraph);
      // Rows with no bar values are reset to zeros and lose their listeners.
      if (columnValues.size() == 0 || columnValues.size() <= i) {
        clearGraph(graph, i);
        continue;
      }
      graph.setData(columnValues.get(i));

      // ランク部の表示
      RelativeLayout rank = (RelativeLayout) row.findViewById(R.id.layout_chart);
      RankingInfo info = rankingData.getRankingInfo();
      // A row that has bars but no rank entry is also reset, which overwrites the data just set.
      if (info.eachRanks().size() <= i) {
        clearGraph(graph, i);
        continue;
      }
      // The rank area shows the start of the rank's range followed by the percent unit.
      int fraction = info.eachRanks().get(i).rangeStart();
      String fractionStr = numberFormat.format(fraction);
      ((TextView) rank.findViewById(R.id.id_eco_ranking_content_mow_fraction)).setText(fractionStr);
      ((TextView) rank.findViewById(R.id.id_eco_ranking_content_mow_percentage)).setText(unitText);
    }
  }

  /**
   * パーセンテージのラベルを生成して対応付ける。
   *
   * @param labels ラベル追加対象のコレクション
   * @param limit ラベル値の最大値
   * @param interval ラベルの間隔
   */
  private void fillLabels(ArrayList<String> labels, int limit, int interval) {
    // Example: limit 100 and interval 20 give 0, 20, 40, 60, 80, 100. The loop below turns indexes
    // 0, 2 and 4 into middle dots, leaving 20, 60 and 100 as text.
    for (int i = 0; i <= limit; i += interval) {
      if ((i % interval) == 0) {
        labels.add(String.valueOf(i));
      }
    }

    // 偶数番目のラベルを中点に置き換える
    for (int i = 0; i < labels.size(); i++) {
      if (i % 2 == 0) {
        labels.set(i, "\u30fb"); //（中点）
      }
    }
  }

  /**
   * データを設定し、かつ、実際の表示に反映する。
   */
  private void updateRankTexts() {
    Resources r = getResources();
    Context ctx = getContext();

    // All ids are looked up in rankContainer, so this needs the content added by initRankContent
    // for RANKED, the only state in which bindData calls it.
    String updateTime = String.format(r.getString(R.string.eco_ranking_content_update_time), DateUtils.formatMonth(rankingData.getBaseMonth()));
    ((TextView) rankContainer.findViewById(R.id.id_row_update_time)).setText(updateTime);

    String myOrder = HemsUtils.formatIntValue(ctx, rankingData.getMyRankInfo().order());
    ((TextView) rankContainer.findViewById(R.id.id_eco_ranking_best_score_mow)).setText(myOrder);

    String allHouseholdNum = String.format(r.getString(R.string.eco_ranking_content_num_all_eco_user), HemsUtils.formatIntValue(ctx, rankingData.getRankingInfo().allHouseholdsNum()));
    ((TextView) rankContainer.findViewById(R.id.id_eco_ranking_score_personal_num)).setText(allHouseholdNum);

    // The household's total is clamped by clampNonNegative and truncated to an int before
    // formatting.
    final double total = HemsUtils.clampNonNegative(ctx, rankingData.getMyRankInfo().ct0Price());
    ((TextView) rankContainer.findViewById(R.id.id_eco_ranking_content_value_total)).setText(numberFormat.format((int) total));
  }

  // ===== 公開メソッド/コールバック =====

  @Override
  public void bindData() {
    // 受信データ確認
    if (rankingData == null || rankingData.getRankingInfo() == null) {
      // Nothing is bound until setupParsedData has stored data with ranking info.
      Log.e(LOG_TAG, "Illegl state: Connection succeed, but response is null!");
      return;
    } else if (rowContainer == null || rankContainer == null) {
      // rowContainer and rankContainer are set by initViews and initRankContent, so this needs the
      // first pass of initAndRefresh.
      Log.e(LOG_TAG, "Illegl state: Layout initialized, but layout is null!");
      return;
    }
    
    // データの内容をViewに設定する
    if (columnValues.size() == 0) {
      // When the processor produced no bars, every row gets the zero array.
      fillZeroValues();
    }
    updateGraphs();

    // The rank texts exist only in the RANKED content, and the price list and pie graph only in
    // the full layout.
    if (rankingState == RankingState.RANKED) {
      updateRankTexts();
      if (!isCompactLayout()) {
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(getResources().getDimension(R.dimen.bar_chart_value_font_size));
        addPriceRows();
        updateCircleGraph();
      }
    }
  }

  /**
   * Each of these queries returns false while no data is stored.
   */
  public boolean hasInvalidData() {
    return rankingData != null && rankingData.hasInvalidData();
  }

  public boolean hasRankingInfo() {
    return rankingData != null && rankingData.hasRankingInfo();
  }

  /**
   * 初回のみビューを初期化し、データを表示に反映する。
   */
  public void initAndRefresh() {
    // The inherited enabled flag limits view building to the first call; later calls only rebind.
    // loadState and setCompactLayout must already have run, as initRankContent reads their
    // results.
    if (enabled) {
      initViews();
      initRankContent();
      enabled = false;
    }
    bindData();
  }

  public boolean hasMyRankInfo() {
    return rankingData != null && rankingData.hasMyRankInfo();
  }

  public void loadState() {
    screenId = "DISP_1270";
    Object obj = payload;
    // A null payload counts as FAILED, which leaves the info block empty.
    rankingState = obj != null ? (EcoRankingFragment.RankingState) obj : EcoRankingFragment.RankingState.FAILED;
  }

  @Override
  public void onAfterDraw(final BaseColumnGraph own, final Canvas cv) {
    // noop
  }

  @Override
  public void onBeforeDraw(final BaseColumnGraph own, final Canvas cv) {
    // The first draw of any row lays out all rows once, when widths are measured for the depth and
    // icon position. The flag is shared, so later draws of any row skip this.
    if (firstDraw) {
      layoutGraphs();
      firstDraw = false;
    }
  }

  @Override
  public void onColumnLinesDrawn(
      BaseColumnGraph base,
      Canvas cv,
      long xOffset,
      long yOffset,
      int drawLimit,
      int row) {
    // noop
  }

  @Override
  public void onFitLabelsDrawn(
      BaseColumnGraph base,
      Canvas cv,
      long xOffset,
      long yOffset,
      int drawn,
      int row) {
    // noop
  }

  @Override
  public void onIntervalLabelsDrawn(
      BaseColumnGraph base,
      Canvas cv,
      long xOffset,
      long yOffset,
      int drawn,
      int row) {
    // ラベル描画位置をタグに記録し、ラベル用ビューを再描画する
    if (drawView != null) {
      // Every row reports here and each call replaces the tag, so the label view uses the last
      // report.
      GraphTag tag = new GraphTag();
      tag.xPosition = xOffset;
      tag.index = drawn;
      drawView.setTag(tag);
      drawView.invalidate();
    }
  }

  @Override
  public void onIntervalMarksDrawn(
      BaseColumnGraph base,
      Canvas cv,
      long xOffset,
      long yOffset,
      int drawLimit,
      int row) {
    // noop
  }

  @Override
  public void onRowLinesDrawn(
      BaseColumnGraph base,
      Canvas cv,
      long xOffset,
      long yOffset,
      int row) {
    // noop
  }

  @Override
  public void onScrollEnd(BaseColumnGraph base, long xNow, long xMax) {
    // noop
  }

  @Override
  public void onScrollPositionChanged(BaseColumnGraph base, long xNow, long xMax) {
    // noop
  }

  @Override
  public void onTouchStart(BaseColumnGraph base, long touchX, long width) {
    // noop
  }

  @Override
  public void onScrolling(BaseColumnGraph base, long xNow, long xMax) {
    base.scrollTo(0L); // スクロール位置は0に固定
  }

  public void setCompactLayout() {
    // Takes effect on the info layout only if set before the first initAndRefresh; bindData also
    // checks it on every call.
    layoutMode = 1;
  }

  public void showEmptyState() {
    try {
      // Always uses the full info layout and adds it without clearing the container. Unless
      // initViews has run, rowContainer stays null, so a later bindData still returns early.
      rankContainer = (LinearLayout) findViewById(R.id.layout_eco_ranking_content_info);
      LinearLayout rankingContent = (LinearLayout) inflate(getContext(), R.layout.eco_ranking_content_info_mow, null);
      rankContainer.addView(rankingContent);

      Resources r = getResources();
      String updateTime = String.format(r.getString(R.string.eco_ranking_content_update_time), "");
      ((TextView) rankContainer.findViewById(R.id.id_row_update_time)).setText(updateTime); //Set empty to update time

      ((TextView) rankContainer.findViewById(R.id.id_eco_ranking_best_score_mow)).setText("");
      String allHouseholdNum = String.format(r.getString(R.string.eco_ranking_content_num_all_eco_user), "");
      ((TextView) rankContainer.findViewById(R.id.id_eco_ranking_score_personal_num)).setText(allHouseholdNum);
      ((TextView) rankContainer.findViewById(R.id.id_eco_ranking_content_value_total)).setText("");
      // Hides the attention title and disclaimer that initRankContent makes visible.
      findViewById(R.id.layout_eco_ranking_graph_attention).setVisibility(View.INVISIBLE);
      findViewById(R.id.layout_innovate_disclaimer).setVisibility(View.INVISIBLE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setupParsedData(final EcoRankingData data) {
    this.rankingData = data;
    // Replaces the bar cache with the processor's per-row values. Must run before the first
    // initAndRefresh, as initPaints and bindData read rankingData.
    columnValues = GraphDataProcessor.buildRankingBars(data);
  }

  @Override
  public void draw(final CustomDrawView own, final Canvas cv) {
    // Only the label view is drawn here.
    if (own == drawView) {
      drawLabels(own, cv);
    }
  }

  /**
   * グラフ表示の際に描画データ等でタグ付けを行うのに使用される内部クラス。
   */
  private static class GraphTag {
    /**
     * Pixel x offset of the first interval label and index of the first label drawn, as reported
     * by onIntervalLabelsDrawn.
     */
    long xPosition = 0;
    int index = 0;
  }

  private boolean isCompactLayout() {
    return layoutMode == 1;
  }
}
