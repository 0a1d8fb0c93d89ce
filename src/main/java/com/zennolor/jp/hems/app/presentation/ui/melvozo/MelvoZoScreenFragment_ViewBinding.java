/*
 * Binds the fragment's views and click handlers. The constructor looks up each required view by
 * id, assigns the fragment fields and attaches debouncing click listeners that call the fragment's
 * methods. unbind reverses this and can run only once.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class MelvoZoScreenFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private MelvoZoScreenFragment target;

  private View contextButtonView;

  private View reloadButtonView;

  private View settingButtonView;

  public MelvoZoScreenFragment_ViewBinding(final MelvoZoScreenFragment target,
      View source) {
    this.target = target;

    View view;
    target.tabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", TabHost.class);
    view = Utils.findRequiredView(source, R.id.context_button, "field 'contextButton' and method 'onClickContextButton'");
    target.contextButton = Utils.castView(view, R.id.context_button, "field 'contextButton'", TextView.class);
    // The view is kept separately because unbind must remove its listener after the fragment field
    // has been cleared.
    contextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContextButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.reload_button, "field 'reloadButton' and method 'onClickReloadButton'");
    target.reloadButton = view;
    reloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReloadButton();
      }
    });
    // The settings button is bound only for its click and has no fragment field.
    view = Utils.findRequiredView(source, R.id.settings_button, "method 'onClickSettingButton'");
    settingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingButton();
      }
    });
  }

  @Override
  public void unbind() {
    MelvoZoScreenFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHost = null;
    target.contextButton = null;
    target.reloadButton = null;

    contextButtonView.setOnClickListener(null);
    contextButtonView = null;
    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;
    settingButtonView.setOnClickListener(null);
    settingButtonView = null;
  }
}
