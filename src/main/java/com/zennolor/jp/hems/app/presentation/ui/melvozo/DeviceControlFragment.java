/*
 * Shows one device's detail screen: icon and name, a property list, linked description rows and a
 * send button that runs the device's actions. onViewCreated restores the model from the arguments,
 * and onActivityCreated shows progress and subscribes detailListener. Each load result stores the
 * controller, sets viewMode and calls setData, which refills the list, button, warning views and
 * first-load dialogs. Pressing send loads the controller's action numbers, validates them, may ask
 * for confirmation, then sends the actions one at a time through a per-type sender. onResolved
 * passes each response to onResult on the main thread, which sends the next action or finishes and
 * reloads.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import app.comfort.resolver.BaseDeviceController;
import app.comfort.resolver.CombinedControl;
import app.comfort.resolver.ControlFactory;
import app.comfort.resolver.HeatingModeControl;
import app.comfort.resolver.PropertyCopyControl;
import app.comfort.resolver.SubControl;
import app.comfort.resolver.ToggleControl;
import app.comfort.resolver.UseCase1401Resolver;
import app.comfort.resolver.UseCase1511Resolver;
import app.comfort.resolver.UseCase32Resolver;

import dialog.AlertDialogHelper;

import property.DeviceProperty;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.melvozo.EvChargingDoActionData;
import com.zennolor.jp.hems.app.data.entity.control.ControlDoActionData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter.DevicePropertyAdapter;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableEnefarm2018Model;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.TitleDescriptionPair;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionPinPointModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionValueModel;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import analytics.PinpointRecorder;

import app.energy.cache.UseCaseManager;

import app.util.ListViewUtils;

import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.WorkerThread;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.parceler.Parcels;

import screen.ChildScreen;

// 詳細画面
public class DeviceControlFragment extends BaseFragment {
  private static final String TAG = DeviceControlFragment.class.getSimpleName();

  /**
   * ButterKnife binds these views in onCreateView, and unbinder.unbind() in onDestroyView releases
   * them, so they are only valid between those two calls.
   */
  @BindView(R.id.iconImageView) UserRoomDeviceIconImageLayout mDeviceImage;
  @BindView(R.id.titleTextView) TextView mDeviceName1;
  @BindView(R.id.propertyListView) ListView mPropertyListView;
  @BindView(R.id.sendButton) Button mSendButton;
  @BindView(R.id.imageAbnormality) ImageView mImageAbnormality;
  @BindView(R.id.noticeTextView) TextView mNoticeTextView;
  @BindView(R.id.descriptionTextContainer) ViewGroup mDescriptionContainer;
  @BindView(R.id.deviceControlScroll) ScrollView mDeviceControlScroll;

  /**
   * Receives detail-load callbacks from the model. The result, error and request-failure callbacks
   * each unsubscribe this listener, so every subscription delivers one outcome. onActivityCreated
   * and onClickStateGetButton subscribe it again.
   */
  private ControllableModel.DetailListener detailListener =
      new ControllableModel.DetailListener() {
        // Inside the anonymous class, this is the same object as detailListener, so the model
        // drops exactly the listener that was subscribed.
        private void unsubscribe() {
          if (model != null) {
            model.unsubscribeDetail(this);
          }
        }

        /** ローディング開始通知 */
        @Override
        public void onLoadStarted() {
          AppLog.info(TAG, "onStartLoading");
        }

        /** データ取得完了通知 */
        @Override
        public void onResultReceived(ErrorCode responseStatus, BaseDeviceController detail) {
          AppLog.info(TAG, "onReceiveProperties");
          // Unsubscribes and closes progress first, then sets viewMode before setData runs,
          // because setData, the adapter and the button logic all read viewMode through
          // isControllable.
          unsubscribe();
          forceCloseProgress();

          // True only when a controller arrived and the URL for its first action number is
          // non-empty. With status S00 this chooses Controllable over Viewer.
          boolean hasActionUrl =
              detail != null && !TextUtils.isEmpty(detail.getActionUrl(detail.getFirstActionNo()));

          updateViewMode(responseStatus, hasActionUrl);

          deviceController = detail;
          // Runs after the new controller is stored. It clears the light cache only if a light
          // action set pendingRefresh, and it always resets the flag.
          clearLightCacheIfPending();
          // false marks a first load, not an update, so setData may show the startup warning
          // dialogs.
          setData(false);
        }

        /** データ取得エラー通知 */
        @Override
        public void onResultError(boolean useResponseStatus, ErrorCode responseStatus, BaseDeviceController detail) {
          AppLog.info(TAG, "onErrorElt: " + responseStatus);
          unsubscribe();
          dismissProgress();

          // With no controller and a null status, viewMode becomes ViewerOnlyHeader, so setData
          // shows an empty list and hides the send button.
          deviceController = null;
          clearLightCacheIfPending();
          updateViewMode(null, false);

          Context context = getActivity();
          // When the status applies, its own message is shown, and nothing is shown if it has
          // none. Otherwise a generic no-communication message is shown. responseStatus is only
          // read in the first branch.
          if (useResponseStatus) {
            if (context != null && responseStatus.hasMessage()) {
              HemsUtils.showSystemError(context, getScreenId(), responseStatus.getMessage(context));
            }
          } else {
            if (context != null) {
              HemsUtils.showSystemError(
                  context, getScreenId(), context.getString(R.string.message_no_device_communication));
            }
          }

          setData(false);
        }

        /** ローディングキャンセル通知 */
        @Override
        public void onCancelled() {
          AppLog.info(TAG, "onCancelLoading");
          // Cancellation only closes progress. The subscription and the stored controller are left
          // as they are.
          forceCloseProgress();
        }

        /** ローディング終了通知 */
        @Override
        public void onLoadFinished() {
          AppLog.info(TAG, "onEndLoading");
        }

        /** データ取得エラー通知 */
        @Override
        public void onRequestFailed(ApiResult result) {
          AppLog.info(TAG, "onError");

          unsubscribe();
          forceCloseProgress();

          // Same reset as onResultError, but the error dialog is built from the failed ApiResult.
          deviceController = null;
          clearLightCacheIfPending();
          updateViewMode(null, false);

          Context context = getActivity();
          if (context != null) {
            HemsUtils.showErrorDialog(context, result, getScreenId());
          }

          setData(false);
        }
      };

  private Unbinder unbinder;
  private DevicePropertyAdapter adapter; // 詳細用
  private ControllableModel model = null;

  // コントローラ情報
  private BaseDeviceController deviceController = null;
  /**
   * Copied from the controller in setData, and true when there is no controller. It gates list
   * clicks, the send button for several device types and the power-save alert.
   */
  private boolean enabled = true;

  /**
   * actionNos is reloaded from the controller on each send press. actionIndex is the position of
   * the action in flight, or -1 when none is in flight.
   */
  private List<String> actionNos; // アクションNO
  private int actionIndex = -1;

  private AlertDialogHelper alertDialogHelper;
  /**
   * Set from the notice argument and consumed by the first setData, which clears it. This way the
   * combined-control alert can appear at most once.
   */
  private boolean tankFulled = false;

  /** ライトのライトアクションを送った後のキャッシュ削除判定 true -> 完了後キャッシュをクリア */
  private boolean pendingRefresh = false;

  public DeviceControlFragment() {
    // Fixes this screen's layout resource and the screen id that is passed to the error dialogs.
    layoutResId = R.layout.fragment_device_control;
    screenId = "DISP_3140";
  }

  public static DeviceControlFragment newInstance(ControllableModel model) {
    return newInstanceWithNotice(model, null);
  }

  /**
   * Wraps the model with Parceler under key_model and stores the notice (which may be null) under
   * key_notice_kind. onViewCreated reads both back.
   */
  public static DeviceControlFragment newInstanceWithNotice(
      ControllableModel model, NoticeType noticeType) {

    DeviceControlFragment fragment = new DeviceControlFragment();
    Bundle arguments = new Bundle();
    arguments.putParcelable("key_model", Parcels.wrap(model));
    arguments.putSerializable("key_notice_kind", noticeType);

    fragment.setArguments(arguments);
    return fragment;
  }

/** Viewモード */
private enum ViewMode {
    /** 制御可能 */
    Controllable,
    /** 詳細のみ表示 */
    Viewer,
    /** ヘッダのみ表示 */
    ViewerOnlyHeader;
  }

  /**
   * Starts as header-only until the first result arrives. Because of this, the adapter built in
   * onCreateView starts non-controllable.
   */
  private ViewMode viewMode = ViewMode.ViewerOnlyHeader;

  /**
   * Mapping: a null status gives ViewerOnlyHeader, S00 gives Controllable when an action URL
   * exists and Viewer otherwise, W00 gives Viewer, and any other code gives ViewerOnlyHeader.
   * Example: S00 without an action URL gives Viewer, so the list shows but the send button stays
   * hidden.
   */
  private void updateViewMode(ErrorCode responseStatus, boolean hasActionUrl) {
    if (responseStatus == null) {
      viewMode = ViewMode.ViewerOnlyHeader;
    } else {
      switch (responseStatus) {
        case S00:
          viewMode = hasActionUrl ? ViewMode.Controllable : ViewMode.Viewer;
          break;
        case W00:
          viewMode = ViewMode.Viewer;
          break;
        default:
          viewMode = ViewMode.ViewerOnlyHeader;
          break;
      }
    }
    AppLog.info(
        TAG, "setViewModeByResponseStatus: viewMode=" + viewMode + ", responseStatus=" + responseStatus);
  }

  @Override
  public int getLayoutResId() {
    return 0;
  }

  @Override
  public boolean prepareClose() {
    AppLog.info(TAG, "hide");
    // parentCallback is null when this screen is not attached to a tab parent.
    if (parentCallback != null) {
      parentCallback.disableDrawerClose();
      parentCallback.getLayoutResId();
    }

    return super.prepareClose();
  }

  @Override
  public boolean isInteractive() {
    // The result of super is discarded. This method dispatches null to the parent and always
    // returns true.
    super.isInteractive();

    dispatchToParent(null);
    return true;
  }

  @Override
  public boolean attachParent(
      TabFragment parentCallback, BaseFragment callingFragment, Object object) {
    AppLog.info(TAG, "show");
    return super.attachParent(parentCallback, callingFragment, object);
  }

  @Override
  public void onReload() {
    AppLog.info(TAG, "updateData");
    super.onReload();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    AppLog.info(TAG, "onActivityCreated");
    super.onActivityCreated(savedInstanceState);

    // Relies on model having been set in onViewCreated, which the fragment lifecycle runs before
    // onActivityCreated.
    showProgress(R.string.api_status_get_data);
    model.subscribeDetail(detailListener);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    AppLog.info(TAG, "onCreateView");
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, rootView);

    // Starts with an empty list. The controllable flag passed here reflects the initial
    // header-only mode, and setData later updates it through updateItems.
    adapter =
        new DevicePropertyAdapter(
            getActivity(), 0, new ArrayList<>(), isControllable(), false);
    mPropertyListView.setAdapter(adapter);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    AppLog.info(TAG, "onDestroyView");

    // Drops the listener in case a load is still pending, before the views are unbound, so a late
    // result cannot reach setData and touch released views.
    model.unsubscribeDetail(detailListener);
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R.id.leftArrowButton)
  public void onClickLeftArrowButton() {
    onBackPressed();
  }


  @OnItemClick(R.id.propertyListView)
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // A row opens its setting screen only in Controllable mode while the device is enabled.
    if (isControllable() & enabled) {
      DeviceProperty item = (DeviceProperty) adapter.getItem(position);
      onClickProperty(item);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (getArguments() != null) {
      // From here on the fragment assumes model is non-null, because the icon and name are set
      // from it right below. Only the ENE_FARM_TANK_FULLED notice sets tankFulled.
      model = Parcels.unwrap(getArguments().getParcelable("key_model"));
      NoticeType noticeType = (NoticeType) getArguments().get("key_notice_kind");
      if (noticeType != null && noticeType == NoticeType.ENE_FARM_TANK_FULLED) {
        tankFulled = true;
      }
    }

    Context context = getActivity();
    mDeviceImage.loadIconImage(model);
    mDeviceName1.setText(model.getDisplayName(context));
  }

  @Override
  public void onChildClosed(ChildScreen childScreen) {
    // Returning from the setting screen refreshes with update=true, so the startup dialogs are not
    // shown again. Every child's class name is dispatched to the parent.
    if (childScreen instanceof DeviceControlSettingFragment) {
      setData(true);
    }
    dispatchToParent(childScreen.getClass().toString());
  }

  public void onClickProperty(DeviceProperty item) {
    AppLog.info(TAG, "onClickProperty: " + item);

    // Null, disabled and edit-restricted properties are ignored. Any other property opens the
    // setting screen for that item.
    if (item == null || !item.isEnabled() || item.isEditRestricted()) {
      return;
    }

    navigate(DeviceControlSettingFragment.newInstance(item, false), this, null, DeviceControlSettingFragment.class.toString());
  }

  /**
   * update=false means first data after a load, which allows the startup dialogs. The method does
   * nothing while detached or before the model is restored.
   */
  private void setData(boolean update) {

    Context context = getActivity();

    AppLog.info(TAG, "setData: context=" + context + ", model=" + this.model + ", detail=" + deviceController);
    if (context == null || model == null) {
      return;
    }

    if (deviceController != null) {
      enabled = deviceController.isEnabled();
    } else {
      enabled = true;
    }

    // Header-only mode, or a missing controller in any mode, shows an empty list.
    List<DeviceProperty> properties =
        ViewMode.ViewerOnlyHeader.equals(viewMode) || deviceController == null
            ? new ArrayList<>()
            : deviceController.getDisplayProperties(true);

    // Rows become editable only when the mode is Controllable and the device is enabled.
    adapter.updateItems(properties, isControllable() && enabled);

    // 表示リストサイズ修正
    ListViewUtils.fixListViewHeight(mPropertyListView);

    // Visibility decides whether the button is shown at all. The state call that follows decides
    // whether a shown button is clickable.
    updateSendButtonVisibility();
    updateSendButtonState();

    // Shows the abnormality icon and notice whenever the controller reports its status as on.
    if (deviceController != null && deviceController.isStatusOn()) {
      mImageAbnormality.setVisibility(View.VISIBLE);
      mNoticeTextView.setVisibility(View.VISIBLE);
    } else {
      mImageAbnormality.setVisibility(View.GONE);
      mNoticeTextView.setVisibility(View.GONE);
    }

    refreshDescriptions();

    // Each dialog helper checks its own device-type condition. showAlertDialog dismisses the
    // previous alert, so when several apply only the last one stays on screen, and the not-enabled
    // alert is the last.
    if (!update && deviceController != null) {
      if (tankFulled) {
        showCombinedDialogs(context);
      }
      showShutterDialog(context);
      showBlindDialog(context);
      showGasWaterDialog(context);
      showNotEnabledDialog(context);
    }
    // Cleared on every call, so the tank-full combined check happens only on the first setData.
    tankFulled = false;
  }

  private void updateSendButtonState() {
    if (mSendButton != null) {
      // The button is clickable only while a controller exists and reports itself active.
      boolean isActive = deviceController != null && deviceController.isActive();
      mSendButton.setEnabled(isActive);
    }
  }

  /**
   * Per-type rules. Shutter: hidden on warning unless use case 1511, and it needs controllable and
   * enabled. Blind and gas water heater: hidden on warning, and enabled is ignored. Range hood,
   * Elseev and V2H have their own hide checks and apply only when controllable. Otherwise the
   * final else applies, which also requires controllable, so they stay hidden. Example: a blind
   * with warning property "0" in Controllable mode shows the button even when disabled.
   */
  private void updateSendButtonVisibility() {
    if (mSendButton != null) {
      if (deviceController == null) {
        mSendButton.setVisibility(View.GONE);
      } else {

        if (isShutter()) {
          // For shutters the controller must implement UseCase1511Resolver, or this cast throws.
          boolean hideSendButton =
              ((UseCase1511Resolver) deviceController).isUseCase1511() ? false : isWarningActive();
          mSendButton.setVisibility(
              isControllable() && enabled && !hideSendButton ? View.VISIBLE : View.GONE);

        } else if (isBlind()) {
          boolean hideSendButton = isWarningActive();
          mSendButton.setVisibility(
              isControllable() && !hideSendButton ? View.VISIBLE : View.GONE);
        } else if (isGasWaterHeaters()) {
          boolean hideSendButton = isWarningActive();
          mSendButton.setVisibility(
              isControllable() && !hideSendButton ? View.VISIBLE : View.GONE);
        } else if (isRangeHood() && isControllable()) {
          boolean hideSendButton = ((UseCase1401Resolver) deviceController).isDisabledByProperty14403();
          mSendButton.setVisibility(!hideSendButton && enabled ? View.VISIBLE : View.GONE);
        } else if (isElseev() && isControllable()) {
          boolean hideSendButton = ((PropertyCopyControl) deviceController).isTargetZero();
          mSendButton.setVisibility(!hideSendButton ? View.VISIBLE : View.GONE);
        } else if (isV2H() && isControllable()) {
          boolean hideSendButton = ((UseCase32Resolver) deviceController).shouldClearValue();
          mSendButton.setVisibility(!hideSendButton ? View.VISIBLE : View.GONE);
        } else {
          mSendButton.setVisibility(isControllable() && enabled ? View.VISIBLE : View.GONE);
        }
      }
    }
  }

  /** 制御可能 */
  private boolean isControllable() {
    return ViewMode.Controllable.equals(viewMode);
  }

  /** 詳細より、送信ボタン押下時 */
  @OnClick(R.id.sendButton)
  public void onClickSendButton() {

    // The click lock is taken before anything else, so a repeated tap cannot start a second send
    // sequence.
    if (!isClickAllowed()) {
      return;
    }
    blockClicks();

    Context context = getActivity();
    if (context == null) {
      return;
    }

    AppLog.info(TAG, "onClickSendButton");

    // アクションを実行する
    this.actionNos = deviceController.getActionNos();
    if (!validateProps(context)) {
      return;
    }

    // Sequences always start at index 0. When a confirmation dialog is shown, its OK handler
    // resumes sending instead.
    int index = 0;
    if (!showDeviceConfirmIfNeeded(context, index)) {
      sendActionByType(index);
    }
  }

  /** 状態取得ボタン押下時 */
  @OnClick(R.id.stateReloadButton)
  public void onClickStateGetButton() {
    if (!isClickAllowed()) {
      return;
    }
    blockClicks();

    AppLog.info(TAG, "onClickStateGetButton");
    // Closes any open progress before showing the loading one. It then starts a fresh detail
    // fetch, re-subscribes for its result and disables the send button until setData re-evaluates
    // it.
    forceCloseProgress();
    showProgress(R.string.api_status_get_data);
    model.getDetail(true);
    model.subscribeDetail(detailListener, false);
    mSendButton.setEnabled(false);
  }

  @Override
  public void onResolved(ApiRequest type, ApiResult result) {
    // Success is posted as code 10000 with the response payload. Failure is posted as 10001 with
    // the ApiResult, whose payload is replaced by the request type. A null result is posted as is,
    // and onResult then only closes progress.
    if (result != null && result.isHttpSuccess()) {
      WorkerThread.runOnMainThread(this, result.payload, 10000, 0, false);
    } else {
      if (result != null) {
        result.payload = type;
      }
      WorkerThread.runOnMainThread(this, result, 10001, 0, false);
    }
  }

  @Override
  public void onResult(final Object arg, final int what) {
    AppLog.info(TAG, "processingOnMainThread: arg=" + arg + ", what=" + what);

    Context context = getActivity();
    super.onResult(arg, what);

    if (what == 10000) {
      if (arg instanceof ControlDoActionData) {
        ControlDoActionData data = (ControlDoActionData) arg;

        if (data.isHttpStatusOk()) {
          ErrorCode errorCode = ErrorCode.valueOf(data.getStatus());
          // S00 and E31 both count as a finished step, but only S00 continues the chain. Example:
          // with two actions and actionIndex 0, S00 yields index 1, so action 1 is sent. After it
          // returns, the index would be 2, which is at least the size, so -1 ends the sequence. If
          // actionIndex was -1, the result is 0, which is not above 0, so the sequence also ends.
          if (ErrorCode.S00.equals(errorCode) || ErrorCode.E31.equals(errorCode)) {
            // アクションが完了していなら、次のアクションを実行する
            int index = nextActionIndex();
            if (index > 0 && ErrorCode.S00.equals(errorCode)) {
              sendActionByType(index);
            } else {
              recordAnalytics(true);
              resetActionIndex();

              // ライトの場合は操作完了状態で送る可能性があるので、キャッシュ削除対象にする
              pendingRefresh = true;
              // 完了したら再取得する
              enableClick();
              onClickStateGetButton();
            }
          } else {
            // Any other status ends the sequence. A message and a failure analytics record are
            // produced only when the code has a message.
            onActionFinished();
            // 何かのエラーの場合
            if (errorCode.hasMessage() && context != null) {
              recordAnalytics(false);
              HemsUtils.showSystemError(context, getScreenId(), errorCode.getMessage(context));
            }
          }
        } else {
          // 何かのエラーの場合（アクセスエラー等）
          onActionFinished();
          if (context != null) {
            HemsUtils.showSystemError(
                context, getScreenId(), context.getString(R.string.message_no_device_communication));
          }
        }
      } else if (arg instanceof EvChargingDoActionData) {
        // The EV response ends the action before any check. Success records analytics and reloads,
        // the failure case shown here displays the power-update message, and any other outcome
        // shows nothing.
        onActionFinished();
        EvChargingDoActionData data = (EvChargingDoActionData) arg;
        if (data.isSuccess()) {
          recordAnalytics(true);
          // リロード
          onClickStateGetButton();
        } else if (data.isAiSEGBeingUsedOrFailedDownload()) {
          if (context != null) {
            recordAnalytics(false);
            HemsUtils.showSystemError(
                context, getScreenId(), context.getString(R.string.message_ai_seg_power_failed_update));
          }
        }
      }
    } else {
      // Failure path: closes progress, clears the action in flight and re-evaluates the send
      // button's enabled state.
      forceCloseProgress();
      if (arg instanceof ApiResult) { // 失敗時
        // エラーダイアログを表示
        ApiResult result = (ApiResult) arg;
        if (context != null) {
          resetActionIndex();
          updateSendButtonState();

          HemsUtils.showErrorDialog(context, result, getScreenId());
        }
      }
    }
  }

  protected void showSingleChoiceDialog(
      final Context context, final int index, final ControlFactory deviceController) {
    Resources res = getActivity().getResources();

    // Each timer label gets a suffix for display, but the confirm handler receives the original
    // labels array. Positions therefore line up, and the raw label is what the controller gets.
    String[] labels = res.getStringArray(R.array.aircon_use_case_types_2018);
    String[] minuteLabels = new String[labels.length];
    for (int i = 0; i < labels.length; i++) {
      minuteLabels[i] = labels[i] + "分後切";
    }

    // The fourth item is preselected. The neutral button closes the dialog without sending.
    new AlertDialog.Builder(context, R.style.AlertDialogStyle)
        .setTitle("切タイマー")
        .setSingleChoiceItems(minuteLabels, 3, null)
        .setPositiveButton(
            R.string.dialog_button_ok,
            (dialog, which) -> onSingleChoiceConfirmed(deviceController, labels, index, dialog, which))
        .setNeutralButton(R.string.dialog_button_cancel, null)
        .create()
        .show();
  }

  private void onSingleChoiceConfirmed(
      ControlFactory deviceController,
      String[] labels,
      int index,
      DialogInterface dialog,
      int which) {

    dialog.dismiss();

    // The checked position is read from the dialog's own list and used to index labels, which runs
    // parallel to the displayed items.
    int checkedItemPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

    if (!isClickAllowed()) {
      return;
    }
    blockClicks();

    // Stores the chosen raw label on the controller, then sends the action at the given index.
    deviceController.setUseCase(labels[checkedItemPosition]);
    sendActionByType(index);
  }

  /**
   * Informational only: its handler does nothing, so for V2H in special mode no action is sent.
   */
  private void showRequestDialog(Context context) {
    showAlertDialog(
        context, context.getString(R.string.message_request_action_by_raseEV), DeviceControlFragment::onV2hNoOp);
  }

  /**
   * OK sends the action at the given index through onElseevConfirmed. Cancel ends the flow without
   * sending.
   */
  private void showElseevConfirmDialog(Context context, int index) {
    new AlertDialog.Builder(context, R.style.AlertDialogStyle)
        .setTitle(null)
        .setMessage(getString(R.string.message_device_elteev_stop_confirm))
        .setPositiveButton(R.string.common_ok, (dialog, which) -> onElseevConfirmed(index, dialog, which))
        .setNeutralButton(R.string.common_cancel, null)
        .create()
        .show();
  }

  /**
   * Shared stop confirmation for EcoCute, gas water heaters and fuel cells. OK sends through
   * onStopConfirmed, and cancel sends nothing.
   */
  private void showStopConfirmDialog(Context context, int index) {
    new AlertDialog.Builder(context, R.style.AlertDialogStyle)
        .setTitle(null)
        .setMessage(getString(R.string.message_device_stop_confirm))
        .setPositiveButton(R.string.common_ok, (dialog, which) -> onStopConfirmed(index, dialog, which))
        .setNeutralButton(R.string.common_cancel, null)
        .create()
        .show();
  }

  /**
   * Handle device confirmation by type if needed.
   *
   * @return true if a dialog was shown (async flow), false otherwise.
   */
  private boolean showDeviceConfirmIfNeeded(Context context, int index) {
    // Each case casts the controller, so the controller for that device type must implement the
    // named interface. An EcoCute with its mode disabled gets an info alert and sends nothing. A
    // fuel cell is checked against CombinedControl and ToggleControl separately. Every dialog
    // resumes at index 0.
    switch (deviceController.getDeviceType()) {
      case AirCon:
        boolean offTimer = ((ControlFactory) deviceController).isUseCaseChangeable();
        if (offTimer) {
          showSingleChoiceDialog(context, 0, (ControlFactory) deviceController);
          return true;
        }
        break;
      case EcoCute:
        if (((HeatingModeControl) deviceController).isModeEnabled()) {
          if (((HeatingModeControl) deviceController).isModeDisabled()) {
            showInfoDialog(context);
            return true;
          }
          if (((HeatingModeControl) deviceController).containsModeAction(actionNos.get(index))) {
            showStopConfirmDialog(context, 0);
            return true;
          }
        }
        break;
      case GasWaterHeaters:
        if (((SubControl) deviceController).isSubEnabled()) {
          if (((SubControl) deviceController).containsSubAction(actionNos.get(index))) {
            showStopConfirmDialog(context, 0);
            return true;
          }
        }
        break;
      case FuelCell:
        if (deviceController instanceof CombinedControl
            && ((CombinedControl) deviceController).isCombinedActive()) {
          showStopConfirmDialog(context, 0);
          return true;
        }
        if (deviceController instanceof ToggleControl
            && ((ToggleControl) deviceController).isToggleOn()) {
          showStopConfirmDialog(context, 0);
          return true;
        }
        break;
      case Elseev:
        if (((PropertyCopyControl) deviceController).isSourceSeven()) {
          showElseevConfirmDialog(context, 0);
          return true;
        }
        break;
      case V2H:
        if (((UseCase32Resolver) deviceController).isSpecialMode()) {
          showRequestDialog(context);
          return true;
        }
        break;
        default:
          break;
    }
    return false;
  }

  private void showCombinedDialogs(Context context) {
    // The two checks are independent. If both apply, the second alert replaces the first through
    // showAlertDialog.
    if (deviceController instanceof CombinedControl) {
      boolean isCombo = ((CombinedControl) deviceController).isEnabledCombo();
      if (isCombo) {
        showAlertDialog(
            context, context.getString(R.string.alert_contradiction), DeviceControlFragment::onCombinedNoOp);
      }
    }
    if (deviceController instanceof ToggleControl) {
      boolean isToggle = ((ToggleControl) deviceController).isComboEnabled();
      if (isToggle) {
        showAlertDialog(
            context, context.getString(R.string.alert_contradiction), DeviceControlFragment::onToggleNoOp);
      }
    }
  }

  private void onStopConfirmed(int index, DialogInterface dialog, int which) {
    dialog.dismiss();

    // Applies the same click lock as the send button before sending the confirmed action.
    if (!isClickAllowed()) {
      return;
    }
    blockClicks();

    sendActionByType(index);
  }

  private static void onV2hNoOp(DialogInterface dialog, int which) {
  }

  private void onElseevConfirmed(int index, DialogInterface dialog, int which) {
    dialog.dismiss();

    if (!isClickAllowed()) {
      return;
    }
    blockClicks();

    sendActionByType(index);
  }

  private static void onCombinedNoOp(DialogInterface dialog, int which) {
  }

  private static void onToggleNoOp(DialogInterface dialog, int which) {
  }

  private void showAlertDialog(
      Context context, String message, DialogInterface.OnClickListener listener) {
    // Dismisses any alert still showing, so at most one alert from this screen is visible at a
    // time.
    if (alertDialogHelper != null) {
      alertDialogHelper.dismiss();
    }
    alertDialogHelper = new AlertDialogHelper();
    alertDialogHelper.show(context, message, DeviceControlFragment::onAlertNoOp);
  }

  private static void onAlertNoOp(DialogInterface dialog, int which) {
  }

  private static void onGasWaterNoOp(DialogInterface dialog, int which) {
  }

  private static void onInfoNoOp(DialogInterface dialog, int which) {
  }

  private void addDescriptionRow(Context context, String title, String description) {
    // Inflated against the container for layout params but not attached, then added explicitly.
    View view =
        LayoutInflater.from(context)
            .inflate(R.layout.read_comfort_detail_description_row, mDescriptionContainer, false);
    TextView textView = view.findViewById(R.id.descriptionTextView);
    textView.setText(buildLinkedText(title, description));
    // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    mDescriptionContainer.addView(view);
  }

  /**
   * With a null url the map stays empty and the title is returned unstyled. Otherwise the quoted
   * pattern finds the whole title literally, so the span covers all of it. Example: for "Guide",
   * the span runs from 0 to 5 and opens the url.
   */
  private SpannableString buildLinkedText(String title, String url) {
    Map<String, String> targets = new HashMap<>();
    SpannableString spannable = new SpannableString(title);
    if (url != null) {
      targets.put(title, url);
    }

    for (Map.Entry<String, String> entry : targets.entrySet()) {
      int start = 0, end = 0;
      // タイトル文字列をそのまま検索する
      Matcher m = Pattern.compile(Pattern.quote(entry.getKey())).matcher(title);

      if (m.find()) {
        start = m.start();
        end = m.end();
      }

      spannable.setSpan(
          new ClickableSpan() {
            @Override
            public void onClick(View view) {
              HemsUtils.launchUrl(getActivity(), url);
            }
          },
          start,
          end,
          Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
    return spannable;
  }

  private void refreshDescriptions() {
    FragmentActivity activity = getActivity();
    // Rows are rebuilt on every setData. Without removeAllViews, each reload would append
    // duplicates.
    mDescriptionContainer.removeAllViews();
    List<TitleDescriptionPair> descriptions =
        model.getDetailDescriptionList(activity, model.getManufacturerCode());
    // The model's list for the manufacturer takes priority. The controller's options are used only
    // when that list is empty and a controller exists.
    if (descriptions.isEmpty()) {
      if (deviceController != null) {
        descriptions = deviceController.getOptions(activity);
      }
    }
    for (TitleDescriptionPair pair : descriptions) {
      addDescriptionRow(activity, pair.getTitle(), pair.getDescription());
    }
  }

  private void showInfoDialog(Context context) {
    showAlertDialog(context, context.getString(R.string.message_device_stop_ecocute), DeviceControlFragment::onInfoNoOp);
  }

  private void showNotEnabledDialog(Context context) {
    // Shown on first data whenever the controller reports the device as not enabled.
    if (!enabled) {
      showAlertDialog(context, context.getString(R.string.alert_power_save), DeviceControlFragment::onNotEnabledNoOp);
    }
  }

  private void showShutterDialog(Context context) {
    if (!isShutter()) {
      return;
    } else if (!((UseCase1511Resolver) deviceController).isUseCase1511() && isWarningActive()) {
      showAlertDialog(context, context.getString(R.string.warning_shutter_obstacle), DeviceControlFragment::onShutterNoOp);
    }
  }

  private void showBlindDialog(Context context) {
    if (!isBlind()) {
      return;
    } else if (isWarningActive()) {
      showAlertDialog(context, context.getString(R.string.warning_shutter_obstacle), DeviceControlFragment::onBlindNoOp);
    }
  }

  private static void onNotEnabledNoOp(DialogInterface dialog, int which) {
  }

  private static void onShutterNoOp(DialogInterface dialog, int which) {
  }

  private static void onBlindNoOp(DialogInterface dialog, int which) {
  }

  private boolean isShutter() {
    return DeviceType.Shutter.equals(model.getDeviceType());
  }

  private boolean isBlind() {
    return DeviceType.Blind.equals(model.getDeviceType());
  }

  private boolean isRangeHood() {
    return DeviceType.RangeHood.equals(model.getDeviceType());
  }

  private boolean isElseev() {
    return DeviceType.Elseev.equals(model.getDeviceType());
  }

  private boolean isV2H() {
    return DeviceType.V2H.equals(model.getDeviceType());
  }

  private boolean isGasWaterHeaters() {
    return DeviceType.GasWaterHeaters.equals(model.getDeviceType());
  }

  /**
   * && binds tighter than ||, so this is true for any gas water heater, and for a fuel cell only
   * when the model is a ControllableEnefarm2018Model.
   */
  private boolean isGasWaterOrFuelCell() {
    return DeviceType.GasWaterHeaters.equals(model.getDeviceType())
        || DeviceType.FuelCell.equals(model.getDeviceType())
        && model instanceof ControllableEnefarm2018Model;
  }

  private boolean isWarningActive() {
    if (deviceController != null) {
      // Compares property 99401 as text. Only "1" counts as active, and a null value or a missing
      // controller gives false.
      String propValue = deviceController.getPropValue(99401);
      return "1".equals(propValue);
    }
    return false;
  }

  private void showGasWaterDialog(Context context) {
    if (!isGasWaterOrFuelCell()) {
      return;
    } else {
      if (isWarningActive()) {
        // Gas water heaters get their own warning text, and fuel cells get the generic power
        // warning.
        String text =
            context.getString(
                isGasWaterHeaters()
                    ? R.string.alert_warning_power_gas_water_heaters
                    : R.string.alert_warning_power);
        showAlertDialog(context, text, DeviceControlFragment::onGasWaterNoOp);
      }
    }
  }

  /** 入力値チェック。不正なプロパティがあればダイアログを表示して false を返す */
  private boolean validateProps(Context context) {
    // Stops at the first action that has invalid properties, so the dialog lists only that
    // action's properties.
    for (String actionNo : actionNos) {
      List<DeviceProperty> invalidProps = deviceController.findInvalidProps(actionNo);
      if (invalidProps.size() > 0) {
        showInvalidPropsDialog(context, invalidProps);
        return false;
      }
    }
    return true;
  }

  private void showInvalidPropsDialog(Context context, List<DeviceProperty> invalidProps) {
    // Message layout: the header line, a blank line, then one property name per line.
    String message = context.getString(R.string.device_control_invalid_props) + "\n";
    for (DeviceProperty property : invalidProps) {
      if (property.getPropNo().intValue() == 10401 && "5".equals(property.getValue())) {
        message = message + String.format(Locale.JAPANESE, "\n%s", property.getPropName());
        continue;
      }
      message = message + String.format(Locale.JAPANESE, "\n%s", property.getPropName());
    }
    showAlertDialog(context, message, DeviceControlFragment::onInvalidPropsNoOp);
  }

  private static void onInvalidPropsNoOp(DialogInterface dialog, int which) {
  }

  /**
   * Chooses the sender from the model's device type. Any type not listed uses the generic action
   * request.
   */
  private void sendActionByType(int index) {
    if (model.getDeviceType() == DeviceType.Elseev) {
      sendElseevAction(index);
    } else if (model.getDeviceType() == DeviceType.V2H) {
      sendV2HAction(index);
    } else if (model.getDeviceType() == DeviceType.Light) {
      sendLightAction(index);
    } else {
      sendDefaultAction(index);
    }
  }

  /** アクションを実行する */
  private void sendDefaultAction(int index) {
    // Records the index so onResult can chain the next action, and disables the button while the
    // request runs. The response reaches onResolved because this fragment is the network callback.
    // If IllegalStateException is thrown before the request, it is only printed.
    try {
      final String actionNo = actionNos.get(index);
      this.actionIndex = index;
      mSendButton.setEnabled(false);
      final String deviceNodeId = model.getNodeId();
      final String actionUrl = deviceController.getActionUrl(actionNo);
      final List<String> values = deviceController.getActionParamValues(actionNo);

      NetworkManager networkManager = new NetworkManager(getActivity(), this);
      showProgress(R.string.api_status_send_data);
      networkManager.resolve(
          ApiRequest.REQUEST_ELT_DO_ACTION,
          RequestBuilder.buildEltDoAction(deviceNodeId, actionUrl, values));
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  /** EVの実行 */
  private void sendElseevAction(int index) {
    try {
      final String actionNo = actionNos.get(index);
      this.actionIndex = index;
      mSendButton.setEnabled(false);
      final List<String> values = deviceController.getActionParamValues(actionNo);
      // Only the first parameter value is sent, as the action kind.
      String value = values.get(0);
      // The first parameter is read as a decimal integer, for example "2" becomes 2.
      int newValue = Integer.parseInt(value);
      NetworkManager networkManager = new NetworkManager(getActivity(), this);
      showProgress(R.string.api_status_send_data);
      networkManager.resolve(
          ApiRequest.REQUEST_EV_CHARGING_DO_ACTION,
          RequestBuilder.buildEvChargingDoAction(
              newValue));
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  /** アクションを実行する */
  private void sendV2HAction(int index) {
    try {
      final String actionNo = actionNos.get(index);
      this.actionIndex = index;
      mSendButton.setEnabled(false);
      final List<String> values = deviceController.getActionParamValues(actionNo);
      String value = values.get(0);
      // The resolver turns the mode value into the integer that is sent. This request uses the
      // same request type as the Elseev action.
      int newValue = UseCase32Resolver.mapModeToIndex(value);
      NetworkManager networkManager = new NetworkManager(getActivity(), this);
      showProgress(R.string.api_status_send_data);
      networkManager.resolve(
          ApiRequest.REQUEST_EV_CHARGING_DO_ACTION,
          RequestBuilder.buildV2hDoAction(
              newValue));
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  /** ライトアクション実行 */
  private void sendLightAction(int index) {
    try {
      final String actionNo = actionNos.get(index);
      this.actionIndex = index;
      mSendButton.setEnabled(false);
      final String deviceNodeId = model.getNodeId();
      final List<String> values = deviceController.getActionParamValues(actionNo);
      // The first value is the mode id and the optional second value is an integer mode. Example:
      // values ["x", "3"] send mode 3, while ["x"] sends a null mode.
      final String setModeID = values.get(0);
      final Integer mode = values.size() > 1 ? Integer.valueOf(values.get(1)) : null;

      NetworkManager networkManager = new NetworkManager(getActivity(), this);
      showProgress(R.string.api_status_send_data);
      networkManager.resolve(
          ApiRequest.REQUEST_ALP_DO_ACTION,
          RequestBuilder.buildAlpDoAction(deviceNodeId, setModeID, mode));
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  /**
   * Ends an action sequence after a failed or final response, leaving the send button's state to
   * match the controller.
   */
  private void onActionFinished() {
    forceCloseProgress();
    resetActionIndex();
    updateSendButtonState();
  }

  private void resetActionIndex() {
    actionIndex = -1;
  }

  /**
   * Walk for three actions: -1 goes to 0, 0 to 1, 1 to 2, and 2 to -1, which onResult reads as the
   * end.
   */
  private int nextActionIndex() {
    int index = actionIndex;
    if (index < 0) {
      // リセット後の初回実行
      index = 0;
    } else {
      // 次のインデックスを取得
      index += 1;
      if (index >= actionNos.size()) {
        // 最後まで到達した場合は無効値を返す
        index = -1;
      }
    }
    return index;
  }

  private List<DefinitionPinPointModel> loadPinpointModels() {
    // Reads and parses the asset file on every call. buildAnalyticsAttributes calls this once per
    // property.
    final String json = HemsUtils.readAssetTextDefault("property_master_pinpoint.json");
    final Gson gson = new GsonBuilder().create();
    final Type listType = new TypeToken<ArrayList<DefinitionPinPointModel>>() {}.getType();
    return gson.fromJson(json, listType);
  }

  private void clearLightCacheIfPending() {
    if (model.getDeviceType() == DeviceType.Light && pendingRefresh) {
      // Drops the cached use-case entry for this key and the model's parent id, so the reload
      // fetches fresh light state.
      UseCaseManager.clearCache("https://GetAlpGetUseCase", model.getParentId());
    }
    pendingRefresh = false;
  }

  private void recordAnalytics(boolean sendStatus) {
    // Sends the node id, the device type number as text, the names and the send outcome, together
    // with per-property attributes.
    PinpointRecorder.recordDeviceControlDoAction(
        model.getNodeId(),
        String.valueOf(model.getDeviceType().getNo()),
        model.getName(),
        model.getPlaceName(),
        sendStatus,
            buildAnalyticsAttributes());
  }

  /** 送信処理用 */
  private Map buildAnalyticsAttributes() {
    // Starts from the default attribute map. Only keys already present are overwritten, and every
    // other property name is dropped.
    final Map attributes = PinpointRecorder.getDefaultAttributes();
    try {
      for (int i = 0; i < actionNos.size(); i++) {
        final String actionNo = actionNos.get(i);
        final List<String> propNos = deviceController.getActionParams(actionNo);
        if (propNos != null) {
          for (String propNo : propNos) {
            String propName, propParam, propValue;
            final DeviceProperty deviceProperty = deviceController.findPropertyByPropNo(propNo);
            propName = deviceProperty.getPropName();
            propParam = deviceController.getEditValue(propNo);

            final List<DefinitionPinPointModel> pinpoints = loadPinpointModels();
            propValue = "";
            levelone:
            for (DefinitionPinPointModel pinPointModel : pinpoints) {
              try {
                // An entry matches when its property number equals propNo and it has no use case
                // or the controller's use case. A non-numeric propNo or missing data is logged and
                // skipped.
                if (Integer.parseInt(propNo) == pinPointModel.getPropNo()
                    && (pinPointModel.getUseCaseNo() == null
                        || pinPointModel.getUseCaseNo().equals(deviceController.getUseCaseNo()))) {
                  propName = pinPointModel.getPropName();
                  if (pinPointModel.getPropValueList() != null) {
                    leveltwo:
                    for (DefinitionValueModel definitionValueModel :
                        pinPointModel.getPropValueList()) {
                      if (definitionValueModel.getValue().equals(propParam)) {
                        // A value list turns the raw parameter into its key. Without a list, the
                        // unit is appended instead, for example "20" with unit "%" becomes "20%".
                        propValue = definitionValueModel.getKey();
                        break leveltwo;
                      }
                    }
                  } else {
                    propValue = propParam + pinPointModel.getPropUnit();
                  }
                  // Stops at the first matching entry, even if no listed value matched, in which
                  // case propValue stays "".
                  break levelone;
                }
              } catch (NumberFormatException e) {
                AppLog.verbose(TAG, e.toString());
              } catch (NullPointerException e) {
                AppLog.verbose(TAG, e.toString());
              }
            }
            if (attributes.containsKey(propName)) {
              attributes.put(propName, propValue);
            }
            AppLog.verbose(TAG, "Request JSON propName:" + propName + " propParam:" + propParam + " propValue:" + propValue);
          }
        }
      }
    } catch (IllegalStateException e) {
      // An IllegalStateException stops the remaining loop, and the attributes filled so far are
      // still returned.
      e.printStackTrace();
    }
    return attributes;
  }
}
