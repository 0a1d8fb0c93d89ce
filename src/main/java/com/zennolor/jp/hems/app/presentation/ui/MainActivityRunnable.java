package com.zennolor.jp.hems.app.presentation.ui;

import com.zennolor.jp.hems.app.data.network.ApiResult;

/**
 * Hands an API result to a consent callback.
 */
public final class MainActivityRunnable implements Runnable {
    public final ConsentCallback callback;
    public final ApiResult result;

    public MainActivityRunnable(ConsentCallback consentCallback, MainActivity.OnAccountCheckResult accountCheckResult, ApiResult accountResult) {
        this.callback = consentCallback;
        this.result = accountResult;
    }

    @Override
    public final void run() {
        // Forwards the stored result, with null as the second argument, on whichever thread runs
        // this runnable.
        ConsentCallback.handlePostedFailure(this.callback, null, this.result);
    }
}
