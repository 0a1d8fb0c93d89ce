/*
 * Sets up the shared time-series graph for appliance usage. setup fixes the graph's scale,
 * sampling and offset fields, then hands the caller's range and styling on to the parent setup.
 * When the parent reports a finished drawing, the view scrolls to its right end.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.TimeSeriesGraphView;

import java.util.Date;

/**
 * 家電の使用状況グラフ描画 ビュー
 */
public class ApplianceMonitoringGraphView extends TimeSeriesGraphView {

    public ApplianceMonitoringGraphView(Context context, AttributeSet attrs) {
       super(context,attrs);
    }

    @Override
    public void setup(Date startDateTime,
                      Date endDateTime,
                      int underscoreType,
                      int[] areaColorArray,
                      int barWidth,
                      int barMargin) {
        // These fields are set before super.setup so they are in place when the parent's setup
        // runs, and each call overwrites whatever values the fields held before.
        this.scaleCount = 24;
        this.minutesPerSample = 15;
        this.labelIntervalMinutes = 30;
        this.barOverlap = 3;
        this.extraPoints = 0;
        this.offsetX = 0;
        this.offsetY = 0;

        super.setup(startDateTime, endDateTime, underscoreType,
                areaColorArray, barWidth, barMargin);
    }

    @Override
    protected void onGraphDrawn(Context context) {
        super.onGraphDrawn(context);
        // The scroll runs after super.onGraphDrawn, so the jump to the right edge applies to the
        // graph that was just drawn.
        fullScroll(FOCUS_RIGHT);
    }
}
