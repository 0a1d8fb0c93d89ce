package com.zennolor.jp.hems.app.presentation.ui;

import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;

import app.energy.cache.AuthManager;
import app.util2.AppLog;
import app.util2.MainThreadHandler;

/**
 * Auth listener of a registration with a nickname. Errors go to handleRequestError on the main
 * thread; success shows the main screen.
 */
class RegisterAuthCallback implements AuthManager.AuthListener {
    final MainActivity activity;

    RegisterAuthCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final ApiRequest request, final ApiResult result) {
        MainThreadHandler threadHandler = new MainThreadHandler();
        threadHandler.post(() -> {
            RegisterAuthCallback.this.activity.handleRequestError(request, result, null);
        });
    }

    @Override
    public void onStepChanged(AuthManager.AuthStep step) {
        AppLog.verbose(MainActivity.TAG, "AuthManager, onSuccess");
        // The version-up branch runs on the calling thread; only the other branch is posted to the
        // main thread.
        if (activity.isVersionUp) {
            activity.setConsentAndShowMain();
        } else {
            MainThreadHandler threadHandler = new MainThreadHandler();
            threadHandler.post(() -> {
                // Screens are cleared before loading is hidden; NewUserAuthCallback does these two
                // steps in the opposite order.
                RegisterAuthCallback.this.activity.clearScreenViews();
                RegisterAuthCallback.this.activity.hideLoading();
                RegisterAuthCallback.this.activity.showMain();
            });
        }
    }
}
