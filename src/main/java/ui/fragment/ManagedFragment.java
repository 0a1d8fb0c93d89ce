/*
 * Drives a firmware update screen with three actions: checking the update status, starting a
 * forced update after a confirmation, and opening a detail page in a child screen. Both requests
 * show a progress popup, and on the delayed paths they keep it up until ten seconds have passed
 * since the request began. The dialog field holds at most one dialog at a time, because every show
 * helper dismisses the previous one first. Delayed callbacks that run after the fragment is
 * detached do nothing, and updateState, created once the view exists, carries the updating flag to
 * the layout binding.
 */
package ui.fragment;

import dialog.AlertDialogHelper;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.account.FirmForceUpdater;
import app.account.FunctionLevelRequest;
import app.databinding.ItemBindingBase;
import app.energy.cache.FunctionLevelManager;
import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.MainThreadHandler;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.home.FirmForceUpdateData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;

import java.util.concurrent.TimeUnit;

import screen.ChildScreen;

public class ManagedFragment extends BaseFragment {

    private static final String TAG = "d";
    /**
     * Minimum time the progress popup stays up on the delayed paths before the result is shown.
     */
    private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10);
    private ItemBindingBase binding;
    private AlertDialogHelper dialog;
    /**
     * Created in onViewCreated; the update callbacks write to it, so they rely on the view having
     * been created.
     */
    private UpdatingState updateState;

    public ManagedFragment() {
        layoutResId = R.layout.firm_update_fragment;
        screenId = "DISP_0014";
        setAnimateEnabled(false);
    }

    public static ManagedFragment newInstance() {
        Bundle args = new Bundle();

        ManagedFragment fragment = new ManagedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Timing starts before the progress popup appears, so the ten-second floor counts the whole
     * request.
     */
    public void onCheckUpdateStatusClicked(View view) {
        AppLog.debug(TAG, "onClickCheckUpdateStatus");
        // 処理開始時刻を保存
        long startTime = System.currentTimeMillis();
        // 画面上の進捗ポップアップを表示
        showProgress(R.string.progress_common);
        // ファームウェアアップデート状況確認リクエスト
        new FunctionLevelRequest(requireContext(), new FunctionLevelRequest.FunctionLevelListener() {
            private void showErrorAndClose() {
                // 画面上の進捗ポップアップを閉じる
                forceCloseProgress();
                // エラーダイアログ（アップデート状態取得失敗）を表示
                showErrorDialog();
            }

            // An API failure closes the popup and shows the error at once, with no ten-second
            // wait.
            public void onFailure(ApiRequest request, ApiResult result, String errorMessage) {
                // An answer to a screen gone by then (turned or closed) shows nothing.
                if (!isAdded()) return;
                // 画面上の進捗ポップアップを閉じる
                forceCloseProgress();
                // APIエラーを表示する
                HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
            }

            public void onSuccess(FunctionLevelData functionLevelData) {
                if (!isAdded()) return;
                // レスポンスを取得
                Integer functionLevel = functionLevelData.getFunctionLevel();
                // A missing level, or one the level checks report as present but not supported,
                // counts as a failed check. The wait is what remains of ten seconds, so a reply
                // 4,000 ms after the click waits 6,000 ms more.
                if ((functionLevel == null)
                        || (FunctionLevelData.isAiSEGExists(functionLevel)
                        && FunctionLevelData.isSupportedAiSEG(functionLevel) == false)) {
                    // 現在時刻
                    long endTime = System.currentTimeMillis();
                    // 10秒に満たない場合は時間調整後にエラーダイアログを表示する
                    new MainThreadHandler().postDelayed(() -> { if (isAdded()) showErrorAndClose(); }, TIMEOUT_MS - (endTime - startTime));
                    return;
                }

                // 画面上の進捗ポップアップを閉じる
                forceCloseProgress();
                // 確認ダイアログを表示する
                showConfirmDialog((dialog, which) -> {
                    // The level is stored only once the user answers the confirmation, and then
                    // the parent is told that this screen is done.
                    FunctionLevelManager.setFunctionLevel(functionLevelData.getFunctionLevel());

                    // 親画面へ通知する
                    ManagedFragment.this.parentFragment.onChildClosed(ManagedFragment.this);
                });
            }
        }).requestFunctionLevel();
    }

    public void onFirmUpdateClicked(View view) {
        AppLog.debug(TAG, "onClickFirmUpdate");

        // Only the positive button goes on to the update request; see onFirmUpdateConfirmed.
        showFirmUpdateConfirm((dialog, which) -> onFirmUpdateConfirmed(dialog, which));
    }

    public void onShowDetailClicked(View view) {
        AppLog.debug(TAG, "onClickShowDetail");
        // 親画面へ詳細画面の遷移依頼
        navigate(WebFragment.newInstance(), this, null, WebFragment.class.toString());
    }

    @Override
    public void onChildClosed(ChildScreen fragment) {
        // Passes the closed child's class name up, in the same string form that
        // onShowDetailClicked uses as its navigation tag.
        dispatchToParent(fragment.getClass().toString());
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    /**
     * Sends the forced update request; both outcomes wait out the rest of ten seconds from the
     * start before the popup closes and a dialog appears.
     */
    private void checkFirmUpdate() {
        // 処理開始時刻を保存
        final long start = System.currentTimeMillis();

        // 画面上の進捗ポップアップを表示
        showProgress(R.string.progress_common);
        new FirmForceUpdater(requireContext(), new FirmForceUpdater.FirmForceUpdateCallback() {
            private void handleSuccess() {
                // 画面上の進捗ポップアップを閉じる
                forceCloseProgress();

                // update started successfully
                updateState.setUpdating(true);
                showUpdatedDialog();
            }

            // A failure whose response data marks the update as in use or failed gets a fixed
            // message; anything else, including a null response, shows the general API error.
            private void handleFailure(FirmForceUpdateData resData, ApiResult result) {
                // 画面上の進捗ポップアップを閉じる
                forceCloseProgress();

                // update failure
                updateState.setUpdating(false);

                // AiSEGの状態によって表示を変える
                if ((resData != null) && resData.isAiSEGFirmUpdateUsedOrFailed()) {
                    HemsUtils.showSystemError(getActivity(), getScreenId(), getString(R.string.firm_update_in_use_error));

                } else {
                    HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
                }
            }

            @Override
            public void onSuccess(FirmForceUpdateData resData) {
                // 現在時刻
                long end = System.currentTimeMillis();
                // 10秒に満たない場合は時間調整後にダイアログを表示する
                // A screen gone by then (turned or closed) shows nothing.
                new MainThreadHandler().postDelayed(() -> { if (isAdded()) handleSuccess(); }, TIMEOUT_MS - (end - start));
            }

            @Override
            public void onFailure(ApiRequest request, ApiResult result, String errorMessage) {
                // The response data rides on result.payload and may be absent; handleFailure
                // handles null.
                FirmForceUpdateData resData = (FirmForceUpdateData)(result.payload);
                // 現在時刻
                long end = System.currentTimeMillis();
                // 10秒に満たない場合は時間調整後にダイアログを表示する
                new MainThreadHandler().postDelayed(() -> { if (isAdded()) handleFailure(resData, result); }, TIMEOUT_MS - (end - start));
            }
        }).requestForceUpdate();
    }

    private void showUpdatedDialog() {
        showMessageDialog(R.string.firm_update_started, null);
    }

    private void showFirmUpdateConfirm(DialogInterface.OnClickListener listener) {
        // Any dialog still showing is dismissed first, so only one is open and the field refers to
        // it.
        dismissDialog();

        dialog = new AlertDialogHelper();
        dialog.showConfirm(requireContext(), R.string.firm_update_confirm, listener);
    }

    private void showMessageDialog(final int messageId, DialogInterface.OnClickListener listener) {
        dismissDialog();

        dialog = new AlertDialogHelper();
        dialog.showMessage(requireActivity(), getString(messageId), listener);
    }

    private void showConfirmDialog(DialogInterface.OnClickListener listener) {
        showMessageDialog(R.string.firm_update_status_checked, listener);
    }

    private void showErrorDialog() {
        showMessageDialog(R.string.firm_update_status_failed, null);
    }

    /**
     * Clearing the field keeps a later show from dismissing an already closed dialog again.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void onFirmUpdateConfirmed(DialogInterface dialog, int which) {
        // Any other button closes the confirmation without sending a request.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            checkFirmUpdate();
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because onViewCreated, which runs after this, sets its
        // item and its callback.
        binding = ItemBindingBase.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setItem(this);
        // A fresh state for each view, starting with updating false.
        updateState = new UpdatingState();
        binding.setItemCallback(updateState);
    }

    public static class UpdatingState extends androidx.databinding.BaseObservable {
        boolean updating;

        public boolean isUpdating() {
            return this.updating;
        }

        /**
         * Every call notifies the binding, even when the value does not change.
         */
        public void setUpdating(boolean updating) {
            this.updating = updating;
            notifyPropertyChanged(10);
        }
    }
}
