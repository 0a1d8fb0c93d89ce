/*
 * Connects two buttons in a BriveZoScreenFragment view to the fragment's click handlers, and
 * disconnects them again in unbind. The constructor finds each required view in the source view
 * and keeps a reference to it. It then installs a debouncing listener that calls the matching
 * target method. Unbind clears the target first and then removes both listeners.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class BriveZoScreenFragment_ViewBinding implements Unbinder {
  private BriveZoScreenFragment target;

  private View settingButtonView;

  private View menuOrderEditButtonView;

  public BriveZoScreenFragment_ViewBinding(final BriveZoScreenFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClickSettingButton'");
    settingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSettingButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.menuOrderEditButton, "method 'onMenuOrderEditClick'");
    menuOrderEditButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuOrderEditClick();
      }
    });
  }

  @Override
  public void unbind() {
    BriveZoScreenFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of dereferencing the
    // already-cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    settingButtonView.setOnClickListener(null);
    settingButtonView = null;
    menuOrderEditButtonView.setOnClickListener(null);
    menuOrderEditButtonView = null;
  }
}
