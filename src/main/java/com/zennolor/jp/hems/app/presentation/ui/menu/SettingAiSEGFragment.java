/*
 * Lets the user register an AiSEG account from the settings menu in two steps. When the activity
 * is created, a terms-of-use page is inflated into the content container and loaded in a WebView.
 * Tapping agree adds a MainAuthLayout, whose register callback sends the account request through
 * requestApi. Replies arrive in onResult keyed by request code: success refreshes stored app URLs
 * and function level data and closes the screen through the parent tab fragment, while failure
 * becomes an error dialog. The screenId field is shared state that is switched as each screen is
 * shown and passed to layouts and error dialogs.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import analytics.AppSettings;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.energy.cache.FunctionLevelManager;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.setting.AiSEGRegisterInfo;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.MainAuthLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.UsePolicyLayout;

import java.net.HttpURLConnection;

import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.WorkerCallback;

/**
 * Hosts both steps in one fragment and is the listener for worker results and for the registration
 * layout.
 */
public class SettingAiSEGFragment extends BaseFragment implements WorkerCallback, MainAuthLayout.MainAuthListener {

    private static final String logTag = "SettingAiSEGFragment"; //ログタグ

    /**
     * Toolbar title, filled by the view binding and switched between the policy title and the
     * registration page title.
     */
    @BindView(R.id.toolbar_title)
    TextView mTitleText;

    /**
     * Kept from ButterKnife.bind so that onDestroyView can release the bindings.
     */
    private Unbinder unbinder;

    /**
     * コンストラクタ
     */
    public SettingAiSEGFragment() {
        // Starts on the registration screen id, which setupUsePolicyView replaces with DISP_0251
        // while the policy is shown.
        layoutResId = R.layout.fragment_setting_aiseg;
        screenId = "DISP_0250";
    }

    /**
     * Asks the parent tab fragment to close this child and does nothing when no parent was
     * attached.
     */
    private void goBack() {
        if (parentFragment != null) {
            parentFragment.onChildClosed(this);
        }
    }

    @Override
    public void showHelpMessage(String helpUrl) {
        HemsUtils.launchUrl(requireContext(), helpUrl);
    }

    /**
     * 利用規約同意ボタンをタップ
     * <p>
     * 利用規約表示画面 --> AiSEG登録画面に遷移
     * </p>
     */
    private void onPolicyAgreeClick(View view) {
        removeExistingView();
        setupAuthView();
    }

    private void onHelpClick(View view) {
        onHelpLinkClicked();
    }

    /**
     * Removes the view with id s_toolbar from the content container, and the null check makes the
     * call harmless when that view is absent. It needs getView to be non-null.
     */
    private void removeExistingView() {
        View rootView = getView();
        ViewGroup contentParent = rootView.findViewById(R.id.content);
        View existingView = rootView.findViewById(R.id.s_toolbar);

        if (existingView != null) {
            contentParent.removeView(existingView);
        }
    }

    private void setupUsePolicyView() {
        ViewGroup parentView = getView().findViewById(R.id.content);
        // Inflated without a parent and then added, so it takes the content container's default
        // layout params.
        ViewGroup policyView = (ViewGroup) View.inflate(getActivity(), R.layout.main_auth_use_policy_layout, null);
        parentView.addView(policyView);
        // Fragment and layout are kept on the same screen id while the policy is shown.
        screenId = "DISP_0251";
        UsePolicyLayout usePolicy = (UsePolicyLayout) policyView;
        usePolicy.setScreenId("DISP_0251");

        mTitleText.setText(getString(R.string.fragment_setting_button_aiseg));

        View paneNumber1 = policyView.findViewById(R.id.paneNumber1);
        paneNumber1.setVisibility(View.GONE);

        // The policy URL is formatted from a string resource with a host and the AiSEG path
        // resource.
        String url = getString(R.string.main_auth_use_policy_url, "policy-docs.example", getString(R.string.url_aiseg));

        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };

        WebView webTextView = policyView.findViewById(R.id.web_text);
        webTextView.setWebViewClient(client);
        webTextView.loadUrl(url);

        //同意ボタン
        View policyAgree = policyView.findViewById(R.id.policy_agree);
        policyAgree.setOnClickListener(this::onPolicyAgreeClick);

        //ヘルプボタン
        View helpButton = policyView.findViewById(R.id.button_help);
        helpButton.setOnClickListener(this::onHelpClick);
    }

    private void setupAuthView() {
        screenId = "DISP_0250";

        View rootView = getView();
        mTitleText.setText(getString(R.string.aiseg_page_title));

        ViewGroup parentView = rootView.findViewById(R.id.content);
        // Added with MATCH_PARENT on both axes so the form fills the content container, and
        // setting this fragment as listener routes the submit to onRegisterNewUser.
        MainAuthLayout mainAuth = (MainAuthLayout) View.inflate(getActivity(), R.layout.main_auth_layout, null);

        parentView.addView(mainAuth, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mainAuth.setType(MainAuthLayout.RegistrationType.AiSEG_NOT_EXISTS_ALREADY_NICKNAME);
        mainAuth.setMainAuthListener(this);
        mainAuth.setScreenId(screenId);
    }

    @Override
    public void onResult(Object object, int requestCode) {
        MainActivity activity = (MainActivity) getActivity();
        dismissProgress();
        // Only codes 10000 and 10001 are handled, and any other code just closes the progress
        // dialog. A null reply under 10000 is ignored silently.
        if (requestCode == 10000) {
            if (object == null) {
                return;
            }
            if (object instanceof AiSEGRegisterInfo) {
                AiSEGRegisterInfo aiSegRegisterInfo = (AiSEGRegisterInfo) object;
                // A reply carrying an error code shows the system error and keeps the screen open.
                if (aiSegRegisterInfo.hasErrorCode()) {
                    HemsUtils.showSystemError(getActivity(), getScreenId(), getString(R.string.dialog_error_message_system));
                    return;
                }
                AppLog.verbose(logTag, aiSegRegisterInfo.toString());

                final AppSettings settings = AppSettings.getInstance(getActivity());

                // App URLs are rewritten only when the scale changed.
                if (aiSegRegisterInfo.isScaleChanged()) {
                    settings.saveAppUrls(activity, aiSegRegisterInfo.getScaleGroup().getAppFront(), aiSegRegisterInfo.getScaleGroup().getAppCommon());
                }

                activity.resetNeedAppInfo();
                // Clearing before loading means no function level data from before the
                // registration is kept.
                FunctionLevelManager.clearData();
                FunctionLevelManager.loadData();

                goBack();
            }
        } else if (requestCode == 10001) {
            if (object instanceof ApiResult) {
                handleRegisterError((ApiResult) object);
            }
        }
    }

    private void handleRegisterError(ApiResult apiResult) {
        dismissProgress();

        // HTTP status is checked before errorCode, so a 412 reply whose errorCode is
        // ERROR_NOCNCT_ELSE still shows the 412 message, and anything unmatched falls back to the
        // system error text.
        if (apiResult.httpCode == HttpURLConnection.HTTP_REQ_TOO_LONG) { // 413
            HemsUtils.showErrorToMainDialogDefault(getActivity(), apiResult, screenId, getString(R.string.dialog_error_message_ai_seg_413));
        } else if (apiResult.httpCode == HttpURLConnection.HTTP_PRECON_FAILED) { // 412
            HemsUtils.showErrorToMainDialogDefault(getActivity(), apiResult, screenId, getString(R.string.dialog_error_message_ai_seg_412));
        } else if (apiResult.errorCode == ApiResult.ErrorCode.ERROR_NOCNCT_ELSE) {
            HemsUtils.showErrorToMainDialogDefault(getActivity(), apiResult, screenId, getString(R.string.dialog_error_message_ai_seg_no_connection));
        } else {
            HemsUtils.showErrorToMainDialogDefault(getActivity(), apiResult, screenId, getString(R.string.dialog_error_message_system));
        }
    }

    @Override
    public void onRegisterNewUser(MainAuthLayout.RegistrationType type, String aisegUserId, String aisegPassword, String nickname) {

        FragmentActivity activity = getActivity();
        View view = getView();
        // The keyboard is hidden only when both the activity and the view exist, and the request
        // is sent either way.
        if (activity != null && view != null) {
            HemsUtils.hideKeyboard(activity, view.getWindowToken());
        }

        // Progress is shown before the request, and onResult dismisses it when the reply comes
        // back.
        showProgress(R.string.sending_data);
        JSONObject jsonObject = RequestBuilder.buildAiSegRegister(aisegUserId, aisegPassword, false);
        requestApi(ApiRequest.REQUEST_REGISTER_AISEG_USER, jsonObject);
    }

    @Override
    public boolean attachParent(TabFragment parentFragment, BaseFragment baseFragment, Object params) {
        return super.attachParent(parentFragment, baseFragment, params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because the fragment's view already exists, which setupUsePolicyView needs
        // for getView.
        setupUsePolicyView();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    /**
     * 左ボタンクリック
     */
    @OnClick(R.id.back_button)
    public void onClickLeftArrowButton() {
        goBack();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLog.info(logTag, "onCreateView");
        View loadedView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the title field and the back button listener to the inflated view.
        unbinder = ButterKnife.bind(this, loadedView);
        return loadedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released after the view is gone, and a second unbind throws.
        unbinder.unbind();
    }

    @Override
    public void onHelpLinkClicked() {
        // Delegates only when hosted by MainActivity, and otherwise the click does nothing.
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.onHelpLinkClicked();
        }
    }
}
