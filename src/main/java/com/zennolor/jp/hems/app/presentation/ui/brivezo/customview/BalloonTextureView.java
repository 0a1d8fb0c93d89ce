/*
 * Draws each appliance group as a cluster of circles with labels and a Wh value on a TextureView
 * surface, and maps taps back to those groups. A caller gives data and a listener through setData,
 * sets the viewport with setScrollParams, and then calls drawGroups to repaint. drawGroups draws
 * only groups whose range overlaps the viewport, and shifts every y by scrollY. On ACTION_UP the
 * tap is moved into content coordinates and matched against group bounds. The per-segment kind
 * (0–39) and zeroCount (0/1/2) state is then advanced, and that state drives both the fade and
 * colour blend on the next draw and the listener callbacks.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.customview;

import app.brivezo.GaugePaints;
import app.brivezo.GaugeSegment;
import app.brivezo.balloon.BalloonListener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;

import androidx.core.content.ContextCompat;

import com.zennolor.jp.hems.app.R;

/**
 * 家電ごとの使用電力量をバルーンとして描画するビュー
 * <p>
 * スクロールに合わせ描画を更新
 */
public class BalloonTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Holds the segments and the shared paints. drawGroups only clears the surface while this is
     * null, but touch handling reads it without a check, so setData must come before any tap.
     */
    private GaugePaints balloonData;
    private BalloonListener balloonController;
    /**
     * All four are set only by setScrollParams and start at zero. With viewHeight 0 and unitSize
     * 0, the visibility test passes only groups whose dx is negative.
     */
    private int unitSize;
    private int centerX;
    private int scrollY;
    private int viewHeight;

    /**
     * Gates the clear that runs in onSurfaceTextureAvailable.
     */
    private static final boolean DRAW_ENABLED = true;

    private int backgroundColor;  //背景色

    /**
     * Both are loop counters for drawGroups, kept as fields, so after a call they still hold the
     * last loop position.
     */
    private int firstIndex; //グループ
    private int circleIndex;//円

    public BalloonTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        unitSize = 0;
        centerX = 0;
        scrollY = 0;
        viewHeight = 0;
        initView(context);
    }

    private void initView(Context context) {
        // The view registers as its own listener so that onSurfaceTextureAvailable can paint the
        // background as soon as the surface exists.
        setSurfaceTextureListener(this);
        backgroundColor = ContextCompat.getColor(context, R.color.balloon_background);
    }
 
    public void setData(GaugePaints balloonData, BalloonListener balloonListener) {
        // Only stores the references and does not redraw; the new data appears on the next
        // drawGroups call.
        this.balloonController = balloonListener;
        this.balloonData = balloonData;
    }

    /**
     * 描画時のパラメータを指定
     *
     * @param scrollY    スクロール量
     * @param viewHeight 描画領域の縦幅
     */
    public void setScrollParams(int unitSize, int centerX, int scrollY, int viewHeight) {
        // Only stores the values; nothing moves until the next drawGroups call. centerX is used
        // solely when handleGroupTouch computes its scroll target, where half of it is subtracted.
        this.unitSize = unitSize;
        this.centerX = centerX;
        this.scrollY = scrollY;
        this.viewHeight = viewHeight;
    }

    /**
     * 描画領域に入っているグループを描画する
     *
     * @param inputFirstIndex 開始位置
     * @return 開始位置。描画できない場合は0
     */
    public int drawGroups(int inputFirstIndex) {

        // isAvailable is false until the SurfaceTexture exists, so calls made before
        // onSurfaceTextureAvailable return 0 without locking a canvas.
        if (this.isAvailable() == false) {
            return 0;
        }

        Canvas canvas = null;
        try {
            // onSurfaceTextureDestroyed takes the same monitor, so the surface cannot be released
            // while this block is drawing.
            synchronized (this) {
                canvas = lockCanvas();
                if (canvas != null) {
                    // The clear happens before the null check, so when there is no data the
                    // surface is still wiped to the background, and the finally block posts it.
                    canvas.drawColor(backgroundColor);
                    if (balloonData == null) {
                        return 0;
                    }
                    // Groups before inputFirstIndex are never drawn. A group is drawn when scrollY
                    // < dy + 0.08·unitSize and viewHeight > dx − 0.115·unitSize. For example, with
                    // unitSize 100, dy 500 and scrollY 550, 550 < 508 fails and the group is
                    // skipped.
                    for (firstIndex = inputFirstIndex; firstIndex < balloonData.getCount(); firstIndex++) {
                        // 描画領域に入っているグループだけ描画する
                        if (scrollY < (balloonData.getSegment(firstIndex).dy + unitSize * 0.08f)
                                && viewHeight > (balloonData.getSegment(firstIndex).dx - unitSize * 0.115f)) {

                            // 仮グループのalpha値
                            balloonData.overlayPaint.setAlpha((int) calcAlpha(balloonData.getSegment(firstIndex).kind));

                            // overlayPaint alpha was just set from kind (39 gives 255, 20 gives
                            // 130, 0 gives 0) and fades the icon bitmaps below. Circle i is
                            // centred at (baseAngle + valuesTop[i], progress + baseRadius +
                            // valuesBottom[i] + bounceOffset − scrollY) and has radius offset.
                            for (circleIndex = 0; circleIndex < balloonData.getSegment(firstIndex).count; circleIndex++)//円１個ずつ描画
                            {
                                // For kind 0, every circle is plain: segmentPaints when active,
                                // otherwise borderPaints. No centre blend or bitmap is drawn.
                                if (balloonData.getSegment(firstIndex).kind == 0) {
                                    if (true == balloonData.getSegment(firstIndex).active) {
                                        canvas.drawCircle(balloonData.getSegment(firstIndex).baseAngle + balloonData.getSegment(firstIndex).valuesTop[circleIndex],
                                                +balloonData.getSegment(firstIndex).progress + balloonData.getSegment(firstIndex).baseRadius
                                                        + balloonData.getSegment(firstIndex).valuesBottom[circleIndex] + balloonData.getSegment(firstIndex).bounceOffset - scrollY,
                                                balloonData.getSegment(firstIndex).offset, balloonData.segmentPaints[circleIndex]);
                                    } else {
                                        canvas.drawCircle(balloonData.getSegment(firstIndex).baseAngle + balloonData.getSegment(firstIndex).valuesTop[circleIndex],
                                                +balloonData.getSegment(firstIndex).progress + balloonData.getSegment(firstIndex).baseRadius
                                                        + balloonData.getSegment(firstIndex).valuesBottom[circleIndex] + balloonData.getSegment(firstIndex).bounceOffset - scrollY,
                                                balloonData.getSegment(firstIndex).offset, balloonData.borderPaints[circleIndex]);
                                    }
                                } else {
                                    // For any other kind, circle 0 uses centerPaint, which
                                    // drawCircleColors recolours just before the draw from active
                                    // and kind. The remaining circles use the plain paints.
                                    if (circleIndex == 0) {

                                        if (true == balloonData.getSegment(firstIndex).active) {
                                            drawCircleColors(true, balloonData.getSegment(firstIndex).kind);
                                        } else {
                                            drawCircleColors(false, balloonData.getSegment(firstIndex).kind);
                                        }
                                        canvas.drawCircle(balloonData.getSegment(firstIndex).baseAngle + balloonData.getSegment(firstIndex).valuesTop[circleIndex],
                                                +balloonData.getSegment(firstIndex).progress + balloonData.getSegment(firstIndex).baseRadius
                                                        + balloonData.getSegment(firstIndex).valuesBottom[circleIndex] + balloonData.getSegment(firstIndex).bounceOffset - scrollY,
                                                balloonData.getSegment(firstIndex).offset, balloonData.centerPaint);
                                    } else {
                                        if (true == balloonData.getSegment(firstIndex).active) {
                                            canvas.drawCircle(balloonData.getSegment(firstIndex).baseAngle + balloonData.getSegment(firstIndex).valuesTop[circleIndex],
                                                    +balloonData.getSegment(firstIndex).progress + balloonData.getSegment(firstIndex).baseRadius
                                                            + balloonData.getSegment(firstIndex).valuesBottom[circleIndex] + balloonData.getSegment(firstIndex).bounceOffset - scrollY,
                                                    balloonData.getSegment(firstIndex).offset, balloonData.segmentPaints[circleIndex]);
                                        } else {
                                            canvas.drawCircle(balloonData.getSegment(firstIndex).baseAngle + balloonData.getSegment(firstIndex).valuesTop[circleIndex],
                                                    +balloonData.getSegment(firstIndex).progress + balloonData.getSegment(firstIndex).baseRadius
                                                            + balloonData.getSegment(firstIndex).valuesBottom[circleIndex] + balloonData.getSegment(firstIndex).bounceOffset - scrollY,
                                                    balloonData.getSegment(firstIndex).offset, balloonData.borderPaints[circleIndex]);
                                        }
                                    }
                                    // The bitmap's top-left corner is placed radius to the left of
                                    // and above the circle centre. It is drawn with the faded
                                    // overlayPaint.
                                    if (balloonData.getSegment(firstIndex).bitmaps[circleIndex] != null) {
                                        canvas.drawBitmap(balloonData.getSegment(firstIndex).bitmaps[circleIndex],
                                                balloonData.getSegment(firstIndex).baseAngle + balloonData.getSegment(firstIndex).valuesTop[circleIndex] - balloonData.getSegment(firstIndex).radius,
                                                +balloonData.getSegment(firstIndex).progress + balloonData.getSegment(firstIndex).baseRadius + balloonData.getSegment(firstIndex).valuesBottom[circleIndex]
                                                        + balloonData.getSegment(firstIndex).bounceOffset - balloonData.getSegment(firstIndex).radius - scrollY,
                                                balloonData.overlayPaint);
                                    }
                                }
                            }

                            //家電名
                            canvas.drawText(balloonData.getSegment(firstIndex).labelHead, balloonData.getSegment(firstIndex).textX,
                                    +balloonData.getSegment(firstIndex).progress + balloonData.getSegment(firstIndex).textY - scrollY, balloonData.strokePaint);
                            // Head and tail text are each drawn twice at the same point: first
                            // with strokePaint and outlinePaint, then with labelPaint and
                            // valuePaint, so the later layer lies over the earlier one.
                            canvas.drawText(balloonData.getSegment(firstIndex).labelTail, balloonData.getSegment(firstIndex).iconX,
                                    +balloonData.getSegment(firstIndex).progress + balloonData.getSegment(firstIndex).iconY - scrollY, balloonData.outlinePaint);
                            canvas.drawText(balloonData.getSegment(firstIndex).labelHead, balloonData.getSegment(firstIndex).textX,
                                    +balloonData.getSegment(firstIndex).progress + balloonData.getSegment(firstIndex).textY - scrollY, balloonData.labelPaint);
                            canvas.drawText(balloonData.getSegment(firstIndex).labelTail, balloonData.getSegment(firstIndex).iconX,
                                    +balloonData.getSegment(firstIndex).progress + balloonData.getSegment(firstIndex).iconY - scrollY, balloonData.valuePaint);

                            //使用電力量
                            if (-1 == balloonData.getSegment(firstIndex).value) {
                                // A value of −1 shows a dash in place of a number.
                                canvas.drawText("-" + "  Wh", balloonData.getSegment(firstIndex).bubbleX,
                                        +balloonData.getSegment(firstIndex).progress + balloonData.getSegment(firstIndex).bubbleY - scrollY, balloonData.titlePaint);
                            } else {
                                canvas.drawText(String.valueOf(balloonData.getSegment(firstIndex).value) + "  Wh", balloonData.getSegment(firstIndex).bubbleX,
                                        +balloonData.getSegment(firstIndex).progress + balloonData.getSegment(firstIndex).bubbleY - scrollY, balloonData.titlePaint);
                            }

                        }
                    }
                }
            }
        } finally {
            // Only a canvas that was actually locked is posted. A failure to post is logged and
            // not rethrown.
            if (canvas != null) {
                try {
                    unlockCanvasAndPost(canvas);
                } catch (Exception ex) {
                    Log.e("update", "Canvas解放失敗");
                }
            }
        }
        // Returns the input index unchanged, whatever the loop reached; 0 comes only from the
        // early exits.
        return inputFirstIndex;
    }

    /**
     * 中心円の色を仮グループの経過に応じて合成する
     */
    private void drawCircleColors(boolean drawFlg, int kind) {
        // Blends BASE_GROUP_COLOR with weight kind/39 and the active colour with weight (39 −
        // kind)/39, channel by channel, alpha included. For example, at kind 13 a base red of 255
        // and a top red of 0 give 85. The two Paints only supply colours; the result is written
        // into the shared centerPaint.
        Paint basePaint = new Paint();
        Paint topPaint = new Paint();
        basePaint.setColor(ContextCompat.getColor(getContext(), R.color.BASE_GROUP_COLOR));

        // An active segment blends toward SEGMENT_ACTIVE_SELECTED, any other toward
        // SEGMENT_ACTIVE_SELECTONE.
        if (drawFlg) {
            topPaint.setColor(ContextCompat.getColor(getContext(), R.color.SEGMENT_ACTIVE_SELECTED));
        } else {
            topPaint.setColor(ContextCompat.getColor(getContext(), R.color.SEGMENT_ACTIVE_SELECTONE));
        }

        float col_a, col_a1, col_a2;
        float col_r, col_r1, col_r2;
        float col_g, col_g1, col_g2;
        float col_b, col_b1, col_b2;

        col_a1 = (float) basePaint.getAlpha();
        col_a2 = kind / 39.0f;
        col_a = col_a1 * col_a2;

        col_a1 = (float) topPaint.getAlpha();
        col_a2 = (39.0f - kind) / 39.0f;
        col_a = col_a + col_a1 * col_a2;

        col_r1 = (Color.red(basePaint.getColor())) * (kind / 39.0f);
        col_r2 = (Color.red(topPaint.getColor())) * ((39 - kind) / 39.0f);
        col_r = col_r1 + col_r2;

        col_g1 = (Color.green(basePaint.getColor())) * (kind / 39.0f);
        col_g2 = (Color.green(topPaint.getColor())) * ((39 - kind) / 39.0f);
        col_g = col_g1 + col_g2;

        col_b1 = (Color.blue(basePaint.getColor())) * (kind / 39.0f);
        col_b2 = (Color.blue(topPaint.getColor())) * ((39 - kind) / 39.0f);
        col_b = col_b1 + col_b2;

        balloonData.centerPaint.setARGB((int) col_a, (int) col_r, (int) col_g, (int) col_b);
    }

    /**
     * 仮グループのalpha値計算
     *
     * @return alpha
     */
    private float calcAlpha(int count) {
        // The caller passes kind, so alpha scales linearly from 0 at kind 0 to 255 at kind 39.
        return 255 * (count / 39.0f);
    }

    /**
     * タッチされたグループの処理
     *
     * @param groupId グループのIndex
     * @param clickPointx
     * @param clickPointy
     */
    private void handleGroupTouch(int groupId, float clickPointx, float clickPointy) {
        // The segment is updated in place, so the change shows on the next drawGroups call.
        GaugeSegment segment = balloonData.getSegment(groupId);
        // When zeroCount is 0 and kind is 0, zeroCount becomes 1. When zeroCount is 0 and kind is
        // non-zero, a hit on the centre circle reports the label and a miss refreshes, and
        // zeroCount stays 0. A zeroCount of 1 only refreshes. A zeroCount of 2 refreshes, raises
        // kind by one and sets zeroCount to 1.
        if (0 == segment.zeroCount) {
            if (0 == segment.kind) {
                segment.zeroCount = 1;
                balloonController.onRefresh();
            } else {
                //中心円のTap判定
                if (true == isTouchInsideGroup(groupId, clickPointx, clickPointy)) {
                    Log.d("checkTouchPoint", "★Entry判定OK groupId:" + groupId + " x:" + clickPointx + " y:" + clickPointy);
                    balloonController.onTitleChanged(segment.label);
                } else {
                    Log.d("checkTouchPoint", "★Entry判定NG groupId:" + groupId + " x:" + clickPointx + " y:" + clickPointy);
                    balloonController.onRefresh();
                }
            }
        } else if (1 == segment.zeroCount)
        {
            balloonController.onRefresh();
        } else if (2 == segment.zeroCount) //閉中のGroup
        {
            balloonController.onRefresh();
            segment.kind += 1;
            segment.zeroCount = 1;
        }
        // Any segment left with zeroCount 1 asks the listener to scroll. For example, dy 120,
        // iconY 40 and centerX 301 give 120 + 40 − 150 = 10, since centerX / 2 is integer
        // division.
        if (1 == segment.zeroCount) {
            float dy = calcScrollOffset(groupId);
            balloonController.onScrolled((int) ((dy + segment.iconY - centerX / 2)));
        }
    }

    /**
     * 仮グループの中心円範囲内に入るのか判定
     *
     * @param groupId     仮グループのIndex
     * @param clickPointx
     * @param clickPointy
     * @return 範囲内ならtrue
     */
    private boolean isTouchInsideGroup(int groupId, float clickPointx, float clickPointy) {
        // Tests a square around circle 0 only, in content coordinates and without bounceOffset.
        // Here "bottom" is the smaller y.
        GaugeSegment segment = balloonData.getSegment(groupId);
        float offset = segment.offset;
        // The half-width is at least 10% of unitSize, so a tiny circle still gets a usable target;
        // with unitSize 100, an offset of 4 becomes 10.
        if (offset < unitSize * 0.1f) {
            offset = unitSize * 0.1f;
        }
        float bottom = segment.baseRadius - offset + segment.progress + segment.valuesBottom[0];
        float top = segment.baseRadius + offset + segment.progress + segment.valuesBottom[0];
        float right = segment.baseAngle + offset + segment.valuesTop[0];
        float left = segment.baseAngle - offset + segment.valuesTop[0];

        return bottom < clickPointy && top > clickPointy && right > clickPointx && left < clickPointx;
    }

    /**
     * 仮グループ範囲内に入るのか判定
     *
     * @param groupId     仮グループのIndex
     * @param clickPointx
     * @param clickPointy
     * @return 範囲内ならtrue
     */
    private boolean isTouchInsideBounds(int groupId, float clickPointx, float clickPointy) {
        // Builds a box around the group centre and stretches it by the circle offsets that
        // minIndex, maxIndex, minValueIndex and maxValueIndex point to. An index of −1 leaves that
        // edge as it is.
        boolean result = false;
        float top, bottom, left, right;
        GaugeSegment segment = balloonData.getSegment(groupId);

        float offset = segment.offset;
        if (offset < unitSize * 0.1f) {
            offset = unitSize * 0.1f;
        }

        bottom = segment.baseRadius - offset + segment.progress;

        top = segment.baseRadius + offset + segment.progress;
        right = segment.baseAngle + offset;
        left = segment.baseAngle - offset;

        float minPointx, minPointy, maxPointx, maxPointy;
        minPointy = -1 == segment.minIndex ? bottom : bottom + (segment.valuesBottom[segment.minIndex] + segment.bounceOffset);
        maxPointy = -1 == segment.maxIndex ? top : top + (segment.valuesBottom[segment.maxIndex] + segment.bounceOffset);
        // minPointx comes from the right edge and maxPointx from the left edge, so the test below
        // still checks left < x < right.
        minPointx = -1 == segment.minValueIndex ? right : right + segment.valuesTop[segment.minValueIndex];
        maxPointx = -1 == segment.maxValueIndex ? left : left + segment.valuesTop[segment.maxValueIndex];

        if (minPointy < clickPointy && maxPointy > clickPointy &&
                minPointx > clickPointx && maxPointx < clickPointx) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    // タッチイベントのハンドラ
    private void handleTouchEvent(MotionEvent event) {
        // Only the first pointer is read.
        float x = event.getX(0);
        float y = event.getY(0);

        // スクロール量を加算
        y = y + scrollY;
        boolean matched = false;
        // The first group whose bounds contain the point wins, and the break keeps later,
        // overlapping groups from being handled.
        for (int i = 0; i < balloonData.getCount(); i++) {
            if (true == isTouchInsideBounds(i, x, y)) {
                Log.d("checkTouchPoint", "★判定OK groupId:" + i + " x:" + x + " y:" + y);
                handleGroupTouch(i, x, y); //範囲に入っているグループだけ処理
                matched = true;
                if (1 == balloonData.getSegment(i).zeroCount) {
                    // The tapped group is passed as the index to skip, so only the other open
                    // groups close.
                    setCloseAnimation(i);
                }
                break;
            }
        }
        //TapOutside
        if (false == matched) {
            balloonController.onOutsideTapped();
            // getCount() matches no group, so every group is eligible to close.
            setCloseAnimation(balloonData.getCount());
            Log.d("checkTouchPoint", "★判定NG x:" + x + " y:" + y);
        }
    }

    /**
     * 指定した仮グループまでのスクロール位置Yのオフセットを算出
     *
     * @param groupId 仮グループのIndex
     * @return dy
     */
    private float calcScrollOffset(int groupId) {
        // For each group before groupId, subtracts innerY[minIndex] and adds innerY[maxIndex],
        // then subtracts the target's outerY[minIndex]. For example, one earlier group with 20 and
        // 50 and a target outerY of 10 gives 20. For groupId 0, only the target term applies.
        float dy = 0;
        for (int i = 0; groupId != i; i++) {  //前にある仮グループの差分を計算
            if (-1 != balloonData.getSegment(i).minIndex) {
                dy = dy - balloonData.getSegment(i).innerY[balloonData.getSegment(i).minIndex];
            }

            if (-1 != balloonData.getSegment(i).maxIndex) {
                dy = dy + balloonData.getSegment(i).innerY[balloonData.getSegment(i).maxIndex];
            }
        }
        if (-1 != balloonData.getSegment(groupId).minIndex) {
            dy = dy - balloonData.getSegment(groupId).outerY[balloonData.getSegment(groupId).minIndex];
        }
        return dy;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Paints the background once when the surface appears, so nothing unpainted shows before
        // the first drawGroups.
        if (DRAW_ENABLED) {//描画機能フラグ
            Canvas canvas = lockCanvas();
            try {
                if (canvas != null) {
                    canvas.drawColor(backgroundColor);

                }
            } finally {
                if (canvas != null) {
                    unlockCanvasAndPost(canvas); // 描き終わったのでcanvasの描画処理を確定
                }
            }

        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Waits for any drawGroups block to finish. Returning true lets the TextureView release
        // the SurfaceTexture itself.
        synchronized (this) {
            return true;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is masked so that only ACTION_UP triggers hit testing. Returning true for
        // every event keeps the gesture coming to this view until the finger lifts.
        int action = event.getAction(); // イベント種別の取得
        Log.d("onTouchEvent", "event.getX():" + event.getX(0) + " event.getY(0):" + event.getY(0));
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:     // タッチを離した
                handleTouchEvent(event);//タッチ処理
                setFocusable(true);
                break;
        }

        return true;
    }

    /**
     * For each group except index, an open group (zeroCount 1) loses one kind step unless kind is
     * already 0, and zeroCount becomes 2.
     */
    public void setCloseAnimation(int index) {

        for (int i = 0; i < balloonData.getCount(); i++) {
            GaugeSegment segment = balloonData.getSegment(i);
            if (i != index) {
                if (1 == segment.zeroCount) {
                    if (0 != segment.kind) {
                        segment.kind -= 1;
                    }

                    segment.zeroCount = 2;
                }

                // A group that is untouched at full kind 39 also starts closing. A group the first
                // branch just set to 2 cannot enter here, because zeroCount is no longer 0.
                if (0 == segment.zeroCount && 39 == segment.kind)
                {
                    segment.kind -= 1;
                    segment.zeroCount = 2;
                }
            }
        }
    }
}
