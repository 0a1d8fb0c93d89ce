/*
 * Coming-home scene notice screen built on DetectionNoticeFragment, like the delivery-box screen
 * but also showing a chosen scene. Creating the view starts a node-list request on the io
 * scheduler, observed on the main thread. Subscribing registers the Disposable in disposables and
 * shows progress, and doFinally then closes progress and requests the detection info, so that
 * request follows the node list whether it succeeds or fails. The emitted node is ignored and
 * errors go to showError. requestData binds the panel, refreshes the location summary and selects
 * or clears the scene, and the setters write title and subtitle into the shared PanelViewModel.
 */
package app.brivezo.balloon;

import app.brivezo.PanelViewModel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.DetectionInfo;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceNodeModel;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import org.json.JSONObject;

import app.util2.AppLog;

import app.databinding.AbstractSwitchItemBinding;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 帰宅シーンお知らせ画面
 */
public class HomeComingSceneNoticeFragment extends DetectionNoticeFragment {
    /**
     * ログ用タグ
     */
    private static final String TAG = "S";
    private AbstractSwitchItemBinding binding;

    public HomeComingSceneNoticeFragment() {
        AppLog.verbose(TAG, "帰宅シーンお知らせ画面生成");
    }

    /**
     * 取得開始時に購読を登録し、読み込み中表示を行う
     */
    private void onSubscribeStarted(Disposable disposable) {
        AppLog.info(TAG, "doOnSubscribe");
        // Registering the Disposable keeps a handle to this subscription alongside the others held
        // in disposables.
        disposables.add(disposable);
        showProgress(R.string.progress_common);
    }

    /**
     * 取得終了後に読み込み中表示を閉じ、検出通知情報を要求する
     */
    private void onAfterTerminate() {
        AppLog.info(TAG, "doAfterTerminate");
        // Progress is closed before the next request, which is issued from here whether the node
        // list succeeded or failed.
        forceCloseProgress();
        requestDetectionInfo();
    }

    /**
     * 取得結果は使用しない
     */
    private static void ignoreNodeList(DeviceNodeModel node) {
    }

    /**
     * インスタンス生成<br>
     *
     * @return 本インスタンス
     */
    public static HomeComingSceneNoticeFragment newInstance() {
        return new HomeComingSceneNoticeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AbstractSwitchItemBinding.inflate(inflater, container, false);
        PanelViewModel viewModel = new PanelViewModel();
        viewModel.setHighlighted(false);
        binding.setModel(viewModel);
        binding.setSecondaryClickListener(this);
        binding.setCheckedChangeListener(this);
        binding.setClickListener(this);
        // doOnSubscribe fires before the work starts, so progress appears at once; doFinally fires
        // after success or error, so the detection request is made in both cases while the node
        // value itself is discarded.
        buildNodeListRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> onSubscribeStarted((Disposable) disposable))
                .doFinally(this::onAfterTerminate)
                .subscribe(node -> ignoreNodeList((DeviceNodeModel) node), error -> showError((Throwable) error));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        dismissProgress();
        binding.unbind();
        super.onDestroyView();
    }

    /**
     * 提供データをもとに画面を更新(DetectionNoticeFragment基底クラスオーバーライド<br>
     *
     */

    @Override
    protected void onDataChanged() {
        PanelViewModel viewModel = binding.getModel();
        viewModel.setHighlighted(hasUnsavedChanges());
    }

    /**
     * 検出通知情報取得APIの発行
     */
    void requestDetectionInfo() {
        JSONObject uploadObject = new JSONObject();
        requestApi(ApiRequest.REQUEST_GET_DETECTION_INFO, uploadObject);
    }

    @Override
    protected NoticeType getNoticeKindForScreen() {
        return NoticeType.COMING_HOME_SCENE_NOTIFICATION;
    }

    @Override
    protected boolean isSceneSelectionValid() {
        // A scene counts as valid unless the subtitle equals the caption_select_none text;
        // TextUtils.equals treats a null subtitle as different from that text, so null passes as
        // valid.
        return !TextUtils.equals(binding.getModel().getSubtitle(), getString(R.string.caption_select_none));
    }

    @Override
    protected boolean isPrimaryModeEnabled() {
        boolean modeVisibility = detectionData.getPrimaryNoticeInfo().isModeVisibility();
        if (modeVisibility) {
            // && binds tighter than ||, so this reads (items non-null and non-empty) or (bulk
            // models non-empty); e.g. items null with one bulk model gives true, and both lists
            // empty gives false.
            return items != null && !items.isEmpty() || !nodeListModel.getBulkModels().isEmpty();
        }
        // A hidden mode turns the primary mode off whatever the lists hold.
        return false;
    }

    //////////////////////////////////////////////////////////////////////////////
    // オーバライド
    //////////////////////////////////////////////////////////////////////////////
    @Override
    protected void requestData() {
        AppLog.info(TAG, "setData()");

        PanelViewModel viewModel = binding.getModel();

        DetectionInfo.NoticeInfo noticeInfo = detectionData.getPrimaryNoticeInfo();

        AppLog.verbose(TAG, noticeInfo.toString());
        // When bindPanel returns true, the summary and scene steps below are skipped.
        boolean noSwitchShown = bindPanel(viewModel);
        if (noSwitchShown) {
            return;
        }
        refreshLocationSummary();
        String sceneId = noticeInfo.getSceneId();
        // A non-empty scene id selects that scene; a null or empty id falls to showNoSceneStatus.
        if (!TextUtils.isEmpty(sceneId)) {
            selectSceneId(sceneId);
        } else {
            showNoSceneStatus();
        }
    }

    @Override
    public String getScreenId() {
        return "DISP_4840";
    }

    @Override
    protected void setHeaderText(CharSequence text) {
        PanelViewModel viewModel = binding.getModel();
        viewModel.setTitle(text);
    }

    @Override
    protected void setHeaderColor(int colorResId) {
        PanelViewModel viewModel = binding.getModel();
        viewModel.setTitleColor(colorResId);
    }

    @Override
    protected void setSubtitle(CharSequence text) {
        PanelViewModel viewModel = binding.getModel();
        viewModel.setSubtitle(text);
    }

    @Override
    protected void setSubtitleColor(int colorResId) {
        PanelViewModel viewModel = binding.getModel();
        viewModel.setSubtitleColor(colorResId);
    }
}
