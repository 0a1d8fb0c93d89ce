/*
 * ButterKnife binding that assigns the layout's pager from the view with id pager_day, and clears
 * the field again on unbind.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.customview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class HomeWorkForgetInfoLayout_ViewBinding implements Unbinder {
    private HomeWorkForgetInfoLayout target;

    public HomeWorkForgetInfoLayout_ViewBinding(HomeWorkForgetInfoLayout target, View source) {
        this.target = target;

        // Throws if pager_day is missing from source or is not a ViewPager.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_day, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HomeWorkForgetInfoLayout target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
