/*
 * Draws a horizontally scrollable column graph into an offscreen bitmap and copies that bitmap
 * onto the view in onDraw. Each frame takes its geometry from the view size, the scale fields and
 * the scroll offset. It then runs the draw steps in a fixed order: background, column lines, row
 * lines, interval marks and labels, bars, the smoothed trend line, and fit labels, with
 * DrawListener callbacks between them for custom decoration. resampleCurve precomputes the
 * trend-line samples whenever setLineData runs. Touch drags and the scroll setters all go through
 * setScrollPosition, which clamps the offset and notifies ScrollListener.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

import com.zennolor.jp.hems.app.R;

/**
 * Canvas-based column graph with optional trend line.
 */
public class BaseColumnGraph extends View {

	/**
	 * Callbacks fired during onDraw. Except for onBeforeDraw, which receives the view's own
	 * canvas, each one gets the offscreen buffer canvas, so whatever it draws reaches the screen
	 * together with the graph.
	 */
	public interface DrawListener {

		void onBeforeDraw(BaseColumnGraph graph, Canvas canvas);

		void onAfterDraw(BaseColumnGraph graph, Canvas canvas);

		/**
		 * Here drawStart and drawEnd are y coordinates of the first (bottom) and last (top) row
		 * line drawn, and rowCount is how many were drawn.
		 */
		void onRowLinesDrawn(BaseColumnGraph graph, Canvas canvas, long drawStart, long drawEnd, int rowCount);

		/**
		 * For the interval callbacks, drawStart and drawEnd are screen x positions of the repeated
		 * sequence and drawIndex is the data index at its first position. The count includes
		 * positions left of the view's edge.
		 */
		void onColumnLinesDrawn(BaseColumnGraph graph, Canvas canvas, long drawStart, long drawEnd, int drawIndex,
				int lineCount);

		void onIntervalLabelsDrawn(BaseColumnGraph graph, Canvas canvas, long drawStart, long drawEnd, int drawIndex,
				int labelCount);

		void onFitLabelsDrawn(BaseColumnGraph graph, Canvas canvas, long drawStart, long drawEnd, int drawIndex,
				int labelCount);

		void onIntervalMarksDrawn(BaseColumnGraph graph, Canvas canvas, long drawStart, long drawEnd, int drawIndex,
				int markCount);
	}

	/**
	 * maxScroll is the content width minus the view width, and currentPosition is the scroll
	 * offset in pixels.
	 */
	public interface ScrollListener {

		void onTouchStart(BaseColumnGraph graph, long maxScroll, long currentPosition);

		void onScrolling(BaseColumnGraph graph, long maxScroll, long currentPosition);

		void onScrollEnd(BaseColumnGraph graph, long maxScroll, long currentPosition);

		void onScrollPositionChanged(BaseColumnGraph graph, long maxScroll, long currentPosition);
	}

	/**
	 * When true, each slot draws a side bar from upperData to the left of a half-width main bar.
	 * configure resets this to false.
	 */
	protected boolean hasSide = false;
	/**
	 * Bar width in pixels. Together with dataMargin on both sides it gives the slot width, which
	 * is 10 + 1 * 2 = 12 pixels by default.
	 */
	protected int dataDepth = 10;
	protected int dataMargin = 1;
	/**
	 * Height of the value area, encoded by sign: 0, or -100 and below, means the whole view
	 * height; a positive number is pixels; -1 to -99 is a percentage of the height.
	 */
	protected int valueField = 0;
	protected double scaleMin = 0;
	protected double scaleMax = 0;
	protected double scaleInterval = 0;
	/**
	 * Number of slots between repeated column lines, marks and labels. 0 disables them all,
	 * because the interval width becomes zero.
	 */
	protected int dataInterval = 0;
	protected int firstMargin = 0;
	protected int lastMargin = 0;
	/**
	 * When nonzero, shifts the repeated interval positions left by dataInterval - fitIndex slots,
	 * so a sequence can align to a slot that is not a multiple of dataInterval.
	 */
	protected int fitIndex = 0;
	/**
	 * Horizontal scroll offset in pixels from the start of slot 0. It can go negative, down to
	 * -firstMargin.
	 */
	protected long currentPoint = 0;
	/**
	 * Index into processedLineData of the sample beside which the line name is drawn.
	 */
	protected int peakIndex = -1;
	protected boolean scrollable = true;
	protected boolean centerLines = false;
	protected int sidePadding = 0;

	/**
	 * Bar values, one per slot. When hasSide is set, upperData is read with the same index, so it
	 * must be at least as long.
	 */
	protected double[] data = null;
	protected double[] upperData = null;
	/**
	 * Trend line resampled from lineData at sampleCount samples per slot; setLineData rebuilds it.
	 */
	protected double[] processedLineData = null;
	protected double[] lineData = null;

	protected int backgroundColor = Color.WHITE;
	protected int rowLineColor = Color.LTGRAY;
	protected int colLineColor = Color.LTGRAY;
	protected int oldGraphColor = Color.GRAY;
	protected int lineColor = Color.BLUE;
	protected int curGraphColor = Color.CYAN;
	protected int lineNameColor = Color.DKGRAY;
	protected int yearNameColor = Color.DKGRAY;
	/**
	 * Field initializers run after the super constructor, so getResources() is already usable
	 * here.
	 */
	protected int frameColor = getResources().getColor(R.color.column_graph_frame);

	protected float labelOutlineWidth = 0;
	protected int labelOutlineColor = 0;

	/**
	 * Offscreen bitmap that every draw step paints into through bufferCanvas. It is created in
	 * onSizeChanged or lazily in onDraw, and freed on detach.
	 */
	protected Bitmap buffer = null;
	protected Canvas bufferCanvas = new Canvas();

	protected Rect barRect = new Rect();
	protected Paint dotLinePaint = new Paint();
	protected Paint rowLinePaint = new Paint();
	protected Paint axisPaint = new Paint();
	protected Paint barPaint = new Paint();
	protected Paint sidePaint = new Paint();
	protected Paint linePaint = new Paint();
	protected Paint lineNamePaint = new Paint();
	protected Paint yearTextPaint = new Paint();
	protected String lineName = null;

	/**
	 * touchStartX holds the x of the previous event, not of the touch start, because each scroll
	 * step overwrites it. dragging turns true once a second pointer touches and stays true until
	 * the next ACTION_DOWN.
	 */
	protected int touchStartX = 0;
	protected int maxScrollX = 0;
	protected int dragDistance = 0;
	protected boolean dragging = false;
	protected int activePointerId = 0;

	/**
	 * When true, the scroll range is the width of all slots plus lastMargin. When false it is just
	 * the view width, so the offset cannot go past 0.
	 */
	protected boolean fillWidth = true;
	protected DrawListener drawListener = null;
	protected ScrollListener scrollListener = null;
	/**
	 * Samples per slot for the trend line. drawLineGraph can change it to 1.
	 */
	protected int sampleCount = 5;

	/**
	 * Constructs a new base column graph view.
	 *
	 * @param context application or activity context
	 * @param attrs XML attributes
	 */
	public BaseColumnGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	/**
	 * Resamples the data into a smoothed curve with {@code resolution} points per value.
	 * {@code -Double.MAX_VALUE} marks a missing value. If given, {@code peakIndex[0]}
	 * receives the last index whose value is not negative.
	 */
	public static double[] resampleCurve(double[] data, double resolution, int[] peakIndex) {
		// Null or empty data, or a resolution below 1, gives null. Callers store that as
		// processedLineData, so no line is drawn.
		if (data == null || resolution < 1 || data.length == 0) {
			return null;
		}

		// Midpoints between neighbours: point[i] sits at x = i + 0.5 and holds the average of
		// data[i] and data[i+1], or the missing marker if either is missing. With a single value
		// there are no midpoints, the sampling loop exits at once, and the result is all zeros.
		double[][] point = new double[data.length - 1][2];

		for (int i = 0; i < point.length; ++i) {
			point[i][0] = i + 0.5;

			if (data[i] == -Double.MAX_VALUE || data[i + 1] == -Double.MAX_VALUE) {
				point[i][1] = -Double.MAX_VALUE;
			} else {
				point[i][1] = (data[i] + data[i + 1]) / 2;
			}
		}

		// newData holds resolution samples per value. returnData drops the last resolution - 1 of
		// them, which lie past the final value, so 2 values at resolution 2 keep 3 of 4 samples.
		double[] newData = new double[(int) (data.length * resolution)];
		double[] returnData = new double[(int) (newData.length - (resolution - 1))];

		double interval = 1 / resolution;
		double currentPosition = 0;
		int leftPointIndex = 0;

		// Each sample sits at currentPosition, which advances by 1/resolution. When it comes
		// within half a step of the next whole index, it is reset to exactly that index and moves
		// on to the next segment. The last segment is never left, so later positions run past it.
		for (int i = 0; i < newData.length; ++i) {
			if (leftPointIndex >= point.length) {
				break;
			}

			if (currentPosition >= leftPointIndex + 1 - interval / 2 && leftPointIndex + 1 != data.length - 1) {
				currentPosition = leftPointIndex + 1;
				leftPointIndex++;
			}

			// Samples left of the segment's midpoint take their parabola from data[left], the rest
			// from data[left + 1].
			int basePoint = 0;
			if (currentPosition < point[leftPointIndex][0]) {
				basePoint = leftPointIndex;
			} else {
				basePoint = leftPointIndex + 1;
			}

			double value;

			// Each sample lies on a parabola with its vertex at the base value that reaches the
			// midpoint value half a slot away: (mid - base) / 0.25 * (x - base)^2 + base. Trace
			// data {0, 4} at resolution 2: x = 0, 0.5, 1, 1.5 give 0, 2, 4, 2, and the first three
			// are returned. Any missing input makes the sample missing.
			if (point[leftPointIndex][1] == -Double.MAX_VALUE || data[basePoint] == -Double.MAX_VALUE) {
				value = -Double.MAX_VALUE;
			} else {
				value = (point[leftPointIndex][1] - data[basePoint])
						/ ((point[leftPointIndex][0] - basePoint) * (point[leftPointIndex][0] - basePoint))
						* (currentPosition - basePoint) * (currentPosition - basePoint)
						+ data[basePoint];
			}

			newData[i] = value;
			currentPosition += interval;
		}

		// peakIndex[0] ends as the last returned index whose sample is non-negative, which is 2 in
		// the trace above. Missing samples are negative and never count. If no sample qualifies,
		// the caller's value is left unchanged.
		for (int i = 0; i < returnData.length; ++i) {
			if (peakIndex != null) {
				if (newData[i] >= 0) {
					peakIndex[0] = i;
				}
			}
			returnData[i] = newData[i];
		}
		return returnData;
	}

	private void initPaints() {
		// Dashed stroke for column lines: 5 pixels drawn, then 5 skipped.
		dotLinePaint.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
		dotLinePaint.setStyle(Paint.Style.STROKE);
		dotLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.column_graph_dot_line_stroke));

		rowLinePaint.setStyle(Paint.Style.STROKE);
		rowLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.column_graph_dot_line_stroke));

		axisPaint.setStyle(Paint.Style.STROKE);
		axisPaint.setStrokeWidth(getResources().getDimension(R.dimen.column_graph_axis_stroke));

		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(getResources().getDimension(R.dimen.column_graph_line_stroke));
		linePaint.setAntiAlias(true);

		lineNamePaint.setColor(Color.DKGRAY);
		lineNamePaint.setAntiAlias(true);
		lineNamePaint.setTextSize(getResources().getDimension(R.dimen.column_graph_line_name_text_size));

		labelOutlineWidth = 0;
		labelOutlineColor = 0;

		yearTextPaint.setColor(Color.DKGRAY);
		yearTextPaint.setAntiAlias(true);
		yearTextPaint.setTextSize(getResources().getDimension(R.dimen.column_graph_year_text_size));

		// Called from the constructor, so an override runs before the subclass's own field
		// initializers and constructor body and must not depend on them.
		onInit();
	}

	/**
	 * Notifies the draw listener of the fit label range when data interval width is available.
	 *
	 * @param drawWidth width in pixels
	 * @param realCurrentPoint current graph scroll position
	 * @param widthOfOneData width of one data slot
	 */
	private void drawFitLabels(int drawWidth, long realCurrentPoint, int widthOfOneData) {
		// This step draws nothing itself, so without a listener there is no work to do.
		if (drawListener == null) {
			return;
		}
		int intervalWidth = getDataIntervalWidth();
		if (intervalWidth <= 0) {
			return;
		}

		// Same positioning as drawIntervalLabels, always at slot centres. The offset is truncated
		// to a multiple of the interval width (toward zero for negative offsets), then moved left
		// by dataInterval - fitIndex slots.
		long startPosition = (int) (realCurrentPoint / intervalWidth) * intervalWidth;
		startPosition -= fitIndex == 0 ? 0 : (dataInterval - fitIndex) * widthOfOneData;

		long currentPosition = startPosition - realCurrentPoint + widthOfOneData / 2;

		int intervalCount = 0;
		long drawStart = currentPosition;
		if (startPosition < 0) {
			drawStart = currentPosition - startPosition;
		}

		while (currentPosition <= drawWidth) {
			currentPosition += intervalWidth;
			intervalCount++;
		}

		long drawEnd = currentPosition - intervalWidth;
		drawListener.onFitLabelsDrawn(this, bufferCanvas, drawStart, drawEnd, getDataIndexAt(startPosition),
				intervalCount);
	}

	public BaseColumnGraph setFillWidth(boolean fillWidth) {
		this.fillWidth = fillWidth;
		return this;
	}

	/**
	 * Sets the bar values and the values of the side bars.
	 *
	 * @param data primary data values
	 * @param upperData secondary data values drawn beside the primary bars
	 * @return this instance for call chaining
	 */
	public BaseColumnGraph setDataPair(double[] data, double[] upperData) {
		this.data = data;
		this.upperData = upperData;
		invalidate();
		return this;
	}

	/**
	 * Converts density-independent pixels to pixels, truncating: 3.5 at density 2 gives 7. Nonzero
	 * padding switches bars to full-height blocks in computeBarRect. No redraw is requested.
	 */
	public BaseColumnGraph setSidePadding(float paddingDp) {
		sidePadding = (int) (getResources().getDisplayMetrics().density * paddingDp);
		return this;
	}

	protected void releaseBitmap() {
		// The canvas lets go of the bitmap before it is recycled, so bufferCanvas no longer points
		// at a recycled bitmap.
		bufferCanvas.setBitmap(null);
		if (buffer != null && !buffer.isRecycled()) {
			buffer.recycle();
		}
		buffer = null;
	}

	/**
	 * Finds a data index from pixel position.
	 *
	 * @param position absolute pixel position
	 */
	public int findDataIndex(long position) {
		return getDataIndexAt(position);
	}

	/**
	 * Maps an absolute pixel offset to a slot by integer division, clamped to 0..length - 1; with
	 * 12-pixel slots, 130 gives 10. Returns -1 when there is no data or the slot width is not
	 * positive, the latter avoiding a division by zero.
	 */
	protected int getDataIndexAt(long position) {
		if (data == null) {
			return -1;
		}
		int widthOfOneData = getDataWidth();
		if (widthOfOneData <= 0) {
			return -1;
		}

		int index = (int) (position / widthOfOneData);
		if (index < 0) {
			return 0;
		}
		if (index >= data.length) {
			return data.length - 1;
		}
		return index;
	}

	/**
	 * Subclasses can initialize additional resources.
	 */
	protected void onInit() {
	}

	/**
	 * Draws the base background.
	 *
	 * @param canvas target canvas
	 * @param drawWidth width in pixels
	 * @param drawHeight height in pixels
	 * @param graphHeight graph height in pixels
	 * @param marginHeight margin height in pixels
	 * @param realCurrentPoint current graph scroll position
	 * @param widthOfOneData width of one data slot
	 */
	protected void drawBackground(Canvas canvas, int drawWidth, int drawHeight, int graphHeight, int marginHeight,
			long realCurrentPoint, int widthOfOneData) {
		// Fills the whole buffer and erases the previous frame, so it must remain the first step
		// in onDraw.
		bufferCanvas.drawColor(backgroundColor);
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getColLineColor() {
		return colLineColor;
	}

	public int getCurGraphColor() {
		return curGraphColor;
	}

	public long getCurrentPoint() {
		return currentPoint;
	}

	public double[] getData() {
		return data;
	}

	public int getDataDepth() {
		return dataDepth;
	}

	public int getDataInterval() {
		return dataInterval;
	}

	/**
	 * Pixel distance between repeated interval positions. It is 0 when dataInterval is 0, and each
	 * interval step treats that as draw nothing.
	 */
	protected int getDataIntervalWidth() {
		return getDataWidth() * dataInterval;
	}

	public int getDataMargin() {
		return dataMargin;
	}

	/**
	 * Width of one slot: the bar plus dataMargin on both sides.
	 */
	protected int getDataWidth() {
		return dataDepth + dataMargin * 2;
	}

	public Paint getDotLinePaint() {
		return dotLinePaint;
	}

	public int getFirstMargin() {
		return firstMargin;
	}

	public int getFitIndex() {
		return fitIndex;
	}

	public int getLastMargin() {
		return lastMargin;
	}

	public int getLineColor() {
		return lineColor;
	}

	public int getLineNameColor() {
		return lineNameColor;
	}

	/**
	 * Returns the total scrollable width.
	 */
	public long getMaxWidth() {
		// Without data the range is 0. firstMargin is not counted here; the lower clamp in
		// setScrollPosition accounts for it. Example: 30 values, 12-pixel slots and lastMargin 20
		// give 380.
		if (data == null) {
			return 0;
		}
		if (fillWidth) {
			return data.length * getDataWidth() + lastMargin;
		}
		return getWidth();
	}

	public int getOldGraphColor() {
		return oldGraphColor;
	}

	protected long getRealCurrentPos() {
		// Clamps the offset so the view does not pass the end of the content and writes the result
		// back to currentPoint. It does not apply the -firstMargin lower bound, and it is skipped
		// before layout while the width is 0.
		long realCurrentPoint = currentPoint;
		if (data == null) {
			return realCurrentPoint;
		}
		if (getWidth() > 0 && getWidth() + realCurrentPoint > getMaxWidth()) {
			realCurrentPoint = getMaxWidth() - getWidth();
			currentPoint = realCurrentPoint;
		}
		return realCurrentPoint;
	}

	public int getRealValueField() {
		// With a 400-pixel view: -75 gives 300, 250 gives 250, and 0 or -100 give 400. A positive
		// value is not capped at the view height.
		if (valueField == 0 || valueField <= -100) {
			return getHeight();
		}
		if (valueField > 0) {
			return valueField;
		}
		return (int) (getHeight() * (-valueField / 100.0));
	}

	public int getRowLineColor() {
		return rowLineColor;
	}

	public double getScaleInterval() {
		return scaleInterval;
	}

	public double getScaleMax() {
		return scaleMax;
	}

	public double getScaleMin() {
		return scaleMin;
	}

	/**
	 * Slot under the left edge of the view, or -1 when there is no data. Both bar drawing and line
	 * drawing start from here.
	 */
	protected int getTargetDataIndex() {
		long realCurrentPoint = getRealCurrentPos();
		return getDataIndexAt(realCurrentPoint);
	}

	public int getValueField() {
		return valueField;
	}

	public int getYearNameColor() {
		return yearNameColor;
	}

	/**
	 * Draws vertical column lines.
	 *
	 * @param canvas target canvas
	 * @param drawWidth width in pixels
	 * @param drawHeight height in pixels
	 * @param graphHeight graph height in pixels
	 * @param marginHeight margin height in pixels
	 * @param realCurrentPoint current graph scroll position
	 * @param widthOfOneData width of one data slot
	 */
	protected void drawColumnLines(Canvas canvas, int drawWidth, int drawHeight, int graphHeight, int marginHeight,
			long realCurrentPoint, int widthOfOneData) {
		// A non-positive interval width would stop the loop below from advancing, so in that case
		// nothing is drawn.
		int intervalWidth = getDataIntervalWidth();
		if (intervalWidth <= 0) {
			return;
		}

		// Example with 12-pixel slots, dataInterval 7 (84 pixels), offset 200 and fitIndex 3: 200
		// / 84 = 2 gives 168, and moving 4 slots (48) left gives 120. Lines then fall at 120 - 200
		// + 6 = -74, 10, 94 and so on.
		long startPosition = (int) (realCurrentPoint / intervalWidth) * intervalWidth;
		startPosition -= fitIndex == 0 ? 0 : (dataInterval - fitIndex) * widthOfOneData;

		long currentPosition = 0;
		// With centerLines the lines sit on slot edges; otherwise they move half a slot to the
		// slot centres.
		if (centerLines) {
			currentPosition = startPosition - realCurrentPoint;
		} else {
			currentPosition = startPosition - realCurrentPoint + widthOfOneData / 2;
		}

		int lineCount = 0;
		long drawStart = currentPosition;
		// When the sequence starts before slot 0, drawStart is moved to where the slot 0 position
		// lands on screen.
		if (startPosition < 0) {
			drawStart = currentPosition - startPosition;
		}

		dotLinePaint.setColor(colLineColor);
		while (currentPosition <= drawWidth) {
			bufferCanvas.drawLine(currentPosition, graphHeight, currentPosition, 0, dotLinePaint);
			currentPosition += intervalWidth;
			lineCount++;
		}

		// drawEnd is the last position drawn, at most drawWidth. lineCount includes lines left of
		// the view's edge.
		long drawEnd = currentPosition - intervalWidth;
		if (drawListener != null) {
			drawListener.onColumnLinesDrawn(this, bufferCanvas, drawStart, drawEnd, getDataIndexAt(startPosition),
					lineCount);
		}
	}

	/**
	 * Draws vertical bars.
	 *
	 * @param canvas target canvas
	 * @param drawWidth width in pixels
	 * @param drawHeight height in pixels
	 * @param graphHeight graph height in pixels
	 * @param marginHeight margin height in pixels
	 * @param realCurrentPoint current graph scroll position
	 * @param widthOfOneData width of one data slot
	 */
	protected void drawDataBars(Canvas canvas, int drawWidth, int drawHeight, int graphHeight, int marginHeight,
			long realCurrentPoint, int widthOfOneData) {
		int entireHeight = 0;
		if (data == null) {
			return;
		}

		// The negated comparison also rejects NaN, along with zero and negative steps.
		if (!(scaleInterval > 0)) {
			return;
		}
		// entireHeight is the pixel height of one scale step and oneWidth the pixels per value
		// unit. drawHeight 300 with scale 0..600 and step 100 gives 50 and 0.5, so a value of 240
		// draws 120 pixels tall.
		entireHeight = (int) (drawHeight / ((scaleMax - scaleMin) / scaleInterval));

		int i = getTargetDataIndex();
		double oneWidth = entireHeight / scaleInterval;
		if (i < 0 || oneWidth <= 0) {
			return;
		}
		barPaint.setColor(oldGraphColor);
		sidePaint.setColor(frameColor);
		yearTextPaint.setColor(yearNameColor);

		Rect barRectSide;
		long now;
		barRectSide = new Rect();
		// Screen x of the first visible slot's left edge. Each bar height is measured up from the
		// view's bottom edge, graphHeight.
		now = i * widthOfOneData - realCurrentPoint;
		for (; i < data.length; ++i) {
			// Without side bars, the bar fills the slot minus dataMargin on each side. With side
			// bars, dataMargin is ignored: a 10-pixel depth puts the side bar over the first 5
			// pixels and the main bar over the next 5.
			if (hasSide == false) {
				barRect.left = (int) (now + dataMargin);
				barRect.right = barRect.left + dataDepth;
				// Nonzero sidePadding replaces the value-scaled height with computeBarRect's
				// full-height block.
				if (sidePadding > 0) {
					barRect = computeBarRect(barRect, graphHeight, marginHeight, data[i], oneWidth);
				} else {
					barRect.bottom = graphHeight;
					barRect.top = graphHeight - (int) (data[i] * oneWidth);
				}
			} else {
				barRect.left = (int) (now + dataDepth / 2);
				barRect.right = barRect.left + dataDepth / 2;
				if (sidePadding > 0) {
					barRect = computeBarRect(barRect, graphHeight, marginHeight, data[i], oneWidth);
				} else {
					barRect.bottom = graphHeight;
					barRect.top = graphHeight - (int) (data[i] * oneWidth);
				}
				barRectSide.left = (int) now;
				barRectSide.right = barRect.left;
				if (sidePadding > 0) {
					barRectSide = computeBarRect(barRectSide, graphHeight, marginHeight, upperData[i], oneWidth);
				} else {
					barRectSide.bottom = graphHeight;
					barRectSide.top = graphHeight - (int) (upperData[i] * oneWidth);
				}
			}
			// The final value is drawn in curGraphColor. barPaint is reset to oldGraphColor at the
			// start of every call, so that colour does not carry over to the next frame.
			if (data.length - 1 == i) {
				barPaint.setColor(curGraphColor);
				bufferCanvas.drawRect(barRect, barPaint);
				if (hasSide) {
					bufferCanvas.drawRect(barRectSide, sidePaint);
				}
			} else {
				bufferCanvas.drawRect(barRect, barPaint);
				if (hasSide) {
					bufferCanvas.drawRect(barRectSide, sidePaint);
				}
			}
			now += widthOfOneData;
			// Stops once the next slot would start to the right of the view.
			if (now > drawWidth) {
				return;
			}
		}
	}

	/**
	 * Notifies the draw listener of the interval label range.
	 *
	 * @param canvas target canvas
	 * @param drawWidth width in pixels
	 * @param drawHeight height in pixels
	 * @param graphHeight graph height in pixels
	 * @param marginHeight margin height in pixels
	 * @param realCurrentPoint current graph scroll position
	 * @param widthOfOneData width of one data slot
	 */
	protected void drawIntervalLabels(Canvas canvas, int drawWidth, int drawHeight, int graphHeight, int marginHeight,
			long realCurrentPoint, int widthOfOneData) {
		int intervalWidth = getDataIntervalWidth();
		if (intervalWidth <= 0) {
			return;
		}

		// Same position sequence as drawFitLabels and drawIntervalMarks. This step draws nothing
		// itself and only reports the range to the listener.
		long startPosition = (int) (realCurrentPoint / intervalWidth) * intervalWidth;
		startPosition -= fitIndex == 0 ? 0 : (dataInterval - fitIndex) * widthOfOneData;

		long currentPosition = startPosition - realCurrentPoint + widthOfOneData / 2;

		int intervalCount = 0;
		long drawStart = currentPosition;
		if (startPosition < 0) {
			drawStart = currentPosition - startPosition;
		}

		while (currentPosition <= drawWidth) {
			currentPosition += intervalWidth;
			intervalCount++;
		}

		long drawEnd = currentPosition - intervalWidth;
		if (drawListener != null) {
			drawListener.onIntervalLabelsDrawn(this, bufferCanvas, drawStart, drawEnd, getDataIndexAt(startPosition),
					intervalCount);
		}
	}

	/**
	 * Draws the trend line.
	 *
	 * @param canvas target canvas
	 * @param drawWidth width in pixels
	 * @param drawHeight height in pixels
	 * @param graphHeight graph height in pixels
	 * @param marginHeight margin height in pixels
	 * @param realCurrentPoint current graph scroll position
	 * @param widthOfOneData width of one data slot
	 */
	protected void drawLineGraph(Canvas canvas, int drawWidth, int drawHeight, int graphHeight, int marginHeight,
			long realCurrentPoint, int widthOfOneData) {
		int i;
		int entireHeight = 0;
		if (processedLineData == null) {
			return;
		}

		// Pixels between samples: a 12-pixel slot with 5 samples gives 2.4.
		double w = widthOfOneData / (double) sampleCount;
		// With a zero slot width, sampleCount becomes 1 and the curve is rebuilt at one sample per
		// value. The new sampleCount also applies to later setLineData calls.
		if (widthOfOneData == 0) {
			sampleCount = Math.max(1, widthOfOneData - 1);
			int[] peakIndexTemp = new int[1];
			processedLineData = resampleCurve(lineData, sampleCount, peakIndexTemp);
			peakIndex = peakIndexTemp[0];
		}

		if (!(scaleInterval > 0)) {
			return;
		}
		entireHeight = (int) (drawHeight / ((scaleMax - scaleMin) / scaleInterval));

		// Converts the first visible slot to a sample index. With no bar data this is negative and
		// nothing is drawn, so the line needs data set as well.
		i = getTargetDataIndex() * sampleCount;
		double oneWidth = entireHeight / scaleInterval;
		if (i < 0 || oneWidth <= 0) {
			return;
		}
		// Sample k * sampleCount lands at the centre of slot k. For slot 3 with 12-pixel slots and
		// 5 samples, i = 15 and x = 15 * 2.4 - offset + 6.
		double now = i * w - realCurrentPoint;
		now = now + Math.floor(widthOfOneData / 2.0);
		Path path = null;
		int cx = Integer.MIN_VALUE;
		int cy = Integer.MIN_VALUE;
		linePaint.setColor(lineColor);
		while (true) {
			if (i >= processedLineData.length) {
				break;
			}

			// A missing sample ends the current path, which is drawn at once. The next valid
			// sample starts a new path with moveTo, leaving a gap.
			if (processedLineData[i] != -Double.MAX_VALUE) {
				if (path == null) {
					path = new Path();
					cx = (int) now;
					cy = graphHeight - (int) (processedLineData[i] * oneWidth);
					path.moveTo(cx, cy);
				} else {
					cx = (int) now;
					cy = graphHeight - (int) (processedLineData[i] * oneWidth);
					path.lineTo(cx, cy);
				}
			} else {
				if (path != null) {
					canvas.drawPath(path, linePaint);
					path = null;
				}
			}

			// The label is placed at the point last added with moveTo or lineTo.
			if (i == peakIndex) {
				lineNamePaint.setColor(lineNameColor);
				drawLineLabel(canvas, drawWidth, drawHeight, graphHeight, marginHeight, cx, cy);
			}

			// Stops once the next sample would fall to the right of the view.
			now += w;
			if (now > drawWidth) {
				break;
			}

			++i;
		}

		// Draws the path that is still open when the loop ends.
		if (path != null) {
			canvas.drawPath(path, linePaint);
		}
	}

	protected void drawLineLabel(Canvas canvas, int drawWidth, int drawHeight, int graphHeight, int marginHeight,
			int cx, int cy) {
		Paint.FontMetrics metrics = lineNamePaint.getFontMetrics();
		// Estimated top of the text, from the font metrics; ascent is negative and descent
		// positive.
		float labelTop = cy - Math.abs(metrics.ascent + metrics.descent);

		// keep the label below the top margin
		int labelPosY = cy;
		// Example: a point at y 30 and a 20-pixel estimate give a top of 10. With marginHeight 25,
		// the baseline moves down 15 to 45.
		if (labelTop < marginHeight) {
			labelPosY = cy + (int) (marginHeight - labelTop);
		}

		// Nothing is drawn until setLineName supplies a name. The text starts a dimension-resource
		// margin to the right of the point.
		if (lineName != null) {
			canvas.drawText(lineName, cx + getResources().getDimension(R.dimen.column_graph_line_name_margin), labelPosY, lineNamePaint);
		}
	}

	/**
	 * Draws horizontal grid lines.
	 *
	 * @param canvas target canvas
	 * @param drawWidth width in pixels
	 * @param drawHeight height in pixels
	 * @param graphHeight graph height in pixels
	 * @param marginHeight margin height in pixels
	 * @param realCurrentPoint current graph scroll position
	 * @param widthOfOneData width of one data slot
	 */
	protected void drawRowLines(Canvas canvas, int drawWidth, int drawHeight, int graphHeight, int marginHeight,
			long realCurrentPoint, int widthOfOneData) {
		if (!(scaleInterval > 0)) {
			return;
		}
		// Pixel height of one scale step, which is the spacing between row lines.
		int entireHeight = (int) (drawHeight / ((scaleMax - scaleMin) / scaleInterval));

		long currentPosition = graphHeight;
		int lineCount = 0;

		long drawStart = currentPosition;
		rowLinePaint.setColor(rowLineColor);
		// Lines run up from the bottom while they are at or below the top margin: graphHeight 400,
		// marginHeight 100 and a 50-pixel step give 7 lines, from 400 up to 100. The entireHeight
		// check prevents an endless loop when the step rounds to 0.
		while (entireHeight > 0 && currentPosition >= marginHeight) {
			bufferCanvas.drawLine(0, currentPosition, drawWidth, currentPosition, rowLinePaint);
			currentPosition -= entireHeight;
			lineCount++;
		}

		// drawEnd is the y of the last, topmost line drawn, or graphHeight when none was drawn.
		long drawEnd = currentPosition + entireHeight;
		if (drawListener != null) {
			drawListener.onRowLinesDrawn(this, bufferCanvas, drawStart, drawEnd, lineCount);
		}
	}

	/**
	 * Notifies the draw listener of the interval mark range.
	 *
	 * @param canvas target canvas
	 * @param drawWidth width in pixels
	 * @param drawHeight height in pixels
	 * @param graphHeight graph height in pixels
	 * @param marginHeight margin height in pixels
	 * @param realCurrentPoint current graph scroll position
	 * @param widthOfOneData width of one data slot
	 */
	protected void drawIntervalMarks(Canvas canvas, int drawWidth, int drawHeight, int graphHeight, int marginHeight,
			long realCurrentPoint, int widthOfOneData) {
		int intervalWidth = getDataIntervalWidth();
		if (intervalWidth <= 0) {
			return;
		}

		// Same sequence as drawIntervalLabels; only the listener callback differs.
		long startPosition = (int) (realCurrentPoint / intervalWidth) * intervalWidth;
		startPosition -= fitIndex == 0 ? 0 : (dataInterval - fitIndex) * widthOfOneData;

		long currentPosition = startPosition - realCurrentPoint + widthOfOneData / 2;

		int intervalCount = 0;
		long drawStart = currentPosition;
		if (startPosition < 0) {
			drawStart = currentPosition - startPosition;
		}

		while (currentPosition <= drawWidth) {
			currentPosition += intervalWidth;
			intervalCount++;
		}

		long drawEnd = currentPosition - intervalWidth;
		if (drawListener != null) {
			drawListener.onIntervalMarksDrawn(this, bufferCanvas, drawStart, drawEnd, getDataIndexAt(startPosition),
					intervalCount);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Frees the bitmap when the view leaves the window. onDraw makes a new one if the view is
		// drawn again.
		super.onDetachedFromWindow();
		releaseBitmap();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// marginHeight is the space left above the value area. Row lines stop there, and the line
		// label is pushed below it.
		int drawWidth = getWidth();
		int drawHeight = getRealValueField();
		int graphHeight = getHeight();
		int marginHeight = graphHeight - drawHeight;
		// Called before any drawing, so the offset is clamped to the current width and data
		// length.
		long realCurrentPoint = getRealCurrentPos();
		int widthOfOneData = getDataWidth();
		// Creates the buffer here when none exists, for example after releaseBitmap, provided the
		// view has a nonzero size.
		if (buffer == null && drawWidth > 0 && graphHeight > 0) {
			buffer = Bitmap.createBitmap(drawWidth, graphHeight, Bitmap.Config.ARGB_8888);
			bufferCanvas.setBitmap(buffer);
		}
		// onBeforeDraw gets the view's canvas rather than the buffer, and is called before
		// anything is painted into the buffer.
		if (drawListener != null) {
			drawListener.onBeforeDraw(this, canvas);
		}
		// The order sets the layering: background first, then the grid, then bars over the grid
		// and the trend line over the bars.
		drawBackground(bufferCanvas, drawWidth, drawHeight, graphHeight, marginHeight, realCurrentPoint,
				widthOfOneData);
		drawColumnLines(bufferCanvas, drawWidth, drawHeight, graphHeight, marginHeight, realCurrentPoint,
				widthOfOneData);

		drawRowLines(bufferCanvas, drawWidth, drawHeight, graphHeight, marginHeight, realCurrentPoint,
				widthOfOneData);

		drawIntervalMarks(bufferCanvas, drawWidth, drawHeight, graphHeight, marginHeight, realCurrentPoint,
				widthOfOneData);

		drawIntervalLabels(bufferCanvas, drawWidth, drawHeight, graphHeight, marginHeight, realCurrentPoint,
				widthOfOneData);

		drawDataBars(bufferCanvas, drawWidth, drawHeight, graphHeight, marginHeight, realCurrentPoint,
				widthOfOneData);

		drawLineGraph(bufferCanvas, drawWidth, drawHeight, graphHeight, marginHeight, realCurrentPoint,
				widthOfOneData);
		// Fit labels and onAfterDraw come last, so listener drawing sits above the graph.
		if (drawListener != null) {
			drawFitLabels(drawWidth, realCurrentPoint, widthOfOneData);
			drawListener.onAfterDraw(this, bufferCanvas);
		}
		// With no buffer, as with a zero-sized view, nothing reaches the screen.
		if (buffer != null) {
			canvas.drawBitmap(buffer, 0, 0, null);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Each nonzero size gets a new buffer, with the old one freed first. A zero size keeps the
		// old buffer.
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			releaseBitmap();
			buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bufferCanvas.setBitmap(buffer);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// x comes from the first pointer unless a second pointer is being tracked, in which case
		// that pointer's position is read instead.
		int x = (int) event.getX();
		int action = MotionEventCompat.getActionMasked(event);
		int pointerIndex = -1;
		// Runs only while activePointerId is nonzero. It is set on ACTION_POINTER_DOWN and cleared
		// back to 0.
		if (MotionEventCompat.getPointerCount(event) > 1 && activePointerId != 0) {
			pointerIndex = event.findPointerIndex(activePointerId);
			if (pointerIndex > 0) {
				x = (int) event.getX(pointerIndex);
			}
		}

		// A new gesture clears the multi-touch state and caches the scroll range. maxScrollX can
		// be negative when the content is narrower than the view.
		if (action == MotionEvent.ACTION_DOWN) {
			dragging = false;
			activePointerId = 0;
			touchStartX = x;
			maxScrollX = ((int) getMaxWidth()) - getWidth();
			if (scrollListener != null) {
				scrollListener.onTouchStart(this, maxScrollX, getCurrentPoint());
			}
		} else if (action == MotionEvent.ACTION_POINTER_DOWN) {
			// The first extra pointer ends scrolling for the rest of the gesture and reports
			// onScrollEnd. dragDistance keeps the starting gap between the two fingers.
			if (!dragging) {
				dragging = true;
				activePointerId = event.getPointerId(1);
				final int index = event.findPointerIndex(activePointerId);
				int fakeX;
				if (index > 0) {
					fakeX = (int) event.getX(index);
				} else {
					fakeX = x;
				}
				dragDistance = Math.abs(touchStartX - fakeX);
				if (scrollListener != null) {
					scrollListener.onScrollEnd(this, maxScrollX, getCurrentPoint());
				}
			}
		} else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
			// Single-finger scroll: moving the finger 15 pixels left raises the offset by 15.
			// touchStartX takes the new x, so the next event adds only its own movement. The
			// scroll itself fires no event, because onScrolling or onScrollEnd is reported right
			// after.
			if (!dragging) {
				scrollBy(touchStartX - x, false);
				touchStartX = x;
				if (scrollListener != null) {
					if (action == MotionEvent.ACTION_MOVE) {
						scrollListener.onScrolling(this, maxScrollX, getCurrentPoint());
					} else {
						scrollListener.onScrollEnd(this, maxScrollX, getCurrentPoint());
					}
				}
				invalidate();
			} else if (pointerIndex >= 0) {
				if (action == MotionEvent.ACTION_MOVE) {
					int dis = Math.abs(touchStartX - x);
					if (dis - dragDistance > 100) {
						activePointerId = 0;
					} else if (dragDistance - dis > 100) {
						activePointerId = 0;
					}
				} else {
					activePointerId = 0;
				}
			}
		}
		// Always returns true, so the view keeps receiving the rest of the gesture.
		super.onTouchEvent(event);
		return true;
	}

	public BaseColumnGraph setCenterLines(boolean centerLines) {
		this.centerLines = centerLines;
		return this;
	}

	/**
	 * With sidePadding set, a bar shows presence rather than size: any nonzero value fills from
	 * marginHeight + sidePadding to graphHeight - sidePadding, and 0 gives an empty rect at the
	 * bottom. oneWidth is not used.
	 */
	protected Rect computeBarRect(Rect rect, int graphHeight, int marginHeight, double value, double oneWidth) {
		if (value != 0) {
			rect.top = marginHeight + sidePadding;
			rect.bottom = graphHeight - sidePadding;
		} else {
			rect.top = graphHeight;
			rect.bottom = graphHeight;
		}
		return rect;
	}

	/**
	 * The fourth argument sets the row-line colour. Only setLineColor changes the trend-line
	 * colour.
	 */
	public void setColors(int oldGraphColor, int curGraphColor, int backColor, int lineColor, int colLineColor) {
		this.oldGraphColor = oldGraphColor;
		this.curGraphColor = curGraphColor;
		this.backgroundColor = backColor;
		this.rowLineColor = lineColor;
		this.colLineColor = colLineColor;
		invalidate();
	}

	/**
	 * Unlike touch scrolling, this fires onScrollPositionChanged when the offset changes.
	 */
	public BaseColumnGraph scrollTo(long x) {
		setScrollPosition(x, true);
		return this;
	}

	@Override
	public void setBackgroundColor(int color) {
		// Also sets the view's own background to the colour the buffer is filled with.
		super.setBackgroundColor(color);
		backgroundColor = color;
		invalidate();
	}

	public void setColLineColor(int color) {
		colLineColor = color;
		invalidate();
	}

	public void setCurGraphColor(int color) {
		curGraphColor = color;
		invalidate();
	}

	public void setCurrentPositionByOffset(long offset) {
		scrollBy(offset, true);
	}

	public void setDataInterval(int dataInterval) {
		this.dataInterval = dataInterval;
		invalidate();
	}

	public void setDataMargin(int dataMargin) {
		this.dataMargin = dataMargin;
		invalidate();
	}

	/**
	 * Applied to yearTextPaint the next time bars are drawn. No redraw is requested.
	 */
	public void setDivNameColor(int color) {
		yearNameColor = color;
	}

	public void setFirstMargin(int firstMargin) {
		this.firstMargin = firstMargin;
		invalidate();
	}

	/**
	 * No redraw is requested, so the new alignment shows on the next draw.
	 */
	public void setFitIndex(int fitIndex) {
		this.fitIndex = fitIndex;
	}

	/**
	 * Takes effect on the next draw. configure resets this flag, so call this after configure.
	 */
	public void setHasSide(boolean hasSide) {
		this.hasSide = hasSide;
	}

	public void setLastMargin(int lastMargin) {
		this.lastMargin = lastMargin;
		invalidate();
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
		invalidate();
	}

	/**
	 * Resamples at once with the current sampleCount (5 by default), so the peak index is ready
	 * before drawing. Null data leaves processedLineData null and peakIndex 0.
	 */
	public void setLineData(double[] lineData) {
		this.lineData = lineData;
		int[] peakIndexTemp = new int[1];
		processedLineData = resampleCurve(lineData, sampleCount, peakIndexTemp);
		peakIndex = peakIndexTemp[0];
		invalidate();
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public void setLineNameColor(int color) {
		lineNameColor = color;
	}

	public void setOldGraphColor(int color) {
		oldGraphColor = color;
		invalidate();
	}

	public void setRowLineColor(int color) {
		rowLineColor = color;
		invalidate();
	}

	public void setScaleInterval(double scaleInterval) {
		this.scaleInterval = scaleInterval;
		invalidate();
	}

	public void setScaleMax(double scaleMax) {
		this.scaleMax = scaleMax;
		invalidate();
	}

	public void setScaleMin(double scaleMin) {
		this.scaleMin = scaleMin;
		invalidate();
	}

	public void setScroll(boolean scroll) {
		this.scrollable = scroll;
	}

	public void setValueField(int valueField) {
		this.valueField = valueField;
		invalidate();
	}

	protected void setScrollPosition(long x, boolean fireEvent) {
		// Clamps to -firstMargin first, then to the end of the content, and the upper clamp wins.
		// When the content is narrower than the view, the result can therefore fall below
		// -firstMargin. Example: firstMargin 20, content 380 and view 300 give the range -20..80,
		// so 150 becomes 80.
		long prevCurrentPoint = currentPoint;

		currentPoint = x;

		if (x < -firstMargin) {
			currentPoint = -firstMargin;
		}
		// Skipped before layout, while the width is 0.
		if (getWidth() > 0 && currentPoint + getWidth() > getMaxWidth()) {
			currentPoint = getMaxWidth() - getWidth();
		}

		// Only an actual change triggers a redraw or a notification, so repeated calls at a bound
		// are silent.
		if (prevCurrentPoint != currentPoint) {
			invalidate();
			if (fireEvent) {
				if (scrollListener != null) {
					scrollListener.onScrollPositionChanged(this, getMaxWidth() - getWidth(), currentPoint);
				}
			}
		}
	}

	protected void scrollBy(long offset, boolean fireEvent) {
		setScrollPosition(currentPoint + offset, fireEvent);
	}

	public BaseColumnGraph setData(double[] data) {
		// Does not touch the trend line or peakIndex, which setLineData maintains separately.
		this.data = data;
		invalidate();
		return this;
	}

	public BaseColumnGraph setDataDepth(int dataDepth) {
		this.dataDepth = dataDepth;
		invalidate();
		return this;
	}

	public BaseColumnGraph setDrawListener(DrawListener drawListener) {
		this.drawListener = drawListener;
		return this;
	}

	public BaseColumnGraph setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
		return this;
	}

	/**
	 * Applies the main chart layout and bar/tick configuration.
	 *
	 * @param scaleMin minimum scale value
	 * @param scaleMax maximum scale value
	 * @param scaleInterval value spacing between rows
	 * @param dataInterval number of data slots between intervals
	 * @param dataDepth visible bar width per data slot in pixels
	 * @param dataMargin horizontal gap around each bar in pixels
	 * @param valueField height of the value area; positive in pixels, negative as a percentage of the view height
	 * @param firstMargin leading horizontal offset before the first data slot
	 * @param lastMargin trailing horizontal offset after the last data slot
	 * @return this instance for call chaining
	 */
	public BaseColumnGraph configure(double scaleMin, double scaleMax, double scaleInterval, int dataInterval,
			int dataDepth, int dataMargin, int valueField, int firstMargin, int lastMargin) {
		// Leaves fitIndex, sidePadding and the colours unchanged, and resets hasSide, so any
		// setHasSide call must come after this one.
		this.scaleMin = scaleMin;
		this.scaleMax = scaleMax;
		this.dataInterval = dataInterval;
		this.scaleInterval = scaleInterval;
		this.dataDepth = dataDepth;
		this.dataMargin = dataMargin;
		this.valueField = valueField;
		this.firstMargin = firstMargin;
		this.lastMargin = lastMargin;
		this.hasSide = false;
		invalidate();
		return this;
	}
}
