/*
 * Shows the air conditioners that can have eco-mode notifications, lets the user edit each one in
 * a child screen, and sends the settings back through an API request. On start, one reactive chain
 * does the work in order. It fetches the node list and filters it into models, then fetches the
 * notification settings. On the main thread, it matches each model against the first notification
 * list to build the rows. The chain's order makes sure that models is loaded before refreshList
 * reads it. notifyItems is shared by the list, the back and save checks, and saveSettings, and the
 * save result comes back through onResult.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import dialog.AlertDialogHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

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
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

import app.account.DeviceRequests;
import app.account.NetworkFailureException;
import app.comfort.resolver.ControlFactory;
import app.util.ListViewUtils;
import app.util2.AppLog;
import app.util2.HemsUtils;

import adapter.NotifyListAdapter;
import item.SelectableItem;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;

import screen.ChildScreen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * エコモード通知設定画面
 */
public class EcoModeNotifySettingFragment extends BaseFragment {

    private static final String TAG = EcoModeNotifySettingFragment.class.getSimpleName();

    /**
     * True only when the OS release string is exactly 5.0.2; finishWithResult reads it to turn off
     * animation before closing.
     */
    private static final boolean isAndroid502Device = "5.0.2".equals(Build.VERSION.RELEASE);

    /**
     * A list row that pairs a display name with a notification record. copyValue passes copying on
     * to the record's own clone method.
     */
    public static class NotifyItem extends SelectableItem<AiSEGNotificationInfo> {

        NotifyItem(String name, AiSEGNotificationInfo value) {
            super(name, value);
        }

        @Override
        public AiSEGNotificationInfo copyValue(AiSEGNotificationInfo value) throws CloneNotSupportedException {
            return copyInfo(value);
        }

        public AiSEGNotificationInfo copyInfo(AiSEGNotificationInfo value) throws CloneNotSupportedException {
            return value.clone();
        }
    }

    @BindView(R.id.frame_text_title)
    TextView frameTitleTextView;
    @BindView(R.id.invalid_container)
    View invalidContentContainer;
    @BindView(R.id.content_container)
    View contentContainer;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.top_separator_view)
    View topSeparatorView;
    @BindView(R.id.btm_separator_view)
    View btmSeparatorView;
    @BindView(R.id.footer_description_text_view)
    TextView footerDescriptionTextView;
    @BindView(R.id.save_button)
    View saveButton;

    private Unbinder unbinder;

    /**
     * Created empty in onActivityCreated; refreshList and onChildClosed replace its rows through
     * setItems.
     */
    private NotifyListAdapter adapter = null;
    private AlertDialogHelper dialog = null;

    /**
     * Stays null until refreshList first runs; hasEnabledItems treats null or empty as nothing
     * selected.
     */
    private List<NotifyItem> notifyItems = null;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Set by setNotificationData; refreshList and saveSettings both read only its first notice
     * list.
     */
    private AiSEGNotificationInfoData notificationData = null;
    /**
     * Air-conditioner models left after filtering. Null until a node list with status S00 is
     * loaded, and refreshList shows the empty state while it is null.
     */
    private List<ControllableModel> models;

    public EcoModeNotifySettingFragment() {
        screenId = "DISP_0410";
        layoutResId = R.layout.fragment_eco_mode_notify_setting;
    }

    public static EcoModeNotifySettingFragment newInstance() {
        Bundle bundle = new Bundle();
        EcoModeNotifySettingFragment fragment = new EcoModeNotifySettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter must exist before the load chain can reach refreshList, which calls setItems
        // on it.
        adapter = new NotifyListAdapter(getActivity(), 0, new ArrayList<>());
        listView.setAdapter(adapter);

        // Fetches the node list and runs the model filter. toSingle turns that completion into a
        // value so that fetchSettings can follow. Upstream work runs on the io scheduler;
        // observeOn moves setNotificationData onto the main thread because it touches views.
        // doOnSubscribe registers the subscription so onDestroyView can dispose it, and doFinally
        // closes the progress on success, error or dispose.
        DeviceRequests.getNodeList()
                .flatMapCompletable(data -> loadDevicesAsync(data))
                // ControlNodeListから取得した機器データを保持する
                .toSingle(EcoModeNotifySettingFragment::returnTrue)
                .flatMap(isExecute -> fetchSettings(isExecute))
                // ↑の通信結果を保持するAiSEGNotificationInfoDataの取得
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(data -> setNotificationDataAsync(data))
                // ↑取得できた保存している通知機器の情報をlistviewに反映する
                .doOnSubscribe(it -> this.onDataLoadFailed(it))
                // ↑プログレスの表示
                .doFinally(() -> dismissLoading(this))
                // ↑ ボタン等を無効にしているダイアログを閉じる
                .subscribe(() -> doNothing(), e -> onLoadError(e));

    }

    /**
     * Supplies the value that toSingle emits when the device load completes.
     */
    private static Boolean returnTrue() {
        return true;
    }

    /**
     * The Boolean only links this step into the chain and is never read.
     */
    private Single<AiSEGNotificationInfoData> fetchSettings(Boolean isExecute) {
        return DeviceRequests.ecoModeInfo(getContext());
    }

    /**
     * Wraps the synchronous filter so it runs inside the chain on the io scheduler.
     */
    private Completable loadDevicesAsync(ControlNodeListData data) {
        return Completable.fromAction(() -> this.loadControllableDevices(data));
    }

    /**
     * Runs after observeOn, so the list update happens on the main thread.
     */
    private Completable setNotificationDataAsync(AiSEGNotificationInfoData data) {
        return Completable.fromAction(() -> setNotificationData(data));
    }

    /**
     * Called once when the chain is subscribed. It adds the subscription to subscriptions and
     * shows the progress message.
     */
    private void onDataLoadFailed(Disposable it) {
        subscriptions.add(it);
        showProgress(R.string.progress_message_edit_container);
    }

    private static void dismissLoading(EcoModeNotifySettingFragment fragment) {
        fragment.forceCloseProgress();
    }

    private static void doNothing() {
    }

    /**
     * Only a NetworkFailureException shows a dialog, built from its ApiResult; any other error
     * ends the load with no message.
     */
    private void onLoadError(Throwable e) {
        if (e instanceof NetworkFailureException) {
            NetworkFailureException networkFailureException = (NetworkFailureException) e;
            ApiResult result = networkFailureException.getResult();
            HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
        }
    }

    @OnClick(R.id.right_button)
    void onClickLeftArrowButton() {
        // isClickAllowed and blockClicks stop a second tap from acting while the first is being
        // handled.
        if (!isClickAllowed()) {
            return;
        }
        blockClicks();
        AppLog.info(TAG, "onClickLeftArrowButton");
        // May open the confirm dialog instead of leaving, when some item is selected.
        onBackPressed();
    }

    @OnClick(R.id.save_button)
    void onClickSaveButton() {
        // After unbind the field is null, so a click that arrives late is ignored.
        if (saveButton == null) return;
        if (!isClickAllowed()) return;
        blockClicks();
        AppLog.info(TAG, "onClickSaveButton");
        // 保存情報を整理
        saveSettings();
    }

    @OnItemClick(R.id.list_view)
    void onItemClickList(AdapterView<?> parent, View view, int position, long id) {
        if (!isClickAllowed()) {
            return;
        }
        blockClicks();
        AppLog.info(TAG, "onItemClickList: pos=" + position);

        // The cast relies on refreshList filling the adapter with NotifyItem rows only.
        EcoModeNotifySettingEditFragment fragment = EcoModeNotifySettingEditFragment.newInstance((NotifyItem) adapter.getItem(position));
        navigate(fragment, this, null, EcoModeNotifySettingEditFragment.class.toString());
    }

    /**
     * Returns true as soon as one item is selected; returns false for null or empty.
     */
    public boolean hasEnabledItems() {
        if (notifyItems != null && notifyItems.size() > 0) {
            for (NotifyItem item : notifyItems) {
                if (item.isSelected()) {
                    return  true;
                }
            }
        }
        return false;
    }

    @Override
    public void onResult(Object arg, int what) {
        AppLog.info(TAG, "processingOnMainThread: arg=" + arg + ", what=" + what);

        // When what equals 10000 and arg is a notification result: no error closes the screen, and
        // an error puts its code into optError with ERROR_NOUSED and shows a dialog whose button
        // does nothing. Any other what is cast to ApiResult and shown as an error.
        if (what == 10000) {
            if (arg instanceof AiSEGNotificationInfoResult) {
                AiSEGNotificationInfoResult response = (AiSEGNotificationInfoResult) arg;
                if (response.getError() == null) {
                    finishWithResult();
                } else {
                    // エラーダイアログ表示
                    ApiResult result = new ApiResult();
                    result.optError = String.format("%s", response.getError().getCode());
                    result.errorCode = ApiResult.ErrorCode.ERROR_NOUSED;
                    HemsUtils.showErrorToMainDialog(
                            getActivity(),
                            result,
                            getScreenId(),
                            getString(R.string.request_error_for_api),
                            EcoModeNotifySettingFragment::ignoreDialogClick
                    );
                }
            }
        } else {
            // ApiResultを表示
            ApiResult result = (ApiResult) arg;
            HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
        }
    }

    private static void ignoreDialogClick(DialogInterface dialogInterface, int i) {
    }

    @Override
    public boolean onBackPressed() {
        // With a selected item, the confirm dialog opens and false is returned. The screen closes
        // only if the user confirms in onConfirmDialogClick.
        if (hasEnabledItems()) {
            showConfirmDialog(getActivity());
        } else {
            return super.onBackPressed();
        }
        return false;
    }

    @Override
    public void onChildClosed(ChildScreen childScreen) {
        // When the edit screen closes, the parent is told that child's class name. The rows are
        // then redrawn from notifyItems, and save is enabled only while some item is selected.
        dispatchToParent(childScreen.getClass().toString());

        adapter.setItems(notifyItems);
        if (saveButton != null) {
            saveButton.setEnabled(hasEnabledItems());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        // Fields must be bound here, before onActivityCreated uses listView and the containers.
        unbinder = ButterKnife.bind(this, parentView);

        frameTitleTextView.setText(R.string.notify_setting_title);

        return parentView;
    }

    @Override
    public void onDestroyView() {
        // Disposing the load before unbind keeps setNotificationData from touching views that are
        // now null.
        subscriptions.clear();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Builds {"noticeInfo":[...]} with one object of five fields for each record in the first
     * notice list, then sends it with requestApi. For example, with records A and B where only A
     * has a row, A's fields come from its item's value and B's from the record as received. On a
     * JSONException the trace is printed, and whatever was built is still sent.
     */
    private void saveSettings() {
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();

        try {
            List<AiSEGNotificationInfo> notificationInfoList = notificationData.getNoticeInfoList().get(0);
            // The array is put in first and filled afterwards; the object holds the same array, so
            // later entries appear in it.
            jsonObject.put("noticeInfo", array);
            // Jsonオブジェクトに渡す値は、メモリ上に持っている通知機器リストとAPIから返ってくる通知機器リストから生成する
            for (AiSEGNotificationInfo info : notificationInfoList) {
                AiSEGNotificationInfo notifyInfo = null;
                for (NotifyItem notifyItem : notifyItems) {
                    // An item matches only when its key is the very same object as info (==), not
                    // an equal one.
                    if (notifyItem.getKey() == info) {
                        notifyInfo = notifyItem.getValue();
                        break;
                    }
                }
                if (notifyInfo == null) {
                    notifyInfo = info;
                }

                JSONObject infoJsonObject = new JSONObject();
                infoJsonObject.put("nodeIdentifyId", notifyInfo.getNodeIdentifyId());
                infoJsonObject.put("eoj", notifyInfo.getEoj());
                infoJsonObject.put("identificationNumNode", notifyInfo.getIdentificationNumNode());
                infoJsonObject.put("cmapDeviceId", notifyInfo.getCmapDeviceId());
                infoJsonObject.put("mode", notifyInfo.getMode());

                array.put(infoJsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestApi(ApiRequest.REQUEST_SET_ECO_MODE_INFO, jsonObject);
    }

    private void setNotificationData(AiSEGNotificationInfoData data) {
        notificationData = data;
        refreshList();
    }

    /**
     * Returns early when detached or when no data is held. Each model takes the first record that
     * matches it: an ECO_LINK record matches an EcoLink model whose id equals the record's cmap
     * device id, and a WIRED_LAN record matches a non-EcoLink model by identification number and
     * eoj. Records with any other protocol never match. For example, two models where only the
     * EcoLink one matches give one row, and the content is shown.
     */
    private void refreshList() {
        AppLog.info(TAG, "setData: " + notificationData);

        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (notificationData == null) return;

        notifyItems = new ArrayList<>();

        List<AiSEGNotificationInfo> notifyInfoList = null;

        if (notificationData.getNoticeInfoList() != null && notificationData.getNoticeInfoList().size() > 0) {
            // 先頭のリストのみ使用する
            notifyInfoList = notificationData.getNoticeInfoList().get(0);
        }

        if (models != null && notifyInfoList != null && notifyInfoList.size() > 0) {
            // 配線LANとEcoLinkを前提にする
            for (ControllableModel model : models) {
                for (AiSEGNotificationInfo notifyInfo : notifyInfoList) {
                    if (notifyInfo.getProtocolType() == ProtocolType.ECO_LINK) {
                        if (model.isEcoLink() && model.getId().equals(notifyInfo.getCmapDeviceId())) {
                            notifyItems.add(new NotifyItem(model.getDisplayName(activity), notifyInfo));
                            break;
                        }
                    } else if (notifyInfo.getProtocolType() == ProtocolType.WIRED_LAN) {
                        if (!model.isEcoLink() && model.equalNodeIdentity(notifyInfo.getIdentificationNumNode(), notifyInfo.getEoj())) {
                            notifyItems.add(new NotifyItem(model.getDisplayName(activity), notifyInfo));
                            break;
                        }
                    }
                }
            }

            if (notifyItems.size() > 0) {
                // 操作可能な機器があるなら表示する
                adapter.setItems(notifyItems);
                ListViewUtils.fixListViewHeight(listView);
                setContentVisible(true);
            } else {
                // 操作可能な機器がなければ非表示にする
                setContentVisible(false);
            }
        } else {
            // 通知がなければ非表示にする
            setContentVisible(false);
        }
    }

    /**
     * Any dialog still open is dismissed first, so only one confirm dialog exists at a time.
     */
    private void showConfirmDialog(Context context) {
        if (context == null) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertDialogHelper();
        dialog.show(context, R.string.dialog_yes_no_name,
                this::onConfirmDialogClick);
    }

    /**
     * Switches between the content and the empty-state container. Separators become INVISIBLE so
     * they keep their space, while the footer becomes GONE.
     */
    private void setContentVisible(boolean isVisible) {
        if (isVisible) {
            invalidContentContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
            topSeparatorView.setVisibility(View.VISIBLE);
            btmSeparatorView.setVisibility(View.VISIBLE);
            footerDescriptionTextView.setVisibility(View.VISIBLE);
        } else {
            invalidContentContainer.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
            topSeparatorView.setVisibility(View.INVISIBLE);
            btmSeparatorView.setVisibility(View.INVISIBLE);
            footerDescriptionTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Yes closes the screen; No only lets the dialog close.
     */
    private void onConfirmDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                finishWithResult();
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE: {
                break;
            }
        }
    }

    /**
     * Closing means the parent handles onChildClosed; with no parent, nothing happens.
     */
    private void finishWithResult() {
        if (parentFragment != null) {
            // Android 5.0.2 ではアニメーションを無効にする
            if (isAndroid502Device) {
                setAnimateEnabled(false);
            }
            parentFragment.onChildClosed(this);
        }
    }

    private void loadControllableDevices(ControlNodeListData response) {
        // Reset first, so a non-OK HTTP response or a status other than S00 leaves models null and
        // the list empty.
        models = null;
        if (response.isHttpStatusOk()) {
            // OK
            ErrorCode status = ErrorCode.valueOf(response.getStatus());
            if (ErrorCode.S00.equals(status)) {
                DeviceNodeModel controllableDeviceRegistry = DeviceNodeModel.create(response.getNodeList());
                List<ControllableModel> supportelModels = controllableDeviceRegistry.getModelsByType(DeviceType.AirCon);
                models = supportelModels;
                // Remove models whose default use case is not supported.
                Iterator<ControllableModel> it = models.iterator();
                while (it.hasNext()) {
                    ControllableModel model = it.next();
                    String code = model.getDefaultUseCaseNo();
                    // Models whose default use-case code fails isNotUnmodifiable are dropped from
                    // the list.
                    if (!ControlFactory.isNotUnmodifiable(code)) {
                        it.remove();
                    }
                }
            }
        }
    }
}
