/*
 * Receives the registration URL reply started by LicenseLayoutListener and reaches the activity,
 * config and context through that listener. Both outcomes hide loading first. A failed request
 * goes to the activity's request error handling; a reply whose linking status is not SUCCEEDED
 * shows that status's message in a dialog; a success opens the URL or stores it.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import dialog.AlertDialogHelper;

import android.content.DialogInterface;

import com.zennolor.jp.hems.app.data.entity.bean.auth.GetClubPanasonicURLData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.SpsUserConfig;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;

import app.account.ClubUrlRequest;
import app.util2.HemsUtils;

class SpsRegisterCallback implements ClubUrlRequest.ClubUrlListener {
    final LicenseLayoutListener listener;

    SpsRegisterCallback(LicenseLayoutListener licenseLayoutListener) {
        this.listener = licenseLayoutListener;
    }

    @Override
    public void onFailure(ApiRequest request, ApiResult result, String attr) {
        this.listener.activity.hideLoading();
        this.listener.activity.handleRequestError(request, result, null);
    }

    @Override
    public void onClubUrlSuccess(GetClubPanasonicURLData data) {
        this.listener.activity.hideLoading();
        if (data.getLinkingRegisteredStatus() == GetClubPanasonicURLData.LinkingRegisteredStatus.SUCCEEDED) {
            String url = data.getSpsRegisterUrl();
            // From the settings menu the URL is launched at once; otherwise the main screen is
            // shown and the URL is stored in the activity's pendingMessage instead of being
            // opened.
            if (this.listener.config.isOpenedFromSettingMenu()) {
                this.listener.activity.clearScreenViews();
                HemsUtils.launchUrl(this.listener.context, url);
            } else {
                this.listener.activity.clearScreenViews();
                this.listener.activity.showMain();
                this.listener.activity.pendingMessage = url;
            }
        } else {
            String resultMessage = this.listener.activity.getString(data.getLinkingRegisteredStatus().getResultMessageId());
            // The dialog is kept in the activity's dialog field; its OK button clears the screens
            // the same way a license refusal does.
            this.listener.activity.dialog = new AlertDialogHelper();
            this.listener.activity.dialog.showMessage(
                    this.listener.activity,
                    resultMessage,
                    (dialog, which) -> onDialogOk(this.listener.config, dialog, which));
        }
    }

    private void onDialogOk(SpsUserConfig config, DialogInterface dialog, int which) {
        if (config.isOpenedFromSettingMenu()) {
            this.listener.activity.clearScreenViews();
        } else {
            this.listener.activity.clearScreenViews();
            this.listener.activity.showMain();
        }
    }
}
