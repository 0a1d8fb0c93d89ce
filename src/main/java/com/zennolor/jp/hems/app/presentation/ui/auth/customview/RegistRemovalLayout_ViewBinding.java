/*
 * Connects a RegistRemovalLayout to its inflated views. The constructor finds each required view
 * in source, casts it into the layout's field, and attaches debouncing click listeners that call
 * the layout's help and execute handlers. The two clickable views are also kept here, so unbind
 * can detach their listeners after clearing the layout's fields.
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

public class RegistRemovalLayout_ViewBinding implements Unbinder {
  private RegistRemovalLayout target;

  private View helpButtonView;

  private View executeButtonView;

  public RegistRemovalLayout_ViewBinding(final RegistRemovalLayout target, View source) {
    this.target = target;

    View view;
    target.removalCodeEdit = Utils.findRequiredViewAsType(source, R.id.edit_regist_number, "field 'removalCodeEdit'", EditText.class);
    // The same view object fills the helpButton field and receives the click listener;
    // findRequiredView fails with an exception naming the field if the id is missing.
    view = Utils.findRequiredView(source, R.id.img_button_help, "field 'helpButton' and method 'onClickHelpButton'");
    target.helpButton = Utils.castView(view, R.id.img_button_help, "field 'helpButton'", ImageButton.class);
    helpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHelpButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlEruguo, "field 'executeButton' and method 'onClickExecuteButton'");
    target.executeButton = Utils.castView(view, R.id.rlEruguo, "field 'executeButton'", RelativeLayout.class);
    executeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExecuteButton();
      }
    });
  }

  @Override
  public void unbind() {
    RegistRemovalLayout target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.removalCodeEdit = null;
    target.helpButton = null;
    target.executeButton = null;

    helpButtonView.setOnClickListener(null);
    helpButtonView = null;
    executeButtonView.setOnClickListener(null);
    executeButtonView = null;
  }
}
