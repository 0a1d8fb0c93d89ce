/*
 * Connects the icon layout and the name text of a room-device row to
 * DevicesOfRoomAdapter.ViewHolder by id. unbind nulls the target and both fields, and it throws on
 * a second call.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;

public class DevicesOfRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DevicesOfRoomAdapter.ViewHolder target;

  public DevicesOfRoomAdapter$ViewHolder_ViewBinding(DevicesOfRoomAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The icon is bound as the custom UserRoomDeviceIconImageLayout, so the layout must use that
    // view type at this id.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", UserRoomDeviceIconImageLayout.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
  }

  @Override
  public void unbind() {
    DevicesOfRoomAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.nameText = null;
  }
}
