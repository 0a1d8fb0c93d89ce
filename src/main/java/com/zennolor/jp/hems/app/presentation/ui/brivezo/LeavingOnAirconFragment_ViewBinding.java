/*
 * Binds LeavingOnAirconFragment's fields and click handlers to views in its layout. The
 * constructor fills four view fields on the target. It also attaches debouncing listeners: the
 * context button calls onClickSettingButton and the left button calls onClickLeftArrowButton.
 * Unbind reverses all of this.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class LeavingOnAirconFragment_ViewBinding implements Unbinder {
  private LeavingOnAirconFragment target;

  private View leftButtonView;

  private View contextButtonView;

  public LeavingOnAirconFragment_ViewBinding(final LeavingOnAirconFragment target,
      View source) {
    this.target = target;

    View view;
    target.frameTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'frameTitleTextView'", TextView.class);
    // The context button is used twice: it fills the contextButton field and also receives the
    // settings click listener. The same view is kept in contextButtonView so the listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.context_button, "field 'contextButton' and method 'onClickSettingButton'");
    target.contextButton = view;
    contextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSettingButton();
      }
    });
    target.circuitItemContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'circuitItemContainer'", LinearLayout.class);
    // This empty view has no click handler and is bound only as a field, because updateView
    // toggles its visibility.
    target.circuitItemEmptyView = Utils.findRequiredView(source, R.id.tv_no_setting, "field 'circuitItemEmptyView'");
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onClickLeftArrowButton'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLeftArrowButton();
      }
    });
  }

  @Override
  public void unbind() {
    LeavingOnAirconFragment target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of running again on the
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled here. This is what makes the circuitItemContainer
    // guard in LeavingOnAirconFragment.updateView return early after unbind.
    target.frameTitleTextView = null;
    target.contextButton = null;
    target.circuitItemContainer = null;
    target.circuitItemEmptyView = null;

    contextButtonView.setOnClickListener(null);
    contextButtonView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
