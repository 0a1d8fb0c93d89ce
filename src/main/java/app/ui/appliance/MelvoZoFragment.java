/*
 * Shows one on/off setting for a single device type and saves it back to the server. The device
 * type, screen code and five string resources come from a MelvoZoConfig built in a factory and
 * kept in the fragment arguments. onCreateView reads that config back and fills a fresh
 * SettingMenuItemState. onViewCreated then loads the server's per-device-type data, keeps it in
 * functionTargetDeviceType and sets the checkbox from it. Saving writes the checkbox into that
 * held data and sends its NoticeInfo for the device type. A successful save or a confirmed discard
 * hands control back through parentFragment.onChildClosed.
 */
package app.ui.appliance;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.setting.SetFunctionTargetDeviceTypeResult;
import com.zennolor.jp.hems.app.data.entity.brivezo.FunctionTargetDeviceTypeData;
import com.zennolor.jp.hems.app.data.entity.brivezo.GetFunctionTargetDeviceTypeData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

import app.viewmodel.CheckableItemState;
import app.viewmodel.SettingMenuItemState;

import app.account.FunctionTargetDeviceTypeRequest;
import app.account.SetFunctionTargetDeviceTypeRequest;

import app.util2.AppLog;
import app.util2.HemsUtils;

import app.databinding.CheckableItemBinding;

import dialog.AlertDialogHelper;

/**
 * 機器種別ごとの機能ON/OFFを設定するフラグメント
 */
public class MelvoZoFragment extends BaseFragment implements CheckableItemState {
    /**
     * Each instance must come from a create*Instance factory, which keeps the config in the
     * arguments; a fragment the system rebuilds with the plain constructor reads it back from them.
     */
    private static final String TAG = "i";

    private SettingMenuItemState viewModel;
    private CheckableItemBinding binding;
    /**
     * Set only by a successful load. onSaveClick changes this same object and reads the NoticeInfo
     * it sends from it.
     */
    private FunctionTargetDeviceTypeData functionTargetDeviceType;
    private AlertDialogHelper dialogHelper;
    /**
     * Restored from the arguments in onCreateView, so this field is not the only copy.
     */
    private MelvoZoConfig config;

    /**
     * 有線LAN(アラウーノ)用のインスタンス生成
     */
    public static MelvoZoFragment createWiredLanInstance() {
        MelvoZoFragment wiredLanInstance = new MelvoZoFragment();

        // The config pairs WIRED_LAN_ALAUNO with the DISP_4770 screen code and the wired-LAN
        // strings; setConfig also puts it into the arguments.
        wiredLanInstance.setConfig(new MelvoZoConfig(
                DeviceType.WIRED_LAN_ALAUNO,
                "DISP_4770",
                R.string.at_home_notice_wired_lan_title,
                R.string.at_home_notice_wired_lan_desc,
                R.string.at_home_notice_wired_lan_caption,
                R.string.at_home_notice_wired_lan_notice,
                R.string.at_home_notice_wired_lan_error
        ));

        return wiredLanInstance;
    }

    /**
     * 電気錠用のインスタンス生成
     */
    public static MelvoZoFragment createElectricLockInstance() {
        MelvoZoFragment electricLockInstance = new MelvoZoFragment();

        // Same as the wired LAN factory, but with JEMA_ELECTRIC_LOCK, screen code DISP_4780 and
        // the lock strings.
        electricLockInstance.setConfig(new MelvoZoConfig(
                DeviceType.JEMA_ELECTRIC_LOCK,
                "DISP_4780",
                R.string.at_home_notice_lock_title,
                R.string.at_home_notice_lock_desc,
                R.string.at_home_notice_lock_caption,
                R.string.at_home_notice_lock_notice,
                R.string.at_home_notice_lock_error
        ));

        return electricLockInstance;
    }

    /**
     * フラグメント側のコンフィグを設定する
     *
     * @param config 画面のコンフィグ
     */
    private void setConfig(MelvoZoConfig config) {
        this.config = config;
        // screenId is set here so it is right before any view exists; onCreateView sets it again
        // from the arguments.
        screenId = config.screenCode;
        Bundle args = new Bundle();
        // The config is Serializable so it can go into the Bundle, which the fragment framework
        // keeps across recreation.
        args.putSerializable("config", config);
        setArguments(args);
    }

    /**
     * コンフィグを保持するクラス
     */
    static class MelvoZoConfig implements Serializable {
        private String screenCode;
        private int titleRes;
        private int descriptionRes;
        private int captionRes;
        private int noticeRes;
        private int errorRes;
        /**
         * Chooses which entry of the server's device-type data is read on load and overwritten on
         * save.
         */
        private DeviceType deviceType;

        MelvoZoConfig(
                DeviceType deviceType,
                String screenCode,
                int title,
                int description,
                int caption,
                int notice,
                int error
        ){
            this.deviceType = deviceType;
            this.screenCode = screenCode;
            this.titleRes = title;
            this.descriptionRes = description;
            this.captionRes = caption;
            this.noticeRes = notice;
            this.errorRes = error;
        }
    }

    public MelvoZoFragment() {
        this.dialogHelper = new AlertDialogHelper();
    }

    @Override
    public int getLayoutResId() {
        // No layout id is given; onCreateView inflates CheckableItemBinding itself and does not
        // call super.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the arguments, not the field, so an instance rebuilt with the plain
        // constructor still gets its config. requireArguments throws if no arguments were set.
        config = (MelvoZoConfig) requireArguments().getSerializable("config");
        screenId = config.screenCode;
        // 設定画面を構成する
        binding = CheckableItemBinding.inflate(inflater, container, false);
        // A new state object for each view, so the checkbox shows nothing saved until the load
        // callback sets it.
        viewModel = new SettingMenuItemState();
        viewModel.setTitleRes(config.titleRes);
        viewModel.setDescriptionRes(config.descriptionRes);
        viewModel.setCaptionRes(config.captionRes);
        viewModel.setNoticeRes(config.noticeRes);
        viewModel.setErrorRes(config.errorRes);
        binding.setStateBinding(viewModel);
        binding.setTitleBinding(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the binding does not outlive its view; it is rebuilt on the next
        // onCreateView.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts only once the view exists, because its callbacks write into viewModel.
        loadDeviceType();
    }

    /**
     * 対象機器種別をサーバーから取得する
     */
    private void loadDeviceType() {
        // With no activity, no request is made and no progress is shown.
        if (getActivity() == null) {
            return;
        }
        showProgress(R.string.progress_common);
        // "atHome" is the function key sent with the request; the reply holds modes for several
        // device types.
        new FunctionTargetDeviceTypeRequest(getActivity(), "atHome",
                new FunctionTargetDeviceTypeRequest.FunctionTargetDeviceTypeListener() {

                    @Override
                    public void onSuccess(GetFunctionTargetDeviceTypeData data) {
                        // The progress is closed first on both success and failure, so it never
                        // stays open.
                        forceCloseProgress();
                        AppLog.info(TAG, "onSuccess: " + data);
                        // 対象機器種別の設定結果を保持しておく
                        functionTargetDeviceType = data.getFunctionTargetDeviceType();

                        // isModeOnByDeviceType can throw IllegalArgumentException for this device
                        // type. The screen then shows the error state and a dialog, and the
                        // checkbox is left as it was.
                        try {
                            // エラー表示を解除する
                            viewModel.setError(false);
                            //　ビューをサーバ側の設定に合わせる
                            viewModel.setChecked(data.isModeOnByDeviceType(config.deviceType));
                        } catch (IllegalArgumentException e) {
                            viewModel.setError(true);
                            dialogHelper.showNoticeDialog(requireContext(), R.string.common_error_occurred, android.R.string.ok);
                            AppLog.warn(TAG, "サーバ側データ不整合");
                        }
                    }

                    @Override
                    public void onFailure(ApiRequest apiRequest, ApiResult apiResult) {
                        forceCloseProgress();
                        AppLog.info(TAG, "onFailure");
                        // A failed load leaves the screen in the error state and shows the error
                        // dialog for this screen id.
                        viewModel.setError(true);
                        HemsUtils.showErrorDialog(getActivity(), apiResult, getScreenId());
                    }
                }).requestTargetDeviceType();
    }

    /**
     * チェックボックスの状態を保存処理
     *
     * @param view 保存ボタンのビュー
     */
    @Override
    public void onSaveClick(View view) {
        final FragmentActivity activity = getActivity();
        if (activity == null) return;
        AppLog.info(TAG, "onClickSaveButton");

        // 子画面の操作が可能かを判定
        if (!isClickAllowed()) return;

        // 子画面を操作不可にする
        blockClicks();

        // 対象機器種別のレスポンスの値を上書きして保存する
        functionTargetDeviceType.setModeByDeviceType(config.deviceType, viewModel.isChecked());

        // getNoticeInfo throws IllegalStateException when the data has no entry for the device
        // type; the save then ends without a request or progress.
        FunctionTargetDeviceTypeData.NoticeInfo noticeInfo;
        try {
            noticeInfo = functionTargetDeviceType.getNoticeInfo(config.deviceType);
        } catch (IllegalStateException e) {
            // NoticeInfoが存在しない場合は何もしない
            AppLog.debug(TAG, "指定した種別のNoticeInfoがないです");
            return;
        }
        showProgress(R.string.progress_saving);

        // Only the NoticeInfo for this device type is sent, not the whole held data.
        new SetFunctionTargetDeviceTypeRequest(activity, noticeInfo, new SetFunctionTargetDeviceTypeRequest.SetFunctionTargetDeviceTypeListener() {

            @Override
            public void onSetResult(SetFunctionTargetDeviceTypeResult result) {
                AppLog.info(TAG, "onSuccess");
                forceCloseProgress();
                // Only a successful save closes the screen; on failure the user stays here with
                // the error dialog.
                notifyParentSaved();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiResult apiResult) {
                AppLog.info(TAG, "onFailure");
                forceCloseProgress();
                HemsUtils.showErrorDialog(getActivity(), apiResult, getScreenId());
            }
        }).requestSetFunctionTargetDeviceType();
    }

    /**
     * 設定破棄ボタンを押されたときのイベント
     *
     * @param view　破棄ボタンのビュー
     */
    @Override
    public void onCancelClick(View view) {
        // Cancel goes through onBackPressed, so unsaved changes still ask for confirmation.
        AppLog.info(TAG, "onClickCancelButton");

        // 子画面の操作が可能かを判定
        if (!isClickAllowed()) return;

        // 子画面を操作不可にする
        blockClicks();

        //　戻る
        this.onBackPressed();
    }

    /**
     * 設定画面をキャンセルする
     */
    @Override
    public boolean onBackPressed() {
        // 変更がある場合は確認ダイアログを表示
        if (viewModel.isChanged()) {
            // Does not delegate to super, so the screen stays open until the user answers the
            // dialog.
            showCancelConfirm(requireContext());
            return false;
        }

        return super.onBackPressed();
    }

    /**
     * 設定変更をキャンセルしてもよいかのダイアログ表示
     *
     * @param context Context
     */
    private void showCancelConfirm(Context context) {
        // Any earlier dialog is closed first, so repeated back presses do not stack dialogs.
        dialogHelper.dismiss();
        dialogHelper.showConfirmDialog(context, R.string.edit_discard_confirm, (dialog, which) -> {
            this.onCancelConfirmed(dialog, which);
        });
    }

    /**
     * 設定変更をキャンセルしてもよいかのダイアログの選択結果の処理
     * <p>キャンセルをする場合親の画面に戻る</p>
     *
     * @param dialog 設定変更をキャンセルしてもよいかのダイアログ
     * @param which 「はい」を押した場合はBUTTON_POSITIVE
     */
    private void onCancelConfirmed(DialogInterface dialog, int which) {
        // Any button other than positive keeps the screen and its edits. Discarding uses the same
        // close path as a successful save.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // 親の画面を戻って設定画面の状態を破棄する。
            notifyParentSaved();
        }
    }

    /**
     * 保存・破棄した場合に、親の画面に戻す。
     */
    private void notifyParentSaved() {
        // With no parent set, nothing happens and the screen stays.
        if (this.parentFragment != null) {
            this.parentFragment.onChildClosed(this);
        }
    }
}
