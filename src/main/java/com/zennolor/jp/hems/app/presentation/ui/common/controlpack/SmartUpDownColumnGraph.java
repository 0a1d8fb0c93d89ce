/*
 * Draws a column graph's scale lines both above and below a central zero line, then overdraws that
 * zero line. When marked as a component, it fixes each drag's direction on the first move.
 * Horizontal drags stay with the graph and vertical drags go to the parent.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.zennolor.jp.hems.app.R;

public class SmartUpDownColumnGraph extends UpDownColumnGraph {

    private Context context;

    public SmartUpDownColumnGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    /**
     * Each half of the height holds the full scale range, so scale lines are spaced from
     * halfHeight.
     */
    @Override
    protected void drawRowLines(Canvas canvas, int width, int height, int graphHeight, int topPaddingHeight, long initialPosition, int graphEachWidth) {
        // 上下に振り分けるので半分の高さで目盛り間隔を求める
        int halfHeight = height / 2;

		/* 0より大きくないと、色々と不可解なことが起こるのを防ぐ */
        if (scaleInterval > 0) {
            // Example: height 400 and scale 0 to 10 by 2 give 200 / 5 = 40 px per line; the
            // minimum of 1 keeps both loops advancing.
            int sc = Math.max(1, (int) (halfHeight / ((scaleMax - scaleMin) / scaleInterval)));
            int top = graphHeight / 2; // 0 の位置
            long pos = top;
            int no = 0;

            // プラスの線描画
            rowLinePaint.setColor(downRowLineColor);
            long upperPos = pos;
            // With graphHeight 400 and topPaddingHeight 40, edge is 20. Upward lines fall at 200,
            // 160, 120, 80, 40 and downward at 200 through 360, so no ends at 10 with the zero
            // line counted twice.
            int edge = topPaddingHeight / 2;
            while (upperPos >= edge) {
                canvas.drawLine(0, upperPos, width, upperPos, rowLinePaint);
                upperPos -= sc;
                no++;
            }
            // Steps back to the last line actually drawn (40 in the example), which is the value
            // passed to the listener.
            upperPos += sc;

            // マイナスの線描画
            while (pos <= graphHeight - edge) {
                canvas.drawLine(0, pos, width, pos, rowLinePaint);
                pos += sc;
                no++;
            }

            // 0を上書き描画
            linePaint2.setColor(ContextCompat.getColor(context, R.color.gray_5));
            linePaint2.setStrokeWidth(barWidth);
            // Drawn after both loops so it covers their zero line, in gray_5 at barWidth
            // thickness.
            canvas.drawLine(0, top, width, top, linePaint2); //0の描画

            // 描画した行数を通知する
            if (drawListener != null) {
                drawListener.onRowLinesDrawn(this, canvas, graphHeight, upperPos, no);
            }
        }
    }

    private float touchDownX;
    private float touchDownY;
    private boolean isComponent = false;
    private boolean isGestureUndecided = true;
    /**
     * true asks the parent not to intercept; it is set on each touch down so the graph owns the
     * gesture until its direction is known.
     */
    private boolean interceptParent = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (isComponent) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    isGestureUndecided = true;
                    interceptParent = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isGestureUndecided) {
                        float diffX = Math.abs(touchDownX - event.getX());
                        float diffY = Math.abs(touchDownY - event.getY());
                        // Direction is fixed once movement exceeds 1 px on either axis; a tie
                        // counts as horizontal and keeps the gesture.
                        if (diffX > 1.0f || diffY > 1.0f) {
                            isGestureUndecided = false;
                            interceptParent = diffX >= diffY;
                        }
                    }
                    break;

                // A cancelled gesture restores the request for the next one.
                case MotionEvent.ACTION_CANCEL:
                    interceptParent = true;
                    break;
                default:
                    break;
            }

            getParent().requestDisallowInterceptTouchEvent(interceptParent);
        }
        // The base handling still runs for every event.
        return super.onTouchEvent(event);
    }

    public void setAsComponent(boolean flag) {
        isComponent = flag;
    }
}
