/*
 * Shows the leave-home state of the devices: a list of per-device settings and one overall status,
 * and lets the user send a set request. onViewCreated creates the HouchiStateModel and the list
 * adapter, binds them, then calls loadAlarmSets. A successful load replaces the status model and
 * fills the list. onClickSend turns sending off, then sendSetRequest either reloads everything on
 * success or turns sending back on after showing an error. Network callbacks check the binding
 * because they can arrive after onDestroyView has cleared it.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import alarm.AlarmModeStatus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BaseObservable;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.melvozo.DeviceHouchiStateInfoData;
import com.zennolor.jp.hems.app.data.entity.melvozo.MultiHouchiSetDoActionData;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.ListViewUtils;

import app.account.DeviceHouchiStateRequest;
import app.account.MultiHouchiSetRequester;

import app.util2.AppLog;
import app.util2.HemsUtils;

import melvozo.adapter.AlarmSetAdapter;

import app.databinding.AlarmSetModeFragmentBinding;

/**
 * 外出お留守番画面
 */

public class HouchiControlFragment extends BaseFragment {

    private static final String TAG = "a";

    /**
     * Last list of settings received; failure replaces it with an empty list so that the adapter
     * is cleared.
     */
    private List alarmSetInfos;

    private HouchiControlFragment.HouchiStateModel statusModel;
    private AlarmSetAdapter houchiAdapter;
    private AlarmSetModeFragmentBinding binding;

    /*
     * 機器の留守番状態、値表示エリアの表示内容の受け渡し用モデル
     */
    public static class HouchiStateModel extends BaseObservable {

        /**
         * Statuses in which the controls count as active. StatusOn and StatusUnknown are left out,
         * so isActive is false for both.
         */
        private static Set<AlarmModeStatus> ACTIVE_STATES = new HashSet<>();

        static {
            ACTIVE_STATES.add(AlarmModeStatus.StatusPartOn);
            ACTIVE_STATES.add(AlarmModeStatus.StatusOff);
            ACTIVE_STATES.add(AlarmModeStatus.StatusExcluded);
        }

        /**
         * Starts as unknown until a load reports the overall state, so getStatusTextResId falls
         * through to its default text.
         */
        private AlarmModeStatus status = AlarmModeStatus.StatusUnknown;

        private boolean busy = false;

        /**
         * Cleared while a set request is in flight; together with busy it decides isWaiting.
         */
        private boolean sendable = true;

        /**
         * Only marks the model busy, which also makes isActive false until a new model replaces
         * this one.
         */
        void showProgress() {
            setBusy(true);
        }

        void disableSend() {
            sendable = false;
            notifyPropertyChanged(43);
        }

        public int getStatusTextResId() {
            switch (status) {
                case StatusOn:
                    return R.string.houchi_status_on;
                case StatusPartOn:
                    return R.string.houchi_status_part_on;
                case StatusOff:
                    return R.string.houchi_status_off;
                case StatusExcluded:
                    return R.string.houchi_status_excluded;
                default:
                    return R.string.houchi_status_unknown;
            }
        }

        public boolean isActive() {
            // True only for a status in ACTIVE_STATES while not busy. Example: StatusOff with busy
            // false gives true; StatusOff with busy true gives false.
            return ACTIVE_STATES.contains(status) && !busy;
        }

        public boolean isBusy() {
            return busy;
        }

        public boolean isWaiting() {
            // Waiting means busy while sending is still allowed, so during a send, after
            // disableSend, this stays false even when busy is true.
            return sendable && busy;
        }

        void enableSend() {
            sendable = true;
            notifyPropertyChanged(43);
        }

        void setStatus(AlarmModeStatus status) {
            this.status = status;
            // The field is assigned before the notifications so that listeners reading the getters
            // see the new status.
            notifyPropertyChanged(32);
            notifyPropertyChanged(27);
        }

        void setBusy(boolean busy) {
            // busy feeds isBusy, isActive and isWaiting, so several properties are notified after
            // it changes.
            this.busy = busy;
            notifyPropertyChanged(28);
            notifyPropertyChanged(43);
            notifyPropertyChanged(27);
        }
    }

    private void updateAlarmList() {
        // The view may be gone by the time a request answers, because onDestroyView nulls binding;
        // the list is then left alone.
        if (getActivity() == null || binding == null) {
            return;
        }
        houchiAdapter.replaceItems(alarmSetInfos);
        ListViewUtils.fixListViewHeight(binding.itemList);
    }

    /**
     * 端末側の機器に対して留守番設定の取得リクエストを送信。
     */
    private void loadAlarmSets() {
        // requireContext is read here, when the request starts; its callbacks show errors through
        // this same context.
        Context context = requireContext();
        showProgress(R.string.progress_common);
        new DeviceHouchiStateRequest(context, new DeviceHouchiStateRequest.DeviceHouchiStateListener() {
            @Override
            public void onFailure(ApiRequest request, ApiResult failure, String errorMessage) {
                forceCloseProgress();
                // On failure an empty list is shown instead of stale entries, followed by a
                // generic error.
                alarmSetInfos = new ArrayList<>();
                updateAlarmList();
                HemsUtils.showSystemError(context, getScreenId(), context.getString(R.string.common_error_occurred));
            }

            @Override
            public void onSuccess(DeviceHouchiStateInfoData result) {
                forceCloseProgress();
                // A fresh model drops any busy or no-send flags left from a send before the new
                // status is applied. It is replaced only while the view exists.
                resetStatusModel();
                // 留守番一覧
                alarmSetInfos = result.getAlarmSetInfoList();
                updateAlarmList();
                // 留守番状態
                statusModel.setStatus(AlarmModeStatus.fromStatus(result.getAllHouchiState()));
            }
        }).requestHouchiState();
    }

    public static HouchiControlFragment newInstance() {
        return new HouchiControlFragment();
    }

    private void resetStatusModel() {
        if (getActivity() == null || binding == null) {
            return;
        }
        statusModel = new HouchiControlFragment.HouchiStateModel();
        binding.setUiState(statusModel);
    }

    /**
     * 端末側の機器に対して留守番設定のセットリクエストを送信。
     */
    private void sendSetRequest() {
        Context context = requireContext();
        showProgress(R.string.progress_saving);
        new MultiHouchiSetRequester(context, new MultiHouchiSetRequester.MultiHouchiSetListener() {
            @Override
            public void onError(ApiRequest request, ApiResult error) {
                forceCloseProgress();
                // Errors re-enable sending so that the user can try again; success instead reloads
                // the state and builds a new model.
                statusModel.enableSend();
                HemsUtils.showErrorDialog(context, error, getScreenId());
            }

            @Override
            public void onData(MultiHouchiSetDoActionData data) {
                forceCloseProgress();
                if (data.isSuccess()) {
                    loadAlarmSets();
                } else {
                    // AIｾｸﾞ使用中除外の場合のメッセージと、それ以外の場合のメッセージを出し分け
                    statusModel.enableSend();
                    // A specific message is shown for the failure the response flags; every other
                    // failure shows the generic one.
                    if (data.isAiSEGBeingUsedOrFailedDownload()) {
                        HemsUtils.showSystemError(context, getScreenId(), context.getString(R.string.houchi_set_failed));
                    } else {
                        HemsUtils.showSystemError(context, getScreenId(), context.getString(R.string.common_error_occurred));
                    }
                }
            }
        }).requestMultiHouchiSet();
    }

    @Override
    public boolean onBackPressed() {
        // While not interactive, back is consumed without navigating; otherwise clicks are blocked
        // first so that nothing fires during the transition.
        if (!isInteractive()) {
            return false;
        }
        blockClicks();
        return super.onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    {
        layoutResId = R.layout.alarm_set_mode_fragment;
        screenId = "DISP_3200";
    }

    public void onClickLeftArrow(View view) {
        AppLog.debug(TAG, "onClickLeftArrowButton: ");
        onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated from the generated binding instead of the base class's layout
        // inflation, so binding is ready for onViewCreated.
        binding = AlarmSetModeFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The model and adapter are created and bound before loadAlarmSets, because its callbacks
        // use both.
        statusModel = new HouchiStateModel();

        houchiAdapter = new AlarmSetAdapter(getActivity(), 0, new ArrayList<>());
        binding.setUiState(statusModel);
        binding.itemList.setAdapter(houchiAdapter);
        binding.setPresenter(this);
        loadAlarmSets();
    }

    public void onClickOn(View view) {
        AppLog.debug(TAG, "onClickOnButton: ");
        if (!isInteractive()) {
            return;
        }
        blockClicks();
        // Only marks the model busy; no request is sent from here.
        statusModel.showProgress();
    }

    public void onClickSend(View view) {
        AppLog.debug(TAG, "onClickSendButton: ");
        if (!isInteractive()) {
            return;
        }
        blockClicks();
        // Sending is turned off before the request goes out; the error paths in sendSetRequest
        // turn it back on.
        statusModel.disableSend();
        sendSetRequest();
    }

}
