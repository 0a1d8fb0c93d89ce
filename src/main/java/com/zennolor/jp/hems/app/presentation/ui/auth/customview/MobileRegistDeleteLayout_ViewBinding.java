/*
 * Wires MobileRegistDeleteLayout's ButterKnife fields and click handlers. The constructor looks up
 * the list and the continue button in source, stores them on the target, and attaches debouncing
 * click listeners that call onClickDeleteContinueButton and onClickCancelButton. unbind clears the
 * fields and the listeners, and a second unbind throws IllegalStateException because target is
 * already null.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class MobileRegistDeleteLayout_ViewBinding implements Unbinder {
  private MobileRegistDeleteLayout target;

  /**
   * deleteContinueButtonView and cancelButtonView are kept only so unbind can remove the click
   * listeners.
   */
  private View deleteContinueButtonView;

  private View cancelButtonView;

  public MobileRegistDeleteLayout_ViewBinding(final MobileRegistDeleteLayout target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if its ID is not found in source.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.delete_listView, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.delete_continue_button, "field 'mDeleteContinueButton' and method 'onClickDeleteContinueButton'");
    target.mDeleteContinueButton = Utils.castView(view, R.id.delete_continue_button, "field 'mDeleteContinueButton'", AppCompatTextView.class);
    deleteContinueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteContinueButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClickCancelButton'");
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
    MobileRegistDeleteLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mDeleteContinueButton = null;

    deleteContinueButtonView.setOnClickListener(null);
    deleteContinueButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
