/*
 * Static logging entry points whose paths all end in methods returning 0. log goes through
 * logInternal into verbose. d forwards to debug, and e and the varargs error forward to printf.
 * Callers such as OrderStore and GeofenceManager can log freely, with no output or side effects.
 */
package app.util2;

import android.util.Log;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * ログ出力呼び出し用のクラス。いずれのメソッドも何も出力せず 0 を返す。
 */
public abstract class AppLog {
    private static final String TAG = "e";

    private static Queue logQueue = new ConcurrentLinkedQueue();
    private static boolean logEnabled = true;
    private static boolean debugEnabled = false;

    public static void log(String tag) {
        logInternal(Log.DEBUG, tag, null);
    }

    /**
     * 内部処理
     */
    private static void logInternal(int priority, String tag, Throwable tr) {
        // The text is built from logEnabled but handed to verbose, which discards it.
        AppLog.verbose(TAG, "ログ出力無効 ：sIsShowLog >>> " + logEnabled +
                "  BuildConfig.LOG_ENABLE >>> false " +
                "  BuildConfig.DEBUG >>> false");
    }

    public static int verbose(String tag, String message) {
        return 0;
    }

    public static int debug(String tag, String message) {
        return 0;
    }

    public static int error(String tag, String message, Throwable thr) {
        return 0;
    }

    public static int info(String tag, String message) {
        return 0;
    }

    public static int warn(String tag, String message) {
        return 0;
    }

    public static int printf(String tag, String format, Object... args) {
        return 0;
    }

    public static int d(String tag, String message) {
        return debug(tag, message);
    }

    /**
     * e forwards to printf, not to the Throwable form of error.
     */
    public static int e(String tag, String format, Object... args) {
        return printf(tag, format, args);
    }

    /**
     * Called with format arguments in place of a Throwable; like printf, nothing is formatted.
     */
    public static int error(String tag, String format, Object... args) {
        return printf(tag, format, args);
    }
}
