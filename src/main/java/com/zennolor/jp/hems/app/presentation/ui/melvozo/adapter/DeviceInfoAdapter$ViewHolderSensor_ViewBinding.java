/*
 * Connects a ViewHolderSensor to the sensor row by assigning five views found by id, and clears
 * them in unbind. It implements Unbinder itself instead of extending the controllable base
 * binding, since ViewHolderSensor has no base class with bound views.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;

public class DeviceInfoAdapter$ViewHolderSensor_ViewBinding implements Unbinder {
  private DeviceInfoAdapter.ViewHolderSensor target;

  public DeviceInfoAdapter$ViewHolderSensor_ViewBinding(DeviceInfoAdapter.ViewHolderSensor target,
      View source) {
    this.target = target;

    // The overlay is kept as a plain View because it only receives click listeners.
    target.iconImageOverlay = Utils.findRequiredView(source, R.id.icon_image_overlay, "field 'iconImageOverlay'");
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'iconImage'", UserRoomDeviceIconImageLayout.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.batteryImage = Utils.findRequiredViewAsType(source, R.id.battery_image, "field 'batteryImage'", ImageView.class);
    target.detailText = Utils.findRequiredViewAsType(source, R.id.detail_text, "field 'detailText'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoAdapter.ViewHolderSensor target = this.target;
    // Unbinding twice throws, as target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageOverlay = null;
    target.iconImage = null;
    target.nameText = null;
    target.batteryImage = null;
    target.detailText = null;
  }
}
