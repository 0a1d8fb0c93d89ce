package com.zennolor.jp.hems.app.presentation.ui.eco;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import analytics.AppSettings;
import app.ui.circuithistory.EcoTopFragment;
import stub.server.StandInServers;

/**
 * Drives the app the way a user reaches the Eco tab: a user signed up against the stand-in
 * servers, the main screen with its tabs, the Eco tab button, then the screens it opens. The
 * answers come from the stand-in app server over the real network layer.
 */
final class EcoTabDriver {
    final Context context;
    final MainActivity activity;

    private EcoTabDriver(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    static StandInServers servers() {
        return StandInServers.shared();
    }

    /** Signs a new user up, opens the main screen and waits for the app info. */
    static EcoTabDriver start() {
        StartDriver.servers();
        Context context = RuntimeEnvironment.getApplication();
        StartDriver.registerNewUser();
        AppSettings.getInstance(context).getAppData().appInfo = null;
        MainActivity activity = StartDriver.showMain();
        await(() -> AppSettings.getInstance(context).getAppData().appInfo != null);
        return new EcoTabDriver(context, activity);
    }

    static void idle() {
        StartDriver.idle();
    }

    /** Runs the main looper, its clock held, until done holds (StartDriver.await). */
    static void await(BooleanSupplier done) {
        StartDriver.await("", Duration.ZERO, done);
    }

    /** Waits until the text view with the id shows a text, and returns it. */
    static String awaitText(View root, int id) {
        await(() -> root.findViewById(id) != null && text(root, id).length() > 0);
        return text(root, id);
    }

    /** Lets pending answers arrive and be shown (nothing to wait for in particular). */
    static void settle() {
        long end = System.currentTimeMillis() + 600;
        await(() -> System.currentTimeMillis() >= end);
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
        await(() -> top.getView() != null);
        awaitText(top.getView(), R.id.ecoTop_card_time);
        return top;
    }

    /** Taps the eco top menu cell with the id and waits until a screen of the class is on top. */
    <T extends BaseFragment> T openFromMenu(EcoTopFragment top, int menuId, Class<T> screen) {
        await(() -> top.getView().findViewById(menuId) != null);
        top.getView().findViewById(menuId).performClick();
        return waitFor(screen);
    }

    /** Opens the Eco tab, then the screen of its top menu cell with the id. */
    <T extends BaseFragment> T openFromMenu(int menuId, Class<T> screen) {
        return openFromMenu(openEcoTab(), menuId, screen);
    }

    /**
     * Taps the screen's shown Back button until the eco top shows again: a screen still loading
     * (its progress shown) refuses it, and a user taps again.
     */
    EcoTopFragment backToTop() {
        await(() -> {
            if (!(current() instanceof EcoTopFragment)) {
                ArrayList<View> back = new ArrayList<>();
                current().getView().findViewsWithText(back, context.getString(R.string.eco_back), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                back.removeIf(v -> !v.isShown());
                back.get(0).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            return current() instanceof EcoTopFragment && current().getView() != null;
        });
        return (EcoTopFragment) current();
    }

    <T extends BaseFragment> T waitFor(Class<T> screen) {
        await(() -> screen.isInstance(current()) && current().getView() != null);
        return screen.cast(current());
    }

    /** Sends one request as the screens do and returns the parsed answer. */
    Object request(ApiRequest request, JSONObject payload) {
        ApiResult answer = StartDriver.request(request, payload);
        assertTrue(answer.toString(), answer.isHttpSuccess());
        return answer.payload;
    }

    static String text(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        return String.valueOf(((TextView) view).getText());
    }

    /** Every text shown under the view, in layout order. */
    static List<String> texts(View root) {
        return StartDriver.texts(root);
    }

    /** A private field of the screen (the data it was handed). */
    static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
