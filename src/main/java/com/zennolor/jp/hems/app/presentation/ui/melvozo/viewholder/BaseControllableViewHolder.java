/*
 * Base for controllable-device grid cells: binds the arrow image through ButterKnife on
 * construction and lets subclasses show or hide it.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;

/**
 * 制御可能な端末一覧表示グリッドノードViewBinder
 */
public abstract class BaseControllableViewHolder
{

	@BindView(R.id.icon_arrow_image)
	ImageView iconArrowImage;


	/**
	 * コンストラクタ
	 *
	 * @param view view
	 */
	public BaseControllableViewHolder(View view)
	{
		ButterKnife.bind(this, view);
	}

	public void setArrowVisible(boolean isArrowVisible)
	{
		if(isArrowVisible)
		{
			iconArrowImage.setVisibility(View.VISIBLE);
		}
		else
		{
			// GONE also removes the arrow's layout space, unlike INVISIBLE.
			iconArrowImage.setVisibility(View.GONE);
		}
	}

}
