/*
 * A Handler bound to the main looper that can post itself. Its run does nothing, so posting has an
 * effect only when a subclass overrides run.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler implements Runnable {
    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    public MainThreadHandler(Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public boolean postRunnable() {
        return post(this);
    }

    @Override
    public void run() {

    }
}
