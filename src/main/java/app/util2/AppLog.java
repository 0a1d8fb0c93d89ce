package app.util2;

import android.util.Log;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class AppLog extends AppLog2 {
    private static final String TAG = "e";

    private static Queue logQueue = new ConcurrentLinkedQueue();
    private static boolean logEnabled = true;
    private static boolean debugEnabled = false;

    /**
     * Whatever tag is passed, the output is the fixed status line in logInternal.
     */
    public static void log(String tag) {
        logInternal(Log.DEBUG, tag, null);
    }

    /**
     * 内部処理
     */
    private static void logInternal(int priority, String tag, Throwable tr) {
        // Logs only the current logEnabled value at verbose level under TAG. The BuildConfig parts
        // are fixed text.
        AppLog2.verbose(TAG, "ログ出力無効 ：sIsShowLog >>> " + logEnabled +
                "  BuildConfig.LOG_ENABLE >>> false " +
                "  BuildConfig.DEBUG >>> false");
    }
}
