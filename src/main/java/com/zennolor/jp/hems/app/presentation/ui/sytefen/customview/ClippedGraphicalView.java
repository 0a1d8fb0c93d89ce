/*
 * Chart view that can limit its drawing to a rectangle and that ignores all touch input. The
 * rectangle runs from clipLeft to the view's right edge, and from the top down to clipBottom.
 * Either setter turns clipping on; -1 in both fields means no clipping.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import org.achartengine.GraphicalView;
import org.achartengine.chart.AbstractChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.util2.AppLog;

public class ClippedGraphicalView extends GraphicalView {

    private RectF clipRect = new RectF();
    private float clipLeft = -1;
    private float clipBottom = -1;

    public ClippedGraphicalView(Context context, AbstractChart chart) {
        super(context, chart);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // -1 marks an edge as unset. Once either edge is set, an unset edge falls back to 0
        // through Math.max. Example: clipLeft -1 and clipBottom 300 give the rect (0, 0, width,
        // 300).
        if (clipLeft != -1 || clipBottom != -1) {
            float left = Math.max(0, clipLeft);
            float bottom = Math.max(0, clipBottom);

            int width = getMeasuredWidth();
            clipRect.set(left, 0, width, bottom);

            AppLog.info("CustomGraphicalView", "onDraw: " + clipRect);


            // saveLayer limits drawing to clipRect until the restore below. Both blocks test the
            // same condition, so each save is paired with a restore.
            canvas.saveLayer(clipRect, null, Canvas.ALL_SAVE_FLAG);
        }

        super.onDraw(canvas);

        if (clipLeft != -1 || clipBottom != -1) {
            canvas.restore();
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unhandled by this view, so the chart does not react
        // to gestures.
        return false;
    }

    public void setClipBottom(float bottom) {
        this.clipBottom = bottom;
    }

    public void setClipLeft(float left) {
        this.clipLeft = left;
    }
}
