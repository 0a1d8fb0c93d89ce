/*
 * Delivery-box reminder notice screen built on DetectionNoticeFragment, whose inherited
 * detectionData, hasUnsavedChanges and bindPanel do most of the work here. onCreateView inflates
 * the layout with a fresh, unhighlighted PanelViewModel, routes action, check and row events to
 * this fragment, shows progress and requests the detection info. requestData fills the panel from
 * the primary notice info, onDataChanged highlights unsaved edits, and the header setters write
 * title text and color into the same view model. getNoticeKindForScreen names the notice this
 * screen edits.
 */
package app.brivezo.balloon;

import app.brivezo.PanelViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.DetectionInfo;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import org.json.JSONObject;

import app.util2.AppLog;

import app.databinding.FragmentSensorLinkageComeHomeDeliverySettingBinding;

/**
 * 荷物取り忘れお知らせ画面
 */

public class DeliveryBoxNoticeFragment extends DetectionNoticeFragment {
    /**
     * ロングログ用タグ
     */
    private static final String TAG = "M";
    /**
     * 画面項目データ保持クラス
     */
    private FragmentSensorLinkageComeHomeDeliverySettingBinding binding;


    public DeliveryBoxNoticeFragment() {
        AppLog.verbose(TAG, "荷物取り忘れお知らせ画面生成");
    }

    /**
     * インスタンス生成<br>
     *
     * @return 本インスタンス
     */
    public static DeliveryBoxNoticeFragment newInstance() {
        return new DeliveryBoxNoticeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSensorLinkageComeHomeDeliverySettingBinding.inflate(inflater, container, false);
        PanelViewModel viewModel = new PanelViewModel();
        viewModel.setHighlighted(false);
        binding.setItem(viewModel);
        binding.setActionClickListener(this);
        binding.setCheckedListener(this);
        binding.setRowClickListener(this);
        // Progress is shown before the request so it covers the wait for the detection info;
        // onDestroyView dismisses it if the screen goes away first.
        showProgress(R.string.progress_common);
        requestDetectionInfo();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Progress may still be showing if the detection request has not finished, so it is
        // dismissed before the binding is released.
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
        PanelViewModel viewModel = binding.getItem();
        // The panel is highlighted exactly while hasUnsavedChanges is true and cleared once it
        // turns false.
        viewModel.setHighlighted(hasUnsavedChanges());
    }

    /**
     * 検出通知情報取得APIの発行
     */
    void requestDetectionInfo() {
        // The request carries an empty JSON body.
        JSONObject uploadObject = new JSONObject();
        requestApi(ApiRequest.REQUEST_GET_DETECTION_INFO, uploadObject);
    }

    @Override
    protected NoticeType getNoticeKindForScreen() {
        return NoticeType.COMING_HOME_DELIVERY_BOX;
    }

    @Override
    protected boolean isPrimaryModeEnabled() {
        // Depends only on the primary notice info's visibility flag, unlike the scene screen,
        // which also checks its lists.
        return detectionData.getPrimaryNoticeInfo().isModeVisibility();
    }

    ////////////////////////////////////////////////////////////////////////////////
    // オーバライド
    ////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void requestData() {
        AppLog.info(TAG, "setData()");

        PanelViewModel viewModel = binding.getItem();

        // Both detectionData and its primary notice info are dereferenced here, so requestData
        // needs the detection info to be loaded first.
        DetectionInfo.NoticeInfo noticeInfo = detectionData.getPrimaryNoticeInfo();
        AppLog.verbose(TAG, noticeInfo.toString());
        // When bindPanel returns true, the method returns early and the location summary is
        // not refreshed.
        boolean noSwitchShown = bindPanel(viewModel);
        if (noSwitchShown) {
            return;
        }
        refreshLocationSummary();
    }

    @Override
    public String getScreenId() {
        return "DISP_4830";
    }

    @Override
    protected void setHeaderText(CharSequence text) {
        PanelViewModel viewModel = binding.getItem();
        viewModel.setTitle(text);
    }

    @Override
    protected void setHeaderColor(int colorResId) {
        PanelViewModel viewModel = binding.getItem();
        viewModel.setTitleColor(colorResId);
    }
}
