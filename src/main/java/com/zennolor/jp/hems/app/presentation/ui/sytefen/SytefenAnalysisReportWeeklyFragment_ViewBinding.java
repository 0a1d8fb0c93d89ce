/*
 * Connects the fragment's view fields and back-button click to a view hierarchy. unbind reverses
 * this, nulling the fields and detaching the listener. It is single-use: a second unbind throws.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.ObservableScrollView;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenFavoriteFooter;

public class SytefenAnalysisReportWeeklyFragment_ViewBinding implements Unbinder {
  private SytefenAnalysisReportWeeklyFragment target;

  private View leftArrowButtonView;

  @UiThread
  public SytefenAnalysisReportWeeklyFragment_ViewBinding(final SytefenAnalysisReportWeeklyFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the view is absent or of another type,
    // so the layout must contain every listed ID.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.my_hems_analysis_report_weekly_title_textview, "field 'mTitleTextView'", TextView.class);
    target.mReportScrollView = Utils.findRequiredViewAsType(source, R.id.my_hems_analysis_report_weekly_scrollview, "field 'mReportScrollView'", ObservableScrollView.class);
    target.mReportContainer = Utils.findRequiredViewAsType(source, R.id.my_hems_analysis_report_weekly_container, "field 'mReportContainer'", LinearLayout.class);
    target.mFavoriteFooter = Utils.findRequiredViewAsType(source, R.id.my_hems_delivery_detail_favorite_footer, "field 'mFavoriteFooter'", SytefenFavoriteFooter.class);
    target.mFavoriteFooterPartsArea = Utils.findRequiredViewAsType(source, R.id.my_hems_delivery_detail_favorite_footer_parts, "field 'mFavoriteFooterPartsArea'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_climbs_back, "method 'onClickLeftArrowButton'");
    leftArrowButtonView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks closes the screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLeftArrowButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SytefenAnalysisReportWeeklyFragment target = this.target;
    // target doubles as the bound flag; clearing it first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mReportScrollView = null;
    target.mReportContainer = null;
    target.mFavoriteFooter = null;
    target.mFavoriteFooterPartsArea = null;

    // Removing the listener keeps the back view from holding a reference to the fragment after
    // unbinding.
    leftArrowButtonView.setOnClickListener(null);
    leftArrowButtonView = null;
  }
}
