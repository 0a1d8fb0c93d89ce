/*
 * ButterKnife binding for ElectricityBalloonParentFragment. The constructor finds the title
 * TextView and the left-arrow button, and it fails if either is missing from the layout. It wires
 * the button to onClickLeftArrowButton through a debouncing listener. unbind clears the field and
 * the listener.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.R;

public class ElectricityBalloonParentFragment_ViewBinding implements Unbinder {
  private ElectricityBalloonParentFragment target;

  private View leftArrowButtonView;

  public ElectricityBalloonParentFragment_ViewBinding(final ElectricityBalloonParentFragment target, View source) {
    this.target = target;

    View view;
    target.frameTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field \'frameTitleTextView\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_arrow_button, "method \'onClickLeftArrowButton\'");
    this.leftArrowButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap calls
    // onClickLeftArrowButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftArrowButton();
      }
    });
  }

  @Override
  public void unbind() {
    final ElectricityBalloonParentFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameTitleTextView = null;

    this.leftArrowButtonView.setOnClickListener(null);
    this.leftArrowButtonView = null;
  }
}
