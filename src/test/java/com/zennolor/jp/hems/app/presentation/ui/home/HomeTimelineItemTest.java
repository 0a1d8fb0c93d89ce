/*
 * Checks what a tap on a Home timeline row does: a system message shows its popup, company news
 * opens a browser page carrying the user token, an appliance-off notice opens the reply screen,
 * and new advice opens the weekly report on the advice tab. openHome waits until the timeline
 * holds its rows, tap finds a row by notice id and clicks it, and the tests that reach the server
 * record its call count before the tap.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.HomeWorkErrataInputInfoFragment;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.SytefenAnalysisReportWeeklyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home tab timeline item (job 3): a tap on a notice shows its detail popup or opens what it names
 * (the page of a link, with the user token first; an advice content; the notice reply screen).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTimelineItemTest {

    private static HomeScreenFragment openHome(HomeTabDriver driver) {
        HomeScreenFragment home = driver.awaitPage(HomeScreenFragment.class);
        // The wait ends only when the adapter holds exactly ten rows, so a timeline of any other
        // length keeps it waiting.
        HomeTabDriver.await("timeline", () -> home.timelineAdapter.getCount() == 10);
        return home;
    }

    /** Taps the row of the notice. */
    private static void tap(HomeScreenFragment home, String noticeId) {
        for (int i = 0; i < home.timelineAdapter.getCount(); i++) {
            if (noticeId.equals(((TimelineData.TimelineDetail) home.timelineAdapter.getItem(i)).mNoticeId)) {
                // The adapter index is passed as both the position and the id, with no row view.
                home.mTimeLineListView.getWrappedList().performItemClick(null, i, i);
                HomeTabDriver.idle();
                return;
            }
        }
        // Thrown when no row carries the notice id, so a test never goes on without having tapped
        // a row.
        throw new AssertionError("no row " + noticeId);
    }

    /** The shown dialog that holds the notice popup. */
    private static Dialog detailPopup() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The popup is recognised by its layout containing alert_popup_title, not by its text,
            // and the first showing match is returned.
            if (dialog.isShowing() && dialog.findViewById(R.id.alert_popup_title) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void systemMessageShowsItsDetailPopupUntilClosed() {
        HomeTabDriver driver = HomeTabDriver.start();
        HomeScreenFragment home = openHome(driver);

        tap(home, "n0004");
        Dialog popup = detailPopup();
        assertNotNull(popup);
        assertEquals(home.getString(R.string.notice_title_system_message),
                ((TextView) popup.findViewById(R.id.alert_popup_title)).getText().toString());
        // The trailing newline is part of the text the popup shows.
        assertEquals("The service stops tonight from 1:00 to 3:00.\n",
                ((TextView) popup.findViewById(R.id.neighborhood_popup_text)).getText().toString());

        popup.findViewById(R.id.neighborhood_popup_button_ok).performClick();
        HomeTabDriver.idle();
        // Clicking the popup's OK button and idling must close it.
        assertTrue(!popup.isShowing());
    }

    @Test
    public void companyNewsOpensItsPageWithTheUserToken() {
        HomeTabDriver driver = HomeTabDriver.start();
        HomeScreenFragment home = openHome(driver);
        // The count is taken before the tap, so the later check counts exactly the one request the
        // tap makes.
        int calls = driver.servers.app().calls("GetURLWithUserToken");

        tap(home, "n0005");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        HomeTabDriver.await("page opened", () -> shadowOf(driver.main).peekNextStartedActivity() != null);

        assertEquals(calls + 1, driver.servers.app().calls("GetURLWithUserToken"));
        Intent view = shadowOf(driver.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The page address must come with a token query, which only the GetURLWithUserToken answer
        // supplies.
        assertTrue(view.getDataString(), view.getDataString().startsWith("https://contents.example/news/n0005?token="));
    }

    @Test
    public void applianceOffNoticeOpensTheNoticeReplyScreen() {
        HomeTabDriver driver = HomeTabDriver.start();
        HomeScreenFragment home = openHome(driver);

        tap(home, "n0003");
        HomeWorkErrataInputInfoFragment reply = driver.awaitPage(HomeWorkErrataInputInfoFragment.class);
        // The reply screen must have been opened from the Home screen, which it records as its
        // parent.
        assertEquals(home, reply.getParentScreen());
    }

    @Test
    public void newAdviceNoticeOpensTheReportOnTheAdviceTab() {
        HomeTabDriver driver = HomeTabDriver.start();
        HomeScreenFragment home = openHome(driver);
        int calls = driver.servers.app().calls("GetSyteFenContentsInfo");

        tap(home, "n0006");
        driver.awaitPage(SytefenAnalysisReportWeeklyFragment.class);

        // Opening the report must cost exactly one contents request, and the advice tab button
        // must end up selected.
        assertEquals(calls + 1, driver.servers.app().calls("GetSyteFenContentsInfo"));
        assertTrue(driver.tabs.getView().findViewById(R.id.tab_button_advice).isSelected());
    }
}
