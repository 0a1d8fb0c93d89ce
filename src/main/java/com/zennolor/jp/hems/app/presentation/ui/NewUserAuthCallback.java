/*
 * Moves the app on after authentication: errors are posted to the main thread, where loading is
 * hidden before the activity's request error handling runs.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;

import app.energy.cache.AuthManager;
import app.util2.AppLog;
import app.util2.MainThreadHandler;

/**
 * Auth listener of a new user and of a removal code. Like RegisterAuthCallback, but it also hides
 * the loading indicator on error.
 */
class NewUserAuthCallback implements AuthManager.AuthListener {
    final MainActivity activity;

    NewUserAuthCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final ApiRequest request, final ApiResult result) {
        MainThreadHandler threadHandler = new MainThreadHandler();
        threadHandler.post(() -> {
            NewUserAuthCallback.this.activity.hideLoading();
            NewUserAuthCallback.this.activity.handleRequestError(request, result, null);
        });
    }

    @Override
    public void onStepChanged(AuthManager.AuthStep step) {
        AppLog.verbose(MainActivity.TAG, "AuthManager, onSuccess");
        // With a version change pending, the activity's consent step runs straight away on the
        // calling thread; otherwise loading is hidden, screens are cleared and the main screen
        // shown, all on the main thread.
        if (activity.isVersionUp) {
            activity.setConsentAndShowMain();
        } else {
            MainThreadHandler threadHandler = new MainThreadHandler();
            threadHandler.post(() -> {
                NewUserAuthCallback.this.activity.hideLoading();
                NewUserAuthCallback.this.activity.clearScreenViews();
                NewUserAuthCallback.this.activity.showMain();
            });
        }
    }
}
