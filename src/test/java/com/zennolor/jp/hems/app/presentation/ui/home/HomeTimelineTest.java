/*
 * Each test starts its own home tab through HomeTabDriver and waits for the ten-row first page. It
 * then acts through the kind pulldown, a pull to refresh, a server failure or a delivered push. It
 * checks the fragment's adapter and views directly, along with how many GetTimelineInfo calls the
 * app server counted. A call count is read before an action, so a wait only passes on a call made
 * after it.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.presentation.ui.PushActivity;
import com.zennolor.jp.hems.app.service.FCMListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Home tab timeline (job 1): the notices of GetTimelineInfo from the stand-in, the kind pulldown,
 * the pull to refresh, and the checks that show their messages (no notices, server error).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTimelineTest {

    /**
     * Casts the adapter row to TimelineDetail to read its notice id; it assumes the position is
     * below the adapter's count.
     */
    private static String noticeId(HomeScreenFragment home, int position) {
        return ((TimelineData.TimelineDetail) home.timelineAdapter.getItem(position)).mNoticeId;
    }

    private static HomeScreenFragment openHome(HomeTabDriver driver) {
        HomeScreenFragment home = driver.awaitPage(HomeScreenFragment.class);
        // Exactly ten rows marks the first page as loaded; every test starts its steps from that
        // state.
        HomeTabDriver.await("timeline", () -> home.timelineAdapter.getCount() == 10);
        return home;
    }

    /** Selects the pulldown entry with the label, as a tap on it does. */
    private static void selectKind(HomeScreenFragment home, int labelId) {
        String label = home.getString(labelId);
        // Stays -1 when no entry matches, so the assertion below fails and names the missing
        // label.
        int position = -1;
        for (int i = 0; i < home.mControl.getAdapter().getCount(); i++) {
            if (label.equals(home.mControl.getAdapter().getItem(i))) {
                // No break, so if a label were listed twice the last match would be kept.
                position = i;
            }
        }
        assertTrue("pulldown has " + label, position >= 0);
        home.mControl.setSelection(position);
    }

    @Test
    public void timelineShowsNoticesFiltersByKindAndRefreshesByPull() {
        HomeTabDriver driver = HomeTabDriver.start();
        HomeScreenFragment home = openHome(driver);

        // Newest first, with the stand-in's titles and summaries.
        assertEquals("n0001", noticeId(home, 0));
        // Ids rise with the position (n0001 at 0, n0006 at 5), so the first page is ordered newest
        // first.
        assertEquals("n0006", noticeId(home, 5));
        assertEquals(View.VISIBLE, home.mseparatorView.getVisibility());
        // The pulldown lists seven kinds.
        assertEquals(7, home.mControl.getAdapter().getCount());

        // The life-support kind keeps the two life-support notices (category1 4).
        selectKind(home, R.string.home_select_value_brivezo_message);
        // A wait rather than a check, because the filtered list appears only after the selection
        // has been handled.
        HomeTabDriver.await("life-support notices", () -> home.timelineAdapter.getCount() == 2);
        assertEquals("n0002", noticeId(home, 0));
        assertEquals("n0003", noticeId(home, 1));

        // A pull asks the server again for the selected kind.
        int calls = driver.servers.app().calls("GetTimelineInfo");
        HomeTabDriver.pull(home.mTimeLineSwipeRefreshLayout);
        // Strictly greater than the count read before the pull, so only a call made by this pull
        // satisfies the wait.
        HomeTabDriver.await("refresh", () -> driver.servers.app().calls("GetTimelineInfo") > calls);
        // Both conditions must hold: the spinner has stopped and the refreshed list still keeps
        // only the two rows of the selected kind.
        HomeTabDriver.await("refreshed list", () -> !home.mTimeLineSwipeRefreshLayout.isRefreshing()
                && home.timelineAdapter.getCount() == 2);
    }

    @Test
    public void kindWithoutNoticesShowsTheNoInfoMessage() {
        HomeTabDriver driver = HomeTabDriver.start();
        HomeScreenFragment home = openHome(driver);

        // The stand-in has no eco notices.
        selectKind(home, R.string.home_select_value_eco_message);
        HomeTabDriver.await("empty list", () -> home.timelineAdapter.getCount() == 0);

        // With zero rows the no-info layout shows and the separator goes, as the next line checks.
        assertEquals(View.VISIBLE, home.mTimeLineSwipeRefreshLayoutNoInfo.getVisibility());
        assertEquals(View.GONE, home.mseparatorView.getVisibility());
        // The message is read from the first child of the no-info layout.
        TextView message = (TextView) ((android.view.ViewGroup) home.getView().findViewById(R.id.timeLineListView_no_info)).getChildAt(0);
        assertEquals(home.getString(R.string.home_timeline_no_info), message.getText().toString());
    }

    @Test
    public void serverErrorShowsTheErrorDialogAndEmptiesTheList() {
        HomeTabDriver driver = HomeTabDriver.start();
        HomeScreenFragment home = openHome(driver);

        // The next GetTimelineInfo call is set to answer with status 500 and this body, so the
        // pull below is the one that fails.
        driver.servers.app().failNext("GetTimelineInfo", 500, "timeline failed");
        HomeTabDriver.pull(home.mTimeLineSwipeRefreshLayout);
        // getLatestDialog is null until a dialog has been created, hence the null check before
        // isShowing.
        HomeTabDriver.await("error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // A failed fresh load (no base time) clears the rows; the no-info view takes their place.
        assertEquals(0, home.timelineAdapter.getCount());
        assertEquals(View.VISIBLE, home.mTimeLineSwipeRefreshLayoutNoInfo.getVisibility());
    }

    @Test
    public void pushOfAnInformationNoticeReloadsTheTimelineOnItsKind() {
        HomeTabDriver driver = HomeTabDriver.start();
        HomeScreenFragment home = openHome(driver);
        int calls = driver.servers.app().calls("GetTimelineInfo");

        // A service information notice arrives while the home screen is shown.
        Map<String, String> data = new HashMap<>();
        data.put("noticeId", "n0001");
        data.put("alert", "The service has new features.");
        data.put("badge", "1");
        data.put("sound", "default");
        // optionValue holds key:value pairs separated by tabs.
        data.put("optionValue", "type:popup\tdist:DISP_0014");
        // The service is built by Robolectric and the message is handed to onMessageReceived
        // directly, with no messaging connection.
        Robolectric.buildService(FCMListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("push@stand-in").setData(data).build());
        // The push's handling starts PushActivity, and its intent is taken from the starts
        // recorded for the main activity.
        Intent next = shadowOf(driver.main).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), next.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so its popup is showing for
        // the tap below.
        Robolectric.buildActivity(PushActivity.class, next).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_more_button).performClick();
        // Runs main-looper tasks queued within the next 300 ms, which the tap's follow-up work
        // needs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // The pulldown follows the notice's kind and the timeline is asked for again.
        HomeTabDriver.await("reload", () -> driver.servers.app().calls("GetTimelineInfo") > calls
                && home.timelineAdapter.getCount() == 2);
        // After the push the pulldown shows the information kind, and its two notices are n0001
        // then n0005.
        assertEquals(home.getString(R.string.home_select_value_info_message), home.mControl.getSelectedItem());
        assertEquals("n0001", noticeId(home, 0));
        assertEquals("n0005", noticeId(home, 1));
    }
}
