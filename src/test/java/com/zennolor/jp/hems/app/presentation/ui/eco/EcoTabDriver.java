package com.zennolor.jp.hems.app.presentation.ui.eco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import analytics.AppSettings;
import app.energy.cache.AuthManager;
import app.ui.circuithistory.EcoTopFragment;
import stub.server.StandInServers;

/**
 * Drives the app the way a user reaches the Eco tab: a user signed up against the stand-in
 * servers, the main screen with its tabs, the Eco tab button, then the screens it opens. The
 * answers come from the stand-in app server over the real network layer.
 */
final class EcoTabDriver {
    /** One stand-in per sandbox: the cloud client keeps the first server URL it was given. */
    private static StandInServers servers;
    private static int userCount;

    final Context context;
    final MainActivity activity;

    private EcoTabDriver(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    static StandInServers servers() {
        if (servers == null) {
            servers = StandInServers.start().useAsDefault();
        }
        return servers;
    }

    /** Signs a new user up, opens the main screen and waits for the app info. */
    static EcoTabDriver start() {
        // Spinners select as on a device: setSelection runs the framework's selection (a position
        // of -1 selects nothing) instead of calling the listener directly.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        servers();
        Context context = RuntimeEnvironment.getApplication();
        register(context);
        AppSettings.getInstance(context).getAppData().appInfo = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // What the sign-up ends with (AuthCallbackFirst/Second): the main screen.
        activity.showMain();
        await(() -> AppSettings.getInstance(context).getAppData().appInfo != null);
        return new EcoTabDriver(context, activity);
    }

    private static void register(Context context) {
        AtomicReference<AuthManager.AuthStep> step = new AtomicReference<>();
        AtomicReference<ApiResult> failure = new AtomicReference<>();
        AuthManager authManager = new AuthManager(context, AuthManager.AuthStep.AUTH_NEW_USER, new AuthManager.AuthListener() {
            @Override
            public void onResult(ApiRequest code, ApiResult result) {
                failure.set(result);
            }

            @Override
            public void onStepChanged(AuthManager.AuthStep s) {
                step.set(s);
            }
        });
        authManager.executeNewUser("eco" + (++userCount), "eco");
        await(() -> step.get() != null || failure.get() != null);
        assertEquals("registration failed: " + failure.get(), null, failure.get());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(30);
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending answers arrive and be shown (nothing to wait for in particular). */
    static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    TabFragment tabs() {
        TabFragment tab = activity.getTabFragment();
        assertNotNull(tab);
        return tab;
    }

    BaseFragment current() {
        return tabs().getCurrentFragment();
    }

    /** Taps the Eco tab button and waits until the eco top shows its cards. */
    EcoTopFragment openEcoTab() {
        tabs().getView().findViewById(R.id.tab_button_eco).performClick();
        idle();
        BaseFragment current = current();
        assertTrue(String.valueOf(current), current instanceof EcoTopFragment);
        EcoTopFragment top = (EcoTopFragment) current;
        await(() -> top.getView() != null && top.getView().findViewById(R.id.ecoTop_card_time) != null
                && text(top.getView(), R.id.ecoTop_card_time).length() > 0);
        return top;
    }

    /** Taps the eco top menu cell with the id and waits until a screen of the class is on top. */
    <T extends BaseFragment> T openFromMenu(EcoTopFragment top, int menuId, Class<T> screen) {
        await(() -> top.getView().findViewById(menuId) != null);
        top.getView().findViewById(menuId).performClick();
        return waitFor(screen);
    }

    <T extends BaseFragment> T waitFor(Class<T> screen) {
        await(() -> screen.isInstance(current()) && current().getView() != null);
        return screen.cast(current());
    }

    /** Sends one request as the screens do and returns the parsed answer. */
    Object request(ApiRequest request, JSONObject payload) {
        AtomicReference<ApiResult> answer = new AtomicReference<>();
        new NetworkManager(context, (code, result) -> answer.set(result)).resolve(request, payload);
        await(() -> answer.get() != null);
        assertTrue(answer.get().toString(), answer.get().isHttpSuccess());
        return answer.get().payload;
    }

    static String text(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        return String.valueOf(((TextView) view).getText());
    }

    /** Every text shown under the view, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
