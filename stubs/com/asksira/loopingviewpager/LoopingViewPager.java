/*
 * Stand-in for com.asksira:loopingviewpager's pager (not served by the registry): a ViewPager for a
 * LoopingPagerAdapter in infinite mode. When a scroll ends on one of the adapter's end pages (the
 * copies of the last and first item), it moves to the real page, as the library does, so paging on
 * goes round the list.
 */
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != SCROLL_STATE_IDLE || !(getAdapter() instanceof LoopingPagerAdapter)
                        || !((LoopingPagerAdapter<?>) getAdapter()).isInfinite) {
                    return;
                }
                int count = getAdapter().getCount();
                if (getCurrentItem() == 0) {
                    setCurrentItem(count - 2, false);
                } else if (getCurrentItem() == count - 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }
}
