/*
 * Tests the favourite star in the footer of the LED calculator page of the advice tab. The first
 * test taps the star twice; after each tap it waits for the footer's state and then compares the
 * app server's favourite list, which ends up holding only message 104 and then nothing. The second
 * test leaves the page by its back arrow and waits until the main looper has no task scheduled, so
 * no footer work outlives its screen.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Advice tab, favourite toggle (job 3): the star of a content's footer adds it to the favourites
 * (SetFavorite) and takes it out again (DeleteFavorite).
 */
@RunWith(RobolectricTestRunner.class)
public class SytefenFavoriteToggleTest {

    @Test
    public void footerStarAddsAndRemovesTheFavourite() {
        // With no favourites preset, the footer starts unstarred and any id the server later holds
        // comes from the taps.
        HomeTabDriver.presetNoFavorites();
        AdviceTab tab = AdviceTab.open();
        SytefenElectricLaboFragment labo = tab.openMessage("LED calculator", SytefenElectricLaboFragment.class);
        assertTrue(!labo.mFavoriteFooter.isFavorite());

        labo.getView().findViewById(R.id.favorite_star).performClick();
        HomeTabDriver.await("added", () -> labo.mFavoriteFooter.isFavorite());
        // The LED calculator is message 104 on the test server, so the add sent exactly that id.
        assertEquals(Collections.singletonList(104), tab.driver.servers.app().favoriteIds());

        // Running the looper first lets the first tap's pending work finish before the star is
        // tapped again.
        HomeTabDriver.idle();
        labo.getView().findViewById(R.id.favorite_star).performClick();
        HomeTabDriver.await("removed", () -> !labo.mFavoriteFooter.isFavorite());
        // The second tap must reach the server as a removal, which leaves its list empty.
        assertEquals(Collections.emptyList(), tab.driver.servers.app().favoriteIds());
    }

    @Test
    public void closedContentLeavesNoFooterCheckRunning() {
        AdviceTab tab = AdviceTab.open();
        SytefenElectricLaboFragment labo = tab.openMessage("LED calculator", SytefenElectricLaboFragment.class);
        // The back arrow closes the content page while its footer is still showing.
        labo.getView().findViewById(R.id.left_arrow).performClick();
        tab.driver.awaitPage(SytefenScreenFragment.class);
        // The footer's auto-hide check ends with its screen: nothing is left to run later.
        HomeTabDriver.await("no check left", () -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
    }
}
