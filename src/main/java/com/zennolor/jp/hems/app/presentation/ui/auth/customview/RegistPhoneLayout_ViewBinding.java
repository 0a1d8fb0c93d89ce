/*
 * Binds RegistPhoneLayout's nickname field, help button and register button from source. Clicks on
 * both buttons go through debouncing listeners to onClickHelpButton and onClickRegistButton.
 * unbind nulls the three target fields, removes both listeners, and throws IllegalStateException
 * if called after an earlier unbind.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class RegistPhoneLayout_ViewBinding implements Unbinder {
  private RegistPhoneLayout target;

  /**
   * helpButtonView and registButtonView hold the same views as the target fields, so unbind can
   * still reach them after it nulls those fields.
   */
  private View helpButtonView;

  private View registButtonView;

  public RegistPhoneLayout_ViewBinding(final RegistPhoneLayout target, View source) {
    this.target = target;

    View view;
    target.nicknameEdit = Utils.findRequiredViewAsType(source, R.id.phone_registration_nickname_edit, "field 'nicknameEdit'", EditText.class);
    // One lookup serves both the field and the click handler, so the same view is cast for the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.phone_registration_nickname_help_button, "field 'helpButton' and method 'onClickHelpButton'");
    target.helpButton = Utils.castView(view, R.id.phone_registration_nickname_help_button, "field 'helpButton'", ImageButton.class);
    helpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelpButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_button, "field 'registButton' and method 'onClickRegistButton'");
    target.registButton = Utils.castView(view, R.id.regist_button, "field 'registButton'", RelativeLayout.class);
    registButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegistButton();
      }
    });
  }

  @Override
  public void unbind() {
    RegistPhoneLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nicknameEdit = null;
    target.helpButton = null;
    target.registButton = null;

    helpButtonView.setOnClickListener(null);
    helpButtonView = null;
    registButtonView.setOnClickListener(null);
    registButtonView = null;
  }
}
