/*
 * Lets the user choose which appliances are connected to one branch circuit, then saves the
 * choice. attachParent stores the circuit key from its hint, and onCreateView wires the buttons,
 * shows the circuit name and requests the settings detail. onResult then lays out the master
 * appliance categories with the circuit's current appliances checked, and any checkbox change sets
 * edited, which enables saving and makes back ask for confirmation. Saving posts the checked
 * codes: success closes the screen through the parent with a toast, and known error codes open a
 * message dialog. messageType records which dialog is showing so the dialog click handler knows
 * what to do.
 */
package app.ui.appliance;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ApplianceUtils;
import app.util2.AppLog;
import app.util2.HemsUtils;

import analytics.AppSettings;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ConsumerElectronics;
import com.zennolor.jp.hems.app.data.entity.bean.setting.ConnectApplianceCommit;
import com.zennolor.jp.hems.app.data.entity.bean.setting.ConnectApplianceSettingDetailInfo;
import com.zennolor.jp.hems.app.data.entity.bean.setting.ConnectAppliancesMasterResult;
import com.zennolor.jp.hems.app.data.entity.bean.setting.ConsumerElectronicsCategory;
import com.zennolor.jp.hems.app.data.entity.setting.Payload;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.PickerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import model.ConnectApplianceModel;

import adapter.ApplianceListAdapter;

import dialog.AlertDialogHelper;

public class ConnectApplianceFragment extends BaseFragment implements View.OnClickListener,
        BaseApiLayout.BaseLayoutListener, DialogInterface.OnClickListener {

    private static final String TAG = "c";
    /**
     * Stored in messageType so the dialog click handler can tell which dialog a press came from;
     * only the first two cases lead to an action there.
     */
    private enum DialogMessage {
        EDIT_CANCEL_CONFIRM_MESSAGE,        // 分岐回路の家電選択中に戻る押下確認メッセージ
        CONNECT_APPLIANCE_1_MESSAGE,        // 分岐回路の家電選択中に保存押下確認メッセージ
        ERROR_ONLY_ONE_APPLIANCES_MESSAGE,  // 分岐回路に接続されているのはや１つしかない家電
        ERROR_OVER_MAX_APPLIANCES_MESSAGE   // 分岐回路の接続家電数エラー
    }
    /**
     * Compared with the error code of a failed commit in onResult to pick the message; a code
     * matching none of the three shows nothing.
     */
    private final String onlyOneApplianceErrorCode = "-32014";
    private final String overMaxErrorCode = "-32013";
    private final String otherErrorCode = "-32015";

    /**
     * Set from the hint in attachParent and used as the key into the connected-appliances map, in
     * the commit body and in the title.
     */
    private String selectedKey;  // 分岐回路番号
    private AlertDialogHelper dialog;
    /**
     * Replaced on every bindApplianceList; it is null before the first binding, and counting or
     * collecting the selection would then throw.
     */
    private ConnectApplianceModel applianceModel;
    /**
     * Taken from the parent in attachParent and used for the error dialog when what is 10001.
     */
    private Activity activity;
    private ApiResult lastResponse = null;
    private DialogMessage messageType;
    /**
     * Becomes true on the first checkbox change and stays true; it gates the register button and
     * the discard confirmation.
     */
    private boolean edited = false;

    public ConnectApplianceFragment() {
        layoutResId = R.layout.connect_appliances_fragment;
    }

    /**
     * Does not set messageType, so callers set it first; any open dialog is dismissed first so
     * only one is shown, and its clicks come back to this fragment.
     */
    private void showMessageDialog(int message) {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertDialogHelper();
        dialog.showConfirm(getActivity(), message, this);
    }
    /**
     * Both the over-max and the other error record the same messageType, for which the dialog
     * click handler does nothing.
     */
    private void showErrorDialog(int message) {
        messageType = DialogMessage.ERROR_OVER_MAX_APPLIANCES_MESSAGE;
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertDialogHelper();
        dialog.showMessage(getActivity(), getResources().getString(message), this);
    }
    /**
     * applianceName and cts fill the format string in that order.
     */
    private void showOnlyOneApplianceError(String applianceName, int cts) {
        messageType = DialogMessage.ERROR_ONLY_ONE_APPLIANCES_MESSAGE;
        String message = String.format(getResources().getString(R.string.appliance_link_only_one_error), applianceName, cts);
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertDialogHelper();
        dialog.showMessage(getActivity(), message, this);
    }
    // 選択中の家電数取得
    private int countSelectedAppliances() {
        int count = 0;
        for (List<ConnectApplianceModel.ApplianceItem> list : applianceModel.getItems()) {
            for (ConnectApplianceModel.ApplianceItem item : list) {
                if (item.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }
    // 選択中の家電リスト取得
    private List selectedApplianceCodes() {
        // Returns codes in category order, then item order within each category.
        List list = new ArrayList();
        for (List<ConnectApplianceModel.ApplianceItem> itemList : applianceModel.getItems()) {
            for (ConnectApplianceModel.ApplianceItem item : itemList) {
                if (item.isChecked()) {
                    list.add(item.getApplianceCode());
                }
            }
        }
        return list;
    }
    // 分岐回路家電接続先の家電情報取得リクエスト発行
    private void requestApplianceSettingDetail() {
        // Sends no body; the reply is handled in onResult.
        requestApi(ApiRequest.REQUEST_CONECT_APPLIANCE_SETTING_DETAIL_INFO, null);
    }
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_register:
                try {
                    // Exactly one selected appliance asks for confirmation first, while zero or
                    // several commit at once. Exceptions, such as a model not yet bound, are
                    // caught and printed.
                    if (countSelectedAppliances() == 1) {
                        messageType = DialogMessage.CONNECT_APPLIANCE_1_MESSAGE;
                        showMessageDialog(R.string.appliance_link_one_confirm);
                    } else {
                        commitApplianceSettings();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (messageType == DialogMessage.EDIT_CANCEL_CONFIRM_MESSAGE) {
            if (DialogInterface.BUTTON_POSITIVE == which) {
                if (null != parentFragment) {
                    parentFragment.onChildClosed(this);
                }
            }
        } else if (messageType == DialogMessage.CONNECT_APPLIANCE_1_MESSAGE){
            if (DialogInterface.BUTTON_POSITIVE == which) {
                commitApplianceSettings();
            }
        }
    }
    // 分岐回路家電接続先のリストを表示
    protected void bindApplianceList(ConnectAppliancesMasterResult mConectAppliancesMaster, Map<String, List<ConsumerElectronics>> appliances) {
        try {
            applianceModel = new ConnectApplianceModel();
            List<ConnectApplianceModel.ApplianceCategory> headerList = applianceModel.getCategories();
            List<List<ConnectApplianceModel.ApplianceItem>> itemList = applianceModel.getItems();

            // The circuit's connected appliances; an absent entry means none start checked.
            List<ConsumerElectronics> connectedList = appliances.get(selectedKey);
            if (connectedList == null) {
                connectedList = new ArrayList<>();
            }
            // Headers and item lists are added in step, so the header at index i belongs to the
            // item list at index i. Example: category A with x and y, category B with z, and y
            // connected gives [[x off, y on], [z off]].
            for (ConsumerElectronicsCategory category : mConectAppliancesMaster.getApplianceCategories()) {
                headerList.add(applianceModel.new ApplianceCategory(category.getApplianceCategoryName()));
                List<ConnectApplianceModel.ApplianceItem> list = new ArrayList<>();
                for (ConsumerElectronics appliance : category.getAppliances()) {
                    boolean isCheck = false;
                    for (ConsumerElectronics connected : connectedList) {
                        if (appliance.getApplianceCode().equals(connected.getApplianceCode())) {
                            isCheck = true;
                            break;
                        }
                    }
                    if (isCheck) {
                        list.add(createApplianceItem(appliance.getApplianceName(), true, appliance.getApplianceCode()));
                    } else {
                        list.add(createApplianceItem(appliance.getApplianceName(), false, appliance.getApplianceCode()));
                    }
                }
                itemList.add(list);
            }
            ApplianceListAdapter listAdapter = new ApplianceListAdapter(getActivity(), headerList, itemList);
            ListView mListView = getView().findViewById(R.id.device_list);
            mListView.setAdapter(listAdapter);
            // Row taps and checkbox changes go to separate handlers, and the row handler flips the
            // box itself.
            mListView.setOnItemClickListener(ConnectApplianceFragment::toggleCheckBoxOnItemClick);
            listAdapter.setOnCheckChangedListener(this::onCheckBoxChanged);

            // The register button is set from edited only when at least one category and item list
            // exist; a rebinding keeps any earlier edited value.
            if (null != applianceModel && null != applianceModel.getItems()
                    && applianceModel.getItems().size() > 0
                    && applianceModel.getCategories() != null
                    && applianceModel.getCategories().size() > 0) {
                View registerButton = getView().findViewById(R.id.btn_register);
                registerButton.setEnabled(edited);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    // 選択リストタップまたはチェックボックスON/OFF処理
    private static void toggleCheckBoxOnItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flips the box and then fires its click listener, so a row tap behaves like a tap on the
        // box.
        CheckBox checkBox = view.findViewById(R.id.checkClip);
        checkBox.setChecked(!checkBox.isChecked());
        checkBox.callOnClick();
    }
    // チェックボックスON/OFF時に保存ボタン活性化
    private void onCheckBoxChanged(CompoundButton buttonView, boolean isChecked) {
        AppLog.info(TAG, "onClickCheckBox: checked=" + isChecked);
        // Any change counts as an edit, even one that returns the box to its starting state.
        edited = true;
        View view = getView();
        int btId = R.id.btn_register;
        View registerButton = view.findViewById(btId);
        registerButton.setEnabled(edited);
    }
    // 選択リストデータの生成
    private ConnectApplianceModel.ApplianceItem createApplianceItem(String n, boolean c, String ec) {
        int iconResId;
        // A result of 0 from getErrorIconResId means no icon for this code, so the generic
        // appliance icon is used.
        if (HemsUtils.getErrorIconResId(ec) == 0) {
            iconResId = R.drawable.appliance_icon_999;
        } else {
            iconResId = HemsUtils.getErrorIconResId(ec);
        }
        return applianceModel.new ApplianceItem(n, c, iconResId, ec);
    }
    // 選択中の家電を登録するリクエスト発行
    private void commitApplianceSettings() {
        // The body holds the checked codes and the circuit key; the reply is handled in onResult
        // as a ConnectApplianceCommit.
        JSONObject body = RequestBuilder.buildApplianceCommit(selectedApplianceCodes(), selectedKey);
        requestApi(ApiRequest.REQUEST_CONECT_APPLIANCE_COMMIT, body);
    }

    @Override
    public void onResult(Object arg, int what) {
        AppLog.info(TAG, "processingOnMainThread: arg=" + arg + "what=" + what);
        super.onResult(arg, what);
        if (what == 10000) {
            if (arg != null) {
                if (arg instanceof ConnectApplianceSettingDetailInfo) {
                    ConnectApplianceSettingDetailInfo info = (ConnectApplianceSettingDetailInfo)arg;
                    ConnectAppliancesMasterResult mConectAppliancesMaster = AppSettings.getInstance(getActivity()).getAppData().appInfo.mConectAppliancesMaster;
                    Map<String, List<ConsumerElectronics>> appliances = info.getConnectAppliancesResult();
                    if (appliances == null) {
                        appliances = new HashMap<>();
                    }
                    bindApplianceList(mConectAppliancesMaster, appliances);
                } else if (arg instanceof ConnectApplianceCommit) {
                    ConnectApplianceCommit connectCommit = (ConnectApplianceCommit)arg;
                    // A commit without an error closes the screen through the parent, then shows a
                    // toast naming the circuit, or the unknown-circuit name as a fallback.
                    if (connectCommit.getError() == null) {
                        if (null != parentFragment) {
                            parentFragment.onChildClosed(this);
                        }
                        Context ctx = getActivity();
                        Toast.makeText(ctx, String.format(getResources().getString(R.string.appliance_link_saved), HemsUtils.circuitDisplayName(getActivity(), selectedKey, getActivity().getString(R.string.circuit_name_unknown))), Toast.LENGTH_SHORT).show();
                    } else {
                        // The only-one dialog appears only when the payload holds both an
                        // appliance code and a cts list, and the size of that list is the count
                        // shown in the message.
                        if (onlyOneApplianceErrorCode.equals(connectCommit.getError().getCode())){
                            if (connectCommit.getError().getData() != null){
                                Payload data = connectCommit.getError().getData().getPayload();
                                if (data != null && data.getApplianceCode() != null && data.getCts() != null){
                                    String name = ApplianceUtils.findApplianceName(getActivity(), data.getApplianceCode());
                                    showOnlyOneApplianceError(name, data.getCts().size());
                                }

                            }
                        } else if (overMaxErrorCode.equals(connectCommit.getError().getCode())) {
                            showErrorDialog(R.string.appliance_link_over_max_error);
                        } else if (otherErrorCode.equals(connectCommit.getError().getCode())) {
                            showErrorDialog(R.string.appliance_link_other_error);
                        }

                    }
                }
            }
        } else if (what == 10001) {
            // Kept in lastResponse and shown with the activity saved in attachParent rather than
            // getActivity().
            if (arg instanceof ApiResult) {
                lastResponse = (ApiResult) arg;
                HemsUtils.showErrorDialog(activity, lastResponse, getScreenId());
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onNoticeClicked(BaseApiLayout baseApiLayout) {
        // Only a notice from a layout of exactly class PickerLayout dismisses the open dialog.
        if (PickerLayout.class == baseApiLayout.getClass()) {
            if (null != dialog) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }
    @Override
    public boolean onBackPressed() {
        // With unsaved edits, back shows the discard prompt and returns false; the screen is then
        // left only from the dialog's positive button.
        if (edited){
            messageType = DialogMessage.EDIT_CANCEL_CONFIRM_MESSAGE;
            showMessageDialog(R.string.edit_discard_confirm);
            return false;
        } else {
            return super.onBackPressed();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_register).setOnClickListener(this);
        TextView mTextViewTitle = (TextView) view.findViewById(R.id.title_circuit);
        // Reads selectedKey set in attachParent; the third argument is the name used when no
        // circuit name is found.
        mTextViewTitle.setText(HemsUtils.circuitDisplayName(getActivity(), selectedKey, getActivity().getString(R.string.circuit_name_unknown)));

        View circuitButton = view.findViewById(R.id.selected_circuit);
        // The circuit button also goes to onClick, whose switch has no case for its id, so a tap
        // on it does nothing there.
        circuitButton.setOnClickListener(this);
        requestApplianceSettingDetail();
        return view;
    }

    @Override
    public boolean attachParent(TabFragment parent, BaseFragment prev, Object hint) {
        // hint must not be null; its text becomes the circuit key.
        selectedKey = hint.toString();
        activity = parent.getActivity();
        // 画面IDを設定
        if ("DISP_0230".equals(prev.getScreenId())) {
            screenId = "DISP_0910";
        } else {
            screenId = "DISP_0910";
        }
        return super.attachParent(parent, prev, hint);
    }

    @Override
    public void onPause() {
        AppLog.info(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        AppLog.info(TAG, "onStop");
        super.onStop();
    }
}
