/*
 * Drives a screen where the user switches going-out and coming-home detection notices on or off,
 * picks a scene or device kind for them, registers a geofence location, and saves the result
 * through an API request. Data arrives in onResult: a DetectionInfoData response becomes a
 * DetectionInfoHolder and triggers requestData, while a successful save response starts or stops
 * the geofence and closes the screen. Edited state lives in two CloneHolder subclasses, one for
 * detection info and one for the location, and their modified state decides whether leaving asks
 * first. Saving and opening the location screen each first run a location-settings check, whose
 * result can come back through onActivityResult with request code 10000 or 10002. Scene choices
 * come from buildNodeListRequest, which fills items before the selection dialog or the select
 * methods read it.
 */
package app.brivezo.balloon;

import dialog.AlertDialogHelper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.gson.Gson;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.CommonResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.DetectionInfo;
import com.zennolor.jp.hems.app.data.entity.control.ControlNodeListData;
import com.zennolor.jp.hems.app.data.entity.brivezo.DetectionInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkOffModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceNodeModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;
import com.zennolor.jp.hems.app.presentation.utility.AppPreferences;
import com.zennolor.jp.hems.app.presentation.utility.GeofenceRegisteredLocationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.DeviceRequests;
import app.account.FormattedErrorException;
import app.account.NetworkFailureException;
import app.account.OutsideSceneInfoRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.GeofenceManager;
import app.util2.HemsUtils;
import app.util2.LocationPermissionException;
import app.util2.LocationUpdater;

import app.brivezo.PanelViewModel;

import screen.ChildScreen;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;


import permissions.dispatcher.PermissionRequest;


import holder.CloneHolder;

/**
 * Abstract fragment for configuring detection notification modes and location settings.
 *
 * <p>Manages UI for toggling notification modes (e.g., going out, coming home) and
 * associating scenes or node kinds with geofence-based notifications. Handles location
 * permission requests and geofence registration.</p>
 *
 * <p>Behavior combines:</p>
 * <ul>
 *   <li>Detection info persistence via API</li>
 *   <li>Location-based geofence setup</li>
 *   <li>Scene/node kind selection UI</li>
 *   <li>Background location permission flow</li>
 * </ul>
 *
 * <p><b>Subclasses</b> implement screen-specific behavior through abstract methods
 * for header display, data models, and mode configuration.</p>
 *
 * @see BaseFragment
 * @see DetectionInfo
 */
public abstract class DetectionNoticeFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

  /**
   * Log tag passed to every AppLog call in this class.
   */
  private static final String TAG = "h0";

  /**
   * Cleared, not disposed, in onDestroyView, so in RxJava terms it can still accept new
   * subscriptions if the view is recreated.
   */
  protected CompositeDisposable disposables = new CompositeDisposable();

  private AlertDialogHelper dialogs;
  /**
   * Created in onCreate with the hosting activity and destroyed in onDestroyView.
   */
  private LocationUpdater locationHelper;
  /**
   * Cloner for geofence-registered location info.
   *
   * <p>Enables tracking changes.</p>
   */
  protected LocationInfoCloner locationInfoCloner;
  /**
   * Set while the location consent dialog is open so that turning on a second switch meanwhile
   * does not open another one; onConsentDialogResult resets it for every button.
   */
  private boolean isConsentDialogShowing = false;
  /**
   * True only between startSensorSaveCheck and a later startSaveLocationCheck; onActivityResult
   * reads it to tell apart the two flows that share request code 10002.
   */
  private boolean isSensorSaveCheck = false;
  /**
   * Cloner for detection notification data.
   *
   * <p>Enables tracking changes.</p>
   */
  protected DetectionInfoHolder detectionData;

  /**
   * Registry of available scenes and node kinds.
   */
  protected DeviceNodeModel nodeListModel;

  /**
   * Item currently chosen in the scene list; its index in items preselects the row when the
   * selection dialog reopens, and when it is null or absent indexOf gives -1 and the dialog opens
   * unselected.
   */
  private DeviceItem selectedItem;
  /**
   * Available scene/node kind items for selection.
   *
   * <p>Contains {@link ControllableBulkModel} for scenes and {@link ControllableBulkOffModel}
   * for node kinds.</p>
   */
  protected List items;

  /**
   * Package-private, so only subclasses in this package can extend it.
   */
  DetectionNoticeFragment() {}

  /* ========== Life Cycle ========== */

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The saved location is loaded here, before any view exists, so locationInfoCloner is set
    // before refreshLocationSummary, isSaveAllowed or hasUnsavedChanges read it.
    super.onCreate(savedInstanceState);
    this.dialogs = new AlertDialogHelper();
    this.locationHelper = new LocationUpdater(requireActivity());

    // 選択元値コピー用クローナを初期化
    GeofenceRegisteredLocationInfo savedLocation =
            AppPreferences.loadGeofenceRegisteredLocationInfo(requireContext());
    this.locationInfoCloner = new LocationInfoCloner(savedLocation);
  }

  @Override
  public void onDestroyView() {
    // Releases the location helper and drops pending subscriptions before the base class tears the
    // view down.
    if (locationHelper != null) {
      locationHelper.destroy();
    }
    disposables.clear();
    super.onDestroyView();
  }

  /**
   * Progress is closed first for every outcome. When what is 10000, arg is either a loaded
   * DetectionInfoData or a save result; any other what requires arg to be an ApiResult and shows
   * it as an error. A DetectionInfoData whose DetectionInfo is null leaves detectionData unchanged
   * and does not call requestData.
   */
  @Override
  public void onResult(Object arg, int what) {
    AppLog.info(TAG, "processingOnMainThread: arg=" + arg + ", what=" + what);
    forceCloseProgress();
    if (what == 10000) {
      if (!(arg instanceof DetectionInfoData)) {
        if (arg instanceof CommonResult) {
          // The notice state is stored before the geofence decision, so isAnyNotificationEnabled
          // in the else branch already reflects this save.
          if (((CommonResult) arg).getError() == null) {
            // 着帰宅・外出検知データ保存成功
            // 通知の有無を設定保存する
            AppPreferences.saveAnyNotificationEnabled(requireContext(), (DetectionInfo) detectionData.getCurrent());

            // Geofence を開始・終了する
            GeofenceManager geofenceLocationHelper = new GeofenceManager(requireContext());
            // 現在の状態から Geofence の開始・終了を決める(通知がひとつでもONなら開始、そうでなければ終了)
            if (detectionData.getPrimaryNoticeInfo().isModeEnabled() ||
                    (detectionData.hasSecondaryMode()
                            &&
                            detectionData.getSecondaryNoticeInfo().isModeEnabled())) {
              // 登録処理
              try {
                // If permission is missing, a notice dialog is shown, but the location below is
                // still saved and the screen still closes.
                geofenceLocationHelper.registerGeofence((GeofenceRegisteredLocationInfo) locationInfoCloner.getCurrent());
              } catch (LocationPermissionException e) {
                dialogs.showNoticeDialog(requireContext(), R.string.android_warning_need_permission_location, android.R.string.ok);
              }
              // この位置情報を保存しておく
              AppPreferences.saveGeofenceRegisteredLocationInfo(requireContext(), (GeofenceRegisteredLocationInfo) locationInfoCloner.getCurrent());

            } else {
              // どれも ON ではないなら、保存済みの通知がどれも無効の場合のみ Geofence を終了する
              if (!(AppPreferences.isAnyNotificationEnabled(requireContext()))) {
                // 終了処理
                geofenceLocationHelper.unregisterGeofence();
              }
            }
            // Runs on both geofence branches, so a successful save closes the screen even when
            // registration threw.
            finishWithResult();
          } else {
            HemsUtils.showSystemError(getActivity(), getScreenId(), getString(R.string.error_c301));
          }
        } else {
          HemsUtils.showSystemError(getActivity(), getScreenId(), getString(R.string.error_c301));
        }
      } else {
        // The holder's primary kind comes from getNoticeKindForScreen and its secondary kind from
        // getDefaultNoticeKind, which is null by default and then gives a single-mode screen.
        DetectionInfo detectionInfo = ((DetectionInfoData) arg).getDetectionInfo();

        if (detectionInfo != null) {
          detectionData = new DetectionInfoHolder(detectionInfo, getNoticeKindForScreen(), getDefaultNoticeKind());
          requestData();
        }
      }
    } else {
      ApiResult result = (ApiResult) arg;
      HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
    }
  }

  /**
   * Returning false keeps the screen; leaving then happens only through the discard dialog's
   * positive button, which calls finishWithResult.
   */
  @Override
  public boolean onBackPressed() {
    // 未保存の変更があれば破棄してよいか確認
    if (hasUnsavedChanges()) {
      showDiscardChangesDialog(getActivity());
      return false;
    }
    return super.onBackPressed();
  }

  /**
   * Forwards the grant results to PermissionHelper after the base class has handled them.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    AppLog.verbose(TAG, "onRequestPermissionsResult");
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
  }

  /**
   * Request code 10000 comes from startLocationSettingsCheck and 10002 from both save checks;
   * other request codes and other result codes are ignored.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 位置情報設定画面から戻ってきた結果を分析
    if (requestCode == 10000) {
      if (resultCode == Activity.RESULT_OK) {
        // 位置情報が ON となった場合
        showLocationInfoScreen();
      } else if (resultCode == Activity.RESULT_CANCELED) {
        // デバイスで位置情報が OFF のままの場合
        HemsUtils.showSnackbar(getView(), R.string.error_l509);
      }
    } else if (requestCode == 10002) {
      if (resultCode == Activity.RESULT_OK) {
        // 位置情報が ON となった場合は保存処理、またはバックグラウンドでの位置情報の権限確認へ
        if (isSensorSaveCheck) {
          PermissionHelper.requestBackgroundLocation(this);
        } else {
          // Reached after startSaveLocationCheck, which clears the flag; the save still has to
          // pass isSaveAllowed.
          saveDetectionInfo();
        }
      } else if (resultCode == Activity.RESULT_CANCELED) {
        // デバイスで位置情報が OFF のままの場合
        HemsUtils.showSnackbar(getView(), R.string.error_l509);
      }
    }
  }

  /**
   * The click gate is checked before dismissOverlays, so a blocked click leaves overlays open.
   * button_close goes through onBackPressed, so unsaved changes still bring up the discard dialog.
   */
  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (!isClickAllowed()) return;

    dismissOverlays();
    switch (id) {
      case R.id.location_authority:
        requestLocationPermission();
        break;
      case R.id.btn_select_scene:
        showSceneSelectionDialog();
        break;
      case R.id.button_close:
        onBackPressed();
        break;
      case R.id.background_authority:
        requestBackgroundLocationPermission();
        break;
    }
  }

  /**
   * Any switch other than primaryCheckbox is treated as the secondary one. The flag is written and
   * onDataChanged runs before the consent checks, so the change stays in detectionData whatever
   * the dialog result.
   */
  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isCheckedNow) {
    int id = compoundButton.getId();

    if (id == R.id.primaryCheckbox) {
      detectionData.getPrimaryNoticeInfo().setModeFlag(isCheckedNow);
    } else {
      detectionData.getSecondaryNoticeInfo().setModeFlag(isCheckedNow);
    }

    // データ変更を通知
    onDataChanged();

    if (!isCheckedNow) {
      // 有効にした場合のみダイアログを表示する
      return;
    }

    // 同意ダイアログを表示中か？
    if (isConsentDialogShowing) {
      return;
    }

    // 同意済みならダイアログを表示しない
    if (AppPreferences.isConfirmAgreed(requireContext(), getClass().getSimpleName())) {
      return;
    }

    // 位置情報取得への同意ダイアログを表示する
    isConsentDialogShowing = true;

    // Agreement is keyed by getClass().getSimpleName(), so each subclass asks for consent on its
    // own.
    dialogs.showConfirm(
            requireContext(),
            R.string.location_privacy_label,
            R.string.agree,
            R.string.disagree,
            this::onConsentDialogResult);
  }

  @Override
  public int getLayoutResId() {
    return 0;
  }

  /**
   * 変更されたか？を調べて、変更され保存されていない状態なら true を返す。
   *
   * @return 変更されているなら true
   */
  public boolean hasUnsavedChanges() {
    // When every mode is off in both the original and the current data, edits to scene, device
    // kind or location do not count. Example: primary off before and after with a new location
    // chosen returns false, so leaving asks nothing.
    if (detectionData != null) {
      // 変更前・変更後ともに全ての機能が有効ではないなら、保存されていない変更はない
      if (detectionData.areAllModesDisabled()) {
        return false;
      }
      // 着帰宅・外出検知データに変更があれば、保存されていない変更はある
      if (detectionData.isModified()) {
        return true;
      }
      // 登録済みの位置情報に変更があれば、保存されていない変更はある
      return locationInfoCloner.isModified();
    }
    // detectionData が null なら保存されていない変更はない
    return false;
  }

  /**
   * Receives the location summary built in refreshLocationSummary.
   */
  abstract protected void setHeaderText(CharSequence text);

  abstract protected void setHeaderColor(int colorId);

  // 位置情報の使いみち通知画面を表示
  private void showLocationInfoScreen() {
    // The child gets a clone, so its edits reach locationInfoCloner only when it closes with
    // Status.OK in onChildClosed. If cloning fails, the stack trace is printed and the bundle is
    // passed without that key.
    Bundle args = new Bundle();
    try {
      args.putParcelable(GeofenceRegisterFragment.ArgumentKey.LOCATION_INFO.getKey(),
              ((GeofenceRegisteredLocationInfo) locationInfoCloner.getCurrent()).clone());
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }

    GeofenceRegisterFragment nextFragment = GeofenceRegisterFragment.newInstance(args);
    navigate(nextFragment, this, null, GeofenceRegisterFragment.class.toString());
  }

  // 位置情報設定を確認してから保存する
  private void startSaveLocationCheck() {
    // Clears isSensorSaveCheck so that a later result for request code 10002 saves. The success
    // callback saves, the failure callback shows error_l501.
    AppLog.verbose(TAG, "eventSave");
    isSensorSaveCheck = false;
    locationHelper.checkAndStart(
            locationSettingsResponse -> saveAfterLocationCheck(locationSettingsResponse),
            e -> onSaveLocationCheckFailed(e),
            this.getClass().toString(), 10002);
  }

  // 位置情報設定が ON のときの保存処理実行
  private void saveAfterLocationCheck(final LocationSettingsResponse response) {
    // The settings response is not used; reaching this callback is enough to save.
    saveDetectionInfo();
  }

  private void onSaveLocationCheckFailed(final Exception e) {
    HemsUtils.showSnackbar(getView(), R.string.error_l501);
  }

  /**
   * Shows only where a subclass overrides setSubtitle and setSubtitleColor, since both do nothing
   * here.
   */
  protected void showNoSceneStatus() {
    setSubtitle(getString(R.string.caption_select_not_noscene));
    setSubtitleColor(R.color.dark_gray);
  }

  // シーンをセットして、subtitle に一覧から選択したシーンを表示するよう更新
  protected void selectSceneId(final String strSceneId) {
    // Example: "12" parses to 12 and selects the first ControllableBulkModel whose scene id is 12.
    // A non-numeric string such as "" or null only logs and returns, leaving the subtitle as it
    // was, while a number with no match shows the none-selected caption. Requires items to be set.
    int sceneId;
    try {
      sceneId = Integer.valueOf(strSceneId);
    } catch (NumberFormatException ex) {
      AppLog.debug(TAG, "SceneID is not number");
      return;
    }

    for (DeviceItem item : (List<DeviceItem>) items) {
      if (item instanceof ControllableBulkModel) {
        ControllableBulkModel model = (ControllableBulkModel) item;
        if (sceneId == model.getSceneId()) {
          selectedItem = model;
          setSubtitle(selectedItem.getName());
          setSubtitleColor(R.color.text_primary);
          return;
        }
      }
    }

    // 一覧に該当が無ければ未選択表示
    showNoneSelected();
  }

  // 機器種別をセットして、subtitle に一覧から選択した機器を表示するよう更新
  protected void selectNodeKind(final String strNodeKind) {
    // Works like selectSceneId but matches ControllableBulkOffModel entries by node kind; scene
    // entries are skipped.
    int nodeKind;
    try {
      nodeKind = Integer.valueOf(strNodeKind);
    } catch (NumberFormatException ex) {
      AppLog.debug(TAG, "NodeKind is not number");
      return;
    }

    for (DeviceItem item : (List<DeviceItem>) items) {
      if (item instanceof ControllableBulkOffModel) {
        ControllableBulkOffModel model = (ControllableBulkOffModel) item;
        if (nodeKind == model.getNodeKind()) {
          selectedItem = model;
          setSubtitle(selectedItem.getName());
          setSubtitleColor(R.color.text_primary);
          return;
        }
      }
    }

    // 一覧に該当が無ければ未選択表示
    showNoneSelected();
  }

  protected void showNoneSelected() {
    setSubtitle(getString(R.string.caption_select_none));
    setSubtitleColor(R.color.dark_gray);
  }

  /**
   * Labels are built in items order, so a row index returned by the child maps straight back to
   * items in onChildClosed.
   */
  private void showSceneSelectionDialog() {
    // 機器名の文字列リスト作成
    ArrayList<String> strLabelsRef = new ArrayList();
    for (DeviceItem item : (List<DeviceItem>) this.items) {
      strLabelsRef.add(item.getName());
    }
    // 選択中のアイテム位置。一覧に無ければ -1
    int selectedIndex = this.items.indexOf(this.selectedItem);
    BulkSceneSelectFragment f;
    if (selectedIndex < 0) {
      // まだ未選択
      f = BulkSceneSelectFragment.newInstance(strLabelsRef);
    } else {
      // 選択位置を指定
      f = BulkSceneSelectFragment.newInstanceWithSelection(strLabelsRef, selectedIndex);
    }
    navigate(f, this, null, BulkSceneSelectFragment.class.toString());
  }

  // OS バージョンに応じて位置情報の権限を確認する
  private void requestLocationPermission() {
    // API level R and later, Q, and older each use a different PermissionHelper request.
    final int SDK_INT = Build.VERSION.SDK_INT;
    if (SDK_INT >= Build.VERSION_CODES.R) {
      PermissionHelper.requestFineLocationSecond(this);
    } else if (SDK_INT >= Build.VERSION_CODES.Q) {
      PermissionHelper.requestFineAndBackgroundLocation(this);
    } else {
      PermissionHelper.requestFineLocationOnly(this);
    }
  }

  // OS バージョンに応じてバックグラウンドでの位置情報の権限を確認する
  private void requestBackgroundLocationPermission() {
    // From R on, the explanation dialog is skipped. Below R it is shown until confirmed:
    // onPermissionRationaleResult stores the confirmation and calls this method again, which then
    // falls through to the Q or pre-Q request.
    final int SDK_INT = Build.VERSION.SDK_INT;
    if (SDK_INT >= Build.VERSION_CODES.R) {
      PermissionHelper.requestFineLocationRetry(this);
    } else if (!AppPreferences.isLocationInfoConfirmed(requireContext())) {
      // 説明ダイアログが未確認なら先に表示する
      dialogs.showConfirm(
              requireContext(),
              R.string.location_background_description,
              -1,
              R.string.next,
              this::onPermissionRationaleResult);
    } else if (SDK_INT >= Build.VERSION_CODES.Q) {
      PermissionHelper.requestFineAndBackgroundLocationRetry(this);
    } else {
      PermissionHelper.requestFineLocationThird(this);
    }
  }

  // 説明ダイアログを確認したら、確認済みを覚えて権限確認をやり直す
  private void onPermissionRationaleResult(DialogInterface dialogInterface, int which) {
    // Only the negative button proceeds; any other close stores nothing, so the explanation shows
    // again on the next attempt.
    if (which == DialogInterface.BUTTON_NEGATIVE) {
      AppPreferences.saveLocationInfoConfirmed(requireContext());
      requestBackgroundLocationPermission();
    }
  }

  // 位置情報の同意ダイアログが閉じられた後に呼ばれる
  private void onConsentDialogResult(DialogInterface dialogInterface, int which) {
    // Disagreeing closes the screen through the parent; agreeing stores consent for this subclass.
    // Other buttons only clear the showing flag, so the next switch turned on asks again.
    switch (which) {
      case DialogInterface.BUTTON_NEGATIVE:
        finishWithResult();
        break;

      case DialogInterface.BUTTON_POSITIVE:
        // 位置情報同意を覚えておく
        AppPreferences.markConfirmAgreed(requireContext(), this.getClass().getSimpleName());
        break;
    }
    isConsentDialogShowing = false;
  }

  /**
   * Called when a sub screen is closed.
   *
   * @param result the closed sub screen
   */
  @Override
  public void onChildClosed(ChildScreen result) {
    // The location result is applied only on Status.OK, yet onDataChanged still runs at the end.
    // For the scene list, index -1 returns early and skips onDataChanged. The chosen item writes
    // its scene id or node kind into the primary notice only, as a decimal string.
    if (result instanceof GeofenceRegisterFragment) {
      GeofenceRegisterFragment locationInfoDialog = (GeofenceRegisterFragment) result;
      if (locationInfoDialog.getResultStatus() == ChildScreen.Status.OK) {
        locationInfoCloner.setCurrent(locationInfoDialog.getLocationInfo());
        // 設定値を画面上に表示
        refreshLocationSummary();
      }

      // サブ画面解除通知
      dispatchToParent(result.getClass().toString());
    } else if (result instanceof BulkSceneSelectFragment) {
      // サブ画面解除通知
      dispatchToParent(result.getClass().toString());

      BulkSceneSelectFragment selectFragment = (BulkSceneSelectFragment) result;
      int selectedIndex = selectFragment.getSelectedIndex();
      if (selectedIndex == -1) {
        AppLog.verbose(TAG, "non selected scene");
        return;
      }
      // Relies on items being unchanged since the dialog was built, so the index still points at
      // the same entry.
      selectedItem = (DeviceItem) items.get(selectedIndex);
      // 選択したシーン ID または機器種別を DetectionInfo へセットする
      if (selectedItem instanceof ControllableBulkModel) {
        ControllableBulkModel selectedBulkModel = (ControllableBulkModel) selectedItem;
        detectionData.getPrimaryNoticeInfo().setSceneId(Integer.toString(selectedBulkModel.getSceneId()));
      } else if (selectedItem instanceof ControllableBulkOffModel) {
        ControllableBulkOffModel selectedBulkOffModel = (ControllableBulkOffModel) selectedItem;
        detectionData.getPrimaryNoticeInfo().setNodeKind(Integer.toString(selectedBulkOffModel.getNodeKind()));
      }
      // ウィジェットの表示を更新
      setSubtitle(selectedItem.getName());
      setSubtitleColor(R.color.text_primary);
    }
    onDataChanged();
  }

  protected abstract void onDataChanged();

  /**
   * Only the positive button leaves; any other button keeps the screen and its edits.
   */
  private void onDiscardChangesDialogResult(DialogInterface dialogInterface, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        // 変更を破棄してこの画面を抜ける
        finishWithResult();
        break;
    }
  }

  protected abstract void requestData();

  /**
   * Decides in bindPanel whether the primary switch is shown.
   */
  protected abstract boolean isPrimaryModeEnabled();

  /**
   * Updates the panel's switches from the current detection data.
   *
   * @return true if no switch is shown
   */
  protected boolean bindPanel(PanelViewModel panel) {
    // Returns false as soon as a secondary switch is shown; otherwise returns whether the primary
    // one is hidden. Example: primary hidden and a secondary mode present but not enabled gives
    // true; primary shown with no secondary mode gives false. Checked and selected states are set
    // only for switches that are shown.
    DetectionInfo.NoticeInfo primaryInfo = detectionData.getPrimaryNoticeInfo();
    boolean primaryShown = isPrimaryModeEnabled();
    panel.setVisible(primaryShown);
    if (primaryShown) {
      panel.setChecked(primaryInfo.isModeEnabled());
    }
    if (detectionData.hasSecondaryMode()) {
      DetectionInfo.NoticeInfo secondaryInfo = detectionData.getSecondaryNoticeInfo();
      boolean secondaryShown = isSecondaryModeEnabled();
      panel.setEnabled(secondaryShown);
      if (secondaryShown) {
        panel.setSelected(secondaryInfo.isModeEnabled());
        return false;
      }
    }
    return !primaryShown;
  }

  private void saveDetectionInfo() {
    AppLog.verbose(TAG, "saveData");

    // 保存可能か確認する
    if (!isSaveAllowed()) {
      return;
    }

    // Scene id and node kind are cleared in place on each disabled notice, so the current data
    // changes too. The body is {"params":[primary, optional secondary]}, built by Gson and parsed
    // into a JSONObject; a JSONException is only logged and no request is sent. The response
    // arrives in onResult.
    Gson gson = new Gson();
    try {
      List<DetectionInfo.NoticeInfo> params = new ArrayList<>();

      Map<String, List<DetectionInfo.NoticeInfo>> jsonMap = new HashMap<>();

      DetectionInfo.NoticeInfo primaryNoticeInfo = detectionData.getPrimaryNoticeInfo();
      if (!primaryNoticeInfo.isModeEnabled()) {
        // チェック無しならシーンIDとノード種別はNULLにする
        primaryNoticeInfo.setSceneId(null);
        primaryNoticeInfo.setNodeKind(null);
      }
      params.add(primaryNoticeInfo);

      if (detectionData.hasSecondaryMode()) {
        DetectionInfo.NoticeInfo secondaryNoticeInfo = detectionData.getSecondaryNoticeInfo();
        if (!secondaryNoticeInfo.isModeEnabled()) {
          // チェック無しならシーンIDとノード種別はNULLにする
          secondaryNoticeInfo.setSceneId(null);
          secondaryNoticeInfo.setNodeKind(null);
        }
        params.add(secondaryNoticeInfo);
      }

      jsonMap.put("params", params);
      String sendData = gson.toJson(jsonMap);
      JSONObject jsonParams = new JSONObject(sendData);
      requestApi(ApiRequest.REQUEST_SET_DETECTION_INFO, jsonParams);
    } catch (JSONException e) {
      AppLog.debug(TAG, e.toString());
    }
  }

  /**
   * Example: primary off with no secondary mode returns true at once, even without a location. Any
   * mode on with an uninitialized location shows a notice and returns false. For the two
   * scene-control kinds, the primary notice needs a scene id or node kind and then
   * isSceneSelectionValid must pass; only the primary kind is checked.
   */
  private boolean isSaveAllowed() {
    // どの機能も有効ではないなら、保存可能
    DetectionInfo.NoticeInfo primaryInfo = detectionData.getPrimaryNoticeInfo();
    boolean isValid = primaryInfo.isModeEnabled();

    if (detectionData.hasSecondaryMode()) {
      DetectionInfo.NoticeInfo secondaryInfo = detectionData.getSecondaryNoticeInfo();
      isValid |= secondaryInfo.isModeEnabled();
    }

    if (!isValid) {
      // 全部のモードが OFF なら OK
      return true;
    }

    // geofence の位置情報が無い場合はエラー
    if (!((GeofenceRegisteredLocationInfo) locationInfoCloner.getCurrent()).isInitialized()) {
      dialogs.showNoticeDialog(requireContext(), R.string.rsce_maintain_message_location_no, android.R.string.ok);
      return false;
    }

    String kind = primaryInfo.getNoticeKind();

    // シーン制御を伴う通知ではシーンか機器種別の選択が必須
    if (TextUtils.equals(kind, NoticeType.GOING_OUT_NOTIFICATION_SCENE_CONTROL.getNoticeId()) ||
            TextUtils.equals(kind, NoticeType.COMING_HOME_SCENE_NOTIFICATION.getNoticeId())) {
      if (TextUtils.isEmpty(primaryInfo.getSceneId()) && TextUtils.isEmpty(primaryInfo.getNodeKind())) {
        // 未入力の場合処理中止
        dialogs.showNoticeDialog(requireContext(), R.string.rsce_maintain_message_refer_scene_nosel, android.R.string.ok);
        return false;
      }
      if (!isSceneSelectionValid()) {
        dialogs.showNoticeDialog(requireContext(), R.string.rsce_maintain_message_refer_scene_nosel, android.R.string.ok);
        return false;
      }
    }
    return true;
  }

  /**
   * Throws unless a subclass overrides it; isSaveAllowed reaches it only for the two scene-control
   * kinds.
   */
  protected boolean isSceneSelectionValid() {
    throw new IllegalArgumentException("実装漏れ");
  }

  /**
   * Closing is done by telling the parent; with no parent nothing happens and the screen stays.
   */
  private void finishWithResult() {
    // サブ画面解除通知
    ChildScreen parentFragment = this.parentFragment;
    if (parentFragment != null) {
      parentFragment.onChildClosed(this);
    }
  }

  // 位置情報設定が ON なら位置情報の使いみち通知画面へ
  private void onSensorLocationCheckPassed(final LocationSettingsResponse response) {
    showLocationInfoScreen();
  }

  private void onSensorLocationCheckFailed(final Exception e) {
    HemsUtils.showSnackbar(getView(), R.string.error_l501);
  }

  // 位置情報設定が ON ならバックグラウンドでの位置情報の権限確認へ
  private void onSensorCheckSucceeded(final LocationSettingsResponse response) {
    PermissionHelper.requestBackgroundLocation(this);
  }

  /**
   * Package-private entry points: the save ones start the settings check with request code 10002,
   * the sensor-linkage ones with request code 10000.
   */
  void onSaveRequest() {
    this.startSaveLocationCheck();
  }

  void onSensorLinkageRequest() {
    this.startLocationSettingsCheck();
  }

  void onSensorLinkageRetry() {
    this.startLocationSettingsCheck();
  }

  // 位置情報設定を確認してから位置情報の使いみち通知画面を開く
  private void startLocationSettingsCheck() {
    // Leaves isSensorSaveCheck alone, since request code 10000 is handled on its own in
    // onActivityResult.
    AppLog.verbose(TAG, "eventStartSensorLinkageLocationSettingFragment");
    locationHelper.checkAndStart(
            locationSettingsResponse -> onSensorLocationCheckPassed(locationSettingsResponse),
            e -> onSensorLocationCheckFailed(e),
            this.getClass().toString(), 10000);
  }

  private void onSensorLinkageFailed(final Exception e) {
    HemsUtils.showSnackbar(getView(), R.string.error_l501);
  }

  void onSaveRetry() {
    this.startSaveLocationCheck();
  }

  void onSaveRequestRetry() {
    this.startSaveLocationCheck();
  }

  /**
   * Foreground denial shows error_l504, while both background denial hooks below show error_l500.
   */
  void showDeniedLocation() {
    AppLog.verbose(TAG, "showDeniedForLocation");
    HemsUtils.showSnackbar(getView(), R.string.error_l504);
  }

  /**
   * All three rationale hooks share showRationaleDialog.
   */
  void showRationaleLocation(final PermissionRequest callback) {
    AppLog.verbose(TAG, "showRationaleForLocation");
    // 確認ダイアログをだす
    showRationaleDialog(callback);
  }

  void showDeniedBackground() {
    AppLog.verbose(TAG, "showDeniedForLocationBackground");
    HemsUtils.showSnackbar(getView(), R.string.error_l500);
  }

  void showDeniedByRBackground() {
    AppLog.verbose(TAG, "showDeniedByRForLocationBackground");
    HemsUtils.showSnackbar(getView(), R.string.error_l500);
  }

  void showRationaleByRBackground(final PermissionRequest callback) {
    AppLog.verbose(TAG, "showRationaleByRForLocationBackground");
    // 確認ダイアログをだす
    showRationaleDialog(callback);
  }

  void onSensorLinkageRequestRetry() {
    this.startLocationSettingsCheck();
  }

  void showRationaleBackground(final PermissionRequest callback) {
    AppLog.verbose(TAG, "showRationaleForLocationBackground");
    // 確認ダイアログをだす
    showRationaleDialog(callback);
  }

  void startSensorSaveCheck() {
    // This uses request code 10002, the same as startSaveLocationCheck. The flag makes
    // onActivityResult request background location instead of saving.
    isSensorSaveCheck = true;
    // Success goes straight to the background-location request; failure shows error_l501 through
    // onSensorLinkageFailed.
    this.locationHelper.checkAndStart(
            locationSettingsResponse -> onSensorCheckSucceeded(locationSettingsResponse),
            e -> onSensorLinkageFailed(e),
            this.getClass().toString(), 10002);
  }

  void requestBackgroundPermissionFlow() {
    PermissionHelper.requestBackgroundLocationRetry(this);
  }

  /**
   * Static, so it keeps no reference to the fragment; only the negative button calls proceed, and
   * other buttons leave proceed uncalled.
   */
  private static void onRationaleResult(PermissionRequest callback, DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_NEGATIVE) {
      callback.proceed();
    }
  }

  private void showRationaleDialog(final PermissionRequest callback) {
    // 許可を依頼するダイアログを表示
    dialogs.showConfirm(
            requireContext(),
            R.string.location_user_denied,
            -1,
            R.string.setting,
            ((dialog, which) -> onRationaleResult(callback, dialog, which)));
  }

  /**
   * Does nothing when getActivity returned null; dismissing first keeps two dialogs from stacking.
   */
  private void showDiscardChangesDialog(final Context context) {
    // nullチェック
    if (context == null) return;
    // 前の表示が残っていたら非表示にする
    dialogs.dismiss();
    dialogs.showConfirm(context, R.string.question_disregard_changes, this::onDiscardChangesDialogResult);
  }

  /**
   * Updates the location information summary text.
   */
  protected void refreshLocationSummary() {
    // The radius label is fetched before the check but used only when the location is initialized,
    // formatted into location_registered.
    GeofenceRegisteredLocationInfo locationInfo = (GeofenceRegisteredLocationInfo) locationInfoCloner.getCurrent();
    CharSequence radius = locationInfo.getRadiusLabel(requireContext());
    if (locationInfo.isInitialized()) {
      // 設定値を画面上に表示
      setHeaderText(String.format(getString(R.string.location_registered), radius));
      setHeaderColor(R.color.text_primary);
    } else {
      // 設定していない場合は未設定を表示
      setHeaderText(getString(R.string.caption_select_not_noscene));
      setHeaderColor(R.color.dark_gray);
    }
  }

  /**
   * ノード一覧とシーン一覧を取得して選択肢を作成する。
   */
  Single buildNodeListRequest() {
    // The node list status is mapped to a registry. An empty registry skips the scene fetch and
    // yields DeviceNodeModel.EMPTY. Otherwise scene models are added.
    return DeviceRequests.getNodeList()
            // ノード一覧の取得結果を判定
            .flatMap(responseData -> {
                  // Step order: status check, emptiness filter turning the Single into a Maybe,
                  // scene fetch, then defaultIfEmpty turning it back into a Single. nodeListModel
                  // is set on both paths, while items changes only when scenes were fetched.
                  ControlNodeListData data = responseData;
                  return buildNodeListResult(data);
                }
            )
            // 対象のモデルがある場合のみ続行
            .filter(registry -> hasNodes((DeviceNodeModel) registry))
            // シーン一覧を取得し、モデルへ適用
            .flatMap(registry -> loadNodeOutput((DeviceNodeModel) registry))
            // スキップされた時に返却するもの
            .defaultIfEmpty(DeviceNodeModel.EMPTY)
            // 画面側の判定で使うので保持する
            .doOnSuccess(registry -> nodeListModel = (DeviceNodeModel) registry);
  }

  /**
   * An HTTP failure gives a generic FormattedErrorException; an OK response needs status S00 to
   * build the registry, and any other status becomes an error carrying that code's message id and
   * name.
   */
  private static Single buildNodeListResult(ControlNodeListData data) {
    if (data.isHttpStatusOk()) {
      ErrorCode errorCode = ErrorCode.valueOf(data.getStatus());
      if (ErrorCode.S00.equals(errorCode)) {
        return Single.just(DeviceNodeModel.create(data.getNodeList()));
      }
      return Single.error(new FormattedErrorException(errorCode.getMessageStringId(), errorCode.name()));
    } else {
      return Single.error(new FormattedErrorException(R.string.error));
    }
  }

  /**
   * Empty means no sorted models of any type, which skips the scene request.
   */
  private static boolean hasNodes(DeviceNodeModel registry) {
    return !registry.getSortedModelsByTypes().isEmpty();
  }

  /**
   * Adds the fetched scenes to the registry, then picks the list for the screen: the coming-home
   * subclass takes getBulkModels and the outing subclass getAllBulkModels; any other subclass
   * throws IllegalStateException.
   */
  private DeviceNodeModel applyNodeList(DeviceNodeModel registry, OutsideSceneInfoRequest.SceneListResult args) {
    registry.addBulkModels(args.getSceneList());
    if (this instanceof HomeComingSceneNoticeFragment) {
      this.items = registry.getBulkModels();
    } else if (this instanceof OutingSceneNoticeFragment) {
      this.items = registry.getAllBulkModels();
    } else {
      throw new IllegalStateException("仕様外の画面");
    }
    return registry;
  }

  /**
   * Turns the scene Single into a Maybe so it fits after the filter step.
   */
  private Maybe loadNodeOutput(DeviceNodeModel registry) {
    return DeviceRequests.getOutsideSceneInfoList(getContext(), registry)
            .map(sceneListResult -> applyNodeList(registry, sceneListResult)).toMaybe();
  }

  protected abstract NoticeType getNoticeKindForScreen();

  /**
   * Null means DetectionInfoHolder has no secondary mode.
   */
  protected NoticeType getDefaultNoticeKind() {
    return null;
  }

  /**
   * False keeps the secondary switch disabled in bindPanel unless a subclass overrides it.
   */
  protected boolean isSecondaryModeEnabled() {
    return false;
  }

  /**
   * 編集中の検知情報データを保持するセル。
   */
  public static class DetectionInfoHolder extends CloneHolder {

    /**
     * Kinds used to look up notice infos; a null secondary kind makes hasSecondaryMode false and
     * only the primary is read.
     */
    private NoticeType primaryNoticeKind;
    private NoticeType secondaryNoticeKind;

    DetectionInfoHolder(DetectionInfo detectionInfo, NoticeType primary, NoticeType secondary) {
      super(detectionInfo);
      this.primaryNoticeKind = primary;
      this.secondaryNoticeKind = secondary;
    }

    /**
     * True only when each mode is off in both the original and the current data. Example: primary
     * on originally and off now gives false, so hasUnsavedChanges goes on to isModified.
     */
    private boolean areAllModesDisabled() {
      DetectionInfo.NoticeInfo info1DefaultCopy = ((DetectionInfo) this.getOriginal()).getNoticeInfo(primaryNoticeKind);
      DetectionInfo.NoticeInfo info1 = ((DetectionInfo) this.getCurrent()).getNoticeInfo(primaryNoticeKind);

      if (hasSecondaryMode()) {
        DetectionInfo.NoticeInfo info2DefaultCopy = ((DetectionInfo) this.getOriginal()).getNoticeInfo(secondaryNoticeKind);
        DetectionInfo.NoticeInfo info2 = ((DetectionInfo) this.getCurrent()).getNoticeInfo(secondaryNoticeKind);

        return !info1DefaultCopy.isModeEnabled() && !info1.isModeEnabled() &&
                !info2DefaultCopy.isModeEnabled() && !info2.isModeEnabled();
      }

      return !info1DefaultCopy.isModeEnabled() && !info1.isModeEnabled();
    }

    public boolean hasSecondaryMode() {
      return secondaryNoticeKind != null;
    }

    /**
     * Both getters read the current copy, so changes made through them are edits that isModified
     * can see.
     */
    public DetectionInfo.NoticeInfo getSecondaryNoticeInfo() {
      return ((DetectionInfo) this.getCurrent()).getNoticeInfo(secondaryNoticeKind);
    }

    public DetectionInfo.NoticeInfo getPrimaryNoticeInfo() {
      return ((DetectionInfo) this.getCurrent()).getNoticeInfo(primaryNoticeKind);
    }

    /**
     * Copy hook for CloneHolder; delegates to DetectionInfo.clone.
     */
    @Override
    public Object copy(Object instance) throws CloneNotSupportedException {
      return copyDetectionInfo((DetectionInfo) instance);
    }

    public DetectionInfo copyDetectionInfo(DetectionInfo detectionInfo) throws CloneNotSupportedException {
      return detectionInfo.clone();
    }
  }

  /**
   * Holds the geofence location being edited, with the same copy hook using
   * GeofenceRegisteredLocationInfo.clone.
   */
  public static class LocationInfoCloner extends CloneHolder {

    LocationInfoCloner(GeofenceRegisteredLocationInfo locationInfo) {
      super(locationInfo);
    }

    @Override
    public Object copy(Object instance) throws CloneNotSupportedException {
      return copyLocationInfo((GeofenceRegisteredLocationInfo) instance);
    }

    public GeofenceRegisteredLocationInfo copyLocationInfo(GeofenceRegisteredLocationInfo locationInfo) throws CloneNotSupportedException {
      return locationInfo.clone();
    }
  }

  /**
   * Does nothing here; subtitle text appears only where a subclass overrides this and
   * setSubtitleColor.
   */
  protected void setSubtitle(CharSequence text) {
    // nop
  }

  protected void setSubtitleColor(int colorId) {
    // nop
  }

  /**
   * Handles only NetworkFailureException and FormattedErrorException; other throwables are
   * ignored. Without an activity the network case still logs its code but shows nothing. A
   * FormattedErrorException's code is used as a string resource id formatted with its arguments.
   */
  protected void showError(Throwable throwable) {
    Context context = getActivity();
    if (throwable instanceof NetworkFailureException) {
      AppLog.printf(TAG, "onError: code=%s", ((NetworkFailureException) throwable).getCode());
      if (context != null) {
        HemsUtils.showErrorDialog(context, ((NetworkFailureException) throwable).getResult(), getScreenId());
      }
    } else if (throwable instanceof FormattedErrorException) {
      FormattedErrorException nex = (FormattedErrorException) throwable;
      if (context != null) {
        String msg = context.getString(nex.getCode(), nex.getFormatArgs());
        HemsUtils.showSystemError(context, getScreenId(), msg);
      }
    }
  }
}
