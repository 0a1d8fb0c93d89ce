/*
 * A time-series graph that fixes its sampling and label settings before the base setup runs. It
 * refuses to draw while its width is 0 and repaints once the first width is known. Each drawn
 * graph, and each later growth in height, scrolls the inner scroll view to its right end after the
 * next layout pass.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.TimeSeriesGraphView;

import java.util.Date;

import app.util2.AppLog;

public class MonitoringAirconGraphView extends TimeSeriesGraphView {
    private static final String TAG = MonitoringAirconGraphView.class.getSimpleName();

    public MonitoringAirconGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Date startDate, Date endDate, int graphLevel, int[] colors, int width, int height) {
        // These fields are assigned before super.setup so that setup sees them: 60 scale steps, 2
        // minutes per sample, a label every 10 minutes and a bar overlap of 5, with no extra
        // points or offsets.
        scaleCount = 60;
        minutesPerSample = 2;
        labelIntervalMinutes = 10;
        barOverlap = 5;
        extraPoints = 0;
        offsetX = 0;
        offsetY = 0;
        super.setup(startDate, endDate, graphLevel, colors, width, height);
    }

    @Override
    public void fullScroll(final int direction) {
        // The scroll is deferred to the next global layout so scrollView has its final width. The
        // listener removes itself first, so each call scrolls once.
        final ViewTreeObserver observer = scrollView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                observer.removeOnGlobalLayoutListener(this);

                AppLog.info(TAG, "fullScroll: direction=" + direction + ", width=" + scrollView.getWidth());
                scrollView.fullScroll(direction);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldw is 0 on the first sizing. Because canDraw refused while the width was 0, a repaint
        // is needed now that a width exists.
        if (oldw == 0) {
            repaint();  // 画面幅が決まったら再描画
        } else if (h > oldh) {
            onGraphDrawn(getContext());
        }
    }

    @Override
    protected void onGraphDrawn(Context context) {
        super.onGraphDrawn(context);
        fullScroll(View.FOCUS_RIGHT);
    }

    @Override
    protected boolean canDraw(Context context) {
        // A zero width blocks drawing whatever the base class decides.
        if (this.getWidth() == 0) return false;
        return super.canDraw(context);
    }
}
