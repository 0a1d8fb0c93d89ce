/*
 * Connects the views of a scene-choice list row to the fields of
 * DeviceChoiceAdnetAdapterSceneAdapter.ViewHolder. The constructor finds each required view in the
 * source view by id and casts it to the field's type. unbind drops the target and nulls every
 * field, so the holder no longer holds the row's views.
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

public class DeviceChoiceAdnetAdapterSceneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceChoiceAdnetAdapterSceneAdapter.ViewHolder target;

  public DeviceChoiceAdnetAdapterSceneAdapter$ViewHolder_ViewBinding(
      DeviceChoiceAdnetAdapterSceneAdapter.ViewHolder target, View source) {
    this.target = target;

    target.paramContainer = Utils.findRequiredViewAsType(source, R.id.paramContainer, "field 'paramContainer'", RelativeLayout.class);
    target.paramImageView = Utils.findRequiredViewAsType(source, R.id.paramImageView, "field 'paramImageView'", ImageView.class);
    target.paramTextView = Utils.findRequiredViewAsType(source, R.id.paramTextView, "field 'paramTextView'", TextView.class);
    target.paramUnitTextView = Utils.findRequiredViewAsType(source, R.id.paramUnitTextView, "field 'paramUnitTextView'", TextView.class);
    // The radio_btn id fills the compoundButton field, so here the layout id and the field name
    // differ.
    target.compoundButton = Utils.findRequiredViewAsType(source, R.id.radio_btn, "field 'compoundButton'", CompoundButton.class);
  }

  @Override
  public void unbind() {
    DeviceChoiceAdnetAdapterSceneAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paramContainer = null;
    target.paramImageView = null;
    target.paramTextView = null;
    target.paramUnitTextView = null;
    target.compoundButton = null;
  }
}
