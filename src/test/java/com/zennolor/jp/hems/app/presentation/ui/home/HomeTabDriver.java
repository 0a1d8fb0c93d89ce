package com.zennolor.jp.hems.app.presentation.ui.home;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stub.server.StandInServers;

/**
 * Drives the app to a tab the way a user reaches it: a phone registered against the stand-in
 * servers, the launcher start (splash, usage policy) to the tab host, then the tab's button. The
 * start and the waits are StartDriver's.
 */
public final class HomeTabDriver {
    public final StandInServers servers;
    public final MainActivity main;
    public final TabFragment tabs;

    private HomeTabDriver(StandInServers servers, MainActivity main) {
        this.servers = servers;
        this.main = main;
        this.tabs = main.getTabFragment();
    }

    /** A newly registered phone started from the launcher, on its tab host. */
    public static HomeTabDriver start() {
        StandInServers servers = StartDriver.servers();
        return new HomeTabDriver(servers, StartDriver.startRegistered());
    }

    public static void idle() {
        StartDriver.idle();
    }

    /** Runs the main looper until done holds (the servers answer on other threads). */
    public static void await(String what, BooleanSupplier done) {
        StartDriver.await(what, done);
    }

    /** Presses the tab button and returns the page it shows. */
    public BaseFragment showTab(int buttonId) {
        assertTrue(tabs.getView().findViewById(buttonId).performClick());
        await("tab " + buttonId, () -> tabs.getCurrentFragment() != null && tabs.getCurrentFragment().getView() != null
                && tabs.getCurrentFragment().isVisible());
        return tabs.getCurrentFragment();
    }

    /** The page the tab host shows now, waited for until it is of the class. */
    public <T extends Fragment> T awaitPage(Class<T> pageClass) {
        await(pageClass.getSimpleName(), () -> pageClass.isInstance(tabs.getCurrentFragment())
                && tabs.getCurrentFragment().getView() != null);
        return pageClass.cast(tabs.getCurrentFragment());
    }

    /** The controller function level the stand-in reports from now on (7: a supported type 2). */
    public static void presetFunctionLevel(int level) {
        StandInServers.shared().app().setFunctionLevel(level);
    }

    /** What a pull on a list does: the swipe layout calls its refresh listener. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialog showing now whose message starts with the text, or null. */
    public static android.app.Dialog showingDialog(String message) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View text = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (text instanceof android.widget.TextView && ((android.widget.TextView) text).getText().toString().startsWith(message)) {
                return dialog;
            }
        }
        return null;
    }

    /** The stand-in's favourite advice contents from now on. */
    public static void presetFavorites(int... contentsIds) {
        StandInServers.shared().app().clearFavorites();
        for (int id : contentsIds) {
            StandInServers.shared().app().addFavorite(id);
        }
    }

    public static void presetNoFavorites() {
        presetFavorites();
    }
}
