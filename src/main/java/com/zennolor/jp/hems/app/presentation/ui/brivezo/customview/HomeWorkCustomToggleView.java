/*
 * Makes the toggle square by passing the width spec as the height spec as well, so the height
 * follows the width and whatever height the layout requested is ignored.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

/**
 * 縦横比（１対１）に合わせて、高さを算出
 */
public class HomeWorkCustomToggleView extends AppCompatToggleButton {

    public HomeWorkCustomToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
