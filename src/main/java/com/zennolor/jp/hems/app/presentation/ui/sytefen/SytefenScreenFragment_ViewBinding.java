/*
 * Connects a SytefenScreenFragment to its inflated views: the constructor fills the fragment's
 * tabHost and contextButton from the source view and makes taps on the header's right button call
 * onClickSettingButton through a debouncing listener. unbind reverses all of it, nulling both
 * fields and the listener, and may run only once per binding.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import android.view.View;
import android.widget.TabHost;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class SytefenScreenFragment_ViewBinding implements Unbinder {
  private SytefenScreenFragment target;
  /**
   * The header button is kept so unbind can remove its listener, which closes over the fragment;
   * while it stays set, the view keeps the fragment reachable.
   */
  private View view;

  public SytefenScreenFragment_ViewBinding(final SytefenScreenFragment fragment, View source) {
    target = fragment;
    fragment.tabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", TabHost.class);
    fragment.contextButton = Utils.findRequiredViewAsType(source, R.id.sytefen_context_rightBtn, "field 'contextButton'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.header_rightBtn, "method 'onClickSettingButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClickSettingButton();
      }
    });
  }

  @Override
  public void unbind() {
    SytefenScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHost = null;
    target.contextButton = null;

    // Removing the listener before dropping the reference means a tap after unbind can no longer
    // reach the cleared fragment.
    view.setOnClickListener(null);
    view = null;
  }
}
