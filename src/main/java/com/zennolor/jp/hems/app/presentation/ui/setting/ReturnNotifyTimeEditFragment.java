/*
 * Edits one start and end time pair, stored as HHMM strings, and sends it with requestApi.
 * attachParent must run before onCreateView: it stores the selected item and builds editValues, a
 * separate TimeSetting with the same id and times, which the text views and the shared time picker
 * then change. Tapping a time view points the picker at that field. Each change rewrites
 * editValues and enables sending only when both times are set and differ from the original. Saving
 * validates the pair first, and a reply may ask to send again with weekStartEnable true. One
 * messageType field tells the single dialog click handler which dialog was answered.
 */
package com.zennolor.jp.hems.app.presentation.ui.setting;

import dialog.AlertDialogHelper;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.brivezo.ReturnHomeScheduleCommit;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.UITimePicker;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.PickerLayout;

import java.util.Calendar;
import java.util.Locale;

import schedule.TimeSettingList;

import org.json.JSONObject;

import app.util2.HemsUtils;
import app.util2.AppLog;

import app.energy.cache.FunctionLevelManager;

public class ReturnNotifyTimeEditFragment extends BaseFragment implements BaseApiLayout.BaseLayoutListener, DialogInterface.OnClickListener {

    private static final String TAG = ReturnNotifyTimeEditFragment.class.getSimpleName();
    private Unbinder unbinder;
    private ApiResult lastResponse = null;

    @BindView(R.id.ReturnNotifyTimeEditFragment_mStartTimeTextView)
    TextView mStartTimeTextView;
    @BindView(R.id.ReturnNotifyTimeEditFragment_mEndTimeTextView)
    TextView mEndTimeTextView;
    @BindView(R.id.ReturnNotifyTimeEditFragment_mDeleteButton)
    View mDeleteButton;
    @BindView(R.id.ReturnNotifyTimeEditFragment_mTimePicker)
    UITimePicker mTimePicker;

    @BindView(R.id.ReturnNotifyTimeEditFragment_mSendButton)
    View mSendButton;

    /**
     * Working copy changed on screen, while settingEntry.getItem() stays the baseline for change
     * detection.
     */
    private TimeSettingList.TimeSetting editValues;
    /**
     * onClick acts only on the edit-cancel, delete and next-week confirmation types, so the button
     * on any error message only dismisses it.
     */
    private enum MessageType {
        EDIT_CANCEL_CONFIRM_MESSAGE,
        ERROE_OVER_TWO_HOURS_MESSAGE,
        ERROR_START_END_TIME_MESSAGE,
        DELETE_CONFIRM_MESSAGE,
        ERROR_NO_SETTING_TIME_MESSAGE,
        CONFIRM_SET_NEXT_WEEK,
    }
    private MessageType messageType;

    /**
     * At most one dialog is held; each show method closes the earlier one first.
     */
    private AlertDialogHelper messageDialog;
    private ReturnNotifyTimeSettingFragment.SelectedItem settingEntry;

    public ReturnNotifyTimeEditFragment() {
        layoutResId = R.layout.fragment_return_notify_time_edit;
        screenId = "DISP_4760";
    }

    /**
     * Only the edit-cancel type gets a two-button confirm; every other type gets a one-button
     * message.
     */
    private void showConfirmDialog(int resId) {
        if (messageDialog != null) {
            messageDialog.close();
            messageDialog = null;
        }
        messageDialog = new AlertDialogHelper();

        if (messageType == MessageType.EDIT_CANCEL_CONFIRM_MESSAGE) {
            messageDialog.showConfirm(getActivity(), resId, this);
        } else {
            messageDialog.showMessage(getActivity(), getString(resId), this);
        }
    }

    private void showMessageDialog(int resId) {
        if (messageDialog != null) {
            messageDialog.close();
            messageDialog = null;
        }

        messageDialog = new AlertDialogHelper();
        messageDialog.showMessage(getActivity(), getResources().getString(resId), this);
    }

    /**
     * endOrStart is true for the end time. The old listener, which may point at the other field,
     * is removed before the picker is reset, and is then replaced by one bound to this field.
     */
    private void setupTimePicker(String hhmm, boolean endOrStart) {
        mTimePicker.setOnTimeChangedListener(null);
        mTimePicker.setDescendantFocusability(UITimePicker.FOCUS_BLOCK_DESCENDANTS);
        mTimePicker.setVisibility(View.VISIBLE);
        mTimePicker.setIs24HourView(Boolean.TRUE);
        mTimePicker.setTime(Calendar.getInstance());
        mTimePicker.setOnTimeChangedListener((v, hour, minute) -> onTimeChanged(endOrStart, v, hour, minute));
        // A stored value such as "0930" seeds the picker at 9:30; a short or non-numeric value is
        // caught and logged, keeping whatever was set before the failure. With no stored value the
        // picker starts at 15:00 for the start time and 16:00 for the end time.
        if (hhmm != null && !hhmm.isEmpty()) {
            try {
                mTimePicker.setBaseHour(Integer.parseInt(hhmm.substring(0, 2), 10)); // 時
                mTimePicker.setBaseMinute(Integer.parseInt(hhmm.substring(2, 4), 10)); // 分
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            int base_hour = 15;
            if (endOrStart) {
                base_hour = 16;
            }
            mTimePicker.setBaseHour(base_hour);
            mTimePicker.setBaseMinute(0);
        }
    }

    /**
     * Always shows a two-button confirm whatever messageType is; onClick decides what the positive
     * button does.
     */
    private void showAlertDialog(int resId) {
        if (messageDialog != null) {
            messageDialog.close();
            messageDialog = null;
        }

        messageDialog = new AlertDialogHelper();
        messageDialog.showConfirm(getActivity(), resId, this);
    }
    /**
     * 時間の値をセットする
     *
     * @param v        TimePicker
     * @param hour     hour
     * @param minute   minute
     * @param endOrStart end or start
     */
    private void onTimeChanged(boolean endOrStart, TimePicker v, int hour, int minute) {
        // Ignores changes that arrive once the fragment has no activity or the picker field is
        // cleared.
        if (getActivity() == null || mTimePicker == null) {
            return;
        }
        // Stores the picker's base hour and minute, not the callback arguments, as zero-padded
        // HHMM; e.g. 7:05 becomes "0705".
        if (!endOrStart) {
            editValues.setStartTime( String.format(Locale.JAPANESE, "%02d%02d", mTimePicker.getBaseHour(),
                    mTimePicker.getBaseMinute()));
            mStartTimeTextView.setText(String.format(getString(R.string.start_time_format), editValues.getStartTimeText()));
        } else {
            editValues.setEndTime( String.format(Locale.JAPANESE, "%02d%02d", mTimePicker.getBaseHour(),
                    mTimePicker.getBaseMinute()));
            mEndTimeTextView.setText(String.format(getString(R.string.end_time_format), editValues.getEndTimeText()));
        }
        // コンポーネント更新
        settingEntry.getItem();
        updateSendButtonState();
    }

    /**
        * 開始時間終了時間値をサーバーに送信する
        *
        * @param weekStartEnable 翌週からの時刻設定するか
        */
    private void sendScheduleData(boolean weekStartEnable) {
        AppLog.info(ReturnNotifyTimeEditFragment.TAG, "sendData: nextWeekValid=" + weekStartEnable);
        // editValues and the flag become the request body, and the reply comes back through
        // onResult.
        JSONObject data = RequestBuilder.createReturnHomeScheduleCommit(editValues,weekStartEnable);
        requestApi(ApiRequest.REQUEST_RETURN_HOME_SCHEDULE_COMMIT, data);
    }
    /**
     * ボタン状態の更新
     */
    private void updateSendButtonState() {
        // 保存ボタン
        boolean enable = !TextUtils.isEmpty(editValues.getStartTime()) && !TextUtils.isEmpty(editValues.getEndTime());
        // 編集内容が変更されていたら更新する
        if (enable) {
            // Compared with the original by equals, so moving a time away and back disables
            // sending again.
            TimeSettingList.TimeSetting original = settingEntry.getItem();
            enable = !original.equals(editValues);
        }
        mSendButton.setEnabled(enable);
    }

    @Override
    public void onResult(Object arg, int what) {
        AppLog.info(TAG, "processingOnMainThread: arg=" + arg + ", what=" + what);
        // The base class handles the result first.
        super.onResult(arg, what);

        switch (what) {
            case 10000: {
                if (arg != null) {
                    if(arg instanceof ReturnHomeScheduleCommit) {
                        ReturnHomeScheduleCommit commit = (ReturnHomeScheduleCommit) arg;
                        if (commit.isTodayInvalid()) {
                            //当日設定が無効の場合は「当日を除いて設定する」「取消」を選択させるダイアログを表示する
                            messageType = MessageType.CONFIRM_SET_NEXT_WEEK;
                            showAlertDialog(R.string.this_day_invalid_return_home);
                        }else if (commit.isMachineDetectionOnly()) {
                            //電気使用状況の機器登録のみの場合、設定送信を可能とするか選択させるダイアログを表示
                            messageType = MessageType.CONFIRM_SET_NEXT_WEEK;
                            int messageResId = R.string.error_machine_detection_only;
                            if (FunctionLevelData.isAiSEGType3(FunctionLevelManager.currentFunctionLevel())){
                                messageResId = R.string.error_machine_detection_only_type3;//AiSEGType3の場合のメッセージ
                            }
                            showAlertDialog(messageResId);
                        } else {
                            // A plain success closes this editor through the parent; with no
                            // parent, nothing happens.
                            if (parentFragment != null) {
                                parentFragment.onChildClosed(this);
                            }
                        }
                    }
                }
                break;
            }

            case 10001: {
                if (arg instanceof ApiResult) {
                    lastResponse = (ApiResult) arg;
                    HemsUtils.showErrorDialog(getActivity(), lastResponse, getScreenId());
                }
                break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // An enabled send button means unsaved edits: back returns false and shows a confirm whose
        // positive button closes through the parent.
        if (mSendButton.isEnabled()) {
            messageType = MessageType.EDIT_CANCEL_CONFIRM_MESSAGE;
            showConfirmDialog(R.string.this_back_confirm_message);
            return false;
        }

        return super.onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean attachParent(TabFragment tab, BaseFragment parent, Object arg) {
        // arg must be a SelectedItem, or the cast throws ClassCastException; editValues is a new
        // object, so edits leave the original item's fields as they were.
        settingEntry = (ReturnNotifyTimeSettingFragment.SelectedItem)arg;
        final TimeSettingList.TimeSetting original = settingEntry.getItem();
        editValues = new TimeSettingList.TimeSetting(original.getId(), original.getStartTime(), original.getEndTime());
        return super.attachParent(tab, parent, arg);
    }

    @Override
    public void onNoticeClicked(BaseApiLayout v) {
        // Only an exact PickerLayout closes the dialog; a subclass does not.
        if (PickerLayout.class == v.getClass()) {
            if (messageDialog != null) {
                messageDialog.close();
                messageDialog = null;
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (messageType == MessageType.EDIT_CANCEL_CONFIRM_MESSAGE) {
            if (DialogInterface.BUTTON_POSITIVE == which) {
                if (parentFragment != null) {
                    parentFragment.onChildClosed(this);
                }
            }
        } else if (messageType == MessageType.DELETE_CONFIRM_MESSAGE) {
            if (DialogInterface.BUTTON_POSITIVE == which) {
                // Delete sends empty start and end times with weekStartEnable false.
                editValues.setStartTime("");
                editValues.setEndTime("");
                sendScheduleData(false);
            }
        } else if (messageType == MessageType.CONFIRM_SET_NEXT_WEEK) {
            if (DialogInterface.BUTTON_POSITIVE == which) {
                sendScheduleData(true);
            }
        }
    }

    @OnClick(R.id.ReturnNotifyTimeEditFragment_mCancelButton)
    void onClickCancelButton() {
        AppLog.info(TAG, "onClickCancelButton");
        onBackPressed();
    }

    @OnClick(R.id.ReturnNotifyTimeEditFragment_mDeleteButton)
    void onClickDeleteSetting() {
        AppLog.info(TAG, "onClickEndTimeView");
        messageType = MessageType.DELETE_CONFIRM_MESSAGE;
        showAlertDialog(R.string.delete_return_time);
    }

    @OnClick(R.id.ReturnNotifyTimeEditFragment_mEndTimeTextView)
    void onClickEndTimeView() {
        AppLog.info(TAG, "onClickEndTimeView");
        mStartTimeTextView.setSelected(false);
        mEndTimeTextView.setSelected(true);
        setupTimePicker(editValues.getEndTime(),true);
    }

    @OnClick(R.id.ReturnNotifyTimeEditFragment_mSendButton)
    void onClickSaveButton() {
        AppLog.info(TAG, "onClickSaveButton");

        //設定エラーチェック
        if(editValues.getStartTime().isEmpty() || editValues.getEndTime().isEmpty()){
            messageType = MessageType.ERROR_NO_SETTING_TIME_MESSAGE;
            showMessageDialog(R.string.error_no_setting_return_home);
            return;
        } else if (Integer.parseInt(editValues.getStartTime(), 10)
                >= Integer.parseInt(editValues.getEndTime(), 10)) {
            messageType = MessageType.ERROR_START_END_TIME_MESSAGE;
            showMessageDialog(R.string.error_start_end_return_home);
            return;
        } else if(Integer.parseInt(editValues.getEndTime(),10) - Integer.parseInt(editValues.getStartTime(),10)> 200){
            messageType = MessageType.ERROE_OVER_TWO_HOURS_MESSAGE;
            showMessageDialog(R.string.error_over_two_hours_return_home);
            return;
        }

        // Always sends with weekStartEnable false here; true is sent only after a confirmation.
        sendScheduleData(false);
    }

    @OnClick(R.id.ReturnNotifyTimeEditFragment_mStartTimeTextView)
    void onClickStartTimeView() {
        AppLog.info(TAG, "onClickStartTimeView");
        mStartTimeTextView.setSelected(true);
        mEndTimeTextView.setSelected(false);
        setupTimePicker(editValues.getStartTime(),false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // settingEntry must already be set by attachParent; delete is enabled only when the
        // original has both times.
        TimeSettingList.TimeSetting original = settingEntry.getItem();
        if (TextUtils.isEmpty(original.getEndTime()) || TextUtils.isEmpty(original.getStartTime())) {
            mDeleteButton.setEnabled(false);
        } else {
            mDeleteButton.setEnabled(true);
        }
        // The text views show the original item, which editValues mirrors at this point.
        mStartTimeTextView.setText(String.format(getString(R.string.start_time_format), original.getStartTimeText()));
        mEndTimeTextView.setText(String.format(getString(R.string.end_time_format), original.getEndTimeText()));

        // Runs once here so the send button starts in step with editValues.
        updateSendButtonState();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Released while the bound field is still set, before unbinding clears the view fields.
        mTimePicker.release();
        super.onDestroyView();
        this.unbinder.unbind();
    }
}
