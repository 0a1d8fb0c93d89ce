/*
 * Keeps the layout at a 1.3 : 1 width-to-height ratio. When the parent fixes only one dimension,
 * onMeasure derives the other and passes both to LinearLayout as exact specs. In every other case
 * measuring is left as it is.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 縦横比 1.3 対 1 に合わせて、高さまたは幅を算出
 */
public class HomeWorkCustomGridLinearLayout extends LinearLayout {

    public HomeWorkCustomGridLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);

        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        //幅のみ確定している場合は幅から高さを算出
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // For example, width 390 gives height 300; the float is cut toward zero when the spec
            // is made.
            float height = (float) width / (float) 1.3;
            super.onMeasure(widthMeasureSpec,
                    View.MeasureSpec.makeMeasureSpec((int) height, View.MeasureSpec.EXACTLY));
        }
        //高さのみ確定している場合は高さから幅を算出
        else if (widthMode != View.MeasureSpec.EXACTLY &&  heightMode == View.MeasureSpec.EXACTLY) {
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            // For example, height 300 gives width 390.
            float width = (float) height * (float) 1.3;
            super.onMeasure(View.MeasureSpec.makeMeasureSpec((int) width, View.MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
        else {
            // When both or neither dimension is exact, no ratio is applied.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
