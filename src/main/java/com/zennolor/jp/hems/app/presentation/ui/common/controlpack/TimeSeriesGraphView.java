/*
 * Shows each data series as one row of a horizontally scrolling strip built from AChartEngine
 * cubic line charts. The strip also has hour labels with separators below it, date labels above
 * it, and an optional overlay for a selected time range. Callers call setup to fix the time range
 * and dataLength, then addSeries for each row with data of exactly that length, then repaint,
 * which posts drawGraph. drawGraph clears the old views, splits each series into chart pieces and
 * measures their total width, then calls addScaleViews to lay out the labels and separators and to
 * give date positions to ScaleLabelManager. Scroll callbacks then let ScaleLabelManager pin the
 * current date label. scaleCount, minutesPerSample, labelIntervalMinutes, barOverlap and
 * extraPoints are read here but never assigned in this class.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import org.achartengine.chart.CubicLineChart;
import org.achartengine.chart.PointStyle;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.CustomHorizontalScrollview;

import org.achartengine.GraphicalView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util2.AppLog;
import app.util.DateUtils;

/**
 * 時系列データを系列ごとの行にグラフ表示する部品.
 * 横方向にスクロールでき、下部に時刻ラベルと区切り線、上部に日付ラベルを表示する。
 * <pre>
 * view.setup(start, end, barColor, seriesColors, separatorWidth, rowHeight);
 * view.addSeries(data, min, max);
 * view.repaint();
 * </pre>
 */
public abstract class TimeSeriesGraphView extends LinearLayout {

	private static final String LOG_TAG = "g";

	/** 開始日時. */
	protected Date startTime;
	/** 終了日時. */
	protected Date endTime;

	/** 画面幅あたりの目盛り数. */
	protected int scaleCount;
	/** 1データあたりの分数. */
	protected int minutesPerSample;
	/** ラベルの表示間隔(分). */
	protected int labelIntervalMinutes;
	/** 隣接するチャート間で重ねるデータ数. */
	protected int barOverlap;

	/** データ末尾に延長するデータ数. */
	protected int extraPoints;
	/** 1系列あたりの行の高さ. */
	protected int rowHeight;
	/** オーバーレイの終了線を表示するか. */
	protected boolean showOverlayEndLine = false;
	/** 先頭チャートの左方向オフセット. */
	protected int offsetX = 0;
	/** 2番目以降のチャートの左方向オフセット. */
	protected int offsetY = 0;

	/** チャートの右側の余白. */
	protected int barGap = 2;

	/** 系列あたりのデータ数. */
	protected int dataLength;
	/** 棒の幅の比率. */
	protected float barWidthRatio = 0.3f;
	/** 系列ごとのデータ(double[]). */
	protected List dataSeries = new ArrayList<>();
	/** 系列ごとのY軸の最小値. */
	protected List rangeMinimums = new ArrayList<>();
	/** 系列ごとのY軸の最大値. */
	protected List rangeMaximums = new ArrayList<>();
	/** 区切り線の幅. */
	protected int separatorWidth = 0;
	/** 選択中の日時.
	 * 定義しない場合には null.
	 */
	protected Date overlayTime;
	/** 選択中の日時エリアの終了日時.
	 * 定義しない場合には null.
	 */
	protected Date overlayEndTime;

	/** 棒の色. */
	protected int barColor = Color.parseColor("#159d00");
	/** 系列ごとの背景色. */
	protected int[] seriesColors = { Color.WHITE };

	/** 日付ラベルを管理するもの. */
	protected ScaleLabelManager scaleLabelManager;

	/** 選択範囲の開始線と終了線. */
	View overlayLine, overlayEndLine;

	/** グラフ部分. */
	protected ViewGroup chartContainer;
	/** 目盛りの区切り線. */
	protected ViewGroup separatorContainer;
	/** 目盛りのラベル(時間). */
	protected ViewGroup labelContainer;
	/** 選択範囲のオーバーレイ. */
	protected ViewGroup overlayContainer;
	/** スクロールView. */
	protected CustomHorizontalScrollview scrollView;
	/** 軸の色. */
	private int axisColor;
	/** ラベルの色. */
	private int gridColor;
	/** マージンの色. */
	private int overlayLineColor;

	/** このレイアウトのXML定義. */
	protected int layoutResId = R.layout.time_series_graph_view;

	/**
	 * コンストラクタ.
	 *
	 * @param context .
	 * @param attrs   .
	 */
	public TimeSeriesGraphView(Context context, AttributeSet attrs) {
		// initView runs in the constructor, so every container field is bound before setup or
		// repaint can use it.
		super(context, attrs);
		initView(context);
	}


	/**
	 * 時間範囲と表示設定を行い、データ数を算出する。
	 *
	 * @param start           開始日時.
	 * @param end             終了日時.
	 * @param _barColor       棒の色.
	 * @param _seriesColors   系列ごとの背景色.
	 * @param _separatorWidth 区切り線の幅.
	 * @param _rowHeight      行の高さ.
	 */
	public void setup(Date start, Date end, int _barColor, int[] _seriesColors, int _separatorWidth, int _rowHeight) {
		this.startTime = start;
		this.endTime = end;
		this.separatorWidth = _separatorWidth;
		this.barColor = _barColor;
		this.seriesColors = _seriesColors;
		this.rowHeight = _rowHeight;

		// Counts samples including both ends. For example, 00:00 to 23:30 with 30-minute samples
		// gives 1410/30 = 47, plus 1, which is 48. Integer division drops a partial last sample,
		// and minutesPerSample must be non-zero before this call because it is the divisor.
		this.dataLength = (int) ((end.getTime() - start.getTime()) / (60 * 1000 * minutesPerSample)) + 1;
		AppLog.info(LOG_TAG, "setup: start=" + start + ", end=" + end + ", dataLength=" + dataLength);
	}

	/**
	 * 前提：{@link #setup(Date, Date, int, int[], int, int)} が呼ばれている.
	 *
	 * @param data 系列データ.
	 * @param min  min.
	 * @param max  max.
	 */
	public void addSeries(double[] data, int min, int max) {
		// Each series must line up one-to-one with the time axis that setup worked out.
		if (data == null || data.length != dataLength) {
			throw new IllegalArgumentException(String.format(Locale.JAPANESE
			                                                , "data length is invalid: %d, must be %d"
			                                                , data.length
			                                                , dataLength));
		}
		// These three lists are parallel; drawGraph reads the data, minimum and maximum of series
		// i by the same index i.
		this.dataSeries.add(data);
		this.rangeMinimums.add(min);
		this.rangeMaximums.add(max);
	}

	/**
	 * データ数を返す.
	 *
	 * @return this.dataLength .
	 */
	public int getDataLength() {
		return this.dataLength;
	}

	/**
	 * ラベルを追加する.
	 *
	 * @param context          .
	 * @param labelGraphLayout .
	 * @param label            .
	 * @param labelWidth       .
	 * @param leftMargin       .
	 * @param rightMargin      .
	 */
	protected void addLabel(Context context, ViewGroup labelGraphLayout, String label, int labelWidth, int leftMargin, int rightMargin) {
		// Hour labels are fixed-width, single-line and centred, so consecutive labels tile along
		// the row at the tick spacing.
		TextView date = new TextView(context);
		date.setText(label);
		date.setGravity(Gravity.CENTER);
		date.setMaxLines(1);
		date.setEllipsize(TextUtils.TruncateAt.END);

		// Because this class extends LinearLayout, LayoutParams here means
		// LinearLayout.LayoutParams.
		LayoutParams params = new LayoutParams(labelWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		params.leftMargin = leftMargin;
		params.rightMargin = rightMargin;

		labelGraphLayout.addView(date, params);
	}

	/**
	 * 目盛りのラベルと区切り線を追加する.
	 *
	 * @param context .
	 * @param labelViewParent .
	 * @param labelSepaLineViewParent .
	 * @param graphMaxWidth .
	 * @param scaleWidth .
	 * @param scaleMinute .
	 * @param labelIntervalMinutes .
	 * @param separatorWidth .
	 */
	protected void addScaleViews(Context context
	                             , ViewGroup labelViewParent
	                             , ViewGroup labelSepaLineViewParent
	                             , final int graphMaxWidth
	                             , final int scaleWidth
	                             , final int scaleMinute
	                             , final int labelIntervalMinutes
	                             , final int separatorWidth) {
		// Pixels per label interval. For example, 20 px per 30-minute sample with 60-minute labels
		// gives 20 × 60/30 = 40 px.
		final double labelWidth = scaleWidth * (labelIntervalMinutes / (double) scaleMinute);

		AppLog.info(LOG_TAG, "addScaleViews: scaleWidth=" + scaleWidth + ", scaleMinute=" + scaleMinute
		             + ", graphMaxWidth=" + graphMaxWidth + ", intervalMinute=" + labelIntervalMinutes
		             + ", lineWidth=" + labelWidth + ", separatorWidth=" + separatorWidth);

		// 目盛りの開始時刻をラベル間隔の区切りに合わせる
		final Calendar calStartTime = Calendar.getInstance();
		calStartTime.setTime(this.startTime);
		// Moves the start back to the previous label boundary. A start minute of 45 with 60-minute
		// labels moves back 45 minutes to :00; with 30-minute labels it moves back 45 % 30 = 15
		// minutes to :30.
		int intervalMinutesAdj = calStartTime.get(Calendar.MINUTE);
		if (intervalMinutesAdj >= labelIntervalMinutes) {
			intervalMinutesAdj = intervalMinutesAdj % labelIntervalMinutes;
		}
		calStartTime.add(Calendar.MINUTE, -intervalMinutesAdj);
		final long endTimeMillis = this.endTime.getTime();
		// The background drawable is loaded once and set on every separator.
		final Drawable sBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.timeseries_background);
		// Width of the part of the first label interval that lies after startTime. With 20 px
		// samples of 30 minutes, 60-minute labels and a 15-minute adjustment, it is 20 × 45/30 =
		// 30 px.
		final double intervalScaleWidth = scaleWidth * ((labelIntervalMinutes - intervalMinutesAdj) / (double) scaleMinute);
		// The first separator spans this partial width; separatorWidth is added because
		// addSeparatorLine subtracts it again from the margin.
		final double sepaLineWidth = separatorWidth + intervalScaleWidth;
		final int firstScaleLineWidth = (int) (intervalScaleWidth);
		// With a labelWidth of 40 and a partial width of 30, firLeftMar is 15 and firRightMar is
		// (40 − 30)/2 = 5.
		final int firLeftMar = firstScaleLineWidth / 2;
		final int firRightMar = (int) (labelWidth / 2.0 - intervalScaleWidth / 2.0);

		AppLog.info(LOG_TAG, "DEBUG: calStartTime=" + calStartTime.getTime()
		             + ", scaleLineWidth=" + labelWidth
		             + ", minOffset=" + intervalMinutesAdj
		             + ", firstScaleLineWidth=" + intervalScaleWidth
		             + ", firLeftMar=" + firLeftMar
		             + "firstSepaWidth=" + (intervalScaleWidth - firLeftMar));

		AppLog.verbose(LOG_TAG, "addScaleViews: endTimeMillis=" + endTimeMillis);
		// Running x offset of the next tick in px; the value 0 marks the first tick.
		double accLabelWidth = 0;               // ラベル幅の累積
		String scaleMarkString;
		int labelCounter = 0;

		// 表示範囲をスケールの分割数ループ
		for (long calendarTimeMillis = calStartTime.getTime().getTime(); calendarTimeMillis <= endTimeMillis;
		     calStartTime.add(Calendar.MINUTE, scaleMinute)
		     , calendarTimeMillis = calStartTime.getTime().getTime()) {
			// The loop walks from the aligned start to endTime inclusive, one sample (scaleMinute)
			// at a time.
			int calMinute = calStartTime.get(Calendar.MINUTE);
			// With 30-minute samples and 60-minute labels, every :30 tick is skipped here.
			if (calMinute % labelIntervalMinutes != 0) {
				// 指定された時刻間隔でのみ表示する
				continue;
			}
			int calHour = calStartTime.get(Calendar.HOUR_OF_DAY);

			if  (calendarTimeMillis != endTimeMillis) {
				long endAdj = endTimeMillis - labelIntervalMinutes * 60 * 1000;
				int result2 = calendarTimeMillis < endAdj ? -1 : (calendarTimeMillis == endAdj ? 0 : 1);
			}

			// The date label is placed at accLabelWidth before this tick's own width is added,
			// that is, at the tick's starting x.
			if (accLabelWidth == 0 || (calMinute == 0 && calHour == 0)) {
				// 最初の目盛り、または日付が変わる0時には日付ラベルを表示
				String formatDate = DateUtils.formatMonthDay(calStartTime.getTime());
				scaleLabelManager.addLabel(context, formatDate, (int) accLabelWidth);
			}

			// 分は表示しない。
			scaleMarkString = calMinute == 0 ? String.format(Locale.JAPANESE, "%2d", calHour) : "・";

			// labelCounter 0 adds no hour label view and only advances the offset by labelWidth;
			// counter 1 gets the one widened label; from counter 2 on, each label is a full
			// labelWidth.
			double assignLabelWidth;
			if (labelCounter > 1) {
				addLabel(context, labelViewParent, scaleMarkString, (int) labelWidth, 0, 0);
				assignLabelWidth = labelWidth;
			} else if (labelCounter == 1) {
				// With a partial width of 30, a separator of 2 and firRightMar 5, the label is 32
				// + 10 = 42 px wide with a left margin of 15 − 5 = 10.
				assignLabelWidth = intervalScaleWidth + separatorWidth;
				// As wide as the others (its right margin moves to both sides), so its hour is whole;
				// it stays centred where it was, and the left margin may be negative.
				addLabel(context, labelViewParent, scaleMarkString
				         , (int) (assignLabelWidth) + firRightMar * 2
				         // 最初の目盛りのラベルのみずらす
				         , firLeftMar - firRightMar
				         , 0);
			} else {
				assignLabelWidth = labelWidth;
			}

			accLabelWidth += assignLabelWidth;
			// Separators stop at the measured chart width, while labels are still added past it.
			if (graphMaxWidth >= accLabelWidth) {
				// Later separators are labelWidth apart; the first one uses sepaLineWidth so that
				// it ends where the partial first interval ends.
				if (labelCounter > 0) {
					addSeparatorLine(context, labelSepaLineViewParent, (int) labelWidth, separatorWidth, sBackgroundDrawable);
				} else {
					// 最初の区切り線
					addSeparatorLine(context, labelSepaLineViewParent, (int) sepaLineWidth, separatorWidth, sBackgroundDrawable);
				}
			}

			labelCounter++;
		}

		labelViewParent.measure(0, 0);

		// The label row's parent must be a FrameLayout for this cast; the row is given the same
		// width as the charts.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) labelViewParent.getLayoutParams();
		params.width = graphMaxWidth;
		// Right end of the last tick plus half a label width.
		final int measuredWidth = (int) (accLabelWidth + labelWidth / 2.0);
		// The right edge the last date label would reach if it were as wide as the first one.
		int labelSpace = scaleLabelManager.getLastStartOffset() + scaleLabelManager.getFirstLabelWidth();

		// 最後の日付ラベルが収まらない場合は末尾に寄せる
		if (labelSpace > graphMaxWidth) {
			// Pulls the last date label in so that it ends at the graph's edge. For example, with
			// a width of 1000, a label of 80 and a start of 950, the start becomes 920.
			scaleLabelManager.setLastStartOffset(graphMaxWidth - scaleLabelManager.getFirstLabelWidth());
		} else {
			// Otherwise the last label's endOffset is set, which updateLabelVisibility uses as the
			// point where pinning stops.
			scaleLabelManager.setLastEndOffset(measuredWidth);
		}
	}

	/**
	 * 区切り線を表示.
	 *
	 * @param context               .
	 * @param labelSepaLineViewGroup .
	 * @param lineWidth             .
	 * @param separatorWidth        .
	 * @param backgroundColor       .
	 */
	private void addSeparatorLine(Context context, ViewGroup labelSepaLineViewGroup, int lineWidth, int separatorWidth, Drawable backgroundColor) {
		// The separator is as tall as all the rows together, so the series must be added before
		// drawing.
		int viewHeight = this.rowHeight * this.dataSeries.size();
		View separatorView = new View(context);
		separatorView.setBackground(backgroundColor);
		// The left margin is lineWidth minus the separator's own width, so separators come exactly
		// lineWidth apart; for example, a margin of 38 plus a width of 2 makes 40 per tick.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(separatorWidth
		                                                                 , viewHeight);
		// 目盛りの幅からseparatorWidthを引いておく。
		params.leftMargin = lineWidth - separatorWidth;
		separatorView.setLayoutParams(params);
		labelSepaLineViewGroup.addView(separatorView);
	}

	/**
	 * データセットを作成する.
	 *
	 * @param dataList .
	 * @return XYMultipleSeriesDataset .
	 */
	private XYMultipleSeriesDataset buildDataset(double[] dataList) {
		// Builds one series whose category names are just the sample indices, then converts it to
		// an XYSeries for the line chart.
		XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
		CategorySeries series = new CategorySeries("");
		for (int x = 0; x < dataList.length; x++) {
			series.add(String.valueOf(x), dataList[x]);
		}
		dataSet.addSeries(series.toXYSeries());
		return dataSet;
	}

	/**
	 * レンダラーを作成する.
	 *
	 * @param xMin    .
	 * @param xMax    .
	 * @param yMin    .
	 * @param yMax    .
	 * @return XYMultipleSeriesRenderer .
	 */
	private XYMultipleSeriesRenderer buildRenderer(double xMin, double xMax, double yMin, double yMax) {
		// applySeriesStyle is called before applyRendererSettings, so the later call's point size
		// of 4 replaces the 0 set earlier.
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		applySeriesStyle(renderer
		                 , new int[]{ barColor }
		                 , new PointStyle[]{ PointStyle.POINT });

		// Zero margins and padding make the plot fill its view exactly, which the per-sample pixel
		// arithmetic depends on.
		int blankBound = 0;
		int paddingStyle[] = { blankBound, blankBound, blankBound, blankBound };
		renderer.setMargins(paddingStyle);
		float paddingDistance = 0f;
		renderer.setYLabelsVerticalPadding(paddingDistance);
		renderer.setXLabelsPadding(paddingDistance);
		renderer.setYLabelsPadding(paddingDistance);
		// ARGB 0 is fully transparent, so the row's background colour shows through.
		int backgroundColor = 0;
		renderer.setBackgroundColor(backgroundColor);

		String chartTitle = "";
		String xTitle = "";
		String yTitle = "";

		applyRendererSettings(renderer, chartTitle, xTitle, yTitle, xMin, xMax, yMin, yMax, axisColor, gridColor);

		// Only one series renderer exists, because applySeriesStyle received one colour; that last
		// series gets a BOUNDS_ALL fill in barColor.
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
			if (i == length - 1) {
				XYSeriesRenderer.FillOutsideLine fill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
				fill.setColor(barColor);
				seriesRenderer.addFillOutsideLine(fill);
			}
			seriesRenderer.setLineWidth(1.0f);
			seriesRenderer.setPointStrokeWidth(0.0f);
			seriesRenderer.setFillPoints(false);
		}
		return renderer;
	}

	/**
	 * 系列ごとのレンダラーを追加する.
	 *
	 * @param renderer       .
	 * @param colors         .
	 * @param pointStyles    .
	 */
	protected void applySeriesStyle(XYMultipleSeriesRenderer renderer, int[] colors, PointStyle[] pointStyles) {
		// Text sizes of 0 keep the titles, labels and legend from taking space.
		float newpoint = 0f;
		renderer.setAxisTitleTextSize(newpoint);
		renderer.setChartTitleTextSize(newpoint);
		renderer.setLabelsTextSize(newpoint);
		renderer.setLegendTextSize(newpoint);
		renderer.setPointSize(newpoint);

		int blankBound = 0;
		int paddingStyle[] = { blankBound, blankBound, blankBound, blankBound };
		renderer.setMargins(paddingStyle);

		// pointStyles must have at least as many entries as colors, because both arrays are read
		// by the same index.
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
			seriesRenderer.setColor(colors[i]);
			seriesRenderer.setPointStyle(pointStyles[i]);
			renderer.addSeriesRenderer(seriesRenderer);
		}
	}

	/**
	 * スクロールを端まで移動する.
	 *
	 * @param direction .
	 */
	private void scrollToEdge(int direction) {
		scrollView.fullScroll(direction);
	}

	/**
	 * スクロール時の処理.
	 *
	 * @param viewId .
	 * @param l      .
	 * @param t      .
	 * @param oldl   .
	 * @param oldt   .
	 */
	private void onScrolled(int viewId, int l, int t, int oldl, int oldt) {
		// The second argument passed on is the previous horizontal scroll position, oldl.
		this.scaleLabelManager.updateLabelVisibility(l, oldl);
	}

	/**
	 * Draw graph.
	 */
	private void drawGraph() {
		// Old views are removed first so that repeated repaints do not stack charts and labels.
		clearGraph();

		Context context = getContext();
		if (!canDraw(context)) {
			return;
		}

		// Pixels per sample, so that scaleCount samples fill the view's width; for example, 1080 /
		// 24 = 45.0.
		double scaleWidth = (double) getWidth() / scaleCount;
		// 1系列あたりのチャートの分割数
		int numberOfRange = Math.max(1, dataLength / scaleCount);

		for (int i = 0; i < this.dataSeries.size(); i++) {
			double[] dataList = (double[]) this.dataSeries.get(i);
			// The raw lists hold boxed Integers, which are unboxed by these casts.
			int min = (int) this.rangeMinimums.get(i);
			int max = (int) this.rangeMaximums.get(i);

			LinearLayout chartLayout = new LinearLayout(context);
			chartLayout.setOrientation(LinearLayout.HORIZONTAL);
			this.chartContainer.addView(chartLayout
			                            , new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.rowHeight));
			// Colours repeat cyclically, so three series with two colours use colour 0, 1, then 0.
			chartLayout.setBackgroundColor(seriesColors[i % seriesColors.length]);

			// scaleWidth is truncated to whole pixels here, as it is for the scale and the
			// overlay, so the positions agree.
			addSeriesCharts(context, chartLayout, dataList, min, max, numberOfRange, (int) scaleWidth, this.rowHeight, this.barOverlap, this.extraPoints);
		}

		// Measuring without constraints gives the full width of all chart pieces, even when that
		// is wider than the screen, before any labels are placed.
		chartContainer.measure(0, 0);
		int graphWidth = chartContainer.getMeasuredWidth();
		// minutesPerSample is passed as the tick step, so each tick is one sample.
		addScaleViews(context, labelContainer, separatorContainer, graphWidth
		              , (int) scaleWidth
		              , this.minutesPerSample
		              , this.labelIntervalMinutes
		              , this.separatorWidth);

		onGraphDrawn(context);

		repaintOverlay();
	}

	/**
	 * 描画可能かを返す. 必要に応じてオーバーライドする.
	 *
	 * @param unused .
	 * @return 描画可能なら true.
	 */
	protected boolean canDraw(Context unused) {
		return true;
	}

	/**
	 * グラフの追加描画. 必要に応じてオーバーライドする.
	 *
	 * @param context       .
	 */
	protected void onGraphDrawn(Context context) {}

	/**
	 * 系列のデータを分割したチャートを追加する.
	 *
	 * @param context             .
	 * @param chartLayout         .
	 * @param dataList            .
	 * @param min                 .
	 * @param max                 .
	 * @param numberOfRange       .
	 * @param scaleWidth          .
	 * @param rowHeight           .
	 * @param overlapNum          .
	 * @param extraPoints         .
	 */
	private void addSeriesCharts(Context context
	                             , ViewGroup chartLayout
	                             , double[] dataList
	                             , double min
	                             , double max
	                             , int numberOfRange
	                             , int scaleWidth
	                             , int rowHeight
	                             , int overlapNum
	                             , int extraPoints) {
		// extraPoints分配列を延長し、その部分の値は最後尾の値とする。
		double[] newDataList = new double[dataList.length + extraPoints];
		// Pads the tail with the last value; for example, [1,2,3] with extraPoints 2 becomes
		// [1,2,3,3,3].
		System.arraycopy(dataList, 0, newDataList, 0, dataList.length);
		for (int i = 1; i <= extraPoints; i++) {
			newDataList[newDataList.length - i] = dataList[dataList.length - 1];
		}

		// 1つのチャートで表示するデータ数
		int rangeLength = dataList.length / numberOfRange;
		// rangeLength is the number of samples per chart (48 / 2 = 24); overwritten marks the
		// shortened last chart.
		boolean overwritten = false;
		int chartWidth;
		double[] detaDataList;
		int detaCount;
		int leftMargin;

		// The loop may run numberOfRange + 1 times but stops after the first chart that reaches
		// the end of the data. With 48 samples, 2 ranges, an overlap of 1 and 1 extra point, chart
		// 0 takes indices 0–23. At chart 1, 24 + 25 = 49 exceeds 48, so it takes 26 values
		// starting at index 23 and the loop ends.
		for (int i = 0; i <= numberOfRange; i++) {
			if (i == 0) {
				// The first chart is shifted left by one sample width plus offsetX.
				leftMargin = offsetX + scaleWidth;
				detaCount = rangeLength;
				detaDataList = new double[detaCount];
				System.arraycopy(newDataList, rangeLength * i, detaDataList, 0, detaCount);
			} else {
				// Later charts start overlapNum samples early and are shifted left by the same
				// number of pixels plus offsetY, so the repeated samples sit over the end of the
				// previous chart.
				leftMargin = overlapNum * scaleWidth + offsetY;
				detaCount = rangeLength + overlapNum;
				// When a full piece would run past the data, the piece is cut to the data's end
				// plus the overlap and the padded tail.
				if ((rangeLength * i + detaCount) > dataList.length) {
					// 最後のチャートはデータ末尾までとする
					detaCount = dataList.length - rangeLength * i + overlapNum + extraPoints;
					overwritten = true;
				}
				detaDataList = new double[detaCount];
				System.arraycopy(newDataList, rangeLength * i - overlapNum, detaDataList, 0, detaCount);
			}
			// For example, 24 samples × 45 px + 2 = 1082 px.
			chartWidth = detaCount * scaleWidth + barGap;

			XYMultipleSeriesDataset r_dataSet = buildDataset(detaDataList);

			XYMultipleSeriesRenderer r_r = buildRenderer(0, detaCount, min, max);

			// barWidthRatio is passed as CubicLineChart's third constructor argument, its curve
			// smoothness.
			CubicLineChart graph = new CubicLineChart(r_dataSet, r_r, barWidthRatio);

			GraphicalView chartView = new GraphicalView(context, graph);

			chartView.setBackgroundColor(Color.TRANSPARENT);

			// The negative left margin pulls the chart over the previous one, and the negative
			// right margin cancels the barGap that was added to its width.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(chartWidth, rowHeight);
			params.leftMargin = -leftMargin;
			params.rightMargin = -barGap;

			// Each chart gets its own FrameLayout because its params are FrameLayout.LayoutParams.
			FrameLayout layout = new FrameLayout(context);
			layout.addView(chartView, params);

			chartLayout.addView(layout);
			if (overwritten) {
				break;
			}
		}
	}

	/**
	 * グラフ・ラベル・区切り線を消去する.
	 */
	public void clearGraph() {
		// Only views and date labels are removed; the series data is kept, so a later repaint
		// draws the same data again.
		AppLog.info(LOG_TAG, "clear");
		clearViews(labelContainer);
		clearViews(separatorContainer);
		clearViews(chartContainer);

		scaleLabelManager.clear();
	}

	/**
	 * データ系列と時間範囲を削除
	 */
	public void clearData() {
		// endTime is cleared before setOverlayTime, so both overlay fields end up null.
		dataSeries.clear();
		rangeMinimums.clear();
		rangeMaximums.clear();
		this.startTime = null;
		this.endTime = null;
		this.setOverlayTime(null);
	}

	/**
	 * ViewGroupの子を削除する.
	 *
	 * @param view .
	 */
	protected void clearViews(ViewGroup view) {
		// A null container is ignored.
		if (view != null) {
			AppLog.info(LOG_TAG, "clearViews: view=" + view + ", childCount(before)=" + view.getChildCount());
			if (view.getChildCount() > 0) {
				view.removeAllViews();
			}
			AppLog.info(LOG_TAG, "clearViews: view=" + view + ", childCount(after)=" + view.getChildCount());
		}
	}

	/**
	 * 少し遅らせてスクロールを端まで移動する.
	 *
	 * @param direction .
	 */
	public void fullScroll(int direction) {
		AppLog.info(LOG_TAG, "fullScroll: direction=" + direction);

		// The scroll is posted on the scroll view with a 200 ms delay, and the direction is passed
		// through unchanged.
		scrollView.postDelayed(() -> {
			scrollToEdge(direction);
		}, 200);
	}

	@Override
	protected void onFinishInflate() {
		AppLog.info(LOG_TAG, "onFinishInflate");
		super.onFinishInflate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only logs the size change before the default handling runs.
		AppLog.printf(LOG_TAG, "onSizeChanged: new=%dx%d, old=%dx%d", w, h, oldw, oldh);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Init view.
	 *
	 * @param context .
	 */
	protected void initView(Context context) {
		// The axis colour and the grid colour read the same colour resource.
		axisColor = ContextCompat.getColor(context, R.color.timeseries_axis);
		gridColor = ContextCompat.getColor(context, R.color.timeseries_axis);
		overlayLineColor = ContextCompat.getColor(context, R.color.timeseries_overlay_line);

		setOrientation(LinearLayout.VERTICAL);
		// attachToRoot is true, so the inflated views become children of this view and the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(layoutResId, this, true);

		scrollView = findViewById(R.id.r_horizontal_scroll_view);
		chartContainer = findViewById(R.id.r_chart_group);
		separatorContainer = findViewById(R.id.r_v_separate_view);
		labelContainer = findViewById(R.id.r_label_group);
		overlayContainer = findViewById(R.id.r_text_line_overlay);

		overlayLine = findViewById(R.id.r_text_line);
		overlayEndLine = findViewById(R.id.r_text_line_end);
		// The first argument receives the floating date labels, the second is only shown or
		// hidden, and the third is the pinned label.
		scaleLabelManager = new ScaleLabelManager(
			findViewById(R.id.r_container_fly_scale)
			, findViewById(R.id.r_fly_label_grp)
			, findViewById(R.id.r_fly_label));
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		scrollView.setmId(R.id.r_horizontal_scroll_view);
		// Every horizontal scroll is routed through onScrolled to ScaleLabelManager.
		scrollView.setCallBack((viewId, l, t, oldl, oldt) -> onScrolled(viewId, l, t, oldl, oldt));
	}

	/**
	 * オーバーレイの開始日時を設定する。
	 *
	 * @param time .
	 */
	public void setOverlayTime(Date time) {
		// The overlay runs from the given time to the graph's endTime; a time after endTime clears
		// the overlay.
		setOverlayRange(time, endTime);
	}

	/**
	 * オーバーレイ終了線の表示/非表示を切り替え.
	 */
	public void setShowOverlayEndLine(boolean enabled) {
		this.showOverlayEndLine = enabled;
	}

	public void repaint() {
		AppLog.info(LOG_TAG, "repaint");
		// Without setup there is no time range, so nothing is drawn. drawGraph is posted to run
		// later on the UI thread and reads getWidth at that time.
		if (this.startTime == null || this.endTime == null) {
			AppLog.warn(LOG_TAG, "Can't repaint");
			return;
		}
		post(() -> {
			drawGraph();
		});
	}

	public void repaintOverlay() {
		AppLog.info(LOG_TAG, "repaintOverlay: time=" + overlayTime);
		// A null start hides the overlay, its start line and, if present, its end line.
		if (overlayTime == null) {
			// 非表示
			overlayContainer.setVisibility(View.INVISIBLE);

			overlayLine.setVisibility(View.INVISIBLE);
			if (overlayEndLine != null) {
				overlayEndLine.setVisibility(View.INVISIBLE);
			}
			return;
		}
		overlayContainer.post(this::drawOverlay);
	}

	/**
	 * 選択範囲のオーバーレイを配置する.
	 */
	private void drawOverlay() {
		// Uses the same pixels-per-sample value, truncated, as the charts. For example, an overlay
		// 3 h after the start with 30-minute samples at 45 px gives 6 × 45 − 2 = 268.
		double scaleWidth = 1.0d * getWidth() / scaleCount;
		double msPerSample = minutesPerSample * 60 * 1000;
		double scaleWidthPx = (int) scaleWidth;
		int left = (int) (
			(overlayTime.getTime() - startTime.getTime())
				/ msPerSample
				* scaleWidthPx) - 2;

		overlayContainer.setVisibility(View.VISIBLE);

		// v is reused, and only the end line's visibility depends on showOverlayEndLine.
		View v = overlayLine;
		v.setVisibility(View.VISIBLE);
		if (overlayEndLine != null) {
			v = overlayEndLine;
			v.setVisibility(this.showOverlayEndLine ? View.VISIBLE : View.INVISIBLE);
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) overlayContainer.getLayoutParams();

		// overlayEndTime is never null here, because setOverlayRange clears both fields whenever a
		// start has no end. The extra 4 px offset the −2 shift on the left; for example, one hour
		// is 2 × 45 + 4 = 94.
		params.width = (int) (
			scaleWidthPx
				* ((overlayEndTime.getTime() - overlayTime.getTime())
				/ msPerSample) + 4);
		// The overlay covers every series row.
		params.height = this.rowHeight * this.dataSeries.size();
		params.leftMargin = left;

		AppLog.info(LOG_TAG, "startTime=" + startTime
		             + ", endTime=" + endTime
		             + ", overlayTime=" + overlayTime
		             + ", endOverlayTime=" + overlayEndTime
		             + ", scaleWidth=" + scaleWidth
		             + ", overlayLeft=" + params.leftMargin
		             + ", width=" + params.width);
		overlayContainer.setLayoutParams(params);
		v = overlayLine;
		RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
		// Centres the start line on left + 2, which is the overlay's start before the 2 px shift.
		lineParams.leftMargin = left - (v.getWidth() / 2) + 2;
	}

	/**
	 * レンダラーの共通設定.
	 *
	 * @param renderer    renderer.
	 * @param title       title.
	 * @param xTitle      x_title.
	 * @param yTitle      y_title.
	 * @param xMin        x_min.
	 * @param xMax        x_max.
	 * @param yMin        y_min.
	 * @param yMax        y_max.
	 * @param axesColor   axes_color.
	 * @param labelsColor labels_color.
	 */
	protected void applyRendererSettings(XYMultipleSeriesRenderer renderer
	                                     , String title
	                                     , String xTitle
	                                     , String yTitle
	                                     , double xMin
	                                     , double xMax
	                                     , double yMin
	                                     , double yMax
	                                     , int axesColor
	                                     , int labelsColor) {
		// Axes, grid, labels and legend are hidden, and pan, zoom and clicks are disabled, so each
		// chart is static and only draws the line.
		renderer.setAntialiasing(true);

		renderer.setPointSize(4.0f);

		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);

		// axes
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);

		renderer.setShowGridX(false);
		renderer.setGridColor(overlayLineColor);
		renderer.setShowGridY(false);
		renderer.setShowAxes(false);
		renderer.setShowLabels(false);
		renderer.setShowLegend(false);

		renderer.setPanEnabled(false, false);

		renderer.setZoomEnabled(false, false);
		renderer.setClickEnabled(false);

		renderer.setMarginsColor(Color.WHITE);
	}

	/**
	 * 選択範囲を設定する.
	 *
	 * @param start 開始日時.
	 * @param end   終了日時.
	 */
	public void setOverlayRange(Date start, Date end) {
		// 開始日時があり、終了日時が無いか開始日時より前の場合には選択範囲を解除する。
		if ((start != null)
		    && ((end == null) || (end.before(start)))) {
			// end.before(start) is strict, so an end equal to the start is kept as a zero-length
			// range.
			AppLog.info(LOG_TAG, "overlayTime must be before endTime: "
			                   + "overlayTime=" + start
			                   + ", endTime=" + end);
			this.overlayTime = null;
			this.overlayEndTime = null;
		} else {
			// A null start also stores end as is; repaintOverlay checks only overlayTime, so the
			// overlay stays hidden. Neither branch repaints anything.
			this.overlayTime = start;
			this.overlayEndTime = end;
		}
	}

	/**
	 * 日付ラベルを管理する.
	 * スクロール位置に応じて先頭固定のラベルを切り替える。
	 */
	public static class ScaleLabelManager {
		/** ラベルの一覧. */
		private List labels = new ArrayList<>();
		/** ラベルの親. */
		private ViewGroup container;
		/** 日付ラベル領域. */
		private ViewGroup indicator;
		/** 先頭に固定表示するラベル. */
		private TextView currentLabel;

		/**
		 * コンストラクタ.
		 *
		 * @param indicatorParent ラベルの親.
		 * @param labelContainer 日付ラベル領域.
		 * @param labelGroup 先頭に固定表示するラベル.
		 */
		public ScaleLabelManager(ViewGroup indicatorParent, ViewGroup labelContainer, TextView labelGroup) {
			// container holds the floating date labels, indicator is only shown or hidden, and
			// currentLabel is the pinned label whose text is replaced.
			this.container = indicatorParent;
			this.indicator = labelContainer;
			this.currentLabel = labelGroup;
		}

		/**
		 * ラベルを追加する.
		 * 直前のラベルの終端オフセットを追加位置に更新する。
		 *
		 * @param context            context.
		 * @param label              表示文字列.
		 * @param labelStartPosition 開始位置 (px).
		 */
		public void addLabel(Context context, String label, int labelStartPosition) {
			TextView textView = new TextView(context);

			textView.setGravity(Gravity.LEFT);
			// Copying the pinned label's padding makes the floating text line up with the pinned
			// text when the two are swapped.
			textView.setPadding(currentLabel.getPaddingLeft()
			                    , currentLabel.getPaddingTop()
			                    , currentLabel.getPaddingRight()
			                    , currentLabel.getPaddingBottom());

			textView.setText(label);
			textView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = labelStartPosition;

			container.addView(textView, params);
			// The date area becomes visible once any label exists.
			indicator.setVisibility(View.VISIBLE);
			// 直前のラベルの終端位置を更新
			if (labels.size() > 0) {
				((ScaleLabel) labels.get(labels.size() - 1)).endOffset = labelStartPosition;
			}
			// endOffset stays 0 until the next addLabel or setLastEndOffset sets it; until then
			// this label's pin range is negative and it never pins.
			labels.add(new ScaleLabel(textView, labelStartPosition, 0));
		}

		/**
		 * スクロール位置に応じてラベルの表示を切り替える.
		 *
		 * @param position スクロール位置.
		 * @param width  width.
		 */
		public void updateLabelVisibility(int position, int width) {
			// For each label whose start the scroll has passed, while the scroll position is at or
			// below end − width, the floating label is hidden and its text shown in the pinned
			// label. Near the end, the hidden label is moved to end − width, ready to take over.
			// The label with the greatest start at or before the scroll position sets the final
			// visibility. For example, with start 0, end 500 and width 80: at 100 it pins with
			// margin 0, at 400 it pins with margin 420, and at 450 it shows as a floating label
			// again.
			int indicatorVisibility = View.VISIBLE;
			for (int i = 0; i < labels.size(); i++) {
				ScaleLabel l = (ScaleLabel) labels.get(i);
				TextView labelView = l.textView;
				// getWidth is 0 before the label has been laid out.
				int labelWidth = labelView.getWidth();
				int flagOffset = l.endOffset;
				int flagRightOffset = l.endOffset - labelWidth;
				if (position >= l.startOffset) {
					indicatorVisibility = View.INVISIBLE;
					if (position <= flagRightOffset) {
						// 固定ラベルに表示を切り替える
						labelView.setVisibility(View.INVISIBLE);
						currentLabel.setText(labelView.getText());
						FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) labelView.getLayoutParams();
						if (position > flagRightOffset - labelWidth) {
							if (lp.leftMargin != flagOffset - labelWidth) {
								lp.leftMargin = flagOffset - labelWidth;
								labelView.requestLayout();
							}
						} else {
							if (lp.leftMargin != l.startOffset) {
								lp.leftMargin = l.startOffset;
								labelView.requestLayout();
							}
						}
						indicatorVisibility = View.VISIBLE;
					} else {
						labelView.setVisibility(View.VISIBLE);
					}
				} else {
					labelView.setVisibility(View.VISIBLE);
				}
			}
			// Visibility is changed only when it actually differs.
			if (currentLabel.getVisibility() != indicatorVisibility) {
				currentLabel.setVisibility(indicatorVisibility);
			}
		}

		/**
		 * ラベルをすべて削除する.
		 */
		public void clear() {
			if (container.getChildCount() > 0) {
				container.removeAllViews();
			}
			labels.clear();

			// With no labels left, the date area is hidden.
			indicator.setVisibility(View.INVISIBLE);
		}

		/**
		 * 最後のラベルの開始位置を返す.
		 *
		 * @return 開始位置. ラベルが無い場合は 0.
		 */
		public int getLastStartOffset() {
			if (labels.size() > 0) {
				return ((ScaleLabel) labels.get(labels.size() - 1)).startOffset;
			}
			return 0;
		}

		/**
		 * 最初のラベルの幅を計測して返す.
		 *
		 * @return 幅. ラベルが無い場合は 0.
		 */
		public int getFirstLabelWidth() {
			if (labels == null || labels.size() <= 0) {
				return 0;
			}

			TextView label = ((ScaleLabel) labels.get(0)).textView;
			// Measuring without constraints gives the text's natural width even before layout.
			label.measure(0, 0);
			return label.getMeasuredWidth();
		}

		/**
		 * 最後のラベルの終端位置を設定する.
		 *
		 * @param newEndOffset 終端位置.
		 */
		public void setLastEndOffset(int newEndOffset) {
			// With no labels this call does nothing.
			if (labels.size() > 0) {
				((ScaleLabel) labels.get(labels.size() - 1)).endOffset = newEndOffset;
			}
		}

		/**
		 * 最後のラベルの開始位置を設定する.
		 *
		 * @param newStartOffset 開始位置.
		 */
		public void setLastStartOffset(int newStartOffset) {
			if (labels.size() > 0) {
				ScaleLabel scaleLabel = ((ScaleLabel) labels.get(labels.size() - 1));
				// Both the recorded start and the view's leftMargin are moved, so the pinning
				// logic and the drawn position agree.
				scaleLabel.startOffset = newStartOffset;
				FrameLayout.LayoutParams fLayoutLeftParams = (FrameLayout.LayoutParams) scaleLabel.textView.getLayoutParams();
				fLayoutLeftParams.leftMargin = newStartOffset;
			}
		}
	}

	/**
	 * 日付ラベルとその表示範囲.
	 */
	public static class ScaleLabel {
		/** ラベル. */
		private TextView textView;
		/** 開始位置. */
		private int startOffset;
		/** 終端位置. */
		private int endOffset;

		/**
		 * .
		 *
		 * @param textView textView.
		 * @param startOffset startOffset.
		 * @param endOffset endOffset.
		 */
		public ScaleLabel(TextView textView, int startOffset, int endOffset) {
			// Offsets are x positions in px within the date label container.
			this.textView = textView;
			this.startOffset = startOffset;
			this.endOffset = endOffset;
		}
	}
}
