/*
 * A ScrollView that forwards each scroll change to one optional listener after the base class has
 * handled it.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private OnScrollChangedListener scrollListener = null;

    public interface OnScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener, and null turns notification off. The parameter type differs
     * from View.setOnScrollChangeListener, so this is an overload, not an override.
     */
    public void setOnScrollChangeListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

}
