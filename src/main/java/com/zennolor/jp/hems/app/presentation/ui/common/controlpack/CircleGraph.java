/*
 * Draws a pie or donut chart of DataPoint entries against a total, with a clockwise reveal
 * animation. startAnimation resets progress and, for a non-zero duration, posts message 1 through
 * WorkerThread. Each onResult invalidates and posts again until progress reaches 1000. drawGraph
 * paints the slices and masks the unrevealed part with the background color, advancing progress
 * once per drawn frame. The timer and drawing share progress, and drawing alone moves it toward
 * the 1000 end marker.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import app.util2.WorkerCallback;
import app.util2.WorkerThread;

public class CircleGraph extends View implements WorkerCallback {
    /**
     * 円グラフの内訳クラス
     */
    public static class DataPoint {
        public int color;
        public double value;

        public DataPoint() {
            // Defaults give a red slice with no size. A zero value is skipped unless it is the
            // last entry.
            this.color = Color.RED;
            this.value = 0;
        }
    }

    /**
     * 円グラフの種別
     */
    public enum CircleType {
        Donuts, FillCircle
    }

    /** 内訳項目類リスト */
    protected ArrayList data;
    /** 背景色 */
    protected int backgroundColor;
    /** 合計値 */
    protected double total;
    /** アニメーション時間 (ミリ秒) */
    protected long animTime;
    /** アニメーション用thread handler */
    protected Handler animationHandler;
    /** ドーナツの幅 */
    protected int circleWidth;
    /** 進捗 */
    protected int progress;
    /** セグメント数 */
    protected int segmentCount;
    /** 内訳用Paint */
    protected Paint dataPaint;
    /** 進捗用Paint */
    protected Paint progressPaint;
    /** 円グラフの種類 */
    protected CircleType circleType = CircleType.Donuts;
    /** ドーナツ内を塗る円の色 */
    protected int donutColor;

    /**
     * @param context コンテキスト
     * @param attrs   属性セット
     */
    public CircleGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.data = new ArrayList();
        this.backgroundColor = Color.WHITE;
        this.total = 0;
        this.animTime = 0;
        this.animationHandler = null;
        this.progress = 0;
        // Number of reveal steps. With 30, each step uncovers 360 / 30 = 12 degrees.
        this.segmentCount = 30;
        this.circleWidth = 50;
        this.dataPaint = new Paint();
        this.progressPaint = new Paint();
        this.circleType = CircleType.Donuts;
        this.donutColor = Color.WHITE;
        this.initPaints();
    }

    public static DataPoint createDataPoint() {
        return new DataPoint();
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public int getCircleWidth() {
        return this.circleWidth;
    }

    public ArrayList<DataPoint> getData() {
        return this.data;
    }

    public double getTotal() {
        return this.total;
    }

    @Override
    public void onException(WorkerThread th, int msgId) {
    }

    @Override
    public void onFinish(WorkerThread th, int msgId) {
    }

    @Override
    public void onResult(Object obj, int msgId) {
        // Only message 1, the reveal timer, is handled. The handler is cleared before any repost,
        // so onDetachedFromWindow cancels only the live one.
        if (msgId == 1) {
            animationHandler = null;

            invalidate();

            // アニメーションが終了していなければ、アニメーションを続ける
            if (progress != 1000) {
                // animTime is the delay between steps, not the total length. The reveal takes
                // about segmentCount + 1 drawn frames, each at least animTime apart.
                animationHandler = WorkerThread.runOnMainThread(this, null,
                        msgId, animTime, false);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending reveal steps once the view leaves the window.
        WorkerThread.cancelMessages(this.animationHandler, 1);
    }

    @Override
    public void setBackgroundColor(int color) {

        // donutColor follows the background, so setInDonutBackgroundColor must be called after
        // this to keep a different inner color.
        this.backgroundColor = color;

        // 背景色でDonuts内を塗っているので、こちらも変更
        this.donutColor = this.backgroundColor;

    }

    public void setCircleType(CircleType type) {

        if (type == null)
            throw new IllegalArgumentException();

        this.circleType = type;
    }

    public void setData(double total, ArrayList datas) {
        this.total = total;
        // Stores the list reference and total without redrawing. Each element is cast to DataPoint
        // in drawGraph.
        this.data = datas;
    }

    /**
     * 円グラフの内訳線の幅
     * @param width 円グラフの内訳線の幅
     */
    public void setCircleWidth(int width) {
        this.circleWidth = width;
    }

    /**
     * 円グラフ内を塗るかどうか
     * @param isDraw 円グラフ内を塗るかどうか
     */
    public void setDrawCircle(boolean isDraw) {
        // true selects FillCircle, which skips painting the inner disc, and false selects Donuts.
        this.circleType = isDraw ? CircleType.FillCircle : CircleType.Donuts;
    }

    /**
     * ドーナツの中身を塗っている円の背景色を変更する
     * 初期値は輪郭の背景色と同色に設定されている
     *
     * @param color 変更後の背景色
     */
    public void setInDonutBackgroundColor(int color) {
        this.donutColor = color;
    }

    @Override
    public boolean onWorkerStart(WorkerThread th, int msgId) {
        return false;
    }

    @Override
    public boolean shouldContinue(WorkerThread th, int msgId) {
        return false;
    }

    public void startAnimation(long duration) {


        this.animTime = duration;
        // progress 0 means fully masked. Any pending step is cancelled first so two timers do not
        // advance the same reveal.
        this.progress = 0;

        WorkerThread.cancelMessages(this.animationHandler, 1);
        this.animationHandler = null;

        // A duration of 0 jumps straight to the 1000 end marker, so the chart appears unmasked
        // with no timer.
        if (duration == 0) {
            this.progress = 1000;
            this.invalidate();
        } else {
            this.invalidate();
            // The immediate invalidate draws the first step, and the posted message drives the
            // following ones.
            this.animationHandler = WorkerThread.runOnMainThread(this, null, 1,
                    duration, false);
        }
    }

    protected boolean drawGraph(Canvas canvas) {
        if (canvas == null) {
            return false;
        }
        boolean isContinue = false;
        try {
            canvas.drawColor(this.backgroundColor);
            float width = (float) getWidth();
            float height = (float) getHeight();
            // A zero total or null list leaves only the background and the donut or mask painting.
            if (this.total != 0.0d && this.data != null) {
                double startAngle = 0.0d;
                int drawCount = 0;
                Iterator it = this.data.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    DataPoint dp = (DataPoint) it.next();
                    int drawAngle = 0;
                    if (dp.value != 0.0d) {
                        // The angle is truncated to whole degrees, so the slices can sum to less
                        // than 360 before the last one corrects it.
                        drawAngle = (int) ((dp.value / this.total) * 360.0d);
                    }
                    drawCount++;
                    if (drawAngle != 0 || this.data.size() == drawCount) {
                        // drawCount counts every item, so the last item takes up the
                        // rounding remainder. Example: values 2, 2,
                        // 3 of 7 give 102, 102 and then 156.
                        if (this.data.size() == drawCount) {
                            // 最後はサイズを合わせ込む
                            drawAngle = 360 - ((int) startAngle);
                        }
                        this.dataPaint.setColor(dp.color);
                        RectF rect = new RectF(0, 0, width, height);
                        // Arcs start at -90 so the first slice begins at 12 o'clock and slices
                        // follow clockwise.
                        canvas.drawArc(rect, (float) (((int) startAngle) - 90), (float) drawAngle, true, this.dataPaint);
                        startAngle += (double) drawAngle;
                        // Stops once the circle is full, so entries after a filled circle are not
                        // drawn.
                        if (startAngle >= 360.0d) {
                            break;
                        }
                    }
                }
            }
            if (this.circleType == CircleType.Donuts) {
                // 背景色より選択されている色を利用
                this.dataPaint.setColor(donutColor);
                // The inner disc is inset by circleWidth on every side, which leaves a ring of
                // that width.
                RectF rect = new RectF(circleWidth, circleWidth, width - circleWidth, height - circleWidth);
                canvas.drawArc(rect, 0, 360, true, dataPaint);
            }
            if (this.progress != 1000) {
                // 未到達部分を背景色で覆う
                int degree = 360 / this.segmentCount;
                // The mask uses a separate non-antialiased Paint in the background color.
                this.progressPaint.setColor(this.backgroundColor);
                RectF botRect = new RectF(-1, -1, width + 1, height + 1);
                // Example: progress 5 gives a sweep of 60 degrees, and the mask covers the
                // remaining 300 degrees starting 60 degrees clockwise from the top. At progress 30
                // the sweep is 360 and the mask is empty.
                int sweepAngle = this.progress != this.segmentCount ? this.progress * degree : 360;
                // The mask oval reaches one pixel past the view on each side so it covers the full
                // edge of the slices below it.
                canvas.drawArc(botRect, (float) (sweepAngle - 90), (float) (360 - sweepAngle), true, this.progressPaint);

                // Progress advances per drawn frame, so extra redraws also speed up the reveal.
                this.progress++;
                if (this.progress > this.segmentCount) {
                    // 1000 marks the reveal as finished, which stops both masking and reposting.
                    this.progress = 1000;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.progress != 1000) {
            isContinue = true;
        }
        return isContinue;
    }

    /**
     * コンストラクタで呼ばれるメソッド
     */
    protected void initPaints() {
        this.dataPaint.setAntiAlias(true);
        this.progressPaint.setAntiAlias(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The continue flag from drawGraph is ignored here. The timer in onResult decides whether
        // drawing goes on.
        this.drawGraph(canvas);
    }
}
