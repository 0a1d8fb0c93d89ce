package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zennolor.jp.hems.app.R;

import app.util2.AppLog;

/** 描画フレームワーククラス */
public abstract class BaseGraphView extends AppCompatImageView {

    public static final String TAG = "a";

    /**
     * {@link BaseGraphView} の描画の各段階を通知するリスナー
     */
    public interface GraphListener {
        /**
         * 背景の描画に関する通知
         *
         * @param self BaseGraphView 自身
         * @param canvas バッファ Canvas
         */
        void onBackgroundDrawn(BaseGraphView self, Canvas canvas);

        /**
         * 前景の描画に関する通知
         *
         * @param self BaseGraphView 自身
         * @param canvas バッファ Canvas
         */
        void onForegroundDrawn(BaseGraphView self, Canvas canvas);

        /**
         * 横罫線の描画後に呼び出される。罫線が無くても呼び出される。
         *
         * @param self BaseGraphView 自身
         * @param canvas バッファ Canvas
         * @param pxRowL 引かれた横罫線の開始 Y
         * @param pxRowR 引かれた横罫線の終端 Y
         * @param nRows 引かれた横罫線の本数
         */
        void onRowLinesDrawn(BaseGraphView self, Canvas canvas, long pxRowL, long pxRowR, int nRows);

        /**
         * 縦目盛の位置の計算後に呼び出される。目盛が無くても呼び出される。
         *
         * @param self BaseGraphView 自身
         * @param canvas バッファ Canvas
         * @param pxLeftRow 縦目盛の開始 X
         * @param pxRightRow 縦目盛の終端 X
         * @param startRow 縦目盛の先頭 index
         * @param nRows 縦目盛の本数
         */
        void onColTicksDrawn(BaseGraphView self, Canvas canvas, long pxLeftRow, long pxRightRow, int startRow, int nRows);

        /**
         * 縦罫線の描画後に呼び出される。罫線が無くても呼び出される。
         *
         * @param self BaseGraphView 自身
         * @param canvas バッファ Canvas
         * @param pxLeftRow 引かれた縦罫線の開始 X
         * @param pxRightRow 引かれた縦罫線の終端 X
         * @param startRow 引かれた縦罫線の先頭 index
         * @param nRows 引かれた縦罫線の本数
         */
        void onColGridDrawn(BaseGraphView self, Canvas canvas, long pxLeftRow, long pxRightRow, int startRow, int nRows);

        /**
         * 縦ラベルの位置の計算後に呼び出される。ラベルが無くても呼び出される。
         *
         * @param self BaseGraphView 自身
         * @param canvas バッファ Canvas
         * @param pxLeftRow 縦ラベルの開始 X
         * @param pxRightRow 縦ラベルの終端 X
         * @param startRow 縦ラベルの先頭 index
         * @param nRows 縦ラベルの本数
         */
        void onColLabelsDrawn(BaseGraphView self, Canvas canvas, long pxLeftRow, long pxRightRow, int startRow, int nRows);

        /**
         * 現在画面上にあるデータの範囲を通知する。
         *
         * @param self      BaseGraphView 自身
         * @param canvas    バッファ Canvas
         * @param pxLeftRow 開始 X
         * @param pxRightRow 終端 X
         * @param startRow  先頭 index
         * @param nRows     列数
         */
        void onDataRangeChanged(BaseGraphView self, Canvas canvas, long pxLeftRow, long pxRightRow, int startRow, int nRows);
    }

    // 1 データの描画幅
    protected int dataDepth = 10;
    // 1 データの左右の余白
    protected int dataMargin = 1;
    // データ値の描画範囲
    // 0 または -100 以下は View の高さ、正の値はドット数、-99〜-1 は高さに対するパーセント
    protected int valueField = 0;

    protected double scaleMin = 0;
    protected double scaleMax = 0;
    protected double scaleInterval = 0;

    protected int dataInterval = 0;

    // 左右の余白ドット数
    protected int firstMargin = 0, lastMargin = 0;

    // 0 以外のとき、縦線の開始位置を (dataInterval - fitIndex) データ分ずらす
    protected int fitIndex = 0;


    protected long currentPoint = 0;
    // 補間後の線グラフデータで値が 0 以上の最後の index（線名の表示位置）
    protected int lastValidIndex = -1;

    protected boolean scrollable = true;
    // graphs where columns are labeled at the edges of intervals
    protected boolean edgeAligned = false;
    // 矩形の上下に加える余白 [px]
    protected int verticalPadding = 0;
    // データ
    protected double[] data = null;
    // 線グラフ用の補間済みデータ
    protected double[] interpolatedLine = null;
    // 線グラフ用の元データ
    protected double[] rawLineData = null;
    // 区切り線データ
    protected String[] divLineData = null;

    /**
     * 背景色
     */
    protected int backgroundColor = Color.WHITE;
    /**
     * 横罫線色
     */
    protected int rowLineColor = Color.LTGRAY;
    /**
     * 縦線色
     */
    protected int colLineColor = Color.LTGRAY;
    /**
     * 前回グラフ色
     */
    protected int oldGraphColor = Color.GRAY;
    /**
     * 線グラフ色
     */
    protected int lineColor = Color.BLUE;
    /**
     * 現在棒色
     */
    protected int curGraphColor = Color.CYAN;
    /**
     * 線グラフ名称色
     */
    protected int lineNameColor = Color.DKGRAY;
    /**
     * 年名色
     */
    protected int yearNameColor = Color.DKGRAY;

    // メインの描画用
    protected Bitmap buffer = null;
    protected Canvas bufferCanvas = new Canvas();

    // 使い回し用の Rect
    protected Rect tempRect = new Rect();

    protected Paint dotLinePaint = new Paint();
    protected Paint rowLinePaint = new Paint();
    protected Paint colLinePaint = new Paint();
    protected Paint axisPaint = new Paint();
    protected Paint linePaint = new Paint();
    protected Paint lineNamePaint = new Paint();
    protected Paint yearNamePaint = new Paint();

    protected String lineName = null;
    // if this is true, the width of the displayed graph
    // will be limited by the number of the data points.
    protected boolean dataBoundedWidth = true;

    protected GraphListener listener = null;
    // 線グラフの補間倍率
    protected int interpolationFactor = 0 + 5;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs   属性
     */
    public BaseGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * ペイント情報を初期化します
     */
    private void initPaints() {
        // The dash pattern is 5 px drawn and 5 px skipped, starting at the beginning of the
        // pattern.
        dotLinePaint.setPathEffect(new DashPathEffect(new float[]{5f, 5f}, 0f));
        dotLinePaint.setStyle(Paint.Style.STROKE);
        dotLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.graph_dot_color));

        rowLinePaint.setStyle(Paint.Style.STROKE);
        rowLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.graph_dot_color));

        colLinePaint.setStyle(Paint.Style.STROKE);
        colLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.graph_col_line_stroke));

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.graph_line_stroke));
        linePaint.setAntiAlias(true);

        lineNamePaint.setColor(Color.DKGRAY);
        lineNamePaint.setAntiAlias(true);
        lineNamePaint.setTextSize(getResources().getDimension(R.dimen.graph_col_header_text_size));

        yearNamePaint.setColor(Color.DKGRAY);
        yearNamePaint.setAntiAlias(true);
        yearNamePaint.setTextSize(getResources().getDimension(R.dimen.graph_col_sub_text_size));
    }

    /**
     * バッファ内容をクリアします
     */
    protected void clearBuffer() {
        AppLog.d(TAG, "clearBuffering");
        // The bitmap is detached from bufferCanvas first, so the canvas does not point at a bitmap
        // after it has been recycled.
        bufferCanvas.setBitmap(null);
        if (buffer != null && !buffer.isRecycled()) {
            buffer.recycle();
        }
        buffer = null;
    }

    /**
     * データを補間します。
     * <p>
     * ratio 倍に点数を増やします。ratio は 1 以上であること。
     *
     * @param targetData                 display data
     * @param ratio                      ratio of data interpolation
     * @param inOutCollectiveLabelIndexes 値が 0 以上の最後の index を [0] に受け取る配列、null 可
     * @return 補間済みデータ値、無い場合は null
     */
    public double[] interpolate(double[] targetData, double ratio, int[] inOutCollectiveLabelIndexes) {
        // A single input value leaves tempPoints empty, so the loop never runs and the result is
        // one element holding 0.
        if (targetData == null || ratio < 1 || targetData.length == 0) {
            return null;
        }

        // 隣り合う点の中点 [x, y] の一覧
        double[][] tempPoints = new double[targetData.length - 1][2];
        for (int i = 0; i < tempPoints.length; i++) {
            tempPoints[i][0] = (double) i + 1.f / 2.f;
            // -Double.MAX_VALUE marks a missing value. A gap on either side makes the midpoint a
            // gap as well, and any point built from a gap stays a gap.
            if (targetData[i] != -Double.MAX_VALUE && targetData[i + 1] != -Double.MAX_VALUE)
                tempPoints[i][1] = (targetData[i] + targetData[i + 1]) / 2.f;
            else
                tempPoints[i][1] = -Double.MAX_VALUE;
        }

        double[] points = new double[(int) ((double) targetData.length * ratio)];
        // The result has (n - 1) × ratio + 1 points, so the last original value lands on the last
        // element. For example, 4 values at ratio 5 give 20 - 4 = 16 points, from x = 0 to x = 3
        // in steps of 0.2. The extra points at the end are never copied.
        int size = (int) ((double) points.length - (ratio - 1.f));
        double[] result = new double[size];
        int pi = 0;
        int lastIndex = targetData.length - 1;

        {
            double step = 1.f / ratio;
            double x1 = 0;
            int ti = 0;

            for (; pi < points.length && ti < tempPoints.length; pi++, x1 += step) {
                // When x1 passes the next whole index, less half a step, ti moves on and x1 snaps
                // to that integer so float drift from adding step does not build up. The ti + 1 !=
                // lastIndex test stops ti at length - 2, which keeps tempPoints[ti] and
                // targetData[ti + 1] in range.
                if (x1 >= (double) (ti + 1.f) - (step / 2.f) && ti + 1 != lastIndex) {
                    ti++;
                    x1 = ti;
                }

                // 中点より左なら ti、右なら ti + 1 の元データを基準に、中点を通る放物線で補間する
                int baseIndex;
                if (x1 < tempPoints[ti][0]) {
                    baseIndex = ti;
                } else {
                    baseIndex = ti + 1;
                }
                double x0 = baseIndex;
                double x2 = tempPoints[ti][0];
                double y0 = targetData[baseIndex];
                double y1 = tempPoints[ti][1];

                // The curve is a parabola with its vertex on the original point x0 that passes
                // through the neighbouring midpoint, so it is flat at every original point. (x2 -
                // x0)² is always 0.25. For example, with y0 = 10 at x0 = 1, a midpoint value of 15
                // at 1.5 and x1 = 1.2, the result is 10 + 5 / 0.25 × 0.04 = 10.8.
                points[pi] = ((y1 != -Double.MAX_VALUE && y0 != -Double.MAX_VALUE)
                        ? y0 + (y1 - y0) / ((x2 - x0) * (x2 - x0)) * (x1 - x0) * (x1 - x0)
                        : -Double.MAX_VALUE);

            }

        }

        // 値が 0 以上の最後の index を inOutCollectiveLabelIndexes に設定します。
        for (int out = 0; out < result.length; out++) {
            // [0] is written only when some value is 0 or more, and the index counts interpolated
            // points. Otherwise the caller's value is left as it was.
            if (inOutCollectiveLabelIndexes != null && points[out] >= 0) {
                inOutCollectiveLabelIndexes[0] = out;
            }
            result[out] = points[out];
        }

        return result;
    }

    /**
     * 横方向の位置からデータ index を取得します。左の余白でマイナスになることがあります。
     *
     * @param pos position with margin (maybe negative) [px], not as index
     * @return data index with margin (maybe negative), from zero of pos
     */
    protected abstract int findIndex(long pos);

    /**
     * バッファを背景色で塗りつぶします
     *
     * @param canvas    Canvas
     * @param width     描画幅
     * @param height    描画高さ
     * @param pxBottom  下端
     * @param pxTop     上端
     * @param pos       現在位置
     * @param amarginPx データ幅
     */
    protected void drawBackground(Canvas canvas, int width, int height, int pxBottom, int pxTop, long pos, int amarginPx) {
        // The whole buffer is filled with the stored backgroundColor. The canvas argument and the
        // layout values are not used.
        bufferCanvas.drawColor(backgroundColor);
    }

    // getters and setters

    /**
     * 背景色を取得します
     *
     * @return 背景色
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 縦線色を取得します
     *
     * @return 縦線色
     */
    public int getColLineColor() {
        return colLineColor;
    }

    /**
     * 現在棒色を取得します
     *
     * @return 現在棒色
     */
    public int getCurGraphColor() {
        return curGraphColor;
    }

    /**
     * 現在位置を取得します
     *
     * @return 現在位置
     */
    public long getCurrentPoint() {
        return currentPoint;
    }

    /**
     * データを取得します
     *
     * @return データ
     */
    public double[] getData() {
        return data;
    }

    /**
     * データ深さを取得します
     *
     * @return データ深さ
     */
    public int getDataDepth() {
        return dataDepth;
    }

    /**
     * データ間隔を取得します
     *
     * @return データ間隔
     */
    public int getDataInterval() {
        return dataInterval;
    }

    /**
     * データ間隔幅を取得します
     *
     * @return データ間隔幅
     */
    protected int getDataIntervalWidth() {
        // For example, dataDepth 10, dataMargin 1 and dataInterval 6 give 12 × 6 = 72 px between
        // column lines.
        return getDataWidth() * dataInterval;
    }

    /**
     * データマージンを取得します
     *
     * @return データマージン
     */
    public int getDataMargin() {
        return dataMargin;
    }

    /**
     * データ幅を取得します
     *
     * @return データ幅
     */
    protected int getDataWidth() {
        return dataDepth + dataMargin * 2;
    }

    /**
     * 区切り線データを取得します
     *
     * @return 区切り線データ
     */
    public String[] getDivLineData() {
        return divLineData;
    }

    /**
     * 点線ペイントを取得します
     *
     * @return 点線ペイント
     */
    public Paint getDotLinePaint() {
        return dotLinePaint;
    }

    /**
     * 最初マージンを取得します
     *
     * @return 最初マージン
     */
    public int getFirstMargin() {
        return firstMargin;
    }

    /**
     * フィットインデックスを取得します
     *
     * @return フィットインデックス
     */
    public int getFitIndex() {
        return fitIndex;
    }

    /**
     * 最後マージンを取得します
     *
     * @return 最後マージン
     */
    public int getLastMargin() {
        return lastMargin;
    }

    /**
     * 線色を取得します
     *
     * @return 線色
     */
    public int getLineColor() {
        return lineColor;
    }

    /**
     * 線名色を取得します
     *
     * @return 線名色
     */
    public int getLineNameColor() {
        return lineNameColor;
    }

    /**
     * 最大幅を取得します
     *
     * @return 最大幅
     */
    @Override
    @SuppressLint("Override")
    public int getMaxWidth() {
        if (data == null) {
            return 0;
        }
        if (dataBoundedWidth) {
            // firstMargin is not part of this width. For example, 24 values with dataDepth 10 and
            // dataMargin 1 give 24 × 12 = 288 px plus lastMargin.
            return data.length * getDataWidth() + lastMargin;
        } else {
            return getWidth();
        }
    }

    /**
     * 前のグラフ色を取得します
     *
     * @return 前のグラフ色
     */
    public int getOldGraphColor() {
        return oldGraphColor;
    }

    /**
     * 実際の現在位置を取得します。右端を超えている場合は現在位置を補正します。
     *
     * @return 実際の現在位置
     */
    protected long getRealCurrentPos() {
        long result = currentPoint;
        if (data != null) {
            if (getWidth() > 0) {
                long maxWidth = getMaxWidth();
                // This clamps against the right end of the data and also writes the result back
                // into currentPoint, so reading the position can move it. There is no left clamp
                // here.
                if (result + getWidth() > maxWidth) {
                    result = maxWidth - getWidth();

                    currentPoint = result;
                }
            }
        }
        return result;
    }

    /**
     * 値領域の高さを取得します。{@link #valueField} が 0 または -100 以下なら View の高さ、
     * 正の値ならその値、-99〜-1 なら View の高さに対するパーセントです。
     *
     * @return 値領域の高さ
     */
    protected int getRealValueField() {
        int ret = valueField;
        // For example, -50 with a view height of 400 gives 200. A positive value is used as a
        // pixel count as it is.
        if (valueField == 0 || valueField < -99) {
            ret = getHeight();
        } else if (valueField > 0) {
            ret = (int) (ret);
        } else {
            int percentage = -valueField;
            double hf = (double) percentage / 100;

            ret = (int) (getHeight() * hf);
        }
        return ret;
    }

    /**
     * 横罫線色を取得します
     *
     * @return 横罫線色
     */
    public int getRowLineColor() {
        return rowLineColor;
    }

    /**
     * スケール間隔を取得します
     *
     * @return スケール間隔
     */
    public double getScaleInterval() {
        return scaleInterval;
    }

    /**
     * スケール最大を取得します
     *
     * @return スケール最大
     */
    public double getScaleMax() {
        return scaleMax;
    }

    /**
     * スケール最小を取得します
     *
     * @return スケール最小
     */
    public double getScaleMin() {
        return scaleMin;
    }

    /**
     * ターゲットデータインデックスを取得します
     *
     * @return ターゲットデータインデックス
     */
    protected int getTargetDataIndex() {
        // getRealCurrentPos can change currentPoint before the index is looked up.
        long pos = getRealCurrentPos();
        return findIndex(pos);
    }

    /**
     * 値フィールドを取得します
     *
     * @return 値フィールド
     */
    public int getValueField() {
        return valueField;
    }

    /**
     * 年名色を取得します
     *
     * @return 年名色
     */
    public int getYearNameColor() {
        return yearNameColor;
    }

    /**
     * バッファに縦罫線（点線）を描画します
     *
     * @param canvas    Canvas
     * @param width     描画幅
     * @param height    描画高さ
     * @param pxBottom  下端
     * @param pxTop     上端
     * @param pos       現在位置
     * @param amarginPx データ幅
     */
    protected void drawColGrid(Canvas canvas, int width, int height, int pxBottom, int pxTop, long pos, int amarginPx) {
        int nRows = 0;

        int getDataIntervalWidth = getDataIntervalWidth();

        // With dataInterval 0 the width is 0, and the whole step is skipped, including the
        // listener call.
        if (getDataIntervalWidth > 0) {
            // fitIndex による開始位置のずれ
            int firstRowIndexCanvas = fitIndex == 0 ? 0 : (dataInterval - fitIndex) * amarginPx;
            // This snaps pos down to the start of its interval, then moves left by the fitIndex
            // shift. Java division truncates toward zero, so a negative pos snaps right instead.
            // For example, pos 100 with an interval width of 72 gives 72, which is drawn at -28,
            // or at -22 when the line is centred in a 12 px column.
            long pxRowL = (int) (pos / (long) getDataIntervalWidth) * getDataIntervalWidth - firstRowIndexCanvas;

            long pxRowDrawnL;
            if (edgeAligned) {
                pxRowDrawnL = pxRowL - pos;
            } else {
                // データの中央に線を引く
                pxRowDrawnL = pxRowL - pos + amarginPx / 2;
            }
            long instdPos = pxRowDrawnL;

            // Adding back the negative pxRowL makes the reported start the screen x of canvas
            // position 0. The lines themselves are still drawn from pxRowDrawnL.
            if (pxRowL < 0) {
                // 通知する開始位置のみ補正する
                instdPos -= pxRowL;
            }

            // The first line can sit left of 0 and still counts in nRows. The loop overshoots by
            // one interval, which is why the listener is given pxRowDrawnL minus one interval as
            // the last x. findIndex(pxRowL) can be negative.
            while (pxRowDrawnL <= width) {
                // Lines run from pxBottom to the top of the buffer, not to pxTop. Drawing goes to
                // the bufferCanvas field; the canvas argument is not used.
                bufferCanvas.drawLine((float) pxRowDrawnL, pxBottom, (float) pxRowDrawnL, 0, dotLinePaint);
                pxRowDrawnL += getDataIntervalWidth;
                nRows++;
            }

            if (listener != null) {
                listener.onColGridDrawn(this, bufferCanvas, instdPos, pxRowDrawnL - getDataIntervalWidth, findIndex(pxRowL), nRows);
            }
        }


    }

    /**
     * 縦目盛の位置を計算してリスナーに通知します
     *
     * @param canvas         Canvas
     * @param width          幅
     * @param height         高さ
     * @param pxBottom       PX下
     * @param pxTop          PX上
     * @param pos            現在位置
     * @param amarginPx      データ幅
     */
    protected void drawColTicks(Canvas canvas, int width, int height, int pxBottom, int pxTop, long pos, int amarginPx) {

        int nRows = 0;

        int getDataIntervalWidth = getDataIntervalWidth();

        // tick for each column
        if (getDataIntervalWidth > 0) {
            // fitIndex による開始位置のずれ
            int firstRowIndexCanvas = fitIndex == 0 ? 0 : (dataInterval - fitIndex) * amarginPx;
            long pxRowL = (int) (pos / (long) getDataIntervalWidth) * getDataIntervalWidth - firstRowIndexCanvas;

            // Ticks use the interval edge with no half-column offset, whatever edgeAligned is.
            // Nothing is drawn here; positions are only counted and reported.
            long pxRowDrawnL = pxRowL - pos;

            long instdPos = pxRowDrawnL;

            if (pxRowL < 0) {
                // 通知する開始位置のみ補正する
                instdPos -= pxRowL;
            }

            while (pxRowDrawnL <= width) {
                pxRowDrawnL += getDataIntervalWidth;
                nRows++;
            }

            if (listener != null) {
                listener.onColTicksDrawn(this, bufferCanvas, instdPos, pxRowDrawnL - getDataIntervalWidth, findIndex(pxRowL), nRows);
            }
        }
    }

    /**
     * draws lines
     *
     * @param bufferCanvas   描画先キャンバス
     * @param width          幅
     * @param height         高さ
     * @param pxBottom       PX下
     * @param pxTop          PX上
     * @param pos            現在位置
     * @param amarginPx      データ幅
     */
    protected void drawLineGraph(Canvas bufferCanvas, int width, int height, int pxBottom, int pxTop, long pos, int amarginPx) {
        if (interpolatedLine == null) {
            return;
        }

        // 補間後の 1 点あたりの横幅 [px]
        double aposs_step = (double) amarginPx / interpolationFactor;

        if (amarginPx == 0) {
            interpolationFactor = Math.max(1, amarginPx - 1);
            int[] inpos = new int[1];
            interpolatedLine = interpolate(rawLineData, interpolationFactor, inpos);
            lastValidIndex = inpos[0];
        }

        if (scaleInterval > 0) {
            // 目盛 1 つあたりの高さ [px]
            int getScoreStep = (int) (height / ((scaleMax - scaleMin) / scaleInterval));
            // This is the first interpolated point of the column at the scroll position. It is
            // negative in the left margin, and then no line is drawn.
            int getIndex = getTargetDataIndex() * interpolationFactor;

            double fipx_step = getScoreStep / scaleInterval;

            if (getIndex >= 0 && fipx_step > 0) {
                // The point's x on screen is centred in its column. For example, index 10 with a
                // step of 2.4 px, pos 20 and amarginPx 12 gives 24 - 20 + 6 = 10.
                double pxPos = (double) getIndex * aposs_step - pos + Math.floor((double) amarginPx / 2);

                linePaint.setColor(lineColor);

                Path path = null;
                int lastPx = Integer.MIN_VALUE;
                int lastPy = Integer.MIN_VALUE;

                for (; getIndex < interpolatedLine.length; getIndex++) {
                    if (interpolatedLine[getIndex] != -Double.MAX_VALUE) {
                        if (path == null) {
                            path = new Path();
                            // Value 0 sits on pxBottom; scaleMin is not subtracted.
                            lastPx = (int) pxPos;
                            lastPy = pxBottom - (int) (interpolatedLine[getIndex] * fipx_step);
                            path.moveTo(lastPx, lastPy);

                        } else {
                            lastPx = (int) pxPos;
                            lastPy = pxBottom - (int) (interpolatedLine[getIndex] * fipx_step);
                            path.lineTo(lastPx, lastPy);
                        }
                    } else {
                        if (path != null) {
                            bufferCanvas.drawPath(path, linePaint);
                            path = null;
                        }
                    }

                    if (getIndex == lastValidIndex && lineName != null) {

                        Paint.FontMetrics fm = lineNamePaint.getFontMetrics();
                        float fontFloat = Math.abs(fm.ascent + fm.descent);


                        // 線名が上端からはみ出す場合は下にずらす
                        float textTop = lastPy - fontFloat;
                        // If the text top (baseline minus ascent and descent) would sit above
                        // pxTop, the baseline moves down by the overflow. For example, lastPy 20
                        // with a 15 px font puts the top at 5; with pxTop 10 the baseline becomes
                        // 25.
                        if (textTop < pxTop) {
                            textTop = pxTop - textTop;
                            lastPy += (int) textTop;
                        }


                        lineNamePaint.setColor(lineNameColor);
                        bufferCanvas.drawText(lineName, lastPx + getResources().getDimension(R.dimen.graph_dot_margin), lastPy, lineNamePaint);
                    }

                    pxPos += aposs_step;
                    // The first point past the right edge is still added to the path, so the line
                    // reaches the edge before the loop stops.
                    if (pxPos > width) {
                        break;
                    }
                }

                if (path != null) {
                    bufferCanvas.drawPath(path, linePaint);
                }
            }
        }
    }

    /**
     * draws row Lines
     *
     * @param canvas Canvas
     * @param pos    現在位置
     */
    protected void drawRowLines(Canvas canvas, int width, int height, int pxBottom, int pxTop, long pos, int amarginPx) {
        if (scaleInterval > 0) {
            int getScoreStep = (int) (height / ((scaleMax - scaleMin) / scaleInterval));
            int nRows = 0;


            long pxRowDrawnT = pxBottom;
            long instdPos = pxRowDrawnT;

            rowLinePaint.setColor(rowLineColor);

            // Lines go up from pxBottom one step at a time. A line exactly on pxTop is included.
            // The listener gets the bottom y and the topmost y that was drawn.
            while (getScoreStep > 0 && pxRowDrawnT >= pxTop) {
                bufferCanvas.drawLine(0, (float) pxRowDrawnT, width, (float) pxRowDrawnT, rowLinePaint);
                pxRowDrawnT -= getScoreStep;
                nRows++;
            }

            if (listener != null) {
                listener.onRowLinesDrawn(this, bufferCanvas, instdPos, pxRowDrawnT + getScoreStep, nRows);
            }
        }
    }

    /**
     * 縦ラベルの位置を計算してリスナーに通知します
     *
     * @param canvas Canvas
     * @param pos    現在位置
     */
    protected void drawColLabels(Canvas canvas, int width, int height, int pxBottom, int pxTop, long pos, int amarginPx) {

        int nRows = 0;

        int getDataIntervalWidth = getDataIntervalWidth();

        // label for each column
        if (getDataIntervalWidth > 0) {
            // fitIndex による開始位置のずれ
            int firstRowIndexCanvas = fitIndex == 0 ? 0 : (dataInterval - fitIndex) * amarginPx;
            long pxRowL = (int) (pos / (long) getDataIntervalWidth) * getDataIntervalWidth - firstRowIndexCanvas;

            // Labels are always centred on the data column, whatever edgeAligned is.
            long pxRowDrawnL = pxRowL - pos + amarginPx / 2;

            long instdPos = pxRowDrawnL;

            if (pxRowL < 0) {
                // 通知する開始位置のみ補正する
                instdPos -= pxRowL;

            }

            while (pxRowDrawnL <= width) {
                pxRowDrawnL += getDataIntervalWidth;
                nRows++;
            }

            if (listener != null) {
                listener.onColLabelsDrawn(this, bufferCanvas, instdPos, pxRowDrawnL - getDataIntervalWidth, findIndex(pxRowL), nRows);
            }
        }
    }

    /**
     * 画面上にあるデータの範囲 (px) をリスナーに通知します.
     *
     * @param pos    現在位置
     */
    protected void notifyDataBounds(int width, long pos, int amarginPx) {
        // The local copy makes the null check and the call below use the same reference.
        final GraphListener listener = this.listener;
        if (listener == null) {
            return;
        }

        int getDataIntervalWidth = getDataIntervalWidth();
        // place columns
        if (getDataIntervalWidth > 0) {
            // fitIndex による開始位置のずれ
            int firstRowIndexCanvas = fitIndex == 0 ? 0 : (dataInterval - fitIndex) * amarginPx;
            long pxRowL = (int) (pos / (long) getDataIntervalWidth) * getDataIntervalWidth - firstRowIndexCanvas;

            long pxRowDL = pxRowL - pos + amarginPx / 2;

            long instdPos = pxRowDL;

            if (pxRowL < 0) {
                // 通知する開始位置のみ補正する
                instdPos -= pxRowL;
            }

            int nRows = 0;

            // place columns increasing pxRowDL by the interval

            while (pxRowDL <= width) {
                pxRowDL += getDataIntervalWidth;
                nRows++;
            }

            listener.onDataRangeChanged(this, bufferCanvas, instdPos, pxRowDL - getDataIntervalWidth, findIndex(pxRowL), nRows);
        }
    }

    /**
     * Whether columns of the graphs are aligned at the edges of data intervals.
     *
     * @param edgeAligned 端に揃えるか
     * @return this
     */
    public BaseGraphView setEdgeAligned(boolean edgeAligned) {
        this.edgeAligned = edgeAligned;
        return this;
    }

    /**
     * 矩形の上下を設定します.
     *
     * @param tempRect     更新する rect
     * @param pxBottom     下
     * @param pxTop        上
     * @param tempRowIndex 0 のとき高さ 0 の矩形にする値
     * @param scoreHeight  スコア高さ
     * @return 更新した rect, 引数の rect
     */
    protected Rect layoutRowRect(Rect tempRect, int pxBottom, int pxTop, double tempRowIndex, double scoreHeight) {
        // A value of 0 gives a zero-height rect on pxBottom. Any other value spans pxTop to
        // pxBottom, inset by verticalPadding at both ends.
        if (tempRowIndex != 0) {
            tempRect.top = pxTop + verticalPadding;
            tempRect.bottom = pxBottom - verticalPadding;
        } else {
            tempRect.top = pxBottom;
            tempRect.bottom = pxBottom;
        }
        return tempRect;
    }

    /**
     * 親クラスの処理の後、バッファをクリアします。
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLog.d(TAG, "onDetachedFromWindow");
        clearBuffer();
    }

    // setters

    /**
     * 色をセットします
     *
     * @param olGraphColor    前回グラフ色
     * @param curGraphColor   現在グラフ色
     * @param backgroundColor 背景色
     * @param rowLineColor    横罫線色
     * @param colLineColor    縦線色
     */
    public void setColors(int olGraphColor, int curGraphColor, int backgroundColor, int rowLineColor, int colLineColor) {
        this.oldGraphColor = olGraphColor;
        this.curGraphColor = curGraphColor;
        this.backgroundColor = backgroundColor;
        this.rowLineColor = rowLineColor;
        this.colLineColor = colLineColor;

        invalidate();
    }
    /**
     * set position on canvas where the first bin should be placed (in pixel)
     *
     * @param pos the position
     * @return this
     */
    public BaseGraphView setCurrentPosition(long pos) {
        updateCurrentPoint(pos, true);
        return this;
    }
    /**
     * scrolls view with dirty check.
     *
     * @param pos new position to be scrolled to
     */
    protected void updateCurrentPoint(long pos, boolean mightOutOfBounds) {
        long oldCenterIndex = currentPoint;
        currentPoint = pos;
        // The left clamp is applied first, so when the data is narrower than the view, the right
        // clamp can move currentPoint below -firstMargin.
        if (currentPoint < -firstMargin) {
            currentPoint = -firstMargin;
        }

        if (getWidth() > 0) {
            long maxWidth = getMaxWidth();
            if (currentPoint + getWidth() > maxWidth) {
                currentPoint = maxWidth - getWidth();
            }
        }

        // The view is redrawn only when the clamped position actually changed.
        if (oldCenterIndex != currentPoint) {
            invalidate();
        }
    }
    /**
     * Scrolls view by delta with dirty check.
     *
     * @param delta scroll delta in px on canvas
     * @param mightOutOfBounds passed on to {@link #updateCurrentPoint(long, boolean)}
     */
    protected void scrollByOffset(long delta, boolean mightOutOfBounds) {
        updateCurrentPoint(currentPoint + delta, mightOutOfBounds);
    }
    /**
     * sets the background color
     *
     * @param backgroundColor background color
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        super.setBackgroundColor(backgroundColor);
        // The color is kept for drawBackground as well as being passed to the view itself.
        this.backgroundColor = backgroundColor;

        invalidate();
    }
    /**
     * 縦線色をセットします
     *
     * @param colLineColor 縦線色
     */
    public void setColLineColor(int colLineColor) {
        this.colLineColor = colLineColor;

        invalidate();
    }
    /**
     * 現在のグラフカラーをセットします
     *
     * @param curGraphColor 現在のグラフカラー
     */
    public void setCurGraphColor(int curGraphColor) {
        this.curGraphColor = curGraphColor;

        invalidate();
    }
    /**
     * 現在位置をずらします。
     *
     * @param delta スクロール量 [px]
     */
    public void setCurrentPositionByOffset(long delta) {
        scrollByOffset(delta, true);
    }
    /**
     * データ間隔をセットします
     *
     * @param dataInterval データ間隔
     */
    public void setDataInterval(int dataInterval) {
        this.dataInterval = dataInterval;

        invalidate();
    }
    /**
     * データマージンを設定します
     *
     * @param dataMargin データマージン
     */
    public void setDataMargin(int dataMargin) {
        this.dataMargin = dataMargin;

        invalidate();
    }
    /**
     * 区切り線データを設定します（何もしません）
     *
     * @param divLineData 区切り線データ
     */
    public void setDivLineData(String[] divLineData) {
    }
    /**
     * 年名カラーをセットします
     *
     * @param yearNameColor 年名カラー
     */
    public void setDivNameColor(int yearNameColor) {
        this.yearNameColor = yearNameColor;
    }
    /**
     * Sets the first margin for this graph.
     *
     * @param firstMargin margin of the first column
     */
    public void setFirstMargin(int firstMargin) {
        this.firstMargin = firstMargin;

        invalidate();
    }
    /**
     * フィットインデックスをセットします
     *
     * @param fitIndex フィットインデックス
     */
    public void setFitIndex(int fitIndex) {
        // No invalidate call is made here, so the new shift shows on the next redraw.
        this.fitIndex = fitIndex;
    }
    /**
     * 与えられた値を最後のマージンに設定します。
     *
     * @param lastMargin 最後のマージン
     */
    public void setLastMargin(int lastMargin) {
        this.lastMargin = lastMargin;

        invalidate();
    }
    /**
     * 線グラフの色を設定します
     *
     * @param lineColor ラインカラー
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;

        invalidate();
    }
    /**
     * 線グラフのデータを設定し、補間します
     *
     * @param lineData 線グラフのデータ
     */
    public void setLineData(double[] lineData) {
        this.rawLineData = lineData;
        int[] inpos = new int[1];
        // The data is interpolated with the current factor. If no value is 0 or more,
        // lastValidIndex stays 0. Null or empty data leaves interpolatedLine null, and no line is
        // drawn.
        interpolatedLine = interpolate(lineData, interpolationFactor, inpos);
        lastValidIndex = inpos[0];
        invalidate();
    }
    /**
     * 線グラフの名前を設定します
     *
     * @param lineName 線グラフの名前
     */
    public void setLineName(String lineName) {
        // The name is drawn at lastValidIndex. No redraw is requested.
        this.lineName = lineName;
    }
    /**
     * 線グラフの名前の色を設定します
     *
     * @param lineNameColor 線グラフの名前の色
     */
    public void setLineNameColor(int lineNameColor) {
        this.lineNameColor = lineNameColor;
    }
    /**
     * 前回グラフ色をセットします
     *
     * @param olGraphColor 前回グラフ色
     */
    public void setOldGraphColor(int olGraphColor) {
        this.oldGraphColor = olGraphColor;

        invalidate();
    }
    /**
     * 横罫線色をセットします
     *
     * @param rowLineColor 横罫線色
     */
    public void setRowLineColor(int rowLineColor) {
        this.rowLineColor = rowLineColor;

        invalidate();
    }
    /**
     * スケールインターバルをセットします
     *
     * @param scaleInterval スケールインターバル
     */
    public void setScaleInterval(double scaleInterval) {
        this.scaleInterval = scaleInterval;

        invalidate();
    }
    /**
     * スケール最大値をセットします
     *
     * @param scaleMax スケール最大値
     */
    public void setScaleMax(double scaleMax) {
        this.scaleMax = scaleMax;
        invalidate();
    }
    /**
     * スケール最小値をセットします
     *
     * @param scaleMin スケール最小値
     */
    public void setScaleMin(double scaleMin) {
        this.scaleMin = scaleMin;
        invalidate();
    }
    /**
     * スクロールをオンにするかどうかを設定します
     *
     * @param scrollable スクロールするかどうか
     */
    public void setScroll(boolean scrollable) {
        this.scrollable = scrollable;
    }
    /**
     * 値フィールドをセットします
     *
     * @param valueField 値フィールド
     */
    public void setValueField(int valueField) {
        this.valueField = valueField;
        invalidate();
    }
    /**
     * データを設定します
     *
     * @param data データ
     * @return this
     */
    public BaseGraphView setData(double[] data) {
        // The old buffer is released before the new data is stored.
        clearBuffer();
        this.data = data;

        invalidate();
        return this;
    }
    /**
     * データ深さをセットします
     *
     * @param dataDepth データ深さ
     * @return this
     */
    public BaseGraphView setDataDepth(int dataDepth) {
        this.dataDepth = dataDepth;

        invalidate();
        return this;
    }
    /**
     * リスナーを設定します
     *
     * @param listener 描画の通知を受けるリスナー
     * @return this
     */
    public BaseGraphView setListener(GraphListener listener) {
        // No redraw is requested; the listener is called from the next drawing pass.
        this.listener = listener;
        return this;
    }
    /**
     * 基本的なプロパティを指定して構成します。
     *
     * @param scaleMin      最小値
     * @param scaleMax      最大値
     * @param scaleInterval 横罫線の間隔
     * @param dataInterval  束ねの数
     * @param dataDepth     1 データの描画幅
     * @param dataMargin    1 データの左右の余白
     * @param valueField    値フィールド
     * @param firstMargin   最左列の先頭余白ドット数
     * @param lastMargin    最右列の末尾余白ドット数
     * @return this
     */
    public BaseGraphView configure(double scaleMin, double scaleMax, double scaleInterval,
                                   int dataInterval, int dataDepth, int dataMargin, int valueField,
                                   int firstMargin, int lastMargin) {
        this.scaleMin = scaleMin;
        this.scaleMax = scaleMax;
        
        this.dataInterval = dataInterval;
        this.scaleInterval = scaleInterval;
        this.dataDepth = dataDepth;
        this.dataMargin = dataMargin;
        this.valueField = valueField;
        this.firstMargin = firstMargin;
        this.lastMargin = lastMargin;

        invalidate();
        return this;
    }

    /**
     * 縦方向の余白を dp で設定します。
     * <p>
     * 画面の density を掛けて px に換算します。
     *
     * @param vPadding 余白の長さ [dp]
     * @return this
     */
    public BaseGraphView setVerticalPaddingDp(float vPadding) {
        float dip = getResources().getDisplayMetrics().density;
        // For example, 8 dp at density 2.625 gives 21 px. The fraction is truncated, and no redraw
        // is requested.
        verticalPadding = (int) ((dip) * (vPadding));
        return this;
    }

}
