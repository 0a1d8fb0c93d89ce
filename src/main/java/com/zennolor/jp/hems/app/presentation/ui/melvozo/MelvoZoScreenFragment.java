/*
 * Hosts a tabbed screen whose TabHost tabs hold only blank views, while the real content of each
 * tab is a child fragment that onTabChanged swaps into R.id.container. switchTab chooses the tab:
 * first from a pending navigation request (set by setPendingRequest or by push data in
 * onDataChanged), then from the current tab, then from the default. The chosen enum ordinal is
 * used as the TabHost index, so tabs must be added in TabType order. The active tab fragment is
 * kept as currentTabFragment and as listener, and the context, reload and settings buttons forward
 * their clicks to it. A third, closing-up tab is added only when the function level check passes.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.energy.cache.FunctionLevelManager;
import app.energy.cache.UseCaseManager;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.model.ModelItem;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import app.navigation.MelvoZoNavigation;
import app.navigation.FragmentCloseListener;
import app.navigation.GuidePage;
import app.navigation.Navigation;

import screen.ChildScreen;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

/**
 * コンフォート　トップ画面
 * （タブ切替）
 *
 */
public class MelvoZoScreenFragment extends BaseFragment
        implements TabHost.OnTabChangeListener, FragmentCloseListener {
    private static final String TAG = MelvoZoScreenFragment.class.getSimpleName();
    /**
     * Child fragment last placed in the container by onTabChanged; it stays null until the first
     * tab change, and switchTab reloads it when the tab does not change.
     */
    private BaseFragment currentTabFragment;
    /**
     * Keeps addClosingUpTab from adding the third tab twice to the same TabHost; setupTabs resets
     * it because a recreated view brings a new TabHost.
     */
    private boolean closingUpTabAdded = false;
    /**
     * Active tab fragment that receives the button clicks; onTabChanged clears it and then sets it
     * again, so a click is ignored while it is null.
     */
    private MelvoZoListener listener;
    /**
     * タブ表示時に設備のコントロールタブへ渡すモデル
     */
    private ModelItem pendingModel;
    /**
     * Tab used when no request is pending and no tab has been shown yet.
     */
    private TabType defaultTab = TabType.AIRQUALITY;
    /**
     * Last tab built by onTabChanged; null before the first one. onTabChanged ignores a repeated
     * id that matches it.
     */
    private TabType currentTab = null;
    /**
     * Navigation waiting for switchTab, which reads its goal page, takes its payload and sets this
     * back to null.
     */
    private Navigation pendingRequest = null;
    //////////////////// ButterKnife Interface
    /**
     * 上というかセグメントタブ
     */
    @BindView(android.R.id.tabhost)
    TabHost tabHost;
    /**
     * 右上のコンテキストボタン
     */
    @BindView(R.id.context_button)
    TextView contextButton;
    /**
     * 更新ボタン
     */
    @BindView(R.id.reload_button)
    View reloadButton;
    /**
     * Result of ButterKnife.bind in onCreateView; onDestroyView uses it to release the bindings.
     */
    private Unbinder unbinder;

    /**
     * コンストラクタ
     */
    public MelvoZoScreenFragment() {
        this.layoutResId = R.layout.fragment_screen_comfort_support;
        this.screenId = "DISP_0040";
        this.tag = "\u30b3\u30f3\u30c8\u30ed\u30fc\u30eb";
        this.setAnimateEnabled(false);
    }

    /**
     * Adds the closing-up tab last, at index 2, which matches the CLOSINGUP ordinal. The text
     * style is applied again on every call, even when no tab is added, so the first two tabs are
     * styled as well.
     */
    private void addClosingUpTab() {
        if (closingUpTabAdded) return;
        // 機能レベルに応じて施錠確認タブを追加
        if (FunctionLevelData.isAiSEGType2Higher(FunctionLevelManager.currentFunctionLevel())) {
            // The flag is set before addTab, so later calls from attachParent or onShowByBack skip
            // this block.
            closingUpTabAdded = true;
            TabHost.TabSpec spec = tabHost.newTabSpec(TabType.CLOSINGUP.toString());
            spec.setIndicator(getString(R.string.comfort_support_tab_closingup));
            spec.setContent(new TabContentFactory(this.getActivity()));
            tabHost.addTab(spec);
        }
        // タブの文字サイズを変更
        applyTabStyle(tabHost, this.getResources().getDimensionPixelSize(R.dimen.move_other_service_tab_text_size));
    }

    /**
     * Only these notice kinds are accepted. isHandledEvent and onDataChanged both check this list
     * before they do anything else.
     */
    private boolean isPushKindSupported(NoticeType pushKind) {
        switch (pushKind) {
            case ECO_MODE:
            case AIR_TEMPERTURE:
            case ENE_FARM_BATH_BOILED:
            case ENE_FARM_TANK_FULLED:
            case CLOSING_UP_DOOR:
            case FORGET_TO_CLOSE_WINDOW:
            case EV_CONSENT_FINISH_ALARM:
            case HOUSING_ALARM_FIRE:
            case HOUSING_ALARM_TEST:
            case HOUSING_ALARM_DISAPPAIR:
            case DISHWASHER_DETERGENT_REPLENISHMENT:
                return true;
            default:
                return false;
        }
    }

    private void selectDeviceControlTab() {
        // tabHost is null once onDestroyView has unbound the views, for example when the view is
        // destroyed during the 800 ms delay that onDataChanged posts.
        if (tabHost == null) return;
        switchTab(true);
    }

    private void refreshDeviceControlTab() {
        if (tabHost == null) return;
        switchTab(true);
    }

    /**
     * Target of the delayed reload in switchTab; it reads currentTabFragment when it runs, not
     * when the reload is posted.
     */
    private void updateCurrentTabData() {
        currentTabFragment.onReload();
    }

    private void applyTabStyle(TabHost tabHost, float textSize) {
        if (tabHost == null) return;

        // For each tab, the title TextView's parent loses its padding and the text size is set in
        // pixels, because the caller reads the dimension with getDimensionPixelSize.
        TabWidget tabWidget = tabHost.findViewById(android.R.id.tabs);
        int count = tabWidget.getTabCount();
        for (int i = 0; i < count; i++) {
            View tabView = tabWidget.getChildTabViewAt(i);
            TextView textView = tabView.findViewById(android.R.id.title);
            ViewGroup view = (ViewGroup) textView.getParent();
            view.setPadding(0, 0, 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    private void setupTabs() {
        // setup() must run before any addTab call.
        tabHost.setup();
        // 新しいタブホストには施錠確認タブがまだ無い
        closingUpTabAdded = false;
        // 空気質
        TabHost.TabSpec spec1 = tabHost.newTabSpec(TabType.AIRQUALITY.toString());
        spec1.setIndicator(getString(R.string.comfort_support_tab_indoor_environment));
        spec1.setContent(new TabContentFactory(this.getActivity()));
        tabHost.addTab(spec1);

        // 設備のコントロール
        TabHost.TabSpec spec2 = tabHost.newTabSpec(TabType.DEVICECONTROL.toString());
        spec2.setIndicator(getString(R.string.comfort_support_tab_device_control));
        spec2.setContent(new TabContentFactory(this.getActivity()));
        tabHost.addTab(spec2);

        addClosingUpTab();

        // The listener is registered last, so selecting the first tab while tabs are added does
        // not reach onTabChanged; switchTab handles this by calling onTabChanged itself when no
        // child fragment exists yet.
        tabHost.setOnTabChangedListener(this);
    }

    @Override
    public void onChildClosed(ChildScreen instance) {
        // Reports the closed child's class name to dispatchToParent.
        AppLog.info(TAG, "onCloseFromChild: " + instance);
        dispatchToParent(instance.getClass().toString());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_master;
    }

    //////////////////// ScreenFragment Interfaces
    @Override
    public boolean prepareClose() {
        AppLog.info(TAG, "hide");
        // Removes the child screens stacked under this class and adjusts the parent's drawer and
        // layout before the base close logic runs.
        if (this.parentCallback != null) {
            this.parentCallback.removeAllChildFragments(MelvoZoScreenFragment.class.toString());
            this.parentCallback.disableDrawerClose();
            this.parentCallback.refreshLayout();
        }
        // 設備のコントロールタブを選択していたらAPIキャンセル
        if (TabType.DEVICECONTROL.equals(currentTab)) {
            // Pending use cases are cancelled only when the device control tab is active and its
            // fragment is shown.
            if (currentTabFragment instanceof MelvoZoTabDeviceControlFragment) {
                UseCaseManager.cancelAll();
            }
        }

        return super.prepareClose();
    }

    @Override
    public boolean isInteractive() {
        // The base result is ignored; this screen always reports itself as interactive.
        super.isInteractive();
        dispatchToParent(null);
        return true;
    }

    @Override
    public boolean isHandledEvent(Object _data) {
        // A value that is not TimelineData makes the cast throw. Only the first detail of the
        // first content is examined, and empty lists give false.
        TimelineData data = (TimelineData) _data;
        if (data == null) return false;
        if (data.mContents.isEmpty() || data.mContents.get(0).mDetails.isEmpty()) {
            return false;
        }

        return isPushKindSupported(data.mContents.get(0).mDetails.get(0).mKind2);
    }

    @Override
    public boolean isRequestPending() {
        return true;
    }

    @Override
    public boolean isUrlHandled(String urlKey) {
        // "device_control" is the only key this screen accepts.
        if ("device_control".equals(urlKey)) {
            return true;
        }
        return false;
    }

    @Override
    public void onDataChanged(Object _data, boolean uiEnabled) {
        // Uses the same empty checks as isHandledEvent, then turns the first detail's kind into a
        // pendingRequest whose tab switchTab resolves after 800 ms.
        TimelineData data = (TimelineData) _data;
        if (data == null) return;
        if (data.mContents.isEmpty() || data.mContents.get(0).mDetails.isEmpty()) {
            return;
        }

        final TimelineData.TimelineDetail timelineDetail = data.mContents.get(0).mDetails.get(0);
        AppLog.info(TAG, "onPushNotification: " + timelineDetail.mKind2);
        if (!isPushKindSupported(timelineDetail.mKind2)) return;
        // 他の子スクリーンを消す
        parentCallback.removeAllChildFragments(MelvoZoScreenFragment.class.toString());
        switch (timelineDetail.mKind2) {
            case ECO_MODE:
            case AIR_TEMPERTURE:
            case ENE_FARM_BATH_BOILED:
            case ENE_FARM_TANK_FULLED:
            case WATCH_TEMPERATURE_HUMIDITY:
                // The push parameter becomes the request payload; switchTab later casts it to
                // ModelItem.
                pendingRequest = new MelvoZoNavigation().setGoalPageWithPayload(
                        GuidePage.MelvoZoDeviceControl, timelineDetail.getOptionValuePushParam());
                break;
            case CLOSING_UP_DOOR:
            case FORGET_TO_CLOSE_WINDOW:
                pendingRequest = new MelvoZoNavigation().setGoalPageWithPayload(
                        GuidePage.MelvoZoClosingUp, timelineDetail.getOptionValuePushParam());
                break;
            case EV_CONSENT_FINISH_ALARM:
            case HOUSING_ALARM_FIRE:
            case HOUSING_ALARM_TEST:
            case HOUSING_ALARM_DISAPPAIR:
            case DISHWASHER_DETERGENT_REPLENISHMENT:
            case EV_CONSENT_NOTICE_ALARM:
                // No payload is attached for these kinds.
                pendingRequest = new MelvoZoNavigation().setGoalPage(
                        GuidePage.MelvoZoDeviceControl);
                break;
            default:
                break;
        }
        // 少し待ってからタブを切り替える
        if (!(currentTabFragment instanceof MelvoZoTabDeviceControlFragment)) {
            new MainThreadHandler().postDelayed(() -> selectDeviceControlTab(), 800);
        } else {
            new MainThreadHandler().postDelayed(() -> refreshDeviceControlTab(), 800);
        }
    }

    @Override
    public void onParentAttached(TabFragment parent, String urlKey) {
        // For the device_control key, child screens are removed and a new device control
        // navigation with a null payload is started on the parent; switchTab runs only when a
        // request is already pending.
        final String targetUrlKey = "device_control";
        if (targetUrlKey.equals(urlKey)) {
            parent.removeAllChildFragments(MelvoZoScreenFragment.class.toString());
            new MelvoZoNavigation().setGoalPageWithPayload(GuidePage.MelvoZoDeviceControl, null)
                    .startNavigation(parent);
            if (pendingRequest != null) {
                switchTab(false);
            }
        }
    }

    /**
     * 親フラグメントへのアタッチ時の処理
     * @param parent 親フラグメント
     * @param originator 呼出し元フラグメント
     * @param postData Object型で受渡し
     * @return 親クラスの処理結果
     */
    @Override
    public boolean attachParent(final TabFragment parent,
                                final BaseFragment originator,
                                final Object postData) {
        AppLog.info(TAG, "show");
        // The base attach runs first. The closing-up tab is checked again because the function
        // level may have risen since the view was created.
        boolean result = super.attachParent(parent, originator, postData);
        addClosingUpTab();
        switchTab(false);
        return result;
    }

    /**
     * Shown again after a page over it closed: the tab is resolved again with its delayed reload,
     * as when the tab host shows this screen.
     */
    @Override
    public void onShowByBack() {
        AppLog.info(TAG, "showByBack");
        // Making sure index 2 exists before switchTab might select the closing-up tab.
        addClosingUpTab();
        switchTab(false);
    }

    @Override
    public void onReload() {
        AppLog.info(TAG, "updateData");
        // Nothing happens before the first tab fragment exists.
        if (currentTabFragment != null) {
            currentTabFragment.onReload();
        }
    }

    //////////////////// Click Handlers of ButterKnife
    @OnClick(R.id.context_button)
    public void onClickContextButton() {
        // A click is dropped while listener is null during a tab change.
        if (listener != null) {
            listener.onClickContextButton();
        }
    }

    /**
     * スクリーン自体の更新
     */
    @OnClick(R.id.reload_button)
    public void onClickReloadButton() {
        if (listener != null) {
            listener.onClickReloadButton();
        }
    }

    /**
     * 設定ボタン押下を現在のタブのListenerに委譲
     */
    @OnClick(R.id.settings_button)
    public void onClickSettingButton() {
        if (listener != null) {
            listener.onClickSettingButton();
        }
    }

    //////////////////// Fragment Interfaces
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");
        // Views must be bound before setupTabs, which uses tabHost.
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, fragmentView);
        setupTabs();
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onTabChanged(String tabId) {
        AppLog.info(TAG, "onTabChanged: " + tabId);
        // Only a change to a different tab rebuilds the child fragment.
        if (currentTab != null && tabId.equals(currentTab.toString())) {
            // do nothing
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // The button is hidden and the listener cleared before the new tab fragment is given the
        // buttons through bindButtons.
        contextButton.setVisibility(View.GONE);
        this.listener = null;

        // The ids come from TabType.toString() in setupTabs, so valueOf finds them; any other id
        // would throw IllegalArgumentException.
        TabType checkedTab = TabType.valueOf(tabId);
        switch (checkedTab) {
            // 空気質
            case AIRQUALITY:
                MelvoZoTabAirQualityFragment airQualityFragment = MelvoZoTabAirQualityFragment.newInstance();
                if (airQualityFragment != null) {
                    this.listener = airQualityFragment;
                    airQualityFragment.bindButtons(contextButton, reloadButton);
                }
                // screenId is replaced for each tab, so getScreenId reports the active tab.
                screenId = "DISP_0040"; // 空気質
                airQualityFragment.attachParent(parentCallback, this, null);
                ft.replace(R.id.container, airQualityFragment);
                this.currentTabFragment = airQualityFragment;
                break;
            // 設備のコントロール
            case DEVICECONTROL:
                MelvoZoTabDeviceControlFragment deviceControlFragment = MelvoZoTabDeviceControlFragment.newInstance();
                // The pending model goes to the new fragment once and is then cleared.
                deviceControlFragment.setTransitionPushParam(pendingModel);
                pendingModel = null;
                if (deviceControlFragment != null) {
                    this.listener = deviceControlFragment;
                    deviceControlFragment.bindButtons(contextButton, reloadButton);
                }
                screenId = "DISP_0041"; // 設備のコントロール
                deviceControlFragment.attachParent(parentCallback, this, null);
                ft.replace(R.id.container, deviceControlFragment);
                this.currentTabFragment = deviceControlFragment;
                break;
            case CLOSINGUP:
                ComfortListViewModel closingUpFragment = ComfortListViewModel.newInstance();
                closingUpFragment.setTransitionPushParam(pendingModel);
                pendingModel = null;
                if (closingUpFragment != null) {
                    this.listener = closingUpFragment;
                    closingUpFragment.bindButtons(contextButton, reloadButton);
                }
                screenId = "DISP_0042"; // 施錠確認
                closingUpFragment.attachParent(parentCallback, this, null);
                ft.replace(R.id.container, closingUpFragment);
                this.currentTabFragment = closingUpFragment;
                break;
            default:
                break;
        }
        // currentTab is recorded at once, while the transaction commit is scheduled rather than
        // run on the spot.
        this.currentTab = checkedTab;
        ft.commit();
    }

    /**
     * Only stores the request; the next switchTab call acts on it.
     */
    public void setPendingRequest(MelvoZoNavigation navigation) {
        this.pendingRequest = navigation;
    }

    public void switchTab(boolean update) {
        // Any earlier model is dropped; only a payload taken from this call's request is passed
        // on.
        this.pendingModel = null;
        TabType nextTabFragment;
        if (pendingRequest != null) {
            switch (pendingRequest.getGoalPage()) {
                case MelvoZoDeviceControl:
                case MelvoZoOutsideScene:
                case MelvoZo_HousingAlarm:
                    nextTabFragment = TabType.DEVICECONTROL;
                    // The payload is held as pendingModel until onTabChanged or the same-tab
                    // branch below hands it to a fragment; a payload that is not a ModelItem makes
                    // the cast throw.
                    this.pendingModel = (ModelItem) pendingRequest.consumePayload();
                    break;
                case MelvoZoClosingUp:
                    nextTabFragment = TabType.CLOSINGUP;
                    this.pendingModel = (ModelItem) pendingRequest.consumePayload();
                    break;
                default:
                    nextTabFragment = TabType.AIRQUALITY;
                    break;
            }
            pendingRequest = null;
        } else if (currentTab != null) {
            nextTabFragment = currentTab;
        } else {
            nextTabFragment = defaultTab;
        }

        // If the index differs, setCurrentTab fires onTabChanged, which builds the fragment. For
        // example, a MelvoZoClosingUp request while air quality is shown compares ordinal 2 with
        // index 0 and calls setCurrentTab(2).
        if (nextTabFragment.ordinal() != tabHost.getCurrentTab()) {
            tabHost.setCurrentTab(nextTabFragment.ordinal());
        } else {
            if (currentTabFragment != null) {
                // When the tab stays the same, only the device control fragment is given the model
                // directly. With update false it also applies the model, then the reload is
                // delayed by 800 ms.
                if (currentTabFragment instanceof MelvoZoTabDeviceControlFragment) {
                    ((MelvoZoTabDeviceControlFragment) currentTabFragment).setTransitionPushParam(pendingModel);
                    if (!update) {
                        ((MelvoZoTabDeviceControlFragment) currentTabFragment).applyPendingModel();
                    }
                    pendingModel = null;
                }
                if (update) {
                    currentTabFragment.onReload();
                } else {
                    new MainThreadHandler().postDelayed(() -> updateCurrentTabData(), 800);
                }
            } else {
                // On the first show, index 0 already matches AIRQUALITY but no fragment exists, so
                // the tab is built directly.
                onTabChanged(nextTabFragment.toString());
            }
        }
    }

    @Override
    public String getScreenId() {
        return super.getScreenId();
    }

    /**
     * 子スクリーンを表示する
     * @param baseFragment 子スクリーンのフラグメントインスタンス
     * @param data 受渡しデータ
     * @param goalUrlKey 遷移先キー
     * @return 処理結果
     */
    public boolean pushFragment(final BaseFragment baseFragment,
                                final Object data,
                                final String goalUrlKey) {
        // This fragment is passed as the originator; pushFragmentAnimated differs only in the last
        // flag.
        return navigateWithFlag(baseFragment, this, data, goalUrlKey, false);
    }

    /**
     * 子スクリーンを表示する
     *  v.s. pushFragmentとの違いは最後のフラグがtrueな点
     * @param baseFragment 子スクリーンのフラグメントインスタンス
     * @param data 受渡しデータ
     * @param goalUrlKey 遷移先キー
     * @return 処理結果
     */
    public boolean pushFragmentAnimated(final BaseFragment baseFragment,
                                        final Object data,
                                        final String goalUrlKey) {
        return navigateWithFlag(baseFragment, this, data, goalUrlKey, true);
    }

    //////////////////// Inner Things
    /**
     * タブ種別を表す列挙型
     */
    enum TabType {
        /**
         * The constant order must match the order in which setupTabs adds the tabs, because
         * ordinals are used as tab indexes.
         */
        AIRQUALITY,
        DEVICECONTROL,
        CLOSINGUP
    }

    //////////////////// Listeners
    /**
     * スクリーン内のContextButton／ReloadButtonとComfortSupportScreenFragmentを橋渡しする
     */
    public interface MelvoZoListener {

        /**
         * Receives this screen's buttons so the tab fragment can change their state.
         */
        void bindButtons(TextView contextButton, View reloadButton);

        void onClickContextButton();

        void onClickReloadButton();

        void onClickSettingButton();
    }

    /**
     * Gives every tab a blank View; the tab content is the child fragment in the container.
     */
    private static class TabContentFactory implements TabHost.TabContentFactory {
        private final Context context;

        TabContentFactory(final Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String s) {
            // 空のViewを返す
            return new View(context);
        }
    }
}
