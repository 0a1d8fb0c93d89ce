package com.zennolor.jp.hems.app.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zennolor.jp.hems.app.R;

import java.time.Duration;

import app.navigation.EcoNavigation;
import app.navigation.GuidePage;
import app.ui.appliance.MelvoZoFragment;
import app.ui.circuithistory.EcoRankingFragment;
import app.ui.circuithistory.EcoTopFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen: the tab host with its tab roots, the page stack of a tab and the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private static final int[] TAB_BUTTONS = {
            R.id.tab_button_home, R.id.tab_button_eco, R.id.tab_button_advice,
            R.id.tab_button_comfort, R.id.tab_button_life,
    };

    @Before
    public void selectSpinnersAsOnADevice() {
        // setSelection(-1) selects nothing instead of calling the listener at once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screens' fades end (a screen refuses to close while one runs). */
    private static void idleThroughFades() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static MainActivity startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // What the sign-up ends with (RegisterAuthCallback/NewUserAuthCallback): the main screen.
        activity.showMain();
        idle();
        return activity;
    }

    /**
     * Each tab button shows its root screen's layout; a tab without a root has no button.
     */
    @Test
    public void tabButtonsShowEachRootLayout() {
        MainActivity activity = startMain();
        TabFragment tab = activity.getTabFragment();
        assertNotNull(tab);
        View tabView = tab.getView();
        assertNotNull(tabView);

        int shownRoots = 0;
        for (int i = TAB_BUTTONS.length - 1; i >= 0; i--) {
            View button = tabView.findViewById(TAB_BUTTONS[i]);
            // Its word reads whole on one line.
            assertEquals(1, ((android.widget.TextView) button).getMaxLines());
            Class<? extends BaseFragment> rootClass = MainActivity.TAB_ROOTS[i];
            if (rootClass == null) {
                assertEquals(View.GONE, button.getVisibility());
                continue;
            }
            button.performClick();
            idle();
            BaseFragment current = tab.getCurrentFragment();
            assertTrue(rootClass.isInstance(current));
            assertTrue(current.isVisible());
            assertNotNull(current.getView());
            assertTrue(current.getView().isShown());
            assertTrue(button.isSelected());
            // The root was told it is shown.
            assertSame(tab, current.parentCallback);
            // Only the current tab's root shows.
            for (Class<? extends BaseFragment> other : MainActivity.TAB_ROOTS) {
                if (other != null && other != rootClass) {
                    BaseFragment otherRoot = tab.findFragmentByTag(other.toString());
                    assertFalse(otherRoot.isVisible());
                }
            }
            shownRoots++;
        }
        assertTrue(shownRoots > 0);
    }

    /**
     * A page opened from a tab root goes over it in the same tab; the back key closes the page and
     * shows the root again, and at the root it leaves the app.
     */
    @Test
    public void pageOpensOverRootAndBackClosesIt() {
        MainActivity activity = startMain();
        TabFragment tab = activity.getTabFragment();
        tab.getView().findViewById(R.id.tab_button_eco).performClick();
        idleThroughFades();
        EcoTopFragment ecoTop = (EcoTopFragment) tab.findFragmentByTag(EcoTopFragment.class.toString());
        assertSame(ecoTop, tab.getCurrentFragment());

        new EcoNavigation().setGoalPage(GuidePage.EcoRanking).navigate(ecoTop);
        idleThroughFades();
        BaseFragment page = tab.getCurrentFragment();
        assertTrue(page instanceof EcoRankingFragment);
        assertTrue(page.getView().isShown());
        assertFalse(ecoTop.isVisible());
        assertSame(ecoTop, page.getParentScreen());
        // A page refuses to close while its loading progress shows (no server answers here).
        StartDriver.await("ranking load ended", () -> page.progressDialog == null);

        activity.onBackPressed();
        idleThroughFades();
        assertSame(ecoTop, tab.getCurrentFragment());
        assertTrue(ecoTop.getView().isShown());
        assertFalse(page.isAdded());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * The main screen rebuilt (turned, or restored after the app was ended in the background)
     * while a page is open comes back with its tab host: the open page is rebuilt from its
     * arguments, not from fields a new instance lacks.
     */
    @Test
    public void rebuiltWithTheLockNoticeOpenComesBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().showMain();
        idle();
        TabFragment tab = controller.get().getTabFragment();
        tab.getView().findViewById(R.id.tab_button_eco).performClick();
        idleThroughFades();
        EcoTopFragment ecoTop = (EcoTopFragment) tab.getCurrentFragment();
        ecoTop.navigate(MelvoZoFragment.createElectricLockInstance(), ecoTop, null, MelvoZoFragment.class.toString());
        idleThroughFades();
        assertTrue(tab.getCurrentFragment() instanceof MelvoZoFragment);

        controller.recreate();
        idle();
        assertNotNull(controller.get().getTabFragment().getView());
    }
}
