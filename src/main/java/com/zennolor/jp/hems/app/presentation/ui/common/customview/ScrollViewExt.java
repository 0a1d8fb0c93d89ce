/*
 * A ScrollView that calls a listener when the bottom of its last child meets the bottom of the
 * visible area. lastBottom holds the content bottom from the last report, so the listener fires
 * again only after the content's bottom edge moves, for example after more items are appended.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewExt extends ScrollView {
    private OnScrollEndedListener scrollEndListener;
    private int lastBottom = -1;

    public interface OnScrollEndedListener {
        void onScrollEnded();
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View view = getChildAt(getChildCount() - 1);
        int scrollViewBottom = view.getBottom();
        int visibleBottom = getHeight() + getScrollY();
        // With child bottom 2000, height 800 and scrollY 1200, the visible bottom is 2000 and the
        // difference is 0. If lastBottom is not 2000, the listener fires and 2000 is stored;
        // scrolling away and back does not fire again.
        if (scrollViewBottom - visibleBottom == 0 && scrollViewBottom != lastBottom) {
            lastBottom = scrollViewBottom;
            if (scrollEndListener != null) {
                scrollEndListener.onScrollEnded();
            }
        }
        // The base class is told of the scroll only after the end check.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    }

    public void setOnScrollEndedListener(OnScrollEndedListener listener) {
        this.scrollEndListener = listener;
    }
}
