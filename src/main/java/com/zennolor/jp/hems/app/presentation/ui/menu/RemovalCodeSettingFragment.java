/*
 * Lets the user request a removal code and displays the returned code with its expiry time.
 * Tapping the publish button disables it and sends REQUEST_REMOVAL_CODE with no body. onResult
 * re-enables the button and either shows the code or an error dialog. showRemovalCode then hides
 * the button, advances the description switcher and fills in the code and a formatted expiry.
 * onChildClosed asks the drawer's TabFragment to show a screen, keyed by the child's class string.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.setting.RemovalCodeResult;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;

import java.text.ParseException;

import app.util.DateUtils;

import app.util2.AppLog;
import app.util2.HemsUtils;

import screen.ChildScreen;

public class RemovalCodeSettingFragment extends BaseFragment {
    private static final String TAG = RemovalCodeSettingFragment.class.getSimpleName();

    @BindView(R.id.title)
    TextView mFrameTitleTextView;

    @BindView(R.id.description_switcher)
    ViewSwitcher mDescriptionSwitcher;

    @BindView(R.id.get_removal_code_button)
    View mGetRemovelCodeButton;

    @BindView(R.id.removal_code_text_view)
    TextView mResultRemovalCodeTextView;

    @BindView(R.id.expire_date_text_view)
    TextView mResultExpireDateTextView;

    @BindView(R.id.expire_date)
    View mExpireDateLayout;

    @BindView(R.id.removal_code_description)
    TextView mRemovalCodeTextView;

    private Unbinder unbinder;

    /**
     * Last received code; showRemovalCode does nothing while it is null.
     */
    RemovalCodeResult removalCodeResult;

    public RemovalCodeSettingFragment() {
        layoutResId = R.layout.fragment_removal_code_setting;
        // screenId is passed to the error dialog through getScreenId.
        screenId = "DISP_0240";
    }

    private void showRemovalCode() {

        if(removalCodeResult != null) {
            mRemovalCodeTextView.setVisibility(View.VISIBLE);
            mGetRemovelCodeButton.setVisibility(View.GONE);
            mExpireDateLayout.setVisibility(View.VISIBLE);
            // Advances the switcher once to the description that accompanies the code.
            mDescriptionSwitcher.showNext();
            mResultRemovalCodeTextView.setText(removalCodeResult.getRemovalCode());
            String expireDateStr;
            try {
                // The ISO validity date is parsed and reformatted. If it cannot be parsed, "-" is
                // shown, so the text reads " : -".
                expireDateStr = DateUtils.formatDateTime(DateUtils.parseIso(removalCodeResult.getRemovalCodeValidDate()));
            } catch (ParseException e) {
                e.printStackTrace();
                expireDateStr = "-";
            }

            mResultExpireDateTextView.setText(String.format(" : %s", expireDateStr));
        }

    }

    @Override
    public void onResult(Object arg, int notifyId) {
        AppLog.info(TAG, "processingOnMainThread: arg=" + arg + ", what=" + notifyId);

        // The button is re-enabled for every result, success or failure, so a failed request can
        // be retried.
        mGetRemovelCodeButton.setEnabled(true);

        // A RemovalCodeResult for 10000 is displayed. An ApiResult for 10001 raises the error
        // dialog. Every result is then also passed to BaseFragment.onResult.
        if (notifyId == 10000 && arg != null) {
            if (arg instanceof RemovalCodeResult) {
                removalCodeResult = (RemovalCodeResult) arg;
                showRemovalCode();
            }
        } else if (notifyId == 10001 && arg instanceof ApiResult) {
            ApiResult result = (ApiResult) arg;
            HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
        }
        super.onResult(arg, notifyId);
    }

    @Override
    public void onChildClosed(ChildScreen screen) {

        // The drawer TabFragment is looked up by id. If it is not present, nothing is shown.
        TabFragment tabFragment = (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        if (tabFragment != null) {
            // Class.toString yields "class " followed by the fully qualified name, and that string
            // is the key passed on.
            tabFragment.showFragmentWithStack(screen.getClass().toString());
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean attachParent(TabFragment pFragment, BaseFragment childScreen, Object refectObj) {
        return super.attachParent(pFragment, childScreen, refectObj);
    }

    @OnClick(R.id.left_arrow_button)
    public void onClickLeftArrowButton() {
        onBackPressed();
    }

    @OnClick(R.id.get_removal_code_button)
    public void onClickPublishRemovalCodeButton(View v) {
        AppLog.info(TAG, "onClickPublishRemovalCodeButton");
        // Disabled until onResult runs, so only one request is outstanding from this button.
        mGetRemovelCodeButton.setEnabled(false);
        // A null body is passed; the request needs no parameters from this screen.
        requestApi(ApiRequest.REQUEST_REMOVAL_CODE, null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Binding must happen before the title view is used below.
        unbinder = ButterKnife.bind(this, root);

        mFrameTitleTextView.setText(R.string.disp2_0240_title);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields and click listeners before the base class tears down the
        // view.
        unbinder.unbind();
        super.onDestroyView();
    }
}
