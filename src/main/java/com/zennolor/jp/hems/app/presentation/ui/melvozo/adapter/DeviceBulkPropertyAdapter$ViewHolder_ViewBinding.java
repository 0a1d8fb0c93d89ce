/*
 * Looks up the five row views of a DeviceBulkPropertyAdapter.ViewHolder by resource id in an
 * inflated row: the property name, the current and scene property layouts, the change arrow and
 * the progress bar. It stores them in the holder's fields, and unbind clears the same five fields.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class DeviceBulkPropertyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceBulkPropertyAdapter.ViewHolder target;

  @UiThread
  public DeviceBulkPropertyAdapter$ViewHolder_ViewBinding(DeviceBulkPropertyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.propertyNameTextView = Utils.findRequiredViewAsType(source, R.id.property_name_text_view, "field 'propertyNameTextView'", TextView.class);
    // Both layouts are fetched as plain ViewGroup because the holder later searches each of them
    // for value, unit and icon views that share the same ids.
    target.currentPropertyLayout = Utils.findRequiredViewAsType(source, R.id.current_property_layout, "field 'currentPropertyLayout'", ViewGroup.class);
    target.scenePropertyLayout = Utils.findRequiredViewAsType(source, R.id.scene_property_layout, "field 'scenePropertyLayout'", ViewGroup.class);
    target.changeArrowTextView = Utils.findRequiredViewAsType(source, R.id.change_arrow_text_view, "field 'changeArrowTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.property_loading_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceBulkPropertyAdapter.ViewHolder target = this.target;
    // Clearing target first means a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.propertyNameTextView = null;
    target.currentPropertyLayout = null;
    target.scenePropertyLayout = null;
    target.changeArrowTextView = null;
    target.progressBar = null;
  }
}
