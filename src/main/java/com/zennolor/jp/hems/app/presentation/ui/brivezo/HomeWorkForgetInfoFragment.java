/*
 * Shows a weekly home-work-forget schedule and routes the user to the device list and to
 * per-appliance detail screens. onCreateView binds views and inflates a placeholder info layout,
 * which onViewCreated adds to the container. onActivityCreated then requests the weekly schedule,
 * and onResult swaps in a freshly inflated layout built from the returned data. Taps on a drawn
 * appliance arrive through onDraw. Closing a detail child that reports a save triggers a new
 * request.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import app.brivezo.balloon.BalloonDrawListener;

import app.brivezo.ApplianceType;
import app.brivezo.WeeklySchedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.brivezo.HomeWorkForgetInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.HomeWorkForgetInfoLayout;

import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.HemsUtils;

import screen.ChildScreen;

public class HomeWorkForgetInfoFragment extends BaseFragment implements BalloonDrawListener {
	private static final String TAG = HomeWorkForgetInfoFragment.class.getSimpleName();

	/**
	 * Replaced on every successful schedule result; the guide buttons and onResult treat null as
	 * no layout present.
	 */
	protected HomeWorkForgetInfoLayout infoLayout = null;
	protected HomeWorkForgetInfoData infoData = null;
	@BindView(R.id.home_work_forget_container)
	RelativeLayout mHomeWorkForgetContainer;
	@BindView(R.id.guide_next)
	ImageView mGuideNextImageView;
	@BindView(R.id.guide_prev)
	ImageView mGuidePrevImageView;
	private Unbinder unbinder;
	@BindView(R.id.no_setting_layout)
	View mNoSettingLayoutView;
	private WeeklySchedule infoViewData;

	@OnClick(R.id.setting_button)
	public void onClickSettingButton() {

		// Skips the tap when isClickAllowed is false and calls blockClicks before navigating, the
		// same guard used by the back arrow and onDraw.
		if(!isClickAllowed()) {
			return;
		}
		blockClicks();

		AppLog.info(TAG, "onClickSettingButton");

		navigate(HomeWorkForgetDeviceFragment.newInstance(null), this, null, HomeWorkForgetDeviceFragment.class.toString());

	}

	@OnClick(R.id.imageView22)
	public void onClickLeftArrowButton() {
		if(!isClickAllowed()) {
			return;
		}
		blockClicks();

		if(parentFragment != null) {
			parentFragment.onChildClosed(this);
		}

	}

	public HomeWorkForgetInfoFragment() {
		layoutResId = R.layout.fragment_homework_forget;
		screenId = "DISP_4610";
	}

	/**
	 * インスタンス生成.
	 */
	public static HomeWorkForgetInfoFragment newInstance() {
		HomeWorkForgetInfoFragment fragment = new HomeWorkForgetInfoFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onChildClosed(ChildScreen child) {
		// Only a detail child that reports isSaved causes the schedule to be fetched again, so
		// closing the device list or an unsaved detail keeps the displayed data.
		if(child instanceof HomeWorkForgetDetailFragment) {
			if(((HomeWorkForgetDetailFragment) child).isSaved()) {
				requestSchedule();
			}
		}
		// Every child close is forwarded up with the child's class string, the same form used as
		// the navigation tag.
		dispatchToParent(child.getClass().toString());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		AppLog.info(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		requestSchedule();
	}

	/*---------------------------
	API
	---------------------------*/

	private void requestSchedule() {
		JSONObject args = new JSONObject();
		requestApi(ApiRequest.REQUEST_HOMEWORK_FORGET_SCHEDULE_FOR_WEEK, args);
	}

	@Override
	public void onResult(Object data, int requestCode) {
		// 10000: 取得結果, 10001: エラー
		if (data != null && requestCode == 10000) {
			// Data of another type leaves infoData unchanged, so the previous schedule, if any, is
			// drawn again.
			if(data instanceof HomeWorkForgetInfoData) {
				infoData = (HomeWorkForgetInfoData)data;
			}
			if (infoData != null) {
				// The old layout, including the placeholder added in onViewCreated, is removed
				// first so the container never holds two schedule layouts.
				if(infoLayout != null) {
					mHomeWorkForgetContainer.removeView(infoLayout);
					infoLayout = null;
				}

				infoLayout = (HomeWorkForgetInfoLayout) View.inflate(getActivity(), R.layout.widget_homework_forget_info, null);
				infoLayout.setListener(this);
				// Converting the response into WeeklySchedule gives the layout its data and,
				// through hasAnySchedule, decides which controls show.
				infoViewData = WeeklySchedule.fromData(infoData);
				infoLayout.setData(infoViewData);

				// With at least one schedule the paging guides appear and the no-setting view
				// hides; with none the guides hide and the no-setting view shows.
				if(infoViewData.hasAnySchedule()) {
					mGuideNextImageView.setVisibility(View.VISIBLE);
					mGuidePrevImageView.setVisibility(View.VISIBLE);
					mNoSettingLayoutView.setVisibility(View.GONE);
				} else {
					mGuideNextImageView.setVisibility(View.GONE);
					mGuidePrevImageView.setVisibility(View.GONE);
					mNoSettingLayoutView.setVisibility(View.VISIBLE);
				}

				mHomeWorkForgetContainer.addView(infoLayout);

			}

		} else if (requestCode == 10001) {
			if(data instanceof ApiResult) {
				ApiResult result = (ApiResult)data;
				HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
			}

		}
		// The superclass sees every result, including errors and unmatched codes.
		super.onResult(data, requestCode);
	}

	@Override
	public void onDraw(ApplianceType appliance) {
		if(!isClickAllowed()) {
			return;
		}
		blockClicks();

		AppLog.info(TAG, "onItemClickDevice: " + appliance);

		// Opens the detail screen for the tapped appliance; its close later reaches onChildClosed,
		// where a save triggers requestSchedule.
		navigate(HomeWorkForgetDetailFragment.newInstance(appliance), this, null, HomeWorkForgetDetailFragment.class.toString());

	}

	@OnClick(R.id.guide_next)
	public void onClickGuideNextButton() {
		if(infoLayout != null) {
			// true pages forward and false backward; taps while no layout exists are ignored.
			infoLayout.movePage(true);
		}
	}

	@OnClick(R.id.guide_prev)
	public void onClickGuidePrevButton() {
		if(infoLayout != null) {
			infoLayout.movePage(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppLog.info(TAG, "onCreateView");
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Binding must happen here, before onViewCreated and onResult use the container.
		unbinder = ButterKnife.bind(this, view);

		infoLayout = (HomeWorkForgetInfoLayout) View.inflate(getActivity(), R.layout.widget_homework_forget_info, null);
		infoLayout.setListener(this);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getArguments();

		// Adds the placeholder layout; onResult removes it once real data arrives.
		mHomeWorkForgetContainer.addView(infoLayout);

	}

	@Override
	public void onDestroyView() {
		AppLog.info(TAG, "onDestroyView");
		super.onDestroyView();
		// unbind nulls the bound views, so nothing may touch them after this point.
		unbinder.unbind();
	}

	@Override
	public int getLayoutResId() {
		return 0;
	}

	@Override
	public boolean isRequestPending() {
		return true;
	}

	@Override
	public boolean attachParent(TabFragment parent, BaseFragment parentFragment, Object extra) {
		AppLog.info(TAG, "show");
		return super.attachParent(parent, parentFragment, extra);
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
