/*
 * Extends the base binding, so one binding fills both the arrow field and the five alarm views,
 * and unbind clears them in layers, subclass first.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;

public class ViewHolderHousingAlarm_ViewBinding extends BaseControllableViewHolder_ViewBinding
{
	private ViewHolderHousingAlarm target;

	public ViewHolderHousingAlarm_ViewBinding(ViewHolderHousingAlarm target, View source)
	{
		// The superclass binds the arrow image first and keeps its own target reference, which its
		// unbind clears.
		super(target, source);

		this.target = target;

		// Each lookup throws if the layout lacks the id, or if a typed view is of another class;
		// the overlay is taken as a plain View.
		target.iconImageOverlay = Utils.findRequiredView(source, R.id.icon_image_overlay, "field 'iconImageOverlay'");
		target.iconImage = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'iconImage'", UserRoomDeviceIconImageLayout.class);
		target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
		target.batteryImage = Utils.findRequiredViewAsType(source, R.id.battery_image, "field 'batteryImage'", ImageView.class);
		target.detailText = Utils.findRequiredViewAsType(source, R.id.detail_text, "field 'detailText'", TextView.class);
	}

	@Override
	public void unbind()
	{
		ViewHolderHousingAlarm target = this.target;
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iconImageOverlay = null;
		target.iconImage = null;
		target.nameText = null;
		target.batteryImage = null;
		target.detailText = null;

		// Runs after the alarm fields are cleared; it clears the arrow field and the base
		// binding's own target.
		super.unbind();
	}
}
