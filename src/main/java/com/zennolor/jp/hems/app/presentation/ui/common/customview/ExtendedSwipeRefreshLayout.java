/*
 * A SwipeRefreshLayout whose pull-to-refresh test looks at a chosen set of descendant views
 * instead of only its direct child. setSwipeChildren resolves the ids to views once, and
 * canChildScrollUp checks them on each gesture.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ExtendedSwipeRefreshLayout extends SwipeRefreshLayout {

    private View[] swipeChildren = null;

    public ExtendedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call after the children exist; an id that is not found stores null, which canChildScrollUp
     * skips. Each call replaces the previous set.
     */
    public void setSwipeChildren(int... childrenIds) {
        swipeChildren = new View[childrenIds.length];
        for (int i = 0; i < childrenIds.length; i++) {
            swipeChildren[i] = this.findViewById(childrenIds[i]);
        }
    }

    private static boolean canChildScrollUp(View child) {
        // Direction -1 means upward: true while the child is not yet at its top.
        return child.canScrollVertically(-1);
    }

    // Allows the refresh gesture as soon as one visible swipe child is at its top
    @Override
    public boolean canChildScrollUp() {
        if ((swipeChildren != null) && (swipeChildren.length > 0)) {
            for (View v : swipeChildren) {
                if ((v != null) && v.isShown() && (!canChildScrollUp(v))) {
                    return false;
                }
            }
        }
        // Reached with no swipe children, with none of them visible, or when every visible one can
        // still scroll up; the refresh gesture is then held back.
        return true;
    }
}
