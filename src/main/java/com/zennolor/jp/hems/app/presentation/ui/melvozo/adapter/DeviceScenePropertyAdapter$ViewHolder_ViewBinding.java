/*
 * Connects the name text, value text and progress bar of a scene-property row to
 * DeviceScenePropertyAdapter.ViewHolder by id, with type casts. unbind nulls the target and those
 * three fields, and it throws if called a second time.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class DeviceScenePropertyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceScenePropertyAdapter.ViewHolder target;

  public DeviceScenePropertyAdapter$ViewHolder_ViewBinding(
      DeviceScenePropertyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.valueTextView, "field 'valueTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DeviceScenePropertyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.valueTextView = null;
    target.progressBar = null;
  }
}
