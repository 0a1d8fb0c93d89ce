/*
 * Draws a battery level as a filled bar and animates it from empty up to the value given to
 * setValue. setValue stores the percent and starts a ValueAnimator whose frames only invalidate
 * the view. onDraw reads the animator's current value, paints the background and the fill inside
 * inset bounds, and passes the integer level to the change listener. Attaching to a window replays
 * the animation for the stored value, and detaching cancels it.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import app.util2.AppLog;

public class StorageBatteryBottleLayout extends View {
    private static final String TAG = "StorageBatteryBottleLayout";

    /**
     * Insets in dp around the bar; initDimensions converts them to pixels for the current screen
     * density.
     */
    private final float leftInsetDp = 2;
    private final float topInsetDp = 30;
    private final float rightInsetDp = 2;
    private final float bottomInsetDp = 11;
    private final int defaultWidthDp = 36;
    private final int defaultHeightDp = 24;
    private final float maxPercent = 100;

    private int leftInset;
    private int rightInset;
    private int topInset;
    private int bottomInset;
    private int defaultWidth;
    private int defaultHeight;

    private Paint paint = new Paint();
    private Rect bounds = new Rect();
    private RectF fillRect = new RectF();

    private int backgroundColor = Color.parseColor("#959596");
    private int frameColor = Color.parseColor("#ffffff");
    private int fillColor = Color.parseColor("#8acc26");

    private ValueAnimator animator;
    private float percent = 0;

    /**
     * Called from onDraw with each new positive integer level; lastReportedPercent holds the last
     * level seen so that repeats are skipped.
     */
    private OnChangePercentageListener changeListener;
    private int lastReportedPercent = 0;

    public void setOnChangePercentageListener(OnChangePercentageListener changeListener) {
        this.changeListener = changeListener;
    }
    public interface OnChangePercentageListener {
        void onChangePercentage(int percentage);
    }

    public StorageBatteryBottleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions(context);
    }

    /**
     * Fills from the bottom up: with bounds 100 px tall and level 40, the fill top sits 40 px
     * above the bottom edge.
     */
    private void drawLevel(Canvas canvas, float level) {
        paint.setColor(backgroundColor);
        canvas.drawRect(bounds, paint);

        paint.setColor(fillColor);
        fillRect.set(bounds);

        float baseline = bounds.top + bounds.height();
        float offset = bounds.height() * (level / 100f);
        fillRect.top = baseline - offset;
        canvas.drawRect(fillRect, paint);
    }

    private void notifyPercentageChanged(Canvas canvas, int percentage) {
        // Zero and negative levels are never reported, but they still overwrite
        // lastReportedPercent, so the next positive level is reported even if it equals an earlier
        // one.
        if (percentage > 0 && lastReportedPercent != percentage) {
            if(changeListener != null) {
                changeListener.onChangePercentage(percentage);
            }
        }
        lastReportedPercent = percentage;
    }

    private void initDimensions(Context context) {
        Resources r = context.getResources();
        DisplayMetrics displayMetrics = r.getDisplayMetrics();

        // Pixel sizes are truncated to int; at density 2.0 the 30 dp top inset becomes 60 px.
        leftInset = (int)(leftInsetDp * displayMetrics.density);
        topInset = (int)(topInsetDp * displayMetrics.density);

        rightInset = (int)(rightInsetDp * displayMetrics.density);
        bottomInset = (int)(bottomInsetDp * displayMetrics.density);

        defaultWidth = (int)(defaultWidthDp * displayMetrics.density);
        defaultHeight = (int)(defaultHeightDp * displayMetrics.density);
    }

    private void onAnimationFrame(ValueAnimator animation) {
        invalidate();
    }

    /**
     * Restarts from 0 each time, even when an earlier run was partway through; the old animator
     * loses its update listener before cancel so it triggers no more redraws.
     */
    private void startValueAnimation() {
        AppLog.info(TAG, "startValueAnimation: value=" + percent);

        if (animator != null && animator.isRunning()) {
            AppLog.info(TAG, "startValueAnimation: isRunning");
            animator.removeAllUpdateListeners();
            animator.cancel();
        }

        // Runs from 0 to percent over 1000 ms after a 120 ms delay, speeding up towards the end;
        // setValue(40) reports levels rising to 40 as frames cross whole numbers.
        animator = ValueAnimator.ofFloat(0, percent);
        animator.setStartDelay(120);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());

        animator.addUpdateListener(animation -> onAnimationFrame(animation));

        // Reset so that the first positive level of the new run is reported even if it matches
        // where the last run ended.
        lastReportedPercent = 0;
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replays the animation for the stored value; the float percent is truncated to int.
        setValue((int)percent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator is cancelled but kept, so a later draw still reads its last animated value.
        if(animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int w = getWidth();
        final int h = getHeight();

        // Bounds are recomputed on every draw so that size changes are picked up.
        bounds.set(leftInset, topInset, w - rightInset, h - bottomInset);

        // With no animator the bar is drawn empty and a negative level is passed, which is never
        // reported but resets lastReportedPercent.
        if(animator != null) {
            float value = (float)animator.getAnimatedValue();
            drawLevel(canvas, value);
            notifyPercentageChanged(canvas, (int)value);
        } else {
            drawLevel(canvas, 0);
            notifyPercentageChanged(canvas, Integer.MIN_VALUE + 1);
        }
    }

    public void setValue(int percent) {
        AppLog.info(TAG, "setValue: " + percent);
        this.percent = percent;

        // Zero or negative drops any previous animation and requests a redraw. No animation is started.
        if(this.percent > 0) {
            startValueAnimation();
        } else {
            if(animator != null) {
                animator.removeAllUpdateListeners();
                animator.cancel();
                animator = null;
            }
            invalidate();
        }
    }
}
