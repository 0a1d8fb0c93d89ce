package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.assertTakesRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeScreenFragment;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Job 6: the notice reply. The only screen that offers it is the Home timeline (the washer's
 * appliance-off notice); no Life-support screen opens it. A reply chosen and saved is sent to the
 * stand-in, the screen closes, and on opening the notice again the reply comes back checked.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeReplyTest {

    private static HomeWorkErrataInputInfoFragment openReply(HomeTabDriver driver, HomeScreenFragment home) {
        StickyListHeadersListView timeline = find(home.getView(), StickyListHeadersListView.class);
        HomeTabDriver.await("timeline", () -> timeline.getAdapter() != null && position(timeline, "n0003") >= 0);
        int row = position(timeline, "n0003");
        timeline.getWrappedList().performItemClick(null, row, row);
        HomeTabDriver.idle();
        HomeWorkErrataInputInfoFragment reply = driver.awaitPage(HomeWorkErrataInputInfoFragment.class);
        assertSame(home, reply.getParentScreen());
        HomeTabDriver.await("replies", () -> rows(reply).getChildCount() == 3);
        // It tells of the notice opened: the time the timeline shows for it.
        String time = app.util.DateUtils.formatTime(((TimelineData.TimelineDetail) timeline.getAdapter().getItem(row)).mReserveDate);
        assertTrue(((TextView) reply.getView().findViewById(R.id.osirasehour_value)).getText().toString().endsWith(time));
        // The forecast's hours each with the picture of their weather.
        for (android.widget.ImageView w : new android.widget.ImageView[]{reply.mWeatherImage1, reply.mWeatherImage2, reply.mWeatherImage3, reply.mWeatherImage4}) {
            assertTrue(w.getDrawable() != null);
        }
        return reply;
    }

    private static int position(StickyListHeadersListView timeline, String noticeId) {
        for (int i = 0; i < timeline.getAdapter().getCount(); i++) {
            Object item = timeline.getAdapter().getItem(i);
            if (item instanceof TimelineData.TimelineDetail && noticeId.equals(((TimelineData.TimelineDetail) item).mNoticeId)) return i;
        }
        return -1;
    }

    private static ViewGroup rows(HomeWorkErrataInputInfoFragment reply) {
        return reply.getView().findViewById(R.id.listContainer);
    }

    private static boolean checked(View row) {
        return ((CompoundButton) row.findViewById(R.id.checkbox)).isChecked();
    }

    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) return cls.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view as a user does: shown, with room. */
    private static void tapShown(View view) {
        assertTakesRoom(view);
        view.performClick();
        HomeTabDriver.idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void savedReplyIsSentAndComesBack() {
        HomeTabDriver driver = HomeTabDriver.start();
        HomeScreenFragment home = driver.awaitPage(HomeScreenFragment.class);
        HomeWorkErrataInputInfoFragment reply = openReply(driver, home);
        ViewGroup rows = rows(reply);
        View save = reply.getView().findViewById(R.id.save_button);
        assertFalse(save.isEnabled());
        assertEquals("Not yet", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_item)).getText().toString());
        // The message names the appliance of the notice (AP501 at the stand-in).
        TextView message = reply.getView().findViewById(R.id.appliance_info_message);
        assertTrue(message.isShown());
        assertEquals(reply.getString(R.string.home_work_appliance_off_message, reply.getString(R.string.home_work_appliance_message_air)),
                message.getText().toString());

        // The replies stand one under another, the weather's hours under their words.
        for (int i = 1; i < 3; i++) assertTrue(rows.getChildAt(i).getTop() >= rows.getChildAt(i - 1).getBottom());
        assertTrue(StartDriver.texts(reply.getView()).containsAll(List.of("Weather", "Chance of rain")));

        // A tap on a reply not entered yet checks it alone and allows saving.
        int chosen = checked(rows.getChildAt(1)) ? 2 : 1;
        tapShown(rows.getChildAt(chosen));
        HomeTabDriver.idle();
        for (int i = 0; i < 3; i++) assertEquals(i == chosen, checked(rows.getChildAt(i)));
        assertTrue(save.isEnabled());

        int calls = driver.servers.app().calls("SetSupportNotificationReply");
        tapShown(save);
        HomeTabDriver.await("reply sent, screen closed", () -> driver.tabs.getCurrentFragment() == home);
        assertEquals(calls + 1, driver.servers.app().calls("SetSupportNotificationReply"));

        // Opened again: the stand-in's entered reply is checked and the "already answered" line shows.
        HomeWorkErrataInputInfoFragment again = openReply(driver, home);
        for (int i = 0; i < 3; i++) assertEquals(i == chosen, checked(rows(again).getChildAt(i)));
        assertEquals(View.VISIBLE, again.getView().findViewById(R.id.already_input_message).getVisibility());
    }
}
