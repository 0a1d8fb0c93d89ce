/*
 * Reacts to the license agreement layout. Agreeing shows loading and requests the registration URL
 * for the configured nickname, with SpsRegisterCallback handling the reply. Disagreeing shows a
 * confirmation dialog whose button clears the screens and, unless opened from the settings menu,
 * returns to the main screen.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.auth.SpsUserConfig;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SpsRegistLicenseLayout;

import app.account.ClubUrlRequest;
import app.util2.HemsUtils;

class LicenseLayoutListener implements SpsRegistLicenseLayout.LicenseListener {
    final MainActivity activity;
    final SpsUserConfig config;
    /**
     * Read by SpsRegisterCallback to launch the registration URL.
     */
    final Context context;

    LicenseLayoutListener(MainActivity activity, SpsUserConfig config, Context context) {
        this.activity = activity;
        this.config = config;
        this.context = context;
    }

    @Override
    public void onAgree() {
        this.activity.showLoading(R.string.msg_sending);
        // This listener is handed to the callback, which reads its activity, config and context
        // fields.
        new ClubUrlRequest(this.activity, new SpsRegisterCallback(this)).requestClubUrl(this.config.getNickName());
    }

    @Override
    public void onDisagree() {
        HemsUtils.showSystemErrorWithListener(
                this.activity,
                this.activity.screenTitle,
                activity.getString(R.string.msg_sps_agree_confirm),
                (dialog, which) -> onLicenseDialogClick(this.config, dialog, which));
    }

    private void onLicenseDialogClick(SpsUserConfig config, DialogInterface dialog, int which) {
        // Both branches clear the screen views; only the non-settings case then shows the main
        // screen.
        if (config.isOpenedFromSettingMenu()) {
            this.activity.clearScreenViews();
        } else {
            this.activity.clearScreenViews();
            this.activity.showMain();
        }
    }
}
