/*
 * Base for tab screens: attachParent links a screen to a TabFragment host and an optional parent
 * BaseFragment, and navigation, closing and back decisions are routed through them. A nested,
 * counted progress dialog guarded by progressLock covers API calls: requestApi shows it, and
 * onResolved dismisses it and posts the result to the main thread. Transition fade animators tell
 * the host when they start, so canClose can refuse to close during a transition. Many other public
 * hooks return fixed defaults.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import dialog.AlertDialogHelper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.animation.AccelerateInterpolator;

import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.WorkerThread;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONObject;

import screen.ChildScreen;

public abstract class BaseFragment extends ChildScreen implements ResolveListener {

    /**
     * A non-null progressDialog means a dialog exists; progressCount counts showProgress calls not
     * yet matched by dismissProgress; both are changed under progressLock except in
     * forceCloseProgress.
     */
    protected AlertDialogHelper progressDialog = null;
    protected Integer progressCount = 0;
    protected Object progressLock = new Object();

    /**
     * Set by attachParent; while null, navigation and dispatch return false and canClose skips the
     * transition check.
     */
    protected TabFragment parentCallback = null;
    protected BaseFragment parentFragment = null;

    protected Object extra = null;

    /**
     * When false, transition animators run with zero duration.
     */
    private boolean animateEnabled = true;

    protected String tag = "";

    protected TimelineData.TimelineDetail timelineDetail = null;

    // ------------------------------------
    // Overrides
    // ------------------------------------

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fragmentへのタッチイベント受け取り
        view.setClickable( true );
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Entering fades alpha from 0 to 1 and leaving from 1 to 0, whatever transit or nextAnim
        // hold.
        return enter ? createFadeAnimator(getView(), 0f, 1f) : createFadeAnimator(getView(), 1f, 0f);
    }

    private Animator createFadeAnimator(View view, float from, float to) {

        final String className = getClass().getSimpleName();

        // The platform's medium animation time; with animations disabled the same animator runs
        // for 0 ms, so the final alpha is still applied.
        int duration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        Animator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(animateEnabled ? duration : 0L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                TabFragment callback = parentCallback;
                if (callback != null) {
                    // Tells the host a transition has begun, which canClose later checks through
                    // isTransitionInProgress.
                    callback.beginTransition(className);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return animator;
    }

    @Override
    public boolean canClose() {

        // もし戻る処理 or 遷移のアニメーションが行われているなら, 戻らない
        TabFragment callback = parentCallback;
        // Without a tab host there is no transition to wait for.
        if (callback != null && callback.isTransitionInProgress()) {
            return false;
        }

        // Any existing dialog blocks closing, even one no longer showing.
        synchronized (progressLock) {
            // もしプログレスがまだ出てるなら, 戻らない
            if (progressDialog != null) {
                return false;
            }
        }

        // The superclass's return value is not used; the answer below depends only on the parent
        // fragment.
        super.canClose();

        // 親フラグメントがあれば閉じる処理を任せる
        BaseFragment parent = this.parentFragment;
        // Returning false stops BaseActivity.onBackPressed from also running the default back
        // action, since the parent has already been asked to close this child.
        if( parent != null ){
            this.parentFragment.onChildRequestClose( this );
            return false;
        } else {
            return true;
        }
    }

    /**
     * The parent screen given by attachParent.
     */
    @Override
    public ChildScreen getParentScreen() {
        return parentFragment;
    }

    /**
     * A child screen is done: its page is closed in the tab host.
     */
    @Override
    public void onChildClosed(ChildScreen child) {
        // The key sent to the host is Class.toString, so a child class a.b.Child is dispatched as
        // "class a.b.Child".
        dispatchToParent(child.getClass().toString());
    }

    /**
     * Closes this screen: the parent screen closes its page, or, without one, the tab host.
     */
    @Override
    public void closeScreen() {
        BaseFragment parent = this.parentFragment;
        if (parent != null) {
            parent.onChildClosed(this);
        } else {
            dispatchToParent(getClass().toString());
        }
    }

    /**
     * Closes the dialogs shown over the screen.
     */
    protected void dismissOverlays() {
        try {
            HemsUtils.releaseDialogs();
        } catch (Exception e) {
        }
    }

    protected void hideKeyboard() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Does nothing without a focused view, because the window token comes from that view.
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected boolean isNetworkAvailable() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives false; true needs a connected active
        // network.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public void onReload() {

    }

    public void onDataChanged(Object data, boolean success) {

    }

    /**
     * Whether a received notice (TimelineData) is one this screen shows, so the app switches to
     * it. The base shows none.
     */
    public boolean isNeedChangeFragment(Object param) {
        return false;
    }

    public void onParentAttached(TabFragment target, String tabName) {

    }

    protected boolean dispatchToParent(String targetFrame) {

        return dispatchToParentWithFlag(targetFrame, false);
    }

    /**
     * isReload does not change the call below; the result is the host's answer, or false with no
     * host or when showFragmentWithStack throws.
     */
    protected boolean dispatchToParentWithFlag(String targetFrame, boolean isReload) {

        boolean result = false;
        try {
            TabFragment parent = this.parentCallback;
            if (parent != null) {
                result = parent.showFragmentWithStack(targetFrame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean prepareClose() {
        try {
            HemsUtils.releaseDialogs();
        } catch (Exception e) {
        }
        return true;
    }

    public boolean isBackEnabled() {
        return true;
    }

    public boolean isInteractive() {
        return true;
    }

    public boolean isHandledEvent(Object object) {
        return false;
    }

    /**
     * Unlike canClose, which blocks on any existing dialog, this also requires the dialog to be
     * showing.
     */
    public boolean isProgressShowing() {
        synchronized (progressLock) {
            if (progressDialog != null && progressDialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public boolean isRequestPending() {
        return false;
    }

    public boolean isUrlHandled(String url) {
        return false;
    }

    public boolean isAnimateEnabled() {
        return animateEnabled;
    }

    public abstract int getLayoutResId();

    public int getRequestCode() {
        return requestCode;
    }

    public TimelineData.TimelineDetail getTimelineDetail() {
        return timelineDetail;
    }

    // ------------------------------------
    // Setters...
    // ------------------------------------

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setTimelineDetail(TimelineData.TimelineDetail timelineDetail) {
        this.timelineDetail = timelineDetail;
    }

    public void setAnimateEnabled(boolean animateEnabled) {
        this.animateEnabled = animateEnabled;
    }

    public boolean attachParent(TabFragment callback, BaseFragment parent, Object extra) {

        this.parentCallback = callback;
        this.parentFragment = parent;
        this.extra = extra;

        return true;
    }

    // ------------------------------------
    // Public methods...
    // ------------------------------------

    public boolean navigate(BaseFragment target,
                            BaseFragment caller,
                            Object extra,
                            String tabName) {
        return navigateWithFlag(target, caller, extra, tabName, false);
    }

    // ------------------------------------
    // Protected methods...
    // ------------------------------------

    protected boolean navigateWithFlag(BaseFragment target,
                                       BaseFragment caller,
                                       Object extra,
                                       String tabName, boolean isDeep) {
        boolean result = false;
        // Asks the host to push target on behalf of caller, with extra, tabName and isDeep passed
        // unchanged; without a host the result is false.
        TabFragment callback = parentCallback;
        if (callback != null) {
            result = callback.pushFragmentInternal(caller, target, extra, tabName, isDeep);
        }
        return result;
    }

    protected ApiResult requestApi( ApiRequest request, JSONObject payloads ){

        // A new manager for each call, with this fragment as listener, so onResolved receives the
        // outcome.
        NetworkManager manager = new NetworkManager( getActivity(), this );
        // Shown before resolve so the count is already raised when onResolved lowers it.
        showProgress( R.string.msg_sending );
        return manager.resolve( request, payloads );
    }


    @Override
    public void onResolved(ApiRequest request, ApiResult result) {
        // Matches the showProgress in requestApi; each resolved request lowers the count by one.
        dismissProgress();

        // A successful HTTP result posts only its payload to the main thread under one code;
        // anything else posts the whole result under the other, with the request placed in its
        // payload so the handler can tell which call failed, and a null result is posted as null.
        if( result != null && result.isHttpSuccess() ){
            WorkerThread.runOnMainThread( this, result.payload, 10000, 0L, false );
        } else {
            if( result != null ){
                result.payload = request;
            }
            WorkerThread.runOnMainThread( this, result, 10001, 0L, false );
        }
    }

    protected void showProgress() {
        showProgress(R.string.msg_sending);
    }

    protected void showProgress(int messageId) {

        AppLog.info( getClass().getSimpleName(), "showProgress");

        // Without an attached activity nothing is shown and the count is not raised, yet the
        // matching dismissProgress still lowers it, stopping at 0.
        if( getActivity() == null ) {
            return;
        }

        synchronized( progressLock ) {
            // Only the first call creates a dialog; for example, two showProgress calls then one
            // dismissProgress leave the count at 1 and the dialog up.
            if( progressDialog == null ) {
                progressDialog = new AlertDialogHelper();
                progressDialog.showProgress( getActivity(), messageId );
                progressCount++;
            } else {
                // ネストするので、カウントを増やす
                this.progressCount++;
            }
        }
    }

    protected void dismissProgress(){

        synchronized( progressLock ){
            progressCount--;
            // Extra dismiss calls reset the count to 0 rather than letting it go negative, so the
            // next showProgress starts again from 1.
            if( progressCount <= 0 ){
                progressCount = 0;

                if( progressDialog != null ){
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }
    }

    protected void forceCloseProgress(){
        AppLog.info( getClass().getSimpleName(), "closeProgressSilently");

        // Drops every nested show at once, where dismissProgress lowers the count by one.
        progressCount = 0;

        if( progressDialog != null ){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
