/*
 * Fills SytefenTabAllFragment's three view fields, the category container, the recommendation
 * pager and its page indicator, from the fragment's inflated view, failing if any id is missing or
 * of another type. unbind nulls the same fields and clears the stored target, so a second call
 * throws IllegalStateException.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

import me.relex.circleindicator.CircleIndicator;

public class SytefenTabAllFragment_ViewBinding implements Unbinder {
  private SytefenTabAllFragment target;

  public SytefenTabAllFragment_ViewBinding(SytefenTabAllFragment target, View source) {
    this.target = target;

    target.mSyteFenTopLayout = Utils.findRequiredViewAsType(source, R.id.sytefen_top_layout, "field 'mSyteFenTopLayout'", LinearLayout.class);
    target.mRecommendViewPager = Utils.findRequiredViewAsType(source, R.id.sytefen_top_recommendViewPager, "field 'mRecommendViewPager'", ViewPager.class);
    target.mRecommendCircleIndicator = Utils.findRequiredViewAsType(source, R.id.sytefen_top_recommend_indicator, "field 'mRecommendCircleIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    SytefenTabAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of touching the fragment
    // again.
    this.target = null;

    target.mSyteFenTopLayout = null;
    target.mRecommendViewPager = null;
    target.mRecommendCircleIndicator = null;
  }
}
