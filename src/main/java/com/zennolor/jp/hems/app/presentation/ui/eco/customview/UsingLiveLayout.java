/*
 * Custom layout that draws a scrolling power column graph in hourly, daily or monthly mode,
 * together with its overlays, a rotating spinner and a summary bound through data binding.
 * bindData builds a GraphSet from EcoLiveData and configures the BaseColumnGraph for the chosen
 * displayMode. The graph then reports column and row positions through DrawListener callbacks,
 * which store them as view tags on labelDrawView and scaleDrawView and invalidate those views. The
 * shared draw(CustomDrawView, Canvas) callback sends each view to its renderer. A WorkerThread
 * handler with code 1 repaints mainDrawView so the spinner animates, except in month mode, where
 * scrolling snaps to a column and shows that month's details.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import app.eco.graph.GraphDataProcessor;
import app.eco.graph.GraphSet;

import app.eco.graph2.EcoSummaryItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.util.DateUtils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoLiveData;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;

import app.databinding.ColumnGraphBaseBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import app.util2.HemsUtils;
import app.util2.WorkerCallback;
import app.util2.WorkerThread;

/**
 * 電力管理の3つのグラフを、動画表示も含めて一括管理するカスタムビュー。
 */
public class UsingLiveLayout extends RelativeLayout implements BaseColumnGraph.DrawListener, BaseColumnGraph.ScrollListener, WorkerCallback, CustomDrawView.DrawListener {


    /**
     * データラベル描画用。列のスタートとエンドのX座標、開始インデックスと列幅を渡す。
     */
    class ColumnTag {
        public long start = 0, end = 0;
        public int index = 0;
        public int step = 0;
    }

    /**
     * Row positions from onRowLinesDrawn; drawScaleLabels treats start and end as the vertical
     * extent of the scale, walking downward in y from start.
     */
    class ScaleTag {
        public int start = 0, end = 0, index = 0;
    }

    /**
     * displayMode values come straight from bindData's selectedIndex; mode 2 has no constant here,
     * but drawScaleLabels checks for it to choose the charge unit.
     */
    private static final int LIVE_POWER_HOUR = 0;
    private static final int LIVE_POWER_DAY = 1;
    private static final int LIVE_POWER_MONTH = 3;
    /**
     * Spinner limit in degrees: without a spin the arc shows while the angle is at most 90, and
     * max / 3 = 30 counter steps end the idle phase.
     */
    private static final int ARC_MAX = 90;

    protected GraphSet powerSummary = null;
    protected EcoLiveData liveData;
    protected BaseColumnGraph graph = null;
    protected View scrollView = null;
    protected Bitmap spinnerBitmap = null;
    protected CustomDrawView mainDrawView = null;
    protected Handler animHandler = null;
    /**
     * Spinner frame count; each step adds 12 degrees of rotation in drawSpinner.
     */
    protected int spinCounter = 0;
    protected Matrix rotateMatrix = new Matrix();
    protected int displayMode = 0;
    protected Paint arcPaint = new Paint();
    protected Paint textPaint = new Paint(), labelPaint = new Paint(), linePaint = new Paint();
    protected View infoView = null;
    /**
     * stepSize is the per-frame vertical step for infoView, set in onSizeChanged; frameCount
     * counts frames of the current spin, up to 30.
     */
    protected int stepSize = 0, frameCount = 0;

    /**
     * True while drawSpinner reports a spin phase; draw() then slides infoView and clears the flag
     * after 30 frames.
     */
    protected boolean spinning = false;
    protected RectF arcBounds = null;
    protected ArrayList<EcoLiveData.DataInfo> dataList = null;
    protected CustomDrawView labelDrawView = null;    //Overlay zone
    /**
     * Set by onBeforeDraw so drawDataLabels fills the label overlay with the background colour
     * only once per graph draw.
     */
    protected boolean needsClear = false;
    protected CustomDrawView scaleDrawView = null;
    /**
     * The same ScaleTag instance is reused and re-tagged on every row callback.
     */
    protected ScaleTag scaleTag = new ScaleTag();
    protected View monthAnchorView = null;
    protected ImageView iconView = null;
    /**
     * Month column whose details were last shown; it stays -1 while dragging and is only set in
     * onScrollEnd, so a finished scroll always refreshes the details.
     */
    protected int lastIndex = -1;
    private SimpleDateFormat dateFormat, yearFormat, yearMonthFormat;
    /**
     * Reused buffer for getLocationInWindow, so layout and binding don't allocate.
     */
    private int[] locationBuffer = new int[2];


    public UsingLiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        Locale locale = Locale.JAPANESE;

        dateFormat = new SimpleDateFormat("M/d", locale);
        yearFormat = new SimpleDateFormat("yyyy", locale);
        yearMonthFormat = new SimpleDateFormat("yyyy/M", locale);

        // The summary item and spinner bitmap are created here, so setBinding can bind summaryItem
        // right after construction.
        initPaints();
    }

    /**
     * The handler posts code 1, which onResult turns into a mainDrawView repaint. Month mode never
     * starts it. A second start while a handler exists is ignored, and a stop cancels code 1 and
     * drops the handler.
     */
    private void toggleAnimation(boolean start) {
        if (start) {
            if (displayMode == LIVE_POWER_MONTH) {
                return;
            }
            if (animHandler == null) {
                animHandler = WorkerThread.runOnMainThread(this, null, 1, 40L, false);
            }
        } else {
            WorkerThread.cancelMessages(animHandler, 1);
            animHandler = null;
        }
    }

    /**
     * The scale maximum comes from the current mode's range. In month mode it is the larger of
     * this year's and last year's maxima, so both paired series fit under the scale.
     */
    private HashMap<HemsUtils.ScaleParam, Double> getPowerGraphInfo() {
        HashMap<HemsUtils.ScaleParam, Double> ret;
        if (displayMode == LIVE_POWER_HOUR) {
            ret = HemsUtils.scaleForPowerHour(powerSummary.hourRange.maxValue);
        } else if (displayMode == LIVE_POWER_DAY) {
            ret = HemsUtils.scaleForPowerDay(powerSummary.dayRange.maxValue);
        } else {
            double maxBal = Math.max(powerSummary.monthRange.maxValue, powerSummary.monthRange.maxLastYearValue);
            ret = HemsUtils.scaleForPowerMonth(maxBal);
        }
        return ret;
    }

    /**
     * Draws one label, possibly several lines split on newlines, centred at x. A label that is
     * exactly the "today" string gets its own size. The first line's baseline comes from
     * HemsUtils.measureTextOffset with 4/3 of the overlay height (90 px gives 90 + 30 = 120). Each
     * following line is moved down by the current text size.
     */
    private void drawLabelLines(Canvas canvas, long x, String s) {
        String[] labelLines = s.split("\n");
        boolean foundToday = labelLines.length == 1 &&
                labelLines[0].equals(getContext().getString(R.string.today));

        if (displayMode == LIVE_POWER_DAY) {
            if (foundToday) {
                textPaint.setTextSize(getResources().getDimension(R.dimen.x16));
            } else {
                textPaint.setTextSize(getResources().getDimension(R.dimen.xy17));
            }
        }
        else if (displayMode == LIVE_POWER_HOUR) {
            if (foundToday) {
                textPaint.setTextSize(getResources().getDimension(R.dimen.x16));
            } else {
                textPaint.setTextSize(getResources().getDimension(R.dimen.xy14));
            }
        } else {
            if (foundToday) {
                textPaint.setTextSize(getResources().getDimension(R.dimen.x27));
            } else {
                textPaint.setTextSize(getResources().getDimension(R.dimen.xy25));
            }
        }
        int labelTextTop = HemsUtils.measureTextOffset(getContext(), textPaint, (labelDrawView.getHeight() + labelDrawView.getHeight() / 3), displayMode == LIVE_POWER_HOUR);

        for (String ln : labelLines) {
            canvas.drawText(ln, x, labelTextTop, textPaint);
            // In day mode, lines after the first use the x15 size; the size set here also carries
            // into the step below.
            if (displayMode == LIVE_POWER_DAY) {
                textPaint.setTextSize(getResources().getDimension(R.dimen.x15));
            }
            labelTextTop += textPaint.getTextSize();
        }
    }

    /**
     * Shows the newest entry's amount and value in the summary and starts the spinner loop. An
     * empty or null list stops the loop, blanks both texts, hides infoView and resets the spin
     * state.
     */
    private void setDataInfo(ArrayList<EcoLiveData.DataInfo> dataList) {
        this.dataList = dataList;

        if (dataList != null && !dataList.isEmpty()) {
            if (scrollView != null) {
                // Resets the scroll-driven offset so infoView sits over the newest column again.
                scrollView.setTranslationX(0);
            }
            summaryItem.setEndText(HemsUtils.formatCappedValue9999(getContext(), dataList.get(dataList.size() - 1).mAmount));
            summaryItem.setDetailText(HemsUtils.formatCapped999Decimal(getContext(), dataList.get(dataList.size() - 1).mData));
            toggleAnimation(true);
        } else {
            toggleAnimation(false);
            summaryItem.setEndText(getResources().getString(R.string.data_0));
            summaryItem.setDetailText(getResources().getString(R.string.data_0));
            if (this.infoView != null) {
                this.infoView.setVisibility(INVISIBLE);
            }
            spinCounter = 0;
            frameCount = 0;
            spinning = false;
        }
    }

    /**
     * Draws a vertical divider with date captions where the calendar rolls over: midnight in hour
     * mode, January 1 in day mode. It walks one column at a time from the first visible index's
     * date. x starts at the left edge of that column, one hour or day per column, until it passes
     * the overlay width. step and lastIndex are not read.
     */
    private void drawDateTicks(BaseColumnGraph graph, Canvas canvas, long x, long step, int firstIndex, int lastIndex) {
        if (graph == null || canvas == null) {
            return;
        }
        if (this.dataList == null || this.dataList.size() == 0) {
            return;
        }
        if (displayMode == LIVE_POWER_MONTH) {
            return;
        }
        // Column pitch is the bar depth plus a margin on each side; for example 30 + 2 * 5 = 40
        // px.
        int columnWidth = graph.getDataDepth() + 2 * graph.getDataMargin();
        int lastLabelY = graph.getRealValueField();
        int graphHeight = graph.getHeight();
        // Captions sit 50 px above the top of the value field; the divider runs from the graph
        // bottom up to that height.
        final int centerY = graphHeight - lastLabelY;
        final int lineHeight = 50;
        x -= columnWidth / 2;
        String currentDateStr;
        Calendar cal = Calendar.getInstance();
        cal.setTime(dataList.get(firstIndex).mDate);
        if (displayMode == LIVE_POWER_HOUR) {
            currentDateStr = dateFormat.format(cal.getTime());
        } else if (displayMode == LIVE_POWER_DAY) {
            currentDateStr = yearFormat.format(cal.getTime());
        } else {
            currentDateStr = yearMonthFormat.format(cal.getTime());
        }

        String nextLabelDateStr = "";
        while (x <= labelDrawView.getWidth()) {
            if (displayMode == LIVE_POWER_HOUR) {
                // At a midnight column the date after adding one hour is the new day's M/d, while
                // currentDateStr still holds the previous column's day. The two become the right
                // and left captions.
                if (cal.get(Calendar.HOUR_OF_DAY) == 0) {
                    cal.add(Calendar.HOUR_OF_DAY, 1);
                    nextLabelDateStr = dateFormat.format(cal.getTime());
                } else {
                    currentDateStr = dateFormat.format(cal.getTime());
                    cal.add(Calendar.HOUR_OF_DAY, 1);
                    nextLabelDateStr = "";
                }
            } else if (displayMode == LIVE_POWER_DAY) {
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // The same rollover logic for years: January 1 yields the new year on the right
                // and the previous year on the left.
                if (cal.get(Calendar.MONTH) == Calendar.JANUARY && day == 1) {
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    nextLabelDateStr = yearFormat.format(cal.getTime());
                } else {
                    currentDateStr = yearFormat.format(cal.getTime());
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    nextLabelDateStr = "";
                }
            }
            if (nextLabelDateStr.length() > 0) {
                Paint.FontMetrics fm = labelPaint.getFontMetrics();
                final float lineAscent = fm.ascent + fm.descent;
                final float padding = getResources().getDimension(R.dimen.x2);
                final float textWidth = labelPaint.measureText(currentDateStr);
                if (displayMode != LIVE_POWER_MONTH) {
                    // The left caption is skipped when it would overlap the scale overlay on the
                    // left. The right caption is pushed right to at least the scale overlay's
                    // width.
                    if (x - (textWidth + padding) >= scaleDrawView.getWidth()) canvas.drawText(currentDateStr, x - (textWidth + padding), centerY - lineHeight - lineAscent, labelPaint);
                    canvas.drawLine(x, graphHeight, x, centerY - lineHeight, linePaint);
                    canvas.drawText(nextLabelDateStr, Math.max(x + padding, scaleDrawView.getWidth()), centerY - lineHeight - lineAscent, labelPaint);
                }
            }
            x += columnWidth;
        }
    }

    @Override
    public boolean onWorkerStart(WorkerThread thread, int code) {
        return false;
    }

    @Override
    public void onFinish(WorkerThread thread, int code) {

    }

    @Override
    public boolean shouldContinue(WorkerThread thread, int code) {
        return false;
    }

    @Override
    public void onResult(Object results, int code) {
        // Code 1 is the code toggleAnimation registers, so each delivery repaints the spinner
        // view; draw() then re-arms the handler.
        if (code == 1) {
            mainDrawView.invalidate();
        }
    }

    @Override
    public void onException(WorkerThread thread, int code) {

    }

    /**
     * The graph reports where its value rows lie; these are handed to scaleDrawView through its
     * tag and drawn there on the next invalidate.
     */
    @Override
    public void onRowLinesDrawn(BaseColumnGraph graph, Canvas canvas, long x1, long x2, int index) {
        if (scaleDrawView != null) {
            scaleTag.start = (int) x1;
            scaleTag.end = (int) x2;
            scaleTag.index = index;
            scaleDrawView.setTag(scaleTag);
            scaleDrawView.invalidate();
        }
    }

    @Override
    public void onBeforeDraw(BaseColumnGraph graph, Canvas canvas) {
        needsClear = true;
    }

    @Override
    public void onAfterDraw(BaseColumnGraph graph, Canvas canvas) {
    }

    /**
     * A new ColumnTag per call carries the first visible column's position, data index and pitch
     * to drawDataLabels.
     */
    @Override
    public void onColumnLinesDrawn(BaseColumnGraph graph, Canvas canvas, long x1, long x2, int index, int step) {
        if (labelDrawView != null) {
            ColumnTag ct = new ColumnTag();
            ct.start = x1;
            ct.end = x2;
            ct.index = index;
            ct.step = step;
            labelDrawView.setTag(ct);
            labelDrawView.invalidate();
        }
    }

    @Override
    public void onIntervalMarksDrawn(BaseColumnGraph graph, Canvas canvas, long x1, long x2, int index, int y) {
    }

    @Override
    public void onIntervalLabelsDrawn(BaseColumnGraph graph, Canvas canvas, long x1, long x2, int index, int y) {
    }

    /**
     * The graph's fit-label pass is used only to draw the date dividers; no fit labels are drawn
     * here.
     */
    @Override
    public void onFitLabelsDrawn(BaseColumnGraph graph, Canvas canvas, long x, long width, int firstIndex, int lastIndex) {
        drawDateTicks(graph, canvas, x, width, firstIndex, lastIndex);
    }

    @Override
    public void onScrollPositionChanged(BaseColumnGraph graph, long maxScroll, long currentPosition) {

    }

    @Override
    public void onTouchStart(BaseColumnGraph graph, long maxScroll, long currentPosition) {
    }

    @Override
    public void onScrolling(BaseColumnGraph graph, long maxScroll, long currentPosition) {
        if (displayMode == LIVE_POWER_MONTH) {
            // findDataIndex at scroll position plus half the view width gives the column under the
            // horizontal centre; its month details are shown while dragging.
            int index = graph.findDataIndex(graph.getCurrentPoint() + getWidth() / 2);
            if (lastIndex != index) {
                lastIndex = -1;
                showDetailAt(index);
            }
        } else {
            // scrollView moves only while currentPosition is within maxScroll. Its offset is the
            // distance from currentPosition to maxScroll.
            if (maxScroll >= currentPosition) {
                scrollView.setTranslationX(maxScroll - currentPosition);
            }
        }
    }

    @Override
    public void onScrollEnd(BaseColumnGraph graph, long maxScroll, long currentPosition) {
        // In month mode a finished scroll snaps the centred column to the middle and shows its
        // details. Other modes just follow the scroll with scrollView.
        if (displayMode == LIVE_POWER_MONTH) {
            int columnWidth = graph.getDataDepth() + 2 * graph.getDataMargin();
            int index = graph.findDataIndex(graph.getCurrentPoint() + getWidth() / 2);
            // Scrolls so the centre of column index lands at the view's horizontal centre.
            // E.g. columnWidth 40, index 5, width 400, currentPosition 0 gives 200 + 20 - 200 = 20.
            graph.setCurrentPositionByOffset(columnWidth * index - (currentPosition + getWidth() / 2) + columnWidth / 2);
            if (lastIndex != index) {
                lastIndex = index;
                showDetailAt(index);
            }
        } else {
            if (maxScroll >= currentPosition) {
                scrollView.setTranslationX(maxScroll - currentPosition);
            }
        }
    }

    /**
     * Fills the summary with one month's date, amount and value, plus last year's figures when
     * present. It does nothing outside month mode, for negative indices or without liveData. A
     * null entry ends the call with the summary unchanged. Without last-year info those three
     * fields keep their earlier text.
     */
    protected void showDetailAt(int index) {
        if (index < 0 || liveData == null) {
            return;
        }
        if (displayMode != LIVE_POWER_MONTH) {
            return;
        }

        EcoLiveData.DataInfo item = liveData.mMonthData.get(index);
        if (item == null) {
            showDetailAt(-1);
            return;
        }
        Context ctx = getContext();

        summaryItem.setValueText(DateUtils.formatSlashYearMonthShort(item.mDate));
        summaryItem.setEndText(HemsUtils.formatCappedValue(ctx, item.mAmount, 999999.0));
        summaryItem.setDetailText(HemsUtils.formatDecimalClamp(ctx, item.mData, 9999.9));

        EcoLiveData.DataInfo last = item.getLastYearInfo();
        if (last != null) {
            summaryItem.setFooterText(DateUtils.formatSlashYearMonthShort(last.mDate));
            summaryItem.setHintText(HemsUtils.formatCappedValue(ctx, last.mAmount, 999999.0));
            summaryItem.setNoteText(HemsUtils.formatDecimalClamp(ctx, last.mData, 9999.9));
        }
    }

    /**
     * The value text is not reset; only the amount, detail and last-year fields go back to the
     * data_0 string.
     */
    public void clearDetailInfo() {
        String blank = getContext().getString(R.string.data_0);
        summaryItem.setEndText(blank);
        summaryItem.setDetailText(blank);
        summaryItem.setFooterText(blank);
        summaryItem.setHintText(blank);
        summaryItem.setNoteText(blank);
    }

    /**
     * Draws one spinner frame and returns the next spinning state. Idle phase: the bitmap turns 12
     * degrees per counter step and the 90-degree arc shows until the angle passes 90 (counter 0 to
     * 7). After the counter passes 30 it resets and returns true to start a spin. In the spin
     * phase the bitmap and a 135-degree arc from 90 degrees show only while the angle is at most
     * 45 (counter 0 to 3). An exception returns false.
     */
    protected boolean drawSpinner(Canvas canvas, boolean animate) {
        final float x = 12;
        final int max = ARC_MAX;
        boolean ret = spinning;

        if (mainDrawView == null || spinnerBitmap == null) {
            return ret;
        }
        if (arcBounds == null) {
            final int left = 0, top = 0;
            // The arc's oval is one pixel larger than the view; onLayout nulls it so it is rebuilt
            // at the new size.
            arcBounds = new RectF(left, top, mainDrawView.getWidth() + 1, mainDrawView.getHeight() + 1);
        }
        try {
            float angle = spinCounter * x;
            int width = spinnerBitmap.getWidth();
            int height = spinnerBitmap.getHeight();

            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.download_circle_color));
            rotateMatrix.setRotate(angle, width / 2, height / 2);
            if (spinning) {
                if (angle >= 0 && angle <= max / 2) {
                    canvas.drawBitmap(spinnerBitmap, rotateMatrix, null);
                    final float sweep = 270 / 2;
                    final float startAngle = 90;
                    canvas.drawArc(arcBounds, startAngle, sweep, true, arcPaint);
                }
            } else {
                canvas.drawBitmap(spinnerBitmap, rotateMatrix, null);
                if (angle >= 0 && angle <= max) {
                    canvas.drawArc(arcBounds, 0, max, true, arcPaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The counter advances only when animate is true; idle-phase resets then happen on the
        // 31st animated frame.
        if (animate) {
            spinCounter++;
        }

        if (spinning == false && spinCounter > max / 3) {
            spinCounter = 0;
            frameCount = 0;
            ret = true;
        }
        return ret;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // onDetachedFromWindow recycles the bitmap, so a re-attached view decodes it again here.
        if (spinnerBitmap == null) {
            spinnerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.live_update_board);
        }
        try {
            // Child views are looked up by id and wired as listeners here. bindData dereferences
            // graph, iconView, infoView, scrollView and monthAnchorView without checks, so it
            // expects this lookup to have run.
            scrollView = findViewById(R.id.control_layout);
            mainDrawView = findViewById(R.id.eco_live_updatein);
            if (mainDrawView != null) {
                mainDrawView.setListener(this);
            }
            graph = findViewById(R.id.power_column_graph);
            if (graph != null) {
                graph.setDrawListener(this);
                graph.setScrollListener(this);
            }
            infoView = findViewById(R.id.eco_live_text);
            labelDrawView  = findViewById(R.id.odd_row_overlay);
            scaleDrawView  = findViewById(R.id.num_row_overlay);
            if (scaleDrawView != null) {
                scaleDrawView.setListener(this);
                scaleDrawView.setCallSuperDraw(true);
            }
            if (labelDrawView != null) {
                labelDrawView.setListener(this);
            }
            monthAnchorView = findViewById(R.id.month_indicator);
            iconView = findViewById(R.id.indicator_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (spinnerBitmap != null) {
            spinnerBitmap.recycle();
            spinnerBitmap = null;
        }
        // Stops the repaint loop so no code-1 messages target a detached view.
        toggleAnimation(false);
    }

    /**
     * Outside month mode, each layout realigns the graph so its columns match the infoView panel.
     * The last margin ends the data at infoView's right edge, with the scroll translation
     * subtracted so a scrolled panel counts at its rest position. The bar depth becomes infoView's
     * width.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        arcBounds = null;
        if (infoView == null || graph == null || mainDrawView == null || scrollView == null ||
                displayMode == LIVE_POWER_MONTH) {
            return;
        }
        infoView.getLocationInWindow(locationBuffer);

        int infoRight = locationBuffer[0] + infoView.getWidth() - (int) scrollView.getTranslationX();
        // The margin term is multiplied and divided by 2, so the first margin is one bar depth
        // plus one margin.
        graph.setFirstMargin(graph.getDataDepth() + graph.getDataMargin() * 2 / 2);
        graph.setLastMargin(getWidth() - infoRight - graph.getDataMargin());
        graph.setDataDepth(infoView.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (h != oldh) {
            // Splits the height into 30 frame steps, for example 300 px into 10 px. A height of 0
            // uses 1; heights from 1 to 29 give 0.
            stepSize = h / 30;

            if (h == 0) {
                stepSize = 1;
            }
        }
    }

    @Override
    public void draw(CustomDrawView view, Canvas canvas) {
        // The three overlay views share this callback and are told apart by identity. For
        // mainDrawView the loop is re-armed by stopping and restarting the handler after every
        // frame.
        if (view == mainDrawView) {
            if (dataList == null || dataList.isEmpty()) {
                return;
            }
            spinning = drawSpinner(canvas, true);
            if (spinning) {
                // During a spin, infoView is shown and moved down by stepSize * frameCount; after
                // 30 frames it is hidden and the spin state is reset to idle.
                infoView.setVisibility(VISIBLE);
                float y = infoView.getTranslationX();
                y += stepSize * frameCount;
                infoView.setTranslationY(y);
                frameCount++;

                if (frameCount >= 30) {
                    infoView.setVisibility(INVISIBLE);
                    spinCounter = 0;
                    frameCount = 0;
                    spinning = false;
                }
            }
            toggleAnimation(false);
            toggleAnimation(true);
        } else if (view == scaleDrawView) {
            drawScaleLabels(view, canvas);
        } else if (view == labelDrawView) {
            drawDataLabels(view, canvas);
        }
    }

    /**
     * Labels columns from the tagged first visible index to the end of dataList using each entry's
     * date string. Generated time labels then continue right past the newest entry and left before
     * the first visible column. Missing tag, views, a zero interval or pitch, or an index beyond
     * the list end all skip drawing; exceptions are printed and ignored.
     */
    protected void drawDataLabels(CustomDrawView view, Canvas canvas) {
        if (view == null || canvas == null) {
            return;
        }
        ColumnTag tag = (ColumnTag) view.getTag();

        if (tag == null) {
            return;
        }
        final long startX = tag.start;
        final int dataIndex = tag.index;
        int columnWidth = tag.step;

        if (labelDrawView == null || dataList == null || graph == null) {
            return;
        }
        if (graph.getDataInterval() == 0 || columnWidth == 0) {
            return;
        }
        if (dataList.size() <= dataIndex) {
            return;
        }

        try {
            if (needsClear) {
                canvas.drawColor(ContextCompat.getColor(getContext(), R.color.mainyellowcolor));
                needsClear = false;
            }
            // The tag's step only gates the zero check above; the pitch used for positioning is
            // recomputed from the graph's depth and margin.
            columnWidth = graph.getDataDepth() + 2 * graph.getDataMargin();
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.subtextcolor));

            long x = startX;
            for (int i = dataIndex; i < dataList.size(); i++) {
                if (i >= 0 && dataList.get(i) != null) {
                    if (dataList.get(i).mDateString != null) {
                        drawLabelLines(canvas, x, dataList.get(i).mDateString);
                    }
                }
                x += columnWidth;
            }
            // MINUTE stays only for a displayMode outside hour, day and month.
            HemsUtils.TimeUnit timeUnit = HemsUtils.TimeUnit.MINUTE;

            if (displayMode == LIVE_POWER_HOUR) {
                timeUnit = HemsUtils.TimeUnit.HOUR;
            } else if (displayMode == LIVE_POWER_MONTH) {
                timeUnit = HemsUtils.TimeUnit.MONTH;
            } else if (displayMode == LIVE_POWER_DAY) {
                timeUnit = HemsUtils.TimeUnit.DAY;
            }
            // The rightward labels start where the data labels ended, counting dataList.size()
            // minus the fit index, anchored on the newest date and bounded by the overlay width.
            String[] labelTexts = HemsUtils.buildTimeAxisLabels(
                    getContext(), false, dataList.size() - graph.getFitIndex(), graph.getDataInterval(),
                    2 * graph.getDataMargin() + graph.getDataDepth(), x, timeUnit, dataList.get(dataList.size() - 1).mDate, labelDrawView.getWidth());

            for (String s : labelTexts) {
                drawLabelLines(canvas, x, s);
                x += columnWidth;
            }

            // The leftward labels start one column before startX and walk left, fit index + 1 of
            // them, anchored on the oldest date.
            x = startX - columnWidth;

            labelTexts = HemsUtils.buildTimeAxisLabels(getContext(), true, graph.getFitIndex() + 1, graph.getDataInterval(), 2 * graph.getDataMargin() + graph.getDataDepth(), x, timeUnit, dataList.get(0).mDate, 0);

            for (String s : labelTexts) {
                drawLabelLines(canvas, x, s);
                x -= columnWidth;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds summaryItem so every setter call on it shows in the layout. bindData uses binding
     * unconditionally, so this must come first.
     */
    public void setBinding(ColumnGraphBaseBinding binding) {
        this.binding = binding;
        binding.setGraphData(summaryItem);
    }

    private ColumnGraphBaseBinding binding;

    private EcoSummaryItem summaryItem;

    /**
     * Draws the value-axis labels. The count is scaleMax / interval + 1 and the first, zero, label
     * is skipped. With scaleMax 6 and interval 2 there are 4 positions; with start 400 and end 100
     * the step is 300 / 3 = 100 px. The labels 2, 4 and 6 are drawn at y 300, 200 and 100.
     */
    protected void drawScaleLabels(CustomDrawView view, Canvas canvas) {
        if (view == null || canvas == null) {
            return;
        }
        ScaleTag tag = (ScaleTag) view.getTag();
        if (tag == null) {
            return;
        }
        if (textPaint == null) {
            return;
        }
        final long startX = tag.start;
        final long endX = tag.end;
        final double scaleInterval = graph.getScaleInterval();
        // Intervals under 1 ask the formatter for the rounded decimal form.
        final boolean roundedInterval = scaleInterval < 1.0;
        final int max = (int)((graph.getScaleMax() / graph.getScaleInterval()) + 1);

        if (max <= 0) {
            return;
        }
        int scaleStep = 0;

        if (max > 1) {
            scaleStep = (int) (Math.abs(startX - endX) / (max - 1));
        }
        long y = startX;
        int labelTextTop = 0;
        float padding = 0;
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(getResources().getDimension(R.dimen.xy18));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Half the ascent-plus-descent height, added to y so each label is vertically centred on
        // its row line.
        labelTextTop = Math.abs((int) ((fm.ascent + fm.descent)/2));
        padding = getResources().getDimension(R.dimen.x3);

        for (int i = 0; i < max; i++) {
            if (i != 0) {
                String value = HemsUtils.formatFixedDecimals(getContext(), i * scaleInterval, roundedInterval);
                // Each label is drawn twice at the same spot: first with applyDefaultPaint(...,
                // true), then with the false setting and innerlinecolor on top.
                HemsUtils.applyDefaultPaint(getContext(), textPaint, true);
                canvas.drawText(value, padding, y + labelTextTop, textPaint);
                HemsUtils.applyDefaultPaint(getContext(), textPaint, false);
                textPaint.setColor(ContextCompat.getColor(getContext(), R.color.innerlinecolor));
                canvas.drawText(value, padding, y + labelTextTop, textPaint);
            }
            y -= scaleStep;
        }
        String label = getContext().getString(R.string.unit_power);
        if (displayMode == 2) {
            label = getContext().getString(R.string.unit_charge);
        }
        HemsUtils.applyDefaultPaint(getContext(), textPaint, true);
        // The unit caption sits above the start row by the same half-height offset.
        canvas.drawText(label, padding, startX - labelTextTop, textPaint);
        HemsUtils.applyDefaultPaint(getContext(), textPaint, false);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.innerlinecolor));
        canvas.drawText(label, padding, startX - labelTextTop, textPaint);
    }

    protected void initPaints() {
        spinnerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.live_update_board);
        arcPaint.setColor(ContextCompat.getColor(getContext(), R.color.download_circle_color));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.darktextcolor));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(getResources().getDimension(R.dimen.x14));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.x1));
        // summaryItem exists from construction onwards, so setDataInfo, showDetailAt and
        // setBinding never see it null.
        summaryItem = EcoSummaryItem.createDefault(getContext());
    }

    /**
     * Rebuilds the graph for selectedIndex from appData. It sets the series, scale and fit index,
     * fills the summary, shows or hides the needle icon, then aligns margins to infoView, or in
     * month mode to monthAnchorView, and scrolls to the newest data.
     */
    public void bindData(EcoLiveData appData, int selectedIndex) {
        HashMap<HemsUtils.ScaleParam, Double> powerInfo;
        int index = 0;
        int initialPosition = 0;

        displayMode = selectedIndex;
        liveData = appData;
        // powerSummary is rebuilt from appData on every call, so the graph follows liveData and
        // the lists passed to setDataInfo. If the build fails, the method returns before the
        // graph or binding is touched.
        {
            powerSummary = GraphDataProcessor.buildLiveGraph(getContext(), appData);

            if (powerSummary == null) {
                // showDetailAt returns at once for -1, so a failed build leaves the current graph
                // and summary as they were.
                showDetailAt(-1);
                return;
            }
        }
        // Columns use the yellow colour in hour and day mode and the orange colour in month mode.
        graph.setColors(ContextCompat.getColor(getContext(), (displayMode != LIVE_POWER_MONTH ? R.color.backyellowcolor : R.color.backorangecolor)),
                ContextCompat.getColor(getContext(), R.color.backorangecolor),
                ContextCompat.getColor(getContext(), R.color.download_circle_color),
                ContextCompat.getColor(getContext(), R.color.titletextcolor),
                ContextCompat.getColor(getContext(), R.color.titletextcolor));

        graph.setLineColor(ContextCompat.getColor(getContext(), R.color.lineyellowcolor));
        graph.setLineNameColor(ContextCompat.getColor(getContext(), R.color.innerlinecolor));
        graph.setDivNameColor(ContextCompat.getColor(getContext(), R.color.titletextcolor));
        graph.setLineName(getContext().getResources().getString(R.string.meaning_plan));
        powerInfo = getPowerGraphInfo();
        if (displayMode == LIVE_POWER_HOUR) {
            graph.setData(powerSummary.hourRange.values);
            graph.setLineData(powerSummary.hourRange.thirdValues);
            graph.configure(0.0, powerInfo.get(HemsUtils.ScaleParam.MAX_VALUE).doubleValue(),
                    powerInfo.get(HemsUtils.ScaleParam.DIVISIONS).doubleValue(), 6,
                    graph.getDataDepth(), 2, -50, graph.getFirstMargin(), graph.getLastMargin());
            // Scrolling to the maximum width puts the newest column at the right end.
            graph.scrollTo(graph.getMaxWidth());
            graph.setFitIndex(powerSummary.hourLabelIndex);

            if (appData != null) {
                setDataInfo(appData.mHourData);
            }
            iconView.setImageResource(R.drawable.live_needle);
            iconView.setVisibility(VISIBLE);
        } else if (displayMode == LIVE_POWER_DAY) {
            graph.setData(powerSummary.dayRange.values);
            graph.setLineData(powerSummary.dayRange.thirdValues);
            graph.configure(0.0, powerInfo.get(HemsUtils.ScaleParam.MAX_VALUE).doubleValue(),
                    powerInfo.get(HemsUtils.ScaleParam.DIVISIONS).doubleValue(), 7, graph.getDataDepth(), 2, -50,
                    graph.getFirstMargin(), graph.getLastMargin());
            graph.scrollTo(graph.getMaxWidth());
            graph.setFitIndex(powerSummary.dayLabelIndex);

            if (appData != null) {
                setDataInfo(appData.mDayData);
            }
            iconView.setVisibility(INVISIBLE);
        } else if (displayMode == LIVE_POWER_MONTH) {
            // Month mode draws this year's values paired with last year's, without the line series
            // and with a side area enabled.
            graph.setDataPair(powerSummary.monthRange.values, powerSummary.monthRange.lastYearValues);
            graph.setLineData(null);
            graph.configure(0.0, powerInfo.get(HemsUtils.ScaleParam.MAX_VALUE).doubleValue(),
                    powerInfo.get(HemsUtils.ScaleParam.DIVISIONS).doubleValue(), 3,
                    (int) getResources().getDimension(R.dimen.x46), 5, -50, 0, 0);
            graph.setHasSide(true);

            if (appData != null) {
                setDataInfo(appData.mMonthData);
            }
            iconView.setImageResource(R.drawable.live_needle2);
            iconView.setVisibility(VISIBLE);

            // The initial detail index is the newest month, and the x46 dimension is kept for the
            // scroll offset below.
            index = powerSummary.monthRange.values.length - 1;
            initialPosition = (int) getResources().getDimension(R.dimen.x46);
        }

        if (displayMode == LIVE_POWER_MONTH) {
            binding.setExpanded(false);
            // Switching into month mode cancels a handler left from hour or day mode;
            // toggleAnimation(true) in setDataInfo already returns early here.
            toggleAnimation(false);
        } else {
            binding.setExpanded(true);
        }

        if (displayMode != LIVE_POWER_MONTH) {
            // The same alignment as onLayout, applied now so the graph matches infoView before the
            // next layout pass.
            infoView.getLocationInWindow(locationBuffer);
            int infoRight = locationBuffer[0] + infoView.getWidth() - (int) scrollView.getTranslationX();
            graph.setFirstMargin(graph.getDataDepth() + graph.getDataMargin() * 2 / 2);
            graph.setLastMargin(getWidth() - infoRight - graph.getDataMargin());
            graph.setDataDepth(infoView.getWidth());
        } else {
            monthAnchorView.getLocationInWindow(locationBuffer);

            // Both margins equal the distance from the anchor's centre to the right edge of this
            // view, so any month can be scrolled under the anchor.
            graph.setFirstMargin(getWidth() - locationBuffer[0] - monthAnchorView.getWidth() / 2);
            graph.setLastMargin(graph.getFirstMargin());
            // Scrolls back from the end by half a column depth plus 2 px, then shows the newest
            // month's details.
            graph.scrollTo(graph.getMaxWidth() - graph.getWidth() - (initialPosition / 2 + 2));
            showDetailAt(index);
        }
    }
}
