package com.zennolor.jp.hems.app.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SpsRegistConfirmLayout;
import com.zennolor.jp.hems.app.presentation.utility.DeviceUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import analytics.AppSettings;
import app.energy.cache.AuthManager;
import app.util2.WorkerThread;
import stub.server.StandInServers;

/**
 * Drives the app the way a user starts it: the launcher's StartupActivity, the splash, the
 * routing to MainActivity, and the main looper while the stand-in servers answer. The drivers of
 * the tabs (EcoTabDriver, HomeTabDriver, ComfortTabTestBase, LifeTabTestBase) start, sign up and
 * wait through this one.
 */
public final class StartDriver {
    private static int userCount;
    /** The main screen the last start routed to. */
    static ActivityController<MainActivity> mainController;

    private StartDriver() {
    }

    /** The stand-in servers, with the app's settings pointed at them. */
    public static StandInServers servers() {
        // Spinners select as on a device (a position of -1 selects nothing).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        StandInServers servers = StandInServers.shared();
        // A screen left by an earlier test of this sandbox is not this start's screen.
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setScreen(null);
        settings.setOtherScreen(null);
        settings.getAppData().pendingPush = null;
        settings.getAppData().timeline = null;
        installProviders();
        // The host has no GL for DeviceUtils' largest-texture query: the size a canvas allows, as
        // its SizeCalculateView reads it on a device.
        try {
            Field max = DeviceUtils.class.getDeclaredField("maxTextureSize");
            max.setAccessible(true);
            max.setInt(null, new Canvas().getMaximumBitmapWidth());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return servers;
    }

    /**
     * Creates the content providers the manifest declares (FirebaseInitProvider starts FirebaseApp),
     * as Android does when the app's process starts; Robolectric leaves them out.
     */
    private static void installProviders() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            for (ProviderInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (the servers answer on other threads). */
    public static void await(String what, BooleanSupplier done) {
        await(what, Duration.ofMillis(50), done);
    }

    public static void await(String what, Duration step, BooleanSupplier done) {
        await(what, step, done, () -> "");
    }

    /**
     * Runs the main looper until done holds, for up to 60 s (a loaded machine answers slowly),
     * moving the app's clock on by step each round (zero: only what is due runs), so that its
     * delayed work runs too; a timeout tells what was waited for and the state.
     */
    public static void await(String what, Duration step, BooleanSupplier done, Supplier<String> state) {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(60);
        while (!done.getAsBoolean()) {
            assertTrue("timed out: " + what + " " + state.get(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(step);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /**
     * Lets the app's answers still on their way reach this test: waits until no thread is inside a
     * request (a WorkerThread, which posts its result to the main looper) or running a task of a
     * pool (the Rx chains' io threads, which post theirs too), and runs what they posted. Else an
     * answer coming after the test's end is run by the next test's setup, in a half-built
     * environment. A thread busy for longer (not an answer) is left after 10 s, the test unfailed.
     */
    public static void awaitAnswers() {
        for (long end = System.currentTimeMillis() + 10_000; !busyThreads().isEmpty() && System.currentTimeMillis() < end; ) {
            idle();
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000);
        }
        idle();
    }

    /** The names of the other threads inside a WorkerThread's work or running a pool's task. */
    private static List<String> busyThreads() {
        List<String> busy = new ArrayList<>();
        Thread.getAllStackTraces().forEach((thread, frames) -> {
            List<StackTraceElement> stack = Arrays.asList(frames);
            if (thread != Thread.currentThread() && (stack.stream().anyMatch(f -> f.getClassName().equals(WorkerThread.class.getName()))
                    || stack.stream().anyMatch(f -> f.getMethodName().equals("runWorker")) && stack.stream().noneMatch(f -> f.getMethodName().equals("getTask")))) {
                busy.add(thread.getName());
            }
        });
        return busy;
    }

    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, StartupActivity.class);
        return intent;
    }

    /**
     * Starts StartupActivity with the intent, gives its laid-out window the focus (as Android does
     * once it shows: the splash stores the window's width then), lets the splash run out and starts
     * the activity it routes to.
     */
    public static MainActivity start(Intent intent) {
        ActivityController<StartupActivity> splash = Robolectric.buildActivity(StartupActivity.class, intent).setup();
        idle();
        StartupActivity startup = splash.windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(startup).getNextStartedActivity();
        assertNotNull("the splash routes on", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(startup.isFinishing());
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return mainController.get();
    }

    /** The main screen as a sign-up ends on it (RegisterAuthCallback/NewUserAuthCallback): MainActivity showing its tabs. */
    public static MainActivity showMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start checks the consent under a loading; its answer (the usage policy) is waited
        // for, else on a slow machine it comes later and covers the tabs (back leaves the app).
        // Only this activity's loading: one an earlier activity of the test left open is not it.
        await("consent check", () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing() && ownedBy(d.getContext(), main)));
        main.showMain();
        return main;
    }

    private static boolean ownedBy(Context context, MainActivity main) {
        while (context != main && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context == main;
    }

    /** Taps the view of the shown sign-up view and runs what it posts. */
    public static void click(MainActivity main, int id) {
        assertTrue(screenView(main).findViewById(id).performClick());
        idle();
    }

    /**
     * Starts from the launcher and signs up without a controller as a user does (skip, "no
     * controller", agree, nickname and user ID, register), up to the club question that ends it.
     */
    public static MainActivity signUpToClubQuestion(String nickname, String userId) {
        MainActivity main = start(launcherIntent());
        click(main, R.id.button_slideshow_skip);
        click(main, R.id.lower_button_container);
        click(main, R.id.policy_agree);
        View form = screenView(main);
        ((EditText) form.findViewById(R.id.auth_user_name)).setText(nickname);
        ((EditText) form.findViewById(R.id.auth_user_id)).setText(userId);
        click(main, R.id.main_auth_button);
        await("club question", () -> screenView(main) instanceof SpsRegistConfirmLayout);
        return main;
    }

    /** The sign-up view MainActivity shows over the tabs, or null. */
    public static View screenView(MainActivity main) {
        ViewGroup container = main.findViewById(R.id.screen_container);
        return container.getVisibility() == View.VISIBLE && container.getChildCount() > 0 ? container.getChildAt(0) : null;
    }

    /** Waits for the start to end on the tab host. */
    public static TabFragment awaitTabs(MainActivity main) {
        await("tab host", () -> main.getTabFragment() != null && main.getTabFragment().getView() != null
                && screenView(main) == null && !main.isLoginInProgress() && !main.isInitLoading());
        return main.getTabFragment();
    }

    /** Closes the app: the main screen is left and destroyed. */
    public static void closeApp() {
        mainController.pause().stop().destroy();
        idle();
    }

    /**
     * A registered phone started from the launcher once, with the usage policy agreed to: the
     * main screen on its tabs.
     */
    public static MainActivity startRegistered() {
        registerNewUser();
        MainActivity main = start(launcherIntent());
        await("usage policy", () -> screenView(main) != null || main.getTabFragment() != null);
        View policy = screenView(main);
        if (policy != null) {
            assertTrue(policy.findViewById(R.id.policy_agree).performClick());
        }
        awaitTabs(main);
        return main;
    }

    /**
     * Registers this phone for a new user through the registration chain (certificate server,
     * cloud login and trust key), as the sign-up does.
     */
    public static String registerNewUser() {
        String userId = "start-user" + (++userCount) + "-" + System.nanoTime();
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
        assertEquals(AuthManager.AuthStep.AUTH_NEW_USER, step.get());
        return userId;
    }

    /** Sends one request as the screens do and returns the answer handed to the listener. */
    public static ApiResult request(ApiRequest request, JSONObject payload) {
        AtomicReference<ApiResult> answer = new AtomicReference<>();
        ApiResult immediate = new NetworkManager(RuntimeEnvironment.getApplication(), (code, result) -> answer.set(result))
                .resolve(request, payload);
        assertEquals(ApiResult.ErrorCode.ERROR_SUCCESS_BYLISTENER, immediate.errorCode);
        await("answer to " + request, Duration.ZERO, () -> answer.get() != null);
        return answer.get();
    }

    /** Asserts the view is shown and takes room (its width and height above 0). */
    public static void assertTakesRoom(View view) {
        assertNotNull(view);
        assertTrue(view + " " + view.getWidth() + "x" + view.getHeight(), view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** Scrolls each view on screen as a user does, and asserts it then shows whole, with room, in the window. */
    public static void assertShownWhole(View... views) {
        for (View view : views) {
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            idle();
            android.graphics.Rect shown = new android.graphics.Rect();
            assertTrue(view + " " + texts(view) + " takes no room or is cut: " + view.getWidth() + "x" + view.getHeight(),
                    view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                            && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
        }
    }

    /** Every text shown under the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
