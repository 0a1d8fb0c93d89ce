/*
 * Connects a ViewHolderDevice to the controllable_info_list_item row: the constructor finds nine
 * views by id and assigns them to the holder, and unbind nulls the same nine fields before the
 * base binding clears its own. Each lookup throws an exception naming the field if the id is
 * missing or the view has another type, so the layout and these ids must change together.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.viewholder.BaseControllableViewHolder_ViewBinding;

public class DeviceInfoAdapter$ViewHolderDevice_ViewBinding extends BaseControllableViewHolder_ViewBinding {
  private DeviceInfoAdapter.ViewHolderDevice target;

  public DeviceInfoAdapter$ViewHolderDevice_ViewBinding(DeviceInfoAdapter.ViewHolderDevice target,
      View source) {
    super(target, source);
    this.target = target;

    // The overlay only takes click listeners, so it is looked up as a plain View with no type
    // check.
    target.iconImageOverlay = Utils.findRequiredView(source, R.id.icon_image_overlay, "field 'iconImageOverlay'");
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'iconImage'", UserRoomDeviceIconImageLayout.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.summaryContainer = Utils.findRequiredViewAsType(source, R.id.summary_container, "field 'summaryContainer'", ViewGroup.class);
    // The holder's summaryTextView comes from the detail_text id, the same id the sensor row uses
    // for its detailText.
    target.summaryTextView = Utils.findRequiredViewAsType(source, R.id.detail_text, "field 'summaryTextView'", TextView.class);
    target.summaryProgressbar = Utils.findRequiredViewAsType(source, R.id.summary_progressbar, "field 'summaryProgressbar'", ProgressBar.class);
    target.errorOccurredImage = Utils.findRequiredViewAsType(source, R.id.error_occurred_image, "field 'errorOccurredImage'", ImageView.class);
    target.deviceStateImage = Utils.findRequiredViewAsType(source, R.id.device_state_image, "field 'deviceStateImage'", ImageView.class);
    target.deviceStateText = Utils.findRequiredViewAsType(source, R.id.device_state_text, "field 'deviceStateText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoAdapter.ViewHolderDevice target = this.target;
    // Calling unbind twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageOverlay = null;
    target.iconImage = null;
    target.nameText = null;
    target.summaryContainer = null;
    target.summaryTextView = null;
    target.summaryProgressbar = null;
    target.errorOccurredImage = null;
    target.deviceStateImage = null;
    target.deviceStateText = null;

    // Base fields are cleared last, after this subclass has released its own.
    super.unbind();
  }
}
