/*
 * Draws per-circuit hourly consumption into an offscreen bitmap wider than the view and shows that
 * bitmap as the view's image. onSizeChanged resets the width caches and binds a 1x1 placeholder to
 * bufferCanvas. When there is no buffer, onDraw either allocates a full-width bitmap (if the
 * canvas is narrower than the graph) or adopts graphBitmap and starts GraphCreateTask.
 * GraphCreateTask paints grid, labels, circuit bars and line off the UI thread, then hands the
 * bitmap back in onPostExecute. The graph width depends on currentDate's hour and on
 * isDisplayingToday, so both setters matter before drawing. addGraph stores rectangles in the
 * circuit values, and addCircuitButtons later reads them to place clickable buttons.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoHourlyAmountData;
import com.zennolor.jp.hems.app.presentation.utility.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import app.util2.AppLog;

/**
 * 回路ごとの消費電力量を時間単位で表示するグラフ.
 */
public class EcoAmountHourlyGraph extends BaseGraphView {
    /**
     * Log tag used by every AppLog call here except setCircuitData, which logs with an empty tag.
     */
    public static final String TAG15 = "EcoAmountHourlyGraph";

    protected Paint fillPaint = new Paint();
    protected Paint borderPaint = new Paint();
    protected Paint textPaint = new Paint();

    // 余白
    protected float topMargin;
    protected float bottomMargin;
    protected float sideMargin;

    /**
     * Circuit entries laid out by addGraph and turned into buttons by addCircuitButtons; entry i
     * is sized from data[i].
     */
    private EcoHourlyAmountData.CircuitValue[] circuitValues;
    private Date currentDate;
    private boolean isDisplayingToday = true;
    /**
     * Bitmap owned by this view: clearBuffer recycles it, onSizeChanged replaces it with a 1x1
     * placeholder and onDraw with one of full graph width.
     */
    private Bitmap graphBitmap = null;
    /**
     * -1 means not yet computed; onSizeChanged, setIsDisplayingToday and onDraw reset these so the
     * next getter recomputes from the current view width and date.
     */
    private int graphWidthCache = -1;
    private int graphEachWidthCache = -1;

    protected int circuitColor;
    protected int borderColor;

    /**
     * 非同期タスクのインスタンス
     */
    private GraphCreateTask graphTask;

    private OnCircuitValueClickListener clickListener;

    public interface OnCircuitValueClickListener {
        /**
         * 回路のデータがクリックされた時に呼ばれます
         * @param clickedCircuit クリックされた回路データ
         */
        void onCircuitValueClick(EcoHourlyAmountData.CircuitValue clickedCircuit);
    }

    /**
     * constructor
     * @param context 　コンテキスト
     * @param attrs 　AttributeSet
     */
    public EcoAmountHourlyGraph(Context context, AttributeSet attrs) {
        // initPaints runs after super so resources and the inherited Paint objects are available.
        super(context, attrs);
        initPaints();
    }

    /**
     * The click is dropped when no listener has been registered.
     */
    private void onCircuitValueClicked(EcoHourlyAmountData.CircuitValue circuitValue, View view) {
        if (clickListener != null) {
            clickListener.onCircuitValueClick(circuitValue);
        }
    }

    /**
     * 描画用の Paint と余白を初期化します.
     */
    private void initPaints() {
        // Configures the inherited grid, line and label paints plus this class's fill, border and
        // text paints; the dash pattern draws 5 px on and 5 px off.
        AppLog.info(TAG15, "init");

        // dotted
        dotLinePaint.setPathEffect(new DashPathEffect(new float[] {5, 5}, 0));
        dotLinePaint.setStyle(Paint.Style.STROKE);
        dotLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.ecoamountweeklygraphview_linewidth));
        dotLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_4));

        rowLinePaint.setStyle(Paint.Style.STROKE);
        rowLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.ecoamountweeklygraphview_linewidth));

        colLinePaint.setStyle(Paint.Style.STROKE);
        colLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.ecoamountweeklygraphview_collinewidth));
        colLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_4));

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.ecoamountweeklygraphview_datalinewidth));
        linePaint.setAntiAlias(true);	//アンチエイリアスのオン/オフ

        lineNamePaint.setColor(Color.DKGRAY);
        lineNamePaint.setAntiAlias(true);	//アンチエイリアスのオン/オフ
        lineNamePaint.setTextSize(getResources().getDimension(R.dimen.ecoamountweeklygraphview_dayletter));

        yearNamePaint.setColor(Color.DKGRAY);
        yearNamePaint.setAntiAlias(true);	//アンチエイリアスのオン/オフ
        yearNamePaint.setTextSize(getResources().getDimension(R.dimen.common_text_size_9));

        // margin
        topMargin = getResources().getDimension(R.dimen.common_size_10);
        bottomMargin = getResources().getDimension(R.dimen.common_size_11);
        sideMargin = getResources().getDimension(R.dimen.common_size_12);


        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        borderPaint.setColor(Color.BLACK);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStrokeWidth(1);

        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(getResources().getDimension(R.dimen.common_text_size_8));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);

        circuitColor = Color.WHITE;
        borderColor = Color.BLACK;

        // 見た目
        textPaint.setColor(Color.BLACK);
        fillPaint.setColor(circuitColor);
    }

    /**
     * enum of TimePeriod
     */
    private enum TimePeriod {
        /** 0-4時 */
        ZERO_FOUR,
        /** 4-8時 */
        FOUR_EIGHT,
        /** 8-12時 */
        EIGHT_TWELVE,
        /** 12-16時 */
        TWELVE_SIXTEEN,
        /** 16-20時 */
        SIXTEEN_TWENTY,
        /** 20-24時 */
        TWENTY_TWENTYFOUR,
    }

    /**
     * 設定された日時の時刻から時間帯を取得します。
     * @return TimePeriod　時間帯
     */
    private TimePeriod getInitialTimePeriod() {
        // Without a date the hour stays 0, so the graph opens on the 0-4 band.
        int currentHour = 0;
        if (currentDate != null) {
            // 何時かで変わる
            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);
            currentHour = cal.get(Calendar.HOUR_OF_DAY);
        }

        // Bands are four hours wide with an inclusive lower bound; 9:30 gives hour 9 and
        // EIGHT_TWELVE.
        if (0 <= currentHour && currentHour < 4) {
            return TimePeriod.ZERO_FOUR;
        } else if (4 <= currentHour && currentHour < 8) {
            return TimePeriod.FOUR_EIGHT;
        } else if (8 <= currentHour && currentHour < 12) {
            return TimePeriod.EIGHT_TWELVE;
        } else if (12 <= currentHour && currentHour < 16) {
            return TimePeriod.TWELVE_SIXTEEN;
        } else if (16 <= currentHour && currentHour < 20) {
            return TimePeriod.SIXTEEN_TWENTY;
        } else {
            return TimePeriod.TWENTY_TWENTYFOUR;
        }
    }

    /**
     * グラフ生成タスクをキャンセルします。
     */
    public void cancelGraphTask() {
        // cancel(false) does not interrupt a running doInBackground; AsyncTask then skips
        // onPostExecute, and showGraph also checks isCancelled, so the bitmap is not shown.
        if (graphTask != null) {
            graphTask.cancel(false);
        }
    }

    /**
     * 時間帯に応じたグラフの開始位置を算出します。
     * @param graphEachWidth 1データ分の幅
     * @return 開始位置
     */
    public int computeInitialPosition(int graphEachWidth) {
        // Start at half a slot, then move 6, 14, 22 or 30 slots per band; with a slot width of 90
        // and hour 5 the result is 45 + 540 = 585.
        int position = graphEachWidth / 2;
        switch (getInitialTimePeriod()) {
            case FOUR_EIGHT:
                return position + graphEachWidth * 6;
            case EIGHT_TWELVE:
                return position + graphEachWidth * 14;
            case TWELVE_SIXTEEN:
                return position + graphEachWidth * 22;
            case SIXTEEN_TWENTY:
                return position + graphEachWidth * 30;
            case TWENTY_TWENTYFOUR:
                // The last band stops two thirds of a slot short of 38 slots: 45 + (3420 - 60) =
                // 3405 for width 90.
                return (int) (position + (graphEachWidth * 38 - graphEachWidth / 1.5));
            default:
                return position;
        }
    }

    /**
     * 非同期でグラフを生成するタスクです。
     */
    class GraphCreateTask extends AsyncTask<Void, Void, Void> {

        /**
         * Weak reference so the background task does not keep the view alive.
         */
        private final WeakReference<AppCompatImageView> viewRef;
        final int graphEachWidth;
        final int graphWidth;
        final int realValueField;
        final int graphHeight;
        final int bottomHeight;
        final long initialPosition;
        /**
         * Sizes are read here on the UI thread and frozen for doInBackground. initialPosition is
         * minus half a slot, so addGraph's first bar starts at plus half a slot (slot 100 gives
         * -50 and pos 50).
         */
        public GraphCreateTask(AppCompatImageView view) {
            viewRef = new WeakReference<>(view);

            graphEachWidth = getGraphEachWidth();
            graphWidth = getGraphWidth();
            realValueField = getRealValueField();
            graphHeight = getHeight();
            bottomHeight = graphHeight - realValueField;
            initialPosition = -graphEachWidth / 2;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            AppLog.printf(TAG15, "AsyncGraphCreateTask: size=%dx%d, stH=%d, enH=%d, pos=%d, datW=%d, canvasWidth=%d", graphWidth, realValueField, graphHeight, bottomHeight, initialPosition, graphEachWidth, bufferCanvas.getWidth());

            // All layers go onto one canvas in this order, so later calls paint over earlier ones:
            // background first, circuit bars and the line graph last.
            drawBackground(bufferCanvas, graphWidth, realValueField, graphHeight, bottomHeight, initialPosition, graphEachWidth);
            drawColGrid(bufferCanvas, graphWidth, realValueField, graphHeight, bottomHeight, initialPosition, graphEachWidth);
            drawRowLines(bufferCanvas, graphWidth, realValueField, graphHeight, bottomHeight, initialPosition, graphEachWidth);
            drawColLabels(bufferCanvas, graphWidth, realValueField, graphHeight, bottomHeight, initialPosition, graphEachWidth);
            drawColTicks(bufferCanvas, graphWidth, realValueField, graphHeight, bottomHeight, initialPosition, graphEachWidth);
            addGraphToBuffer(bufferCanvas, graphWidth, realValueField, graphHeight, bottomHeight, initialPosition, graphEachWidth);
            drawLineGraph(bufferCanvas, graphWidth, realValueField, graphHeight, bottomHeight, initialPosition, graphEachWidth);
            return null;
        }


        /**
         * Runs on the UI thread via onPostExecute; it installs the finished buffer as the image
         * and gives the listener the data bounds and the buffer canvas.
         */
        protected void showGraph(Void result) {
            if (isCancelled()) {
                return;
            }
            if (viewRef != null) {
                final ImageView imageView = viewRef.get();

                imageView.setVisibility(INVISIBLE);
                imageView.setImageBitmap(EcoAmountHourlyGraph.this.buffer);

                if (EcoAmountHourlyGraph.this.listener != null) {
                    EcoAmountHourlyGraph.this.notifyDataBounds(graphWidth, initialPosition, graphEachWidth);
                    EcoAmountHourlyGraph.this.listener.onForegroundDrawn(EcoAmountHourlyGraph.this, EcoAmountHourlyGraph.this.bufferCanvas);
                }
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            showGraph(result);
        }
    }

    /**
     * Lays out one rectangle per circuit value in slot order, then draws the fragments, always
     * onto bufferCanvas; nothing happens without data or with a non-positive scale interval.
     */
    protected void addGraph(Canvas canvas, int graphWidth, int realValueField, int graphHeight,
                            int bottomHeight, long initialPosition, int graphEachWidth) {
        AppLog.printf(TAG15, "addGraph: w=%d, h=%d", graphWidth, realValueField);

        // データがない場合には戻る
        if (data == null) {
            return;
        }

        if (scaleInterval > 0) {
            // 目盛り 1 つ分の高さ
            int rowHeight = (int) (realValueField / ((scaleMax - scaleMin) / scaleInterval));
            // getTargetDataIndex is overridden to 0 here, so layout always begins with the first
            // circuit.
            int targetDataIndex = getTargetDataIndex();
            // 値 1 あたりの高さ
            double dataScale = rowHeight / scaleInterval;

            // Example: a 400 px field with scale 0 to 10 by 2 has 5 rows of 80 px, so dataScale is
            // 40 px per unit and a value of 1.5 becomes a 60 px bar.
            if (targetDataIndex >= 0 && dataScale > 0) {
                long pos = targetDataIndex * graphEachWidth - initialPosition;
                Rect r;

                axisPaint.setColor(oldGraphColor);
                yearNamePaint.setColor(yearNameColor);

                for (EcoHourlyAmountData.CircuitValue value : circuitValues) {
                    if (value != null) {
                        value.reset();
                    }
                }

                // データ本体
                for (int index = targetDataIndex; circuitValues.length > index; index++) {
                    // tempRect is reused for every entry and passed to updateRect each time, so a
                    // value must take what it needs from it during that call.
                    r = tempRect;
                    r.left = (int)(pos + dataMargin);
                    r.right = r.left + dataDepth;

                    // 幅全部が画面の右側にはいれば抜ける
                    if (r.right > graphWidth) {
                        // Layout stops at the first bar whose right edge passes graphWidth; later
                        // values get no rectangle in this pass.
                        break;
                    }

                    // With vertical padding the rect comes from layoutRowRect; otherwise the bar
                    // stands on graphHeight. data must have an entry for every index reached here.
                    if (verticalPadding > 0) {
                        this.tempRect = layoutRowRect(r, graphHeight, bottomHeight,
                                data[index], dataScale);
                    } else {
                        r.bottom = graphHeight;
                        r.top = graphHeight
                                - (int)(data[index]*dataScale);
                    }

                    EcoHourlyAmountData.CircuitValue value = circuitValues[index];
                    if (value != null) {
                        value.updateRect(this.tempRect);
                    }

                    pos += graphEachWidth;

                    // After advancing one slot, stop once the next slot begins past graphWidth.
                    if (pos > graphWidth) {
                        break;
                    }
                }

                // 同じ時刻の回路は一度だけ描く
                Set<Object> drawnTimes = new HashSet<>();
                // Only positive consumption is drawn, and among values sharing a time only the
                // first in array order; addCircuitButtons applies the same filter so buttons match
                // the drawn fragments.
                for (EcoHourlyAmountData.CircuitValue value : circuitValues) {
                    if (value != null && value.getConsumption() > 0 && !drawnTimes.contains(value.getTime())) {
                        value.drawFragment(bufferCanvas, axisPaint);
                        drawnTimes.add(value.getTime());
                    }
                }
            }
        }
    }


    /**
     * The canvas argument is ignored; drawing always targets bufferCanvas.
     */
    protected void addGraphToBuffer(Canvas canvas, int graphWidth, int realValueField, int graphHeight, int bottomHeight, long initialPosition, int graphEachWidth) {
        addGraph(bufferCanvas, graphWidth, realValueField, graphHeight, bottomHeight, initialPosition, graphEachWidth);
    }

    /**
     * 回路データを設定します。
     * @param circuitValues CircuitValue
     * @return 自分自身
     */
    public EcoAmountHourlyGraph setCircuitData(EcoHourlyAmountData.CircuitValue[] circuitValues) {

        // circuitValues must not be null, since its length is read for the log; the array is kept
        // as given for the next draw, and this is returned for chaining.
        AppLog.info("", "setCircuitData: " + circuitValues.length);
        this.circuitValues = circuitValues;

        return this;
    }

    @Override
    protected void clearBuffer() {
        // The view's bitmap is recycled before the base class clears its own state, so its pixel
        // memory is freed when it is dropped.
        if (graphBitmap != null) {
            if (!graphBitmap.isRecycled()) {
                graphBitmap.recycle();
            }
            graphBitmap = null;
        }
        super.clearBuffer();
    }

    /**
     * No lookup by value: the graph always starts at index 0.
     */
    @Override
    protected int findIndex(long data) {
        return 0;
    }

    @Override
    protected int getTargetDataIndex() {
        return 0;
    }

    /**
     * One data slot is one hourly entry's width.
     */
    @Override
    protected int getDataWidth() {
        return getGraphEachWidth();
    }

    public int getGraphEachWidth() {
        // The expression equals floor(viewWidth / 10.66): a 1080 px view gives 101.3, times 48 is
        // 4863, integer-divided by 48 is 101. The cache is set before getGraphWidth runs, which
        // ends the mutual recursion; a view with width 0 caches 0 until reset.
        if (graphEachWidthCache == -1) {
            // ビューの幅を 10.66 データ分として 1 データの幅を求める
            graphEachWidthCache = (int) (getWidth() / 10.66F * 48) / 48;

            getGraphWidth();
        }
        return graphEachWidthCache;
    }

    public int getGraphWidth() {
        // Width is 10.66 visible slots plus the starting offset plus one slot. Past days and the
        // 20-24 band use the end offset (38 slots minus two thirds). With slot 101, today at 9:00
        // gives 1076 + 1464 + 101 = 2641, and a past day gives 1076 + 3770 + 101 = 4947.
        if (graphWidthCache == -1) {
            graphEachWidthCache = getGraphEachWidth();
            int initialPosition = computeInitialPosition(graphEachWidthCache);

            if (!isDisplayingToday || TimePeriod.TWENTY_TWENTYFOUR.equals(getInitialTimePeriod())) {
                initialPosition = (int) ((38 * graphEachWidthCache) - ((double) graphEachWidthCache / 1.5));
            }

            graphWidthCache = ((int) (graphEachWidthCache * 10.66F)) + initialPosition + graphEachWidthCache;
            AppLog.printf(TAG15, "getGraphWidth: %d, initialPos=%d, isDisplayToday=%s", graphWidthCache, initialPosition, isDisplayingToday);
        }
        return graphWidthCache;
    }

    /**
     * 表示しうる最大のグラフ幅を取得します。
     * @return int
     */
    public int getMaxGraphWidth() {
        // Equals the past-day width, which uses the largest offset; onSizeChanged uses it to
        // decide on software rendering. For slot 101 it is 4947.
        int initialGraphEachWidth = getGraphEachWidth();
        return (int) (initialGraphEachWidth * 38 - initialGraphEachWidth / 1.5)
                + (int) (initialGraphEachWidth * 10.66F) + initialGraphEachWidth;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setImageBitmap(null);
        setImageDrawable(null);
        destroyDrawingCache();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppLog.printf(TAG15, "onDraw: w=%d, w=%d, h=%d, buffer=%s", getWidth(), canvas.getWidth(), canvas.getHeight(), buffer);
        // Without a buffer the graph width is recomputed from the current date and flags.
        if (buffer == null) {
            graphWidthCache = -1;
            int width = getGraphWidth();
            int height = getRealValueField();
            AppLog.printf(TAG15, "onDraw: w=%d, h=%d", width, height);
            // A canvas narrower than the graph gets a fresh bitmap of full graph width and
            // realValueField height, filled with the background colour and set as the image.
            // Otherwise graphBitmap becomes the buffer and the task paints into it.
            if (canvas.getWidth() < width) {
                if (this.listener != null) {
                    this.listener.onBackgroundDrawn(this, canvas);
                }
                clearBuffer();
                // RGB_565 uses 2 bytes per pixel, so a 4947 x 400 bitmap takes about 3.96 MB.
                graphBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                bufferCanvas.setBitmap(graphBitmap);
                bufferCanvas.drawColor(backgroundColor);
                setImageBitmap(graphBitmap);
            } else {
                buffer = graphBitmap;
                bufferCanvas.setBitmap(buffer);
                graphTask = new GraphCreateTask(this);
                graphTask.execute();
            }
        } else if (graphTask != null && graphTask.getStatus() != AsyncTask.Status.FINISHED) {
            // The background task is still painting into the buffer. It is drawn after the task
            // has finished.
            AppLog.printf(TAG15, "onDraw: graph task running, status=%s", graphTask.getStatus());
        } else {
            // Once the task has finished, the buffer is drawn and then released through
            // clearBuffer.
            canvas.drawBitmap(buffer, 0, 0, null);
            // buffer使用済のbitmapのrecycle
            clearBuffer();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        AppLog.printf(TAG15, "onSizeChanged: w=%d, h=%d, oldw=%d, oldh=%d, mCanvas=%s, mBuf=%s", w, h, oldw, oldh, bufferCanvas, buffer);
        if (0 < w && 0 < h) {
            // Only on the first real size (previous size 0x0) are the caches reset, so widths
            // follow the new view width.
            if (0 == oldw && 0 == oldh) {
                graphWidthCache = -1;
                graphEachWidthCache = -1;
                int width = getMaxGraphWidth();

                // If DeviceUtils reports the widest possible graph as an unsupported texture size,
                // the view switches to software rendering.
                if (!DeviceUtils.isTextureSizeSupported(width)) {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                AppLog.printf(TAG15, "onSizeChanged: init: %dx%d, graphWidth=%d", w, h, width);
                clearBuffer();
                // A 1x1 placeholder keeps bufferCanvas bound to a bitmap until onDraw allocates
                // the real one.
                graphBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                bufferCanvas.setBitmap(graphBitmap);
            } else {
                AppLog.printf(TAG15, "onSizeChanged: initGraph: %dx%d", w, h);
            }
        }
    }

    /**
     * currentDate drives getInitialTimePeriod; set it before setIsDisplayingToday, which
     * recomputes the widths from it.
     */
    public void setCurrentDate(Date date) {
        currentDate = date;
    }

    /**
     * 当日表示かどうかを設定し、グラフの幅を再計算します。
     * @param isToday Boolean
     */
    public void setIsDisplayingToday(boolean isToday) {
        this.isDisplayingToday = isToday;
        // 値を再計測させる
        graphEachWidthCache = -1;
        graphWidthCache = -1;
        // getGraphEachWidth also refills graphWidthCache, so both widths follow the new flag at
        // once.
        getGraphEachWidth();
    }

    public void setOnClickCircuitValueListener(OnCircuitValueClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 回路のデータを表すボタンを作成します
     * @param inflater   インフレーター
     * @param container  　イベント紐付けコンテナ
     * @param res       ボタンのレイアウトリソースID
     */
    public void addCircuitButtons(LayoutInflater inflater, FrameLayout container, int res) {
        // Creates one button per drawn fragment with addGraph's filter, so it relies on rectangles
        // from an earlier layout pass.
        Set<Object> drawnTimes = new HashSet<>();
        final float textSize = getResources().getDimension(R.dimen.common_text_size_8);
        int imageSize = ((int)getResources().getDimension(R.dimen.common_size_13));
        int imageOffset = (int)getResources().getDimension(R.dimen.common_size_3);

        int graphWidth = getGraphWidth();
        for (EcoHourlyAmountData.CircuitValue value : circuitValues) {

            if (value != null && value.getConsumption() > 0 && !drawnTimes.contains(value.getTime())) {

                // The loop ends rather than skips at the first value without a placed right edge
                // (-1) or beyond the graph width; values after it get no button.
                if (value.getRight() == -1 || value.getRight() > graphWidth) {
                    // 表示しない
                    break;
                }
                Button button = (Button)inflater.inflate(res, container, false);

                button.setTag(value);

                // Each button carries its value as a tag and forwards clicks to the listener set
                // through setOnClickCircuitValueListener.
                button.setOnClickListener((v) -> {
                    onCircuitValueClicked(value, v);
                });

                container.addView(button);
                value.settingButton(button, textSize, imageSize, imageOffset);
                drawnTimes.add(value.getTime());
            }
        }
    }
}
