/*
 * Fires a listener repeatedly while a view is held down. attachTo installs a touch listener. A
 * press starts a main-thread handler that, after the delay, calls the listener and reposts itself
 * at the same delay until release or cancel removes it. The handler field doubles as the pressed
 * flag shared between onTouch and the runnable.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

public class RepeatTouchHandler {
    private long delayMillis = 500;
    private Handler handler = null;
    private RepeatListener listener = null;

    public interface RepeatListener {
        void onRepeat();
    }

    private Runnable repeatRunnable = new Runnable() {
        public void run() {
            if (RepeatTouchHandler.this.listener != null) {
                RepeatTouchHandler.this.listener.onRepeat();
            }
            // The delay is read on every repost, so setDelayMillis during a press changes later
            // intervals. With 500 ms and a 1.7 s hold, the listener runs three times.
            RepeatTouchHandler.this.handler.postDelayed(this, RepeatTouchHandler.this.delayMillis);
        }
    };

    private RepeatTouchHandler(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public static RepeatTouchHandler create(long delay) {
        return new RepeatTouchHandler(delay).setDelayMillis(delay);
    }

    private boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second down while repeating is consumed without scheduling again.
                if (this.handler != null) {
                    return true;
                }
                this.handler = new Handler(Looper.getMainLooper());
                this.handler.postDelayed(this.repeatRunnable, this.delayMillis);
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture stops repeating just like a release.
            case MotionEvent.ACTION_CANCEL:
                if (this.handler == null) {
                    return true;
                }
                this.handler.removeCallbacks(this.repeatRunnable);
                this.handler = null;
                break;
        }
        // Returning false lets the view's own touch handling, such as clicks, still run; other
        // actions also end up here.
        return false;
    }

    public RepeatTouchHandler setListener(RepeatListener listener) {
        this.listener = listener;
        return this;
    }

    public RepeatTouchHandler setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    public RepeatTouchHandler attachTo(View view) {
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener((v, e) -> this.onTouch(v, e));
        return this;
    }
}
