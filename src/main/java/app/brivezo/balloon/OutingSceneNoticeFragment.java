/*
 * Shows the outing-scene notice panel for NoticeType GOING_OUT_NOTIFICATION_SCENE_CONTROL, built
 * on DetectionNoticeFragment. It supplies the base class with its binding, its notice type, its
 * text setters and its own mode and scene-validity checks. Creating the view first runs
 * buildNodeListRequest on an IO thread with progress shown. When that stream ends, whether by
 * completion or error, detection info is requested. requestData then fills the panel and chooses
 * what to show from the primary notice's scene id or node kind.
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

import java.util.List;

import org.json.JSONObject;

import app.util2.AppLog;

import app.databinding.FragmentSensorLinkageGoOutSceneSettingBinding;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

public class OutingSceneNoticeFragment extends DetectionNoticeFragment {
    private static final String TAG = "o0";
    protected FragmentSensorLinkageGoOutSceneSettingBinding binding;

    public OutingSceneNoticeFragment() {
        AppLog.verbose(TAG, "外出シーンお知らせ画面生成");
    }

    public static OutingSceneNoticeFragment newInstance() {
        return new OutingSceneNoticeFragment();
    }

    @Override
    protected void onDataChanged() {
        // The panel is highlighted while hasUnsavedChanges returns true.
        this.binding.getViewModel().setHighlighted(hasUnsavedChanges());
    }

    void requestDetectionInfo() {
        JSONObject params = new JSONObject();
        // The detection info request is sent with an empty JSON body.
        requestApi(ApiRequest.REQUEST_GET_DETECTION_INFO, params);
    }

    @Override
    protected NoticeType getNoticeKindForScreen() {
        return NoticeType.GOING_OUT_NOTIFICATION_SCENE_CONTROL;
    }

    @Override
    protected boolean isSceneSelectionValid() {
        // Compares the displayed subtitle with the caption for "none selected", so the check
        // depends on the exact text of that string resource.
        return !TextUtils.equals(this.binding.getViewModel().getSubtitle(), getString(R.string.caption_select_none));
    }

    @Override
    protected boolean isPrimaryModeEnabled() {
        // Hidden mode stays off. A visible mode is on only when there are items or device models;
        // a null items list counts as empty. For example, visibility true, empty items and no
        // device models gives false.
        boolean isModeVisibility = this.detectionData.getPrimaryNoticeInfo().isModeVisibility();
        if (isModeVisibility) {
            List list = this.items;
            return (list == null || list.isEmpty()) && this.nodeListModel.getDeviceModels().isEmpty() ? false : true;
        }
        return isModeVisibility;
    }

    @Override
    protected void requestData() {
        AppLog.info(TAG, "setData()");
        PanelViewModel viewModel = this.binding.getViewModel();
        DetectionInfo.NoticeInfo detection = this.detectionData.getPrimaryNoticeInfo();
        AppLog.verbose(TAG, detection.toString());
        // When bindPanel returns true, the summary and the scene selection are left as they
        // were.
        if (bindPanel(viewModel)) {
            return;
        }
        refreshLocationSummary();
        String sceneId = detection.getSceneId();
        String nodeKind = detection.getNodeKind();
        // A scene id takes precedence over a node kind. With neither one, the no-scene status is
        // shown.
        if (!TextUtils.isEmpty(sceneId)) {
            selectSceneId(sceneId);
        } else if (TextUtils.isEmpty(nodeKind)) {
            showNoSceneStatus();
        } else {
            selectNodeKind(nodeKind);
        }
    }

    @Override
    protected void setSubtitle(CharSequence charSequence) {
        this.binding.getViewModel().setSubtitle(charSequence);
    }

    @Override
    protected void setSubtitleColor(int color) {
        this.binding.getViewModel().setSubtitleColor(color);
    }

    private void onSubscribeStarted(Disposable disposable) {
        AppLog.info(TAG, "doOnSubscribe");
        // Adding the subscription to disposables lets it be disposed along with the fragment's
        // other subscriptions.
        this.disposables.add(disposable);
        showProgress(R.string.progress_common);
    }

    /**
     * doFinally runs after success, error or disposal, so detection info is requested in each of
     * these cases.
     */
    private void onSubscribeTerminated() {
        AppLog.info(TAG, "doAfterTerminate");
        forceCloseProgress();
        requestDetectionInfo();
    }

    /**
     * The emitted model is not used here; only an error is passed on, to showError.
     */
    private static void ignoreResult(DeviceNodeModel deviceNodeModel) {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        this.binding = FragmentSensorLinkageGoOutSceneSettingBinding.inflate(layoutInflater, container, false);
        PanelViewModel panelViewModel = new PanelViewModel();
        panelViewModel.setHighlighted(false);
        this.binding.setViewModel(panelViewModel);
        this.binding.setDetailClickListener(this);
        this.binding.setCheckedListener(this);
        this.binding.setPrimaryClickListener(this);
        // Work runs on the io scheduler and results are observed on the main thread. Emitted
        // models are discarded, and only an error reaches showError.
        buildNodeListRequest().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> onSubscribeStarted((Disposable) disposable))
                .doFinally(() -> onSubscribeTerminated())
                .subscribe(model -> ignoreResult((DeviceNodeModel) model), throwable -> showError((Throwable) throwable));
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The progress is dismissed before the binding is released.
        dismissProgress();
        this.binding.unbind();
        super.onDestroyView();
    }

    @Override
    public String getScreenId() {
        return "DISP_4820";
    }

    @Override
    protected void setHeaderText(CharSequence charSequence) {
        this.binding.getViewModel().setTitle(charSequence);
    }

    @Override
    protected void setHeaderColor(int color) {
        this.binding.getViewModel().setTitleColor(color);
    }
}
