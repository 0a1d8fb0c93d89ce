/*
 * Draws a row of five circles as a rating. The first `value` circles are filled with the colour
 * that setValue picked, the others use the off colour, and each circle gets an outline; when the
 * value equals NO_VALUE, each slot shows a flat dash instead. onSizeChanged runs layout to work
 * out the circle diameter and start offset from the size and padding, and onDraw reads those
 * fields, so the diameter stays 0 until the first size change. The colour fields are static and
 * every constructor reloads them from resources, so all instances share one set.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.customview;

import com.zennolor.jp.hems.app.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util2.AppLog;

public class AirQualityRatingView extends View {
    private static final String TAG = AirQualityRatingView.class.getSimpleName();

    /**
     * Passing this to setValue switches onDraw to dashes; it is negative, so the i < value test
     * would light no circle anyway.
     */
    private static final int NO_VALUE = Integer.MIN_VALUE + 1;
    /**
     * These start as white and are replaced from resources by each constructor; being static, the
     * last constructor's values apply to every instance.
     */
    private static int outlineColor = Color.WHITE;
    private static int offColor = Color.WHITE;
    private static int lowColor = Color.WHITE;
    private static int highColor = Color.WHITE;
    private static int lineColor = Color.WHITE;

    /**
     * Gap in pixels between neighbouring slots, used both by layout and by onDraw's x positions.
     */
    private int spacing = 8;
    /**
     * Used for the dashes; the circle outline passes the literal 1.4f.
     */
    private float strokeWidth = 1.4f;

    /**
     * Colour of lit circles; setValue replaces it, and subclasses overwrite it after calling
     * super.setValue.
     */
    protected int fillColor = lowColor;

    private Paint paint;
    /**
     * Count of lit circles from the left: 0 lights none, 5 or more lights all five, and any
     * negative value lights none.
     */
    private int value = 0;
    private int offsetX;
    private int circleDiameter;
    private int radius;


    public AirQualityRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineColor = ContextCompat.getColor(context, R.color.air_quality_rating_outline);
        offColor = ContextCompat.getColor(context, R.color.air_quality_rating_off);
        lowColor = ContextCompat.getColor(context, R.color.air_quality_rating_low);
        highColor = ContextCompat.getColor(context, R.color.air_quality_rating_high);
        lineColor = ContextCompat.getColor(context, R.color.air_quality_rating_line);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    private void layout(int w, int h) {
        int paddedW = w - getPaddingStart() - getPaddingEnd();
        int paddedH = h - getPaddingTop() - getPaddingBottom();
        // Five circles and four gaps must fit the padded width, and the diameter is capped by the
        // padded height. Example: padded width 190, spacing 8 gives (190 - 32) / 5 = 31 by integer
        // division; with padded height 20 the diameter becomes 20.
        circleDiameter = Math.min((paddedW - (4 * spacing)) / 5, paddedH);
        radius = circleDiameter / 2;
        offsetX = getPaddingStart();
    }

    /**
     * setValue alone does not redraw, so this adds invalidate for callers that change the value
     * after the view is shown.
     */
    public void updateValue(int value) {
        setValue(value);
        invalidate();
    }

    /**
     * The row's end plus one spacing, as onDraw places the circles. Example: padding 0, diameter
     * 30, spacing 8 gives 0 + 38 * 5 = 190.
     */
    public float getWidthView() {
        return offsetX + (circleDiameter + spacing) * 5;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int halfDiam = circleDiameter / 2;

        int offsetX = this.offsetX;
        // Circles hang from the top padding, their centre one radius below it, rather than being
        // centred in the full height.
        int offsetY = halfDiam + getPaddingTop();

        boolean isNoValue = value == NO_VALUE;

        // Five filled circles, or a dash in each slot when there is no value
        for (int i = 0; i < 5; i++) {
            if (!isNoValue) {
                float offsetXPad = offsetX + halfDiam + i * (spacing + circleDiameter);
                paint.setColor(outlineColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1.4f);
                // Circle i is centred at x = paddingStart + radius + i * (diameter + spacing). The
                // outline is drawn first, and the fill at the same radius then covers its inner
                // half.
                canvas.drawCircle(offsetXPad, offsetY, halfDiam, paint);
                // With value 3, circles 0, 1 and 2 take fillColor and circles 3 and 4 take
                // offColor.
                int padColor = i < value ? fillColor : offColor;
                paint.setColor(padColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(offsetXPad, offsetY, halfDiam, paint);
            } else {
                // Each dash starts at the slot's left edge and spans one diameter along the row's
                // centre line.
                float offsetXPad = offsetX + i * (spacing + circleDiameter);
                paint.setColor(lineColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawLine(offsetXPad, offsetY,
                        offsetXPad + (halfDiam * 2), offsetY, paint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Recomputes the diameter and offset for the new size before the next onDraw uses them.
        layout(w, h);
    }


    public void setValue(int value) {
        AppLog.info(TAG, "setValue: " + value);

        this.value = value;
        // 5 or more gives the high colour and anything lower gives the low colour; CO2RatingView
        // replaces this choice after the call.
        if (value >= 5) {
            fillColor = AirQualityRatingView.highColor;
        } else {
            fillColor = AirQualityRatingView.lowColor;
        }
    }
}
