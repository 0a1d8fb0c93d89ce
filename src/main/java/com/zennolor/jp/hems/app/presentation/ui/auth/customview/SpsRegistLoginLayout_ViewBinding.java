/*
 * Wires SpsRegistLoginLayout to its inflated views. The constructor finds the nickname field and
 * both buttons by id, and sends each button's click through a DebouncingOnClickListener to the
 * matching handler. unbind reverses this, once.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class SpsRegistLoginLayout_ViewBinding implements Unbinder {
  private SpsRegistLoginLayout target;

  private View notRegistButtonView;

  private View registButtonView;

  public SpsRegistLoginLayout_ViewBinding(final SpsRegistLoginLayout target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if an id is missing or the view has another type, and the
    // quoted text appears in the message.
    target.mNicknameEditText = Utils.findRequiredViewAsType(source, R.id.nickname_edit, "field 'mNicknameEditText'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.regist_button, "method 'onClickRegistButton'");
    registButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegistButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.not_regist_button, "method 'onClickNotRegistButton'");
    notRegistButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotRegistButton();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind finds null and throws.
    SpsRegistLoginLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNicknameEditText = null;

    // Listeners are removed so the buttons no longer hold the layout.
    registButtonView.setOnClickListener(null);
    registButtonView = null;
    notRegistButtonView.setOnClickListener(null);
    notRegistButtonView = null;
  }
}
