/*
 * A HorizontalScrollView that reports every scroll change to an optional ScrollCallback, tagged
 * with an int id set through setmId, so one callback can tell several scroll views apart.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import scroll.ScrollCallback;

public class CustomHorizontalScrollview extends HorizontalScrollView {

    private int scrollId = 0;
    private ScrollCallback callBack = null;

    public CustomHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollToPosition(int x, int y) {
        super.scrollTo(x, y);
    }

    public int getmId() {
        return scrollId;
    }

    public void setmId(int mId) {
        this.scrollId = mId;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The base class handles the scroll first, then the callback gets the id with the new and
        // old offsets; with no callback set, nothing more happens.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (callBack != null) {
            callBack.onScroll(scrollId, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public void setCallBack(ScrollCallback callBack) {
        this.callBack = callBack;
    }
}
