/*
 * Connects a SpsRegistConfirmLayout to its two buttons. Each button is found, cast to
 * AppCompatButton, stored in the layout's field, and given a debouncing click listener that calls
 * the matching handler. The views are also kept here so unbind can clear their listeners after
 * nulling the layout's fields; a second unbind throws.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class SpsRegistConfirmLayout_ViewBinding implements Unbinder {
  private SpsRegistConfirmLayout target;

  private View notRegistButtonView;

  private View registButtonView;

  public SpsRegistConfirmLayout_ViewBinding(final SpsRegistConfirmLayout target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming mNotRegistButton if the id is missing, and castView fails the
    // same way if the view is not an AppCompatButton.
    view = Utils.findRequiredView(source, R.id.image_button_notentry, "field 'mNotRegistButton' and method 'onClickNotRegistButton'");
    target.mNotRegistButton = Utils.castView(view, R.id.image_button_notentry, "field 'mNotRegistButton'", AppCompatButton.class);
    notRegistButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNotRegistButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_button_entry, "field 'mRegistButton' and method 'onClickRegistButton'");
    target.mRegistButton = Utils.castView(view, R.id.image_button_entry, "field 'mRegistButton'", AppCompatButton.class);
    registButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegistButton();
      }
    });
  }

  @Override
  public void unbind() {
    SpsRegistConfirmLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotRegistButton = null;
    target.mRegistButton = null;

    // Detaching the listeners stops later clicks from reaching the layout.
    notRegistButtonView.setOnClickListener(null);
    notRegistButtonView = null;
    registButtonView.setOnClickListener(null);
    registButtonView = null;
  }
}
