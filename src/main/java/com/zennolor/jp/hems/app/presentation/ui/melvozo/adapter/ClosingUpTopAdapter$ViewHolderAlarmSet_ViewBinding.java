/*
 * Fills the two text fields of an alarm-set row holder from its inflated row view and clears them
 * again. The constructor does every lookup, and unbind must follow it exactly once.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class ClosingUpTopAdapter$ViewHolderAlarmSet_ViewBinding implements Unbinder {
  private ClosingUpTopAdapter.ViewHolderAlarmSet target;

  public ClosingUpTopAdapter$ViewHolderAlarmSet_ViewBinding(ClosingUpTopAdapter.ViewHolderAlarmSet target,
      View source) {
    this.target = target;

    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.alarm_set_label_text_view, "field 'labelTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.alarm_set_value_text_view, "field 'valueTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ClosingUpTopAdapter.ViewHolderAlarmSet target = this.target;
    // A second unbind finds the target already nulled and throws, so callers must unbind at most
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTextView = null;
    target.valueTextView = null;
  }
}
