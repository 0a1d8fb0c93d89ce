/*
 * Connects a ViewHolderBulk to its row layout: the constructor looks up the overlay, icon and name
 * views by id and stores them in the holder's fields, and unbind clears them again. The base
 * binding handles the fields of BaseControllableViewHolder, so it runs first on bind and last on
 * unbind.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.viewholder.BaseControllableViewHolder_ViewBinding;

public class DeviceInfoAdapter$ViewHolderBulk_ViewBinding extends BaseControllableViewHolder_ViewBinding {
  private DeviceInfoAdapter.ViewHolderBulk target;

  public DeviceInfoAdapter$ViewHolderBulk_ViewBinding(DeviceInfoAdapter.ViewHolderBulk target,
      View source) {
    super(target, source);
    this.target = target;

    target.iconImageOverlay = Utils.findRequiredView(source, R.id.bulk_icon_image_overlay, "field 'iconImageOverlay'");
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.bulk_icon_image, "field 'iconImage'", UserRoomDeviceIconImageLayout.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.bulk_name_text, "field 'nameText'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoAdapter.ViewHolderBulk target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageOverlay = null;
    target.iconImage = null;
    target.nameText = null;

    super.unbind();
  }
}
