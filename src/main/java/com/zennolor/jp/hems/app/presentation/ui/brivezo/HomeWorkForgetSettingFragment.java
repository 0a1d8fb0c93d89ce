/*
 * Edits the time and weekdays of one ScheduledTimer handed in by a HomeWorkForgetDetailFragment.
 * newInstance must supply both the detail screen and the model before the view is created.
 * onViewCreated loads the model's original hour, minute and weekdays into the picker and seven
 * toggles. The right button writes them back, asks the detail screen to update its save button,
 * then closes. The back arrow closes without writing anything, so edits reach the model only
 * through the right button.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.brivezo.ScheduledTimer;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.UITimePicker;
import com.zennolor.jp.hems.app.presentation.ui.common.model.Weekday;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import app.util2.AppLog;

import screen.ChildScreen;

public class HomeWorkForgetSettingFragment extends BaseFragment {

	private static final String TAG = HomeWorkForgetSettingFragment.class.getSimpleName();

	@BindView(R.id.time_picker)
	UITimePicker mTimePicker;
	@BindView(R.id.toggle_mon)
	ToggleButton mToggleMon;
	@BindView(R.id.toggle_tue)
	ToggleButton mToggleTue;
	@BindView(R.id.toggle_wed)
	ToggleButton mToggleWed;
	@BindView(R.id.toggle_thu)
	ToggleButton mToggleThu;
	@BindView(R.id.toggle_fri)
	ToggleButton mToggleFri;
	@BindView(R.id.toggle_sat)
	ToggleButton mToggleSat;
	@BindView(R.id.toggle_sun)
	ToggleButton mToggleSun;

	/**
	 * Detail screen that owns settingsModel; it is notified after the model is written.
	 */
	private HomeWorkForgetDetailFragment detailFragment;
	private Unbinder unbinder;
	/**
	 * Set only through newInstance and not stored in the arguments Bundle; the setters in
	 * onClickRightButton write to this same object.
	 */
	private ScheduledTimer settingsModel = null;


	@OnClick(R.id.imageView22)
	public void onClickLeftArrowButton() {
		if(parentFragment != null) {
			parentFragment.onChildClosed(this);
		}
	}

	@OnClick(R.id.imageView23)
	public void onClickRightButton() {

		// Reads the picker's base values: the ones onViewCreated set, as adjusted by the user.
		int hour = mTimePicker.getBaseHour();
		int minute = mTimePicker.getBaseMinute();

		// Unchecked toggles leave their day out, so with all seven off an empty set is stored.
		Set<Weekday> weekdays = new HashSet<Weekday>();

		if(mToggleMon.isChecked()) {
			weekdays.add(Weekday.Monday);
		}
		if(mToggleTue.isChecked()) {
			weekdays.add(Weekday.Tuesday);
		}
		if(mToggleWed.isChecked()) {
			weekdays.add(Weekday.Wednesday);
		}
		if(mToggleThu.isChecked()) {
			weekdays.add(Weekday.Thursday);
		}
		if(mToggleFri.isChecked()) {
			weekdays.add(Weekday.Friday);
		}
		if(mToggleSat.isChecked()) {
			weekdays.add(Weekday.Saturday);
		}
		if(mToggleSun.isChecked()) {
			weekdays.add(Weekday.Sunday);
		}

		// The model is written before updateSaveButton so the detail screen sees the new values
		// when it refreshes.
		settingsModel.setOriginalHour(hour);
		settingsModel.setOriginalMinute(minute);
		settingsModel.setOriginalWeekdays(weekdays);

		// 詳細画面の保存ボタンを更新
		detailFragment.updateSaveButton();

		if(parentFragment != null) {
			parentFragment.onChildClosed(this);
		}
	}

	public HomeWorkForgetSettingFragment() {
		layoutResId = R.layout.fragment_homework_forget_setting;
		screenId = "DISP_4640";
	}

	public static HomeWorkForgetSettingFragment newInstance(HomeWorkForgetDetailFragment fragment, ScheduledTimer settingsModel) {
		HomeWorkForgetSettingFragment f = new HomeWorkForgetSettingFragment();
		f.setArguments(new Bundle());
		f.detailFragment = fragment;
		f.settingsModel = settingsModel;
		return f;
	}

	@Override
	public void onChildClosed(ChildScreen child) {
		// Forwards every child close upward as the child's class string.
		dispatchToParent(child.getClass().toString());
	}

	@Override
	public int getLayoutResId() {
		return 0;
	}

	@Override
	public boolean attachParent(TabFragment parent, BaseFragment parentFragment, Object extra) {
		AppLog.info(TAG, "show");
		return super.attachParent(parent, parentFragment, extra);
	}

	@Override
	public boolean isRequestPending() {
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		AppLog.info(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppLog.info(TAG, "onCreateView");
		View v = super.onCreateView(inflater, container, savedInstanceState);

		unbinder = ButterKnife.bind(this, v);

		// The time set here to now is replaced in onViewCreated, which runs later in the
		// lifecycle, by the model's values.
		mTimePicker.setOnTimeChangedListener(null);
		mTimePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mTimePicker.setIs24HourView(true);
		mTimePicker.setTime(Calendar.getInstance());

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		int hour = settingsModel.getOriginalHour();
		int minute = settingsModel.getOriginalMinute();

		// 未設定の場合は現在時刻を基準にする
		if(hour < 0 || minute < 0) {
			Calendar baseCal = Calendar.getInstance();
			hour = baseCal.get(Calendar.HOUR_OF_DAY);
			minute = baseCal.get(Calendar.MINUTE);
		}

		AppLog.info(TAG, "onActivityCreated: hour=" + hour + ", minute=" + minute);

		mTimePicker.setBaseHour(hour);
		mTimePicker.setBaseMinute(minute);

		// Each toggle mirrors membership in the model's set; days absent from it start unchecked.
		Set<Weekday> weekdays = settingsModel.getOriginalWeekdays();

		mToggleMon.setChecked(weekdays.contains(Weekday.Monday));
		mToggleTue.setChecked(weekdays.contains(Weekday.Tuesday));
		mToggleWed.setChecked(weekdays.contains(Weekday.Wednesday));
		mToggleThu.setChecked(weekdays.contains(Weekday.Thursday));
		mToggleFri.setChecked(weekdays.contains(Weekday.Friday));
		mToggleSat.setChecked(weekdays.contains(Weekday.Saturday));
		mToggleSun.setChecked(weekdays.contains(Weekday.Sunday));

	}

	@Override
	public String getScreenId() {
		return super.getScreenId();
	}

	@Override
	public void onDestroyView() {
		AppLog.info(TAG, "onDestroyView");
		// release runs before unbind because unbind nulls mTimePicker.
		mTimePicker.release();
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public boolean prepareClose() {
		AppLog.info(TAG, "hide");

		if(parentCallback != null) {
			parentCallback.disableDrawerClose();
			parentCallback.getLayoutResId();
		}
		return super.prepareClose();
	}

	@Override
	public boolean isInteractive() {
		super.isInteractive();

		dispatchToParent(null);
		return true;
	}

}
