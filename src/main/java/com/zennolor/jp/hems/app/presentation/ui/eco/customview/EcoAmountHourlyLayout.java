/*
 * Shows the hourly electricity amount of each circuit for today or yesterday as a stack of
 * horizontally scrolling graph rows, under a time-scale row and a rate-band row that are drawn
 * into bitmaps. The Today/Yesterday buttons clear the contents and send a request, and a
 * successful result goes through setupParsedData, which builds one row per value array, the
 * 30-minute slot dates and the rate colors, then binds the rows. The graphs then call back through
 * GraphListener: background drawing configures the graphs once, grid and tick drawing paint the
 * two scale bitmaps, and the last row's foreground draw attaches the scroll callbacks, scrolls to
 * the initial position and re-enables the buttons. onScroll keeps every registered scroll view at
 * the same x and repaints the rate bands, and tapping a graph value opens a dialog that splits it
 * into runs of equal rate.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import app.eco.graph.GraphDataProcessor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoHourlyAmountData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoHourlyAmountData.CircuitData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoHourlyAmountData.CircuitValue;
import com.zennolor.jp.hems.app.data.entity.eco.EcoHourlyAmountData.CircuitValueAggregator;
import com.zennolor.jp.hems.app.data.entity.eco.EcoHourlyAmountData.CircuitValueFactory;
import com.zennolor.jp.hems.app.data.entity.eco.EcoHourlyAmountData.PlanInfo;
import com.zennolor.jp.hems.app.data.entity.eco.EcoHourlyAmountData.PlanOfTheDate;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseGraphView;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.EcoAmountHourlyGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.CustomHorizontalScrollview;
import com.zennolor.jp.hems.app.presentation.utility.DeviceUtils;

import scroll.ScrollCallback;

import app.energy.cache.FunctionLevelManager;
import app.util.DateUtils;
import app.util2.AppLog;
import app.util2.HemsUtils;

import analytics.PinpointRecorder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EcoAmountHourlyLayout extends BaseApiLayout implements BaseGraphView.GraphListener, ScrollCallback {

    /**
     * Handles both day buttons: the contents are cleared before the request is sent, so stale
     * bitmaps and scroll callbacks are gone before new data arrives, and isToday records which day
     * the next result belongs to.
     */
    private class TargetSwitchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AppLog.info(TAG, "clicked");
            try {
                switch (v.getId()) {
                    case R.id.amount_button_yesterday:
                        // A disabled button returns at once, so a repeated tap while a request is
                        // pending sends no second request.
                        if (!mButtonYesterday.isEnabled()) return;
                        resetContents();
                        // Target 1 asks for yesterday's data and target 0 (the today case) for
                        // today's; a JSONException from these literals is only printed.
                        requestApi(ApiRequest.REQUEST_HOURLY_AMOUNT, new JSONObject("{\"target\":1}"));
                        // 選択状態を更新し、応答まで両ボタンを無効化
                        if (mButtonYesterday != null && mButtonToday != null) {
                            mButtonYesterday.setSelected(true);
                            mButtonToday.setSelected(false);
                            mButtonToday.setEnabled(false);
                            mButtonYesterday.setEnabled(false);
                        }
                        // Set after the request so bindData and updateButtons use it when the
                        // result comes back.
                        isToday = false;
                        break;

                    case R.id.amount_button_today:
                        if (!mButtonToday.isEnabled()) return;
                        resetContents();
                        requestApi(ApiRequest.REQUEST_HOURLY_AMOUNT, new JSONObject("{\"target\":0}"));
                        // 選択状態を更新し、応答まで両ボタンを無効化
                        if (mButtonYesterday != null && mButtonToday != null) {
                            mButtonYesterday.setSelected(false);
                            mButtonToday.setSelected(true);
                            mButtonToday.setEnabled(false);
                            mButtonYesterday.setEnabled(false);
                        }
                        isToday = true;
                        break;

                    default:
                        break;
                }
            }  catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, so every instance of this layout mutates the same Calendar in initDateList and
     * buildTimeLabels.
     */
    private static final Calendar sharedCalendar = Calendar.getInstance();
    /**
     * One zero-filled array of 48 half-hour values, shared by every row that ensureValueArrays
     * fills in.
     */
    private static final double[] emptyHourlyValues = new double[48];

    static {
        Arrays.fill(emptyHourlyValues, 0);
    }

    // Parent container for contents area
    private LinearLayout mContentsContainer = null;
    // Contains all graphViews of this layout
    private ArrayList<View> graphViews = new ArrayList<View>();
    // An image of time scale row
    private ImageView timeScaleView = null;
    // An image of charge scale row
    private ImageView chargeScaleView = null;

    /**
     * Both stay disabled from a click until updateButtons runs after drawing, an error or an empty
     * result.
     */
    private Button mButtonYesterday = null;
    private Button mButtonToday = null;

    /**
     * Compared against the rate fill color in isDefaultTextColor to pick white or black label
     * text.
     */
    private int primaryTextColor = Color.BLACK;
    private int secondaryTextColor = Color.BLACK;

    /**
     * Scroll view ids for the time-scale and charge-scale rows; graph rows get ids 0, 1, 2 and so
     * on, and onScroll uses the id to skip the view that scrolled.
     */
    private final int firstScrollId = 10;
    private final int secondScrollId = 11;
    private Paint.FontMetrics fontMetrics = null;
    /**
     * Last value from computeScrollPosition, updated each time that method runs.
     */
    private int mScrollPos = 0;
    private boolean loaded = false;
    /**
     * Set by initContentsArea and cleared by prepareGraphs, so the graphs are configured once per
     * new set of rows.
     */
    private boolean needsLayout = true;
    /**
     * True for today's data; it starts true because initializeView selects the Today button.
     */
    private boolean isToday = true;
    private static final String TAG = "EcoAmountHourlyLayout";
    private EcoHourlyAmountData hourlyData = null;
    /**
     * One array of values per circuit row; its size decides how many rows initContentsArea
     * inflates.
     */
    private ArrayList<double[]> valueArrays = new ArrayList<double[]>();
    /**
     * 49 slot start times, 30 minutes apart, from midnight to the next midnight; null until
     * initDateList or buildDateList runs.
     */
    private ArrayList<Date> dateList = null;
    /**
     * One label per dateList entry, read by index in drawTimeLabels.
     */
    private ArrayList<String> timeLabels = new ArrayList<String>();
    /**
     * Maps an integer rate to its band color; built from the plan info of each result.
     */
    private SparseIntArray rateColors;
    private final LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private final Paint labelPaint = new Paint();

    /**
     * Each canvas draws into its scale bitmap; clearBitmaps detaches them and makes new ones.
     */
    private Canvas timeScaleCanvas = new Canvas();
    private Canvas chargeScaleCanvas = new Canvas();
    private Bitmap timeScaleBitmap;
    private Bitmap chargeScaleBitmap;
    private final Paint valuePaint = new Paint();
    private final Paint fillPaint = new Paint();

    private final Paint linePaint = new Paint();
    /**
     * Raw list of CustomHorizontalScrollview: the two scale scroll views first, then one per graph
     * row, all kept at the same x by onScroll.
     */
    private List mScrollViews = new ArrayList();

    /**
     * Blocks a second aggregation dialog while one is open; reset from the dismiss listener.
     */
    private volatile boolean mDialogShowing = false;
    private int mFixedRateColor = 0x80000001; // 0x80000001 marks "no fixed color"

    /**
     * Plan per slot index, filled by the first drawRateBands pass after a reset and read by later
     * passes.
     */
    private SparseArray<PlanOfTheDate> planCache = null;

    /**
     * The fixed band color depends on the function level at construction time only.
     */
    public EcoAmountHourlyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFixedRateColor();
    }

    /**
     * Rebuilds the 49 slot times from the start of the day of firstDate; for a first date on any
     * day the list is 00:00, 00:30, ... 23:30 and midnight of the next day, so i <= 48 gives the
     * closing edge.
     */
    private void buildDateList(final Date firstDate) {
        if (firstDate == null) return;
        dateList = new ArrayList<Date>();
        final Calendar cal = HemsUtils.startOfDay(firstDate);
        for (int i = 0; i <= 48; i++) {
            dateList.add(cal.getTime());
            cal.add(Calendar.MINUTE, 30);
        }
    }
    /**
     * Recycles both scale bitmaps and drops them from the canvases and image views, so the next
     * draw callbacks find null bitmaps and paint them again.
     */
    private void clearBitmaps() {
        AppLog.info(TAG, "clearBitmap");
        if (timeScaleBitmap != null) {
            if (!timeScaleBitmap.isRecycled()) {
                timeScaleBitmap.recycle();
            }
            timeScaleBitmap = null;
            timeScaleCanvas.setBitmap(null);
        }
        if (timeScaleView != null) {
            timeScaleView.setImageBitmap(null);
            timeScaleView.setImageDrawable(null);
            timeScaleView.destroyDrawingCache();
        }

        if (chargeScaleBitmap != null) {
            if (!chargeScaleBitmap.isRecycled()) {
                chargeScaleBitmap.recycle();
            }
            chargeScaleBitmap = null;
            chargeScaleCanvas.setBitmap(null);
        }
        if (chargeScaleView != null) {
            chargeScaleView.setImageBitmap(null);
            chargeScaleView.setImageDrawable(null);
            chargeScaleView.destroyDrawingCache();
        }

        // Recreate canvases
        timeScaleCanvas = new Canvas();
        chargeScaleCanvas = new Canvas();
    }
    /**
     * Asks the first graph for the initial scroll x and also stores it in mScrollPos; it needs at
     * least one graph row.
     */
    private int computeScrollPosition(int dataDepth) {
        mScrollPos = getGraph(0).computeInitialPosition(dataDepth);
        return mScrollPos;
    }
    /**
     * Draws a rate label inside the band from start to end, left-aligned by valuePaint, moving it
     * so that it stays inside the band.
     */
    private void drawRateLabel(Canvas canvas, long start, int end, int rangeLeft, int rangeRight, int timeScaleTopY, String text, Paint p) {
        // Keeps the band within the bitmap, so a band that starts left of 0 or runs past the width
        // is cut to the visible part.
        if (start < 0) start = 0;
        if (end > canvas.getWidth()) end = canvas.getWidth();

        String rawText;
        try {
            // Numeric text is formatted and capped; text that does not parse, such as a dash, is
            // drawn as it is.
            rawText = HemsUtils.formatCappedValue9999(getContext(), Double.valueOf(text));
        } catch (NumberFormatException e) {
            rawText = text;
        }
        final float padding = 10;
        float textWidth = p.measureText(rawText);
        // Centers the text: start 100, end 200 and width 40 give x 130, and 130 + 40 + 10 padding
        // is 180, which fits.
        float centerX = start + (end - start - textWidth) / 2F;
        float offsetLeftX = start + padding;

        // For a band reaching the right edge of the range whose center leaves less than the
        // padding on the left, the label moves to start + 10; otherwise a label that would run
        // past end minus the padding is pulled left.
        if( end == rangeRight && offsetLeftX > centerX )
        {
            centerX = offsetLeftX;
        }
        else if(centerX + textWidth + padding > end)
        {
            centerX = end - (textWidth + padding);
        }

        // Ascent is negative, so subtracting half of ascent plus descent puts the text's vertical
        // middle near the row's middle, plus 3 pixels.
        canvas.drawText(rawText, centerX, timeScaleTopY - (fontMetrics.ascent + fontMetrics.descent) / 2 + 3 ,p);
    }

    /**
     * Fills the band across the whole height of the charge-scale view with the current fillPaint
     * color.
     */
    private void drawRateBackground(Canvas canvas, long start, int width, PlanOfTheDate plan) {
        canvas.drawRect(start, 0, start + width, chargeScaleView.getHeight(), fillPaint);
    }


    /**
     * Paints the rate bands only when no bitmap exists, so after the first call nothing is redrawn
     * until clearBitmaps runs; onScroll repaints this canvas itself.
     */
    private void drawChargeScale(int stIndex, long startX) {
        if (chargeScaleBitmap == null) {
            int chargeScaleHeight = (int) getResources().getDimension(R.dimen.height_scale_row);
            AppLog.printf(TAG, "drawChargeScale: chargescale w=%d, h=%d, stIndex=%d, startX=%d",
                    getGraphWidth(), chargeScaleHeight, stIndex, startX);
            chargeScaleBitmap = Bitmap.createBitmap(getGraphWidth(), chargeScaleHeight, Bitmap.Config.ARGB_8888);
            chargeScaleCanvas.setBitmap(chargeScaleBitmap);
            drawRateBands(chargeScaleCanvas, stIndex, startX, getGraphWidth(), dateList.size() - 1);
        }
    }


    /**
     * Walks slots stIndex to edIndex - 1, merges neighbouring slots with the same plan name, rate
     * name and rate into one band, and draws each band's fill, rate label and left edge line, cut
     * to minX..maxX.
     */
    private void drawRateBands(Canvas canvas, int stIndex, long startX, long endX, int edIndex) {
        ArrayList<PlanInfo> planInfos = hourlyData.getPlanInfo();

        if (chargeScaleView == null || planInfos == null) return;

        final Context context = getContext();

        try {
            final int eachWidth = getGraphEachWidth();
            final int timeScaleTopY = chargeScaleView.getHeight() / 2;
            final int numDates = edIndex;
            // Slot x positions run from the middle of a slot, so slot i is at i * eachWidth +
            // eachWidth / 2.
            int currentX = stIndex * eachWidth + getGraphEachWidth() / 2;
            final int minX = (int) startX;
            final int maxX = (int) endX;
            final ArrayList<Date> dates = dateList;

            // The first pass after a reset looks plans up and caches them; later passes, such as
            // scroll redraws, read the cache instead.
            boolean cacheDailyGroups;
            if (planCache == null) {
                planCache = new SparseArray<PlanOfTheDate>();
                cacheDailyGroups = false;
            } else {
                cacheDailyGroups = true;
            }

            int dateOffset = 0;

            for (int i = stIndex; i < numDates; i++) {
                // Negative indexes come from a scroll position left of the first slot's middle and
                // are skipped.
                if (i < 0) continue;
                PlanOfTheDate plan = null;
                PlanOfTheDate nextPlan = null;
                if (!cacheDailyGroups) {
                    plan = hourlyData.findPlanFromDate(dates.get(i));
                    if (i != numDates - 1) {
                        nextPlan = hourlyData.findPlanFromDate(dates.get(i + 1));
                    }
                    planCache.put(i, plan);
                } else {
                    plan = planCache.get(i);
                    if (i != numDates - 1) {
                        nextPlan = planCache.get(i + 1);
                    }
                }
                // A slot with no plan draws nothing and starts a new run at the next slot.
                if (plan == null) {
                    dateOffset = 0;
                    currentX += eachWidth;
                    continue;
                }

                boolean isLast = (i == numDates - 1);
                // Check whether this element and the next element have the same plan and rate.
                if (!isLast && nextPlan != null
                        && (((plan.planName() != null && plan.planName().equalsIgnoreCase(nextPlan.planName()))
                            || plan.planName() == null)
                            && (plan.rateName() != null && plan.rateName().equalsIgnoreCase(nextPlan.rateName())
                            || plan.rateName() == null) && plan.rate() == nextPlan.rate())) {
                    // if values are same, keep processing.
                    dateOffset++;
                } else {
                    // Closes the run: with eachWidth 20 and slots 0 to 3 sharing a rate, slot 3
                    // has currentX 70, nextX 90 and dateOffset 4, so the band covers x 10 to 90.
                    int nextX = currentX + eachWidth;
                    dateOffset++;
                    // Cuts the band to the visible range passed in from drawChargeScale or
                    // onScroll.
                    int prvLeft = Math.max(nextX - (dateOffset * eachWidth), minX);
                    int prvRight = Math.min(nextX, maxX);

                    if (mFixedRateColor != 0x80000001) {
                        fillPaint.setColor(mFixedRateColor);
                    } else {
                        // SparseIntArray returns 0, a transparent color, for a rate missing from
                        // the map.
                        int planColor = rateColors.get((int) plan.rate());
                        fillPaint.setColor(planColor);
                        // A fill equal to a default text color would hide black text, so the label
                        // turns white; with a fixed color the label keeps the color it last had.
                        valuePaint.setColor(isDefaultTextColor(fillPaint.getColor()) ? Color.WHITE : Color.BLACK);

                    }

                    drawRateBackground(canvas, prvLeft, prvRight - prvLeft, plan);

                    // drawRateLabel parses this text again with Double.valueOf. Text that is not a
                    // number is drawn as it is.
                    drawRateLabel(canvas, prvLeft, prvRight, minX, maxX, timeScaleTopY, HemsUtils.formatIntOrDash(context, plan.rate()),
                            valuePaint);
                    final float endOfDateX = prvLeft;
                    // The line marks the band's left edge, so each change of rate gets a divider.
                    canvas.drawLine(endOfDateX, 0, endOfDateX, canvas.getHeight(), linePaint);
                    dateOffset = 0;
                }
                currentX += eachWidth;
            }
        } catch (Exception e) {
            // Drawing errors are ignored
        }
    }

    /**
     * Draws the time labels only when no bitmap exists; clearBitmaps forces a redraw.
     */
    private void drawTimeScale(int stIndex, long startX) {
        if (timeScaleBitmap == null) {
            int graphWidth = getGraphWidth();
            int timeScaleHeight = (int) getResources().getDimension(R.dimen.height_scale_row);
            AppLog.printf(TAG, "drawTimeScale: w=%d, h=%d, eachWidth=%d, startIndex=%d, startX=%d",
                    graphWidth, timeScaleHeight, getGraphEachWidth(), stIndex, startX);
            timeScaleBitmap = Bitmap.createBitmap(graphWidth, timeScaleHeight, Bitmap.Config.ARGB_8888);
            timeScaleCanvas = new Canvas(timeScaleBitmap);
            drawTimeLabels(timeScaleCanvas, stIndex, startX);
        }
    }

    /**
     * Draws one label per slot from stIndex, starting at startX and stepping eachWidth, centered
     * by labelPaint.
     */
    private void drawTimeLabels(Canvas canvas, int stIndex, long startX) {
        EcoAmountHourlyGraph graph = getGraph(0);
        int eachWidth = getGraphEachWidth();
        // Runs before the null checks, so it needs graph 0 to exist.
        computeScrollPosition(eachWidth);
        if (timeScaleView == null || dateList == null || graph == null) {
            return;
        }

        try {
            Calendar cal = Calendar.getInstance();
            float timeScaleLabelSize = getResources().getDimension(R.dimen.time_scale_label_size);
            float timeScaleSmallLabelSize = getResources().getDimension(R.dimen.time_scale_small_label_size);
            // With a view height of 30, the base is 40, on-the-hour labels use y 45 and half-hour
            // labels y 33, before measureTextOffset adjusts them.
            final int defaultTimeScaleY = timeScaleView.getHeight() + timeScaleView.getHeight() / 3;
            final int lineTimeScaleY = defaultTimeScaleY + 5;
            final int labelTimeScaleY = defaultTimeScaleY - 7;

            final int numDates = dateList.size();

            for (int i = stIndex; i < numDates; i++) {
                if (i >= 0) {
                    // Set time scale
                    cal.setTime(dateList.get(i));
                    int minute = cal.get(Calendar.MINUTE);
                    int timeScaleY;
                    // Hour slots get the larger text size and half-hour slots the smaller one.
                    if (minute == 0) {
                        labelPaint.setTextSize(timeScaleLabelSize);
                        timeScaleY = lineTimeScaleY;
                    } else {
                        labelPaint.setTextSize(timeScaleSmallLabelSize);
                        timeScaleY = labelTimeScaleY;
                    }
                    timeScaleY = HemsUtils.measureTextOffset(getContext(), labelPaint, timeScaleY, true);
                    final String text = timeLabels.get(i);
                    canvas.drawText(text, startX, timeScaleY, labelPaint);
                }

                // Moves to the next slot even for skipped negative indexes, so x stays aligned
                // with i.
                startX += eachWidth;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * graphViews holds row layouts, so the graph is looked up inside the row; null when the row
     * does not exist.
     */
    private EcoAmountHourlyGraph getGraph(int index) {
        if (graphViews.size() <= index) return null;
        return (EcoAmountHourlyGraph) graphViews.get(index).findViewById(R.id.eco_graph_view);
    }
    /**
     * Turns an x position into the slot whose middle is at or before it: with eachWidth 20, x 55
     * gives (55 - 10) / 20 = 2, and x 0 gives -10 / 20, which Java truncates to 0.
     */
    private int getDataIndex(long currentX) {
        int eachWidth = getGraphEachWidth();
        int dateIndex = (int) ((currentX - eachWidth / 2) / eachWidth);
        AppLog.printf(TAG, "startDataIndex=%d", dateIndex);
        return dateIndex;
    }
    /**
     * Detaches scroll callbacks before emptying the list, so no onScroll reaches views being
     * rebuilt, and drops the plan cache so the next band pass looks plans up again.
     */
    private void resetContents() {
        clearBitmaps();
        for (CustomHorizontalScrollview scrollview : (List<CustomHorizontalScrollview>) mScrollViews) {
            scrollview.setCallBack(null);
        }
        mScrollViews.clear();
        planCache = null;

        if (mContentsContainer != null) {
            mContentsContainer.setVisibility(View.INVISIBLE);
        } else {
            Log.w(TAG, "mContentsContainer is not initialized");
        }
    }

    /**
     * Higher function levels draw all bands in one grey; otherwise mFixedRateColor keeps its
     * marker value and colors come from rateColors.
     */
    private void initFixedRateColor() {
        int level = FunctionLevelManager.currentFunctionLevel();
        if(FunctionLevelData.isAiSEGType2Higher(level)){
            mFixedRateColor = ContextCompat.getColor(getContext(), R.color.rate_band_grey);
        }
    }
    /**
     * Rebuilds the rows for a new result: scale views and paints first, then running graph tasks
     * are cancelled before the old rows are removed.
     */
    private void initContentsArea() {
        AppLog.info(TAG, "initContentsArea");
        initViews();
        for (View eachGraph : graphViews) {
            EcoAmountHourlyGraph graph = (EcoAmountHourlyGraph) eachGraph.findViewById(R.id.eco_graph_view);
            if (graph != null) graph.cancelGraphTask();
        }
        graphViews.clear();
        LinearLayout contentsLayout;
        contentsLayout = (LinearLayout) findViewById(R.id.daily_amount_contents_layout);
        contentsLayout.removeAllViews();
        contentsLayout.removeAllViewsInLayout();
        contentsLayout.removeCallbacks(null);
        // One row per value array; each graph reports drawing back to this layout and opens the
        // aggregation dialog on a tapped value.
        for (int i = 0; i < valueArrays.size(); i++) {
            LinearLayout rowLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.eco_amount_hourly_graph_and_label_row, contentsLayout, false);
            rowLayout.setLayoutParams(rowLayoutParams);
            EcoAmountHourlyGraph graph = (EcoAmountHourlyGraph) rowLayout.findViewById(R.id.eco_graph_view);
            graph.setListener(this);
            graph.setCurrentDate(hourlyData.getCurrenttDate());
            CustomHorizontalScrollview mScrollview = (CustomHorizontalScrollview) rowLayout.findViewById(R.id.main_hscrollview);
            // The row index becomes the scroll view id that onScroll compares with.
            mScrollview.setmId(i);
            // Callbacks stay off until the last graph finishes drawing in onForegroundDrawn.
            mScrollview.setCallBack(null);
            mScrollViews.add(mScrollview);
            graph.setOnClickCircuitValueListener(c -> {
                showAggregatedDialog(c);
            });
            graphViews.add(rowLayout);
            contentsLayout.addView(rowLayout);
        }
        needsLayout = true;
    }
    /**
     * Configures every graph with the same data depth, start position and vertical padding; it
     * does nothing until rows exist and needsLayout is set.
     */
    private void prepareGraphs() {
        if (!needsLayout) return;

        if (getGraph(0) == null) return;

        int eachWidth = getGraphEachWidth();
        AppLog.printf(TAG, "graphEachWidth=%d, w=%d, today=%s",
                eachWidth, getGraph(0).getWidth(), isToday);

        // The slot width in pixels is used as the data depth both for the initial position and for
        // configure.
        final int dataDepth = eachWidth;
        final int currentPos = computeScrollPosition(dataDepth);
        final int colsWithData = 1;
        final int colsWithoutData = 0;
        final int currentDataIndex = 0;
        final int startDataIndex = 0;
        final int dataWidth = 0;
        final double axisMin = 0;
        final double axisMax = 1;
        final double axisUnit = 2;
        final boolean edgeAligned = true;
        float marginVertical = getResources().getDimension(R.dimen.amount_graph_margin_bottom);
        float density = HemsUtils.getDensity(getContext());
        // The dimension is in pixels and setVerticalPaddingDp takes dp, so it is divided by the
        // density.
        marginVertical /= density;
        for (View layout : graphViews) {
            EcoAmountHourlyGraph graph = (EcoAmountHourlyGraph) layout.findViewById(R.id.eco_graph_view);
            styleGraph(graph);
            graph.setDataDepth(dataDepth)
                    .setCurrentPosition(currentPos)
                    .setEdgeAligned(edgeAligned)
                    .setVerticalPaddingDp(marginVertical)
                    .configure(axisMin, axisMax, axisUnit, colsWithData,
                            dataDepth, colsWithoutData, currentDataIndex, startDataIndex, dataWidth);
        }
        needsLayout = false;
    }
    /**
     * False for no result or a result with an empty circuit list.
     */
    private boolean hasCircuitData() {
        return hourlyData != null && hourlyData.getCircuitData().size() != 0;
    }
    /**
     * Exact match on one of the two button text colors read in initializeView.
     */
    private boolean isDefaultTextColor(int color) {
        return color == primaryTextColor || color == secondaryTextColor;
    }
    private static void closeDialog(DialogInterface dialog, int which) {
        AppLog.info(TAG,"close");
        dialog.dismiss();
    }
    /**
     * Runs however the dialog closes, so the next tap can open a new dialog.
     */
    private void onDialogDismissed(DialogInterface dialog) {

        mDialogShowing = false;
    }
    /**
     * Splits the tapped aggregated value into runs of consecutive values with the same plan rate
     * and lists each run with its time range, rate, price and consumption.
     */
    private void showAggregatedDialog(CircuitValue v) {

        AppLog.printf(TAG, "onClick: %s", v.getTime());
        // A tap while the dialog is open is ignored.
        if (mDialogShowing) return;
        mDialogShowing = true;
        Context context = getContext();

        CircuitValueAggregator aggregatedValue = (CircuitValueAggregator) v;
        CircuitData circuit = hourlyData.getCircuitData().get(aggregatedValue.getIndex());

        List<CircuitValueAggregator> items = new ArrayList();
        CircuitValueFactory.reset();
        Calendar cal = Calendar.getInstance();
        double rate = -1;
        CircuitValueAggregator aggregated = null;
        // Each value whose rate differs from the previous one starts a new aggregator; rates 20,
        // 20, 30, 20 give three items: two values, one, one.
        for (CircuitValue amount : aggregatedValue.getValues()) {
            PlanOfTheDate plan = hourlyData.findPlanFromDate(amount.getTime());
            cal.setTime(amount.getTime());
            amount.setPlan(plan);
            if (rate == plan.rate() && aggregated != null) {
                aggregated.add(amount);
            } else {
                CircuitValueFactory.reset();
                rate = plan.rate();
                aggregated = (CircuitValueAggregator) CircuitValueFactory.create(amount.getIndex(), amount.getTime(), amount.getConsumption(), amount.getConsumptionPrice(), amount.getPlan());
                items.add(aggregated);
            }
        }
        // Passing this as parent with attach false lets the layout params resolve without adding
        // the view here.
        View contents = LayoutInflater.from(getContext()).inflate(R.layout.eco_circuit_aggregation_dialog_contents, this, false);
        TextView label = (TextView) contents.findViewById(R.id.eco_circuit_aggregated_label);
        label.setText(circuit.getLabel(context));
        AppLog.info(TAG, "aggregatedValue: time="+aggregatedValue.getTime()+", end="+aggregatedValue.getEndTime());
        TextView selectedTime = (TextView) contents.findViewById(R.id.eco_circuit_aggregated_date);
        selectedTime.setText(aggregatedValue.getTodayString());

        TextView value = (TextView) contents.findViewById(R.id.eco_circuit_aggregation_value);
        String start = DateUtils.formatTime(aggregatedValue.getTime());
        String end = DateUtils.formatTimeOrMidnight(aggregatedValue.getEndTime());
        value.setText(String.format("%s\u301c%s", start, end));

        TextView sumConsumptionView = (TextView) contents.findViewById(R.id.eco_circuit_aggregation_sum_value);
        sumConsumptionView.setText(aggregatedValue.getFormattedConsumptionPrice());
        ListView list = (ListView) contents.findViewById(android.R.id.list);
        AggregatedValueAdapter adapter = new AggregatedValueAdapter(context, -1, items);

        list.setAdapter(adapter);


        Dialog dialog = new AlertDialog.Builder(context, R.style.Theme_AlertDialog)
                .setView(contents)
                .setNeutralButton("閉じる", (dialogInterface, i)-> {
                    closeDialog(dialogInterface, i);
                })
                .create();
        dialog.setOnDismissListener((dismissedDialog) -> {
            this.onDialogDismissed(dismissedDialog);
        });
        dialog.show();
        // Records the dialog as its own screen for analytics.
        PinpointRecorder.recordScreenTransition(getScreenID(), "DISP_1251");
    }
    /**
     * Fallback when no value arrays came with the result: each existing row gets the shared zero
     * array.
     */
    private double[] ensureValueArrays() {
        for (View layout : graphViews) {
            valueArrays.add(emptyHourlyValues);
        }
        return emptyHourlyValues;
    }
    /**
     * Applies resource colors for bars, text, highlight, lines and names to one graph and returns
     * it for chaining.
     */
    private BaseGraphView styleGraph(BaseGraphView graph) {
        Context context = getContext();
        int red = ContextCompat.getColor(context, R.color.eco_graph_red);
        int yellow = ContextCompat.getColor(context, R.color.eco_graph_red);
        int orange = ContextCompat.getColor(context, R.color.eco_graph_orange);
        int textColor = ContextCompat.getColor(context, R.color.lifeline_text_color_ce);
        int highlight = ContextCompat.getColor(context, R.color.home_day_graph_highlight);

        graph.setColors(red, yellow, orange, textColor, highlight);
        graph.setLineColor(ContextCompat.getColor(context, R.color.device_graph_line));
        graph.setLineNameColor(ContextCompat.getColor(context, R.color.lifeline_text_color_ce));
        graph.setDivNameColor(ContextCompat.getColor(context, R.color.lifeline_text_color_ce));

        return graph;
    }
    /**
     * Sets up the scale scroll views, image views and paints; the scale scroll views are appended
     * to mScrollViews before the graph rows.
     */
    private void initViews() {
        // Add scroll views to list
        CustomHorizontalScrollview mainScrollView = (CustomHorizontalScrollview) findViewById(R.id.time_scale_hscrollview);
        mainScrollView.setmId(firstScrollId);
        mainScrollView.setCallBack(null);
        mScrollViews.add(mainScrollView);

        CustomHorizontalScrollview chargeScaleScrollView = (CustomHorizontalScrollview) findViewById(R.id.charge_scale_hscrollview);
        chargeScaleScrollView.setmId(secondScrollId);
        chargeScaleScrollView.setCallBack(null);
        mScrollViews.add(chargeScaleScrollView);

        timeScaleView = (ImageView) findViewById(R.id.time_scale_view);
        chargeScaleView = (ImageView) findViewById(R.id.charge_scale_view);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.time_scale));
        labelPaint.setAntiAlias(true);

        valuePaint.setTextSize(getResources().getDimension(R.dimen.time_scale_label_size));
        valuePaint.setTextAlign(Paint.Align.LEFT);
        valuePaint.setColor(ContextCompat.getColor(getContext(), R.color.time_scale));
        valuePaint.setAntiAlias(true);

        // Read once here and used by drawRateLabel to center text vertically.
        fontMetrics = valuePaint.getFontMetrics();

        linePaint.setColor(getResources().getColor(R.color.graph_background_line));
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.balloon_size));

        // The date list must exist before labels are built from it.
        initDateList();
        buildTimeLabels();
    }
    /**
     * Builds today's slot list only when none exists, from the shared calendar set to midnight.
     */
    private void initDateList(){
        if (dateList !=null){
            return;
        }
        Calendar cal = sharedCalendar;
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        dateList = new ArrayList<Date>();
        for (int i = 0; i <= 48; i++) {
            dateList.add(cal.getTime());
            cal.add(Calendar.MINUTE, 30);
        }
    }
    /**
     * Builds one label per slot date: the hour on the hour, the unit label on the half hour, and
     * "24" for midnight on a later day.
     */
    private void buildTimeLabels() {
        if (dateList==null)initDateList();
        final String specialUnitLabel = getResources().getString(R.string.eco_clock_label_unit);
        int base = -1;
        for (Date date : dateList) {
            Calendar cal = sharedCalendar;
            cal.setTime(date);
            if (base == -1) base = cal.get(Calendar.DAY_OF_WEEK);
            int h = cal.get(Calendar.HOUR_OF_DAY);
            int m = cal.get(Calendar.MINUTE);
            // The first date's weekday is the base, so only the closing midnight of a 49-slot list
            // turns into "24".
            if (h == 0 && base != cal.get(Calendar.DAY_OF_WEEK)) {
                timeLabels.add("24");
            } else if (m != 0) {
                timeLabels.add(specialUnitLabel);
            } else {
                timeLabels.add(String.valueOf(h));
            }
        }
    }

    private void showContents() {
        if (mContentsContainer != null) {
            mContentsContainer.setVisibility(View.VISIBLE);
        } else {
            Log.w(TAG, "mContentsContainer is not initialized");
        }
    }
    /**
     * With circuit data the rows are bound and shown, and the buttons wait for drawing to finish;
     * without it the contents stay hidden and the buttons are enabled at once.
     */
    private void updateContents() {
        if (hasCircuitData()) {
            bindData();
            showContents();
        } else {
            updateButtons();
        }
    }
    /**
     * The button for the day shown stays disabled, so only a switch to the other day can be
     * requested.
     */
    private void updateButtons() {
        if (isToday) {
            mButtonToday.setEnabled(false);
            mButtonYesterday.setEnabled(true);
        } else {
            mButtonToday.setEnabled(true);
            mButtonYesterday.setEnabled(false);
        }
    }
    /**
     * Request 10000 carries parsed hourly data; 10001 carries an ApiResult, shown as an error
     * before the contents are cleared and the buttons enabled again.
     */
    @Override
    public void onResult(Object object, int request) {
        switch (request) {
            case 10000:
                if (object != null && object instanceof EcoHourlyAmountData) {
                    EcoHourlyAmountData data = (EcoHourlyAmountData) object;
                    setupParsedData(data);
                }
                break;
            case 10001:
                ApiResult result =  (ApiResult)object;
                HemsUtils.showErrorDialog(activity, result, getScreenID());
                resetContents();
                updateButtons();
                break;
            default:
                Log.w(TAG, "Invalid network result:" + request);
                break;
        }
        // The base class still gets every result after this handling.
        super.onResult(object, request);
    }
    /**
     * Gives each row its values, circuit values and today flag, and writes the circuit label and
     * trimmed price.
     */
    @Override
    public void bindData() {
        if (this.hourlyData == null || hourlyData.getCircuitData() == null) {
            Log.e(TAG, "Illegal state: Connection succeed, but response is null!");
            return;
        }

        if (valueArrays.size() == 0) {
            ensureValueArrays();
        }
        int maxIndex = hourlyData.getCircuitData().size();
        // Stops at the number of value arrays, and also once i passes the circuit count.
        for (int i = 0; i < valueArrays.size() && maxIndex >= i; i++) {
            View layout = graphViews.get(i);
            EcoAmountHourlyGraph graph = (EcoAmountHourlyGraph) layout.findViewById(R.id.eco_graph_view);
            graph.setIsDisplayingToday(isToday);
            graph.setData(valueArrays.get(i));
            graph.setCircuitData(hourlyData.getCircuitData().get(i).circuitValues());
            CircuitData data = hourlyData.getCircuitData().get(i);
            LinearLayout contents = (LinearLayout) layout.findViewById(R.id.eco_hourly_amount_label_value_group);
            if (data != null) {
                TextView label = (TextView)contents.findViewById(R.id.eco_hourly_amount_label);
                label.setText(data.getLabel(getContext()));
                TextView value = (TextView)contents.findViewById(R.id.eco_hourly_amount_label_value);
                value.setText( data.getTrimConsumptionPrice(getContext()));
            }
        }
    }
    /**
     * Repaints the rate bands when the charge-scale row scrolls, then moves every other scroll
     * view to the same x.
     */
    @Override
    public void onScroll(int view, int scrollX, int scrollY, int oldX, int oldY) {
        {
            // The band pass covers the slots from the one at scrollX to the end, cut to one view
            // width of the first scroll view.
            if (view == secondScrollId) {
                int stIndex = getDataIndex(scrollX);
                int edIndex = dateList.size() - 1;
                int graphWidth = ((CustomHorizontalScrollview) mScrollViews.get(0)).getWidth();
                drawRateBands(chargeScaleCanvas, stIndex, scrollX, scrollX + graphWidth, edIndex);
                chargeScaleView.invalidate();
            }
        }

        // Process synchronizing of scroll views.
        for (CustomHorizontalScrollview scroll : (List<CustomHorizontalScrollview>) mScrollViews) {
            // The scroll view that moved is skipped, so it does not scroll itself again.
            if (scroll.getmId() == view) {
                continue;
            }
            scroll.scrollToPosition(scrollX, 0);
        }
    }

    @Override
    public void onDataRangeChanged(final BaseGraphView graph, final Canvas canvas, long startX, long endX, int startDataIndex, int endDataIndex) {
    }

    /**
     * Runs before a graph draws; graphs wider than the device texture limit make this layout and
     * both scale views draw in software.
     */
    @Override
    public void onBackgroundDrawn(BaseGraphView graph, Canvas canvas) {
        AppLog.info(TAG, "onDrawStart");
        if (!DeviceUtils.isTextureSizeSupported(getMaxGraphWidth())) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            timeScaleView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            chargeScaleView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        prepareGraphs();
    }

    /**
     * Paints the time-scale bitmap the first time any graph draws its grid.
     */
    @Override
    public void onColGridDrawn(BaseGraphView graph, Canvas canvas, long startX, long endX, int stIndex, int edIndex) {
        if (timeScaleView != null) {
            drawTimeScale(stIndex, startX);
        }
    }
    @Override
    public void onColLabelsDrawn(BaseGraphView graph, Canvas canvas, long startX, long endX, int stIndex, int edIndex) {
    }
    /**
     * Paints the charge-scale bitmap the first time any graph draws its ticks.
     */
    @Override
    public void onColTicksDrawn(BaseGraphView graph, Canvas canvas, long startX, long endX, int stIndex, int edIndex) {
        if (chargeScaleView != null) {
            drawChargeScale(stIndex, startX);
        }
    }
    @Override
    public void onRowLinesDrawn(BaseGraphView graph, Canvas canvas, long startX, long endX, int stIndex) {
    }
    /**
     * Frees the scale bitmaps when the layout leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLog.info(TAG, "onDetachedFromWindow");
        clearBitmaps();
    }

    /**
     * @return x軸方向の1データピッチ(pixel/データ)
     */
    public int getGraphEachWidth() {
        // Delegates to the first graph row, so it needs at least one row.
        return getGraph(0).getGraphEachWidth();
    }

    /**
     * Width of the first graph, used as the scale bitmap width.
     */
    public int getGraphWidth() {
        return getGraph(0).getGraphWidth();
    }

    /**
     * Maximum width of the first graph, checked against the texture limit.
     */
    public int getMaxGraphWidth(){
        return getGraph(0).getMaxGraphWidth();
    }

    /**
     * Runs after each graph's foreground; the first row attaches the scale bitmaps and the last
     * row finishes the setup, and with one row both steps run.
     */
    @Override
    public void onForegroundDrawn(BaseGraphView graph, Canvas canvas) {


        // After resetContents the list is empty, so a late draw callback does nothing.
        if (mScrollViews.size() == 0) return;

        // The bitmaps are set while the views are hidden and shown only after the last row has
        // drawn.
        if (graph.equals(getGraph(0))) {
            AppLog.info(TAG, "onDrawend: firstGraph");
            timeScaleView.setVisibility(INVISIBLE);
            timeScaleView.setImageBitmap(timeScaleBitmap);
            chargeScaleView.setVisibility(INVISIBLE);
            chargeScaleView.setImageBitmap(chargeScaleBitmap);
        }
        if (graph.equals(getGraph(graphViews.size() - 1))) {
            AppLog.info(TAG, "onDrawend: lastGraph");
            int eachWidth = getGraphEachWidth();
            final int initialPosition = computeScrollPosition(eachWidth);
            AppLog.printf(TAG, "onDrawEnd; initialPos=%d, eachWidth=%d", initialPosition, eachWidth);
            for (CustomHorizontalScrollview scroll : (List<CustomHorizontalScrollview>) mScrollViews) {
                // Scroll syncing starts only now that every row is drawn.
                scroll.setCallBack(this);
            }

            ViewTreeObserver scrollVto = ((CustomHorizontalScrollview) mScrollViews.get(0)).getViewTreeObserver();
            final ViewTreeObserver observer = scrollVto;
            // The scroll is deferred to the next layout pass, and the listener removes itself so
            // it scrolls only once.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    observer.removeOnGlobalLayoutListener(this);
                    ((CustomHorizontalScrollview) mScrollViews.get(0)).scrollTo(initialPosition, 0);
                }
            });

            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (View layout : graphViews) {
                FrameLayout buttonsLayout = (FrameLayout) layout.findViewById(R.id.eco_circuit_buttons_layout);
                EcoAmountHourlyGraph eachGraph = (EcoAmountHourlyGraph) layout.findViewById(R.id.eco_graph_view);
                // Circuit key buttons are added into each row's button frame, then the graph is
                // shown.
                eachGraph.addCircuitButtons(inflater, buttonsLayout, R.layout.eco_amount_hourly_circuit_key_button);
                eachGraph.setVisibility(VISIBLE);
            }
            timeScaleView.setVisibility(VISIBLE);
            chargeScaleView.setVisibility(VISIBLE);

            // Enables the other day's button now that the rows are drawn.
            updateButtons();
        }
    }

    /**
     * Finds and wires the day buttons and the contents container; it sends no request itself.
     */
    public void initializeView() {

        screenId = "DISP_1250";

        TargetSwitchClickListener listener = new TargetSwitchClickListener();
        mButtonYesterday = (Button) findViewById(R.id.amount_button_yesterday);
        mButtonYesterday.setOnClickListener(listener);
        mButtonToday = (Button) findViewById(R.id.amount_button_today);
        mButtonToday.setOnClickListener(listener);
        mButtonToday.setSelected(true);           // デフォルトでTodayを選択状態にする
        // Both buttons start disabled until the first result is handled.
        mButtonToday.setEnabled(false);
        mButtonYesterday.setEnabled(false);
        // These two colors decide label contrast in drawRateBands.
        primaryTextColor = getResources().getColor(R.color.button_text);
        secondaryTextColor = getResources().getColor(R.color.btn_disabled_color);
        mContentsContainer = (LinearLayout) findViewById(R.id.daily_amount_contents);
        // Hides the container until data arrives.
        resetContents();
    }

    /**
     * Takes a parsed result: stores it, builds value arrays and rate colors, rebuilds the rows and
     * slot dates, then binds or re-enables the buttons.
     */
    public void setupParsedData(EcoHourlyAmountData data) {
        valueArrays = null;
        valueArrays = new ArrayList<double[]>();

        // hourlyData must be set before initContentsArea, which reads its current date for each
        // graph.
        hourlyData = data;
        valueArrays = GraphDataProcessor.toCircuitValueList(hourlyData);
        rateColors = HemsUtils.buildRateColorMap(getContext(), hourlyData.getPlanInfo());
        initContentsArea();

        if (hourlyData.getCircuitData() != null && hourlyData.getCircuitData().size() > 0) {
            // Replaces the slot list with one built from the first circuit's first date.
            buildDateList(hourlyData.getCircuitData().get(0).mFirstDate);
        }
        updateContents();
    }

    /**
     * Lists the rate runs of the dialog, one row per aggregator, filling a recycled row through
     * its ViewHolder.
     */
    public static class AggregatedValueAdapter extends ArrayAdapter {
        List items;


        private final String baseUnitLabel;

        /**
         * Resource -1 is never inflated, because getView inflates its own row layout.
         */
        public AggregatedValueAdapter(Context context, int resource, List objects) {
            super(context, resource, objects);
            items = objects;
            baseUnitLabel = context.getResources().getString(R.string.eco_consumption_unit_label);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row inflates the layout and keeps its three text views in a holder in the tag;
            // a recycled row reads the holder back.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.eco_circuit_aggregation_dialog_content_row, parent, false);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.titleView = (TextView) convertView.findViewById(R.id.profit_interest_change_item_title);
                holder.priceView = (TextView) convertView.findViewById(R.id.profit_interest_change_item_value);
                holder.consumptionView = (TextView) convertView.findViewById(R.id.scenario_devicetype_show);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CircuitValueAggregator item = (CircuitValueAggregator) getItem(position);
            String stTime = DateUtils.formatTime(item.getTime());
            String edTime = DateUtils.formatTimeOrMidnight(item.getEndTime());
            // The title shows the run's start and end time and its formatted rate.
            String title = String.format("\u25a0%s\u301c%s(\u5358\u4fa1%s\u5186)", stTime, edTime, item.getFormattedPlanRate());
            holder.titleView.setText(title);
            holder.priceView.setText(String.format("\uff1a%s\u5186", item.getFormattedConsumptionPrice()));
            holder.consumptionView.setText(String.format("\uff1a%s%s", item.getFormattedConsumption(), baseUnitLabel));
            return convertView;
        }


        /**
         * Keeps a row's text views so a recycled row needs no findViewById.
         */
        class ViewHolder {
            public TextView titleView;
            public TextView priceView;
            public TextView consumptionView;
        }
    }
}
