package com.zennolor.jp.hems.app.presentation.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;
import com.zennolor.jp.hems.app.presentation.ui.StartupActivity;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import analytics.AppSettings;
import app.energy.cache.AuthManager;
import stub.server.StandInServers;

/**
 * Drives the app to a tab the way a user reaches it: a phone registered against the stand-in
 * servers, the launcher start (splash, usage policy) to the tab host, then the tab's button.
 */
public final class HomeTabDriver {
    private static int userCount;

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
        // Spinners select as on a device: setSelection runs the framework's selection (a position
        // of -1 selects nothing) instead of calling the listener at once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        StandInServers servers = StandInServers.shared();
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setScreen(null);
        settings.setOtherScreen(null);
        settings.getAppData().pendingPush = null;
        settings.getAppData().timeline = null;
        registerNewUser();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, StartupActivity.class);
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(startup).getNextStartedActivity();
        assertNotNull("the splash routes on", next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        await("usage policy", () -> screenView(main) != null || main.getTabFragment() != null);
        View policy = screenView(main);
        if (policy != null) {
            assertTrue(policy.findViewById(R.id.policy_agree).performClick());
        }
        await("tab host", () -> main.getTabFragment() != null && main.getTabFragment().getView() != null
                && screenView(main) == null && !main.isLoginInProgress() && !main.isInitLoading());
        return new HomeTabDriver(servers, main);
    }

    /** The sign-up view MainActivity shows over the tabs, or null. */
    static View screenView(MainActivity main) {
        ViewGroup container = main.findViewById(R.id.screen_container);
        return container.getVisibility() == View.VISIBLE && container.getChildCount() > 0 ? container.getChildAt(0) : null;
    }

    static void registerNewUser() {
        String userId = "homeadv-user" + (++userCount) + "-" + System.nanoTime();
        AtomicReference<AuthManager.AuthStep> step = new AtomicReference<>();
        AtomicReference<ApiResult> failure = new AtomicReference<>();
        new AuthManager(RuntimeEnvironment.getApplication(), AuthManager.AuthStep.AUTH_NEW_USER, new AuthManager.AuthListener() {
            @Override
            public void onResult(ApiRequest code, ApiResult result) {
                failure.set(result);
            }

            @Override
            public void onStepChanged(AuthManager.AuthStep s) {
                step.set(s);
            }
        }).executeNewUser(userId, "phone");
        await("registration", () -> step.get() != null || failure.get() != null);
        assertEquals("registration failed: " + failure.get(), null, failure.get());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (the servers answer on other threads). */
    public static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(30);
        while (!done.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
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
