package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import analytics.PinpointRecorder;

import app.data.sytefen.ContentType;
import app.energy.cache.MessageAction;
import app.navigation.ActionLauncher;
import app.navigation.GuidePage;
import app.navigation.SytefenNavigation;
import app.util.Callbacks;
import app.util2.AppLog;

/**
 * お役立ちタブの画面。"すべて" と "お気に入り" の二つのタブを持ち、選ばれたメッセージの画面を開きます。
 * The tab pages live in this screen's child fragment manager; the screens a message opens are
 * pushed on the tab host's stack with this screen as their parent.
 */
public class SytefenScreenFragment extends BaseFragment implements Callbacks {
    private static final String TAG = SytefenScreenFragment.class.getSimpleName();

    static final String TAB_ALL = "all";
    static final String TAB_FAVORITES = "favorites";

    /**
     * A tab page that uses the header's context button (for example the favourites' edit button).
     * The button is hidden before each page is shown; the page shows and labels it.
     */
    public interface ContextButtonOwner {
        void attachContextButton(TextView contextButton);
    }

    TabHost tabHost;
    AppCompatTextView contextButton;

    private Unbinder unbinder;

    /** The tab shown; kept across views so returning to this screen keeps it. */
    private String currentTab = TAB_ALL;

    /**
     * Navigation requested before the screen was shown (from a notice or a guide link). It runs
     * once on the next attach.
     */
    private SytefenNavigation pendingCallback = null;

    /** A message to open (from a notice) that arrived before the screen had its tab host. */
    private SytefenMessageModel pendingMessage = null;

    public SytefenScreenFragment() {
        layoutResId = R.layout.fragment_sytefen;
        screenId = "DISP_0030";
        tag = "お役立ち";
        setAnimateEnabled(false);
    }

    public static SytefenScreenFragment newInstance() {
        return new SytefenScreenFragment();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec(TAB_ALL)
                .setIndicator(getString(R.string.sytefen_tab_all))
                .setContent(tag -> new View(getContext())));
        tabHost.addTab(tabHost.newTabSpec(TAB_FAVORITES)
                .setIndicator(getString(R.string.sytefen_tab_favorites))
                .setContent(tag -> new View(getContext())));
        tabHost.setCurrentTabByTag(currentTab);
        tabHost.setOnTabChangedListener(this::showTabPage);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showTabPage(currentTab);
    }

    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public boolean attachParent(TabFragment callback, BaseFragment parent, Object extra) {
        boolean result = super.attachParent(callback, parent, extra);

        // The pages keep the tab host, so the screens they open are pushed on it.
        BaseFragment page = getTabPage(currentTab);
        if (page != null) {
            page.attachParent(callback, this, null);
        }

        if (pendingMessage != null && callback != null) {
            SytefenMessageModel message = pendingMessage;
            pendingMessage = null;
            showPageByMessage(message);
        }

        if (pendingCallback != null) {
            SytefenNavigation navigation = pendingCallback;
            pendingCallback = null;
            navigation.navigate(this);
        }
        return result;
    }

    @Override
    public void onReload() {
        BaseFragment page = getTabPage(currentTab);
        if (page != null) {
            page.onReload();
        }
    }

    /**
     * A message handed over by the tab host (a notice of a new advice content) is opened.
     */
    @Override
    public void onDataChanged(Object data, boolean direct) {
        super.onDataChanged(data, direct);
        if (data instanceof SytefenMessageModel) {
            if (parentCallback != null && isAdded()) {
                showPageByMessage((SytefenMessageModel) data);
            } else {
                pendingMessage = (SytefenMessageModel) data;
            }
        }
    }

    public void setPendingCallback(SytefenNavigation callback) {
        pendingCallback = callback;
    }

    /**
     * 設定メニューを開く.
     */
    public void onClickSettingButton() {
        PinpointRecorder.recordScreenTransition(getScreenId(), "DISP_0210");
        if (parentCallback != null) {
            parentCallback.openDrawer();
        }
    }

    private BaseFragment getTabPage(String tabId) {
        if (!isAdded()) {
            return null;
        }
        return (BaseFragment) getChildFragmentManager().findFragmentByTag(tabId);
    }

    /**
     * Shows the page of the tab, creating it the first time; the other page is hidden and keeps
     * its state.
     */
    private void showTabPage(String tabId) {
        AppLog.info(TAG, "showTabPage: " + tabId);
        if (!isAdded() || getView() == null) {
            return;
        }
        currentTab = tabId;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment page = (BaseFragment) fm.findFragmentByTag(tabId);
        if (page == null) {
            page = TAB_FAVORITES.equals(tabId)
                    ? SytefenTabFavoritesFragment.newInstance()
                    : SytefenTabAllFragment.newInstance();
            ft.add(R.id.sytefen_tab_content, page, tabId);
        } else {
            ft.show(page);
        }
        for (Fragment other : fm.getFragments()) {
            if (other != page && other.getTag() != null && !other.isHidden()) {
                ft.hide(other);
            }
        }
        page.attachParent(parentCallback, this, null);
        ft.commitNowAllowingStateLoss();

        contextButton.setVisibility(View.GONE);
        contextButton.setOnClickListener(null);
        if (page instanceof ContextButtonOwner) {
            ((ContextButtonOwner) page).attachContextButton(contextButton);
        }
    }

    /**
     * Opens what a message offers: its report, challenge or LED screen, its web page, or the
     * screen a guide names.
     */
    public void showPageByMessage(SytefenMessageModel message) {
        AppLog.info(TAG, "showPageByMessage: " + message);
        if (message == null || message.getReportFormat() == null) {
            return;
        }
        ContentType format = message.getReportFormat();
        switch (format) {
            case Report_Weekly:
                navigate(SytefenAnalysisReportWeeklyFragment.newInstance(message), this, null, SytefenAnalysisReportWeeklyFragment.class.toString());
                break;
            case Report_Monthly:
                navigate(SytefenAnalysisReportMonthlyFragment.newInstance(message), this, null, SytefenAnalysisReportMonthlyFragment.class.toString());
                break;
            case Challenge_Monthly:
                navigate(SytefenChallengeFragment.newInstance(message), this, null, SytefenChallengeFragment.class.toString());
                break;
            case Labo_Led:
                navigate(SytefenElectricLaboFragment.newInstance(message), this, null, SytefenElectricLaboFragment.class.toString());
                break;
            case Report_Seasonal:
            case News_Panasonic:
            case News_PanasonicOther:
            case News_InfoBox2:
                new MessageAction(message, getActivity(), getScreenId(), this).open();
                break;
            default:
                GuidePage page = GuidePage.getPage(format.name());
                if (page != null) {
                    ActionLauncher.launch(page, parentCallback);
                } else {
                    AppLog.warn(TAG, "showPageByMessage: no page for " + format);
                }
                break;
        }
    }

    // A web page with a user token is being fetched (MessageAction).
    @Override
    public void onClear() {
        showProgress(R.string.dialog_load);
    }

    @Override
    public void onRefresh() {
        dismissProgress();
    }
}
