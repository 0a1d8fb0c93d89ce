package history;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennolor.jp.hems.app.data.entity.home.TimelineData;

import app.util2.AppLog;

/**
 * Keeps a short history of the timeline notices the app has received: the newest notice id and
 * its reserve time, and whether it came from a push. Written each time a timeline answer arrives.
 */
public final class HistoryRecorder {
    private static final String TAG = "HistoryRecorder";

    static final String PREFS_NAME = "timeline_history";
    static final String KEY_LAST_NOTICE_ID = "last_notice_id";
    static final String KEY_LAST_NOTICE_TIME = "last_notice_time";
    static final String KEY_FROM_PUSH = "from_push";

    private HistoryRecorder() {
    }

    /**
     * Records the newest notice of data when it is newer than the one recorded. Nothing is written
     * for an empty timeline.
     */
    public static void record(Context context, TimelineData data, boolean fromPush) {
        if (context == null || data == null || data.count() == 0) {
            return;
        }
        TimelineData.TimelineDetail newest = data.get(0);
        if (newest == null || newest.mNoticeId == null) {
            return;
        }
        long time = newest.mReserveDate != null ? newest.mReserveDate.getTime() : 0L;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (time < prefs.getLong(KEY_LAST_NOTICE_TIME, 0L)) {
            return;
        }
        AppLog.debug(TAG, "record: noticeId=" + newest.mNoticeId + ", fromPush=" + fromPush);
        prefs.edit()
                .putString(KEY_LAST_NOTICE_ID, newest.mNoticeId)
                .putLong(KEY_LAST_NOTICE_TIME, time)
                .putBoolean(KEY_FROM_PUSH, fromPush)
                .apply();
    }
}
