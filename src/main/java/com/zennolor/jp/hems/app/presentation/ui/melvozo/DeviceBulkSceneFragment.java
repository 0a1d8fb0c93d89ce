/*
 * Shows one scene of bulk device control. It unpacks a ControllableBulkModel from its arguments,
 * builds one row view per detail model inside mContainer, and lets the user reload state, send the
 * scene, or open the scene editor. Reload and send pass through the click guard; reload restarts
 * row loading, and send posts the scene action, whose reply arrives in onResult as code 10000.
 * Editing first sends a begin-edit request. When the edit screen closes with a changed scene, the
 * scene list is fetched again, the matching model replaces bulkModel, and refreshView rebuilds
 * every row. The shared refreshFlag, the recent-message flag and the composite disposable tie
 * these paths together.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import app.comfort.resolver.BaseDeviceController;
import app.comfort.resolver.CombinedControl;
import app.comfort.resolver.HeatingModeControl;
import app.comfort.resolver.SubControl;
import app.comfort.resolver.ToggleControl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.control.OutsideSceneDoActionData;
import com.zennolor.jp.hems.app.data.entity.control.SceneCtrlCommonData;
import com.zennolor.jp.hems.app.data.entity.control.SetBeginEditSceneInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.DeviceBulkControlAdnetAdapterLayout;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.DeviceBulkControlEachLayout;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.IconLoadListener;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceNodeModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.TitleDescriptionPair;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel;

import analytics.PinpointRecorder;

import app.account.BeginEditSceneRequest;
import app.account.DeviceRequests;
import app.account.FormattedErrorException;
import app.account.NetworkFailureException;
import app.account.OutsideSceneInfoRequest;

import app.energy.cache.UseCaseManager;

import app.util2.AppLog;
import app.util2.HemsUtils;

import screen.ChildScreen;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;




import dialog.AlertDialogHelper;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceBulkSceneFragment extends BaseFragment {

	private final static String TAG = "DeviceBulkSceneFragment";

	/**
	 * Holds the scene-list subscription from loadControllableBulkModel. It is disposed in
	 * onDestroyView, and after that RxJava disposes any disposable added to it at once.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();

	private Unbinder unbinder;
	/**
	 * Current scene model, set from the arguments and replaced after a reload in
	 * setModelAndRefresh. Several methods use it without a null check, so they rely on the
	 * arguments having supplied it.
	 */
	private ControllableBulkModel bulkModel;
	/**
	 * Message time passed by the caller. A null value leaves both isMessageRecent and the forced
	 * state refresh off.
	 */
	private Date messageDate;
	/**
	 * Upper limit handed unchanged to BulkSceneEditFragment when editing starts.
	 */
	private int maxDeviceCount;
	/**
	 * Enables the priority sort in refreshView and the one-time difference dialog.
	 * showActionDifference clears it.
	 */
	private boolean isMessageRecent = false;
	/**
	 * One flag object shared by every row layout bound in refreshView. The reload button resets it
	 * to false before the rows restart loading.
	 */
	private AtomicBoolean refreshFlag = new AtomicBoolean();
	@BindView(R.id.titleTextView)
	TextView mTitleTextView;
	@BindView(R.id.sendButton)
	View mSendButton;
	@BindView(R.id.settingLinkLabel)
	View mEditButton;
	@BindView(R.id.descriptionTextView)
	TextView mDescriptionTextView;
	@BindView(R.id.bulkSceneContainer)
	ViewGroup mContainer;
	@BindView(R.id.houchiModeUiLayout)
	ViewGroup mHouchiModeArea;
	@BindView(R.id.imageAbnormality)
	ImageView mImageAbnormality;
	@BindView(R.id.noticeTextView)
	TextView mNoticeTextView;
	@BindView(R.id.frameTitleLabel)
	TextView mFrameTitleTextView;
	@BindView(R.id.iconImageView)
	UserRoomDeviceIconImageLayout mIconImageView;
	@BindView(R.id.reloadTime)
	TextView mReloadTimeTextView;
	/**
	 * Last confirm dialog shown, kept so that a new one can dismiss the previous one first.
	 */
	private AlertDialogHelper dialog;

	/**
	 * Sets the inherited layout and screen id fields.
	 */
	public DeviceBulkSceneFragment() {
		layoutResId = R.layout.fragment_device_bulk_scene;
		screenId = "DISP_3180";
	}

	/**
	 * These argument keys must match the ones read back in onViewCreated. The model is wrapped
	 * with Parceler and the date is stored as Serializable, so a null date comes back as null.
	 */
	public static DeviceBulkSceneFragment newInstance(ControllableBulkModel model, Date messageDate, int maxDeviceCount) {
		DeviceBulkSceneFragment f = new DeviceBulkSceneFragment();
		Bundle args = new Bundle();
		args.putParcelable("model", Parcels.wrap(model));
		args.putSerializable("message_date", messageDate);
		args.putInt("max_device_count", maxDeviceCount);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppLog.debug(TAG, "onCreateView");
		// Binding must follow the superclass inflation, since ButterKnife resolves the @BindView
		// fields against the returned view.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		AppLog.debug(TAG, "onDestroyView");
		super.onDestroyView();
		// Disposing stops a scene-list load still in flight before the views are unbound, so its
		// callbacks do not reach released views.
		disposables.dispose();
		unbinder.unbind();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Without arguments, bulkModel stays null and refreshView skips building any rows.
		if (getArguments() != null) {
			bulkModel = Parcels.unwrap(getArguments().getParcelable("model"));
			messageDate = (Date) getArguments().getSerializable("message_date");
			maxDeviceCount = getArguments().getInt("max_device_count");
		}
		Date now = new Date();
		boolean hasBeenRequested = false;
		if (messageDate != null) {
			Calendar c = Calendar.getInstance();
			c.setTime(now);
			c.add(Calendar.MINUTE, -30);
			Calendar messageC = Calendar.getInstance();
			messageC.setTime(messageDate);
			// isMessageRecent is true when messageDate is no earlier than 30 minutes before now.
			// With now at 12:00, a date of 11:45 gives true and 11:20 gives false.
			// hasBeenRequested is true for any non-null date, whatever its age.
			isMessageRecent = c.compareTo(messageC) <= 0;
			hasBeenRequested = true;
		}

		// A non-null message date makes refreshView clear each detail's use-case cache before the
		// rows bind.
		refreshView(hasBeenRequested);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		AppLog.debug(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public int getLayoutResId() {
		// Returns the _min layout resource, independent of the layoutResId value set in the
		// constructor.
		return R.layout.fragment_device_bulk_scene_min;
	}

	/**
	 * Reloads every row's device state. The steps run in a fixed order: the shared flag is reset,
	 * running use cases are cancelled, and old results and the memory cache are cleared. Only
	 * after that is any row told to start loading.
	 */
	@OnClick(R.id.reloadButton)
	public void onClickStateGetButton() {
		if (!isClickAllowed()) {
			return;
		}
		blockClicks();
		AppLog.debug(TAG, "onClickStateGetButton");
		int childCount = mContainer.getChildCount();
		List<IconLoadListener> listeners = new ArrayList<>();
		for (int i = 0; i < childCount; i++) {
			// Every child is cast to IconLoadListener, so only layouts implementing it may be
			// added to mContainer.
			IconLoadListener listener = (IconLoadListener) mContainer.getChildAt(i);
			// If any row is still loading, the whole refresh is abandoned before anything is
			// cleared or restarted.
			if (listener.isLoading()) {
				return;
			}
			listeners.add(listener);
		}
		if (bulkModel != null) {
			// Resets the abnormality marks to the model's mismatch state. This undoes any marks an
			// adnet row turned on through onNotRegistered.
			setAbnormalityVisible(bulkModel.isMismatch());
		}
		refreshFlag.set(false);
		UseCaseManager.cancelAll();
		clearControllableResults();
		UseCaseManager.clearMemoryCache();
		for (IconLoadListener l : listeners) {
			l.onLoadStarted();
		}
	}

	@Override
	public boolean prepareClose() {
		AppLog.debug(TAG, "hide");
		// Asks the parent to disable drawer closing and redo its layout before the superclass
		// decides whether closing proceeds.
		if (parentCallback != null) {
			parentCallback.disableDrawerClose();
			parentCallback.refreshLayout();
		}
		return super.prepareClose();
	}

	@Override
	public boolean isInteractive() {
		super.isInteractive();
		// Always reports interactive, after dispatching null to the parent.
		dispatchToParent(null);
		return true;
	}

	@Override
	public boolean isRequestPending() {
		// Returns true whether or not a request is in progress.
		return true;
	}

	@Override
	public boolean attachParent(TabFragment parent, BaseFragment fragment, Object userData) {
		AppLog.debug(TAG, "show");
		return super.attachParent(parent, fragment, userData);
	}

	@OnClick(R.id.leftArrowButton)
	public void onClickLeftArrowButton() {
		if (!isClickAllowed()) {
			return;
		}
		blockClicks();
		// Running use cases are cancelled before the parent removes this screen. Without a parent,
		// the click is still blocked but nothing closes.
		if (parentFragment != null) {
			UseCaseManager.cancelAll();
			parentFragment.onChildClosed(this);
		}
	}

	@OnClick(R.id.settingLinkLabel)
	public void onClickEditButton() {
		if (!isClickAllowed()) {
			return;
		}
		blockClicks();
		AppLog.debug(TAG, "onClickEditButton");
		FragmentActivity context = getActivity();
		if (context == null) return;
		UseCaseManager.cancelAll();
		showProgress(R.string.batch_scene_loading);
		// The request carries the scene id and update time and reports to editListener, which
		// closes the progress shown just above.
		new BeginEditSceneRequest(context, bulkModel.getReferControllableListModel(), editListener)
				.sendBeginEditScene(RequestBuilder.buildBeginEditScene(bulkModel.getSceneId(), bulkModel.getSceneUpdateTime())
				);
	}

	@OnClick(R.id.sendButton)
	public void onClickSendButton() {
		if (!isClickAllowed()) {
			return;
		}
		blockClicks();
		AppLog.debug(TAG, "onClickSendButton");
		FragmentActivity context = getActivity();
		if (context == null) {
			return;
		}
		// Confirmation is needed when any detail's controller reports an active setting. For
		// FuelCell that is an active sub-control or toggle for the detail's action number; for
		// GasWaterHeaters, an enabled sub control; for EcoCute, an enabled heating mode. The loop
		// stops at the first such detail, and other device types never ask.
		boolean isShowDialog = false;
		for (BulkDetailModel detailModel : bulkModel.getDetailModelList()) {
			BaseDeviceController controlModelReference = detailModel.getDelegateDetailModel();
			DeviceType deviceType = detailModel.getDeviceType();
			switch (deviceType) {

				case FuelCell:
					if (controlModelReference instanceof CombinedControl) {
						if (((CombinedControl) controlModelReference).isSubControlActive(detailModel.resolveActionNo())) {
							isShowDialog = true;
						}
					}
					if (controlModelReference instanceof ToggleControl) {
						if (((ToggleControl) controlModelReference).isToggleActive(detailModel.resolveActionNo())) {
							isShowDialog = true;
						}
					}
					break;
				case GasWaterHeaters:
					// GasWaterHeaters and EcoCute details are cast without a type check, so they
					// must delegate to a SubControl and a HeatingModeControl respectively.
					if (((SubControl) controlModelReference).isSubEnabled()) {
						isShowDialog = true;
					}
					break;
				case EcoCute:
					if (((HeatingModeControl) controlModelReference).isModeEnabled()) {
						isShowDialog = true;
					}
					break;
				default:
					// nop
					break;
			}
			if (isShowDialog) {
				break;
			}
		}
		if (isShowDialog) {
			showSendConfirmDialog(context);
		} else {
			sendSceneDoAction();
		}
	}

	@Override
	public void onResult(Object payload, int resultCode) {
		AppLog.debug(TAG, "processingOnMainThread: arg=" + payload + ", what=" + resultCode);
		Context context = getActivity();
		super.onResult(payload, resultCode);
		switch (resultCode) {
			case 10000:
				if (payload instanceof OutsideSceneDoActionData) {
					// The scene action is recorded for analytics whether it succeeded or not.
					recordSceneInfo();
					OutsideSceneDoActionData scene = (OutsideSceneDoActionData) payload;
					if (scene.isSuccess()) {
						HemsUtils.showDismissableDialog(
								context,
								context.getString(R.string.common_send_scene_control_notice),
								null);
					} else {
						mSendButton.setEnabled(true);
						// Failure messages are chosen in this order: expired edit lock, device in
						// use or download failure, deleted scene, and otherwise the offline error.
						if (scene.isSceneEditLockExpired()) {
							HemsUtils.showSystemError(context, getScreenId(), context.getString(R.string.batch_edit_scene_rejected));
						} else if (scene.isAiSEGBeingUsedOrFailedDownload()) {
							HemsUtils.showSystemError(context, getScreenId(), context.getString(R.string.batch_edit_scene_using_));
						} else if (scene.isSceneWasDeleted()) {
							HemsUtils.showSystemError(context, getScreenId(), context.getString(R.string.select_batch_display_x));
						} else {
							HemsUtils.showSystemError(context, getScreenId(), context.getString(R.string.offline_error));
						}
					}
				}
				break;
			default:
				mSendButton.setEnabled(true);
				if (payload instanceof ApiResult) {
					if (context != null) {
						HemsUtils.showErrorDialog(
								context,
								(ApiResult) payload,
								getScreenId());
					}
				}
				break;
		}
	}

	@Override
	public void onChildClosed(ChildScreen fragment) {
		// Use cases are cancelled and the child's class name is passed up. The scene is reloaded
		// only when the closed screen is the editor and it reports a change.
		UseCaseManager.cancelAll();
		dispatchToParent(fragment.getClass().toString());
		if (fragment instanceof BulkSceneEditFragment) {
			BulkSceneEditFragment f = (BulkSceneEditFragment) fragment;
			if (f.isSceneChanged()) {
				loadControllableBulkModel();
			}
		}
	}

	@Override
	public String getScreenId() {
		return super.getScreenId();
	}
///////////////////////////////////////////////////////private methods //////////////////////////////////////////////////////////////////////////
	private void sendSceneDoAction() {
		// The button stays disabled until onResult re-enables it on a failed reply or an error
		// code; a successful reply leaves it disabled.
		mSendButton.setEnabled(false);
		final int id = bulkModel.getSceneId();
		final String updateTime = bulkModel.getSceneUpdateTime();

		showProgress(R.string.batch_scene_sending);
		// This fragment is passed as the result receiver for the request, whose reply is handled
		// in onResult.
		new NetworkManager(getActivity(), this)
				.resolve(ApiRequest.REQUEST_OUTSIDE_SCENE_DO_ACTION, RequestBuilder.buildOutsideSceneDoAction(id, updateTime)
				);
	}

	private void recordSceneInfo() {
		// Logs the scene id as a string together with the scene name.
		PinpointRecorder.recordOutsideSceneControlDoAction(String.valueOf(bulkModel.getSceneId()), bulkModel.getName());
	}

	/**
	 * Does nothing unless both views are bound. Hiding uses GONE for the icon but INVISIBLE for
	 * the notice, so the notice keeps its space in the layout.
	 */
	private void setAbnormalityVisible(boolean visible) {
		if (mImageAbnormality != null && mNoticeTextView != null) {
			if (visible) {
				mImageAbnormality.setVisibility(View.VISIBLE);
				mNoticeTextView.setVisibility(View.VISIBLE);
			} else {
				mImageAbnormality.setVisibility(View.GONE);
				mNoticeTextView.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener clickListener) {
		// Only one confirm dialog is kept: the previous one is dismissed before the new one shows.
		// Its button handler does nothing.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new AlertDialogHelper();
		dialog.showMessage(context, message, (dialog, which) -> ignoreConfirmClick(dialog, which));
	}

	private static void ignoreConfirmClick(DialogInterface dialog, int which) {
	}

	private void showSendConfirmDialog(final Context context) {
		// Only the positive button goes on to send, through onConfirmSend; the neutral cancel
		// button closes the dialog without sending.
		new AlertDialog.Builder(context, R.style.MelvoZoAlertDialogTheme)
				.setTitle(null)
				.setMessage(getString(R.string.entry_scene_beginning_send_message))
				.setPositiveButton(R.string.send_device, (dialog, which) -> onConfirmSend(dialog, which))
				.setNeutralButton(R.string.cancel, null)
				.create().show();
	}

	private void onConfirmSend(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The click guard is applied again at confirmation, so the confirm tap counts as a click
		// of its own.
		if (!isClickAllowed()) {
			return;
		}
		blockClicks();
		sendSceneDoAction();
	}

	/**
	 * Network failures show their API result, and FormattedErrorException shows its formatted
	 * string resource. Any other error, such as the IllegalArgumentException from findSceneModel,
	 * shows nothing. Both buttons are then disabled, and refreshView runs, which enables the send
	 * button again whenever bulkModel is set.
	 */
	private void handleError(Throwable error) {
		Context context = getActivity();

		if (error instanceof NetworkFailureException) {
			NetworkFailureException e = (NetworkFailureException) error;
			AppLog.error(TAG, "onError: code=%s", e.getCode());
			if (context != null) {
				HemsUtils.showErrorDialog(context,
						e.getResult(),
						getScreenId());
			}
		} else if (error instanceof FormattedErrorException) {
			FormattedErrorException formattedErrorException = (FormattedErrorException) error;
			if (context != null) {
				HemsUtils.showSystemError(context, getScreenId(), context.getString(formattedErrorException.getCode(), formattedErrorException.getFormatArgs()));
			}
		}
		mSendButton.setEnabled(false);
		mEditButton.setEnabled(false);
		refreshView(false);
	}

	/**
	 * Receives the begin-edit outcome started in onClickEditButton. Both callbacks close the
	 * progress first.
	 */
	private final BeginEditSceneRequest.BeginEditSceneListener editListener = new BeginEditSceneRequest.BeginEditSceneListener() {
		@Override
		public void onSuccess(ControllableBulkModel model) {
			forceCloseProgress();
			// A null model from the request falls back to the current bulkModel, and the editor
			// gets the same maxDeviceCount.
			BulkSceneEditFragment fragment = BulkSceneEditFragment.newInstance(model == null ? bulkModel : model, maxDeviceCount);
			navigate(fragment, DeviceBulkSceneFragment.this, null, BulkSceneEditFragment.class.toString());
		}

		@Override
		public void onFailure(ApiRequest request, ApiResult result, String errorMessage) {
			forceCloseProgress();
			Context context = getActivity();
			if (context == null) {
				return;
			}
			// The failure payload is cast to SetBeginEditSceneInfoData. A null payload, or one
			// matching none of the three known conditions, falls back to the generic error dialog
			// for the result.
			SceneCtrlCommonData content
					= (SetBeginEditSceneInfoData) result.payload;
			if (content != null) {
				if (content.isAiSEGBeingUsedOrFailedDownload()) {
					HemsUtils.showSystemError(context,
							getScreenId(),
							context.getString(R.string.batch_edit_async_error));
				} else if (content.isSceneEditMaxOver()) {
					HemsUtils.showSystemError(context,
							getScreenId(),
							context.getString(R.string.batch_edit_scene_edit_max_over));
				} else if (content.isSceneWasDeleted()) {
					HemsUtils.showSystemError(context,
							getScreenId(),
							context.getString(R.string.batch_function_scene_not_found));
				} else {
					HemsUtils.showErrorDialog(
							context,
							result,
							getScreenId());
				}
			} else {
				HemsUtils.showErrorDialog(
						context,
						result,
						getScreenId());
			}
		}
	};

	/**
	 * Fetches the scene list on the IO scheduler and picks this scene by id. The outcome is
	 * observed on the main thread: success replaces the model and rebuilds the view, and an error
	 * goes to handleError.
	 */
	private void loadControllableBulkModel() {
		FragmentActivity context = getActivity();
		if (context == null) {
			return;
		}

		DeviceNodeModel list = bulkModel.getReferControllableListModel();
		final int sceneId = bulkModel.getSceneId();
		// Old per-device results are cleared before the request, so the rebuilt rows start without
		// them.
		clearControllableResults();
		DeviceRequests.getOutsideSceneInfoList(context, list, String.valueOf(bulkModel.getSceneId()))
				.flatMap((result ->
						findSceneModel(sceneId, result)))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe((disposable ->
						onSceneLoadSubscribe((Disposable) disposable)))
				.doFinally((() ->
						dismissLoading(this)))
				.subscribe((model ->
						setModelAndRefresh((ControllableBulkModel) model)), (error -> {
					handleError((Throwable) error);
				}));
	}

	/**
	 * An empty list yields a FormattedErrorException with the not-loaded message. A non-empty list
	 * without the id yields a plain IllegalArgumentException. Example: id 5 in a list holding ids
	 * 3 and 5 returns the second model.
	 */
	private static Single findSceneModel(final int sceneId, OutsideSceneInfoRequest.SceneListResult result) {
		if (result.getSceneList().size() == 0) {
			return Single.error(new FormattedErrorException(R.string.rc_error_not_loaded_scenes));
		}
		for (ControllableBulkModel model : result.getSceneList()) {
			if (sceneId == model.getSceneId()) {
				return Single.just(model);
			}
		}
		return Single.error(new IllegalArgumentException());
	}

	private void setModelAndRefresh(final ControllableBulkModel model) {
		// The model is replaced before refreshView, so the rows and description are rebuilt from
		// the freshly loaded scene.
		bulkModel = model;
		refreshView(false);
	}

	private static void dismissLoading(final DeviceBulkSceneFragment fragment) {
		fragment.forceCloseProgress();
	}

	/**
	 * Runs on subscription. Registering the disposable lets onDestroyView cancel the load, and the
	 * progress shown here is closed in doFinally after success, error or disposal.
	 */
	private void onSceneLoadSubscribe(final Disposable disposable) {
		disposables.add(disposable);

		showProgress(R.string.batch_scene_loading);
	}

	private void clearControllableResults() {
		// Clears the last result of each controllable in the default-sorted list; a null list is
		// skipped.
		DeviceNodeModel list = bulkModel.getReferControllableListModel();
		if (list != null) {
			for (ControllableModel model : (List<ControllableModel>) list.getDefaultSortedModels()) {
				model.clearLastResult();
			}
		}
	}

	private void onEachLayoutError(DeviceBulkControlEachLayout layout) {
		notifyErrorUpdating(layout);
	}

	private static void closeDialog(AlertDialogHelper dialog, View v) {
		dialog.close();
	}

	private static void showDescriptionDialog(Map map, Context context, View v) {
		// Joins the per-type texts in deviceTypeOrder, each followed by a blank line, then shows
		// them in an inflated view whose close button closes this dialog. The dialog is sized with
		// the ratios 0.9 and 0.65.
		StringBuilder out = new StringBuilder();

		List<DeviceType> keys = new ArrayList<>(map.keySet());
		Collections.sort(keys, (key1, key2) -> { // 機器順に整列
			return compareDeviceOrder(key1, key2);
		});
		for (DeviceType key : keys) {
			out.append((String) map.get(key)).append("\n");
		}
		// 実際のダイアログ表示処理
		AlertDialogHelper scanDialog = new AlertDialogHelper();
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_bulk_control_description, null, false);
		TextView messageView = (TextView) viewGroup.findViewById(R.id.message);
		messageView.setText(out);
		viewGroup.findViewById(R.id.close_button).setOnClickListener(
				(close) -> closeDialog(scanDialog, close));
		scanDialog.showView(context, viewGroup);
		scanDialog.setSizeRatio(context, 0.9f, 0.65f);
	}

	private static int compareDeviceOrder(DeviceType a1, DeviceType a2) {
		// Orders by position in deviceTypeOrder. Example: AirCon at index 1 against ElectricLock
		// at index 9 gives 1 - 9 = -8, so AirCon comes first.
		return deviceTypeOrder.indexOf(a1) - deviceTypeOrder.indexOf(a2);
	}

	/**
	 * Device types moved to the front by compareDetailModels. The list is filled once in the
	 * static block.
	 */
	private static List priorityDeviceTypes = new ArrayList();
	/**
	 * Display order of the description sections, read by compareDeviceOrder. It holds all ten
	 * types that updateDescription can emit.
	 */
	private static List deviceTypeOrder = new ArrayList();

	static {
		priorityDeviceTypes.add(DeviceType.ElectricLock);
		priorityDeviceTypes.add(DeviceType.Shutter);

		deviceTypeOrder.add(DeviceType.WarmFactory);
		deviceTypeOrder.add(DeviceType.AirCon);
		deviceTypeOrder.add(DeviceType.AirCleaner);
		deviceTypeOrder.add(DeviceType.EcoCute);
		deviceTypeOrder.add(DeviceType.FuelCell);
		deviceTypeOrder.add(DeviceType.GasWaterHeaters);
		deviceTypeOrder.add(DeviceType.Shutter);
		deviceTypeOrder.add(DeviceType.Blind);
		deviceTypeOrder.add(DeviceType.FloorHeating);

		deviceTypeOrder.add(DeviceType.ElectricLock); // 一番下へ
	}

	private static int compareDetailModels(BulkDetailModel a1, BulkDetailModel a2) {
		// ElectricLock and Shutter models sort before all others; models of equal priority
		// compare as 0, so the sort keeps their relative order.
		boolean p1 = priorityDeviceTypes.contains(a1.getDeviceType());
		boolean p2 = priorityDeviceTypes.contains(a2.getDeviceType());
		return Boolean.compare(p2, p1);
	}

	private static void ignoreDialogClick(DialogInterface dialog, int which) {
	}

	/**
	 * Rebuilds the whole screen from bulkModel. When forceGetState is true, each detail's use-case
	 * cache is cleared first. Then one row per detail is built, the status area is updated, each
	 * detail is requested, and sending is enabled.
	 */
	private void refreshView(boolean forceGetState) {

		setAbnormalityVisible(false);
		Context context = getActivity();

		if (bulkModel != null) {
			if (forceGetState) {
				for(BulkDetailModel detail: bulkModel.getDetailModelList()) {
					detail.getReferModel().clearUseCaseCache();
				}
			}
			mFrameTitleTextView.setText(R.string.scene_bulk_control);
			mIconImageView.loadIconImage(bulkModel);
			mTitleTextView.setText(bulkModel.getDisplayName(context));
			// Old rows are removed, so each refresh holds exactly one row per detail model.
			mContainer.removeAllViews();

			setAbnormalityVisible(bulkModel.isMismatch());

			List<BulkDetailModel> detailModelList = bulkModel.getDetailModelList();
			for (BulkDetailModel detailModel : detailModelList) {
				// AdNetAdapter details get their own layout, whose not-registered callback turns
				// the abnormality marks on; all other types use the generic row.
				if (DeviceType.AdNetAdapter.equals(detailModel.getDeviceType())) {
					final DeviceBulkControlAdnetAdapterLayout adnetLayout = new DeviceBulkControlAdnetAdapterLayout(context);
					adnetLayout.bind(detailModel, refreshFlag, new DeviceBulkControlAdnetAdapterLayout.AdnetStateListener() {
						@Override
						public void onError() {
							notifyErrorUpdating(adnetLayout);
						}
						@Override
						public void onNotRegistered() {
							setAbnormalityVisible(true);
						}
					});
					mContainer.addView(adnetLayout);
				} else {
					final DeviceBulkControlEachLayout controlLayout = new DeviceBulkControlEachLayout(context);
					if (isMessageRecent) {
						// The difference listener is attached only to ElectricLock and Shutter
						// rows, and only while isMessageRecent is set.
						switch (detailModel.getDeviceType()) {
							case ElectricLock:
							case Shutter:
								controlLayout.setDeviceActionDifferenceListener((hasDifference -> {
									showActionDifference(context,
											hasDifference);
								}
								));
								break;
							default:
								break;
						}
					}
					// Errors from this row go to notifyErrorUpdating with the row itself as the
					// source.
					controlLayout.bind(detailModel, refreshFlag,
							() -> onEachLayoutError(controlLayout));
					mContainer.addView(controlLayout);
				}
			}

			detailModelList = bulkModel.getDetailModelList();
			if (bulkModel.isHouchiSet()) {
				mHouchiModeArea.setVisibility(View.VISIBLE);
			} else {
				mHouchiModeArea.setVisibility(View.GONE);
			}

			// The sort runs after the rows are added, so it changes only the order of the
			// getDetail requests below, not the row order on screen.
			if (isMessageRecent) {
				Collections.sort(detailModelList, (a1, a2) -> {
					return compareDetailModels(a1, a2);
				});
			}

			// Requests each detail with false. When the sort above applied, ElectricLock and
			// Shutter details are requested first.
			for (BulkDetailModel model : detailModelList) {
				model.getReferModel().getDetail(
						false
);
			}

			// Send is shown and enabled on every rebuild that has a model.
			mSendButton.setVisibility(View.VISIBLE);
			mSendButton.setEnabled(true);
		}
		updateDescription();


	}

	/**
	 * Builds one text per device type from the first eligible model of that type. FuelCell counts
	 * only when its controller is a CombinedControl or ToggleControl, and types outside the switch
	 * are skipped.
	 */
	private void updateDescription() {
		Context context = getActivity();

		Map<DeviceType, String> uniqueTextedModels = new HashMap<>();

		for (BulkDetailModel detailModel : bulkModel.getDetailModelList()) {
			ControllableModel model = detailModel.getReferModel();

			DeviceType type = model.getDeviceType();
			String descriptionText = null;
			switch (type) {
				case ElectricLock:
				case Shutter:
				case FloorHeating:
				case AirCleaner:
				case AirCon:
				case WarmFactory:
				case GasWaterHeaters:
				case EcoCute:
				case Blind:
					break;
				case FuelCell:
					if (
							detailModel.getDelegateDetailModel() instanceof CombinedControl
									|| detailModel.getDelegateDetailModel() instanceof ToggleControl) {
						// okay
						break;
					}
					continue;
				default:
					continue;
			}
			// Each title gets a leading "・" if it lacks one. Example: titles "Mode" and "・Temp"
			// give "■<type name>\n・Mode\n・Temp\n".
			if (uniqueTextedModels.get(type) == null) {
				List<TitleDescriptionPair> descriptions = model.getDetailDescriptionList(context, null);
				for (TitleDescriptionPair description : descriptions) {
					String summary = description.getTitle();
					if (summary.startsWith("・")) {
						; // pass
					} else {
						summary = "・" + summary;
					}
					if (descriptionText == null) {
						descriptionText = String.format(Locale.JAPANESE,
								"■%s\n%s\n",
								context.getString(type.getTextId()),
								summary);
					} else {
						descriptionText += summary + "\n";
					}
					// The entry is stored after each title, so a model with no titles leaves no
					// entry, and a later model of the same type may fill it.
					uniqueTextedModels.put(type, descriptionText);
				}
			}
		}
		// The tap listener captures this map, so the dialog shows the texts built in this refresh.
		if (uniqueTextedModels.size() > 0) {
			mDescriptionTextView.setVisibility(View.VISIBLE);
			mDescriptionTextView.setOnClickListener(
					(v) -> showDescriptionDialog(uniqueTextedModels, context, v));
		} else {
			mDescriptionTextView.setVisibility(View.GONE);
		}
	}

	private void showActionDifference(Context context, boolean hasDifference) {
		// isMessageRecent is cleared before the dialog is shown, so the difference dialog appears
		// at most once per fragment instance.
		if (hasDifference && isMessageRecent) {
			isMessageRecent = false;
			// The message is formatted with the scene name.
			showConfirmDialog(context, context.getString(R.string.messageid_scene_2002, bulkModel.getName()), (dialog, which) -> {
				ignoreDialogClick(dialog, which);
			});
		}
	}

	/**
	 * エラーを表示し、発生元以外のレイアウトに読み込み終了を通知する
	 */
	private void notifyErrorUpdating(View fromLayout) {
		FragmentActivity context = getActivity();
		// Without an activity, nothing is shown and the other rows are not notified.
		if (context == null) {
			AppLog.error(TAG, "notifyErrorUpdating : context is null.", context);
			return;
		}
		// The same S01 message is shown whichever row failed.
		String code = ErrorCode.S01.getMessage(context);
		HemsUtils.showSystemError(context, getScreenId(), code);

		int count = mContainer.getChildCount();

		for (int i = 0; i < count; i++) {
			View v = mContainer.getChildAt(i);
			// The failing row is skipped, and only views implementing IconLoadListener are told
			// that loading finished.
			if (fromLayout == v) {
				continue;
			}
			if (v instanceof IconLoadListener) {
				((IconLoadListener) v).onLoadFinished();
			}
		}
	}
}
