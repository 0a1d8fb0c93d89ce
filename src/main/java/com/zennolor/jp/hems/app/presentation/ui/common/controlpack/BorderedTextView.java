/*
 * A TextView that can outline its text in a color. The outline width and color come from layout
 * attributes or from the setters. onDraw builds the outline by drawing the text several times with
 * a zero-offset shadow of that color, then draws the plain text on top.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.styleids.StyleableIds;

/**
 * 縁取り文字を表示できる カスタムView
 */

public class BorderedTextView extends AppCompatTextView {
    /**
     * Outline radius in pixels. At 0 or less no outline is drawn, which is the case for views
     * built with only a Context, since that constructor reads no attributes.
     */
    private float borderWidth = 0;
    private int borderColor = Color.WHITE;

    /**
     * コンストラクタ
     * @param context Context
     */
    public BorderedTextView(Context context) {
        super(context);
    }

    /**
     * コンストラクタ
     * @param context Context
     * @param attrs   属性値セット
     */
    public BorderedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * レイアウト XMLに記載されている属性値を読み出して、各パラメーターを設定する
     * @param context Context
     * @param attrs   属性値
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, StyleableIds.borderedTextView);

            // Index 1 of the styled array gives the width as a whole pixel size, defaulting to 0,
            // and index 0 gives the color, defaulting to white. recycle must follow so the
            // TypedArray is released.
            borderWidth = arr.getDimensionPixelSize(1, 0);
            borderColor = arr.getColor(0, Color.WHITE);

            arr.recycle();
        }
    }

    /**
     * 縁取りの色
     * @return color
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * 縁取りの線幅
     * @return 縁取り線の幅
     */
    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * 描画
     * @param canvas  Canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Paint textPaint = getPaint();

        // One shadow pass is faint, so the same zero-offset shadow is stacked ten times to build a
        // solid band of borderColor around the glyphs.
        if (this.borderWidth > 0) {
            // 縁取り処理 (TextViewのグローを使う）
            getPaint().setShadowLayer(borderWidth, 0, 0, borderColor);

            // グローで縁取るために、複数回描画する
            for (int i = 0; i < 10; i++) {
                super.onDraw(canvas);
            }
        }

        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStrokeWidth(0);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(getTextSize());
        // The shadow is cleared so the last pass draws crisp text over the band. It also keeps a
        // glow from persisting after the width is later set to 0, because the paint keeps its
        // shadow until cleared.
        textPaint.clearShadowLayer();

        super.onDraw(canvas);

    }

    /**
     * 縁取りの色を設定する
     * @param borderColor 縁取りの色
     */
    public void setBorderColor(int borderColor) {
        // Only stores the color. The view is not invalidated here, so the change appears at the
        // next redraw.
        this.borderColor = borderColor;
    }

    /**
     * 縁取りの線幅を設定する
     * @param borderWidth 縁取りの線幅
     */
    public void setBorderWidth(float borderWidth) {
        // Like setBorderColor, this only stores the value. A value of 0 or less disables the
        // shadow passes in onDraw.
        this.borderWidth = borderWidth;
    }
}
