/*
 * Binds LeavingOnDeviceEditFragment's list, buttons and empty view from its layout. The
 * constructor fills the target's view fields. It also installs debouncing listeners so Save calls
 * onClickSaveButton and Cancel calls onClickCancelButton. Unbind nulls those fields and removes
 * both listeners.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class LeavingOnDeviceEditFragment_ViewBinding implements Unbinder {
  private LeavingOnDeviceEditFragment target;

  private View saveButtonView;

  private View cancelButtonView;

  public LeavingOnDeviceEditFragment_ViewBinding(final LeavingOnDeviceEditFragment target,
      View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mSaveButton' and method 'onClickSaveButton'");
    // The save view is found once and then cast to AppCompatTextView for the field. The same view
    // object keeps the click listener, and that listener is removed again in unbind.
    target.mSaveButton = Utils.castView(view, R.id.btn_save, "field 'mSaveButton'", AppCompatTextView.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSaveButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mCancelButton' and method 'onClickCancelButton'");
    target.mCancelButton = Utils.castView(view, R.id.btn_cancel, "field 'mCancelButton'", AppCompatTextView.class);
    cancelButtonView = view;
    // A click on Cancel goes to onClickCancelButton, which routes through onBackPressed and its
    // edited check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancelButton();
      }
    });
    // This is the same view the fragment passes to ListView.setEmptyView, so it has to exist in
    // the layout.
    target.mCircuitItemEmptyView = Utils.findRequiredView(source, R.id.tv_no_setting, "field 'mCircuitItemEmptyView'");
  }

  @Override
  public void unbind() {
    LeavingOnDeviceEditFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of working on views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are cleared, calls such as setSaveEnabled or updateButtons would hit null
    // views.
    target.mListView = null;
    target.mSaveButton = null;
    target.mCancelButton = null;
    target.mCircuitItemEmptyView = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
