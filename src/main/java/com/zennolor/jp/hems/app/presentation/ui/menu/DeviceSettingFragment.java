/*
 * A device settings screen whose button clears the node and use-case memory caches and then
 * requests an update of the device node list. The API answer arrives in onResult. A success hands
 * the data to showUpdateNodeListResult, which turns the returned status code into a dialog, and a
 * failure shows an error dialog built from the ApiResult. onCreateView binds views and sets the
 * title, and onDestroyView releases the binding. The left arrow goes back, and a closed child
 * screen is shown through the drawer's TabFragment.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.control.ControlUpdateNodeListData;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;

import app.energy.cache.ControlNodeCache;
import app.energy.cache.FunctionLevelManager;
import app.energy.cache.UseCaseManager;
import app.util2.AppLog;
import app.util2.HemsUtils;

import screen.ChildScreen;

/**
 * [0270]機器設定画面
 */
public class DeviceSettingFragment extends BaseFragment {
    private static final String TAG = DeviceSettingFragment.class.getSimpleName();

    @BindView(R.id.frame_title_text_view)
    TextView mFrameTitleTextView;

    @BindView(R.id.get_device_button)
    View mGetDeviceButton;

    private Unbinder unbinder;

    public DeviceSettingFragment() {
        this.layoutResId = R.layout.fragment_device_setting;
        this.screenId = "DISP_0270";
    }

    private void showUpdateNodeListResult(Context context, ControlUpdateNodeListData result) {
        AppLog.info(TAG, "showResultUpdateNodeList: data=" + result);
        // A null result or a missing activity shows nothing.
        if (result != null && context != null) {
            if (result.isHttpStatusOk()) {
                final String errorCodeStr = result.getStatus();
                // An empty status also shows nothing.
                if (!TextUtils.isEmpty(errorCodeStr)) {
                    final ErrorCode errorCode = ErrorCode.valueOf(errorCodeStr);
                    // On S00, a dialog appears only when the current function level passes
                    // isAiSEGType2Higher; otherwise success is silent.
                    if (ErrorCode.S00.equals(errorCode)) {
                        if (FunctionLevelData.isAiSEGType2Higher(FunctionLevelManager.currentFunctionLevel())) {
                            HemsUtils.showDismissableDialog(context, context.getString(R.string.S00_message), null);
                        }
                    } else if (ErrorCode.S01.equals(errorCode)) {
                        // S01, E00, E01 and E13 all show a system error with the code's own
                        // message. Any other code shows nothing.
                        HemsUtils.showSystemError(context, getScreenId(), errorCode.getMessage(context));

                    } else if (ErrorCode.E00.equals(errorCode)
                            || ErrorCode.E01.equals(errorCode) || ErrorCode.E13.equals(errorCode)) {
                        HemsUtils.showSystemError(context, getScreenId(), errorCode.getMessage(context));
                    }
                }
            } else {
                // A non-OK HTTP status shows the generic system-error text, whatever the status
                // field holds.
                HemsUtils.showSystemError(context, getScreenId(), context.getString(R.string.system_error_message));
            }
        }
    }

    @Override
    public void onResult(Object result, int operation) {
        AppLog.info(TAG, "processingOnMainThread: arg=" + result + ", what=" + operation);
        // super.onResult runs after the branches in every case, including results that match
        // neither.
        if (operation == 10000 && result != null) {    // API処理正常終了
            if (result instanceof ControlUpdateNodeListData) {   // 機器更新の場合
                showUpdateNodeListResult(getActivity(), (ControlUpdateNodeListData) result);
            }
        } else if (operation == 10001 && result instanceof ApiResult) {   // API処理異常終了
            ApiResult response = (ApiResult) result;
            HemsUtils.showErrorDialog(getActivity(), response, getScreenId());
        }
        super.onResult(result, operation);
    }

    @Override
    public void onChildClosed(ChildScreen selected) {
        // The drawer TabFragment is found by id. The screen key passed on is Class.toString(), so
        // it reads "class " followed by the fully qualified class name.
        TabFragment tabFragment = (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        if (tabFragment != null) {
            tabFragment.showFragmentWithStack(selected.getClass().toString());
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean attachParent(TabFragment parent, BaseFragment from, Object extra) {
        return super.attachParent(parent, from, extra);
    }

    @OnClick(R.id.get_device_button)
    public void onClickGetRecentDeviceButton(View view) {
        AppLog.info(TAG, "onClickPublishRemovalCodeButton");
        // blockClicks is set before the request, so further taps are refused while isClickAllowed
        // returns false.
        if (!isClickAllowed()) {
            return;
        }
        blockClicks();
        // Both memory caches are cleared before the update request is sent.
        ControlNodeCache.clearMemoryCache();
        UseCaseManager.clearMemoryCache();
        this.requestApi(ApiRequest.REQUEST_ELT_UPDATE_NODE_LIST, RequestBuilder.buildUpdateNodeList());
    }

    @OnClick(R.id.arrow_left_image_view)
    public void onClickLeftArrowButton() {
        onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before the title is set. The unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        mFrameTitleTextView.setText(R.string.device_setting);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding first nulls the bound fields and detaches the click listeners before the base
        // view teardown.
        unbinder.unbind();
        super.onDestroyView();
    }
}
