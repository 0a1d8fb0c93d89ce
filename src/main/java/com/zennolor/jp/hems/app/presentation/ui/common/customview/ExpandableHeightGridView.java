/*
 * A GridView that measures itself tall enough to show all its rows instead of scrolling
 * internally, and writes that measured height into its layout params.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a near-unbounded AT_MOST height so the grid grows to show all rows
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7,
                MeasureSpec.AT_MOST);
        // A spec already equal to expandSpec is used as given. Otherwise the grid is measured with
        // expandSpec and the resulting height is stored in lp.height, so later layout passes keep
        // the full height. The shifted value stays inside the size bits of a MeasureSpec.
        if (expandSpec != heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, expandSpec);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = this.getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
