/*
 * Lets the user pick one of the accounts on a device and delete it, continue with registration, or
 * ask for all to be deleted, reporting each outcome through DeselectListener. The constructor
 * builds the list from the given users and sets header and button visibility. setRequestParams
 * then supplies the IDs that every request reads. Delete runs an optional linking check, a
 * confirmation dialog, a delete request and a reload of the device's account list; the reload's
 * status either ends the screen through the listener or redraws the list. users and selectedIndex
 * are shared between the adapter, the tap handlers and the requests.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import java.util.Objects;

import dialog.AlertDialogHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.auth.AuthAccountRegisteredCheckInfo;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthDeviceMobileListData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthLinkingSpsUserSelectData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.MobileInfo;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import java.util.List;

import app.account.AccountRegisteredCheckRequest;
import app.account.LinkingSpsUserSelectRequester;
import app.account.MobileListDeviceRequester;
import app.account.UserDeleteRequester;

import app.util.ListViewUtils;
import app.util2.AppLog;
import app.util2.HemsUtils;

import org.json.JSONObject;

public class UserDeselectLayout extends BaseApiLayout {
    private static final String TAG = "UserDeselectLayout";

    /**
     * Called from button handlers and request callbacks. No call is null-checked, so a listener is
     * required.
     */
    public interface DeselectListener {
        void onApiError(ApiRequest request, ApiResult result);

        void onMobileZeroUser();

        void onDeselectCancelled();

        void onCertCodeReceived(String certCode);

        void onAllDeleteRequested();
    }

    private DeselectListener deselectListener;
    private Context context;
    /**
     * Raw list of AuthDeviceMobileListData.User. The adapter reads it directly, so replacing this
     * field changes what the list shows after the next notify.
     */
    private List users;
    /**
     * -1 means nothing is chosen. updateButtonState forces 0 when at most one row exists, and
     * delete requests read users at this index.
     */
    private int selectedIndex = -1;
    private String sessionId;
    private String registrationCode;
    private String clientId;
    private String deviceId;
    private boolean spsRegistered;
    /**
     * Holds the most recently shown dialog helper; each show replaces it.
     */
    private AlertDialogHelper dialog = null;

    @BindView(R.id.header)
    protected AppCompatTextView mHeaderTextView;

    @BindView(R.id.listview)
    protected ListView mListView;

    @BindView(R.id.continue_select_button)
    protected AppCompatTextView mContinueButtonText;

    @BindView(R.id.lower_footer_text)
    protected AppCompatTextView mLowerFooterText;

    @BindView(R.id.delete_button)
    protected AppCompatTextView mMobileSelectDeleteButton;

    @BindView(R.id.all_delete_button)
    protected AppCompatTextView mAllDeleteButtonText;

    public UserDeselectLayout(Context context, List users, DeselectListener listener) {
        super(context);
        init(context, users, listener);
    }

    protected void init(Context context, List users, DeselectListener listener) {
        this.context = context;
        this.screenId = "DISP_0380";
        this.users = users;
        this.deselectListener = listener;
        LayoutInflater.from(context).inflate(R.layout.l_user_deselect, this, true);
        ButterKnife.bind(this);
        // The adapter is created empty with resource 0. Its getCount and getView read users from
        // this layout rather than from the adapter's own items.
        MobileUserAdapter adapter = new MobileUserAdapter(this.context, 0);

        mListView.setAdapter(adapter);
        // A row tap stores its position. The lambda passes the same adapter so the rows can be
        // redrawn.
        mListView.setOnItemClickListener((parent, view, position, id) -> onDeviceItemClick(adapter, parent, view, position, id));
        // Runs after the adapter is attached, because it counts rows through the adapter.
        updateButtonState(users, adapter);
    }

    /**
     * Redrawing after setting selectedIndex moves the radio check to the tapped row. The delete
     * button, disabled when two to four rows are shown, becomes usable.
     */
    private void onDeviceItemClick(MobileUserAdapter adapter, AdapterView<?> adapterView, View view, int position, long id) {
        selectedIndex = position;
        adapter.notifyDataSetChanged();
        mMobileSelectDeleteButton.setEnabled(true);
    }

    /**
     * Gated by isReady like the other buttons. The listener decides what deleting all means.
     */
    @OnClick(R.id.all_delete_button)
    public void onAllDeleteButton() {
        if (!isReady) return;

        disableTemporarily();
        deselectListener.onAllDeleteRequested();
    }

    /**
     * A non-empty registrationCode is passed on without contacting the server. Otherwise the
     * account check either supplies the code or shows an error.
     */
    @OnClick(R.id.continue_select_button)
    public void onContinueButton() {
        if (!isReady) return;

        disableTemporarily();
        if (registrationCode != null && !registrationCode.isEmpty()) {
            deselectListener.onCertCodeReceived(registrationCode);
        } else {
            checkAccountRegistered(sessionId, clientId);
        }
    }

    /**
     * When spsRegistered is true, the linking check is skipped and the two-button confirmation
     * appears at once. Otherwise the linking check for the selected user decides which dialog
     * appears.
     */
    @OnClick(R.id.delete_button)
    public void onMobileSelectDeleteButton() {
        if (!isReady) return;

        disableTemporarily();
        if (spsRegistered) {
            showSpsUnregisteredDialog();
        } else {
            showProgress(R.string.view_common_progress);

            // 「紐付き確認」を呼び出す
            AuthLinkingSpsUserSelectRequestListener listener = new AuthLinkingSpsUserSelectRequestListener();
            LinkingSpsUserSelectRequester requester = new LinkingSpsUserSelectRequester(context, listener);
            // selectedIndex must point into users here. With two to four rows it starts at -1, and
            // the delete button stays disabled until a row tap sets the index.
            requester.requestLinkingSpsUserSelect(((AuthDeviceMobileListData.User) users.get(selectedIndex)).getUserId(), clientId, sessionId, deviceId);
        }
    }

    /**
     * Handles the three-button result. Negative deletes the SPS user as well (deleteUsers(TRUE,
     * TRUE)) and positive deletes without it (FALSE, TRUE). Any other button, such as neutral,
     * deletes nothing. Both delete paths show a result message.
     */
    private void onDeselectDialogClick(DialogInterface dialogInterface, int which) {
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                deleteUsers(Boolean.FALSE, Boolean.TRUE);
            }
        } else {
            deleteUsers(Boolean.TRUE, Boolean.TRUE);
        }
    }

    /**
     * Only the positive button deletes. The call passes FALSE, FALSE, so no result message is
     * shown afterwards.
     */
    private void onDeleteConfirmDialogClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            deleteUsers(Boolean.FALSE, Boolean.FALSE);
        }
    }

    /**
     * deleteSpsUser is sent with the delete request and picks the message. showResult decides
     * whether any message is shown at all.
     */
    private void deleteUsers(Boolean deleteSpsUser, Boolean showResult) {
        // Progress stays until onResult or onError. onResult then starts the reload, which shows
        // its own progress.
        showProgress(R.string.view_common_regist_progress);

        UserDeleteRequester requester = new UserDeleteRequester(context, new UserDeleteRequester.UserDeleteListener() {
            @Override
            public void onResult(boolean spsResult) {
                hideProgress();
                // The list is reloaded after every result, so the screen reflects the server state
                // whatever spsResult is.
                requestDeviceMobileList();
                if (showResult) {
                    dialog = new AlertDialogHelper();
                    // If deleteSpsUser is false the message is "done" regardless of spsResult. If
                    // it is true, spsResult picks ok or ng: TRUE with spsResult false shows delete_ng.
                    dialog.showMessage(getContext(), !deleteSpsUser ? R.string.dialog_text_delete_done : spsResult ? R.string.dialog_text_delete_ok : R.string.dialog_text_delete_ng);
                }
            }

            @Override
            public void onError(ApiRequest apiRequest, ApiResult apiResult) {
                // On error the list is not reloaded; the listener gets the failed request and
                // result.
                hideProgress();
                deselectListener.onApiError(apiRequest, apiResult);
            }
        });
        // Uses the same selectedIndex as the dialog that led here. users is only replaced later,
        // by the reload started in onResult.
        requester.requestUserDelete(((AuthDeviceMobileListData.User) users.get(selectedIndex)).getUserId(), clientId, sessionId, deviceId, deleteSpsUser);
    }

    /**
     * Must be called before any button is used, because the handlers read these fields.
     * spsRegistered is unboxed, so it must not be null.
     */
    public void setRequestParams(String sessionId, String registrationCode, String clientId, String deviceId, Boolean spsRegistered) { //sps登録済み
        this.sessionId = sessionId;
        this.registrationCode = registrationCode;
        this.clientId = clientId;
        this.deviceId = deviceId;
        this.spsRegistered = spsRegistered;
    }

    /**
     * Receives the linking check started by the delete button. Both callbacks first hide the
     * progress shown there.
     */
    private class AuthLinkingSpsUserSelectRequestListener implements LinkingSpsUserSelectRequester.LinkingSpsUserSelectListener {
        @Override
        public void onError(ApiRequest request, ApiResult result) {
            // プログレス非表示
            hideProgress();

            // API エラー通知
            deselectListener.onApiError(request, result);
        }

        /**
         * 紐付き確認のデータ取得完了
         *
         * @param status : 紐付きステータス (SPS登録済み / SPS未登録)
         */
        @Override
        public void onStatus(AuthLinkingSpsUserSelectData.SpsUserStatus status) {
            // プログレス非表示
            hideProgress();
            // Not registered leads to the delete confirmation, and registered to the three-button
            // dialog that also offers deleting the SPS user. Any other status only hides the
            // progress.
            if (status == AuthLinkingSpsUserSelectData.SpsUserStatus.NON_REGISTERED) {
                showSpsUnregisteredDialog();
            } else if (status == AuthLinkingSpsUserSelectData.SpsUserStatus.REGISTERED) {
                showSpsRegisteredDialog();
            }
        }
    }

    private void showSpsRegisteredDialog() {
        dialog = new AlertDialogHelper();
        dialog.showThreeButtonDialog(getContext(), R.string.dialog_title_delete_regist, R.string.dialog_text_regist, R.string.dialog_negative_sps_button, R.string.dialog_positive_sps_button, R.string.dialog_neutral_button, (dialogInterface, which) -> onDeselectDialogClick(dialogInterface, which));
    }

    private void showSpsUnregisteredDialog() {
        dialog = new AlertDialogHelper();
        dialog.showConfirmDialog(getContext(), R.string.dialog_title_delete_regist, R.string.dialog_text_confirm_delete, R.string.dialog_text_delete, R.string.dialog_text_cancel, (dialogInterface, which) -> onDeleteConfirmDialogClick(dialogInterface, which));
    }

    /**
     * The request receives the client ID first, then the session ID.
     */
    private void checkAccountRegistered(String sessionId, String clientId) {
        showProgress(R.string.view_common_progress);
        AccountRegisteredCheckRequest.AccountRegisteredCheckCallback callback = new AccountRegisteredCheckRequest.AccountRegisteredCheckCallback() {
            @Override
            public void onCheckSuccess(final AuthAccountRegisteredCheckInfo authAccountRegisteredCheckInfo) {
                UserDeselectLayout.this.hideProgress();
                AuthAccountRegisteredCheckInfo.EnemaneRegisteredStatus enemaneRegistStatus = authAccountRegisteredCheckInfo.getEnemaneRegistStatus();
                AuthAccountRegisteredCheckInfo.ShsRegisteredStatus shsRegistStatus = authAccountRegisteredCheckInfo.getShsRegistStatus();
                AppLog.info(TAG, "enemaneStatus : " + enemaneRegistStatus + " shsStatus : " + shsRegistStatus);
                // Both statuses must be REGISTERED to continue with the server's cert code.
                // Objects.equals keeps a null status from throwing and sends it to the error
                // branch.
                if (Objects.equals(enemaneRegistStatus, AuthAccountRegisteredCheckInfo.EnemaneRegisteredStatus.REGISTERED) && Objects.equals(shsRegistStatus, AuthAccountRegisteredCheckInfo.ShsRegisteredStatus.REGISTERED)) {
                    deselectListener.onCertCodeReceived(authAccountRegisteredCheckInfo.getCertCode());
                } else {
                    // A button on this error dialog calls onDeselectCancelled through
                    // cancelDeselect.
                    HemsUtils.showSystemErrorWithListener(context, screenId, context.getResources().getString(R.string.dialog_text_suddenty_ng),
                            (dialog, which) -> cancelDeselect(dialog, which));
                }
            }

            @Override
            public void onCheckFailure(ApiResult apiResult) {
                hideProgress();
                // A null result hides the progress and shows nothing.
                if (apiResult != null) {
                    HemsUtils.showErrorDialog(context, apiResult, getScreenID());
                }
            }

            @Override
            public void onErrorMessage(int resId) {
                hideProgress();
                HemsUtils.showSystemError(context, screenId, getContext().getString(resId));
            }

            private void cancelDeselect(DialogInterface dialogInterface, int which) {
                deselectListener.onDeselectCancelled();
            }
        };
        AccountRegisteredCheckRequest request = new AccountRegisteredCheckRequest(context, callback);
        // The final argument is a fixed value passed on every check from this screen.
        request.requestAccountRegisteredCheck(clientId, sessionId, deviceId, "01119030");
    }

    private void requestDeviceMobileList() {
        // Hidden again in both callbacks before the status is handled.
        showProgress(R.string.view_common_progress);
        // An empty JSONObject is passed as the last request argument.
        JSONObject jsonObject = new JSONObject();

        MobileListDeviceRequester requester = new MobileListDeviceRequester(context, new MobileListDeviceRequester.MobileListListener() {
            @Override
            public void onError(ApiRequest request, ApiResult result) {
                hideProgress();
                deselectListener.onApiError(request, result);
            }

            @Override
            public void onData(AuthDeviceMobileListData authDeviceMobileListData) {
                hideProgress();
                AuthDeviceMobileListData.StatusType statusType = authDeviceMobileListData.getStatus();
                // NONE_USER continues with the stored registrationCode, or checks the account with
                // the server when none is stored. Statuses not listed leave the screen as it is.
                switch (statusType) {
                    case NONE_USER:
                        if (registrationCode != null && !registrationCode.isEmpty()) {
                            deselectListener.onCertCodeReceived(registrationCode);
                        } else {
                            checkAccountRegistered(sessionId, clientId);
                        }
                        break;
                    case ONLY_MOBILE_ZERO_USER:
                        deselectListener.onMobileZeroUser();
                        break;
                    case OVER_MAX_USER:
                    case OTHER_USER:
                        // Both statuses redraw the list from the server's users, which also resets
                        // the selection.
                        showUserList(authDeviceMobileListData);
                        break;
                }
            }
        });
        requester.requestMobileList(clientId, sessionId, deviceId, jsonObject);
    }

    /**
     * Replaces users, clears the selection, then recomputes the header and buttons before the
     * adapter redraws. The adapter sees the new list because getCount and getView read this field.
     */
    private void showUserList(AuthDeviceMobileListData authDeviceMobileListData) {
        users = authDeviceMobileListData.getUsers();
        selectedIndex = -1;
        final MobileUserAdapter adapter = (MobileUserAdapter) mListView.getAdapter();
        updateButtonState(users, adapter);
        adapter.notifyDataSetChanged();
    }

    private void updateButtonState(List list, UserDeselectLayout.MobileUserAdapter adapter) {
        // The header follows the list's own size. For example, four users show the second header
        // and three show the first.
        if (list.size() >= 4) {
            mHeaderTextView.setText(R.string.view_delete_device_mobile_header2);
        } else {
            mHeaderTextView.setText(R.string.view_delete_device_mobile_header);
        }
        ListViewUtils.fixListViewHeight(mListView);
        // With zero or one row, delete hides, continue shows and selectedIndex becomes 0, so
        // continue and any later delete act on the single user. Two or three rows show both
        // buttons, with delete disabled. Exactly four rows hide continue, leaving delete and
        // delete-all. More than four rows leave visibility as it was.
        if (adapter.getCount() <= 1) {
            mMobileSelectDeleteButton.setVisibility(View.GONE);
            mContinueButtonText.setVisibility(View.VISIBLE);
            mLowerFooterText.setVisibility(View.GONE);
            selectedIndex = 0;
        } else if (adapter.getCount() <= 3) {
            mMobileSelectDeleteButton.setVisibility(View.VISIBLE);
            mMobileSelectDeleteButton.setEnabled(false);
            mContinueButtonText.setVisibility(View.VISIBLE);
        } else if (adapter.getCount() <= 4) {
            mMobileSelectDeleteButton.setVisibility(View.VISIBLE);
            mMobileSelectDeleteButton.setEnabled(false);
            mContinueButtonText.setVisibility(View.GONE);
        }
    }

    /**
     * Rows come from the outer users list, not from the ArrayAdapter's stored items. Calling
     * notifyDataSetChanged after changing users or selectedIndex is what updates the list.
     */
    private class MobileUserAdapter extends ArrayAdapter {
        private LayoutInflater inflater;

        private MobileUserAdapter(Context context, int resource) {
            super(context, resource);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public AuthDeviceMobileListData.User getItem(int position) {
            return (AuthDeviceMobileListData.User) super.getItem(position);
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // The user's mobile count decides how many device slots are filled. j 0 fills the
            // first slot and every later j writes the second, so with three devices the second
            // slot shows the third.
            int filterMobileCnt = ((AuthDeviceMobileListData.User) users.get(position)).getMobileCnt();
            // A new row is inflated on every call and convertView is not reused, so no state
            // carries over between rows.
            convertView = inflater.inflate(R.layout.i_mobile_delete_user_list, viewGroup, false);
            for (int j = 0; j < filterMobileCnt; j++) {
                MobileInfo mobileInfo = ((AuthDeviceMobileListData.User) users.get(position)).getMobile(j);
                if (j == 0) {
                    ((AppCompatTextView) convertView.findViewById(R.id.mobile_nickname_text)).setText(mobileInfo.getNickname());
                    ((AppCompatTextView) convertView.findViewById(R.id.mobile_model_text)).setText(mobileInfo.getMobileModelName());
                } else {
                    ((AppCompatTextView) convertView.findViewById(R.id.mobile_nickname_text2)).setText(mobileInfo.getNickname());
                    ((AppCompatTextView) convertView.findViewById(R.id.mobile_model_text2)).setText(mobileInfo.getMobileModelName());
                }
            }
            // A single device hides the second slot; other counts leave it visible.
            if (filterMobileCnt == 1) {
                ((LinearLayout) convertView.findViewById(R.id.mobile_select_area2)).setVisibility(View.GONE);
            }
            ((RadioButton) convertView.findViewById(R.id.delete_radio_button)).setChecked(position == selectedIndex);
            return convertView;
        }
    }
}
