/*
 * Draws a two-sided column graph. The upper half shows the inherited data bars and line above a
 * separator at descent / 2, and the lower half shows downData bars and the downLineData line
 * mirrored below it. It overrides the BaseColumnGraph steps for background, column lines, row
 * lines, data bars and line graph. Both halves use the base fields scaleMin, scaleMax and
 * scaleInterval, so a value gets the same pixel length above or below. Bars and column lines go to
 * bufferCanvas, while background, row lines and curves go to the canvas passed in; most color
 * setters call invalidate.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.zennolor.jp.hems.app.R;

/**
 * 上下に分かれた縦棒グラフと折れ線グラフを描画するViewクラス
 */
public class UpDownColumnGraph extends BaseColumnGraph {
	/** 下側のMax値 */
	protected double downMax = 0.0;
	/** 下側のMin値 */
	protected double downMin = 0.0;
	/** 下側に位置するデータ配列 */
	protected double downData[] = null;
	/** 下側のSideに位置するデータ配列 */
	protected double sideDownData[] = null;
	/** 下側の折れ線グラフ描画用データ配列 */
	protected double[] downLineGraphData = null;
	/** 下側の折れ線グラフ線データ配列 */
	protected double downLineData[] = null;
	/** 折れ線の名称 */
	protected String downLineName = null;
	/** 下側の折れ線グラフ線ペイント */
	protected Paint downLinePaint = new Paint();
	/** 下側の折れ線名称ペイント */
	protected Paint downTextPaint = new Paint();
	/** 下の背景色 */
	protected int downBackground = Color.WHITE;
	/** 下の行区切り線色 */
	protected int downRowLineColor = Color.LTGRAY;
	/** 下の列区切り線色 */
	protected int downColLineColor = Color.LTGRAY;
	/** 下側の過去グラフ色 */
	protected int downOldGraphColor = Color.GREEN;
	/** 下側の折れ線の色 */
	protected int downLineColor = Color.BLUE;
	/** 下側の現在グラフ色 */
	protected int downCurrentGraphColor = Color.GREEN;
	/** 区切り線の色 */
	protected int separateColor = Color.BLACK;
	/** 下側の折れ線の名称色 */
	protected int downLineNameColor = Color.DKGRAY;
	/** 上下の区切り線の幅 */
	protected int barWidth = 4;
	/** ペイント２ */
	protected Paint linePaint2 = new Paint();
	/** 下側の折れ線名称を表示するデータ配列index */
	protected int downLineNameIndex = -1;

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 *            コンテキスト
	 * @param attrs
	 *            属性
	 */
	public UpDownColumnGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ペイントの初期化
		initPaints();
	}

	/**
	 * ペイントの初期化
	 */
	private void initPaints() {
		// linePaint2 fills both background halves and draws the separator; its color and stroke
		// width are set again before each use.
		linePaint2.setAntiAlias(true);

		// The stroke style makes the lower curve an outline path rather than a filled area.
		downLinePaint.setStyle(Style.STROKE);
		downLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.column_graph_line_stroke));
		downLinePaint.setAntiAlias(true);

		downTextPaint.setColor(Color.DKGRAY);
		downTextPaint.setAntiAlias(true);
		downTextPaint.setTextSize(getResources().getDimension(R.dimen.column_graph_line_name_text_size));
	}

	/**
	 * 下側の色を設定します
	 * 
	 * @param oldGraphColor
	 *            過去データ色
	 * @param curGraphColor
	 *            現在データ色
	 * @param background
	 *            背景色
	 * @param rowLineColor
	 *            行区切り線の色
	 * @param colLineColor
	 *            列区切り線の色
	 */
	public void setDownColors(int oldGraphColor, int curGraphColor,
			int background, int rowLineColor, int colLineColor) {
		downBackground = background;
		downRowLineColor = rowLineColor;
		downColLineColor = colLineColor;
		downOldGraphColor = oldGraphColor;
		downCurrentGraphColor = curGraphColor;
		invalidate();
	}

	/**
	 * 下側の目盛りの範囲を設定します
	 * 
	 * @param min
	 *            目盛り下限
	 * @param max
	 *            目盛り上限
	 */
	public void setDownRange(double min, double max) {
		// The drawing methods below scale both halves by scaleMin, scaleMax and scaleInterval;
		// these two values are only stored and returned by the getters.
		downMin = min;
		downMax = max;
	}

	/**
	 * バーの矩形を設定します
	 * 
	 * @param isUpSide
	 *            true:上/false:下
	 * @param height
	 *            高さ
	 * @param left
	 *            横位置
	 * @param margin
	 *            バー間の余白
	 * @param dataDepth
	 *            バーの幅
	 * @param scale
	 *            スケール
	 * @param data
	 *            Data
	 */

	protected void layoutBarRect(boolean isUpSide, int height, long left,
			int margin, int dataDepth, double scale, double data) {
		// height is the full drawing height (descent), so height / 2 is the centre of the
		// separator.
		barRect.left = (int) (left + margin);
		barRect.right = barRect.left + dataDepth;

		if (isUpSide) {
			// Upper bars end barWidth / 2 above the centre and grow upward: height 400, barWidth
			// 4, data 50 and scale 2 give bottom 198 and top 98.
			barRect.bottom = (height / 2 - barWidth / 2);
			barRect.top = barRect.bottom - (int) (data * scale);
		} else {
			// Lower bars keep their edge at the separator in bottom and their far edge in top, so
			// top is greater than bottom; the same numbers give bottom 202 and top 302. top is
			// clamped to height - 1 so a large value stays inside the view.
			barRect.top = (height / 2 + barWidth / 2)
					+ (int) (data * scale);
			barRect.bottom = height / 2 + barWidth / 2;
			if (barRect.top >= height) {
				barRect.top = height - 1;
			}
		}
	}

	/**
	 * Sideのバーの矩形を設定します
	 * 
	 * @param isUpSide
	 *            true:上/false:下
	 * @param height
	 *            高さ
	 * @param left
	 *            横位置
	 * @param scale
	 *            スケール
	 * @param sideRect
	 *            設定するSideの矩形
	 * @param sideDate
	 *            SideのData
	 */

	protected void layoutSideBarRect(boolean isUpSide, int height, long left,
			double scale, Rect sideRect, double sideDate) {
		// The side bar runs from the column start to barRect.left, so layoutBarRect must already
		// have laid out this column's bar.
		sideRect.left = (int) left;
		sideRect.right = barRect.left;

		if (isUpSide) {
			sideRect.bottom = (height / 2 - barWidth / 2);
			sideRect.top = sideRect.bottom - (int) (sideDate * scale);
		} else {
			sideRect.top = (height / 2 + barWidth / 2)
					+ (int) (sideDate * scale);
			sideRect.bottom = height / 2 + barWidth / 2;
			if (sideRect.top >= height) {
				sideRect.top = height - 1;
			}
		}

	}

	@Override
	protected void drawBackground(Canvas canvas, int w, int h, int descent,
			int top, long scroll, int interval) {
		// Each half is filled separately: 0 to descent / 2 in backgroundColor, and descent / 2 to
		// descent in downBackground.
		linePaint2.setColor(backgroundColor);
		Rect rect = new Rect(0, 0, w, descent / 2);
		canvas.drawRect(rect, linePaint2);

		linePaint2.setColor(downBackground);
		rect = new Rect(0, descent / 2, w, descent);
		canvas.drawRect(rect, linePaint2);
	}

	public int getDownBackground() {
		return downBackground;
	}

	public int getDownColLineColor() {
		return downColLineColor;
	}

	public int getDownCurrentGraphColor() {
		return downCurrentGraphColor;
	}

	public int getDownLineColor() {
		return downLineColor;
	}

	public int getDownLineNameColor() {
		return downLineNameColor;
	}

	public double getDownMax() {
		return downMax;
	}

	public double getDownMin() {
		return downMin;
	}

	public int getDownOldGraphColor() {
		return downOldGraphColor;
	}

	public int getDownRowLineColor() {
		return downRowLineColor;
	}

	public int getSeparateColor() {
		return separateColor;
	}

	@Override
	protected void drawColumnLines(Canvas canvas, int w, int h, int descent,
			int top, long scroll, int interval) {
		int colSpan = getDataIntervalWidth();
		// A group width of zero or less leaves nothing to draw and would make the division below
		// fail.
		if (colSpan <= 0) {
			return;
		}

		// 開始位置を調整。
		long startX = (int) (scroll / colSpan) * colSpan;
		// A non-zero fitIndex moves the start back by (dataInterval - fitIndex) columns of width
		// interval.
		if (fitIndex != 0) {
			startX -= (dataInterval - fitIndex) * interval;
		}
		// Lines sit at column centres. colSpan 120, scroll 250, interval 40 and fitIndex 0 give
		// startX 240 and x = 240 - 250 + 20 = 10, then 130, 250 and so on until x passes w.
		long x = startX - scroll + interval / 2;
		long firstX = x;
		// マイナスの場合は通知する開始位置を補正
		if (startX < 0) {
			// When startX is negative, the x reported to the listener is moved right by that
			// amount, while the drawn lines keep their place.
			firstX -= startX;
		}
		dotLinePaint.setColor(colLineColor);
		int colIndex = 0;
		for (; x <= w; x += colSpan, colIndex++) {
			bufferCanvas.drawLine(x, descent, x, 0, dotLinePaint);
		}

		// The listener gets the last drawn x (x - colSpan, because the loop ends one step past w),
		// the data index at startX, and the number of lines drawn.
		if (drawListener != null) {
			drawListener.onColumnLinesDrawn(this, bufferCanvas, firstX,
					x - colSpan, getDataIndexAt(startX), colIndex);
		}
	}

	@Override
	protected void drawDataBars(Canvas canvas, int w, int h, int descent,
			int top, long scroll, int interval) {
		if (data == null && downData == null) {
			return;
		}
		h = h / 2;
		if (scaleInterval <= 0) {
			return;
		}
		// Pixels per scale step inside one half, less half the separator: h 400, barWidth 4 and a
		// scale from 0 to 100 in steps of 25 give (200 - 2) / 4 = 49, so scale is 49 / 25 = 1.96
		// pixels per unit.
		int upDownHeight = (int) ((h - barWidth / 2)
				/ ((scaleMax - scaleMin) / scaleInterval));
		// 開始位置を調整。
		int startIndex = getTargetDataIndex();
		sidePaint.setColor(frameColor);
		Rect sideRect = new Rect();
		if (startIndex < 0 || upDownHeight <= 0) {
			return;
		}

		double scale = upDownHeight / scaleInterval;
		// The column count comes from data when it is set, otherwise from downData. downData, and
		// in side mode upperData and sideDownData, are read at the same i, so they must be at
		// least that long.
		int maxData = data != null ? data.length : downData.length;
		long left = startIndex * interval - scroll;
		for (int i = startIndex; i < maxData; i++) {
			if (i >= 0) {
				if (data != null) {
					double d = data[i];
					// Formatとの誤差で入れた
					if (data[i] < scaleMin) {
						// Values below scaleMin are drawn as scaleMin, which the original note
						// ties to rounding in the formatted values.
						d = scaleMin;
					}

					barPaint.setColor(oldGraphColor);

					if (!hasSide) {
						layoutBarRect(true, descent, left, dataMargin,
								dataDepth, scale, d);
					} else {
						// In side mode the main bar takes the right half of dataDepth, and the
						// side bar, in frameColor, fills from the column start up to it.
						layoutBarRect(true, descent, left, dataDepth / 2,
								dataDepth / 2, scale, d);
						layoutSideBarRect(true, descent, left, scale,
								sideRect, upperData[i]);
					}

					// Only the last element of data gets the current color; every earlier bar
					// keeps the past color set above.
					if ((data.length - 1) == i) {
						barPaint.setColor(curGraphColor);
						bufferCanvas.drawRect(barRect, barPaint);
						if (hasSide) {
							bufferCanvas.drawRect(sideRect, sidePaint);
						}
					} else {
						bufferCanvas.drawRect(barRect, barPaint);
						if (hasSide) {
							bufferCanvas.drawRect(sideRect, sidePaint);
						}
					}
				}

				if (downData != null) {
					double d = downData[i];
					// Formatとの誤差で入れた
					if (downData[i] < scaleMin) {
						d = scaleMin;
					}

					barPaint.setColor(downOldGraphColor);
					if (!hasSide) {
						layoutBarRect(false, descent, left, dataMargin,
								dataDepth, scale, d);
					} else {
						layoutBarRect(false, descent, left, dataDepth / 2,
								dataDepth / 2, scale, d);
						layoutSideBarRect(false, descent, left, scale,
								sideRect, sideDownData[i]);
					}

					// The lower half marks maxData - 1 as current, which is the last element of
					// data whenever data is set.
					if ((maxData - 1) == i) {
						barPaint.setColor(downCurrentGraphColor);
						bufferCanvas.drawRect(barRect, barPaint);
						if (hasSide) {
							bufferCanvas.drawRect(sideRect, sidePaint);
						}
					} else {
						bufferCanvas.drawRect(barRect, barPaint);
						if (hasSide) {
							bufferCanvas.drawRect(sideRect, sidePaint);
						}
					}

				}
			}

			// left moves one column per element; the loop stops once a column starts past the view
			// width.
			left += interval;
			if (left > w) {
				break;
			}
		}
	}

	@Override
	protected void drawLineGraph(Canvas canvas, int w, int h, int descent,
			int top, long scroll, int interval) {
		if (processedLineData == null || downLineGraphData == null) {
			return;
		}
		// intervalX is the x distance between resampled points, with sampleCount points per
		// column.
		double intervalX = (double) interval / sampleCount;
		// リスケール処理
		if (interval == 0) {
			// With interval 0, sampleCount becomes 1, because interval - 1 is -1. Both curves are
			// then resampled from lineData and downLineData, which also resets peakIndex and
			// downLineNameIndex from resampleCurve's second output.
			sampleCount = Math.max(1, interval - 1);
			int opt[] = new int[1];
			processedLineData = resampleCurve(lineData, sampleCount, opt);
			peakIndex = opt[0];
			downLineGraphData = resampleCurve(downLineData, sampleCount, opt);
			downLineNameIndex = opt[0];
		}

		h = h / 2;
		if (scaleInterval <= 0) {
			return;
		}
		int upDownHeight = (int) ((h - barWidth / 2)
				/ ((scaleMax - scaleMin) / scaleInterval));
		// 開始位置を調整。
		int startIndex = getTargetDataIndex() * sampleCount;

		// startIndex is counted in resampled points (first visible column times sampleCount), and
		// scale matches drawDataBars so the curves line up with the bars.
		double scale = upDownHeight / scaleInterval;
		if (scale <= 0) {
			return;
		}
		// Points start at the column centre, floor(interval / 2).
		double baseX = Math.floor(interval / 2.0);
		double left = baseX + (startIndex * intervalX - scroll);

		int lastX = Integer.MIN_VALUE;
		int lastY = Integer.MIN_VALUE;
		Path linePath = null;
		linePaint.setColor(lineColor);
		// グラフ描画
		for (int i = startIndex; i < processedLineData.length; i++) {
			if (i >= 0) {
				// -Double.MAX_VALUE marks a gap: the open path is drawn and a new one starts at
				// the next real value.
				if (processedLineData[i] != -Double.MAX_VALUE) {
					if (linePath == null) {
						linePath = new Path();
						lastX = (int) left;
						// Upper points sit barWidth above the centre and rise by value times
						// scale: descent 400, barWidth 4, value 30 and scale 2 give y = 200 - 4 -
						// 60 = 136.
						lastY = descent / 2 - barWidth
								- (int) (processedLineData[i] * scale);
						linePath.moveTo(lastX, lastY);
					} else {
						lastX = (int) left;
						lastY = descent / 2 - barWidth
								- (int) (processedLineData[i] * scale);
						linePath.lineTo(lastX, lastY);
					}
				} else {
					if (linePath != null) {
						canvas.drawPath(linePath, linePaint);
						linePath = null;
					}
				}
				// lastX and lastY follow every moveTo and lineTo, so the label is placed at the
				// latest path point.
				if (i == peakIndex) {
					// 線名の描画
					if (lineName != null) {
						Paint.FontMetrics fm = null;// line名文字サイズ計測
						fm = lineNamePaint.getFontMetrics();
						// bt is the text height, from ascent to descent.
						float bt = Math.abs(fm.ascent + fm.descent);
						// はみ出そうなら位置をずらす
						float tmpY = lastY - bt;
						float minY = top / 2;
						// If the label top (lastY - bt) would rise above top / 2, the label is
						// pushed down by the overflow: lastY 20, bt 12 and top 40 give tmpY 8 and
						// minY 20, so txtY = 20 - 8 + 20 = 32.
						int txtY = tmpY < minY ? (int) (minY - tmpY) + lastY
								: lastY;

						lineNamePaint.setColor(lineNameColor);
						canvas.drawText(lineName, lastX
								+ getResources().getDimension(R.dimen.column_graph_line_name_margin),
								txtY, lineNamePaint);
					}
				}
				// left advances only for non-negative i, and the loop stops once past w.
				left += intervalX;
				if (left > w) {
					break;
				}

			}
		}
		if (linePath != null) {
			canvas.drawPath(linePath, linePaint);
		}
		// The lower pass starts again from the same first point, startIndex * intervalX - scroll
		// plus half a column.
		left = startIndex * intervalX - scroll;
		left += interval / 2;
		lastX = Integer.MIN_VALUE;
		lastY = Integer.MIN_VALUE;
		linePath = null;

		downLinePaint.setColor(downLineColor);
		// グラフ描画
		for (int i = startIndex; i < downLineGraphData.length; i++) {
			if (i >= 0) {
				if (downLineGraphData[i] != -Double.MAX_VALUE) {
					if (linePath == null) {
						linePath = new Path();
						lastX = (int) left;
						// Lower points mirror the upper ones: they start barWidth below the centre
						// and move down as the value grows.
						lastY = (descent / 2 + barWidth)
								+ (int) (downLineGraphData[i] * scale);
						linePath.moveTo(lastX, lastY);
					} else {
						lastX = (int) left;
						lastY = (descent / 2 + barWidth)
								+ (int) (downLineGraphData[i] * scale);
						linePath.lineTo(lastX, lastY);
					}
				} else {
					if (linePath != null) {
						canvas.drawPath(linePath, downLinePaint);
						linePath = null;
					}
				}
				if (i == downLineNameIndex) {
					// 線名の描画
					if (downLineName != null) {
						Paint.FontMetrics fm = null;// line名文字サイズ計測
						// The lower label is measured with lineNamePaint's metrics but drawn with
						// downTextPaint.
						fm = lineNamePaint.getFontMetrics();
						float bt = Math.abs(fm.ascent + fm.descent);
						int txtY = (int) (lastY + bt);
						// はみ出そうなら位置をずらす
						float tmpY = txtY + bt;
						// The label sits bt below the point and is pulled up if a further bt would
						// pass descent: descent 400, lastY 390 and bt 12 give txtY 402 and tmpY
						// 414, so txtY becomes 402 - 14 = 388.
						if (tmpY > descent) {
							txtY -= (int) (tmpY - descent);
						}

						downTextPaint.setColor(downLineNameColor);
						canvas.drawText(downLineName, lastX
								+ getResources().getDimension(R.dimen.column_graph_line_name_margin),
								txtY, downTextPaint);
					}
				}
				left += intervalX;
				if (left > w) {
					break;
				}
			}
		}
		if (linePath != null) {
			canvas.drawPath(linePath, downLinePaint);
		}
	}

	@Override
	protected void drawRowLines(Canvas canvas, int w, int h, int descent,
			int top, long scroll, int interval) {
		h = h / 2;
		if (scaleInterval <= 0) {
			return;
		}
		// Unlike the bar height, the row step here uses the whole half height without subtracting
		// barWidth / 2.
		int upDownHeight = (int) (h / ((scaleMax - scaleMin) / scaleInterval));
		if (upDownHeight <= 0) {
			return;
		}
		long upperPosY = descent / 2;
		long lowerPosY = upperPosY;

		int rowIndex = 0;
		rowLinePaint.setColor(downRowLineColor);
		// Upper rows go up from the centre to top / 2, and lower rows go down to descent - top /
		// 2, both in downRowLineColor. Both loops draw the centre line, and the separator then
		// covers it.
		long y = upperPosY;
		for (; y >= top / 2; y -= upDownHeight, rowIndex++) {
			canvas.drawLine(0, y, w, y, rowLinePaint);
		}
		// firstY is the last upper row drawn, because the loop ends with y one step beyond it.
		long firstY = y + upDownHeight;
		for (long i = lowerPosY; i <= (descent - top / 2); i += upDownHeight, rowIndex++) {
			canvas.drawLine(0, i, w, i, rowLinePaint);
		}

		linePaint2.setColor(separateColor);
		// A stroke width of barWidth fills exactly the gap that layoutBarRect leaves between the
		// two halves.
		linePaint2.setStrokeWidth(barWidth);
		canvas.drawLine(0, upperPosY, w, upperPosY, linePaint2);

		if (drawListener != null) {
			drawListener.onRowLinesDrawn(this, canvas, descent, firstY,
					rowIndex);
		}
	}

	public void setDownBackground(int downBackgroundColor) {
		downBackground = downBackgroundColor;
		invalidate();
	}

	public void setDownColLineColor(int downColLineColor) {
		this.downColLineColor = downColLineColor;
		invalidate();
	}

	public void setDownCurrentGraphColor(int downCurrentGraphColor) {
		this.downCurrentGraphColor = downCurrentGraphColor;
		invalidate();
	}

	/**
	 * 下側のデータ配列をセットします
	 * 
	 * @param data
	 *            データ配列
	 */
	public void setDownData(double[] data) {
		// There is no invalidate here, so the new bars appear on the next redraw.
		downData = data;
	}

	/**
	 * 折れ線の色
	 * 
	 * @param downLineColor
	 */
	public void setDownLineColor(int downLineColor) {
		this.downLineColor = downLineColor;
		invalidate();
	}

	/**
	 * 折れ線データ配列
	 * 
	 * @param downLineData
	 */
	public void setDownLineData(double[] downLineData) {
		this.downLineData = downLineData;
		int opt[] = new int[1];
		// The data is resampled at once with the current sampleCount; resampleCurve's second
		// output becomes the index where the lower label is drawn.
		downLineGraphData = resampleCurve(downLineData, sampleCount, opt);
		downLineNameIndex = opt[0];
		invalidate();
	}

	/**
	 * 下線文字列
	 * 
	 * @param downLineName
	 */
	public void setDownLineName(String downLineName) {
		this.downLineName = downLineName;
	}

	/**
	 * 折れ線表示文字の色
	 * 
	 * @param downLineNameColor
	 */
	public void setDownLineNameColor(int downLineNameColor) {
		this.downLineNameColor = downLineNameColor;
	}

	/**
	 * 目盛り上限を設定します
	 * 
	 * @param max
	 *            目盛り上限
	 */
	public void setDownMax(double max) {
		downMax = max;
	}

	/**
	 * 目盛り下限を設定します
	 * 
	 * @param min
	 *            目盛り下限
	 */
	public void setDownMin(double min) {
		downMin = min;
	}

	/**
	 * 過去データ色設定
	 * 
	 * @param downOldGraphColor
	 */
	public void setDownOldGraphColor(int downOldGraphColor) {
		this.downOldGraphColor = downOldGraphColor;
		invalidate();
	}

	/**
	 * 行区切り線の色
	 * 
	 * @param downRowLineColor
	 */
	public void setDownRowLineColor(int downRowLineColor) {
		this.downRowLineColor = downRowLineColor;
		invalidate();
	}

	/**
	 * 境界線の色
	 * 
	 * @param color
	 */
	public void setSeparateColor(int color) {
		separateColor = color;
	}

	public void setSideDownData(double[] sideDownData) {
		this.sideDownData = sideDownData;
	}
}
