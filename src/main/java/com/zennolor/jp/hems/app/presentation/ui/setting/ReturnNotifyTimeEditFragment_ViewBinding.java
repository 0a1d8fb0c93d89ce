/*
 * Binds a ReturnNotifyTimeEditFragment to its inflated layout. The constructor looks up each
 * required view by id and stores it in the fragment's fields. It attaches debouncing click
 * listeners that forward to the fragment's handlers. It also keeps its own references to the
 * clicked views so that unbind can detach their listeners later. Construct once per view hierarchy
 * and unbind once; a second unbind throws IllegalStateException because target is already null.
 */
package com.zennolor.jp.hems.app.presentation.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.UITimePicker;

public class ReturnNotifyTimeEditFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ReturnNotifyTimeEditFragment target;

  private View startTimeView;

  private View endTimeView;

  private View deleteButtonView;

  private View sendButtonView;

  private View cancelButtonView;

  public ReturnNotifyTimeEditFragment_ViewBinding(final ReturnNotifyTimeEditFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so every listed id must exist in
    // the layout; the string only names the binding in that error message.
    view = Utils.findRequiredView(source, R.id.start_time, "field 'mStartTimeTextView' and method 'onClickStartTimeView'");
    target.mStartTimeTextView = Utils.castView(view, R.id.start_time, "field 'mStartTimeTextView'", TextView.class);
    startTimeView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, which stops double taps from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartTimeView();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'mEndTimeTextView' and method 'onClickEndTimeView'");
    target.mEndTimeTextView = Utils.castView(view, R.id.end_time, "field 'mEndTimeTextView'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndTimeView();
      }
    });
    // The delete and send buttons are stored as plain View, so no castView check is needed.
    view = Utils.findRequiredView(source, R.id.button_delete, "field 'mDeleteButton' and method 'onClickDeleteSetting'");
    target.mDeleteButton = view;
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_send, "field 'mSendButton' and method 'onClickSaveButton'");
    target.mSendButton = view;
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveButton();
      }
    });
    // The time picker gets a field but no listener, so unbind only nulls its field.
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", UITimePicker.class);
    // The cancel button is bound only for its click handler; the fragment has no field for it, so
    // only this class holds the view.
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClickCancelButton'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelButton();
      }
    });
  }

  @Override
  public void unbind() {
    ReturnNotifyTimeEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners are detached; the fragment must not touch these views
    // after unbind.
    target.mStartTimeTextView = null;
    target.mEndTimeTextView = null;
    target.mDeleteButton = null;
    target.mSendButton = null;
    target.mTimePicker = null;

    // Removing each listener drops its reference to the fragment held by the anonymous class.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
