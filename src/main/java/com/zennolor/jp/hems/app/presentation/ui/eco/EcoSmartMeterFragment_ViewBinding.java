/*
 * Connects the views of EcoSmartMeterFragment to its fields and its back arrow to
 * onClickLeftArrowButton, and unbind undoes both. This is the Unbinder that ButterKnife.bind
 * returns to the fragment and that its onDestroyView calls.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class EcoSmartMeterFragment_ViewBinding implements Unbinder {
  private EcoSmartMeterFragment target;

  private View leftArrowButtonView;

  public EcoSmartMeterFragment_ViewBinding(EcoSmartMeterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source, so a layout lacking any of these views
    // fails when it is bound.
    target.topFrameArea = Utils.findRequiredView(source, R.id.top_frame, "field 'topFrameArea'");
    target.tabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", TabHost.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.smart_meter_container, "field 'container'", ViewGroup.class);
    target.emptyContainer = Utils.findRequiredView(source, R.id.smart_meter_empty_container, "field 'emptyContainer'");
    view = Utils.findRequiredView(source, R.id.top_frame_left_arrow_button, "method 'onClickLeftArrowButton'");
    leftArrowButtonView = view;
    // The debouncing listener drops a click that follows right after one already handled, so a
    // quick double tap goes back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftArrowButton();
      }
    });
  }

  @Override
  public void unbind() {
    EcoSmartMeterFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topFrameArea = null;
    target.tabHost = null;
    target.container = null;
    target.emptyContainer = null;

    // Removing the click listener stops the button from keeping a reference to the fragment.
    leftArrowButtonView.setOnClickListener(null);
    leftArrowButtonView = null;
  }
}
