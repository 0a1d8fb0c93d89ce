package screen;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.navigation.FragmentCloseListener;
import app.util2.WorkerCallback;
import app.util2.WorkerThread;

import com.zennolor.jp.hems.app.R;

/**
 * Base of every screen fragment. It owns the screen's layout (layoutResId, inflated into the master
 * layout of getLayoutResId() when there is one), its screen id, its request code and its result,
 * and receives main-thread results through WorkerCallback.onResult.
 */
public abstract class ChildScreen extends Fragment implements WorkerCallback, FragmentCloseListener {

    /** Result a screen hands back to the screen that opened it. */
    public enum ResultCode {
        OK,
        CANCEL
    }

    /** Values of getResultStatus(). */
    public static final class Status {
        public static final ResultCode OK = ResultCode.OK;
        public static final ResultCode CANCEL = ResultCode.CANCEL;

        private Status() {
        }
    }

    /** Content layout of the screen. */
    protected int layoutResId = 0;

    /** Screen id (DISP_xxxx), shown with error messages and recorded with transitions. */
    protected String screenId = "";

    protected int requestCode = 0;

    private ResultCode resultCode = ResultCode.CANCEL;

    /** How long a taken click blocks the next ones (double-tap guard). */
    private static final long CLICK_GUARD_MS = 500L;

    private long clickBlockedUntil = 0L;

    // ------------------------------------
    // Overrides
    // ------------------------------------

    /**
     * Inflates getLayoutResId() as the master layout and layoutResId into its R.id.master_content
     * frame; without a master layout, layoutResId alone.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int masterId = getLayoutResId();
        if (masterId != 0) {
            View master = inflater.inflate(masterId, container, false);
            ViewGroup frame = master.findViewById(R.id.master_content);
            if (frame != null && layoutResId != 0) {
                inflater.inflate(layoutResId, frame, true);
            }
            return master;
        }
        if (layoutResId != 0) {
            return inflater.inflate(layoutResId, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // ------------------------------------
    // WorkerCallback
    // ------------------------------------

    @Override
    public boolean onWorkerStart(WorkerThread caller, int requestCode) {
        return true;
    }

    @Override
    public boolean shouldContinue(WorkerThread caller, int requestCode) {
        return false;
    }

    @Override
    public void onFinish(WorkerThread caller, int requestCode) {
    }

    /**
     * Main-thread result of a request or worker (10000 payload / 10001 ApiResult for requestApi).
     */
    @Override
    public void onResult(Object userData, int requestCode) {
    }

    @Override
    public void onException(WorkerThread caller, int requestCode) {
    }

    // ------------------------------------
    // Parent / child
    // ------------------------------------

    /**
     * Master layout the content layout goes into; 0 for none.
     */
    public int getLayoutResId() {
        return 0;
    }

    /**
     * Whether the screen may close now (back key). The base allows it.
     */
    public boolean canClose() {
        return true;
    }

    /**
     * Back on this screen: the back key (through the tab host) or the screen's own back/save
     * button. When canClose allows it, the screen is closed (closeScreen). False keeps it (the
     * screen shows a confirm, or its parent screen closes it).
     */
    public boolean onBackPressed() {
        boolean mayClose = canClose();
        if (mayClose) {
            closeScreen();
        }
        return mayClose;
    }

    /**
     * Closes this screen in its host. The base has no host.
     */
    public void closeScreen() {
    }

    /**
     * The screen that opened this one, or null.
     */
    public ChildScreen getParentScreen() {
        Fragment parent = getParentFragment();
        return parent instanceof ChildScreen ? (ChildScreen) parent : null;
    }

    /**
     * A child screen asks to be closed (back key). The base closes it.
     */
    public void onChildRequestClose(ChildScreen child) {
        onChildClosed(child);
    }

    /**
     * A child screen is done and is to be closed; it hands its result back here.
     */
    @Override
    public void onChildClosed(ChildScreen child) {
    }

    /**
     * The screen opened over this one was closed, so this one shows again.
     */
    public void onShowByBack() {
    }

    /**
     * A screen was opened over this one.
     */
    public void onChildOpened(ChildScreen child) {
    }

    // ------------------------------------
    // Click guard
    // ------------------------------------

    /**
     * Whether a click may be handled now: false for a short time after blockClicks.
     */
    public boolean isClickAllowed() {
        return SystemClock.uptimeMillis() >= clickBlockedUntil;
    }

    /**
     * Takes a click: further clicks are refused for a short time (or until enableClick).
     */
    public void blockClicks() {
        clickBlockedUntil = SystemClock.uptimeMillis() + CLICK_GUARD_MS;
    }

    /**
     * Accepts clicks again at once.
     */
    public void enableClick() {
        clickBlockedUntil = 0L;
    }

    public String getScreenId() {
        return screenId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public ResultCode getResultStatus() {
        return resultCode;
    }

    public void setResultCode(ResultCode resultCode) {
        this.resultCode = resultCode;
    }
}
