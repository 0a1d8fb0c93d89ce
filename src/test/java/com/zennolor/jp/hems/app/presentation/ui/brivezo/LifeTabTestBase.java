package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.assertTakesRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.setting.ReturnNotifyTimeSettingFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import analytics.AppSettings;
import app.notify.ControlSettingMenuFragment;
import stub.server.StandInServers;

/**
 * Drives the main screen against the stand-in servers: a user signed up with them, MainActivity
 * showing its tabs. Helpers to open the Life-support tab and the settings drawer.
 */
public abstract class LifeTabTestBase {
    protected StandInServers servers;
    protected Context context;
    protected MainActivity activity;

    @Before
    public void signUp() {
        ShadowLog.stream = System.out;
        servers = StandInServers.shared();
        context = RuntimeEnvironment.getApplication();
        if (!AppSettings.isHemsAuthRegistered()) {
            StartDriver.registerNewUser();
        }
    }

    /** Home tab root while it is set aside (see setHomeAside). */
    private Object homeRoot;

    /**
     * WORKAROUND, to drop once the Home tab opens under Robolectric (HomeScreenFragment.setupPulldown
     * calls setSelection(-1), which Robolectric's spinner hands to onItemSelected): the Home root is
     * left out while these tests run, and put back after each.
     */
    @Before
    public void setHomeAside() throws Exception {
        Object[] roots = tabRoots();
        homeRoot = roots[0];
        roots[0] = null;
    }

    @After
    public void putHomeBack() throws Exception {
        StartDriver.awaitAnswers();
        tabRoots()[0] = homeRoot;
        // The controller of the stand-in is of the default kind again (type 2, with the sensor-linked items).
        servers.app().setFunctionLevel(7);
    }

    private static Object[] tabRoots() throws Exception {
        java.lang.reflect.Field f = MainActivity.class.getDeclaredField("TAB_ROOTS");
        f.setAccessible(true);
        return (Object[]) f.get(null);
    }

    /** Opens the main screen (tabs and drawer). */
    protected TabFragment openMain() {
        activity = StartDriver.showMain();
        idle();
        return activity.getTabFragment();
    }

    /** Opens the main screen and presses the Life-support tab button: its top menu shows. */
    protected BriveZoScreenFragment openLife() {
        TabFragment tab = openMain();
        tab.getView().findViewById(R.id.tab_button_life).performClick();
        idle();
        BaseFragment current = tab.getCurrentFragment();
        assertTrue(String.valueOf(current), current instanceof BriveZoScreenFragment);
        BriveZoScreenFragment life = (BriveZoScreenFragment) current;
        ViewGroup menu = life.getView().findViewById(R.id.assignMenuHost);
        await(() -> menu.getChildCount() > 0);
        return life;
    }

    /** The top menu item showing the text, null if none. */
    protected static View menuItem(BriveZoScreenFragment life, String text) {
        ViewGroup menu = life.getView().findViewById(R.id.assignMenuHost);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (texts(item).stream().anyMatch(t -> t.contains(text))) return item;
        }
        return null;
    }

    /** Clicks an area (R.id.menu_upper_area / menu_lower_area) of the top menu item showing the text. */
    public static void clickMenuItem(BriveZoScreenFragment life, String text, int areaId) {
        View item = menuItem(life, text);
        if (item == null) throw new AssertionError("no menu item " + text + " in " + texts(life.getView().findViewById(R.id.assignMenuHost)));
        View area = item.findViewById(areaId);
        (area != null ? area : item).performClick();
        idle();
    }

    /** Opens the Life-support tab and clicks the area of its top menu item showing the text: the page it opens. */
    protected <T> T openMenuItem(String text, int areaId, Class<T> page) {
        clickMenuItem(openLife(), text, areaId);
        return awaitPage(page);
    }

    /**
     * Opens the return-home notice times as a user does: the watch from the top menu, its settings,
     * then the shown times row of the settings menu; waits for the week's seven rows.
     */
    protected ReturnNotifyTimeSettingFragment openReturnHomeTimes() {
        ReturnHomeInfoFragment watch = openMenuItem("Return home", R.id.menu_upper_area, ReturnHomeInfoFragment.class);
        watch.getView().findViewById(R.id.setting_button).performClick();
        idle();
        ControlSettingMenuFragment menu = awaitPage(ControlSettingMenuFragment.class);
        String label = context.getString(R.string.life_menu_times);
        View row = find(menu.getView(), v -> v instanceof TextView && label.contentEquals(((TextView) v).getText()));
        assertTrue("no shown row " + label, row != null && row.isShown());
        assertTrue(row.performClick());
        idle();
        ReturnNotifyTimeSettingFragment times = awaitPage(ReturnNotifyTimeSettingFragment.class);
        ListView table = times.getView().findViewById(R.id.time_table);
        await(() -> table.getAdapter() != null && table.getChildCount() == 7);
        return times;
    }

    /** The first view under the view (itself included) that passes the test, or null. */
    protected static View find(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The views under the view (itself included) that pass the test, in layout order. */
    protected static List<View> findAll(View view, java.util.function.Predicate<View> test) {
        List<View> out = new java.util.ArrayList<>();
        find(view, v -> test.test(v) && !out.add(v));
        return out;
    }

    /** The page shown on top of the tab host now. */
    protected BaseFragment currentPage() {
        return activity.getTabFragment().getCurrentFragment();
    }

    /** Waits until the page on top is of the class, and returns it. */
    protected <T> T awaitPage(Class<T> cls) {
        await(() -> cls.isInstance(currentPage()) && currentPage().getView() != null);
        return cls.cast(currentPage());
    }

    protected static void idle() {
        StartDriver.idle();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    protected static void await(BooleanSupplier done) {
        StartDriver.await("", Duration.ofMillis(100), done);
    }

    /** The texts of all visible TextViews under the view. */
    protected static List<String> texts(View view) {
        return StartDriver.texts(view);
    }

    /**
     * Puts the phone and the stand-in (one clock, one default time zone) where it is the given time of the day of the
     * week now, on the first of yesterday, today and tomorrow a time zone reaches. Returns the zone before.
     */
    protected static java.util.TimeZone phoneAt(java.util.function.Function<java.time.DayOfWeek, java.time.LocalTime> time) {
        java.util.TimeZone before = java.util.TimeZone.getDefault();
        java.time.LocalDateTime now = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC);
        for (int d = -1; d <= 1; d++) {
            java.time.LocalDate day = now.toLocalDate().plusDays(d);
            long minutes = Math.round(java.time.Duration.between(now, day.atTime(time.apply(day.getDayOfWeek()))).getSeconds() / 60.0);
            if (minutes >= -12 * 60 && minutes <= 14 * 60) {
                java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofTotalSeconds((int) minutes * 60)));
                return before;
            }
        }
        throw new AssertionError("no time zone has it");
    }

    /** Taps the view as a user does: shown, with room. */
    protected static void tapShown(View view) {
        assertTakesRoom(view);
        assertTrue(view.performClick());
        idle();
    }

    /** The view's top edge in the window. */
    protected static int windowTop(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /**
     * A time-series graph as drawn: the rows one under another, the hour labels side by side along the axis under
     * them, and (return-home, night check) each row's name on its row.
     */
    protected static void assertGraphLaidOut(View graph) {
        ViewGroup rows = graph.findViewById(R.id.r_chart_group);
        ViewGroup labels = graph.findViewById(R.id.r_label_group);
        await(() -> rows.getChildCount() > 0 && labels.getChildCount() > 2 && labels.getChildAt(labels.getChildCount() - 1).getWidth() > 0);
        assertTakesRoom(graph);
        for (int i = 1; i < rows.getChildCount(); i++) {
            assertEquals(windowTop(rows.getChildAt(i - 1)) + rows.getChildAt(i - 1).getHeight(), windowTop(rows.getChildAt(i)));
        }
        View last = rows.getChildAt(rows.getChildCount() - 1);
        for (int i = 1; i < labels.getChildCount(); i++) {
            assertTrue(i + " " + labels.getChildAt(i).getLeft(), labels.getChildAt(i).getLeft() >= labels.getChildAt(i - 1).getRight());
        }
        assertTrue(windowTop(labels) >= windowTop(last) + last.getHeight() && labels.getHeight() > 0);
        ViewGroup names = graph.findViewById(R.id.container);
        for (int i = 0; names != null && i < names.getChildCount(); i++) {
            assertEquals(windowTop(rows.getChildAt(i)), windowTop(names.getChildAt(i)));
        }
    }

    /** Waits until a text under the view shows the given string. */
    protected static void awaitText(View view, String text) {
        await(() -> texts(view).stream().anyMatch(t -> t.contains(text)));
    }
}
