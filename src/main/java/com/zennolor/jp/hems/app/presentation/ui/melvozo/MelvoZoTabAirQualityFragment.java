/*
 * Shows air quality rooms and room-less devices in an expandable sticky-header list, and sends
 * taps to graph, icon-chooser, room and device-control screens pushed on a MelvoZoScreenFragment
 * parent. fetchData sends the room request from onActivityCreated, attachParent and onReload.
 * onResult with code 10000 stores the MelvoZoRoomData, may load sensor info, and then loads the
 * controllable node list; each of these paths ends in refreshList, which rebuilds the models,
 * marks controllable ones and hands them to the adapter. All Rx requests share one
 * CompositeDisposable, which is cleared in onDestroyView before the ButterKnife bindings are
 * released. Header clicks expand or collapse sections through HeaderAnimExecutor, with collapsed
 * ids kept in expandState and row heights cached in measuredHeights.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.melvozo.MelvoZoRoomData;
import com.zennolor.jp.hems.app.data.entity.control.ControlNodeListData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.AirQualityModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.BaseDeviceModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.ComfortModelUtils;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.IAQSensorModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.LongIdSet;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.RoomModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.UserRoomDeviceIconHolder;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceNodeModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SensorModelList;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import app.account.DeviceRequests;

import melvozo.adapter.DeviceOverviewAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.HemsUtils;

import analytics.PinpointRecorder;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import screen.ChildScreen;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import alarm.AbstractAlarmSensorModel;

public class MelvoZoTabAirQualityFragment extends BaseFragment implements DeviceOverviewAdapter.ItemActionListener, MelvoZoScreenFragment.MelvoZoListener {
	private final static String TAG = "MelvoZoTabAirQualityFragment";

	public static MelvoZoTabAirQualityFragment newInstance() {return new MelvoZoTabAirQualityFragment();}

	/**
	 * Both views are set by ButterKnife in onCreateView and nulled by unbind in onDestroyView, so
	 * they can only be used while the view exists.
	 */
	@BindView(R.id.comfort_support_info_list_view) ExpandableStickyListHeadersListView melvoZoInfoListView;
	@BindView(R.id.comfort_support_info_list_emptyview) TextView melvoZoInfoListEmptyview;
	private Unbinder unbinder;

	private DeviceOverviewAdapter adapter;
	private MelvoZoRoomData roomData;
	/**
	 * Caches each animated row's full measured height for HeaderAnimExecutor; weak keys let
	 * discarded row views be collected, and refreshList clears the map so rebuilt rows are
	 * measured again.
	 */
	WeakHashMap<View, Integer> measuredHeights = new WeakHashMap<>();

	/**
	 * Node list from the last successful load with status S00. It is null before that, and null
	 * after a response that fails its checks, because onNodeListLoaded resets it first.
	 */
	private DeviceNodeModel nodeList = null;

	/**
	 * Holder given to the most recently opened icon chooser; onReload consumes it once to decide
	 * whether to refetch.
	 */
	private UserRoomDeviceIconHolder iconEditState = null;
	/**
	 * Time in milliseconds since the epoch up to which header clicks are ignored.
	 */
	private long lastHeaderClickTime = 0;

	/**
	 * Ids of collapsed headers, also read by the adapter as its section state provider.
	 */
	private LongIdSet expandState = new LongIdSet();

	/**
	 * Holds every Rx request of this fragment; clear() disposes them and keeps the container
	 * usable for a later view.
	 */
	private CompositeDisposable subscriptions = new CompositeDisposable();

	public MelvoZoTabAirQualityFragment() {
		// Inherited fields that give the layout to inflate and the screen id returned by
		// getScreenId.
		layoutResId = R.layout.fragment_tab_air_quality;
		screenId = "DISP_0040";
	}

    /**
     * Closes progress only when the load was started with showProgress true, matching
     * showProgressIfRequested.
     */
    private void hideProgressIfShown(boolean showProgress) {
        if (showProgress) {
            forceCloseProgress();
        }
    }

    private void onNodeListLoaded(ControlNodeListData result)
    {
		// Resetting first means a failed HTTP status or a status other than S00 leaves the list
		// without controllable marks; refreshList runs in every case.
		nodeList = null;
		if (result.isHttpStatusOk()) {
			ErrorCode code = ErrorCode.valueOf(result.getStatus());
			if (ErrorCode.S00.equals(code)) {
				nodeList = DeviceNodeModel.create(result.getNodeList());
			}
		}
		refreshList();
	}

	private void onNodeListError(Throwable t)
    {
		// nodeList keeps whatever it held before, so the list is redrawn with the previous
		// controllable state.
		refreshList();
	}

    private void onItemClick(final AdapterView parent, View view, int position, long id)
    {
		// Sends the tapped row to the graph screen for its model type; null items and any other
		// type do nothing.
		DeviceItem data = adapter.getItem(position);
		if (data == null) return;
		if (data instanceof IAQSensorModel) {
			onSensorDeviceClick((IAQSensorModel) data);
		} else if (data instanceof RoomModel) {
			onRoomClick((RoomModel) data);
		} else if (data instanceof TemperatureInfoModel) {
			onTemperatureDeviceClick((TemperatureInfoModel) data);
		} else if (data instanceof AirQualityModel) {
			onAirQualityDeviceClick((AirQualityModel) data);
		}
	}

    private void showLoadingProgress(Disposable disposable)
    {
		// Progress for the sensor-info request; the disposable is not read.
		showProgress(R.string.comfort_support_progress_message);
	}

    private void onSensorInfoLoaded(List<AbstractAlarmSensorModel> sensors)
    {
		roomData.setSensorInfoList(sensors);
		// Loads nodes with showProgress false, so no second progress dialog is opened on top of
		// the sensor request's.
		loadSensorData(false);
	}

    private static void hideLoading(final MelvoZoTabAirQualityFragment instance)
    {
		// Runs from the sensor-info doFinally, after success or error.
		instance.forceCloseProgress();
	}

    private void onSensorInfoError(Throwable t)
    {
		// A sensor-info failure still loads the node list, and roomData's sensor info stays as it
		// was.
		loadSensorData(false);
	}

	private void refreshList()
    {
		// Rebuilds room and device models from roomData, or uses empty lists when roomData is
		// null, then marks controllable models and passes both lists to the adapter.
		AppLog.info(TAG, "setData data=" + roomData + ", nodeList=" + nodeList);
		measuredHeights.clear();

		List<RoomModel> roomModels;
		List<BaseDeviceModel> devicesWithoutRoom;
		if (roomData != null) {
			roomModels = ComfortModelUtils.createRoomModels(roomData.getRoomInfoList());
			devicesWithoutRoom = ComfortModelUtils.createDeviceModels(roomData.getDeviceInfoList());
		} else {
			roomModels = new ArrayList<>();
			devicesWithoutRoom = new ArrayList<>();
		}
		// The empty message depends only on room-less devices, so rooms can be listed while it is
		// visible.
		if (devicesWithoutRoom.size() == 0) {
			melvoZoInfoListEmptyview.setVisibility(View.VISIBLE);
		} else {
			melvoZoInfoListEmptyview.setVisibility(View.GONE);
		}

		// Without a node list, no model is marked controllable or given a node id, and no battery
		// status is copied.
		if (nodeList != null) {
			List<ControllableModel> controllableModels = nodeList.getDefaultSortedModels();
			if (roomModels.size() > 0) {
				// A room is controllable when at least one of its device models matches a node; a
				// room with a null model list stays false.
				for (RoomModel device : roomModels) {
					boolean isControllable = false;
					SensorModelList list = device.getDeviceModelList();
					if (list != null) {
						for (BaseDeviceModel item : list.getModels()) {
							isControllable |= (DeviceNodeModel.findModelByAirQualityDevice(item, controllableModels) != null);
						}
					}
					device.setControllable(isControllable);
				}
			}
			if (devicesWithoutRoom.size() > 0) {
				for (BaseDeviceModel device: devicesWithoutRoom) {
					// Each room-less device is matched against the sorted node list and takes the
					// id of the matched node.
					ControllableModel m = DeviceNodeModel.findModelByAirQualityDevice(device, controllableModels);
					device.setControllable(m != null);
					if (m != null) device.setNodeId(m.getNodeId());

					// devicesWithoutRoom is only non-empty when roomData is set, so roomData is
					// non-null here; the first sensor with the same cmap device id supplies the
					// battery status.
					if (device.getCmapDeviceType() == DeviceType.ECO_LINK_TEMPERATURE_HUMIDITY) {
						for (AbstractAlarmSensorModel sensorInfo : roomData.getSensorInfoList()) {
							if (device.getCmapDeviceId().equals(sensorInfo.getCmapDeviceId())) {
								device.setBatteryStatusFromSensorInfo(sensorInfo);
								break;
							}
						}
					}
				}
			}
		}

		adapter.updateItems(roomModels, devicesWithoutRoom);
	}

	private void fetchData() {
		Context context = getActivity();
		AppLog.info(TAG, "getData: context=" + context);
		// Nothing is sent while the fragment has no activity.
		if (context == null) return;

        try {
            JSONObject json = new JSONObject();
            JSONObject roomValue = new JSONObject();
            JSONObject deviceValue = new JSONObject();
            json.put("GetRoomAirQualityValueList", roomValue);
            json.put("GetDeviceAirQualityValueList", deviceValue);
            requestApi(ApiRequest.REQUEST_COMFORT_SUPPORT_ROOM, json);
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and no request is sent.
            e.printStackTrace();
        }
    }

    // Loads the controllable node list, then refreshes the list
    private void loadSensorData(boolean showProgress) {
        // Added to the bag so onDestroyView can dispose it before the views are unbound. The same
        // showProgress flag goes to showProgressIfRequested and hideProgressIfShown, so progress
        // is only opened and closed together.
        subscriptions.add(DeviceRequests.getNodeList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgressIfRequested(showProgress, disposable))
                .doFinally(() -> hideProgressIfShown(showProgress))
                .subscribe(
                        response -> onNodeListLoaded(response),
                        th -> onNodeListError(th))
		);
    }

    /**
     * The disposable itself is not read.
     */
    private void showProgressIfRequested(boolean showProgress, Disposable disposable) {
        if (showProgress) {
        	showProgress(R.string.comfort_support_progress_message);
        }
    }

	@Override
	public void onResult(Object arg, int what) {
		Context context = getActivity();
		View view = getView();
		// Results that arrive while the fragment has no activity or view are dropped, including
		// the super call.
		if (context == null || view == null) return;
		AppLog.info(TAG, "processingOnMainThread: what=" + what + ", arg=" + arg);
		switch (what) {
			case 10000: {
				// Only a MelvoZoRoomData argument replaces roomData. Anything else leaves
				// the previous data.
				if (arg != null && arg instanceof MelvoZoRoomData) {
					roomData = (MelvoZoRoomData) arg;
					// An empty device list refreshes at once without loading nodes, so nodeList
					// keeps its previous value.
					if (roomData.getDeviceInfoList().size() > 0) {
						// With temperature and humidity sensors, sensor info loads first and its
						// handlers start the node load; otherwise the node load opens its own
						// progress.
						if (roomData.hasTemperatureAndHumiditySensor()) {
							subscriptions.add(DeviceRequests.getSensorInfo(this.requireContext())
									.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
									.doOnSubscribe(disposable -> showLoadingProgress(disposable))
									.doFinally(() -> hideLoading(this))
									.subscribe(
											sensors -> onSensorInfoLoaded(sensors),
											th -> onSensorInfoError(th))
							);
						} else {
							loadSensorData(true);
						}

					} else {
						refreshList();
					}
				}
				break;
			}
			case 10001: {
				// Code 10001 expects an ApiResult, and any other non-null type throws
				// ClassCastException. After the error dialog, the list is redrawn with the current
				// data.
				ApiResult apiResult = (ApiResult) arg;
				HemsUtils.showErrorDialog(getActivity(), apiResult, getScreenId());
				refreshList();
				break;
			}
		}
		// Runs after both cases and for any other code.
		super.onResult(arg, what);
	}

	@Override
	public void onChildClosed(ChildScreen screen) {
		if (parentFragment != null) {
			parentFragment.onChildClosed(screen);
		}
	}

	@Override
	public int getLayoutResId() {
		return 0;
	}

	@Override
	public void bindButtons(TextView settingButton, View reloadButton) {
		settingButton.setVisibility(View.GONE);
		reloadButton.setVisibility(View.GONE);
	}

	@Override
	public void onClickSettingButton() {
		AppLog.info(TAG, "onClickSettingButton");
		// Opens the parent's drawer and records a transition from this screen to DISP_0210.
		parentCallback.openDrawer();
		PinpointRecorder.recordScreenTransition(getScreenId(), "DISP_0210");
	}

	@Override
	public void onClickContextButton() {
		AppLog.info(TAG, "onClickContextButton");
	}

	@Override
	public void onClickReloadButton() {
	}

	/**
	 * Pushes with animation only under a MelvoZoScreenFragment parent. Otherwise nothing
	 * opens and false is returned.
	 */
	public boolean openScreen(BaseFragment screen, Object anything, String tag)
	{
		if (parentFragment != null && parentFragment instanceof MelvoZoScreenFragment) {
			MelvoZoScreenFragment p = (MelvoZoScreenFragment) parentFragment;
			return p.pushFragmentAnimated(screen, anything, tag);
		}
		return false;
	}

	@Override
	public void onIaqSensorSelected(IAQSensorModel device) {
		AppLog.info(TAG, "onItemClickIAQSensorIcon: " + device.getName());
		ImageSelectChooserFragment screen = ImageSelectChooserFragment.newInstance(device);
		// Each icon selection replaces iconEditState with a fresh holder, so the next onReload
		// checks this chooser's lock state.
		screen.setIconChangeListener(iconEditState = new UserRoomDeviceIconHolder());
		openScreen(screen, null, ImageSelectChooserFragment.class.toString());
	}

	@Override
	public void onRoomItemSelected(RoomModel device) {
		AppLog.info(TAG, "onItemClickRoomIcon: " + device.getName());
		ImageSelectChooserFragment screen = ImageSelectChooserFragment.newInstance(device);
		screen.setIconChangeListener(iconEditState = new UserRoomDeviceIconHolder());
		openScreen(screen, null, ImageSelectChooserFragment.class.toString());
	}

	@Override
	public void onAirQualitySelected(AirQualityModel device) {
		AppLog.info(TAG, "onItemClickAirQualityIcon: " + device.getName());
		ImageSelectChooserFragment screen = ImageSelectChooserFragment.newInstance(device);
		screen.setIconChangeListener(iconEditState = new UserRoomDeviceIconHolder());
		openScreen(screen, null, ImageSelectChooserFragment.class.toString());
	}

	@Override
	public void onTemperatureSelected(TemperatureInfoModel device) {
		AppLog.info(TAG, "onItemClickTemperatureHumidityIcon: " + device.getName());
		ImageSelectChooserFragment screen = ImageSelectChooserFragment.newInstance(device);
		screen.setIconChangeListener(iconEditState = new UserRoomDeviceIconHolder());
		openScreen(screen, null, ImageSelectChooserFragment.class.toString());
	}

	/**
	 * Pushes without animation through openChildScreen; like the three handlers below, it opens
	 * nothing without a MelvoZoScreenFragment parent.
	 */
	public void onAirQualityDeviceClick(AirQualityModel device) {
		AppLog.info(TAG, "onItemClickDevice: " + device);
		openChildScreen(MelvoZoGraphFragment.newAirQualityFragment(device, 8), null, MelvoZoGraphFragment.class.toString());
	}
	public void onSensorDeviceClick(IAQSensorModel device) {
		AppLog.info(TAG, "onItemClickDevice: " + device);
		openChildScreen(MelvoZoGraphFragment.newIAQSensorFragment(device, 8), null, MelvoZoGraphFragment.class.toString());
	}
	public void onTemperatureDeviceClick(TemperatureInfoModel device) {
		AppLog.info(TAG, "onItemClickDevice: " + device);
		openChildScreen(MelvoZoGraphFragment.newTemperatureHumidityFragment(device, 8), null, MelvoZoGraphFragment.class.toString());
	}
	public void onRoomClick(RoomModel room) {
		AppLog.info(TAG, "onItemClickRoom: " + room);
		openChildScreen(MelvoZoGraphFragment.newRoomFragment(room, 8), null, MelvoZoGraphFragment.class.toString());
	}
	@Override
	public void onRoomSelected(RoomModel device) {
		AppLog.info(TAG, "onItemClickControl: " + device.getName());
		SensorModelList list = device.getDeviceModelList();
		if (list != null) {
			// Each device in the room takes its icon type and registration time from the adapter's
			// matching entry, if there is one, before the room screen opens.
			for (BaseDeviceModel model : list.getModels()) {
				BaseDeviceModel p = adapter.findSameDevice(model);
				if (p != null) model.bindIconInfo(p.getIconType(), p.getIconRegisteredTime());
			}
		}
		openChildScreen(DevicesOfRoomFragment.newInstance(device), null, DevicesOfRoomFragment.class.toString());
	}

	@Override
	public void onDeviceSelected(BaseDeviceModel device) {
		AppLog.info(TAG, "onItemClickDeviceControl");
		// Without a node list, or when no node matches the device, nothing opens.
		if (nodeList == null) return;
		ControllableModel model = DeviceNodeModel.findModelByAirQualityDevice(device, nodeList.getDefaultSortedModels());
		if (model != null) {
			// The control screen gets the user's icon type and registration time from the list
			// model.
			if (device != null) model.bindUserIconInfo(device.getIconType(), device.getIconRegisteredTime());
			openChildScreen(DeviceControlFragment.newInstance(model), null, DeviceControlFragment.class.toString());
		}
	}

	/**
	 * Same as openScreen but pushed without animation; returns false without a
	 * MelvoZoScreenFragment parent.
	 */
	public boolean openChildScreen(BaseFragment screen, Object anything, String tag) {
		if (parentFragment != null && parentFragment instanceof MelvoZoScreenFragment) {
			MelvoZoScreenFragment p = (MelvoZoScreenFragment) parentFragment;
			return p.pushFragment(screen, anything, tag);
		}
		return false;
	}

	@Override
	public boolean attachParent(TabFragment parent, BaseFragment sender,
								Object arg) {
		AppLog.info(TAG, "show");
		boolean show = super.attachParent(parent, sender, arg);
		// Every attach refetches the room data after the parent has been set.
		fetchData();
		return show;
	}

	@Override
	public void onReload() {
		AppLog.info(TAG, "updateData: iconEditState=" + iconEditState);
		// After an icon chooser, this one reload is consumed: the holder is dropped either way,
		// and a refetch happens only if it reports locked.
		if (iconEditState != null) {
			boolean reload = iconEditState.isLocked();
			iconEditState = null;
			if (!reload) return;
		}
		fetchData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		List<RoomModel> oemRoomModels = new ArrayList<>();
		List<BaseDeviceModel> oemTempModels = new ArrayList<>();

		// The adapter starts with empty lists; refreshList fills it through updateItems.
		adapter = new DeviceOverviewAdapter(getActivity(), 0, oemRoomModels, oemTempModels);
		melvoZoInfoListView.setAreHeadersSticky(false);
		melvoZoInfoListView.setAdapter(adapter);
		adapter.setListener(this);
		melvoZoInfoListView.setDivider(null);
		melvoZoInfoListView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));

		adapter.setSectionStateProvider(expandState);

		melvoZoInfoListView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(StickyListHeadersListView stickyListHeadersListView, View header, int i, long headerId, boolean currentlySticky) {
				long now = System.currentTimeMillis();
				// Clicks within 500 ms of the last accepted one are dropped: an accepted click at
				// 1000 sets the limit to 1500, a click at 1400 returns here, and one at 1501 goes
				// through.
				if (now <= lastHeaderClickTime) return;
				lastHeaderClickTime = now + 500;	// transition delay (ms)
				// A new executor per click carries this header, whose expand icon is swapped when
				// the animation ends.
				melvoZoInfoListView.setAnimExecutor(new HeaderAnimExecutor(header));
				// Collapsed ids go into expandState, so the adapter reading it sees the same
				// collapsed set as the list view.
				if (melvoZoInfoListView.isHeaderCollapsed(headerId)) {
					expandState.remove(headerId);
					melvoZoInfoListView.expand(headerId);
				} else {
					expandState.add(headerId);
					melvoZoInfoListView.collapse(headerId);
				}
			}
			public boolean b(StickyListHeadersListView stickyListHeadersListView, View header, int i, long headerId, boolean currentlySticky) {
				return false;
			}
		});

		fetchData();
	}

	///// Inner class
	class HeaderAnimExecutor implements ExpandableStickyListHeadersListView.IAnimationExecutor {
		/**
		 * Header whose icon_expand image is switched at the end of each height animation.
		 */
		private View header;

		public HeaderAnimExecutor(View v) {
			header = v;
		}

		/**
		 * Sets the height to the animated percentage of the measured height: 240 px cached and a
		 * value of 50 give 120 px. requestLayout re-lays out the view each frame.
		 */
		private static void applyHeight(ViewGroup.LayoutParams param,
										float scale, View targetView, ValueAnimator animation) {
			param.height = (int) (scale / 100f * (Float)(animation.getAnimatedValue()));
			targetView.setLayoutParams(param);
			targetView.requestLayout();
		}
		/**
		 * Maps the animated value from 0 to 100 onto alpha 0.0 to 1.0, so 50 gives 0.5.
		 */
		private static void applyAlpha(View targetView, ValueAnimator animation) {
			targetView.setAlpha((Float) (animation.getAnimatedValue()) * 0.01f);
		}

		@Override
		public void executeAnim(final View view, final int state) {
			// State 0 expands and any other state collapses; the call returns early when the view
			// already has the target visibility.
			if ((state == 0 && view.getVisibility() == View.VISIBLE)
					|| 1 == state && view.getVisibility() != View.VISIBLE) return;

			// The full height is measured once per view with no size limit, and cached until
			// refreshList clears the map.
			if (measuredHeights.get(view) == null) {
				view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				measuredHeights.put(view, view.getMeasuredHeight());
			}

			final float scale = measuredHeights.get(view);
			// Expand runs from 0 to 100 and collapse from 100 to 0, as a percentage of that
			// height.
			final float from = (state == 0) ? 0 : 100;
			final float to = (state == 0) ? 100 : 0;
			final ViewGroup.LayoutParams param = view.getLayoutParams();

			final ImageView icon = header.findViewById(R.id.icon_expand);
			ValueAnimator heightAnimator = ValueAnimator.ofFloat(from, to);
			ValueAnimator alphaAnimator = ValueAnimator.ofFloat(from, to);
			heightAnimator.setDuration(200);
			// On expand the 500 ms accelerating fade outlasts the 200 ms height change; on
			// collapse the 150 ms decelerating fade ends before it.
			if (state == 0) {
				alphaAnimator.setDuration(500);
				alphaAnimator.setInterpolator(new AccelerateInterpolator());
			} else {
				alphaAnimator.setDuration(150);
				alphaAnimator.setInterpolator(new DecelerateInterpolator());
			}
			// The view is made visible before the animators start, so an expanding view shows
			// while it grows; collapse hides it only when the height animation ends.
			view.setVisibility(View.VISIBLE);
			heightAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (state == 0) {
						view.setVisibility(View.VISIBLE);
						if (icon != null) icon.setImageResource(R.drawable.angle_up_grey);
					} else {
						view.setVisibility(View.GONE);
						if (icon != null) icon.setImageResource(R.drawable.angle_down_grey);
					}
					// Height returns to WRAP_CONTENT so the view sizes to its content again after
					// the fixed animated heights.
					view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}

				@Override
				public void onAnimationCancel(Animator animation) {}

				@Override
				public void onAnimationRepeat(Animator animation) {}
			});
			heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					applyHeight(param, scale, view, animation);
				}
			});
			alphaAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Expand ends at full opacity; collapse leaves alpha at 0, which the next
					// expand starts from anyway.
					if (state == 0) view.setAlpha(1.0f);
				}

				@Override
				public void onAnimationCancel(Animator animation) {}

				@Override
				public void onAnimationRepeat(Animator animation) {}
			});
			alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					applyAlpha(view, animation);
				}
			});
			heightAnimator.start();
			alphaAnimator.start();
		}
	}

	@Override
	public String getScreenId() {
		return super.getScreenId();
	}

	@Override
	public void onDestroyView() {
		AppLog.info(TAG, "onDestroyView");
		// Progress is dismissed and pending requests are disposed before unbind nulls the views,
		// so no late callback reaches unbound views.
		dismissProgress();
		super.onDestroyView();
		subscriptions.clear();
		this.unbinder.unbind();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppLog.info(TAG, "onCreateView");
		View view = super.onCreateView(inflater, container, savedInstanceState);
		this.unbinder = ButterKnife.bind(this, view);
		// The empty message stays hidden until the first refreshList decides.
		melvoZoInfoListEmptyview.setVisibility(View.GONE);
		return view;
	}
}
