/*
 * Connects the views of a device-property list row to the fields of
 * DevicePropertyAdapter.ViewHolder. The constructor finds each view in the source by id and casts
 * it to the field's type, failing with an error that names the field if a view is missing. unbind
 * may run once: it clears the target and nulls all seven fields so the holder drops its view
 * references.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class DevicePropertyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DevicePropertyAdapter.ViewHolder target;

  public DevicePropertyAdapter$ViewHolder_ViewBinding(DevicePropertyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.itemContainer, "field 'itemContainer'", ViewGroup.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    target.statusValueTextView = Utils.findRequiredViewAsType(source, R.id.statusValueTextView, "field 'statusValueTextView'", TextView.class);
    target.statusValueUnitTextView = Utils.findRequiredViewAsType(source, R.id.statusValueUnitTextView, "field 'statusValueUnitTextView'", TextView.class);
    target.statusValueImageView = Utils.findRequiredViewAsType(source, R.id.statusValueImageView, "field 'statusValueImageView'", ImageView.class);
    target.nextArrowImageView = Utils.findRequiredViewAsType(source, R.id.nextArrowImageView, "field 'nextArrowImageView'", ImageView.class);
    // The separator is bound as a plain View, so no type cast is involved.
    target.separatorView = Utils.findRequiredView(source, R.id.separatorView, "field 'separatorView'");
  }

  @Override
  public void unbind() {
    DevicePropertyAdapter.ViewHolder target = this.target;
    // Calling unbind again throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.statusTextView = null;
    target.statusValueTextView = null;
    target.statusValueUnitTextView = null;
    target.statusValueImageView = null;
    target.nextArrowImageView = null;
    target.separatorView = null;
  }
}
