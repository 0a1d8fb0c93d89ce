/*
 * Looks up the four row views of a DeviceBulkOffAdapter.ViewHolder by resource id in an inflated
 * row and stores them in the holder's fields. ButterKnife's Utils rejects a view that is missing
 * or of the wrong type. unbind clears the same four fields.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class DeviceBulkOffAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceBulkOffAdapter.ViewHolder target;

  @UiThread
  public DeviceBulkOffAdapter$ViewHolder_ViewBinding(DeviceBulkOffAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names only label the failure message when a view is missing.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.current_value_text_view, "field 'valueTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceBulkOffAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a second unbind throws instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.valueTextView = null;
    target.progressBar = null;
    target.bottomDivider = null;
  }
}
