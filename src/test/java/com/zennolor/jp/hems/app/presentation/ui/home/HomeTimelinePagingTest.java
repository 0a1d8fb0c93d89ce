package com.zennolor.jp.hems.app.presentation.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab timeline paging: a drag to the end of the first page loads the notices older than its
 * last one (the stand-in answers a base time with the older notices).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTimelinePagingTest {

    private static List<String> shownIds(HomeScreenFragment home) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < home.timelineAdapter.getCount(); i++) {
            ids.add(((TimelineData.TimelineDetail) home.timelineAdapter.getItem(i)).mNoticeId);
        }
        return ids;
    }

    /** A finger drags the list up by its height, slowly (no fling), and lifts. */
    private static void dragUp(ListView list) {
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 5;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            y -= list.getHeight() / 20f;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 100, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 3000, MotionEvent.ACTION_UP, x, y, 0));
        HomeTabDriver.idle();
    }

    @Test
    public void draggingToTheEndLoadsTheOlderNotices() {
        HomeTabDriver driver = HomeTabDriver.start();
        HomeScreenFragment home = driver.awaitPage(HomeScreenFragment.class);
        HomeTabDriver.await("first page", () -> home.timelineAdapter.getCount() == 10);
        assertEquals("n0010", shownIds(home).get(9));

        ListView list = home.mTimeLineListView.getWrappedList();
        int calls = driver.servers.app().calls("GetTimelineInfo");
        HomeTabDriver.await("next page", () -> {
            if (driver.servers.app().calls("GetTimelineInfo") == calls) {
                dragUp(list);
            }
            return home.timelineAdapter.getCount() > 10;
        });

        // The notices after the first page, oldest last, each once.
        List<String> ids = shownIds(home);
        assertEquals(16, ids.size());
        for (int i = 0; i < ids.size(); i++) {
            assertEquals(String.format("n%04d", i + 1), ids.get(i));
        }
        list.setSelection(15);
        HomeTabDriver.idle();
        assertTrue(StartDriver.texts(list).toString(), StartDriver.texts(list).contains("Weekly report, 10 weeks ago"));
    }
}
