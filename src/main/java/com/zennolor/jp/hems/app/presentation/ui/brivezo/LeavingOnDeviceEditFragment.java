/*
 * Lets the user edit leaving-on device settings. When its view is created, it requests setting
 * info with AP601 and gives each entry a display name built from its CT number. It then sorts the
 * entries and shows them between a header and a footer, with Save and Cancel buttons. Row taps
 * open LeavingOnJudgeTimeDialogFragment, and setItemJudgeTime writes the chosen time back into
 * statusList by index. Save clears the edited flag and sends the whole list as a commit. On
 * success it sets committed and closes through the parent's onChildClosed. Cancel and back go
 * through the same edited check and confirmation dialog.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import dialog.AlertDialogHelper;

import app.brivezo.adapter.LeavingOnDeviceListAdapter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.LeavingOnSettingStatusData;
import com.zennolor.jp.hems.app.data.entity.brivezo.LeavingOnSettingCommit;
import com.zennolor.jp.hems.app.data.entity.brivezo.LeavingOnSettingInfo;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

import app.util2.HemsUtils;
import app.util2.AppLog;
import app.util2.LeavingOnSettingStatusComparator;

import screen.ChildScreen;

/**
 * 画面つけっぱなし機器設定
 */

public class LeavingOnDeviceEditFragment extends BaseFragment implements View.OnClickListener, BaseApiLayout.BaseLayoutListener, DialogInterface.OnClickListener {
    private static final String TAG = LeavingOnDeviceEditFragment.class.getSimpleName();

    /**
     * Chooses both the dialog form in showConfirmDialog and whether a positive answer in
     * onClick(DialogInterface, int) closes the screen.
     */
    protected enum ConfirmMode {
        EDIT_CANCEL_CONFIRM_MESSAGE,
        SAVE_CONFIRM_MESSAGE
    }

    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.btn_save)
    AppCompatTextView mSaveButton;
    @BindView(R.id.btn_cancel)
    AppCompatTextView mCancelButton;
    @BindView(R.id.tv_no_setting)
    View mCircuitItemEmptyView;

    /**
     * Holds LeavingOnSettingStatusData entries. It is null until the setting info arrives, and
     * after that it is sorted in place. Judge-time edits change it directly, and it is sent
     * unchanged as the commit body.
     */
    private ArrayList statusList;
    private LeavingOnDeviceListAdapter adapter;
    protected ConfirmMode confirmMode;
    private AlertDialogHelper confirmDialog;
    private Unbinder unbinder;
    /**
     * True while there are unsaved changes. In that state both back and Cancel show a confirmation
     * dialog instead of closing.
     */
    protected boolean edited = false;
    /**
     * Set only when a LeavingOnSettingCommit result arrives. LeavingOnAirconFragment reads it
     * through isCommitted to decide whether to refetch.
     */
    private boolean committed = false;

    public LeavingOnDeviceEditFragment() {
        layoutResId = R.layout.brivezo_fragment_leaving_edit;
        screenId = "DISP_4220";
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    /**
     * Request leaving on setting info.
     */
    private void requestSettingInfo() {
        JSONObject json;

        // The info reply arrives in onResult as a LeavingOnSettingInfo.
        json = RequestBuilder.buildRequest("AP601");

        requestApi(ApiRequest.REQUEST_LEAVING_ON_SETTING_INFO, json);
    }

    /**
     * Show circuit picker
     */
    private void showCircuitPicker(int id){

        // The dialog gets this fragment so it can write the chosen judge time back. Its closing
        // lands in onChildClosed here.
        LeavingOnJudgeTimeDialogFragment fragment = LeavingOnJudgeTimeDialogFragment.newInstance(id, this);
        navigate(fragment, this, null, LeavingOnJudgeTimeDialogFragment.class.toString());
    }

    /**
     * New instance leaving on device edit fragment.
     *
     * @return the leaving on device edit fragment
     */
    public static LeavingOnDeviceEditFragment newInstance() {
        LeavingOnDeviceEditFragment fragment = new LeavingOnDeviceEditFragment();

        return fragment;
    }

    @Override
    public boolean attachParent(TabFragment tab, BaseFragment parent, Object data) {

        // A non-empty statusList means updateButtons has already run showSaveMode, so the adapter
        // exists and can be refreshed when the screen is attached again.
        if (statusList != null && !statusList.isEmpty()) {
            refreshAdapter();
        }
        return super.attachParent(tab, parent, data);
    }

    @Override
    public void onNoticeClicked(BaseApiLayout layout) {
    }

    public void setSaveEnabled(boolean enabled){
        mSaveButton.setEnabled(enabled);
    }

    /**
     * Update buttons.
     */
    public void updateButtons() {
        // Both branches set the same screen id. A null or empty list gives cancel mode with the
        // MLD003 label and Save hidden; otherwise the screen switches to save mode.
        if (statusList == null || statusList.isEmpty()) {
            screenId = "DISP_4220";
            showCancelMode();
        }
        else {
            screenId = "DISP_4220";
            showSaveMode();
        }
    }

    private void showSaveMode() {
        mCancelButton.setText(getString(R.string.button_cancel));
        mSaveButton.setVisibility(View.VISIBLE);
        // The adapter is built only here. It is therefore created each time save mode is shown,
        // and never for an empty list.
        setupAdapter();
    }

    private void showCancelMode() {
        mCancelButton.setText(getString(R.string.MLD003));
        mSaveButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Setup adapter
     */
    protected void setupAdapter() {

        // The fragment is passed to the adapter. onClick(View) expects circuit_group views to
        // carry an int tag.
        adapter = new LeavingOnDeviceListAdapter(getActivity(), this, this);
        mListView.setAdapter(adapter);
    }

    /**
     * Show confirm dialog
     */
    protected void showConfirmDialog( int res) {

        // Any dialog that is still open is dismissed first, so at most one confirmation is shown
        // at a time.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = new AlertDialogHelper();

        // Cancel-confirm mode uses showConfirm with the resource id. Any other mode uses
        // showMessage with the resolved string. Both report button presses to
        // onClick(DialogInterface, int).
        if (confirmMode == ConfirmMode.EDIT_CANCEL_CONFIRM_MESSAGE) {
            confirmDialog.showConfirm(getActivity(), res, this);
        } else {
            confirmDialog.showMessage(getActivity(), getString(res), this);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a positive answer in cancel-confirm mode closes the screen. The edited flag is not
        // reset and the changes are simply dropped. Every other button or mode only dismisses the
        // dialog.
        if (confirmMode == ConfirmMode.EDIT_CANCEL_CONFIRM_MESSAGE && DialogInterface.BUTTON_POSITIVE == which) {
            if (this.parentFragment != null) {
                this.parentFragment.onChildClosed(this);
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.circuit_group:
                // The tag must hold an Integer; unboxing a missing tag throws.
                showCircuitPicker((int) view.getTag());
                break;
            case R.id.btn_save:
                // The edited flag is cleared before the commit, so pressing back while the request
                // is pending does not ask for confirmation.
                setEditing(false);
                commitSettings();
                break;
            case R.id.btn_cancel:
                if (edited) {
                    confirmMode = ConfirmMode.EDIT_CANCEL_CONFIRM_MESSAGE;
                    showConfirmDialog(R.string.POPUP009);
                } else {
                    if (this.parentFragment != null) {
                        this.parentFragment.onChildClosed(this);
                    }
                }
                break;
        }
    }

    @OnClick(R.id.btn_cancel)
    void onClickCancelButton() {

        AppLog.info(TAG, "onClickCancelButton");

        // Cancel goes through onBackPressed so it shares the edited check and confirmation with
        // the back key.
        onBackPressed();

    }

    @OnClick(R.id.btn_save)
    void onClickSaveButton() {
        AppLog.info(TAG, "onClickSaveButton");
        setEditing(false);
        commitSettings();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // Save starts disabled and only becomes usable once setSaveEnabled(true) is called.
        mSaveButton.setEnabled(false);
        // Inflate header and footer views
        AppCompatTextView headerView = (AppCompatTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_header_leaving_setting, null);
        AppCompatTextView footerView = (AppCompatTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_footer_leaving_setting, null);

        // Add header and footer views to the ListView
        headerView.setText(R.string.GWD018);
        mListView.addHeaderView(headerView);
        mListView.addFooterView(footerView);

        // Android's AdapterView shows the empty view while the adapter is null or empty. Until
        // setupAdapter runs, which happens only for a non-empty list, this view is what appears.
        mListView.setEmptyView(mCircuitItemEmptyView);

        // Request leaving on setting info
        requestSettingInfo();
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResult(Object result, int event) {
        // Unlike LeavingOnAirconFragment, super.onResult runs first, and it runs even when the
        // fragment has no view.
        super.onResult(result, event);
        switch (event) {
            case 10000: { // Event to send api success.
                if (result != null) {
                    if (result instanceof LeavingOnSettingInfo) {
                        statusList = ((LeavingOnSettingInfo) result).getLeavingOnSettingStatusResult().getRegistStatus();
                        if (statusList != null && !statusList.isEmpty()) {
                            for (int i = 0; i < statusList.size(); i++) {
                                String ctNo = ((LeavingOnSettingStatusData) statusList.get(i)).getCtNo();
                                // An entry with a null or empty CT number keeps an empty display
                                // name. Any other entry gets the name from HemsUtils, with CRCT001
                                // as the fallback text.
                                String circuitDisplayName = "";
                                if (ctNo != null && !"".equals(ctNo)) {
                                    circuitDisplayName = HemsUtils.circuitDisplayName(getActivity(), ctNo, getString(R.string.CRCT001));
                                }
                                ((LeavingOnSettingStatusData) statusList.get(i)).setPlaceNameAndCtName(circuitDisplayName);
                            }

                            // Sort the statusList
                            if (statusList.size() > 1) {
                                // Display names are set before sorting. A list of one element
                                // skips the comparator.
                                Collections.sort(statusList, new LeavingOnSettingStatusComparator());
                            }
                        }
                        // Runs even when the list is null or empty, which puts the screen into
                        // cancel mode.
                        updateButtons();
                    } else if (result instanceof LeavingOnSettingCommit) {
                        // Set before notifying the parent, so
                        // LeavingOnAirconFragment.onChildClosed already sees isCommitted() as true
                        // and refetches.
                        committed = true;
                        if (this.parentFragment != null) {
                            this.parentFragment.onChildClosed(this);
                        }
                    }
                }
                break;
            }
            case 10001: { // Event to send errors.
                // Errors are shown only when the payload is really an ApiResult; any other payload
                // is ignored.
                if (result instanceof ApiResult) {
                    ApiResult apiResult = (ApiResult) result;
                    HemsUtils.showErrorDialog(getActivity(), apiResult, getScreenId());
                }
                break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // With unsaved edits, the method shows the confirmation and returns false. The screen
        // closes later only through a positive answer in onClick(DialogInterface, int).
        if (edited) {
            confirmMode = ConfirmMode.EDIT_CANCEL_CONFIRM_MESSAGE;
            showConfirmDialog(R.string.POPUP009);
            return false;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onChildClosed(ChildScreen childScreen) {
        // Without a fragment manager the fragment is detached, so neither the tab switch nor the
        // refresh runs.
        FragmentManager fm = getFragmentManager();
        if (fm == null) return;
        TabFragment tab = (TabFragment) fm.findFragmentById(R.id.fragment_drawer);
        if (tab != null) {
            tab.showFragmentWithStack(childScreen.getClass().toString());
        }
    	// Redraws the rows after a child such as the judge-time dialog closes, so a value it
    	// changed shows up.
    	refreshAdapter();
    }

    public ArrayList getStatusList(){
        return statusList;
    }
    /**
     * Commit settings
     */
    protected void commitSettings() {
        // The whole list, including its sort order and any edited judge times, goes into one
        // commit request. The reply comes back as LeavingOnSettingCommit.
        JSONObject json = RequestBuilder.buildCommitRequest(statusList);
        requestApi(ApiRequest.REQUEST_LEAVING_ON_SETTING_COMMIT, json);
    }

    /**
     * Set status item judge time
     *
     * @param judgeTime the judge time
     * @param index     the index
     */
    public void setItemJudgeTime(Integer judgeTime, int index) {
        ((LeavingOnSettingStatusData) statusList.get(index)).setJudgeTime(judgeTime);
    }

    /**
     * Sets editing.
     * @param editing the editing
     */
    public void setEditing(boolean editing) {
        // Also used by save paths to clear the flag before committing.
        this.edited = editing;
    }

    public void refreshAdapter(){
        adapter.notifyDataSetChanged();
    }

    public boolean isCommitted() {
        // Read by the parent after this screen closes.
        return committed;
    }
}
