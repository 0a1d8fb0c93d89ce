package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.assertShownWhole;
import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.assertTakesRoom;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;

import org.junit.After;
import org.junit.Before;
import org.parceler.Parcels;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import analytics.AppSettings;
import stub.server.StandInServers;

/**
 * Drives the Comfort tab from the main screen against the stand-in servers: a user signed up with
 * them, MainActivity showing its tabs, the Comfort tab button pressed.
 */
public abstract class ComfortTabTestBase {
    protected StandInServers servers;
    protected Context context;
    protected MainActivity activity;

    @Before
    public void signUp() {
        servers = StandInServers.shared();
        context = RuntimeEnvironment.getApplication();
        if (!AppSettings.isHemsAuthRegistered()) {
            StartDriver.registerNewUser();
        }
    }

    @After
    public void awaitAnswers() {
        StartDriver.awaitAnswers();
    }

    /** Opens the main screen and presses the Comfort tab button: the Comfort top shows. */
    protected MelvoZoScreenFragment openComfort() {
        openComfortThroughPush();
        TabFragment tab = activity.getTabFragment();
        tab.getView().findViewById(R.id.tab_button_comfort).performClick();
        idle();
        BaseFragment current = tab.getCurrentFragment();
        assertTrue(String.valueOf(current), current instanceof MelvoZoScreenFragment);
        return (MelvoZoScreenFragment) current;
    }

    /** Opens the main screen and lets it hand a pending push to the tabs (no tab button pressed). */
    protected void openComfortThroughPush() {
        activity = StartDriver.showMain();
        // The main screen loads the controller's function level, which the Comfort tab reads.
        await(() -> app.energy.cache.FunctionLevelManager.getFunctionLevel() != null);
    }

    /** The page shown on top of the tab host now. */
    protected BaseFragment currentPage() {
        return activity.getTabFragment().getCurrentFragment();
    }

    /** The model as a receiver gets it back from a bundle's parcel. */
    public static <T> T roundTrip(T model) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(model), 0);
        parcel.setDataPosition(0);
        T copy = Parcels.unwrap(parcel.readParcelable(ComfortTabTestBase.class.getClassLoader()));
        parcel.recycle();
        return copy;
    }

    protected static void idle() {
        StartDriver.idle();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    protected static void await(BooleanSupplier done) {
        await(done, () -> "");
    }

    protected static void await(BooleanSupplier done, java.util.function.Supplier<String> state) {
        // The app's clock moves on with the wait, so its delayed work (reloads after a screen
        // returns) runs too.
        StartDriver.await("", java.time.Duration.ofMillis(20), done, state);
    }

    /** The texts of all visible TextViews under the view. */
    protected static List<String> texts(View view) {
        return StartDriver.texts(view);
    }

    /** Waits until a text under the view shows the given string. */
    protected static void awaitText(View view, String text) {
        await(() -> texts(view).stream().anyMatch(t -> t.contains(text)), () -> "waiting for " + text + " in " + texts(view));
    }

    /** Shows one of the Comfort top's tabs (0 air quality, 1 device control, 2 closing-up). */
    protected static void showComfortTab(MelvoZoScreenFragment comfort, int index) {
        android.widget.TabHost tabHost = comfort.getView().findViewById(android.R.id.tabhost);
        tabHost.setCurrentTab(index);
        idle();
    }

    /** A user's pause between taps: the screens refuse a second tap right after the first. */
    protected static void userPause() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The shown TextView whose text is the string, else the first that contains it, or null. */
    protected static TextView findText(View view, String text) {
        TextView exact = findText(view, text, true);
        return exact != null ? exact : findText(view, text, false);
    }

    private static TextView findText(View view, String text, boolean exact) {
        if (view == null || !view.isShown()) return null;
        if (view instanceof TextView) {
            String shown = String.valueOf(((TextView) view).getText());
            if (exact ? shown.equals(text) : shown.contains(text)) return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Taps the text as a user would: the nearest enclosing view with a click listener gets the
     * click, or the list row holding it gets the item click.
     */
    protected static void tap(View root, String text) {
        userPause();
        View v = findText(root, text);
        assertNotNull("no text " + text + " in " + texts(root), v);
        while (v != null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                idle();
                return;
            }
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        throw new AssertionError("nothing to tap around " + text);
    }

    /** The list row (a direct child of a list) holding the text. */
    protected static View rowOf(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no text " + text + " in " + texts(root), v);
        while (!(v.getParent() instanceof android.widget.AdapterView)) {
            assertTrue("not in a list: " + text, v.getParent() instanceof View);
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Item-clicks the list row holding the text, once the list is laid out with its rows as they
     * now are: a list told of changed rows drops a user's tap until then.
     */
    protected static void tapRow(View root, String text) {
        userPause();
        await(() -> !rowOf(root, text).getParent().isLayoutRequested());
        View row = rowOf(root, text);
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The first shown view of the class under the root, or null. */
    protected static <T extends View> T findView(View root, Class<T> type) {
        if (root == null || !root.isShown()) return null;
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Scrolls the first list under the root until the text shows (rows are made as they scroll
     * in); the list may still be filling, so it is scanned again until the text comes.
     */
    protected static void scrollTo(View root, String text) {
        scrollTo(root, text, false);
    }

    /** As scrollTo, for a row whose whole text is the string (not a header that contains it). */
    protected static void scrollToExact(View root, String text) {
        scrollTo(root, text, true);
    }

    private static void scrollTo(View root, String text, boolean exact) {
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        await(() -> {
            android.widget.AbsListView list = findView(root, android.widget.AbsListView.class);
            if (list == null) return false;
            for (int p = 0; p < list.getCount(); p++) {
                list.setSelection(p);
                idle();
                if ((exact ? findText(root, text, true) : findText(root, text)) != null) return true;
                seen.addAll(texts(root));
            }
            return false;
        }, () -> "no text " + text + " in the list: " + seen);
    }

    /** Presses the positive button of the alert dialog shown now, if there is one. */
    protected static void confirmDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return;
        // The dialog is read before it is answered (the screens refuse a tap right after another).
        userPause();
        View button = null;
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            button = ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        } else if (dialog instanceof android.app.AlertDialog) {
            button = ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        }
        if (button == null || !button.isShown()) {
            // A dialog whose confirming button is not the positive one: the button saying OK.
            button = findText(dialog.getWindow().getDecorView(), "OK");
        }
        if (button != null) button.performClick();
        idle();
    }

    /** A view a data binding holds in a private field (the views it wires its clicks to). */
    protected static View boundView(Object binding, String field) {
        for (Class<?> c = binding.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return (View) f.get(binding);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no view " + field + " in " + binding);
    }

    /**
     * The back key. A page refuses back while a load of its own is still running; as a user
     * would, the key is pressed again, a progress shown over the page waited out first, until the
     * page changes or a dialog shows.
     */
    protected void pressBack() {
        BaseFragment page = currentPage();
        await(() -> {
            if (dialogShowing()) return false;
            userPause();
            activity.onBackPressed();
            idle();
            userPause();
            return currentPage() != page || dialogShowing();
        }, () -> "back refused on " + currentPage() + " " + shownDialogs());
    }

    private static boolean dialogShowing() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Waits until the page on top of the tab host is of the class, and returns it. */
    protected <T> T awaitPage(Class<T> type) {
        await(() -> type.isInstance(currentPage()) && currentPage().getView() != null,
                () -> currentPage() + " " + shownDialogs());
        return type.cast(currentPage());
    }

    protected static <T> T notNull(T value) {
        assertNotNull(value);
        return value;
    }

    /**
     * Shows the device control tab once the first tab has loaded (as a user sees it): loads cut
     * off by the tab change share the node list request with the device control tab.
     */
    protected static void showDeviceControl(MelvoZoScreenFragment comfort) {
        android.widget.TabHost tabs = comfort.getView().findViewById(android.R.id.tabhost);
        if (tabs.getCurrentTab() == 0) {
            awaitText(comfort.getView(), "Living room");
            awaitLoaded();
        }
        showComfortTab(comfort, 1);
    }

    /**
     * Waits until the tab's loads have ended (no progress over it): a tap cancels the loads in
     * flight, and a load cut off while it logs in fails the requests waiting for that login.
     */
    protected static void awaitLoaded() {
        await(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing),
                () -> shownDialogs());
    }

    /** The texts of the dialogs showing now (what a failed wait was left with). */
    protected static String shownDialogs() {
        StringBuilder out = new StringBuilder();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) out.append(d.getClass().getSimpleName()).append(texts(d.getWindow().getDecorView()));
        }
        return out.toString();
    }

    /** Opens the edit screen of a new scene from the device list. */
    protected BulkSceneEditFragment openNewScene(MelvoZoScreenFragment comfort) {
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Create a scene");
        awaitLoaded();
        tap(comfort.getView(), "Create a scene");
        return awaitPage(BulkSceneEditFragment.class);
    }

    protected static void setSceneName(BulkSceneEditFragment edit, String name) {
        android.widget.EditText input = (android.widget.EditText) boundView(androidx.databinding.DataBindingUtil.getBinding(edit.getView()), "inputField");
        input.setText(name);
        idle();
    }

    /** Adds the device, chosen on the device choice, to the scene being edited. */
    protected void addSceneDevice(BulkSceneEditFragment edit, String device) {
        boundView(androidx.databinding.DataBindingUtil.getBinding(edit.getView()), "titleText3").performClick();
        idle();
        tap(awaitPage(DeviceChoiceFragment.class).getView(), device);
        awaitPage(BulkSceneEditFragment.class);
        awaitText(edit.getView(), device);
    }

    /** Done on the scene edit screen. */
    protected static void tapDone(BulkSceneEditFragment edit) {
        userPause();
        boundView(androidx.databinding.DataBindingUtil.getBinding(edit.getView()), "titleText").performClick();
        idle();
    }

    /** Creates a scene of the name with the device and waits for it in the list. */
    protected void createScene(MelvoZoScreenFragment comfort, String name, String device) {
        BulkSceneEditFragment edit = openNewScene(comfort);
        setSceneName(edit, name);
        addSceneDevice(edit, device);
        tapDone(edit);
        awaitPage(MelvoZoScreenFragment.class);
        awaitText(comfort.getView(), name);
    }

    /** Opens the scene from the device list and sends it, confirming the question. */
    protected void runScene(MelvoZoScreenFragment comfort, String name) {
        tap(comfort.getView(), name);
        DeviceBulkSceneFragment scene = awaitPage(DeviceBulkSceneFragment.class);
        await(() -> !scene.isProgressShowing());
        userPause();
        scene.getView().findViewById(R.id.sendButton).performClick();
        idle();
        confirmDialog();
    }

    /** The views are shown, each with room of its own: no two lie on one another in the window. */
    protected static void assertShownApart(View... views) {
        for (int i = 0; i < views.length; i++) {
            assertTakesRoom(views[i]);
            for (int j = 0; j < i; j++) {
                android.graphics.Rect a = new android.graphics.Rect(), b = new android.graphics.Rect();
                views[i].getGlobalVisibleRect(a);
                views[j].getGlobalVisibleRect(b);
                assertTrue(views[i] + " " + a + " over " + views[j] + " " + b, !android.graphics.Rect.intersects(a, b));
            }
        }
    }

    /** The word shows whole (on one line, all its width) over the button, which takes the taps. */
    protected static void assertWordOver(TextView word, String text, View button) {
        assertShownWhole(word, button);
        android.graphics.Rect w = new android.graphics.Rect(), b = new android.graphics.Rect();
        word.getGlobalVisibleRect(w);
        button.getGlobalVisibleRect(b);
        assertTrue(text + " " + w + " over " + b, text.equals(String.valueOf(word.getText())) && b.contains(w) && button.hasOnClickListeners()
                && word.getLayout().getLineCount() == 1 && word.getLayout().getLineWidth(0) <= word.getWidth() - word.getTotalPaddingLeft() - word.getTotalPaddingRight());
    }

    /**
     * Taps the view as a user would once it is on screen: its page scrolls to it, and it shows
     * whole, with a height, inside the window.
     */
    protected static void tapOnScreen(View v) {
        userPause();
        assertShownWhole(v);
        v.performClick();
        idle();
    }

    /** The room on screen between the end of the label's text and the value that follows it on its line. */
    protected static int gapAfterText(TextView label, View value) {
        int[] l = new int[2], v = new int[2];
        label.getLocationOnScreen(l);
        value.getLocationOnScreen(v);
        int textEnd = l[0] + label.getTotalPaddingLeft() + (int) Math.ceil(label.getLayout().getLineRight(0));
        return v[0] - textEnd;
    }
}
