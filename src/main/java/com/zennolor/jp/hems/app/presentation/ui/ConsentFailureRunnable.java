package com.zennolor.jp.hems.app.presentation.ui;

import com.zennolor.jp.hems.app.data.network.ApiResult;

/**
 * Hands an API result to a consent callback.
 */
public final class ConsentFailureRunnable implements Runnable {
    public final ConsentCallback callback;
    public final ApiResult result;
    public final MainActivity.OnAccountCheckResult accountCheckResult;

    public ConsentFailureRunnable(ConsentCallback consentCallback, MainActivity.OnAccountCheckResult accountCheckResult, ApiResult accountResult) {
        this.callback = consentCallback;
        this.result = accountResult;
        this.accountCheckResult = accountCheckResult;
    }

    @Override
    public final void run() {
        // Forwards the stored result and account check on whichever thread runs this runnable.
        ConsentCallback.handlePostedFailure(this.callback, this.accountCheckResult, this.result);
    }
}
