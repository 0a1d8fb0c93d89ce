/*
 * Reports the end of a mobile info delete request to the main activity: either way loading is
 * hidden first, then an error goes to the activity's request error handling and success shows
 * ScreenType.AISEG.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;

import app.account.MobileInfoDeleteRequester;

class AisegCallback implements MobileInfoDeleteRequester.MobileInfoDeleteListener {
    final MainActivity activity;

    AisegCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiRequest request, ApiResult result) {
        this.activity.hideLoading();
        this.activity.handleRequestError(request, result, null);
    }

    @Override
    public void onDeleted() {
        activity.hideLoading();
        activity.showScreen(MainActivity.ScreenType.AISEG);
    }
}
