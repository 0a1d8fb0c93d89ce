/*
 * Connects the views of a property-value choice row to the fields of
 * DevicePropertyValueAdapter.ViewHolder. The constructor looks up each required view by id in the
 * source view and casts it. unbind, allowed once, nulls the target and every field.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class DevicePropertyValueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DevicePropertyValueAdapter.ViewHolder target;

  public DevicePropertyValueAdapter$ViewHolder_ViewBinding(
      DevicePropertyValueAdapter.ViewHolder target, View source) {
    this.target = target;

    target.paramContainer = Utils.findRequiredViewAsType(source, R.id.paramContainer, "field 'paramContainer'", RelativeLayout.class);
    target.paramImageView = Utils.findRequiredViewAsType(source, R.id.paramImageView, "field 'paramImageView'", ImageView.class);
    target.paramTextView = Utils.findRequiredViewAsType(source, R.id.paramTextView, "field 'paramTextView'", TextView.class);
    target.paramUnitTextView = Utils.findRequiredViewAsType(source, R.id.paramUnitTextView, "field 'paramUnitTextView'", TextView.class);
    // The radio_btn id fills the compoundButton field, whose name does not follow the id.
    target.compoundButton = Utils.findRequiredViewAsType(source, R.id.radio_btn, "field 'compoundButton'", CompoundButton.class);
  }

  @Override
  public void unbind() {
    DevicePropertyValueAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paramContainer = null;
    target.paramImageView = null;
    target.paramTextView = null;
    target.paramUnitTextView = null;
    target.compoundButton = null;
  }
}
