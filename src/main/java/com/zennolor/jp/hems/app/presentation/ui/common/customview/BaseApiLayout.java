/*
 * A RelativeLayout base for views that call the network. requestApi raises a shared
 * progress-dialog count and hands the request to a NetworkManager that reports back to this view.
 * onResolved lowers that count and posts the outcome to the main thread through
 * WorkerThread.runOnMainThread, with signature 10001 for a missing or failed result and 10000 for
 * success; subclasses pick it up in onResult, which is empty here. init stores the activity and
 * payload that subclasses read in bindData. isReady gives a short click guard that
 * disableTemporarily clears and a background thread restores.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.customview;

import dialog.AlertDialogHelper;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONObject;

import app.util2.WorkerCallback;
import app.util2.WorkerThread;

public abstract class BaseApiLayout extends RelativeLayout implements ResolveListener, WorkerCallback {
    /**
     * volatile because enableAfterDelay writes it on a background thread while other code reads
     * it.
     */
    public volatile boolean isReady = true;

    public BaseApiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseApiLayout(Context context) {
        super(context);
    }

    /**
     * Runs on its own thread; if the sleep is interrupted, isReady is still set back to true, only
     * sooner than about 300 ms.
     */
    private void enableAfterDelay() {
        try {
            Thread.sleep(300);
        } catch (Exception e) {
        }
        isReady = true;
    }

    /**
     * A fresh thread is started on every call, so two quick calls give two threads that each reset
     * isReady after their own delay.
     */
    public void disableTemporarily() {
        isReady = false;
        new Thread(this::enableAfterDelay).start();
    }

    protected Activity activity = null;
    protected Object payload = null;
    protected BaseLayoutListener listener = null;

    /*
     * on receiving the API result
     */
    @Override
    public void onResolved(final ApiRequest apiRequest, final ApiResult apiResult) {
        // Pairs with the showProgress call in requestApi, so each resolved request lowers the
        // dialog count by one before the result is posted.
        hideProgress();
        if (apiResult == null || !apiResult.isHttpSuccess()) {
            // On failure the request is stored in the result's payload so the 10001 handler can
            // tell which request failed; a null result is posted as null.
            if (null != apiResult) {
                apiResult.payload = apiRequest;
            }
            WorkerThread.runOnMainThread(this, apiResult, 10001, 0L, false);
        } else {
            // On success only apiResult.payload is posted, not the ApiResult itself.
            WorkerThread.runOnMainThread(this, apiResult.payload, 10000, 0L, false);
        }
    }

    @Override
    public void onResult(Object result, int signature) {

    }

    @Override
    public boolean onWorkerStart(WorkerThread worker, int signature) {
        return false;
    }

    @Override
    public void onException(WorkerThread worker, int exceptionType) {

    }

    @Override
    public boolean shouldContinue(WorkerThread worker, int signature) {
        return false;
    }

    @Override
    public void onFinish(WorkerThread worker, int signature) {

    }

    /**
     * screenId starts as "", so until a subclass assigns it, each call logs under the tag "OpeLog"
     * and still returns the empty value.
     */
    public String getScreenID() {
        if (screenId == null || screenId.isEmpty()) {
            Log.d("OpeLog", toString() + "NO ScreenID");
        }
        return screenId;
    }

    public interface BaseLayoutListener {
        void onNoticeClicked(BaseApiLayout layout);
    }

    public void setListener(BaseLayoutListener listener) {
        this.listener = listener;
    }

    public void init(final Activity activity, Object payload) {
        this.activity = activity;
        this.payload = payload;
    }

    protected AlertDialogHelper progressHelper = null;
    /**
     * Number of requests whose progress is currently shown; read and changed only while holding
     * lock.
     */
    protected Integer requestCount = 0;
    protected Object lock = new Object();
    protected String screenId = "";
    protected boolean enabled = true;

    /**
     * Only the first call in a run creates and shows the dialog; later calls just add to the
     * count. Two overlapping requests give count 2 and one dialog, which stays up until
     * hideProgress brings the count back to 0.
     */
    protected void showProgress(int stringId) {
        synchronized (lock) {
            if (progressHelper == null) {
                progressHelper = new AlertDialogHelper();
                progressHelper.showProgressDialog(getContext(), stringId);
                requestCount++;
            } else {
                requestCount++;
            }
        }
    }

    protected void hideProgress() {
        synchronized (lock) {
            requestCount--;
            // The count is clamped so an extra call cannot leave it negative.
            if (requestCount <= 0) {
                requestCount = 0;
                progressHelper.dismissProgressDialog();
                progressHelper = null;
            }
        }
    }

    public void bindData() {

    }

    protected ApiResult requestApi(ApiRequest apiRequest, JSONObject json) {
        NetworkManager networkManager = new NetworkManager(getContext(), this);
        // Progress is raised before resolve, so the count is up before onResolved can lower it;
        // resolve's return value is passed back unchanged.
        showProgress(R.string.progress_common);
        return networkManager.resolve(apiRequest, json);
    }
}
