/*
 * Shows air conditioners with their outdoor-temperature notification settings, lets the user edit
 * them, and sends the edited set back. onActivityCreated loads the node list and filters it to air
 * conditioners, then loads the current notification info. updateView pairs each model with its
 * matching info entry as a NotifyItem row and hands the rows to the adapter. Each NotifyItem keeps
 * the loaded info and an edited clone. Comparing the two drives the save button and the prompt
 * shown on back navigation. saveSettings serialises every edited clone into one request, and
 * onResult closes the screen or shows an error depending on the object it receives.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import dialog.AlertDialogHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import listadapter.AirConController;

import app.account.DeviceRequests;
import app.account.NetworkFailureException;
import app.comfort.resolver.ControlFactory;
import app.util.ListViewUtils;
import app.util2.AppLog;
import app.util2.HemsUtils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AiSEGNotificationInfo;
import com.zennolor.jp.hems.app.data.entity.bean.setting.AiSEGNotificationInfoResult;
import com.zennolor.jp.hems.app.data.entity.control.ControlNodeListData;
import com.zennolor.jp.hems.app.data.entity.setting.AiSEGNotificationInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceNodeModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;




/**
 * 外気温度モード有効無効通知設定画面
 */
public class OutdoorTemperatureNotifySettingFragment extends BaseFragment {

    /**
     * Tag for AppLog entries from this screen.
     */
    private static final String TAG = OutdoorTemperatureNotifySettingFragment.class.getSimpleName();

    /**
     * Holds the load subscription so onDestroyView can cancel it. clear() is used rather than
     * dispose(), so the container stays usable if the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.title)
    TextView frameTitleTextView;

    @BindView(R.id.invalid_content_container)
    View invalidContentContainer;

    @BindView(R.id.content_container)
    View contentContainer;

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.top_separator)
    View topSeparatorView;

    @BindView(R.id.btm_separator)
    View btmSeparatorView;

    @BindView(R.id.save_button)
    View saveButton;

    private Unbinder unbinder;

    /**
     * Raw list of ControllableModel. It is written inside the flatMap on an io thread and read by
     * updateView on the main thread. It stays null when the node list response is not OK or
     * carries an error.
     */
    private List controllableModels;

    /**
     * Last loaded settings; updateView does nothing while this is null.
     */
    private AiSEGNotificationInfoData infoData;
    private AirConController adapter;

    /**
     * Rows built by updateView, in the order of controllableModels. The same list is given to the
     * adapter and read by hasChanges and saveSettings, and it is null until updateView first runs
     * with data.
     */
    private List<NotifyItem> items;

    /**
     * At most one confirm dialog is kept; showSaveConfirmDialog dismisses the old one before
     * creating a new one.
     */
    private AlertDialogHelper confirmDialog;

    public OutdoorTemperatureNotifySettingFragment() {
        super();
        // screenId is passed to the error dialogs through getScreenId.
        screenId = "DISP_0430";
        layoutResId = R.layout.fragment_outdoor_temperature_notify_setting;
    }

    /**
     * Only the positive button leaves the screen, without saving, so edits are discarded. Any
     * other button keeps the screen and its edits.
     */
    private void onConfirmDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            goBack();
        }
    }

    public static OutdoorTemperatureNotifySettingFragment newInstance() {

        // The arguments bundle is empty; the screen gets its data from its own requests.
        Bundle args = new Bundle();

        OutdoorTemperatureNotifySettingFragment fragment = new OutdoorTemperatureNotifySettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a body such as {"notificationKind": id, "noticeInfo": [{"nodeIdentifyId", "eoj",
     * "identificationNumNode", "cmapDeviceId", "mode"}, ...]}. It has one entry per row, taken
     * from the edited clones.
     */
    private void saveSettings() {
        JSONObject requestBody = new JSONObject();
        JSONArray noticeInfo = new JSONArray();

        try {
            requestBody.put("notificationKind", NoticeType.AIR_TEMPERTURE.getNoticeId());
            // The array is attached before it is filled; org.json keeps the reference, so entries
            // added later appear in the body.
            requestBody.put("noticeInfo", noticeInfo);

            // Every row is sent, not only the changed ones, so the request carries the full
            // setting list.
            for (NotifyItem item : items) {
                AiSEGNotificationInfo info = item.getEditedInfo();

                JSONObject nodeInfo = new JSONObject();

                nodeInfo.put("nodeIdentifyId", info.getNodeIdentifyId());
                nodeInfo.put("eoj", info.getEoj());
                nodeInfo.put("identificationNumNode", info.getIdentificationNumNode());
                nodeInfo.put("cmapDeviceId", info.getCmapDeviceId());
                nodeInfo.put("mode", info.getMode());

                noticeInfo.put(nodeInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestApi(ApiRequest.REQUEST_SET_OUTDOOR_TEMPERATURE_MODE_INFO, requestBody);
    }

    private void updateView() {
        AppLog.info(TAG, "setData: " + infoData);

        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        if (infoData == null) {
            return;
        }

        items = new ArrayList<>();

        // Only the first inner list of getNoticeInfoList is used. A null or empty outer list gives
        // no rows, and the empty-state container is shown.
        List<AiSEGNotificationInfo> infoList =
                (infoData.getNoticeInfoList() != null && infoData.getNoticeInfoList().size() > 0) ?
                        infoData.getNoticeInfoList().get(0) : null;

        // For each model, the info entries are scanned for a match. ECO_LINK entries match an
        // eco-link model by id against cmapDeviceId. WIRED_LAN entries match a non-eco-link model
        // by identification number and eoj. Other protocol types never match. For example, three
        // models of which two have a matching entry produce two rows, and the third model is not
        // listed.
        if (infoList != null && controllableModels != null) {
            for (ControllableModel model : (List<ControllableModel>) controllableModels) {
                for (AiSEGNotificationInfo info : infoList) {
                    boolean matched = false;

                    if (info.getProtocolType() == ProtocolType.ECO_LINK) {
                        // 家電リストにエコリンクエアコンがある場合を通知設定と同期
                        // リストに表示されるエアコンは家電リスト取得APIの該当エアコンのID
                        matched = model.isEcoLink() && model.getId().equals(info.getCmapDeviceId());
                    } else if (info.getProtocolType() == ProtocolType.WIRED_LAN) {
                        // 家電リストに有線LANエアコンがある場合を通知設定と同期
                        if (!model.isEcoLink() && model.equalNodeIdentity(info.getIdentificationNumNode(), info.getEoj())) {
                            matched = true;
                        }
                    }

                    if (matched) {
                        items.add(new NotifyItem(model.getDisplayName(activity), info));
                        // Stops at the first matching entry, so each model yields at most one row.
                        break;
                    }
                }
            }
        }

        adapter.setItems(items);

        // Resizes the list after its items change so it fits its rows.
        ListViewUtils.fixListViewHeight(listView);

        // With rows, the list and both separators are shown. With none, the invalid-content
        // container replaces them and the separators stay INVISIBLE so they keep their space.
        if (adapter.getCount() > 0) {
            invalidContentContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
            topSeparatorView.setVisibility(View.VISIBLE);
            btmSeparatorView.setVisibility(View.VISIBLE);
        } else {
            invalidContentContainer.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
            topSeparatorView.setVisibility(View.INVISIBLE);
            btmSeparatorView.setVisibility(View.INVISIBLE);
        }

        // Any edit reported by the adapter re-evaluates the save button through hasChanges.
        adapter.setOnChangedListener(this::updateSaveButton);
    }

    /**
     * 保存確認ダイアログを表示.
     */
    private void showSaveConfirmDialog(Context context) {
        // A null context means the fragment is detached, so no dialog is shown.
        if (context == null) {
            return;
        }

        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = new AlertDialogHelper();
        confirmDialog.showConfirm(context, R.string.msg_fw_update_confirm_success,
                (dialog, which) -> onConfirmDialogClick(dialog, which));
    }

    /**
     * Returns true as soon as any row differs from its loaded info. It returns false when no rows
     * exist yet.
     */
    public boolean hasChanges() {
        if (items != null && items.size() > 0) {
            for (NotifyItem item : items) {
                if (item.isChanged()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter starts with an empty list, so the ListView is bound before any data arrives.
        List arrayList = new ArrayList();
        adapter = new AirConController(getActivity(), 0, arrayList);
        listView.setAdapter(adapter);

        Context context = getContext();

        // Loads the node list on an io thread. It keeps only air conditioners for which
        // ControlFactory.isNotEditable returns true, then chains the notification-info request.
        // The result is delivered to the main thread, where updateView builds the rows.
        DeviceRequests.getNodeList()
                .subscribeOn(Schedulers.io())
                .flatMap(given -> {
                    controllableModels = null;
                    ControlNodeListData data = given;

                    if (data.isHttpStatusOk() && !data.hasError()) {
                        controllableModels = DeviceNodeModel.create(data.getNodeList())
                                .getModelsByType(DeviceType.AirCon);

                        // Iterates from the end so that removing by index does not shift elements
                        // that have not been visited yet.
                        for (int i = controllableModels.size() - 1; i >= 0; i--) {
                            ControllableModel model = (ControllableModel) controllableModels.get(i);

                            if (!ControlFactory.isNotEditable(model.getDefaultUseCaseNo())) {
                                controllableModels.remove(i);
                            }
                        }
                    }

                    // The info request runs even when the node list failed; in that case
                    // controllableModels stays null and updateView builds no rows.
                    return DeviceRequests.outdoorTemperatureInfo(context);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(given -> {
                    // The subscription is registered before any result can arrive, so
                    // onDestroyView can cancel an in-flight load.
                    disposables.add(given);
                    showProgress(R.string.msg_loading);
                })
                .doFinally(() -> onLoadFinished(this))
                .subscribe(given -> {
                    infoData = given;
                    updateView();
                }, given -> {
                    // Only NetworkFailureException shows an error dialog; other errors leave the
                    // screen without rows or a message.
                    if (given instanceof NetworkFailureException) {
                        HemsUtils.showErrorDialog(getActivity(),
                                ((NetworkFailureException) given).getResult(), getScreenId());
                    }
                });
    }

    private static void onLoadFinished(OutdoorTemperatureNotifySettingFragment fragment) {
        fragment.forceCloseProgress();
    }

    @OnClick(R.id.left_arrow_button)
    void onClickLeftArrowButton() {
        // Taps are ignored unless BaseFragment allows clicks, and blockClicks is called before
        // acting.
        if (!isClickAllowed()) {
            return;
        }
        blockClicks();
        AppLog.info(TAG, "onClickLeftArrowButton");
        onBackPressed();
    }

    @OnClick(R.id.save_button)
    void onClickSaveButton() {
        if (!isClickAllowed()) {
            return;
        }
        blockClicks();
        AppLog.info(TAG, "onClickSaveButton");
        saveSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Binding must happen before the title view is used on the next line.
        unbinder = ButterKnife.bind(this, root);

        frameTitleTextView.setText(R.string.disp2_0430_title);

        return root;
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending load before unbinding, so its callbacks cannot touch views whose
        // fields are being nulled.
        disposables.clear();

        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onResult(Object o, int notifyId) {
        AppLog.info(TAG, "processingOnMainThread: arg=" + o + ", what=" + notifyId);

        // For 10000, a data object refreshes the list. A save result closes the screen when it has
        // no error and shows a system error otherwise. Any other notifyId treats the object as an
        // ApiResult for the error dialog.
        if (notifyId == 10000) {
            if (o instanceof AiSEGNotificationInfoData) {
                infoData = (AiSEGNotificationInfoData) o;
                updateView();
            } else if (o instanceof AiSEGNotificationInfoResult) {
                AiSEGNotificationInfoResult result = (AiSEGNotificationInfoResult) o;

                if (result.getError() == null) {
                    goBack();
                } else {
                    HemsUtils.showSystemError(getActivity(), getScreenId(), getString(R.string.error_ui_0019));
                }
            }
        } else {
            HemsUtils.showErrorDialog(getActivity(), (ApiResult) o, getScreenId());
        }
    }

    private void goBack() {
        // Without a parent fragment nothing happens and the screen stays open.
        if (parentFragment != null) {
            parentFragment.onChildClosed(this);
        }
    }

    private void updateSaveButton() {
        AppLog.info(TAG, "onAnyChanged");

        // The button can be null after the bindings are cleared, so the update is skipped then.
        if (saveButton != null) {
            saveButton.setEnabled(hasChanges());
        }
    }

    @Override
    public boolean onBackPressed() {
        // With unsaved edits, this shows the confirm dialog and returns false instead of
        // delegating to BaseFragment. Leaving then depends on the dialog's positive button.
        if (hasChanges()) {
            showSaveConfirmDialog(getActivity());
            return false;
        }

        return super.onBackPressed();
    }

    /**
     * One list row: a display name, the info as loaded, and a clone that receives the edits.
     */
    public static class NotifyItem {
        private AiSEGNotificationInfo originalInfo;
        private AiSEGNotificationInfo editedInfo;
        private String displayName;

        public NotifyItem(String name, AiSEGNotificationInfo info) {
            displayName = name;
            originalInfo = info;

            try {
                // If cloning fails, editedInfo is null, and isChanged then compares the loaded
                // info against null.
                editedInfo = info.clone();
            } catch (CloneNotSupportedException ex) {
                editedInfo = null;
            }
        }

        public AiSEGNotificationInfo getEditedInfo() {
            return editedInfo;
        }

        public String getDisplayName() {
            return displayName;
        }

        public boolean isChanged() {
            // Relies on AiSEGNotificationInfo.equals to compare the clone with the loaded info.
            return !originalInfo.equals(editedInfo);
        }
    }
}
