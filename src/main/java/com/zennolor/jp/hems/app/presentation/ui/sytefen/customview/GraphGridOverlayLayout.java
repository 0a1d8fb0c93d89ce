/*
 * Draws yLineCount horizontal grid lines with their Y labels, plus an optional unit label at the
 * bottom, from values its owner sets through the setters. computeYPosition maps a value to a pixel
 * Y, with 0 at the bottom edge and yMaxValue at the top. The chart view shares it, so its text
 * overlays and target line align with the grid. Setters only store values; updateGridLayout
 * invalidates after setting them.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the horizontal grid lines and Y labels over the chart layers (each label with a border, to read over them).
 */
public class GraphGridOverlayLayout extends View {

    private int xGridLineColor = Color.GRAY;
    private int yLineCount = 0;
    private int yMaxValue = 0;
    private int yStartValue = 0;
    private int yIncrementValue = 0;
    private int yLabelColor = Color.BLACK;
    private int yLabelBorderColor = Color.WHITE;
    private int yLabelBorderWidth = 3;
    private float yLabelTextSize = 0;
    private float labelMarginStart = 0;

    private Paint paint = new Paint();
    private String yLabelUnitText;

    public GraphGridOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The mapping is linear with its origin at the bottom: height 300 and yMaxValue 5500 put 1000
     * at 300 - 54.5 = 245.5. yMaxValue must be set first, because the scale divides by it.
     */
    public float computeYPosition(float height, float yValue) {
        return height - (height / (float)yMaxValue) * yValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        paint.setAntiAlias(true);
        final float START_POS = labelMarginStart;

        paint.setTextSize(yLabelTextSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative and descent positive, so half their sum is how far the text's middle
        // sits above the baseline. Adding its size to y centers each label on its line.
        int paintBaseLineOffset = Math.abs((int)((metrics.ascent + metrics.descent) / 2));

        for (int i = 1; i <= yLineCount; ++i) {
            final float yPosition = computeYPosition(height, yIncrementValue * i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xGridLineColor);
            paint.setStrokeWidth(1.0f);
            canvas.drawLine(0.0f, yPosition, width, yPosition, paint);
            drawLabel(canvas, String.valueOf(yStartValue + yIncrementValue  * (i - 1)), START_POS,  yPosition + paintBaseLineOffset, paint);
        }

        if(yLabelUnitText != null) {
            // Puts the unit text's baseline half a text-height above the bottom edge, so it sits
            // just inside the view.
            drawLabel(canvas, yLabelUnitText, START_POS, (float)height - paintBaseLineOffset, paint);
        }
    }

    /**
     * Draws the text twice, first stroked in the border color and then filled on top, leaving an
     * outline of yLabelBorderWidth around each glyph. Both steps set style, width and color, so
     * the shared paint's earlier state does not carry over.
     */
    private void drawLabel(Canvas canvas, String text, float x, float y, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(yLabelBorderWidth);
        paint.setColor(yLabelBorderColor);
        canvas.drawText(text, x, y, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        paint.setColor(yLabelColor);
        canvas.drawText(text, x, y, paint);
    }

    /**
     * The X where the widest Y label, the top line's, ends with its border.
     */
    public float getYLabelEnd() {
        paint.setTextSize(yLabelTextSize);
        // Sets the shared paint's text size itself, so it gives the right width even when called
        // outside onDraw.
        return labelMarginStart + paint.measureText(String.valueOf(yStartValue + yIncrementValue * (yLineCount - 1))) + yLabelBorderWidth;
    }

    public void setLabelMarginStart(float labelMarginStart) {
        this.labelMarginStart = labelMarginStart;
    }

    public void setYLabelColor(int color) {
        yLabelColor = color;
    }

    public void setYLabelBorderColor(int color) {
        yLabelBorderColor = color;
    }

    public void setYLabelBorderWidth(int width) {
        yLabelBorderWidth = width;
    }

    public void setXGridLineColor(int color) {
        xGridLineColor = color;
    }

    public void setYMaxValue(int maxValue) {
        yMaxValue = maxValue;
    }

    public void setYStartValue(int startValue) {
        yStartValue = startValue;
    }

    public void setYIncrementValue(int incrementValue) {
        yIncrementValue = incrementValue;
    }

    public void setYLineCount(int yCount) {
        yLineCount = yCount;
    }

    public void setYLabelTextSize(float yLabelTextSize) {
        this.yLabelTextSize = yLabelTextSize;
    }

    public void setYLabelUnitText(String yLabelUnitText) {
        this.yLabelUnitText = yLabelUnitText;
    }
}
