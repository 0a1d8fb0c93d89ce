/*
 * Hosts a tab bar of hot water, water and gas whose tabs show empty placeholder views, while the
 * real content is a child graph fragment swapped into graph_mode_container whenever the tab
 * changes. newInstance stores the connection status and picks the starting tab; onActivityCreated
 * then builds the three tabs, hides the disabled ones and calls showCurrentTab. showCurrentTab and
 * onTabChanged share lastTab, initTab and childFragment: moving to another index goes through the
 * TabHost listener, while asking for the tab already shown reloads the existing child instead. Tab
 * indices are TabType ordinals, so the enum order must match the order in which tabs are added.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.eco.EcoConnectStatus;

import app.util2.AppLog;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;

import screen.ChildScreen;

/**
 * Fragment that contains water and gas (and hot water) Graph.
 * <p>
 *     1. Use factory method {@link #newInstance(EcoConnectStatus)} to pass connectInfo for generating instance.
 * </p>
 * <p>
 *     2. We use {@link TabHost} to switch children in water/gas/(hot water) tab.
 * </p>
 */
public class EcoWaterGasTabFragment extends BaseFragment
        implements TabHost.OnTabChangeListener {

    private static final String TAG = EcoWaterGasTabFragment.class.getSimpleName();
    private Unbinder unbinder;

    @BindView(R.id.eco_title)
    TextView mFrameTitleText;

    @BindView(android.R.id.tabhost)
    TabHost mTabHost;

    @BindView(R.id.context_button)
    TextView mContextButton;

    /**
     * Declaration order doubles as tab index: HotWater is 0, Water is 1 and Gas is 2, matching the
     * addTab order and the getChildAt indices in onActivityCreated.
     */
    enum TabType {
        HotWater,
        Water,
        Gas,
    }

    /**
     * Starting tab picked in newInstance; used only while lastTab is still null.
     */
    private TabType initTab;

    /** Connection status that decides which tabs are shown. Set in {@link #newInstance} */
    private EcoConnectStatus tabConfig = EcoConnectStatus.NONE;

    /** The last selected tab */
    private TabType lastTab = null;

    /** The child fragment */
    private BaseFragment childFragment;

    public EcoWaterGasTabFragment() {
        layoutResId = R.layout.graph_layout_tab_wg;
    }

    /**
     * Prefers water, then gas, then hot water: with water off and both gas and hot water on, the
     * start tab is Gas. Throws IllegalStateException when none of the three is enabled.
     */
    public static EcoWaterGasTabFragment newInstance(EcoConnectStatus connectInfo) {
        TabType initTabId = null;

        EcoWaterGasTabFragment fragment = new EcoWaterGasTabFragment();

        AppLog.info(TAG, "newInstance: water=" + connectInfo.enableWater() +
                ", gas=" + connectInfo.enableGas() + ", boilWater=" + connectInfo.enableHotWater());

        fragment.tabConfig = connectInfo;

        if (connectInfo.enableWater()) {
            initTabId = TabType.Water;
        } else if (connectInfo.enableGas()) {
            initTabId = TabType.Gas;
        } else if (connectInfo.enableHotWater()) {
            initTabId = TabType.HotWater;
        }

        if (initTabId == null) throw new IllegalStateException("initTabId must be water or gas.");

        fragment.initTab = initTabId;

        return fragment;
    }

    /**
     * Passes the class name of the closing child up to this fragment's own parent.
     */
    @Override
    public void onChildClosed(ChildScreen src) {

        AppLog.info(TAG, "onCloseFromChild: "+src);

        dispatchToParent(src.getClass().toString());
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean attachParent(TabFragment parentCallback, BaseFragment parent, Object arg) {
        AppLog.info(TAG, "show");

        // The base attach runs first; showCurrentTab returns at once if views are not bound yet,
        // and onActivityCreated calls it again later.
        boolean result = super.attachParent(parentCallback, parent, arg);

        showCurrentTab();

        return result;
    }

    public void showCurrentTab() {

        // mTabHost is null before onCreateView binds views and after onDestroyView unbinds them.
        if (mTabHost == null) return;

        AppLog.info(TAG, "showCurrentTab: lastTab=" + lastTab +
                ", initTab=" + initTab +
                ", currentTab=" + mTabHost.getCurrentTab());

        // A tab the user already visited wins over the start tab, so returning to this screen
        // keeps the last choice.
        TabType tab = lastTab == null ? initTab : lastTab;

        // TabHost fires its listener only when the index really changes. Example: after addTab the
        // first tab (HotWater, 0) is current, so a Water start (1) goes through setCurrentTab and
        // the listener. A HotWater start matches 0 and, with no child yet, calls onTabChanged
        // directly.
        if (tab.ordinal() != mTabHost.getCurrentTab()) {
            mTabHost.setCurrentTab(tab.ordinal());
        } else {
            if (childFragment != null){
                childFragment.onReload();
            } else {
                onTabChanged(tab.toString());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setup() must run before any addTab on this TabHost.
        mTabHost.setup();

        TabHost.TabSpec boilWaterTabSpec = mTabHost.newTabSpec(TabType.HotWater.toString());
        boilWaterTabSpec.setIndicator(getString(R.string.hems_eco_boiling_water_tab));
        boilWaterTabSpec.setContent(new EmptyTabContentFactory(getActivity()));
        mTabHost.addTab(boilWaterTabSpec);

        TabHost.TabSpec waterTabSpec = mTabHost.newTabSpec(TabType.Water.toString());
        waterTabSpec.setIndicator(getString(R.string.hems_eco_water_tab));
        waterTabSpec.setContent(new EmptyTabContentFactory(getActivity()));
        mTabHost.addTab(waterTabSpec);

        TabHost.TabSpec gasTabSpec = mTabHost.newTabSpec(TabType.Gas.toString());
        gasTabSpec.setIndicator(getString(R.string.hems_eco_gas_tab));
        gasTabSpec.setContent(new EmptyTabContentFactory(getActivity()));
        mTabHost.addTab(gasTabSpec);

        // Counts tabs still visible; with one or none left the whole tab bar is hidden, e.g. only
        // water enabled gives 3-1-1 = 1.
        int availableCount = 3;

        if (!tabConfig.enableHotWater()) {
            mTabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
            availableCount--;
        }

        if (!tabConfig.enableWater()) {
            mTabHost.getTabWidget().getChildAt(1).setVisibility(View.GONE);
            availableCount--;
        }

        if (!tabConfig.enableGas()) {
            mTabHost.getTabWidget().getChildAt(2).setVisibility(View.GONE);
            availableCount--;
        }

        if (availableCount <= 1)
            mTabHost.setVisibility(View.GONE);

        // Registered only after all tabs are added, so the automatic selection of the first tab
        // during addTab creates no child fragment.
        mTabHost.setOnTabChangedListener(this);

        showCurrentTab();
    }

    @OnClick(R.id.left_arrow_button)
    public void onClickLeftArrowButton() {

        AppLog.info(TAG, "onClickLeftArrowButton: parent="+parentFragment);

        onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppLog.info(TAG, "onCreateView");

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before the title is set; unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // set top title text
        mFrameTitleText.setText(tabConfig.getTitleId());

        return view;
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

        // Ignores a repeat of the tab already built, so a reselect never replaces the child;
        // showCurrentTab reloads it instead.
        if (lastTab != null && tabId.equals(lastTab.toString())) return;

        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        mContextButton.setText("");
        mContextButton.setVisibility(View.GONE);

        // Tab ids are TabType names from onActivityCreated, so valueOf matches; any other id
        // throws IllegalArgumentException.
        TabType tab = TabType.valueOf(tabId);

        switch (tab) {
            case Water:
                childFragment = EcoWaterGraphFragment.newInstance();
                tag = "DISP_1290";
                // The child is attached before it has a view, so its fetchData skips here and
                // sends the request from its own onActivityCreated.
                childFragment.attachParent(parentCallback, this, null);
                ft.replace(R.id.graph_mode_container, childFragment);
                break;
            case Gas:
                childFragment = EcoGasGraphFragment.newInstance();
                tag = "DISP_1290";
                childFragment.attachParent(parentCallback, this, null);
                ft.replace(R.id.graph_mode_container, childFragment);
                break;
            case HotWater:
                childFragment = EcoHotWaterGraphFragment.newInstance();
                tag = "DISP_1290";
                childFragment.attachParent(parentCallback, this, null);
                ft.replace(R.id.graph_mode_container, childFragment);
                break;
            default:
                break;
        }

        // Recorded before commit so a listener call for the same tab is dropped at the top of this
        // method.
        lastTab = tab;

        // commit schedules the replacement; the child's views are created later by the child
        // fragment manager.
        ft.commit();
    }

    /**
     * Gives each tab a bare View, since tab content is never shown; the graph lives in
     * graph_mode_container.
     */
    private static class EmptyTabContentFactory implements TabHost.TabContentFactory {

        private final Context context;

        EmptyTabContentFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(final String tag) {
            return new View(context);
        }
    }
}
