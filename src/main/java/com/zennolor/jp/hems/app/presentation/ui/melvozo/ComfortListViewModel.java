/*
 * Loads the device node list and then the closing-up info through one RxJava chain, combines them
 * into a ClosingUpAlarmSetInfoListModel, and shows it in an expandable sticky-header list. Taps on
 * a row open a child screen through the parent MelvoZoScreenFragment. requestClosingUpInfo is
 * called from onViewCreated, attachParent, onReload and the reload button. The requesting flag
 * stops those calls from starting overlapping loads. deviceList is shared state: the node-list
 * step sets it, createAlarmSetInfo and clearElectricLockResults read it, and a reload clears it. A
 * progress dialog opens on subscribe and closes in doFinally, whether the chain succeeds or fails.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.fragment.app.FragmentActivity;

import analytics.PinpointRecorder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.account.DeviceRequests;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
import app.account.FormattedErrorException;
import app.account.NetworkFailureException;
import app.databinding.ComfortListBinding;
import app.account.DeviceRequests;
import app.energy.cache.UseCaseManager;
import app.util2.AppLog;
import app.util2.HemsUtils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.melvozo.ClosingUpInfoData;
import com.zennolor.jp.hems.app.data.entity.control.ControlNodeListData;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter.ClosingUpTopAdapter;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.ClosingUpAlarmSetInfoListModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.DoorphoneConnectModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceCategory;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceNodeModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;
import com.zennolor.jp.hems.app.presentation.ui.common.model.ModelItem;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Screen fragment that loads the node list, then the closing-up info, and shows the result in an
 * expandable sticky-header list. It also serves as the MelvoZoScreenFragment listener.
 */
public class ComfortListViewModel extends BaseFragment implements MelvoZoScreenFragment.MelvoZoListener {

    /**
     * One tag is used for every log line of this screen.
     */
    private static final String TAG = "w";

    private ComfortListBinding binding;
    private ClosingUpViewState viewState;
    private ClosingUpTopAdapter adapter;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private DeviceNodeModel deviceList;

    // APIの結果チェック
    private List allowedStatuses = new ArrayList();
    {
        // Only S00 counts as success; handleNodeListResponse checks the node-list status against
        // this list before it goes on to the second request.
        allowedStatuses.add(ErrorCode.S00);
    }
    /**
     * Holds the last model that loaded successfully. It is null until the first success, and an
     * error leaves the previous value in place.
     */
    private ClosingUpAlarmSetInfoListModel alarmSetInfo;
    /**
     * Stops loads from overlapping. It is set before the request starts and cleared in
     * onAlarmSetLoaded, showError or onDestroyView.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);

    public ComfortListViewModel() {
        layoutResId = R.layout.comfort_support_tab_closing_up_top_fragment;
        screenId = "DISP_0042";
    }

    public static ComfortListViewModel newInstance() {
        return new ComfortListViewModel();
    }

    /**
     * Picks the target screen from the item's runtime type. A null item, or a type that matches
     * none of the three cases, does nothing. Each target method applies the shared click throttle
     * itself.
     */
    private void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceItem item = (DeviceItem) adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (item instanceof DoorphoneConnectModel) {
            launchDoorphoneConnect(null);
        } else if (item instanceof ClosingUpAlarmSetInfoListModel) {
            openAlarmSetDetail((ClosingUpAlarmSetInfoListModel) item, null);
        } else if (item instanceof alarm.NodeModel) {
            openDeviceControl(((alarm.NodeModel) item).getControllableModel(), null);
        }
    }

    /**
     * Only logs the item; nothing else is done with it here.
     */
    public void setTransitionPushParam(ModelItem item) {
        AppLog.info(TAG, "setTransitionPushParam: " + item);
    }

    /**
     * Returns whatever the parent's pushFragment returns, so callers can tell whether a screen was
     * actually pushed.
     */
    public boolean pushChildScreen(BaseFragment fragment, Object transitionParam, String tag) {
        // Nothing is pushed and false is returned unless the parent is a
        // MelvoZoScreenFragment. The instanceof check is also false for null.
        if (parentFragment != null && parentFragment instanceof MelvoZoScreenFragment) {
            return ((MelvoZoScreenFragment) parentFragment).pushFragment(fragment, transitionParam, tag);
        }
        return false;
    }

    @Override
    public void bindButtons(TextView tvLeftButton, View imgToolButton) {
        tvLeftButton.setVisibility(View.GONE);
        imgToolButton.setVisibility(View.VISIBLE);
    }

    /**
     * The load starts after super.attachParent. If the load started from onViewCreated is still
     * running, the requesting guard drops this one.
     */
    @Override
    public boolean attachParent(TabFragment parentFragment, BaseFragment parentScreen, Object transitionParam) {
        AppLog.info(TAG, "show");
        boolean result = super.attachParent(parentFragment, parentScreen, transitionParam);
        requestClosingUpInfo();
        return result;
    }

    /**
     * Refreshes doorphone visibility from the model already held, then starts a new load.
     */
    @Override
    public void onReload() {
        AppLog.info(TAG, "updateData");
        updateViewState();
        requestClosingUpInfo();
    }

    @Override
    public void onClickContextButton() {
    }

    /**
     * Cancels pending use cases and clears electric-lock results before opening the drawer, then
     * records the move to DISP_0210.
     */
    @Override
    public void onClickSettingButton() {
        AppLog.info(TAG, "onClickSettingButton");
        UseCaseManager.cancelAll();
        clearElectricLockResults();
        parentCallback.openDrawer();
        PinpointRecorder.recordScreenTransition(getScreenId(), "DISP_0210");
    }

    /**
     * Throttled like the row taps. Dropping the memory cache and deviceList makes the next load
     * rebuild both from fresh responses. If a load is still running, the guard in
     * requestClosingUpInfo skips the new request.
     */
    @Override
    public void onClickReloadButton() {
        if (!isClickAllowed()) {
            return;
        }
        blockClicks();

        AppLog.info(TAG, "onClickReloadButton");
        UseCaseManager.cancelAll();
        UseCaseManager.clearMemoryCache();
        clearElectricLockResults();
        deviceList = null;
        requestClosingUpInfo();
    }

    /**
     * The view does not come from a layout id; onCreateView inflates it through the data binding.
     */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");
        binding = ComfortListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Disposing the subscriptions means neither onAlarmSetLoaded nor showError will run, so
     * requesting is reset here. Without that reset, a recreated view could never start a load
     * again.
     */
    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView: ");
        disposables.clear();
        requesting.set(false);
        forceCloseProgress();
        binding.unbind();
        clearElectricLockResults();
        UseCaseManager.cancelAll();

        super.onDestroyView();
    }

    /**
     * Re-checks whether the doorphone row should show each time the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateViewState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view state and this fragment are bound before the list is set up, so layout
        // expressions have both from the start.
        viewState = new ClosingUpViewState();
        binding.setListItem(viewState);
        binding.setViewModel(this);

        // リスト
        Context context = requireContext();

        // The adapter starts empty and is filled by updateAdapter after a successful load.
        adapter = new ClosingUpTopAdapter(context, 0, new ArrayList<>());

        HeaderAnimator headerAnimator = new HeaderAnimator(binding.list);
        // The adapter decides which header clicks the animator accepts. It also reads the
        // animator's collapsed-header set, so both share one source of truth.
        headerAnimator.setClickFilter(adapter);

        adapter.setStateSource(headerAnimator.getCollapsedHeaders());
        binding.list.setOnHeaderClickListener(headerAnimator);
        binding.list.setAreHeadersSticky(false);
        binding.list.setDivider(null);
        binding.list.setAdapter(adapter);

        // Row taps go through handleItemClick.
        binding.list.setOnItemClickListener((parent, itemView, position, id) -> handleItemClick(parent, itemView, position, id));

        // First load for this view. Later loads come from attachParent, reload or the reload
        // button.
        requestClosingUpInfo();

    }

    /**
     * The doorphone row shows only when the loaded model has no error file and the doorphone app
     * is installed and enabled. The same boolean is passed to viewState.setRequesting, which feeds
     * isSubmittable. Nothing happens before the first successful load.
     */
    private void updateViewState() {
        if (alarmSetInfo == null) {
            return;
        }

        boolean enable = !alarmSetInfo.isErrorFileFlg() && isDoorphoneAppEnabled();
        adapter.setDoorphoneVisible(enable);

        viewState.setRequesting(enable);
    }

    /**
     * A null or empty model clears the adapter. A non-null model also marks viewState as loaded
     * through its setters. After the data update, the ElectricLock and Sensor groups are expanded,
     * using each category's number as the header id.
     */
    private void updateAdapter() {
        AppLog.info(TAG, "updateAdapter: " + alarmSetInfo);
        if (alarmSetInfo != null) {
            viewState.setSensorCount(alarmSetInfo.getSensorCount());
            viewState.setErrorFileFlg(alarmSetInfo.isErrorFileFlg());

            if (!alarmSetInfo.isEmpty()) {
                adapter.updateData(alarmSetInfo);
            } else {
                adapter.updateData(null);
            }
        } else {
            adapter.updateData(null);
        }
        updateViewState();
        binding.list.expand(DeviceCategory.ElectricLock.getNo());
        binding.list.expand(DeviceCategory.Sensor.getNo());
    }

    /**
     * Returns false when the fragment is detached, and on any exception from the package lookup,
     * such as the package not being installed.
     */
    private boolean isDoorphoneAppEnabled() {
        Context context = getActivity();
        if (context != null) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo("com.example.android.doorphoneconnect", 0);
                return appInfo != null && appInfo.enabled;
            } catch (Exception ignore) {
            }
        }
        return false;
    }

    /**
     * Resets the last result of every electric-lock model. Does nothing when deviceList is null,
     * for example right after a reload.
     */
    private void clearElectricLockResults() {
        if (deviceList != null) {
            for (ControllableModel m : (List<ControllableModel>) deviceList.getSortedModelsByTypes(DeviceType.ElectricLock)) {
                m.clearLastResult();
            }
        }
    }

    /**
     * Throttled like the other click handlers. The view argument is not used.
     */
    public void launchDoorphoneConnect(View view) {
        if (!isClickAllowed()) {
            return;
        }
        blockClicks();

        AppLog.info(TAG, "onClickLaunchDoorphoneConnect");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            HemsUtils.launchUrlWithFlags(activity, "android-app://com.example.android.doorphoneconnect", true);
        }
    }

    /**
     * Always pushes HouchiControlFragment. The item and push notice are only logged.
     */
    public void openAlarmSetDetail(ClosingUpAlarmSetInfoListModel item, NoticeType openedByPush) {
        if (!isClickAllowed()) {
            return;
        }
        blockClicks();

        AppLog.info(TAG, "onItemClickDevice: " + item + " noticeKindByPush:" + openedByPush);

        pushChildScreen(HouchiControlFragment.newInstance(), null, HouchiControlFragment.class.toString());
    }

    /**
     * A device that is not controllable still uses up the click, but no screen is pushed. Pending
     * use cases are cancelled only when a push follows.
     */
    public void openDeviceControl(ControllableModel deviceModel, NoticeType openedByPush) {
        if (!isClickAllowed()) {
            return;
        }
        blockClicks();

        AppLog.info(TAG, "onItemClickDevice: " + deviceModel + " noticeKindByPush:" + openedByPush);
        if (deviceModel.isControllable()) {
            // キャンセルされていないリクエストを一掃する
            UseCaseManager.cancelAll();

            pushChildScreen(DeviceControlFragment.newInstanceWithNotice(deviceModel, openedByPush), null, DeviceControlFragment.class.toString());
        }
    }

    /**
     * Chain: node list, then handleNodeListResponse (which may start the closing-up request), then
     * createAlarmSetInfo. The work runs on the io scheduler and the results arrive on the main
     * thread.
     */
    private void requestClosingUpInfo() {
        // リクエスト中は再取得しない
        if (requesting.get()) {
            AppLog.info(TAG, "getClosingUpInfo cancel because now requesting. ");
            return;
        }
        Context context = getActivity();
        // Returning before the flag is set keeps a detached fragment from leaving requesting stuck
        // at true.
        if (context == null) {
            return;
        }
        // The flag is cleared only by onAlarmSetLoaded, showError or onDestroyView. The Disposable
        // is collected in onLoadSubscribe so onDestroyView can dispose it.
        requesting.set(true);
        DeviceRequests.getNodeList()
            .flatMap(result -> handleNodeListResponse(context, result))
            .flatMap(result -> createAlarmSetInfo((ClosingUpInfoData) result))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> onLoadSubscribe((Disposable) disposable))
            .doFinally(() -> hideLoading(this))
            .subscribe((result) -> onAlarmSetLoaded((ClosingUpAlarmSetInfoListModel) result), e -> showError((Throwable) e));
    }

    /**
     * On an allowed status, deviceList is stored and the closing-up request becomes the next step.
     * Otherwise there are three failures: a non-OK HTTP status gives a device system error; a
     * rejected status with a message gives its message id and code name; and a rejected status
     * without a message gives an IllegalStateException, which showError does not display.
     */
    private Single handleNodeListResponse(Context context, ControlNodeListData result) {
        AppLog.info(TAG, "onSuccessGetNodeList: ");
        if (result.isHttpStatusOk()) {
            ErrorCode errorCode = ErrorCode.valueOf(result.getStatus());
            if (allowedStatuses.contains(errorCode)) {
                deviceList = DeviceNodeModel.create(result.getNodeList());
                return DeviceRequests.closingUpInfo(context);
            }
            if (errorCode.hasMessage()) {
                return Single.error(new FormattedErrorException(errorCode.getMessageStringId(), errorCode.name()));
            } else {
                return Single.error(new IllegalStateException());
            }
        } else {
            return Single.error(new FormattedErrorException(R.string.device_system_error));
        }
    }

    /**
     * Needs the deviceList stored by the previous step and a valid response; either one missing
     * gives the common error.
     */
    private Single createAlarmSetInfo(ClosingUpInfoData result) {
        if (deviceList != null && result.isValid()) {
            return Single.just(ClosingUpAlarmSetInfoListModel.createFromData(deviceList, result));
        } else {
            return Single.error(new FormattedErrorException(R.string.common_error_occurred));
        }
    }

    private void onLoadSubscribe(Disposable disposable) {
        // The dialog opened here is closed by hideLoading in doFinally.
        showProgress(R.string.progress_common);
        disposables.add(disposable);
    }

    /**
     * Runs from doFinally, so the progress dialog closes after success, error or disposal alike.
     */
    private static void hideLoading(ComfortListViewModel self) {
        self.forceCloseProgress();
    }

    /**
     * Clears the flag before updating the view, so a later reload is not skipped.
     */
    private void onAlarmSetLoaded(ClosingUpAlarmSetInfoListModel result) {
        requesting.set(false);
        alarmSetInfo = result;
        updateAdapter();
    }

    /**
     * Only NetworkFailureException and FormattedErrorException produce a dialog. Any other error,
     * and any error while detached, only clears the flag.
     */
    private void showError(Throwable throwable) {
        requesting.set(false);
        Context context = getActivity();
        if (throwable instanceof NetworkFailureException) {
            NetworkFailureException error = (NetworkFailureException) throwable;
            AppLog.printf(TAG, "onError: code=%s", error.getCode());
            if (context != null) {
                HemsUtils.showErrorDialog(context, error.getResult(), getScreenId());
            }

        } else if (throwable instanceof FormattedErrorException) {
            FormattedErrorException error = (FormattedErrorException) throwable;
            if (context != null) {
                String message = context.getString(error.getCode(), error.getFormatArgs());
                HemsUtils.showSystemError(context, getScreenId(), message);
            }
        }
    }

    /**
     * loaded stays false until setSensorCount or setErrorFileFlg runs, so every derived getter is
     * false before data arrives. Example: after setSensorCount(0), setErrorFileFlg(false) and
     * setRequesting(false), isSubmittable is true; with a sensor count of 2 it is false.
     * setSensorCount raises the same property id as setRequesting as well as its own.
     */
    public static class ClosingUpViewState extends BaseObservable {
        private boolean loaded = false;
        private boolean errorFileFlg;
        private int sensorCount = 0;
        private boolean requesting = false;

        public boolean isSubmittable() {
            return loaded && !requesting && !hasSensors() && !hasErrorFile();
        }

        public boolean hasErrorFile() {
            return loaded && errorFileFlg;
        }

        public boolean hasSensors() {
            return loaded && sensorCount > 0;
        }

        public void setRequesting(boolean requesting) {
            this.requesting = requesting;
            notifyPropertyChanged(9);
        }

        public void setErrorFileFlg(boolean errorFileFlg) {
            loaded = true;
            this.errorFileFlg = errorFileFlg;
            notifyPropertyChanged(46);
        }

        public void setSensorCount(int sensorCount) {
            loaded = true;
            this.sensorCount = sensorCount;
            notifyPropertyChanged(156);
            notifyPropertyChanged(9);
        }
    }
}
