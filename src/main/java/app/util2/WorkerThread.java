/*
 * Runs a callback-driven polling loop, either on a daemon thread via start or on the caller via
 * runNow. runOnMainThread posts results to the main looper. The loop asks onWorkerStart once, then
 * calls shouldContinue repeatedly until it returns false, running is false or the Activity is
 * finishing. When a callback is set, onException follows an exception and onFinish runs in every
 * case. runOnMainThread can block its caller by polling a CompletionFlag that the posted task sets
 * after onResult.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WorkerThread extends Thread implements Thread.UncaughtExceptionHandler {
    // インスタンス変数
    private Context context;
    private Activity activity;
    private boolean running = false;
    private boolean retryable = true;
    private int requestCode;
    private WorkerCallback callback;
    private Object tag = null;

    /**
     * activity may be null; then only running and the callback end the loop.
     */
    public WorkerThread(WorkerCallback callback, Context context, Activity activity, int requestCode) {
        super();
        this.callback = callback;
        this.context = context;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * Posts onResult at once when delay is 0 or less, otherwise after delay ms, and returns the
     * Handler unless blocking.
     */
    public static Handler runOnMainThread(final WorkerCallback callback, final Object userData, final int requestCode, final long delay, boolean blocking) {
        final CompletionFlag completionFlag = new CompletionFlag();
        completionFlag.finished = false;
        Handler handler = new Handler(Looper.getMainLooper());
        if (delay <= 0) {
            handler.post(() -> {
                deliverResultNow(callback, userData, requestCode, completionFlag);
            });
        } else {
            handler.postDelayed(() -> {
                deliverResultDelayed(callback, userData, requestCode, completionFlag);
            }, delay);
        }
        // The caller sleeps in 100 ms steps until the flag is set, then gets null. It must not be
        // the main thread, since the posted task cannot run while that thread sleeps. An interrupt
        // ends the wait early.
        if (blocking) {
            // 同期待機
            while (!completionFlag.finished) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
            return null;
        }
        return handler;
    }

    /**
     * The flag is set even when the callback is missing or throws an Exception, so a blocking
     * caller is released.
     */
    private static void deliverResultNow(WorkerCallback callback, Object userData, int requestCode, CompletionFlag completionFlag) {
        if (callback != null) {
            try {
                callback.onResult(userData, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        completionFlag.finished = true;
    }

    private static void deliverResultDelayed(final WorkerCallback callback, final Object userData, final int requestCode, final CompletionFlag completionFlag) {
        if (callback != null) {
            try {
                callback.onResult(userData, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        completionFlag.finished = true;
    }

    /**
     * 指定の Handler の指定の requestCode のメッセージを削除する
     */
    public static void cancelMessages(Handler handler, int requestCode) {
        // Removes pending messages whose what equals requestCode; a null handler is ignored.
        if (handler != null && handler.hasMessages(requestCode)) {
            handler.removeMessages(requestCode);
        }
    }

    private void executeTask() {
        try {
            // With a null callback the loop is entered but exits at once. If onWorkerStart returns
            // false the loop is skipped, but onFinish still runs.
            if (callback == null || callback.onWorkerStart(this, requestCode)) {
                // shouldContinue paces the loop; nothing here sleeps between calls.
                for (; ; ) {
                    if (!running || callback == null) {
                        break;
                    }
                    if (activity != null && activity.isFinishing()) {
                        break;
                    }
                    if (!callback.shouldContinue(this, requestCode)) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.onException(this, requestCode);
        } finally {
            if (callback != null) callback.onFinish(this, requestCode);
        }
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 呼び出し元のスレッドで同期的に処理を実行する
     */
    public synchronized void runNow() {
        // Runs on the calling thread and holds this object's lock for the whole task, so start and
        // runNow on the same object wait meanwhile. Does nothing while the thread is alive.
        if (isAlive()) return;
        running = true;
        executeTask();
    }

    @Override
    public void run() {
        executeTask();
    }

    @Override
    public synchronized void start() {
        // running is set before super.start so the new thread's first check sees true, and daemon
        // status keeps the thread from holding the JVM open. After the thread ends, isAlive is
        // false and a second start throws IllegalThreadStateException.
        if (isAlive()) return;
        running = true;
        super.setDaemon(true);
        super.start();
    }

    // --------- implement Thread.UncaughtExceptionHandler ---------

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
    }
}
