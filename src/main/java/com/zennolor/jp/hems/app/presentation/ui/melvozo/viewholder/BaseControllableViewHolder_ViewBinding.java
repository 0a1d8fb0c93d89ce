/*
 * Fills BaseControllableViewHolder's arrow field from the given view and clears it on unbind,
 * which may be called only once.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class BaseControllableViewHolder_ViewBinding implements Unbinder
{
	private BaseControllableViewHolder target;

	public BaseControllableViewHolder_ViewBinding(BaseControllableViewHolder target, View source)
	{
		this.target = target;

		// Throws if the view has no icon_arrow_image or that view is not an ImageView.
		target.iconArrowImage = Utils.findRequiredViewAsType(source, R.id.icon_arrow_image, "field 'iconArrowImage'", ImageView.class);
	}

	@Override
	public void unbind()
	{
		BaseControllableViewHolder target = this.target;
		// A second unbind throws IllegalStateException instead of passing silently.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iconArrowImage = null;
	}
}
