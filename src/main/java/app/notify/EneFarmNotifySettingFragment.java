/*
 * A notification settings screen with two toggles, for the bath-boiled and tank-full notices of a
 * single EneFarm node. When the activity is created, one stream fetches the node list and checks
 * it: OK HTTP status, status S00 and exactly one EneFarm node. It keeps that node as nodeModel and
 * then requests the current mode info with a body that names the two notice kinds and carries no
 * values. The loaded data is applied to the view model only if both entries exist and match the
 * node's identity. Otherwise an error dialog is shown and the content is hidden. Saving turns each
 * toggle into mode "1" or "0" and sends it with requestApi, and onResult closes the screen or
 * shows an error. Going back with unsaved edits asks for confirmation first.
 */
package app.notify;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;

import app.account.DeviceRequests;
import app.account.FormattedErrorException;
import app.account.NetworkFailureException;
import app.databinding.DetailBinding;
import app.util2.AppLog;
import app.util2.HemsUtils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AiSEGNotificationInfo;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlNode;
import com.zennolor.jp.hems.app.data.entity.bean.setting.AiSEGNotificationInfoResult;
import com.zennolor.jp.hems.app.data.entity.control.ControlNodeListData;
import com.zennolor.jp.hems.app.data.entity.setting.AiSEGNotificationInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import dialog.AlertDialogHelper;


import java.util.ArrayList;
import java.util.List;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;



import viewmodel.DualCheckModel;

/**
 * エネファーム通知設定。
 */
public class EneFarmNotifySettingFragment extends BaseFragment {

    private static final String TAG = "u";

    /**
     * Holds at most one confirmation dialog. showDiscardConfirmDialog dismisses any previous one before
     * showing a new one.
     */
    private AlertDialogHelper dialogHelper;

    /**
     * データバインディング。
     */
    private DetailBinding binding;

    /**
     * 表示モデル。
     */
    private DualCheckModel viewModel;

    /**
     * Set in convertToResult from the one accepted node. applyNotificationInfo reads it to check
     * that both loaded entries belong to that node.
     */
    private ControllableModel nodeModel;
    /**
     * Set in onDataLoaded. findNoticeInfo dereferences it, so it must be loaded before
     * findNoticeInfo runs from either applying or saving.
     */
    private AiSEGNotificationInfoData notificationInfoData;

    /**
     * {@link CompositeDisposable}。
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * インスタンスを生成します。
     */
    public static EneFarmNotifySettingFragment newInstance() {
        // The arguments bundle is empty; the screen takes no parameters.
        Bundle args = new Bundle();

        EneFarmNotifySettingFragment fragment = new EneFarmNotifySettingFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public EneFarmNotifySettingFragment() {
        screenId = "DISP_0440";
        layoutResId = R.layout.fragment_ene_farm_notify_setting;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view returned by the base onCreateView instead of inflating a new one here.
        binding = DataBindingUtil.bind(view);
        // Both toggles start unchecked until setValues applies the loaded modes.
        viewModel = new DualCheckModel(false, false);
        binding.setDualCheckModel(viewModel);

        binding.setViewModel(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Progress is force-closed and the pending load is disposed, so neither outlives the view.
        binding.setViewModel(null); // bindingの破棄
        forceCloseProgress();

        disposables.clear();
        super.onDestroyView();
    }

    public void onClickLeftArrowButton(View v) {
        // double click.
        if (!isClickAllowed()) return;

        blockClicks();

        AppLog.info(TAG, "onClickLeftArrowButton");

        onBackPressed();
    }

    public void onClickSaveButton(View v) {
        // double click.
        if (!isClickAllowed()) return;

        blockClicks();

        AppLog.info(TAG, "onClickSaveButton");

        saveNotifySettings();
    }

    @Override
    public boolean onBackPressed() {
        // With unsaved edits, only the confirmation dialog is shown and super is not called. The
        // screen closes later, and only if the user confirms.
        if (viewModel.isDirty()) {
            showDiscardConfirmDialog(getActivity());
            return false;
        }

        return super.onBackPressed();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // flatMap chains the second request inside convertToResult, so one subscription covers
        // both calls. Progress stays up across both and is closed once in doFinally. The casts are
        // needed because convertToResult returns a raw Single.
        DeviceRequests.getNodeList().flatMap(o -> convertToResult(o))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable((Disposable) disposable))
                .doFinally(() -> hideLoading(this))
                .subscribe(result -> onDataLoaded((AiSEGNotificationInfoData) result),
                        error -> handleLoadError((Throwable) error));
    }

    @Override
    public void onResult(Object arg, int what) {
        AppLog.info(TAG, "processingOnMainThread: arg=" + arg + ", what=" + what);
        // 結果ポップアップ表示
        if (what == 10000) {
            if (arg instanceof AiSEGNotificationInfoResult) {
                AiSEGNotificationInfoResult result = (AiSEGNotificationInfoResult) arg;
                // A result with no error closes the screen. A result with an error keeps it open
                // behind a system error dialog.
                if (result.getError() == null) {
                    closeScreen();
                } else {
                    HemsUtils.showSystemError(getActivity(), getScreenId(),
                            getString(R.string.common_error_occurred));
                }
            }
        } else {
            // Web API実行エラー
            ApiResult apiResult = (ApiResult) arg;
            HemsUtils.showErrorDialog(getActivity(), apiResult, getScreenId());
        }
    }

    private void saveNotifySettings() {
        // Entries are keyed by notice id. A notice with no loaded entry is left out, so if only
        // the bath entry was found, the body holds only the bath key.
        JSONObject noticeJson = new JSONObject();
        try {
            {
                NoticeType noticeType = NoticeType.ENE_FARM_BATH_BOILED;
                AiSEGNotificationInfo info = findNoticeInfo(noticeType);

                if (info != null) {
                    // The first check maps to bath boiled and the second to tank full, the same
                    // order applyNotificationInfo passes to setValues.
                    boolean isEnabled = viewModel.isFirstChecked();
                    JSONObject notifyJson = buildNotifyJson(noticeType, info, isEnabled);
                    noticeJson.put(noticeType.getNoticeId(), notifyJson);
                }
            }

            {
                NoticeType noticeType = NoticeType.ENE_FARM_TANK_FULLED;
                AiSEGNotificationInfo info = findNoticeInfo(noticeType);

                if (info != null) {
                    boolean isEnabled = viewModel.isSecondChecked();
                    JSONObject notifyJson = buildNotifyJson(noticeType, info, isEnabled);
                    noticeJson.put(noticeType.getNoticeId(), notifyJson);
                }
            }
        } catch (JSONException e) {
            // After a JSONException, whatever was already put is still sent below.
            e.printStackTrace();
        }

        requestApi(ApiRequest.REQUEST_SET_ENEFARM_MODE_INFO, noticeJson);
    }

    private void applyNotificationInfo() {
        // 空を確認します。
        if (getActivity() == null) return;

        // 要素を確認します。
        AiSEGNotificationInfo bathBoiledInfo = findNoticeInfo(NoticeType.ENE_FARM_BATH_BOILED);
        AiSEGNotificationInfo tankFulledInfo = findNoticeInfo(NoticeType.ENE_FARM_TANK_FULLED);
        // Both entries are required; if either is missing the content is hidden behind an error.
        if (bathBoiledInfo == null || tankFulledInfo == null) {
            showErrorAndHide(R.string.common_error_occurred);
            return;
        }

        // ノード ID を確認します。
        if (!nodeModel.equalNodeIdentity(
                bathBoiledInfo.getIdentificationNumNode(),
                bathBoiledInfo.getEoj())) {
            showErrorAndHide(R.string.common_error_occurred);
            return;
        }

        if (!nodeModel.equalNodeIdentity(
                tankFulledInfo.getIdentificationNumNode(),
                tankFulledInfo.getEoj())) {
            showErrorAndHide(R.string.common_error_occurred);
            return;
        }

        // 画面を更新します。
        boolean bathBoiled = "1".equals(bathBoiledInfo.getMode());
        boolean tankFulled = "1".equals(tankFulledInfo.getMode());
        AppLog.printf(TAG, "initialize: bathBoiled=%s, tankFulled=%s", bathBoiled, tankFulled);

        viewModel.setValues(bathBoiled, tankFulled);
    }

    private JSONObject buildNotifyJson(NoticeType noticeType, AiSEGNotificationInfo info, boolean isEnabled) {
        // The result has the form {notificationKind, noticeInfo:[{nodeIdentifyId, eoj,
        // identificationNumNode, cmapDeviceId, mode}]}. The inner object is added to the array
        // before it is filled, and the later puts still show in the result because the array holds
        // that same object.
        JSONObject json = new JSONObject();
        try {
            JSONArray infoArray = new JSONArray();
            JSONObject commonJson = new JSONObject();
            infoArray.put(commonJson);

            json.put("notificationKind", noticeType.getNoticeId());
            json.put("noticeInfo", infoArray);

            String mode = isEnabled ? "1" : "0";
            commonJson.put("nodeIdentifyId", info.getNodeIdentifyId());
            commonJson.put("eoj", info.getEoj());
            commonJson.put("identificationNumNode", info.getIdentificationNumNode());
            commonJson.put("cmapDeviceId", info.getCmapDeviceId());
            commonJson.put("mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return json;
    }

    private AiSEGNotificationInfo findNoticeInfo(NoticeType noticeType) {
        int index;
        // The index is fixed by kind: bath boiled reads slot 0 and tank full reads slot 1 of the
        // list of lists. Any other kind throws IllegalArgumentException.
        switch (noticeType) {
            case ENE_FARM_BATH_BOILED:
                index = 0;
                break;
            case ENE_FARM_TANK_FULLED:
                index = 1;
                break;
            default:
                throw new IllegalArgumentException();
        }

        List<List<AiSEGNotificationInfo>> infoList = notificationInfoData.getNoticeInfoList();
        if (infoList != null && infoList.size() > index) {
            List<AiSEGNotificationInfo> item = infoList.get(index);
            // A slot is accepted only when it holds exactly one entry. A null, empty or
            // multi-entry slot, or a list too short for the index, gives null.
            if (item != null && item.size() == 1) {
                return item.get(0);
            }
        }

        return null;
    }

    /**
     * 通知エントリ（値なし）
     */
    private JSONObject buildEmptyNoticeJson() {
        // Builds the load request body: each notice id maps to an object that holds only its own
        // notificationKind and no mode.
        String bathBoiledId = NoticeType.ENE_FARM_BATH_BOILED.getNoticeId();
        String tankFulledId = NoticeType.ENE_FARM_TANK_FULLED.getNoticeId();

        JSONObject json = new JSONObject();
        JSONObject bathBoiledJson = new JSONObject();
        JSONObject tankFulledJson = new JSONObject();

        try {
            json.put(bathBoiledId, bathBoiledJson);
            json.put(tankFulledId, tankFulledJson);

            bathBoiledJson.put("notificationKind", bathBoiledId);
            tankFulledJson.put("notificationKind", tankFulledId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    private Single convertToResult(ControlNodeListData response) {
        // Three checks, each failing with a common error code for handleLoadError: HTTP status,
        // then status S00, then the node count below.
        boolean isServerOk = response.isHttpStatusOk();
        if (!isServerOk) {
            FormattedErrorException error = new FormattedErrorException(R.string.common_error_occurred);
            return Single.error(error);
        }

        ErrorCode errorCode = ErrorCode.valueOf(response.getStatus());
        if (!errorCode.equals(ErrorCode.S00)) {
            FormattedErrorException error = new FormattedErrorException(R.string.common_error_occurred);
            return Single.error(error);
        }

        isServerOk = response.isHttpStatusOk();
        // An error flag yields an empty list, which then fails the count check.
        List<ControlNode> nodes = !isServerOk || response.hasError()
                ? new ArrayList<>()
                : response.getEnefarm2018NodeList();

        int nodeCount = nodes.size();
        // Exactly one EneFarm node is accepted; zero or two both fail.
        if (nodeCount != 1) {
            FormattedErrorException error = new FormattedErrorException(R.string.common_error_occurred);
            return Single.error(error);
        }

        // Given the count check, this runs once and stores the node model as a side effect that
        // applyNotificationInfo relies on.
        for (ControlNode node : nodes) {
            nodeModel = ControllableModel.createFromData(node);
        }

        JSONObject jsonData = buildEmptyNoticeJson();
        // The value this Single emits is cast to AiSEGNotificationInfoData in the subscribe call.
        return DeviceRequests.enefarmModeInfo(getContext(), jsonData);
    }

    /**
     * エラー表示しつつ処理を停止します。
     *
     * @param messageId エラーメッセージ ID。
     */
    private void showErrorAndHide(int messageId) {
        // After the dialog the container is hidden, so toggles that were never loaded cannot be
        // edited or saved.
        showErrorDialog(messageId);
        hideContent();
    }

    private static void noOpDialogClick(DialogInterface dialog, int which) {
        // 戻る処理はない
    }

    /**
     * エラーダイアログを表示します。
     *
     * @param messageId 表示するメッセージ ID。
     */
    private void showErrorDialog(int messageId) {
        HemsUtils.showSystemErrorWithListener(
                getActivity(),
                getScreenId(),
                getString(messageId),
                EneFarmNotifySettingFragment::noOpDialogClick);
    }

    /**
     * 確認ダイアログのボタンがクリックされた場合の処理をします。
     *
     * @param dialog ダイアログ。
     * @param which  ボタン種類。
     */
    private void onDiscardConfirmClick(DialogInterface dialog, int which) {
        switch (which) {
            // Only the positive button closes the screen; any other button keeps the edits on
            // screen.
            case DialogInterface.BUTTON_POSITIVE: // YES
                closeScreen();
                break;
            default:
                break;
        }
    }

    private void hideContent() {
        binding.containerLayout.setVisibility(View.GONE);
    }

    private void showDiscardConfirmDialog(Context context) {
        if (context == null) {
            return;
        }

        if (dialogHelper != null) {
            dialogHelper.dismiss();
            dialogHelper = null;
        }

        dialogHelper = new AlertDialogHelper();
        dialogHelper.showMessageRes(context, R.string.edit_discard_confirm, this::onDiscardConfirmClick);
    }

    public void closeScreen() {
        // Without a parent, this does nothing.
        if (parentFragment != null) {
            this.parentFragment.onChildClosed(this);
        }
    }

    private static void hideLoading(EneFarmNotifySettingFragment fragment) {
        fragment.forceCloseProgress();
    }

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
        showProgress(R.string.progress_common);
    }

    private void handleLoadError(Throwable error) {
        Context context = getContext();
        // A network failure shows the API error from its ApiResult. A formatted error uses its
        // code as the message string id, which is how convertToResult's errors reach
        // showErrorAndHide. Any other throwable shows no dialog; doFinally only closes progress.
        if (error instanceof NetworkFailureException) {
            NetworkFailureException e = (NetworkFailureException) error;
            ApiResult result = e.getResult();

            hideContent();
            HemsUtils.showErrorDialog(context, result, getScreenId());
        } else if (error instanceof FormattedErrorException) {
            FormattedErrorException e = (FormattedErrorException) error;
            int code = e.getCode();

            showErrorAndHide(code);
        }
    }

    private void onDataLoaded(AiSEGNotificationInfoData result) {
        // The field is stored first because applyNotificationInfo reads it through findNoticeInfo.
        notificationInfoData = result;
        applyNotificationInfo();
    }
}
