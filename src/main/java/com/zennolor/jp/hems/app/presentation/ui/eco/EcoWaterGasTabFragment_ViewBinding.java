/*
 * Binds the tab fragment's three view fields from source by id and routes left-arrow clicks
 * through a DebouncingOnClickListener to onClickLeftArrowButton; unbind undoes both.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class EcoWaterGasTabFragment_ViewBinding implements Unbinder {
  private EcoWaterGasTabFragment target;

  private View viewLeftArrowButton;

  public EcoWaterGasTabFragment_ViewBinding(final EcoWaterGasTabFragment target, View source) {
    this.target = target;

    View view;
    // A view missing from source or of the wrong type fails here instead of leaving the field
    // null.
    target.mFrameTitleText = Utils.findRequiredViewAsType(source, R.id.eco_title, "field 'mFrameTitleText'", TextView.class);
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", TabHost.class);
    target.mContextButton = Utils.findRequiredViewAsType(source, R.id.context_button, "field 'mContextButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_arrow_button, "method 'onClickLeftArrowButton'");
    viewLeftArrowButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftArrowButton();
      }
    });
  }

  @Override
  public void unbind() {
    EcoWaterGasTabFragment target = this.target;
    // A second unbind throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameTitleText = null;
    target.mTabHost = null;
    target.mContextButton = null;

    // Detaches the click listener so the button no longer calls into the fragment.
    viewLeftArrowButton.setOnClickListener(null);
    viewLeftArrowButton = null;
  }
}
