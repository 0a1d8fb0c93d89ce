/*
 * Builds and refreshes a top screen of feature menu rows. What the rows show depends on a
 * restriction type, which is derived from the device function level, a measurement-unit setting
 * and which control nodes are cached. attachParent makes sure the control node list is cached.
 * initializeScreen then sets the type flags, builds rows from the notify list, registers for
 * integrated values where needed and requests data. Replies arrive through onResult and onSuccess,
 * and both call updateStateViews to write status texts into the row holders. Push events and row
 * clicks lead to navigation or child screens, and isReady decides whether API errors are shown.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import analytics.AppSettings;
import analytics.PinpointRecorder;
import app.energy.cache.ControlNodeCache;
import app.energy.cache.FunctionLevelManager;
import app.energy.cache.IntegratedValueCache;
import java.util.Objects;
import app.brivezo.SmartFeature;
import app.brivezo.balloon.DeliveryBoxNoticeFragment;
import app.brivezo.balloon.HomeComingSceneNoticeFragment;
import app.brivezo.balloon.HomeOrderEditFragment;
import app.brivezo.balloon.OutingSceneNoticeFragment;
import app.brivezo.balloon.SensorLinkageAirConditionerSettingFragment;
import app.brivezo.balloon.WindowLockNoticeFragment;
import app.navigation.FragmentCloseListener;
import app.navigation.GuidePage;
import app.navigation.BriveZoNavigation;
import app.navigation.Navigation;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.account.DeviceRequests;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import screen.ChildScreen;
import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.MainThreadHandler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.control.ControlNodeListData;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.data.entity.brivezo.BriveZoTopData;
import com.zennolor.jp.hems.app.data.entity.brivezo.ReturnHomeInfo;
import com.zennolor.jp.hems.app.data.entity.brivezo.TwoMinIntegratedValue;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as close listener for the child screens it opens. While registered, it also receives
 * IntegratedValueCache results through onSuccess.
 */
public class BriveZoScreenFragment extends BaseFragment implements FragmentCloseListener,
        IntegratedValueCache.Listener {
    private static final String TAG = BriveZoScreenFragment.class.getSimpleName();

    private Unbinder unbinder;

    /**
     * A single navigation object shared by every request method. Each call sets a new goal page
     * before navigating, so only the latest goal applies.
     */
    private final Navigation requestManager = new BriveZoNavigation();
    /**
     * Gate for error dialogs in onError. initializeScreen and onReload set it to true.
     * resetRequestFlag clears it before each navigation request and on close.
     */
    private boolean isReady = false;

    /**
     * Built in rebuildMenu only when isAiSegType3 is set and the sensor row passes the filter;
     * otherwise it stays null.
     */
    private SensorInterlockingCompactHolder sensorCompactHolder;

    /**
     * The subscription of the node-list load started in attachParent. onDestroyView disposes it if
     * it is still running.
     */
    private Disposable nodeListDisposable;

    /**
     * Latest values handed over by onSuccess. Because it is a weak reference its target may be
     * gone, so readers check get() for null before using it.
     */
    private WeakReference latestValuesRef;

    /**
     * Top-screen data from the reply with code 10000. It is null until the first reply arrives,
     * and updateStateViews does nothing until then.
     */
    private BriveZoTopData briveZoTopData;

    /**
     * Both flags are set in initializeScreen from the current function level. getRestrictionType,
     * rebuildMenu and the two sensor update methods read them, so the flags must be set before any
     * of those run.
     */
    private boolean isAiSegType2 = false;
    private boolean isAiSegType3 = false;

    /**
     * A navigation queued by setPendingCallback. initializeScreen replays it once at its end and
     * then clears it.
     */
    private Navigation pendingCallback = null;

    /**
     * One holder per row kind. rebuildMenu replaces a holder each time it builds that row, and
     * onDestroyView unbinds every holder that is non-null.
     */
    private LeavingOnDeviceHolder leavingOnDeviceHolder;
    private WatchOverFamilyHolder watchOverFamilyHolder;
    private WatchOverFamilyCompactHolder watchOverFamilyCompactHolder;
    private HomeworkSupportHolder homeworkSupportHolder;
    private HouseElectricityHolder houseElectricityHolder;
    private SensorInterlockingHolder sensorInterlockingHolder;

    public BriveZoScreenFragment() {
        // Fills base-class fields for the layout, screen id and tag, and turns animation off for
        // this screen.
        layoutResId = R.layout.fragment_life_support;
        screenId = "DISP_0050";
        tag = "くらし支援";
        setAnimateEnabled(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_master;
    }

    @OnClick(R.id.menu_open_button)
    public void onClickSettingButton() {
        // parentCallback is set by attachParent, so this handler expects the fragment to be
        // attached.
        parentCallback.openDrawer();
        PinpointRecorder.recordScreenTransition(getScreenId(), "DISP_0210");
    }

    @OnClick(R.id.menu_order_edit_button)
    public void onMenuOrderEditClick() {
        AppLog.info(TAG, "onMenuOrderEditClick");
        // screenId is set back to this screen's id before the editor opens. When the editor
        // reports a submission, onChildClosed rebuilds the menu.
        screenId = "DISP_0050";
        navigateWithFlag(HomeOrderEditFragment.newInstance(), this, null, HomeOrderEditFragment.class.toString(), true);
    }

    // ### BEGIN ライフサイクルイベントの実装 ###################################################################
    @Override
    public boolean prepareClose() {
        // Clears isReady first, so no error dialog appears while closing. If the fragment still
        // has a parent, it then removes this screen's child fragments and disables drawer closing,
        // and only after that does the base class close the fragment.
        AppLog.info(TAG, "hide");
        resetRequestFlag();
        if (parentCallback != null) {
            parentCallback.removeAllChildFragments(BriveZoScreenFragment.class.toString());
            parentCallback.disableDrawerClose();
            parentCallback.getLayoutResId();
        }

        // フラグメントを閉じる
        return super.prepareClose();
    }

    @Override
    public boolean isInteractive() {
        // Reports true whatever the base class returned, after notifying the parent with a null
        // tag.
        super.isInteractive();
        dispatchToParent(null);
        return true;
    }

    // ### END ライフサイクルイベントの実装 #####################################################################
    // ### BEGIN フラグメントの実装 ###################################################################
    @Override
    public boolean isRequestPending() {
        return true;
    }

    @Override
    public void onReload() {
        AppLog.info(TAG, "updateData");
        // isReady is set before refreshData sends its requests, so failures of this reload are
        // shown.
        super.onReload();
        isReady = true;
        refreshData();
    }

    // ### END フラグメントの実装 #####################################################################
    // ### BEGIN 親フラグメントから呼ばれるメソッド ###################################################################
    @Override
    public boolean attachParent(TabFragment parentCallback,
                                BaseFragment parentScreen,
                                Object parentData) {
        AppLog.info(TAG, "show");
        // With no cached node list, the screen is built only after the list has been fetched. The
        // request runs on an io thread, its reply is observed on the main thread, a loading dialog
        // appears on subscribe, and onControlNodeListLoaded builds the screen. With a cached list
        // the screen is built at once.
        boolean attached = super.attachParent(parentCallback, parentScreen, parentData);
        if (!ControlNodeCache.hasCachedData()) {
            // 制御対象デバイス一覧を取得する
            nodeListDisposable = DeviceRequests.getNodeList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showLoadingProgress(disposable))
                    .subscribe((controlNodeListData, throwable) -> onControlNodeListLoaded(controlNodeListData, throwable));
        } else {
            initializeScreen();
        }
        return attached;
    }

    // ### END 親フラグメントから呼ばれるメソッド #####################################################################
    @Override
    public void onError(ApiResult result) {
        // Errors are shown only while isReady is true. Between a navigation request and the next
        // reload or initialization, errors are dropped.
        if (isReady) {
            HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
        }
    }

    @Override
    public void onResult(Object result, int what) {
        // Code 10000 carries the top-screen data; anything that is not a BriveZoTopData, null
        // included, is ignored. Code 10001 must carry an ApiResult. Every code, handled or not, is
        // passed on to super afterwards.
        AppLog.info(TAG, "processingOnMainThread: what=" + what + ", arg=" + result);
        switch (what) {
            case 10000:
                if (result != null && result instanceof BriveZoTopData) {
                    briveZoTopData = (BriveZoTopData) result;
                    // Texts that depend on integrated values appear only once onSuccess has also
                    // delivered a live reference. The two replies can arrive in either order, and
                    // each one triggers a refresh.
                    updateStateViews();
                }
                break;
            case 10001:
                dismissProgress();
                ApiResult errorResult = (ApiResult) result;
                onError(errorResult);
                break;
        }
        super.onResult(result, what);
    }

    @Override
    public void onDataChanged(Object param, boolean fromPush) {
        AppLog.info(TAG, "onPushNotification: param=" + param + ", direct=" + fromPush);
        super.onDataChanged(param, fromPush);
        // The param is cast to TimelineData, and null means there is nothing to do. Only the first
        // detail of the first content entry decides the action; if either list is empty, the event
        // is ignored.
        TimelineData timelineData = (TimelineData) param;
        if (timelineData == null) return;

        // Compared by identity with this fragment to tell whether a child screen is on top.
        ChildScreen currentChildScreen = parentCallback.getCurrentFragment();
        AppLog.info(TAG, "onPushNotification: topFragment=" + currentChildScreen);
        if (!timelineData.mContents.isEmpty() && !timelineData.mContents.get(0).mDetails.isEmpty()) {
            TimelineData.TimelineDetail detail = timelineData.mContents.get(0).mDetails.get(0);
            // The four handled kinds are treated alike. If a child screen is on top, all child
            // screens of this fragment are removed and the matching request is posted to the main
            // thread 800 ms later. If this fragment is on top, the request runs at once. Other
            // kinds do nothing here, and the list must match isHandledEvent.
            if (NoticeType.GOING_BED.equals(detail.mKind2)) {
                if (currentChildScreen != BriveZoScreenFragment.this) {
                    parentCallback.removeAllChildFragments(BriveZoScreenFragment.class.toString());
                    MainThreadHandler mainThreadHandler = new MainThreadHandler();
                    mainThreadHandler.postDelayed(this::requestNightCheck, 800);
                } else {
                    requestNightCheck();
                }
            }
            else if (NoticeType.LEAVING_ON.equals(detail.mKind2)) {
                if (currentChildScreen != BriveZoScreenFragment.this) {
                    parentCallback.removeAllChildFragments(BriveZoScreenFragment.class.toString());
                    MainThreadHandler mainThreadHandler = new MainThreadHandler();
                    mainThreadHandler.postDelayed(this::requestLeavingOnAircon, 800);
                } else {
                    requestLeavingOnAircon();
                }
            }
            else if (NoticeType.RETURN_HOME.equals(detail.mKind2)) {
                if (currentChildScreen != BriveZoScreenFragment.this) {
                    parentCallback.removeAllChildFragments(BriveZoScreenFragment.class.toString());
                    MainThreadHandler mainThreadHandler = new MainThreadHandler();
                    mainThreadHandler.postDelayed(this::requestReturnHome, 800);
                } else {
                    requestReturnHome();
                }
            }
            else if (NoticeType.APPLIANCE_ON.equals(detail.mKind2)) {
                if (currentChildScreen != BriveZoScreenFragment.this) {
                    parentCallback.removeAllChildFragments(BriveZoScreenFragment.class.toString());
                    MainThreadHandler mainThreadHandler = new MainThreadHandler();
                    mainThreadHandler.postDelayed(this::requestHouseElectricity, 800);
                } else {
                    requestHouseElectricity();
                }
            }
        }
    }

    @Override
    public boolean isHandledEvent(Object param) {
        // Uses the same kind test as onDataChanged. It returns true only for GOING_BED,
        // LEAVING_ON, APPLIANCE_ON and RETURN_HOME on the first detail of the first content entry.
        // Null data, empty lists and a null kind all give false.
        TimelineData timelineData = (TimelineData) param;
        if (timelineData == null) {
            return false;
        }

        if (!timelineData.mContents.isEmpty()
                && !timelineData.mContents.get(0).mDetails.isEmpty()) {
            TimelineData.TimelineDetail detail = timelineData.mContents.get(0).mDetails.get(0);
            if (detail.mKind2 != null) {
                switch (detail.mKind2) {
                    case GOING_BED:
                    case LEAVING_ON:
                    case APPLIANCE_ON:
                    case RETURN_HOME:
                        return true;
                    default:
                        break;
                }
            }
        }

        return false;
    }

    @Override
    public void onChildClosed(ChildScreen subScreen) {
        // After the order editor closes with a submission, the menu is rebuilt from the current
        // notify list. The integrated-value listener is then registered again for the same types
        // as in initializeScreen. Every close, submitted or not, is reported to the parent with
        // the class name of the closed screen.
        if (subScreen instanceof HomeOrderEditFragment) {
            if (((HomeOrderEditFragment) subScreen).isSubmitted()) {
                rebuildMenu(getView());
                if (getRestrictionType() == RestrictionType.ALL
                        || getRestrictionType() == RestrictionType.RESTRICTION_TYPE_C
                        || getRestrictionType() == RestrictionType.RESTRICTION_TYPE_F) {
                    // 通知リスナー再設定
                    IntegratedValueCache.registerListener(this, false);
                }
            }
            dispatchToParent(subScreen.getClass().toString());
        } else {
            dispatchToParent(subScreen.getClass().toString());
        }
    }

    @Override
    public void onSuccess(TwoMinIntegratedValue value) {
        // Keeps only the weak reference to the latest values and refreshes the texts.
        // updateStateViews skips everything while briveZoTopData is still null.
        latestValuesRef = value.getLatestValues();
        updateStateViews();
    }

    // ### BEGIN フラグメント固有のサービスの実装 ################################################
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // Binds this fragment's @OnClick handlers to the inflated root view. The returned Unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, result);
        return result;
    }

    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");

        // A node-list load that is still running is disposed, so onControlNodeListLoaded does not
        // build the screen on a destroyed view, and its progress dialog is closed. The field is
        // cleared in either case.
        if (nodeListDisposable != null) {
            if (!nodeListDisposable.isDisposed()) {
                nodeListDisposable.dispose();
                forceCloseProgress();
            }
            nodeListDisposable = null;
        }

        // Unregisters under the same restriction types that register in initializeScreen and
        // onChildClosed.
        if (getRestrictionType() == RestrictionType.ALL
                || getRestrictionType() == RestrictionType.RESTRICTION_TYPE_C
                || getRestrictionType() == RestrictionType.RESTRICTION_TYPE_F) {
            // 通知を解除
            IntegratedValueCache.unregister(BriveZoScreenFragment.this);
        }

        // The row holders are unbound before the fragment's own bindings. Each holder exists only
        // if rebuildMenu built its row at least once.
        if (leavingOnDeviceHolder != null) {
            leavingOnDeviceHolder.unbind();
        }
        if (watchOverFamilyHolder != null) {
            watchOverFamilyHolder.unbind();
        }
        if (watchOverFamilyCompactHolder != null) {
            watchOverFamilyCompactHolder.unbind();
        }
        if (homeworkSupportHolder != null) {
            homeworkSupportHolder.unbind();
        }
        if (houseElectricityHolder != null) {
            houseElectricityHolder.unbind();
        }
        if (sensorInterlockingHolder != null) {
            sensorInterlockingHolder.unbind();
        }
        if (sensorCompactHolder != null) {
            sensorCompactHolder.unbind();
        }

        unbinder.unbind();
        super.onDestroyView();
    }

    public void setPendingCallback(BriveZoNavigation callback) {
        // The navigation does not run here. initializeScreen runs it once the screen is ready and
        // then clears it, and a later call before that replaces an earlier one.
        pendingCallback = callback;
    }

    private void resetRequestFlag() {
        // エラー表示を行わないように
        isReady = false;
    }
    // ### END フラグメント固有のサービスの実装 ################################################

    // ### BEGIN 画面ごとのプライベートメソッド ####################################################

    private RestrictionType getRestrictionType() {
        // Derived fresh on every call from isAiSegType3, AppSettings.isMeasurementUnitOne, and
        // whether ControlNodeCache reports Alauno or an electric lock. For example, the type-3
        // flag set, the unit setting false and neither node available give RESTRICTION_TYPE_E. The
        // flag clear with the unit setting true gives ALL whatever the nodes are. C to F occur
        // only with isAiSegType3 set, and ALL, A and B only without it.
        if (isAiSegType3) {
            // AiSEGタイプ3
            if (AppSettings.isMeasurementUnitOne()) {
                if (ControlNodeCache.isAlaunoAvailable() || ControlNodeCache.isElectricLockAvailable()) {
                    return RestrictionType.RESTRICTION_TYPE_C;
                } else {
                    return RestrictionType.RESTRICTION_TYPE_F;
                }
            } else {
                if (ControlNodeCache.isAlaunoAvailable() || ControlNodeCache.isElectricLockAvailable()) {
                    return RestrictionType.RESTRICTION_TYPE_D;
                } else {
                    return RestrictionType.RESTRICTION_TYPE_E;
                }
            }
        } else {
            // AiSEGタイプ3以外
            if (AppSettings.isMeasurementUnitOne()) {
                return RestrictionType.ALL;
            } else {
                if (ControlNodeCache.isAlaunoAvailable() || ControlNodeCache.isElectricLockAvailable()) {
                    return RestrictionType.RESTRICTION_TYPE_A;
                } else {
                    return RestrictionType.RESTRICTION_TYPE_B;
                }
            }
        }
    }

    /**
     * The declaration order matches the showType values 0 to 6 sent in requestBriveZoTop.
     * rebuildMenu and updateStateViews each have a branch per value; keep all three in step.
     */
    private enum RestrictionType {
        ALL,
        RESTRICTION_TYPE_A,
        RESTRICTION_TYPE_B,
        RESTRICTION_TYPE_C,
        RESTRICTION_TYPE_D,
        RESTRICTION_TYPE_E,
        RESTRICTION_TYPE_F
    }

    private int getNotificationRoomInfoTextId() {
        // Requires briveZoTopData to be non-null. When the item is not visible, that wins over
        // the on/off state.
        if (briveZoTopData.isNotificationRoomInfoVisibility()) {
            // 設定済みでON
            if (briveZoTopData.isNotificationRoomInfoEnabled()) {
                return R.string.top_text_setting;
            }
            // 設定済みでOFF
            else {
                return R.string.top_text_unsetting;
            }
        }
        // 表示しない
        else {
            return R.string.top_text_none;
        }
    }

    private int getDetectionInfoTextId(NoticeType kind) {
        // Requires briveZoTopData to be non-null. For the outing-scene and coming-home-scene
        // kinds, an empty node list shows "none" even when they are visible and enabled; this
        // check comes before the enabled flag.
        if (briveZoTopData.isDetectionInfoModeVisible(kind)) {
            // 「おでかけシーン」と「おかえりシーン」は制御対象がない場合は表示なし
            if ((Objects.equals(kind, NoticeType.GOING_OUT_NOTIFICATION_SCENE_CONTROL)
                    || Objects.equals(kind, NoticeType.COMING_HOME_SCENE_NOTIFICATION))
                    && ControlNodeCache.isNodeListEmpty()) {
                return R.string.top_text_none;
            }
            // 検知設定が有効
            if (briveZoTopData.isDetectionInfoModeEnabled(kind)) {
                return R.string.top_text_setting;
            }
            // 検知設定が無効
            else {
                return R.string.top_text_unsetting;
            }
        }
        // 表示しない
        else {
            return R.string.top_text_none;
        }
    }

// ### END 画面ごとのプライベートメソッド ###############################################################

    // ### BEGIN 画面ごとのコンポーネントのクリックなどのコールバック #########################################
    private void onLeavingOnAirconClick(View v) {
        // Each row callback only forwards to its request or open method and ignores the View
        // argument.
        requestLeavingOnAircon();
    }

    private void onApplianceMonitorClick(View v) {
        requestApplianceMonitor();
    }

    private void onWashingMachineClick(View v) {
        requestWashingMachine();
    }

    private void onApplianceOnClick(View v) {
        requestApplianceOn();
    }

    private void onReturnHomeClick(View v) {
        requestReturnHome();
    }

    private void onNightCheckClick(View v) {
        requestNightCheck();
    }

    private void onHouseElectricityClick(View v) {
        requestHouseElectricity();
    }

    private void onSensorLinkageAirConditionerSettingClick(View v) {
        openSensorLinkageAirConditionerSetting();
    }

    private void onWindowLockNoticeClick(View v) {
        openWindowLockNotice();
    }

    private void onOutingSceneNoticeClick(View v) {
        openOutingSceneNotice();
    }

    private void onDeliveryBoxNoticeClick(View v) {
        openDeliveryBoxNotice();
    }

    private void onHomeComingSceneNoticeClick(View v) {
        openHomeComingSceneNotice();
    }
    // ### END 画面ごとのコンポーネントのクリックなどのコールバック #########################################

    // ### BEGIN pushでのリクエスト ####################################
    public void requestWashingMachine() {
        // Each request method first clears isReady, so API errors are not shown during the move.
        // It then sets its goal page on the shared requestManager and navigates from this
        // fragment. The same methods serve both row clicks and the push handling in onDataChanged.
        resetRequestFlag();
        requestManager.setGoalPage(GuidePage.BriveZoWashingMachine)
                .navigate(this);
    }

    public void requestApplianceOn() {
        resetRequestFlag();
        requestManager.setGoalPage(GuidePage.BriveZoApplianceOn)
                .navigate(this);
    }

    public void requestLeavingOnAircon() {
        resetRequestFlag();
        requestManager.setGoalPage(GuidePage.BriveZoLeavingOnAircon)
                .navigate(this);
    }

    public void requestHouseElectricity() {
        resetRequestFlag();
        requestManager.setGoalPage(GuidePage.BriveZoHouseElectricity)
                .navigate(this);
    }

    public void requestApplianceMonitor() {
        resetRequestFlag();
        requestManager.setGoalPage(GuidePage.BriveZoApplianceMonitor)
                .navigate(this);
    }

    public void requestReturnHome() {
        resetRequestFlag();
        requestManager.setGoalPage(GuidePage.BriveZoReturnHome)
                .navigate(this);
    }

    public void requestNightCheck() {
        resetRequestFlag();
        requestManager.setGoalPage(GuidePage.BriveZoNightCheck)
                .navigate(this);
    }
// ### END pushでのリクエスト ####################################

    // ### BEGIN 画面遷移 ###################################
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish() {
    }

    public void openSensorLinkageAirConditionerSetting() {
        // Each open method creates a new child screen and shows it with this fragment as close
        // listener, keyed by the child class name. onChildClosed is then called when that screen
        // closes.
        SensorLinkageAirConditionerSettingFragment screen = SensorLinkageAirConditionerSettingFragment.newInstance();
        navigateWithFlag(screen, this, null, SensorLinkageAirConditionerSettingFragment.class.toString(), true);
    }

    public void openWindowLockNotice() {
        WindowLockNoticeFragment screen = WindowLockNoticeFragment.newInstance();
        navigateWithFlag(screen, this, null, WindowLockNoticeFragment.class.toString(), true);
    }

    public void openOutingSceneNotice() {
        OutingSceneNoticeFragment screen = OutingSceneNoticeFragment.newInstance();
        navigateWithFlag(screen, this, null, OutingSceneNoticeFragment.class.toString(), true);
    }

    public void openDeliveryBoxNotice() {
        DeliveryBoxNoticeFragment screen = DeliveryBoxNoticeFragment.newInstance();
        navigateWithFlag(screen, this, null, DeliveryBoxNoticeFragment.class.toString(), true);
    }

    public void openHomeComingSceneNotice() {
        HomeComingSceneNoticeFragment screen = HomeComingSceneNoticeFragment.newInstance();
        navigateWithFlag(screen, this, null, HomeComingSceneNoticeFragment.class.toString(), true);
    }
    // ### END 画面遷移 ###################################

    // ### BEGIN 内部呼び出しメソッド ###################################

    private void initializeScreen() {
        // The order of steps matters. The type flags come first because rebuildMenu and
        // getRestrictionType read them. The menu is built before data is requested, because
        // updateStateViews writes into its holders. isReady is set before refreshData so errors of
        // the first load are shown, and a queued navigation runs last, only once.
        isAiSegType2 = FunctionLevelData.isAiSEGType2(FunctionLevelManager.currentFunctionLevel());
        isAiSegType3 = FunctionLevelData.isAiSEGType3(FunctionLevelManager.currentFunctionLevel());

        rebuildMenu(getView());

        // Only ALL, C and F listen for integrated values. These are the types under which
        // rebuildMenu can show the house-and-electric row.
        if (getRestrictionType() == RestrictionType.ALL
                || getRestrictionType() == RestrictionType.RESTRICTION_TYPE_C
                || getRestrictionType() == RestrictionType.RESTRICTION_TYPE_F) {
            // 通知リスナー登録
            IntegratedValueCache.registerListener(BriveZoScreenFragment.this, false);
        }

        isReady = true;

        refreshData();

        if (pendingCallback != null) {
            pendingCallback.navigate(this);
            pendingCallback = null;
        }
    }

    private void onControlNodeListLoaded(ControlNodeListData node, Throwable throwable) {
        // Called for both a result and an error from the node-list request. In both cases the
        // dialog is closed and the screen is built from whatever ControlNodeCache then holds.
        forceCloseProgress();
        initializeScreen();
    }

    private void showLoadingProgress(Disposable disposable) {
        // The disposable argument is not used; attachParent keeps the subscription in
        // nodeListDisposable.
        showProgress(R.string.progress_message_in_loading);
    }

    private void refreshData() {
        // The top-screen reply comes back through onResult with code 10000. Integrated values,
        // when requested, come back through onSuccess.
        requestBriveZoTop();
        requestTwoMinIntegratedValues();
    }

    private void requestBriveZoTop() {
        RestrictionType type = getRestrictionType();
        JSONObject json = new JSONObject();
        try {
            // For example, under RESTRICTION_TYPE_D the request body is {"showType":4}. If put
            // throws, the exception is only printed, and no request is sent because requestApi
            // follows inside the same try.
            switch (type) {
                case ALL:
                    json.put("showType", 0);
                    break;
                case RESTRICTION_TYPE_A:
                    json.put("showType", 1);
                    break;
                case RESTRICTION_TYPE_B:
                    json.put("showType", 2);
                    break;
                case RESTRICTION_TYPE_C:
                    json.put("showType", 3);
                    break;
                case RESTRICTION_TYPE_D:
                    json.put("showType", 4);
                    break;
                case RESTRICTION_TYPE_E:
                    json.put("showType", 5);
                    break;
                case RESTRICTION_TYPE_F:
                    json.put("showType", 6);
                    break;
                default:
                    AppLog.debug(TAG, "取得種別の設定漏れ");
                    break;
            }

            requestApi(ApiRequest.REQUEST_LIFE_SUPPORT_TOP, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestTwoMinIntegratedValues() {
        // Skips the refresh while IntegratedValueCache already has a request running. It also
        // skips types other than ALL, C and F, which do not register as listener.
        boolean isRequesting = IntegratedValueCache.isRequesting();
        AppLog.info(TAG, "getTwoMinIntegratedValues: isRequesting=" + isRequesting);

        // すでに要求中でない場合のみ
        if (!isRequesting
                && (getRestrictionType() == RestrictionType.ALL
                || getRestrictionType() == RestrictionType.RESTRICTION_TYPE_C
                || getRestrictionType() == RestrictionType.RESTRICTION_TYPE_F)) {
            IntegratedValueCache.refresh();
        }
    }

    private void updateStateViews() {
        // Does nothing until briveZoTopData arrives. The latest values are handed to
        // briveZoTopData before any text is read. Each branch writes only into holders that
        // rebuildMenu creates for that restriction type, so the two methods must change together.
        if (briveZoTopData != null) {
            briveZoTopData.setLatest1minIntegratedValueResult(latestValuesRef);

            RestrictionType type = getRestrictionType();
            if (type == RestrictionType.ALL) {
                // 家電
                if (latestValuesRef != null && latestValuesRef.get() != null) {
                    houseElectricityHolder.middleTitleTextView.setText(
                            getString(R.string.top_text_house_electric3,
                                    briveZoTopData.getUsingCount(),
                                    briveZoTopData.getUsingWh()));
                }

                // つけっぱなし機器, 上段
                if (briveZoTopData.getLeavingOnMonitoringCount() > 0) {
                    leavingOnDeviceHolder.upperStateTextView.setText(getString(R.string.top_text_leave_on_mon_cnt, briveZoTopData.getLeavingOnMonitoringCount()));
                } else {
                    leavingOnDeviceHolder.upperStateTextView.setText("");
                }
                // つけっぱなし機器, 下段
                if ("1".equals(briveZoTopData.getApplianceDisorderStatus())) {
                    leavingOnDeviceHolder.lowerStateTextView.setText(R.string.top_text_left_on_error);
                } else if ("0".equals(briveZoTopData.getApplianceDisorderStatus())) {
                    leavingOnDeviceHolder.lowerStateTextView.setText(R.string.top_text_left_on_normal);
                } else {
                    leavingOnDeviceHolder.lowerStateTextView.setText("");
                }

                // 家事サポート, 上段
                if (briveZoTopData.isOffMonitoring()) {
                    homeworkSupportHolder.upperStateTextView.setText(R.string.top_text_working_forgot);
                } else {
                    homeworkSupportHolder.upperStateTextView.setText("");
                }
                // 家事サポート, 下段
                if (briveZoTopData.getApplianceOnDayOfWeekCount() > 0) {
                    homeworkSupportHolder.lowerStateTextView.setText(R.string.top_text_home_work_monitoring);
                } else {
                    homeworkSupportHolder.lowerStateTextView.setText(R.string.top_text_home_work_unsetting);
                }

                // 家族見守り, 上段
                setReturnHomeStatus(watchOverFamilyHolder.upperStateTextView);

                // 家族見守り, 下段
                if ("1".equals(briveZoTopData.getSleepStatus())) {
                    watchOverFamilyHolder.lowerStateTextView.setText(R.string.top_text_night_check_sleeping);
                } else if ("-".equals(briveZoTopData.getSleepStatus())) {
                    watchOverFamilyHolder.lowerStateTextView.setText(R.string.top_text_night_unsetting);
                } else {
                    watchOverFamilyHolder.lowerStateTextView.setText("");
                }

                // センサー連動
                updateSensorInterlockingStates();
            } else if (type == RestrictionType.RESTRICTION_TYPE_A) {
                // Type A shows the compact family row and the five-line sensor row, and type B
                // shows only the sensor row. Types C to F use the four-line sensor row.
                setReturnHomeStatus(watchOverFamilyCompactHolder.middleStateTextView);
                updateSensorInterlockingStates();
            } else if (type == RestrictionType.RESTRICTION_TYPE_B) {
                updateSensorInterlockingStates();
            } else if (type == RestrictionType.RESTRICTION_TYPE_C) {
                // 家電
                if (latestValuesRef != null && latestValuesRef.get() != null) {
                    houseElectricityHolder.middleTitleTextView.setText(
                            getString(R.string.top_text_house_electric3,
                                    briveZoTopData.getUsingCount(),
                                    briveZoTopData.getUsingWh()));
                }
                setReturnHomeStatus(watchOverFamilyCompactHolder.middleStateTextView);
                updateSensorCompactStates();
            } else if (type == RestrictionType.RESTRICTION_TYPE_D) {
                setReturnHomeStatus(watchOverFamilyCompactHolder.middleStateTextView);
                updateSensorCompactStates();
            } else if (type == RestrictionType.RESTRICTION_TYPE_E) {
                updateSensorCompactStates();
            } else if (type == RestrictionType.RESTRICTION_TYPE_F) {
                // 家電
                if (latestValuesRef != null && latestValuesRef.get() != null) {
                    houseElectricityHolder.middleTitleTextView.setText(
                            getString(R.string.top_text_house_electric3,
                                    briveZoTopData.getUsingCount(),
                                    briveZoTopData.getUsingWh()));
                }
                updateSensorCompactStates();
            } else {
                AppLog.verbose(TAG, "特に更新なし");
            }
        }
    }

    private void setReturnHomeStatus(AppCompatTextView textView) {
        // The checks run in order and the first match wins. With no target circuits and no enabled
        // target device, the none text is shown even if a return status is set. Otherwise the
        // order is AtHome, then AlreadyAtHome, then monitoring, and otherwise blank. For example,
        // a count of 0 with one device enabled skips the first case and goes on to the status.
        // Requires briveZoTopData to be non-null.
        if (briveZoTopData.getReturnHomeTargetCircuitCount() == 0
                && !briveZoTopData.isFunctionTargetDeviceAnyEnabled()) {
            textView.setText(R.string.top_text_return_home_none);
        } else if (briveZoTopData.getReturnStatus() != null
                && briveZoTopData.getReturnStatus() == ReturnHomeInfo.ReturnStatus.AtHome) {
            textView.setText(R.string.top_text_already_home);
        } else if (briveZoTopData.getReturnStatus() != null
                && briveZoTopData.getReturnStatus() == ReturnHomeInfo.ReturnStatus.AlreadyAtHome) {
            textView.setText(R.string.top_text_already_return_home);
        } else if (briveZoTopData.isReturnHomeMonitoring()) {
            textView.setText(R.string.top_text_home_monitoring);
        } else {
            textView.setText("");
        }
    }

    private void updateSensorCompactStates() {
        // Runs only for isAiSegType3, and only when detection info is present. line1 of the
        // four-line row, the window lock notice, gets no state text. Lines line2 to line4 take the
        // three detection kinds, one line higher than in the five-line row.
        if (isAiSegType3) {
            if (briveZoTopData.hasDetectionInfo()) {
                // おでかけシーンコントロール
                sensorCompactHolder.line2StateTextView.setText(getDetectionInfoTextId(NoticeType.GOING_OUT_NOTIFICATION_SCENE_CONTROL));

                // 宅配ボックス
                sensorCompactHolder.line3StateTextView.setText(getDetectionInfoTextId(NoticeType.COMING_HOME_DELIVERY_BOX));

                // おかえりシーン通知
                sensorCompactHolder.line4StateTextView.setText(getDetectionInfoTextId(NoticeType.COMING_HOME_SCENE_NOTIFICATION));
            }
        }
    }

    private void updateSensorInterlockingStates() {
        // Runs only for isAiSegType2. The room info state goes to line1 and needs
        // hasNotificationRoomInfo. The detection kinds go to line3 to line5 and need
        // hasDetectionInfo. line2 gets no state text, and without the data the earlier text stays.
        if (isAiSegType2) {
            if (briveZoTopData.hasNotificationRoomInfo()) {
                // お部屋通知設定
                sensorInterlockingHolder.line1StateTextView.setText(getNotificationRoomInfoTextId());
            }
            if (briveZoTopData.hasDetectionInfo()) {
                // おでかけシーンコントロール
                sensorInterlockingHolder.line3StateTextView.setText(getDetectionInfoTextId(NoticeType.GOING_OUT_NOTIFICATION_SCENE_CONTROL));

                // 宅配ボックス
                sensorInterlockingHolder.line4StateTextView.setText(getDetectionInfoTextId(NoticeType.COMING_HOME_DELIVERY_BOX));

                // おかえりシーン通知
                sensorInterlockingHolder.line5StateTextView.setText(getDetectionInfoTextId(NoticeType.COMING_HOME_SCENE_NOTIFICATION));
            }
        }
    }

    private void rebuildMenu(View v) {
        // Rows are added in the order of AppSettings.getNotifyList, each one filtered by the
        // restriction type, and a tall spacer is appended at the end. Each row built replaces the
        // holder field for its kind.
        List<SmartFeature> notifications = AppSettings.getNotifyList();
        ViewGroup menuHost = (LinearLayout) v.findViewById(R.id.assignMenuHost);

        // 初回以外は一旦クリア
        if (menuHost.getChildCount() > 0) {
            menuHost.removeAllViews();
        }

        RestrictionType restrictionType = getRestrictionType();

        for (SmartFeature feature : notifications) {
            // The filter below keeps a feature unless the current type excludes it. A keeps only
            // WATCH_OVER_FAMILY and SENSOR_INTERLOCKING_CONTROL, and B keeps only
            // SENSOR_INTERLOCKING_CONTROL. C drops LEAVING_ON_DEVICE and HOMEWORK_SUPPORT, and D
            // drops those two and HOUSE_AND_ELECTRIC. E drops the same three as D plus
            // WATCH_OVER_FAMILY, and F drops LEAVING_ON_DEVICE, WATCH_OVER_FAMILY and
            // HOMEWORK_SUPPORT. ALL keeps every feature. itemView stays null, and nothing is
            // added, when a feature is filtered out or has no row for the current flags.
            View itemView = null;
            // 制限種別ごとに表示しないメニューを除外する
            if (!(restrictionType == RestrictionType.RESTRICTION_TYPE_A
                    && feature != SmartFeature.WATCH_OVER_FAMILY
                    && feature != SmartFeature.SENSOR_INTERLOCKING_CONTROL)
                    && !(restrictionType == RestrictionType.RESTRICTION_TYPE_B
                    && feature != SmartFeature.SENSOR_INTERLOCKING_CONTROL)
                    && !(restrictionType == RestrictionType.RESTRICTION_TYPE_C
                    && (feature == SmartFeature.LEAVING_ON_DEVICE
                    || feature == SmartFeature.HOMEWORK_SUPPORT))
                    && !(restrictionType == RestrictionType.RESTRICTION_TYPE_D
                    && (feature == SmartFeature.LEAVING_ON_DEVICE
                    || feature == SmartFeature.HOMEWORK_SUPPORT
                    || feature == SmartFeature.HOUSE_AND_ELECTRIC))
                    && !(restrictionType == RestrictionType.RESTRICTION_TYPE_E
                    && (feature == SmartFeature.LEAVING_ON_DEVICE
                    || feature == SmartFeature.HOMEWORK_SUPPORT
                    || feature == SmartFeature.WATCH_OVER_FAMILY
                    || feature == SmartFeature.HOUSE_AND_ELECTRIC))
                    && !(restrictionType == RestrictionType.RESTRICTION_TYPE_F
                    && (feature == SmartFeature.LEAVING_ON_DEVICE
                    || feature == SmartFeature.WATCH_OVER_FAMILY
                    || feature == SmartFeature.HOMEWORK_SUPPORT))
            ) {
                switch (feature) {
                    case LEAVING_ON_DEVICE:
                        // Two-area rows are inflated before the holder is built, and each gets its
                        // listeners by area id, upper then lower.
                        itemView = View.inflate(getActivity(), MenuItemType2Holder.getLayoutId(), null);
                        leavingOnDeviceHolder = new LeavingOnDeviceHolder(itemView);
                        leavingOnDeviceHolder.setClickListener(this::onLeavingOnAirconClick, R.id.menu_upper_area);
                        leavingOnDeviceHolder.setClickListener(this::onApplianceMonitorClick, R.id.menu_lower_area);
                        break;
                    case SENSOR_INTERLOCKING_CONTROL:
                        // The sensor row has five lines for isAiSegType2 and four lines for
                        // isAiSegType3. In the four-line row the room info line is absent and each
                        // notice moves up one line. With neither flag set, no row is added.
                        if (isAiSegType2) {
                            itemView = View.inflate(getActivity(), MenuItemType3Holder.getLayoutId(), null);
                            sensorInterlockingHolder = new SensorInterlockingHolder(itemView);
                            sensorInterlockingHolder.setLineClickListener(this::onSensorLinkageAirConditionerSettingClick, R.id.hems_app_menu_line1);
                            sensorInterlockingHolder.setLineClickListener(this::onWindowLockNoticeClick, R.id.hems_app_menu_line2);
                            sensorInterlockingHolder.setLineClickListener(this::onOutingSceneNoticeClick, R.id.hems_app_menu_line3);
                            sensorInterlockingHolder.setLineClickListener(this::onDeliveryBoxNoticeClick, R.id.hems_app_menu_line4);
                            sensorInterlockingHolder.setLineClickListener(this::onHomeComingSceneNoticeClick, R.id.hems_app_menu_line5);
                        } else if (isAiSegType3) {
                            itemView = View.inflate(getActivity(), MenuItemType4Holder.getLayoutId(), null);
                            sensorCompactHolder = new SensorInterlockingCompactHolder(itemView);
                            sensorCompactHolder.setLineClickListener(this::onWindowLockNoticeClick, R.id.hems_app_menu_line1);
                            sensorCompactHolder.setLineClickListener(this::onOutingSceneNoticeClick, R.id.hems_app_menu_line2);
                            sensorCompactHolder.setLineClickListener(this::onDeliveryBoxNoticeClick, R.id.hems_app_menu_line3);
                            sensorCompactHolder.setLineClickListener(this::onHomeComingSceneNoticeClick, R.id.hems_app_menu_line4);
                        }
                        break;
                    case HOMEWORK_SUPPORT:
                        itemView = View.inflate(getActivity(), MenuItemType2Holder.getLayoutId(), null);
                        homeworkSupportHolder = new HomeworkSupportHolder(itemView);
                        homeworkSupportHolder.setClickListener(this::onWashingMachineClick, R.id.menu_upper_area);
                        homeworkSupportHolder.setClickListener(this::onApplianceOnClick, R.id.menu_lower_area);
                        break;
                    case WATCH_OVER_FAMILY:
                        // Under ALL the family row is the two-area form, with return home and
                        // night check. Under the other types that keep it (A, C and D) it is the
                        // one-area compact form for return home only. This matches which holder
                        // updateStateViews writes to for each type.
                        if (getRestrictionType() == RestrictionType.ALL) {
                            itemView = View.inflate(getActivity(), MenuItemType2Holder.getLayoutId(), null);
                            watchOverFamilyHolder = new WatchOverFamilyHolder(itemView);
                            watchOverFamilyHolder.setClickListener(this::onReturnHomeClick, R.id.menu_upper_area);
                            watchOverFamilyHolder.setClickListener(this::onNightCheckClick, R.id.menu_lower_area);
                        } else {
                            itemView = View.inflate(getActivity(), MenuItemType1Holder.getLayoutId(), null);
                            watchOverFamilyCompactHolder = new WatchOverFamilyCompactHolder(itemView);
                            watchOverFamilyCompactHolder.setClickListener(this::onReturnHomeClick);
                        }
                        break;
                    case HOUSE_AND_ELECTRIC:
                        itemView = View.inflate(getActivity(), MenuItemType1Holder.getLayoutId(), null);
                        houseElectricityHolder = new HouseElectricityHolder(itemView);
                        houseElectricityHolder.setClickListener(this::onHouseElectricityClick);
                        break;
                    default:
                        break;
                }
            }
            if (itemView != null) {
                menuHost.addView(itemView);
            }
        }

        // The spacer is inflated straight into menuHost, so it is the last child and is removed
        // with the rows on the next rebuild.
        View.inflate(getActivity(), R.layout.hems_app_menu_space_tall, menuHost);
    }

    // ### END 内部呼び出しメソッド ###################################

    // ### BEGIN リストタイプ別のホルダー又は抽象クラス定義 #####################
    static protected abstract class MenuItemBaseHolder {
        @BindView(R.id.menu_label)
        AppCompatTextView menuLabelTextView;

        protected Unbinder unbinder;

        /**
         * ButterKnife.bind looks up the binding for the runtime class. For a concrete holder it
         * therefore fills the fields of every level, base label included, before the subclass
         * constructor continues. Subclasses rely on this when they call bindTexts or read their
         * line groups right after super().
         */
        MenuItemBaseHolder(View view) {
            unbinder = ButterKnife.bind(this, view);
        }

        /**
         * Sets the fixed label, icon and titles. Each row-type constructor calls it once at its
         * end, after all views are bound.
         */
        abstract void bindTexts();

        void unbind() {
            // Releases the view bindings; the binding's unbind throws if this is called a second
            // time.
            unbinder.unbind();
        }
    }

    static protected abstract class MenuItemType1Holder extends MenuItemBaseHolder {

        @BindView(R.id.menu_image)
        AppCompatImageView menuImageView;
        @BindView(R.id.middle_title)
        AppCompatTextView middleTitleTextView;
        @BindView(R.id.middle_state)
        AppCompatTextView middleStateTextView;

        /**
         * Set after construction by the fragment. Until it is set, clicks on the middle area do
         * nothing.
         */
        private View.OnClickListener middleClickListener;

        MenuItemType1Holder(View view) {
            super(view);
            bindTexts();
        }

        static int getLayoutId() {
            return R.layout.hems_app_menu_item_type_1;
        }

        public void setClickListener(View.OnClickListener middleClickListener) {
            this.middleClickListener = middleClickListener;
        }

        /**
         * The binding class wires this handler with debouncing. It forwards to the listener given
         * to setClickListener.
         */
        @OnClick(R.id.secondary_area)
        public void onMiddleAreaClick(View v) {
            if (this.middleClickListener != null) {
                this.middleClickListener.onClick(v);
            }
        }
    }

    static protected abstract class MenuItemType2Holder extends MenuItemBaseHolder {

        @BindView(R.id.menu_image)
        AppCompatImageView menuImageView;
        @BindView(R.id.primary_title)
        AppCompatTextView upperTitleTextView;
        @BindView(R.id.primary_state)
        AppCompatTextView upperStateTextView;
        @BindView(R.id.secondary_title)
        AppCompatTextView lowerTitleTextView;
        @BindView(R.id.secondary_state)
        AppCompatTextView lowerStateTextView;

        /**
         * Chosen by area id in setClickListener and called from the matching click handler. A null
         * listener leaves that area without effect.
         */
        View.OnClickListener upperClickListener;
        View.OnClickListener lowerClickListener;

        MenuItemType2Holder(View view) {
            super(view);
            bindTexts();
        }

        static int getLayoutId() {
            return R.layout.hems_app_menu_item_type_2;
        }

        /**
         * type must be menu_upper_area or menu_lower_area. Any other id is ignored and leaves both
         * listeners unchanged, and a second call for the same area replaces the first listener.
         */
        public void setClickListener(View.OnClickListener clickListener, int type) {
            switch (type) {
                case R.id.menu_upper_area:
                    this.upperClickListener = clickListener;
                    break;
                case R.id.menu_lower_area:
                    this.lowerClickListener = clickListener;
                    break;
            }
        }

        @OnClick(R.id.menu_upper_area)
        public void onUpperAreaClick(View v) {
            if (this.upperClickListener != null) {
                this.upperClickListener.onClick(v);
            }
        }

        @OnClick(R.id.menu_lower_area)
        public void onLowerAreaClick(View v) {
            if (this.lowerClickListener != null) {
                this.lowerClickListener.onClick(v);
            }
        }
    }

    static protected abstract class MenuItemType3Holder extends MenuItemBaseHolder {
        @BindView(R.id.hems_app_menu_line1)
        ViewGroup line1Group;
        @BindView(R.id.hems_app_menu_line2)
        ViewGroup line2Group;
        @BindView(R.id.hems_app_menu_line3)
        ViewGroup line3Group;
        @BindView(R.id.hems_app_menu_line4)
        ViewGroup line4Group;
        @BindView(R.id.hems_app_menu_line5)
        ViewGroup line5Group;

        /**
         * Looked up inside each line group after binding. Every group holds its own middle_title
         * and middle_state views, so the same ids resolve to a different view in each line.
         */
        AppCompatTextView line1TitleTextView;
        AppCompatTextView line2TitleTextView;
        AppCompatTextView line3TitleTextView;
        AppCompatTextView line4TitleTextView;
        AppCompatTextView line5TitleTextView;

        AppCompatTextView line1StateTextView;
        AppCompatTextView line2StateTextView;
        AppCompatTextView line3StateTextView;
        AppCompatTextView line4StateTextView;
        AppCompatTextView line5StateTextView;

        /**
         * Set through setLineClickListener; a null listener leaves that line without effect.
         */
        View.OnClickListener line1ClickListener;
        View.OnClickListener line2ClickListener;
        View.OnClickListener line3ClickListener;
        View.OnClickListener line4ClickListener;
        View.OnClickListener line5ClickListener;

        MenuItemType3Holder(View view) {
            super(view);
            // The line groups are already bound by super(view), so the lookups inside them can run
            // here. bindTexts runs last because it writes to the title views found here.
            this.line1TitleTextView = this.line1Group.findViewById(R.id.middle_title);
            this.line2TitleTextView = this.line2Group.findViewById(R.id.middle_title);
            this.line3TitleTextView = this.line3Group.findViewById(R.id.middle_title);
            this.line4TitleTextView = this.line4Group.findViewById(R.id.middle_title);
            this.line5TitleTextView = this.line5Group.findViewById(R.id.middle_title);
            this.line1StateTextView = this.line1Group.findViewById(R.id.middle_state);
            this.line2StateTextView = this.line2Group.findViewById(R.id.middle_state);
            this.line3StateTextView = this.line3Group.findViewById(R.id.middle_state);
            this.line4StateTextView = this.line4Group.findViewById(R.id.middle_state);
            this.line5StateTextView = this.line5Group.findViewById(R.id.middle_state);
            // Line clicks are set directly on the groups, not through the binding class, so they
            // are plain listeners without debouncing.
            this.line1Group.setOnClickListener(this::onLine1Click);
            this.line2Group.setOnClickListener(this::onLine2Click);
            this.line3Group.setOnClickListener(this::onLine3Click);
            this.line4Group.setOnClickListener(this::onLine4Click);
            this.line5Group.setOnClickListener(this::onLine5Click);
            bindTexts();
        }

        static int getLayoutId() {
            return R.layout.hems_app_menu_item_type_3;
        }

        /**
         * type must be one of the five line ids; other ids are ignored.
         */
        public void setLineClickListener(View.OnClickListener clickListener, int type) {
            switch (type) {
                case R.id.hems_app_menu_line1:
                    this.line1ClickListener = clickListener;
                    break;
                case R.id.hems_app_menu_line2:
                    this.line2ClickListener = clickListener;
                    break;
                case R.id.hems_app_menu_line3:
                    this.line3ClickListener = clickListener;
                    break;
                case R.id.hems_app_menu_line4:
                    this.line4ClickListener = clickListener;
                    break;
                case R.id.hems_app_menu_line5:
                    this.line5ClickListener = clickListener;
                    break;
            }
        }

        private void onLine1Click(View v) {
            if (this.line1ClickListener != null) {
                this.line1ClickListener.onClick(v);
            }
        }

        private void onLine2Click(View v) {
            if (this.line2ClickListener != null) {
                this.line2ClickListener.onClick(v);
            }
        }

        private void onLine3Click(View v) {
            if (this.line3ClickListener != null) {
                this.line3ClickListener.onClick(v);
            }
        }

        private void onLine4Click(View v) {
            if (this.line4ClickListener != null) {
                this.line4ClickListener.onClick(v);
            }
        }

        private void onLine5Click(View v) {
            if (this.line5ClickListener != null) {
                this.line5ClickListener.onClick(v);
            }
        }
    }

    static protected abstract class MenuItemType4Holder extends MenuItemBaseHolder {
        @BindView(R.id.hems_app_menu_line1)
        ViewGroup line1Group;
        @BindView(R.id.hems_app_menu_line2)
        ViewGroup line2Group;
        @BindView(R.id.hems_app_menu_line3)
        ViewGroup line3Group;
        @BindView(R.id.hems_app_menu_line4)
        ViewGroup line4Group;

        /**
         * Same scheme as the five-line holder, with four lines; the title and state views are
         * looked up inside each group in the constructor.
         */
        AppCompatTextView line1TitleTextView;
        AppCompatTextView line2TitleTextView;
        AppCompatTextView line3TitleTextView;
        AppCompatTextView line4TitleTextView;

        AppCompatTextView line1StateTextView;
        AppCompatTextView line2StateTextView;
        AppCompatTextView line3StateTextView;
        AppCompatTextView line4StateTextView;

        View.OnClickListener line1ClickListener;
        View.OnClickListener line2ClickListener;
        View.OnClickListener line3ClickListener;
        View.OnClickListener line4ClickListener;

        MenuItemType4Holder(View view) {
            super(view);
            // The groups come from super(view), and bindTexts runs only after the title views have
            // been found.
            this.line1TitleTextView = this.line1Group.findViewById(R.id.middle_title);
            this.line2TitleTextView = this.line2Group.findViewById(R.id.middle_title);
            this.line3TitleTextView = this.line3Group.findViewById(R.id.middle_title);
            this.line4TitleTextView = this.line4Group.findViewById(R.id.middle_title);
            this.line1StateTextView = this.line1Group.findViewById(R.id.middle_state);
            this.line2StateTextView = this.line2Group.findViewById(R.id.middle_state);
            this.line3StateTextView = this.line3Group.findViewById(R.id.middle_state);
            this.line4StateTextView = this.line4Group.findViewById(R.id.middle_state);
            this.line1Group.setOnClickListener(this::onLine1Click);
            this.line2Group.setOnClickListener(this::onLine2Click);
            this.line3Group.setOnClickListener(this::onLine3Click);
            this.line4Group.setOnClickListener(this::onLine4Click);
            bindTexts();
        }

        static int getLayoutId() {
            return R.layout.hems_app_menu_item_type_4;
        }

        /**
         * Accepts only the four line ids; others are ignored.
         */
        public void setLineClickListener(View.OnClickListener clickListener, int type) {
            switch (type) {
                case R.id.hems_app_menu_line1:
                    this.line1ClickListener = clickListener;
                    break;
                case R.id.hems_app_menu_line2:
                    this.line2ClickListener = clickListener;
                    break;
                case R.id.hems_app_menu_line3:
                    this.line3ClickListener = clickListener;
                    break;
                case R.id.hems_app_menu_line4:
                    this.line4ClickListener = clickListener;
                    break;
            }
        }

        private void onLine1Click(View v) {
            if (this.line1ClickListener != null) {
                this.line1ClickListener.onClick(v);
            }
        }

        private void onLine2Click(View v) {
            if (this.line2ClickListener != null) {
                this.line2ClickListener.onClick(v);
            }
        }

        private void onLine3Click(View v) {
            if (this.line3ClickListener != null) {
                this.line3ClickListener.onClick(v);
            }
        }

        private void onLine4Click(View v) {
            if (this.line4ClickListener != null) {
                this.line4ClickListener.onClick(v);
            }
        }
    }

    private static class LeavingOnDeviceHolder extends MenuItemType2Holder {
        LeavingOnDeviceHolder(View v) {
            super(v);
        }

        @Override
        void bindTexts() {
            // Sets fixed texts only. updateStateViews writes the upper and lower state texts
            // later.
            menuLabelTextView.setText(R.string.menuLeavingOnDevice);
            menuImageView.setImageResource(R.drawable.leavingon_device_icon);
            upperTitleTextView.setText(R.string.left_on_mon);
            lowerTitleTextView.setText(R.string.discr);
        }
    }

    private static class WatchOverFamilyHolder extends MenuItemType2Holder {
        WatchOverFamilyHolder(View v) {
            super(v);
        }

        @Override
        void bindTexts() {
            // The same label and icon as the compact family row, with titles for both return home
            // and night check.
            menuLabelTextView.setText(R.string.menuWatchOverFamily);
            menuImageView.setImageResource(R.drawable.watchover_icon);
            upperTitleTextView.setText(R.string.return_home);
            lowerTitleTextView.setText(R.string.night_check);
        }
    }

    private static class WatchOverFamilyCompactHolder extends MenuItemType1Holder {
        WatchOverFamilyCompactHolder(View v) {
            super(v);
        }

        @Override
        void bindTexts() {
            // Only the return-home title is set. setReturnHomeStatus writes its state into
            // middleStateTextView.
            menuLabelTextView.setText(R.string.menuWatchOverFamily);
            middleTitleTextView.setText(R.string.return_home);
            menuImageView.setImageResource(R.drawable.watchover_icon);
        }
    }

    private static class HomeworkSupportHolder extends MenuItemType2Holder {
        HomeworkSupportHolder(View v) {
            super(v);
        }

        @Override
        void bindTexts() {
            // The upper area opens the washing machine page and the lower area the appliance-on
            // page, as wired in rebuildMenu.
            menuLabelTextView.setText(R.string.menuHomeworkSupport);
            menuImageView.setImageResource(R.drawable.homework_support_icon);
            upperTitleTextView.setText(R.string.working_forgot);
            lowerTitleTextView.setText(R.string.working);
        }
    }

    private static class HouseElectricityHolder extends MenuItemType1Holder {
        HouseElectricityHolder(View v) {
            super(v);
        }

        @Override
        void bindTexts() {
            // No middle title is set here. updateStateViews fills it with the usage count and
            // watt-hours once values are available.
            menuLabelTextView.setText(R.string.menuHouseAndElectric);
            menuImageView.setImageResource(R.drawable.house_electric_icon);
        }
    }

    private static class SensorInterlockingHolder extends MenuItemType3Holder {
        SensorInterlockingHolder(View v) {
            super(v);
        }

        @Override
        void bindTexts() {
            // The titles of line2 to line5 here match line1 to line4 of the compact holder, which
            // lacks the room info line.
            menuLabelTextView.setText(R.string.menuSensorInterlocking);
            line1TitleTextView.setText(R.string.notification_room_info);
            line2TitleTextView.setText(R.string.go_back_window_open_close_prevention_notice);
            line3TitleTextView.setText(R.string.notification_outside_information);
            line4TitleTextView.setText(R.string.notification_delivery_is_at_home);
            line5TitleTextView.setText(R.string.notification_getting_home_information);
        }
    }

    private static class SensorInterlockingCompactHolder extends MenuItemType4Holder {
        SensorInterlockingCompactHolder(View v) {
            super(v);
        }

        @Override
        void bindTexts() {
            // Line titles are one position higher than in the five-line holder, matching the click
            // wiring in rebuildMenu and the state lines in updateSensorCompactStates.
            menuLabelTextView.setText(R.string.menuSensorInterlocking);
            line1TitleTextView.setText(R.string.go_back_window_open_close_prevention_notice);
            line2TitleTextView.setText(R.string.notification_outside_information);
            line3TitleTextView.setText(R.string.notification_delivery_is_at_home);
            line4TitleTextView.setText(R.string.notification_getting_home_information);
        }
    }
    // ### END リストタイプ別のホルダー又は抽象クラス定義 #####################
}
