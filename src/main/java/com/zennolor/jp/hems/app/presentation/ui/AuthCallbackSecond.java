package com.zennolor.jp.hems.app.presentation.ui;

import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;

import app.energy.cache.AuthManager;
import app.util2.AppLog;
import app.util2.MainThreadHandler;

/**
 * Like AuthCallbackFirst, but it also hides the loading indicator on error.
 */
class AuthCallbackSecond implements AuthManager.AuthListener {
    final MainActivity activity;

    AuthCallbackSecond(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final ApiRequest request, final ApiResult result) {
        MainThreadHandler threadHandler = new MainThreadHandler();
        threadHandler.post(() -> {
            // Loading is hidden before the error is handled, in the same posted task.
            AuthCallbackSecond.this.activity.hideLoading();
            AuthCallbackSecond.this.activity.handleRequestError(request, result, null);
        });
    }

    @Override
    public void onStepChanged(AuthManager.AuthStep step) {
        AppLog.verbose(MainActivity.TAG, "AuthManager, onSuccess");
        // Not posted: the version-up branch runs on whatever thread reports the step.
        if (activity.isVersionUp) {
            activity.setConsentAndShowMain();
        } else {
            MainThreadHandler threadHandler = new MainThreadHandler();
            threadHandler.post(() -> {
                // Hides loading before clearing screens, then shows the main screen.
                AuthCallbackSecond.this.activity.hideLoading();
                AuthCallbackSecond.this.activity.clearScreenViews();
                AuthCallbackSecond.this.activity.showMain();
            });
        }
    }
}
