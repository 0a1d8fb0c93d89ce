/*
 * Looks up the label, closed-status and battery views of a sensor row holder and nulls them on
 * unbind. The crescent-sensor binding extends this class and calls its constructor and unbind, so
 * changes here also apply to crescent rows.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class ClosingUpTopAdapter$ViewHolderSensor_ViewBinding implements Unbinder {
  private ClosingUpTopAdapter.ViewHolderSensor target;

  public ClosingUpTopAdapter$ViewHolderSensor_ViewBinding(ClosingUpTopAdapter.ViewHolderSensor target,
      View source) {
    this.target = target;

    // Each required lookup fails if the id is absent from the row or the view has another type,
    // and it names the field in the message.
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.label_text_view, "field 'labelTextView'", TextView.class);
    target.closedStatusTextView = Utils.findRequiredViewAsType(source, R.id.closed_status_text_view, "field 'closedStatusTextView'", TextView.class);
    target.batteryImageView = Utils.findRequiredViewAsType(source, R.id.battery_image_view, "field 'batteryImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClosingUpTopAdapter.ViewHolderSensor target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTextView = null;
    target.closedStatusTextView = null;
    target.batteryImageView = null;
  }
}
