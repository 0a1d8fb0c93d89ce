/*
 * Shows and edits per-type notification settings, the push and vibration preferences on the
 * device, and the time windows for several notice types. onCreateView loads the function level,
 * asks for the device node list when the level is high enough, and asks for the saved settings
 * when the level allows them. bindViews runs only once both the settings and the three
 * node-derived flags are known. Switches and pickers then write into the shared settings object
 * and set the dirty flag. Save either sends that object to the server or stores only the device
 * preferences, and back or cancel ask for confirmation while edits are pending.
 */
package app.notify;

import dialog.AlertDialogHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.config.NotifySetting;
import com.zennolor.jp.hems.app.data.entity.config.SetNotificationSettingData;
import com.zennolor.jp.hems.app.data.entity.control.ControlNodeListData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.PickerLayout;
import com.zennolor.jp.hems.app.presentation.ui.menu.model.NotifySettingTime;

import java.util.Locale;

import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.HemsUtils;

import app.databinding.ReportSummaryBinding;
import app.databinding.ToggleRowBinding;

import app.energy.cache.FunctionLevelManager;

import analytics.AppSettings;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.account.DeviceRequests;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;




import screen.ChildScreen;

/**
 * 通知設定画面のイベントクラス
 */
public class NotifySettingFragment extends BaseFragment implements BaseApiLayout.BaseLayoutListener,
    DialogInterface.OnClickListener, NotifyTimeSettingFragment.OnTimeSettingListener {

  private static final String TAG = "C";

  /**
   * Holds binding.mTopPanel; onCreateView hides it when FunctionLevelData.isAiSEGExists is false
   * for the current level.
   */
  View rootView;
  private ReportSummaryBinding binding;
  /**
   * Both flags come from the node list and only affect whether mItem21 is enabled in bindViews;
   * failures leave them false.
   */
  private boolean electricLockNode;
  private boolean alaunoNode;

  /**
   * 通知設定をセット.
   */
  private NotifySetting settings;

  /**
   * エラー時の戻り値を保存する領域.
   */
  private ApiResult nodeResponse = null;

  /**
   * 確認ダイアログ
   */
  private AlertDialogHelper confirmDialog = null;

  /**
   * 画面が編集されたかどうかのフラグ.
   */
  private boolean dirty = false;

  /**
   * プッシュ/バイブ通知セクション.
   */
  private AppNotificationSection appSection;

  /**
   * Eco機能が有効か.
   */
  private Boolean ecoModeEnabled;

  /**
   * 外気温度が有効か.
   */
  private Boolean outdoorTempEnabled;

  /**
   * E-ネファーム2018が有効か.
   */
  private Boolean enefarm2018Enabled;

  /**
   * on/off が変更されたときに呼ばれる.
   */
  private final CompoundButton.OnCheckedChangeListener switchListener =
          (buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked);

  /**
   * function level.
   */
  private int aiSegType = 0;

  /**
   * 通信を購読するオブジェクト.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Sets the layout resource and screen id fields inherited from BaseFragment before any view is
   * created.
   */
  public NotifySettingFragment() {
    layoutResId = R.layout.notify_setting_layout;
    screenId = "DISP_0220";
  }

  /**
   * ノード情報を受信（失敗時).
   *
   * @param throwable 例外
   */
  private void onErrorGetNodeList(final Throwable throwable) {
    // Sets every flag to false rather than leaving null, so the null guard in bindViews passes and
    // the doFinally rebind can still draw the screen.
    AppLog.info(TAG, "onErrorGetNodeList");
    electricLockNode = false;
    alaunoNode = false;
    ecoModeEnabled = false;
    outdoorTempEnabled = false;
    enefarm2018Enabled = false;
  }

  /**
   * ノード情報を受信（成功時）.
   *
   * @param data download node list data
   */
  private void onSuccessGetNodeList(final ControlNodeListData data) {
    AppLog.info(TAG, "onSuccessGetNodeList");
    // Takes the node-derived values only when the response is both HTTP OK and free of errors; any
    // other response falls back to the same all-false state as a failed request.
    if (data.isHttpStatusOk() && !data.hasError()) {
      electricLockNode = data.hasNode(DeviceType.ElectricLock);
      alaunoNode = data.hasNode(DeviceType.Alauno);
      ecoModeEnabled = data.isEcoModeNotifySettingsEnabled();
      outdoorTempEnabled = data.isOutdoorTemperatureNotifySettingsEnabled();
      enefarm2018Enabled = data.hasEnefarm2018Node();
    } else {
      electricLockNode = false;
      alaunoNode = false;
      ecoModeEnabled = false;
      outdoorTempEnabled = false;
      enefarm2018Enabled = false;
    }
  }

  @Override
  public void onResult(final Object object, final int apiType) {
    super.onResult(object, apiType);
    // apiType 10000 carries response objects and 10001 carries an ApiResult for a failed request;
    // the object's runtime class picks the branch.
    if (apiType == 10000) {
      if (object == null) {
        // A null response gives empty defaults, but bindViews is not called here, so the switches
        // stay as they were.
        settings = new NotifySetting();
      } else if (object instanceof NotifySetting) {
        final NotifySetting data = (NotifySetting) object;
        // When mReturnSetData is set, the response closes the screen instead of replacing the
        // settings.
        if (data.mReturnSetData) {
          if (parentFragment != null) {
            parentFragment.onChildClosed(this);
          }
        } else {
          this.settings = data;
          // データに対してバインド
          bindViews();
          // The screen now matches freshly loaded data, so the dirty flag is cleared and back no
          // longer asks for confirmation.
          dirty = false;
        }
      } else if (object instanceof SetNotificationSettingData) {
        final SetNotificationSettingData data = (SetNotificationSettingData) object;
        // The screen closes only after a save that carries no error code; on an error it stays
        // open with the user's edits.
        if (!data.hasErrorCode() && parentFragment != null) {
          parentFragment.onChildClosed(this);
        }
      }
    } else if (apiType == 10001) {
      if (object instanceof ApiResult) {
        nodeResponse = (ApiResult) object;
        final ApiRequest request = (ApiRequest) nodeResponse.payload;
        // Only a failed fetch of the settings gets defaults; other failed requests just show the
        // error dialog below.
        if (request != null && request == ApiRequest.REQUEST_GET_NOTIFY_SETTING) {
          // 通知情報の取得に失敗しました　＝＞　初期値を設定する
          settings = new NotifySetting();
          // Stores the default overuse time and shows it: "1800" is split into "18" and "00" and
          // formatted as hour 18, minute 0.
          showNotificationTime("1800");
        }
        HemsUtils.showErrorDialog(getActivity(), nodeResponse, getScreenId());
      }
    }
  }

  @Override
  public boolean onBackPressed() {
    // With unsaved edits, back opens a confirmation dialog and returns false so the screen stays
    // open; onClick closes it on the positive button.
    if (this.dirty) {
      // Any earlier confirmation dialog is dismissed first, so only one is ever on screen.
      if (confirmDialog != null) {
        confirmDialog.dismiss();
        confirmDialog = null;
      }
      confirmDialog = new AlertDialogHelper();
      confirmDialog.show(getActivity(), R.string.CI_00020, this);
      return false;
    }
    return super.onBackPressed();
  }

  /**
   * キャンセルボタン押下時のイベント.
   *
   * @param view ボタンビュー
   */
  public void onClickCancel(final View view) {
    AppLog.info(TAG, "onClickCancelButton");
    // Cancel goes through the same dirty check as the back key.
    onBackPressed();
  }

  /**
   * 子の画面からの変更通知.
   *
   * @param child コールバックした子画面
   */
  @Override
  public void onChildClosed(final ChildScreen child) {
    // Looks up the TabFragment in R.id.fragment_drawer and asks it to show the entry keyed by the
    // child's class name; nothing happens if that fragment is absent.
    final TabFragment fragment =
      (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
    if (fragment != null) {
      fragment.showFragmentWithStack(child.getClass().toString());
    }
  }

  /**
   * エコの時刻設定ボタンを押下したときのイベント.
   *
   * @param view ボタンビュー
   */
  public void onClickEditEcoTime(final View view) {
    AppLog.info(TAG, "onClickEditEcoTime");
    final String time;
    // Uses the stored overuse time when it exists and is non-empty; otherwise the picker starts at
    // "1800".
    if (settings != null && settings.hasNotifySetting(NoticeType.OVERUSE)
      && !settings.getNotificationTime(NoticeType.OVERUSE, "notificationTime").isEmpty()) {
      time = settings.getNotificationTime(NoticeType.OVERUSE, "notificationTime");
    } else {
      time = "1800";
    }
    final PickerLayout pickerLayout = (PickerLayout) View.inflate(getActivity(), R.layout.view_editview_ecotime_dialog, null);
    // The picker gets this fragment as listener, and onNoticeClicked handles PickerLayout
    // callbacks by storing the chosen hour and minute.
    pickerLayout.init(getActivity(), time);

    pickerLayout.setListener(this);
    pickerLayout.bindData();

    final Dialog dialog = new AlertDialog.Builder(getContext(), R.style.Theme_Energy_AppCompat_Dialog_Alert)
      .setTitle(R.string.eco_time_setting)
      .setView(pickerLayout)
      .setPositiveButton(R.string.common_ok, (d, which) -> onPickerConfirm(pickerLayout, d, which))
      .setNeutralButton(R.string.common_cancel, null)
      .create();
    // Not cancelable, so the dialog only closes through its OK or Cancel button.
    dialog.setCancelable(false);
    dialog.show();
  }

  /**
   * ピークの時刻設定ボタンを押したときのイベント.
   *
   * @param view ボタンビュー
   */
  public void onClickPeakAlarmTime(final View view) {
    AppLog.info(TAG, "onClickPeakAlarmTime");
    openTimePicker(NoticeType.PEAK_ALARM);
  }

  /**
   * 温度湿度の時刻設定ボタンを押したときのイベント.
   *
   * @param view ボタンビュー
   */
  public void onClickWatchTempHumid(final View view) {
    AppLog.info(TAG, "onClickWatchTempHumid");
    openTimePicker(NoticeType.WATCH_TEMPERATURE_HUMIDITY);
  }

  /**
   * 気象注意報の時刻設定ボタンを押したときのイベント.
   *
   * @param view ボタンビュー
   */
  public void onClickWeatherWarningTime(final View view) {
    AppLog.info(TAG, "onClickWeatherWarningTime");
    openTimePicker(NoticeType.WEATHER_WARNING);
  }

  /**
   * 保存ボタンを押したときのイベント.
   *
   * @param view ボタンビュー
   */
  public void onClickSaveButton(final View view) {
    AppLog.info(TAG, "onClickSaveButton");
    // The function level decides whether settings go to the server or only the device preferences
    // are stored.
    if (FunctionLevelData.isAiSEGExists(aiSegType)) {
      // AiSEGがある場合はサーバーへ保存する
      if (settings == null) {
        return;
      }

      // プッシュ通知/バイブの保存
      appSection.saveSettings();

      final JSONObject paramJSON;
      paramJSON = settings.convertJsonParam();
      // The reply returns through onResult as SetNotificationSettingData, which closes the screen
      // when it has no error code.
      requestApi(ApiRequest.REQUEST_SET_NOTIFY_SETTING, paramJSON);

    } else {
      // AiSEGがない場合は端末の設定のみ保存する
      appSection.saveSettings();

      if (parentFragment != null) {
        parentFragment.onChildClosed(this);
      }
    }
  }

  /**
   * 画面終了時の処理.
   * @return 画面を終了してもいいかどうか
   */
  @Override
  public boolean prepareClose() {
    // Dismisses a pending back confirmation so it does not outlive the screen.
    if (confirmDialog != null) {
      confirmDialog.dismiss();
      confirmDialog = null;
    }
    return super.prepareClose();
  }

  /**
   * 親画面との関連付け.
   * @param parent タブ画面
   * @param fragment 画面
   * @param data データ
   * @return 親クラスの結果
   */
  @Override
  public boolean attachParent(TabFragment parent, final BaseFragment fragment, final Object data) {
    return super.attachParent(parent, fragment, data);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getLayoutResId() {
    return 0;
  }

  /**
   * レイアウトからコールバックされた時の処理.
   * @param apiLayout 呼び出し元
   */
  @Override
  public void onNoticeClicked(final BaseApiLayout apiLayout) {
    // Marks the screen dirty and stores the picked time, for example hour 7 and minute 5 become
    // "0705".
    if (apiLayout instanceof PickerLayout) {
      final PickerLayout layout = (PickerLayout) apiLayout;
      dirty = true;
      showNotificationTime(formatTime(layout.hour, layout.minute));
    }
  }

  /**
   * ダイアログを選択された時の処理.
   *
   * @param dialog ダイアログ
   * @param which  選択された項目
   */
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // Only the positive button closes the screen; any other button leaves the screen open with its
    // edits.
    if (DialogInterface.BUTTON_POSITIVE == which) {
      if (parentFragment != null) {
        parentFragment.onChildClosed(this);
      }
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater,
                           final ViewGroup container,
                           final Bundle savedInstanceState) {
    View root = super.onCreateView(inflater, container, savedInstanceState);
    // The binding must exist before AppNotificationSection is built, because that section reads
    // views from it.
    binding = ReportSummaryBinding.inflate(root);
    binding.setViewModel(this);
    rootView = binding.mTopPanel;
    appSection = new AppNotificationSection();

    // aiSegType is read once here and drives both the node request and the settings request below.
    aiSegType = FunctionLevelManager.currentFunctionLevel();
    if (FunctionLevelData.isAiSEGType2Higher(aiSegType)) {
      // ノード情報を取得するまで未確定
      ecoModeEnabled = null;
      outdoorTempEnabled = null;
      enefarm2018Enabled = null;

      // ノード情報を取得する
      DeviceRequests.getNodeList().subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnSubscribe(it -> onSubscribed(it))
              .doFinally(() -> reloadNodes())
              .subscribe(it -> onSuccessGetNodeList(it),
                      it -> onErrorGetNodeList(it));
    } else {
      // Lower levels fetch no node list, so the flags are set to false at once and bindViews can
      // run when the settings arrive.
      ecoModeEnabled = false;
      outdoorTempEnabled = false;
      enefarm2018Enabled = false;
    }

    // AiSEGがある場合のみ通知設定を取得する
    if (FunctionLevelData.isAiSEGExists(aiSegType)) {
      // 通知設定取得
      requestApi(ApiRequest.REQUEST_GET_NOTIFY_SETTING, null);
    } else {
      // 通知設定のセクションを非表示にする
      rootView.setVisibility(View.GONE);
    }

    return binding.getRoot();
  }

  /**
   * ビューの破棄.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // clear disposes the node request if it is still running, and the container stays usable for a
    // later view.
    disposables.clear();
  }

  /**
   * リジュームの処理.
   */
  @Override
  public void onResume() {
    super.onResume();
    // Rereads the system notification permission, which may have changed in the system settings
    // screen opened from this page.
    appSection.refreshBinding();

  }

  /**
   * 時間設定画面で時刻が設定されたときの処理.
   *
   * @param time 設定された時刻
   */
  @Override
  public void onTimeSettingSaved(final NotifySettingTime time) {
    // Picks the time label for the kind; kinds other than the three with a time picker give null.
    final AppCompatTextView view = time.getKind() == NoticeType.PEAK_ALARM ? binding.mGraphB.timeText
      : time.getKind() == NoticeType.WEATHER_WARNING ? binding.mGraphD.timeText
      : time.getKind() == NoticeType.WATCH_TEMPERATURE_HUMIDITY ? binding.mGraphC.timeText : null;
    if (time.isAllDay()) {
      // An all-day window is stored as empty strings for both ends.
      settings.setNotificationTime(time.getKind(), "", "possibleTimeFrom");
      settings.setNotificationTime(time.getKind(), "", "possibleTimeTo");
    } else {
      // A window of 9:30 to 17:00 is stored as "0930" and "1700".
      settings.setNotificationTime(time.getKind(),
        formatTime(time.getStartHour(), time.getStartMinute()), "possibleTimeFrom");
      settings.setNotificationTime(time.getKind(),
        formatTime(time.getEndHour(), time.getEndMinute()), "possibleTimeTo");
    }
    dirty = true;
    showPossibleTime(view, time.getKind());
  }

  /**
   * スイッチが変更されたときの処理.
   *
   * @param v 画面の部品(Switch)
   * @param isChecked スイッチがONになった時のフラグ
   */
  private void onSwitchChanged(CompoundButton v, boolean isChecked) {
    AppLog.info(TAG, "onSwitchChanged: " + v + ", checked=" + isChecked + ", tag=" + v.getTag());
    // The NoticeType comes from the tag set by bindSwitch; a switch with no tag changes no setting
    // but still marks the screen dirty.
    final NoticeType type = (NoticeType) v.getTag();
    if (type != null) {
      if (type == NoticeType.INFORMATION) {
        // お知らせは４つの種類をまとめて設定する。
        settings.setAvailability(NoticeType.SERVICE_INFO, isChecked);
        settings.setAvailability(NoticeType.INFORMATION, isChecked);
        settings.setAvailability(NoticeType.ENTERPRISE_INFO, isChecked);
        settings.setAvailability(NoticeType.ENTERPRISE_DETAIL_INFO, isChecked);
      } else if (type == NoticeType.ENE_FARM_BATH_BOILED) {
        // お風呂沸き上がりとタンク満タンを同じ設定にする。
        settings.setAvailability(NoticeType.ENE_FARM_BATH_BOILED, isChecked);
        settings.setAvailability(NoticeType.ENE_FARM_TANK_FULLED, isChecked);
      } else if (type == NoticeType.EV_CONSENT_FINISH_ALARM) {
        // 充電完了と充電のお知らせを同じ設定にする。
        settings.setAvailability(NoticeType.EV_CONSENT_FINISH_ALARM, isChecked);
        settings.setAvailability(NoticeType.EV_CONSENT_NOTICE_ALARM, isChecked);
      } else if (type == NoticeType.HOUSING_ALARM_FIRE) {
        // 住宅用火災警報器の４つの設定を同じ設定にする。
        settings.setAvailability(NoticeType.HOUSING_ALARM_FIRE, isChecked);
        settings.setAvailability(NoticeType.HOUSING_ALARM_DISAPPAIR, isChecked);
        settings.setAvailability(NoticeType.HOUSING_ALARM_FAILURE_OCCURRED, isChecked);
        settings.setAvailability(NoticeType.HOUSING_ALARM_REPLACEMENT, isChecked);
      } else if (type == NoticeType.HEATEXCHANGEUNIT_FILTER_CLEAN) {
        // フィルター清掃とフィルター交換を同じ設定にする。
        settings.setAvailability(NoticeType.HEATEXCHANGEUNIT_FILTER_CLEAN, isChecked);
        settings.setAvailability(NoticeType.HEATEXCHANGEUNIT_FILTER_EXCHANGE, isChecked);
      } else if (type == NoticeType.DEVICE_ERROR) {
        // 機器異常と食洗機異常を同じ設定にする。
        settings.setAvailability(NoticeType.DEVICE_ERROR, isChecked);
        settings.setAvailability(NoticeType.DISHWASHER_ERROR, isChecked);
      } else {
        settings.setAvailability(type, isChecked);
      }
    }
    // Any switch change marks the screen dirty, including the push and vibration switches.
    dirty = true;
  }

  /**
   * 使い過ぎ通知の時刻を設定して表示する.
   *
   * @param hhmm HHMM
   */
  private void showNotificationTime(final String hhmm) {
    if (hhmm == null) {
      return;
    }
    // The value is stored before it is parsed, so a string that fails to parse is still kept in
    // the settings.
    settings.setNotificationTime(NoticeType.OVERUSE, hhmm, "notificationTime");
    final String hh;
    final String mm;
    try {
      // Expects at least four characters in HHMM order; a shorter string throws here and the label
      // is left unchanged.
      hh = hhmm.substring(0, 2);
      mm = hhmm.substring(2, 4);
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    try {
      String text =
        String.format(getString(R.string.eco_notify_startTime),
          Integer.valueOf(hh),
          Integer.valueOf(mm));
      // Integer.valueOf drops leading zeros, so "0705" is shown as hour 7 and minute 5 in the
      // eco_notify_startTime format.
      binding.mGraphA.timeText.setText(text);
    } catch (NumberFormatException e) {
      e.printStackTrace();
      AppLog.warn(TAG, "不正フォーマット");
    }
  }

  /**
   * 通知許可時間を表示.
   *
   * @param textView テキスト
   * @param type 通知の種類
   */
  private void showPossibleTime(final AppCompatTextView textView, final NoticeType type) {
    // Builds the window from the stored from and to strings; all day shows NI_40053, otherwise
    // NI_21000 is filled with start hour, start minute, end hour and end minute.
    final NotifySettingTime time = new NotifySettingTime(type,
      settings.getNotificationTime(type, "possibleTimeFrom"),
      settings.getNotificationTime(type, "possibleTimeTo"));
    if (time.isAllDay()) {
      textView.setText(R.string.NI_40053);
    } else {
      textView.setText(String.format(getString(R.string.NI_21000),
        time.getStartHour(), time.getStartMinute(),
        time.getEndHour(), time.getEndMinute()));
    }
  }

  /**
   * スイッチをバインドします.
   * @param sw スイッチ
   * @param type タイプ
   */
  private void bindSwitch(final SwitchCompat sw, final NoticeType type) {
    boolean availability = settings.getAvailability(type);
    // setChecked runs before the listener is attached, so the first bind does not call
    // onSwitchChanged or mark the screen dirty.
    sw.setChecked(availability);
    sw.setOnCheckedChangeListener(switchListener);
    // The tag is what onSwitchChanged uses to find which notice type to update.
    sw.setTag(type);
  }

  /**
   * タイプごとに時間設定画面を開きます.
   * @param type タイプ
   */
  private void openTimePicker(final NoticeType type) {
    // 遷移できない状態では開かない
    if (!isClickAllowed()) return;
    blockClicks();
    NotifySettingTime notifySettingTime = new NotifySettingTime(type,
            settings.getNotificationTime(type, "possibleTimeFrom"),
            settings.getNotificationTime(type, "possibleTimeTo"));
    // Passing this as listener sends the chosen window back through onTimeSettingSaved.
    NotifyTimeSettingFragment fragment = NotifyTimeSettingFragment.newInstance(notifySettingTime, this);
    navigate(fragment, this, null, NotifyTimeSettingFragment.class.toString());
  }

  /**
   * UIの反映.
   */
  private void bindViews() {
    // Both the settings and the three node flags must be present; the second of the two loads to
    // finish does the real binding.
    if (settings == null) return;
    if (ecoModeEnabled == null || outdoorTempEnabled == null ||  enefarm2018Enabled == null) return;

    final View topPanel = binding.mPanel;
    final View graphA = binding.mGraphA.getRoot();

    boolean isAiSEGType2 = FunctionLevelData.isAiSEGType2(aiSegType);
    final boolean isAiSEGType3 = FunctionLevelData.isAiSEGType3(aiSegType);
    final boolean isAiSEGType2Higher = FunctionLevelData.isAiSEGType2Higher(aiSegType);
    final boolean isAISegEnabled = AppSettings.isAiSegEnabled();
    final boolean isMeasurementUnitOne = AppSettings.isMeasurementUnitOne();
    final boolean isMeasurementUnitTwo = AppSettings.isMeasurementUnitTwo();

    // 最初に機能制限をかけておく
    topPanel.setVisibility(isAiSEGType2Higher ? View.VISIBLE : View.GONE);
    if (!isMeasurementUnitOne) {
      binding.mItem16.setEnabled(false);
      binding.mItem1.setEnabled(false);
      binding.mItem23.setEnabled(false);
      binding.mItem2.setEnabled(false);
      binding.mSummaryB.setChecked(false);
      binding.mSummaryA.setChecked(false);

      // mItem21 stays enabled only when either the AI segment or unit two is on and an electric
      // lock or Alauno node exists.
      if ((isAISegEnabled || isMeasurementUnitTwo) && (electricLockNode || alaunoNode)) {
        binding.mItem21.setEnabled(true);
      } else {
        binding.mItem21.setEnabled(false);
      }
    }
    binding.mItem11.setEnabled(isAiSEGType2);
    binding.mItem14.setEnabled(isAiSEGType2Higher);
    binding.mItem15.setEnabled(isAiSEGType2Higher);

    if (isAISegEnabled) {
      graphA.setVisibility(View.GONE);
    } else if (!isMeasurementUnitOne) {
      graphA.setVisibility(View.VISIBLE);
    } else {
      graphA.setVisibility(View.VISIBLE);
    }
    binding.mItem8.getRoot().setVisibility(ecoModeEnabled ? View.VISIBLE : View.GONE);
    binding.mItem19.getRoot().setVisibility(outdoorTempEnabled ? View.VISIBLE : View.GONE);
    binding.mItem9.getRoot().setVisibility(enefarm2018Enabled ? View.VISIBLE : View.GONE);

    binding.mGraphB.getRoot().setVisibility(isAiSEGType2Higher ? View.VISIBLE : View.GONE);
    binding.mItem20.getRoot().setVisibility(isAiSEGType2Higher ? View.VISIBLE : View.GONE);
    binding.mGraphD.getRoot().setVisibility(isAiSEGType2Higher ? View.VISIBLE : View.GONE);
    binding.mItem6.getRoot().setVisibility(isAiSEGType2Higher ? View.VISIBLE : View.GONE);
    binding.mItem12.getRoot().setVisibility(isAiSEGType2Higher ? View.VISIBLE : View.GONE);
    binding.mItem7.getRoot().setVisibility(isAiSEGType2Higher ? View.VISIBLE : View.GONE);

    // On a type-3 level many rows are hidden on top of the earlier visibility choices, so this
    // block must stay after them.
    if (FunctionLevelData.isAiSEGType3(FunctionLevelManager.currentFunctionLevel())) {
      binding.mItem20.getRoot().setVisibility(View.GONE);
      binding.mItem8.getRoot().setVisibility(View.GONE);
      binding.mItem19.getRoot().setVisibility(View.GONE);
      binding.mGraphC.getRoot().setVisibility(View.GONE);
      binding.mItem4.getRoot().setVisibility(View.GONE);
      binding.mItem10.getRoot().setVisibility(View.GONE);
      binding.mItem7.getRoot().setVisibility(View.GONE);
      binding.mItem23.getRoot().setVisibility(View.GONE);
      binding.mItem16.getRoot().setVisibility(View.GONE);
      binding.mItem1.getRoot().setVisibility(View.GONE);
      binding.mItem2.getRoot().setVisibility(View.GONE);
      binding.mSummaryB.getRoot().setVisibility(View.GONE);
      binding.mSummaryA.getRoot().setVisibility(View.GONE);
      binding.mItem11.getRoot().setVisibility(View.GONE);
      // Without an electric lock or Alauno node, mItem21 is disabled and the whole bottom panel is
      // hidden.
      if (electricLockNode || alaunoNode) {
        binding.mItem21.setEnabled(true);
      } else {
        binding.mItem21.setEnabled(false);
        binding.mBottomPanel.setVisibility(View.GONE);
      }
    }
    // Every row is bound whatever its visibility, so hidden rows still hold the loaded values when
    // the settings are saved.
    bindSwitch(binding.mGraphA.switchView, NoticeType.OVERUSE);  // 使い過ぎ警告
    showNotificationTime(settings.getNotificationTime(NoticeType.OVERUSE, "notificationTime"));
    bindSwitch(binding.mItem18.notifySwitch, NoticeType.ONE_POINT_ADVICE);
    bindSwitch(binding.mGraphB.switchView, NoticeType.PEAK_ALARM);    // ピークアラーム
    showPossibleTime(binding.mGraphB.timeText, NoticeType.PEAK_ALARM);
    bindSwitch(binding.mItem20.notifySwitch, NoticeType.POWER_SAVING_ACTION);  // 節電行動
    bindSwitch(binding.mItem8.notifySwitch, NoticeType.ECO_MODE);
    bindSwitch(binding.mItem19.notifySwitch, NoticeType.AIR_TEMPERTURE);  // 外気温になったら
    bindSwitch(binding.mItem9.notifySwitch, NoticeType.ENE_FARM_BATH_BOILED);  // お風呂沸き上がり
    bindSwitch(binding.mGraphC.switchView, NoticeType.WATCH_TEMPERATURE_HUMIDITY);
    showPossibleTime(binding.mGraphC.timeText, NoticeType.WATCH_TEMPERATURE_HUMIDITY);
    bindSwitch(binding.mItem5.notifySwitch, NoticeType.CLOSING_UP_DOOR);
    bindSwitch(binding.mItem14.notifySwitch, NoticeType.HOUSING_ALARM_FIRE);  // ガス火災検出
    bindSwitch(binding.mItem15.notifySwitch, NoticeType.HOUSING_ALARM_TEST);  // ガス警報器点検
    bindSwitch(binding.mItem10.notifySwitch, NoticeType.EV_CONSENT_FINISH_ALARM);  // 充電完了アラーム
    bindSwitch(binding.mItem3.notifySwitch, NoticeType.BAGGAGE_DELIVERY);
    bindSwitch(binding.mItem4.notifySwitch, NoticeType.CALL_CALLING);  // 呼び出し通知
    bindSwitch(binding.mItem13.notifySwitch, NoticeType.HOME_ALARM);    // ホームアラーム通知
    bindSwitch(binding.mItem12.notifySwitch, NoticeType.HEATEXCHANGEUNIT_FILTER_CLEAN);  // フィルタークリーン
    bindSwitch(binding.mItem7.notifySwitch, NoticeType.DISHWASHER_DETERGENT_REPLENISHMENT);  // 食洗機洗剤補充
    bindSwitch(binding.mItem25.notifySwitch, NoticeType.HOUSING_ALARM_VENTILATION);
    bindSwitch(binding.mItem17.notifySwitch, NoticeType.SYTEFEN_NEW);
    bindSwitch(binding.mItem16.notifySwitch, NoticeType.LEAVING_ON);  // 外出時の消し忘れ
    bindSwitch(binding.mItem1.notifySwitch, NoticeType.APPLIANCE_OFF);
    bindSwitch(binding.mItem23.notifySwitch, NoticeType.GOING_BED);
    bindSwitch(binding.mItem2.notifySwitch, NoticeType.APPLIANCE_ON);
    bindSwitch(binding.mSummaryB.notifySwitch, NoticeType.DISORDER_REFRIGERATOR);  // 冷蔵庫故障疑い
    bindSwitch(binding.mSummaryA.notifySwitch, NoticeType.DISORDER_ECOCUTE);  // エコキュート故障疑い
    bindSwitch(binding.mItem21.notifySwitch, NoticeType.RETURN_HOME);
    bindSwitch(binding.mItem11.notifySwitch, NoticeType.FORGET_TO_CLOSE_WINDOW);  // 窓閉じ忘れ
    bindSwitch(binding.mItem22.notifySwitch, NoticeType.INFORMATION);  // HEMSからのお知らせ
    bindSwitch(binding.mGraphD.switchView, NoticeType.WEATHER_WARNING);   // 気象注意報・警報
    showPossibleTime(binding.mGraphD.timeText, NoticeType.WEATHER_WARNING);
    bindSwitch(binding.mItem6.notifySwitch, NoticeType.DEVICE_ERROR);  // 機器異常
  }

  /**
   * 時刻をフォーマットします.
   *
   * @param hour 時間
   * @param minute 分
   * @return 時分のフォーマット
   */
  private String formatTime(final int hour, final int minute) {
    // Each part is padded to two digits, so hour 9 and minute 5 give "0905"; the fixed locale
    // keeps the digits the same on any device locale.
    return String.format(Locale.JAPANESE, "%1$02d", hour) + String
            .format(Locale.JAPANESE, "%1$02d", minute);
  }

  /**
   * エコ時刻を設定で保存が押されたときのイベント.
   *
   * @param pickerLayout ピッカーのレイアウト
   * @param dialog       ダイアログ
   * @param which        which
   */
  private static void onPickerConfirm(final PickerLayout pickerLayout,
                                      final DialogInterface dialog,
                                      final int which) {
    // Only commits the picked time; the AlertDialog closes itself after the positive button.
    pickerLayout.commitTime();
  }

  private void onSubscribed(Disposable disposable) {
    // Tracks the node request so onDestroyView can dispose it, and shows the progress message
    // while it runs.
    disposables.add(disposable);
    showProgress(R.string.NI_10001);
  }

  private void reloadNodes() {
    // Runs from doFinally after either outcome of the node request, so the progress message is
    // always hidden.
    dismissProgress();
    bindViews();
  }

  /**
   * プッシュ/バイブセクション.
   */
  class AppNotificationSection {
    /**
     * Groups the system permission row with the push and vibration switches; switch changes stay
     * on screen until saveSettings writes them.
     */
    SwitchCompat pushSwitch;
    SwitchCompat vibeSwitch;
    ToggleRowBinding binding;

    public AppNotificationSection() {
      AppSettings appSettings = AppSettings.getInstance(null);

      // Binds the mChart row as a ToggleRowBinding so its checked state and click listener can be
      // set from code.
      binding = DataBindingUtil.bind(NotifySettingFragment.this.binding.mChart.getRoot());
      pushSwitch = NotifySettingFragment.this.binding.mItem24.notifySwitch;
      vibeSwitch = NotifySettingFragment.this.binding.mItem26.notifySwitch;
      // Shows whether notifications are enabled for the app at system level; onResume refreshes
      // it.
      binding.setChecked(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled());
      binding.setClickListener(v -> openAppNotificationSettings(v));

      pushSwitch.setChecked(appSettings.isNotificationAlarm());
      vibeSwitch.setChecked(appSettings.isNotificationVibe());
      // The shared listener marks the screen dirty when these switches change; having no tag, they
      // change no notice setting.
      pushSwitch.setOnCheckedChangeListener(switchListener);
      vibeSwitch.setOnCheckedChangeListener(switchListener);
    }

    /**
     * 通知設定のシステム画面を開く.
     */
    private void openAppNotificationSettings(View v) {
      AppLog.info(TAG, "onClick: to APP_NOTIFICATION_SETTINGS");
      // 通知設定画面へ遷移する。
      Context context = v.getContext();
      Intent intent = new Intent();
      // Opens the platform notification settings for this app, passing both the older package and
      // uid extras and the newer package extra.
      intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
      intent.putExtra("app_package", context.getPackageName());
      intent.putExtra("app_uid", context.getApplicationInfo().uid);
      intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
      startActivity(intent);
    }

    /**
     * 画面の値を更新.
     */
    void refreshBinding() {
      binding.setChecked(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled());
    }

    /**
     * 値を保存.
     */
    public void saveSettings() {
      // Writes both preferences only when both switches were found.
      if (pushSwitch != null && vibeSwitch != null) {
        final AppSettings appSettings = AppSettings.getInstance(null);
        appSettings.setNotificationAlarm(pushSwitch.isChecked());
        appSettings.setNotificationVibe(vibeSwitch.isChecked());
      }
    }
  }
}
