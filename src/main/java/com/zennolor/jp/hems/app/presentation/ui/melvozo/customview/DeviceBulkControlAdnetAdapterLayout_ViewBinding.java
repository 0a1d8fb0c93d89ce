/*
 * Looks up the three child views of DeviceBulkControlAdnetAdapterLayout by id when it is
 * constructed and stores them in the target's fields; unbind clears them. A second unbind throws
 * IllegalStateException.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.customview;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class DeviceBulkControlAdnetAdapterLayout_ViewBinding implements Unbinder {
  private DeviceBulkControlAdnetAdapterLayout target;

  public DeviceBulkControlAdnetAdapterLayout_ViewBinding(DeviceBulkControlAdnetAdapterLayout target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from the inflated
    // layout, so the layout file must keep all three ids.
    target.deviceNameTextView = Utils.findRequiredViewAsType(source, R.id.deviceNameTextView, "field 'deviceNameTextView'", TextView.class);
    target.sceneNameTextView = Utils.findRequiredViewAsType(source, R.id.scene_name, "field 'sceneNameTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DeviceBulkControlAdnetAdapterLayout target = this.target;
    // target is nulled on the first unbind, which makes a repeated unbind detectable here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceNameTextView = null;
    target.sceneNameTextView = null;
    target.progressBar = null;
  }
}
