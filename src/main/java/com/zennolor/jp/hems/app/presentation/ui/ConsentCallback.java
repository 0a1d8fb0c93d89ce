/*
 * Handles the consent lookup made during an account check: both outcomes are posted to the main
 * thread before the activity is touched. Failure reports false to the optional check callback,
 * hides loading and shows an error dialog whose button either logs out or goes to the slideshow.
 * Success may store the user id, then shows the use policy when a version change is flagged, or
 * else the main screen.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import android.content.DialogInterface;

import com.zennolor.jp.hems.app.data.entity.auth.GetConsent;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;

import analytics.UserInfoStore;

import app.account.GetConsentRequest;
import app.energy.cache.AuthManager;
import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.MainThreadHandler;

class ConsentCallback implements GetConsentRequest.GetConsentListener {
    final MainActivity activity;
    final boolean saveUserId;
    final MainActivity.OnAccountCheckResult onAccountCheckResult;

    ConsentCallback(MainActivity activity, boolean saveUserId, MainActivity.OnAccountCheckResult onAccountCheckResult) {
        this.activity = activity;
        this.saveUserId = saveUserId;
        this.onAccountCheckResult = onAccountCheckResult;
    }

    /**
     * Gives code outside this class access to the private failure handling.
     */
    public static void handlePostedFailure(ConsentCallback callback, MainActivity.OnAccountCheckResult onCheck, ApiResult result) {
        callback.handleFailure(onCheck, result);
    }

    @Override
    public void onFailure(ApiRequest request, final ApiResult result) {
        MainThreadHandler threadHandler = new MainThreadHandler();
        threadHandler.post(new ConsentFailureRunnable(this, onAccountCheckResult, result));
    }

    @Override
    public void onConsentSuccess(AuthManager.AuthStep step, GetConsent getConsent) {
        if (saveUserId) {
            // Runs on the calling thread, before the success handling is posted.
            new UserInfoStore(activity).setMemberUserId(activity.userId);
        }
        MainThreadHandler threadHandler = new MainThreadHandler();
        threadHandler.post(()-> {
            this.handleConsentSuccess(getConsent, step);
        });
    }

    private void handleFailure(MainActivity.OnAccountCheckResult onCheck, ApiResult result) {
        if (onCheck != null) {
            onCheck.onCheckDone(false);
        }

        activity.hideLoading();
        // Only a 503 on the screen titled "DISP_0310" gets the retry dialog, whose button logs
        // out; the button of any other failure's dialog goes to the slideshow.
        if (result.httpCode == 503 && activity.screenTitle.equals("DISP_0310")) {
            HemsUtils.showErrorDialogWithRetry(activity, result, activity.screenTitle,
                    (dialog, which) -> ConsentCallback.this.onRetryClick(dialog, which));
        } else {
            HemsUtils.showErrorDialogWithListener(activity, result, activity.screenTitle,
                    (dialog, which) -> ConsentCallback.this.onCancelClick(dialog, which));
        }
    }

    private void onRetryClick(DialogInterface dialog, int which) {
        activity.logoutAndShowMessage();
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        activity.goToSlideshow();
    }

    private void handleConsentSuccess(GetConsent getConsent, AuthManager.AuthStep step) {
        AppLog.verbose(MainActivity.TAG, "GetConsentApi success");
        activity.hideLoading();
        // isVersionUp alone picks the route; hasAiseg is only passed along to the policy screen.
        if (getConsent.isVersionUp()) {
            activity.showAcceptableUsePolicy(step, getConsent.hasAiseg(), getConsent.isVersionUp());
        } else {
            activity.showMain();
        }
    }
}
