package com.zennolor.jp.hems.app.presentation.ui.melvozo.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;

public class ViewHolderHousingAlarm_ViewBinding extends BaseControllableViewHolder_ViewBinding
{
	private ViewHolderHousingAlarm target6;

	public ViewHolderHousingAlarm_ViewBinding(ViewHolderHousingAlarm target6, View source)
	{
		// The base binding fills iconArrowImage first. The same root view must hold all six views.
		super(target6, source);

		this.target6 = target6;

		target6.iconImageOverlay = Utils.findRequiredView(source, R.id.icon_image_overlay, "field 'iconImageOverlay'");
		target6.iconImage = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'iconImage'", UserRoomDeviceIconImageLayout.class);
		target6.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
		target6.batteryImage = Utils.findRequiredViewAsType(source, R.id.battery_image, "field 'batteryImage'", ImageView.class);
		target6.detailText = Utils.findRequiredViewAsType(source, R.id.detail_text, "field 'detailText'", TextView.class);
	}

	/**
	 * Clears this class's fields and then the base's. A second call throws before anything is
	 * cleared.
	 */
	@Override
	public void unbind()
	{
		ViewHolderHousingAlarm target6 = this.target6;
		if(target6 == null) throw new IllegalStateException("Bindings already cleared.");
		this.target6 = null;

		target6.iconImageOverlay = null;
		target6.iconImage = null;
		target6.nameText = null;
		target6.batteryImage = null;
		target6.detailText = null;

		super.unbind();
	}
}
