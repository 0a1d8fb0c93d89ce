/*
 * Assigns the layout's progress view and icon image view to its fields by resource id when
 * constructed, and clears them again on unbind.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.customview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.R;

public class UserRoomDeviceIconImageLayout_ViewBinding implements Unbinder {
  private UserRoomDeviceIconImageLayout target;

  public UserRoomDeviceIconImageLayout_ViewBinding(UserRoomDeviceIconImageLayout target, View source) {
    this.target = target;

    // Required lookups throw when the id is absent from source, so a layout missing either view
    // fails at construction.
    target.mProgress = Utils.findRequiredView(source, R.id.pb_progress, "field 'mProgress'");
    target.mUserRoomDeviceIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_user_room_device_icon, "field 'mUserRoomDeviceIconImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserRoomDeviceIconImageLayout target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mUserRoomDeviceIconImageView = null;
  }
}
