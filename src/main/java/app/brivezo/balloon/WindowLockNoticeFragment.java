/*
 * Shows the detection-notice settings panel for NoticeType GOING_OUT_NOTIFICATION_SETTING and
 * reports GOING_OUT_FORGET_TO_CLOSE as its default notice type. It supplies
 * DetectionNoticeFragment with its binding, its header setters and checks for both the primary and
 * the secondary mode. Creating the view shows progress and requests detection info straight away.
 * requestData then binds the panel, refreshes the location summary and recomputes the highlight.
 */
package app.brivezo.balloon;

import app.brivezo.PanelViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import org.json.JSONObject;

import app.util2.AppLog;

import app.databinding.SettingsItemBaseBinding;

public class WindowLockNoticeFragment extends DetectionNoticeFragment {
    private static final String TAG = "j0";
    protected SettingsItemBaseBinding binding;

    public WindowLockNoticeFragment() {
        AppLog.verbose(TAG, "戸締りお知らせ画面生成");
    }

    public static WindowLockNoticeFragment newInstance() {
        return new WindowLockNoticeFragment();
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
    protected NoticeType getDefaultNoticeKind() {
        return NoticeType.GOING_OUT_FORGET_TO_CLOSE;
    }

    @Override
    protected NoticeType getNoticeKindForScreen() {
        return NoticeType.GOING_OUT_NOTIFICATION_SETTING;
    }

    @Override
    protected boolean isSecondaryModeEnabled() {
        // Each mode follows only its notice's visibility flag, with no check of items or devices.
        return this.detectionData.getSecondaryNoticeInfo().isModeVisibility();
    }

    @Override
    protected boolean isPrimaryModeEnabled() {
        return this.detectionData.getPrimaryNoticeInfo().isModeVisibility();
    }

    @Override
    protected void requestData() {
        AppLog.info(TAG, "setData()");
        PanelViewModel viewModel = this.binding.getViewModel();
        AppLog.verbose(TAG, this.detectionData.getPrimaryNoticeInfo().toString());
        // When bindPanel returns true, the location summary and highlight keep their previous
        // values.
        if (bindPanel(viewModel)) {
            return;
        }
        refreshLocationSummary();
        // The highlight is recomputed after the summary refresh, so it reflects the freshly bound
        // data.
        onDataChanged();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        this.binding = SettingsItemBaseBinding.inflate(layoutInflater, container, false);
        PanelViewModel panelViewModel = new PanelViewModel();
        panelViewModel.setHighlighted(false);
        this.binding.setViewModel(panelViewModel);
        this.binding.setOnSecondaryClickListener(this);
        this.binding.setOnCheckedChangeListener(this);
        this.binding.setOnClickListener(this);
        // Unlike OutingSceneNoticeFragment, detection info is requested directly here, with no
        // node-list stream running first.
        showProgress(R.string.progress_common);
        requestDetectionInfo();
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
        return "DISP_4810";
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
