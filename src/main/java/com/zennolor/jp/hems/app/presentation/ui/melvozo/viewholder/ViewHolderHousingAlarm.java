/*
 * Shows one housing-alarm device in a grid cell: its name, the arrow, an icon, a status line
 * coloured by alarm state and a low-battery icon. bindDevice recomputes every shown value on each
 * call from the AlarmStatusSource and its flags. Icon taps reach the listener given to
 * setClickListener.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.viewholder;

import alarm.AlarmStatusSource;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;

/**
 * 制御可能な端末一覧表示グリッドノードViewBinder
 */
public class ViewHolderHousingAlarm extends BaseControllableViewHolder
{

	@BindView(R.id.icon_image_overlay)
	View iconImageOverlay;
	@BindView(R.id.icon_image)
	UserRoomDeviceIconImageLayout iconImage;
	@BindView(R.id.name_text)
	TextView nameText;
	@BindView(R.id.battery_image)
	ImageView batteryImage;
	@BindView(R.id.detail_text)
	TextView detailText;

	private Context context;
	private View.OnClickListener clickListener;

	/**
	 * コンストラクタ
	 *
	 * @param view ノードのビュー
	 */
	public ViewHolderHousingAlarm(View view)
	{
		super(view);
		this.context = view.getContext();
		// super has already bound the arrow; this call fills the alarm views declared here.
		ButterKnife.bind(this, view);
	}

	private void onIconClicked(View view)
	{
		if(clickListener != null)
		{
			// The listener is read at tap time, so setting it after bind still works. It receives
			// the icon view rather than the tapped overlay, and a tap with no listener is ignored.
			clickListener.onClick(iconImage);
		}
	}

	public void bind(Context context, AlarmStatusSource alarmStatusModel, boolean isOffline, boolean hideArrow)
	{
		bindDevice(context, alarmStatusModel, isOffline, hideArrow, true);
	}

	public void bindDevice(Context context, AlarmStatusSource alarmStatusModel, boolean isOffline, boolean hideArrow, boolean isUserRoomSortMode)
	{
		// On null input the views keep whatever the previous bind showed.
		if(context == null || alarmStatusModel == null)
		{
			return;
		}

		if(hideArrow)
		{
			setArrowVisible(false);
		}
		else
		{
			setArrowVisible(alarmStatusModel.isControllable());
		}

		// These defaults are reset on every call, so a red colour or battery icon from an earlier
		// bind does not carry over.
		int detailTextId = R.string.exception_regardless;
		int detailTextColorId = R.color.foreground;
		// 0 は画像なし
		int batteryImageId = 0;

		if(isUserRoomSortMode)
		{
			iconImage.loadIconImage(alarmStatusModel);
			iconImageOverlay.setOnClickListener(this::onIconClicked);
		}
		else
		{
			iconImage.setImageDefault(alarmStatusModel);
		}

		nameText.setText(alarmStatusModel.getDisplayName(context));

		// isOffline overrides the alarm state. Only fire and forced ringing turn the text
		// rosemadder; an Offline state gets its own string in the foreground colour.
		if(isOffline)
		{
			detailTextId = R.string.housing_alarm_offline;
		}
		else
		{
			switch(alarmStatusModel.getAlarmState())
			{
				case DuringFire:
					detailTextId = R.string.on_fire_alarm;
					detailTextColorId = R.color.rosemadder;
					break;
				case ForceRinging:
					detailTextId = R.string.force_ringing;
					detailTextColorId = R.color.rosemadder;
					break;
				case Offline:
					detailTextId = R.string.offline;
					break;
				default:
					detailTextId = R.string.exception_regardless;
					break;
			}

		}
		detailText.setText(detailTextId);
		detailText.setTextColor(ContextCompat.getColor(context, detailTextColorId));

		// When offline, or when the battery state is anything but Disappear, id 0 leaves the
		// battery image empty.
		if(!isOffline)
		{
			switch(alarmStatusModel.getBatteryState())
			{
				case Disappear:
					batteryImageId = R.drawable.icon_battery0;
					break;
				default:
					break;
			}
		}

		batteryImage.setImageResource(batteryImageId);
	}

	public void setClickListener(View.OnClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

}
