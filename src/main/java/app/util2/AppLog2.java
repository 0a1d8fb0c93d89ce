package app.util2;

/**
 * ログ出力呼び出し用のクラス。いずれのメソッドも何も出力せず 0 を返す。
 */
public abstract class AppLog2 {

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

    /**
     * The arguments are never formatted, so a bad format string never fails here.
     */
    public static int printf(String tag, String format, Object... args) {
        return 0;
    }

    public static int d(String tag, String message) {
        return debug(tag, message);
    }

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
