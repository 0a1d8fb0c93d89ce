/*
 * Shrinks the text one pixel at a time at each layout until its measured width fits between the
 * paddings, using the size read from the first styleable attribute as a floor.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.styleids.StyleableIds;

// 横幅に合わせるTextView
public class FontFitTextView extends AppCompatTextView {
    private final float maxTextSize;

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.fontFitTextViewAttrs);
        // Without the attribute, the floor defaults to the size the view starts with.
        maxTextSize = a.getDimension(0, getTextSize());
        a.recycle();
    }

    private void fitTextToWidth() {
        Paint textPaint = new Paint();
        int restrictWidth = getWidth() - getPaddingLeft() - getPaddingRight(); // 入らないといけない網

        float fontSize = getTextSize(); // "文字のでかさ"

        textPaint.setTextSize(fontSize);
        float textPixelWidth = textPaint.measureText(getText().toString());

        // Each pass drops one pixel and measures again. Once fontSize is at or below maxTextSize,
        // the loop stops and maxTextSize is used instead, so text that still does not fit stays at
        // that size.
        while (restrictWidth < textPixelWidth) {
            // 指定サイズより小さくはしない
            if (maxTextSize >= fontSize) {
                fontSize = maxTextSize;
                break;
            }

            fontSize = fontSize - 1;
            textPaint.setTextSize(fontSize);

            textPixelWidth = textPaint.measureText(getText().toString());
        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitTextToWidth();
    }
}
