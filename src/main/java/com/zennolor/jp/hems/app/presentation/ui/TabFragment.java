package com.zennolor.jp.hems.app.presentation.ui;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.menu.SettingMenuFragment;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.AppLog;

/**
 * Tab host. Each tab has its own stack of screens: the tab's root screen at the bottom and the
 * screens pushed from it above. Only the top screen of the current tab is shown. The settings
 * menu sits in the drawer.
 *
 * All screens live in the activity's FragmentManager, in R.id.tab_page_container; this fragment itself
 * sits in R.id.fragment_drawer, where screens find it with findFragmentById.
 *
 * A screen is told that it is shown with attachParent(this, parent, extra) and that it is hidden
 * with prepareClose(). Pages are named by their tag, the screen class's toString().
 */
public class TabFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = TabFragment.class.getSimpleName();

    /** Tab buttons, in tab order (same order as MainActivity.TAB_ROOTS). */
    private static final int[] TAB_BUTTON_IDS = {
            R.id.tab_button_home,
            R.id.tab_button_eco,
            R.id.tab_button_advice,
            R.id.tab_button_comfort,
            R.id.tab_button_life,
    };

    /** Tab of the advice messages (index in MainActivity.TAB_ROOTS). */
    private static final int TAB_ADVICE = 2;

    /** One stack per tab; index 0 is the tab's root. Empty for a tab without a root. */
    private final List<ArrayList<BaseFragment>> stacks = new ArrayList<>();

    private int currentTab = -1;

    /** Roots given to the FragmentManager; a tab's root is added when the tab shows first. */
    private final Set<BaseFragment> addedRoots = new HashSet<>();

    /** Tags of the roots (their class's toString()), known before they are added. */
    private final Map<BaseFragment, String> rootTags = new HashMap<>();

    /** Until when a screen transition (fade) runs. */
    private long transitionEndTime = 0L;

    private DrawerLayout drawerLayout = null;

    public TabFragment() {
    }

    public static TabFragment newInstance() {
        return new TabFragment();
    }

    // ------------------------------------
    // Overrides
    // ------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        drawerLayout = view.findViewById(R.id.drawer_layout);
        for (int id : TAB_BUTTON_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }

        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Screens the FragmentManager restored (activity recreated) are replaced by new ones.
        for (Fragment f : fm.getFragments()) {
            if (f.getId() == R.id.tab_page_container || f.getId() == R.id.drawer_menu) {
                ft.remove(f);
            }
        }

        // 設定メニュー (drawer)
        Class<? extends BaseFragment> menuClass = MainActivity.DRAWER_MENU;
        if (menuClass != null) {
            final BaseFragment menu = instantiate(menuClass);
            if (menu != null) {
                menu.attachParent(this, null, null);
                ft.add(R.id.drawer_menu, menu, menuClass.toString());
                // The menu shows the entries the controller's devices allow each time it opens.
                if (menu instanceof SettingMenuFragment && drawerLayout != null) {
                    drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                        @Override
                        public void onDrawerOpened(View drawerView) {
                            ((SettingMenuFragment) menu).reloadMenu();
                        }
                    });
                }
            }
        }

        // Tab roots; the first tab with a root is shown, the others are added when first shown.
        stacks.clear();
        addedRoots.clear();
        rootTags.clear();
        int first = -1;
        for (int i = 0; i < TAB_BUTTON_IDS.length; i++) {
            ArrayList<BaseFragment> stack = new ArrayList<>();
            stacks.add(stack);
            Class<? extends BaseFragment> rootClass = i < MainActivity.TAB_ROOTS.length ? MainActivity.TAB_ROOTS[i] : null;
            BaseFragment root = rootClass != null ? instantiate(rootClass) : null;
            View button = view.findViewById(TAB_BUTTON_IDS[i]);
            if (root == null) {
                button.setVisibility(View.GONE);
                continue;
            }
            stack.add(root);
            rootTags.put(root, rootClass.toString());
            if (first < 0) {
                first = i;
                ft.add(R.id.tab_page_container, root, rootClass.toString());
                addedRoots.add(root);
            }
        }
        if (first >= 0) {
            currentTab = first;
            updateTabButtons();
            ft.runOnCommit(() -> showCurrent(null));
        }
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_BUTTON_IDS.length; i++) {
            if (TAB_BUTTON_IDS[i] == v.getId()) {
                BaseFragment root = rootOf(i);
                if (root != null) {
                    if (i == currentTab) {
                        // The current tab's button goes back to the tab's root.
                        removeAllChildFragments(tagOf(root));
                    } else {
                        showTab(tagOf(root));
                    }
                }
                return;
            }
        }
    }

    // ------------------------------------
    // Tabs
    // ------------------------------------

    public int getLayoutResId() {
        return R.layout.fragment_tab;
    }

    /**
     * The root screen (or any page) with the tag, in any tab; null if there is none.
     */
    public BaseFragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (ArrayList<BaseFragment> stack : stacks) {
            for (BaseFragment page : stack) {
                if (tag.equals(tagOf(page))) {
                    return page;
                }
            }
        }
        return null;
    }

    /**
     * Switches to the tab whose root has the tag. The top page of the tab left is hidden, the top
     * page of the tab shown is told it is shown.
     */
    public void showTab(String tag) {
        int tab = tabOfRoot(tag);
        if (tab < 0) {
            AppLog.warn(TAG, "showTab: no tab " + tag);
            return;
        }
        if (tab == currentTab) {
            BaseFragment top = getCurrentFragment();
            if (top != null) {
                top.attachParent(this, parentOf(top), null);
            }
            return;
        }
        closeDrawer();
        // The root of the tab left is told it is hidden first: it may close its pages.
        BaseFragment leavingRoot = rootOf(currentTab);
        if (leavingRoot != null) {
            leavingRoot.prepareClose();
        }
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        BaseFragment leaving = getCurrentFragment();
        if (leaving != null) {
            if (leaving != leavingRoot) {
                leaving.prepareClose();
            }
            ft.hide(leaving);
        }
        currentTab = tab;
        final BaseFragment top = getCurrentFragment();
        if (top == rootOf(tab) && !addedRoots.contains(top)) {
            ft.add(R.id.tab_page_container, top, tagOf(top));
            addedRoots.add(top);
        } else {
            ft.show(top);
        }
        ft.runOnCommit(() -> showCurrent(null));
        ft.commitAllowingStateLoss();
        updateTabButtons();
    }

    /**
     * Tells the current tab's root that it is being hidden and returns it.
     */
    public BaseFragment prepareClose() {
        BaseFragment root = rootOf(currentTab);
        if (root != null) {
            root.prepareClose();
        }
        return root;
    }

    /**
     * The page shown now: the top of the current tab's stack.
     */
    public BaseFragment getCurrentFragment() {
        if (currentTab < 0 || currentTab >= stacks.size()) {
            return null;
        }
        ArrayList<BaseFragment> stack = stacks.get(currentTab);
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * A push notice: the first tab root that handles it (isHandledEvent) is shown and gets it,
     * else the first tab's root.
     */
    public void dispatchPush(Object data) {
        BaseFragment target = null;
        for (int t = 0; t < stacks.size() && target == null; t++) {
            BaseFragment root = rootOf(t);
            if (root != null && root.isHandledEvent(data)) {
                target = root;
            }
        }
        if (target == null) {
            target = rootOf(0);
        }
        if (target == null) {
            return;
        }
        showTab(tagOf(target));
        // The root gets the data once it is shown (its view made, if it is shown the first time).
        getParentFragmentManager().executePendingTransactions();
        target.onDataChanged(data, true);
    }

    /**
     * Opens the advice tab on the message: its root gets the message through onDataChanged.
     */
    public void showSytefenFragment(SytefenMessageModel message) {
        BaseFragment root = rootOf(TAB_ADVICE);
        if (root == null) {
            return;
        }
        removeAllChildFragments(tagOf(root));
        showTab(tagOf(root));
        getParentFragmentManager().executePendingTransactions();
        root.onDataChanged(message, false);
    }

    // ------------------------------------
    // Pages
    // ------------------------------------

    /**
     * Opens target over the current page of the current tab. The caller becomes the target's
     * parent screen: the target hands its result and its close back to it.
     */
    public boolean pushFragment(BaseFragment target, BaseFragment caller, Object extra, String tag) {
        return pushFragmentInternal(caller, target, extra, tag, false);
    }

    public boolean pushFragmentInternal(BaseFragment caller, BaseFragment target, Object extra, String tag, boolean isDeep) {
        if (target == null || currentTab < 0 || !isAdded()) {
            return false;
        }
        AppLog.info(TAG, "pushFragment: " + tag + " deep=" + isDeep);
        closeDrawer();
        target.attachParent(this, caller, extra);
        if (caller != null) {
            caller.onChildOpened(target);
        }

        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        BaseFragment below = getCurrentFragment();
        if (below != null) {
            below.prepareClose();
            ft.hide(below);
        }
        ft.add(R.id.tab_page_container, target, tag);
        stacks.get(currentTab).add(target);
        ft.commitAllowingStateLoss();
        return true;
    }

    /**
     * Closes the page with the tag (and any page opened over it) and shows the page below it again.
     * A tab's root is never closed. Returns whether a page was closed.
     */
    public boolean showFragmentWithStack(String tag) {
        if (tag == null) {
            return false;
        }
        for (int t = 0; t < stacks.size(); t++) {
            ArrayList<BaseFragment> stack = stacks.get(t);
            for (int i = 1; i < stack.size(); i++) {
                if (tag.equals(tagOf(stack.get(i)))) {
                    popTo(t, i - 1);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Closes every page over the root with the tag, so the tab shows its root again.
     */
    public void removeAllChildFragments(String tag) {
        int tab = tabOfRoot(tag);
        if (tab >= 0) {
            popTo(tab, 0);
        }
    }

    // ------------------------------------
    // Drawer
    // ------------------------------------

    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void closeDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /**
     * Called by a screen that is being hidden: the drawer must not stay open over the next screen.
     */
    public void disableDrawerClose() {
        closeDrawer();
    }

    // ------------------------------------
    // Transitions
    // ------------------------------------

    /**
     * A screen's fade starts; until it ends, screens refuse to close.
     */
    public void beginTransition(String className) {
        long duration = getActivity() != null
                ? getResources().getInteger(android.R.integer.config_mediumAnimTime) : 0L;
        transitionEndTime = SystemClock.uptimeMillis() + duration;
    }

    public boolean isTransitionInProgress() {
        return SystemClock.uptimeMillis() < transitionEndTime;
    }

    // ------------------------------------
    // Back / refresh
    // ------------------------------------

    /**
     * Back key. Returns true when it was used here: the drawer closed, or the current page
     * handled it. False means the current tab shows its root and the root lets the app close.
     */
    public boolean onBackPressed() {
        if (isDrawerOpen()) {
            closeDrawer();
            return true;
        }
        BaseFragment top = getCurrentFragment();
        if (top == null) {
            return false;
        }
        // A page closes itself (or through its parent screen) when it may; a root lets the app close.
        boolean atRoot = stacks.get(currentTab).size() <= 1;
        boolean mayClose = top.onBackPressed();
        return !atRoot || !mayClose;
    }

    /**
     * Redraws the host around the pages (the tab bar marks the current tab). Screens call it with
     * disableDrawerClose when they are hidden.
     */
    public void refreshLayout() {
        updateTabButtons();
    }

    public void refreshView() {
        refreshLayout();
    }

    // ------------------------------------
    // Private
    // ------------------------------------

    private void showCurrent(Object extra) {
        BaseFragment top = getCurrentFragment();
        if (top != null && top.isAdded()) {
            top.attachParent(this, parentOf(top), extra);
        }
    }

    /** Closes the pages of tab above index keep; the page at keep is shown if the tab is current. */
    private void popTo(int tab, int keep) {
        ArrayList<BaseFragment> stack = stacks.get(tab);
        if (stack.size() <= keep + 1) {
            return;
        }
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        while (stack.size() > keep + 1) {
            BaseFragment page = stack.remove(stack.size() - 1);
            page.prepareClose();
            ft.remove(page);
        }
        final BaseFragment shown = stack.get(keep);
        if (tab == currentTab) {
            ft.show(shown);
            ft.runOnCommit(shown::onShowByBack);
        }
        ft.commitAllowingStateLoss();
    }

    private BaseFragment parentOf(BaseFragment page) {
        screen.ChildScreen parent = page.getParentScreen();
        return parent instanceof BaseFragment ? (BaseFragment) parent : null;
    }

    /** A page's tag: the one it was added with, or for a root not added yet, its class's. */
    private String tagOf(BaseFragment page) {
        String tag = page.getTag();
        return tag != null ? tag : rootTags.get(page);
    }

    private BaseFragment rootOf(int tab) {
        if (tab < 0 || tab >= stacks.size() || stacks.get(tab).isEmpty()) {
            return null;
        }
        return stacks.get(tab).get(0);
    }

    private int tabOfRoot(String tag) {
        for (int t = 0; t < stacks.size(); t++) {
            BaseFragment root = rootOf(t);
            if (root != null && tagOf(root) != null && tagOf(root).equals(tag)) {
                return t;
            }
        }
        return -1;
    }

    private void updateTabButtons() {
        View view = getView();
        if (view == null) {
            return;
        }
        for (int i = 0; i < TAB_BUTTON_IDS.length; i++) {
            view.findViewById(TAB_BUTTON_IDS[i]).setSelected(i == currentTab);
        }
    }

    private static BaseFragment instantiate(Class<? extends BaseFragment> cls) {
        try {
            return cls.newInstance();
        } catch (Exception e) {
            AppLog.error(TAG, "cannot create " + cls + ": " + e);
            return null;
        }
    }
}
