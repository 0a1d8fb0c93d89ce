/*
 * Message screen shown after an authentication problem, offering two ways back to MainActivity;
 * both set EXTRA_RE_LOGIN and pass the incoming startup value through. The right button clears the
 * forced-login flag and retries, and it is hidden for four login error codes. The left button sets
 * forced login first. The back key does nothing here, so this screen is left through the buttons.
 */
package com.zennolor.jp.hems.app.auth0;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;

import auth.AuthMessage;
import auth.LoginError;

import anim.ActivityHelper;

import analytics.AppSettings;

public class AuthMessageActivity extends AppCompatActivity {
    private AuthMessage mAuthMessage;
    /**
     * Forwarded unchanged to MainActivity by both button paths.
     */
    private int mStartup = 0;

    private void onSecondaryButtonClick(View v){
        // Disabling the button first stops a repeated tap from starting MainActivity a second
        // time.
        v.setEnabled(false);
        logoutAndStartMain();
    }

    private void logoutAndStartMain(){
        // 強制リログイン
        AppSettings.setForceLogin();

        final Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("EXTRA_RE_LOGIN", true);
        intent.putExtra("startup", mStartup);
        startActivity(intent);
        finish();
        ActivityHelper.applyExitTransition(this);
    }

    private void resetAndStartMain(){
        // 強制リログイン設定をクリア
        AppSettings.clearForceLogin();

        // A LoginError with code "logout" turns forced login back on right after it was cleared,
        // so for that code this path ends the same way as the left button's.
        if(mAuthMessage instanceof LoginError && ((LoginError) mAuthMessage).getCode().equals("logout")) {
            AppSettings.setForceLogin();
        }

        // メイン画面へ
        final Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("EXTRA_RE_LOGIN", true);
        intent.putExtra("startup", mStartup);
        startActivity(intent);
        finish();
        ActivityHelper.applyExitTransition(this);
    }

    /**
     * Any code listed here hides the retry button. Any other code, or a message that is not a
     * LoginError, leaves the button shown.
     */
    private boolean isNonRetryableError(LoginError err){
        return err.getCode().equals("withdrawn_from_member")
                || err.getCode().equals("please_log_in_again")
                || err.getCode().equals("other_user_of_the_same_social_is_registered")
                || err.getCode().equals("web_view_access_is_not_arrowed");
    }

    private boolean isRetryAllowed() {
        if(mAuthMessage instanceof LoginError) {
            final LoginError err = (LoginError) mAuthMessage;
            return !isNonRetryableError(err);
        }else{
            return true;
        }
    }

    /**
     * False only when the message text equals the network-failure string resource.
     */
    private boolean hasDistinctMessage(){
        return !mAuthMessage.getMessage().equals(getString(R.string.login_error_network_fail));
    }

    private void onPrimaryButtonClick(View v){
        v.setEnabled(false);
        resetAndStartMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  レイアウト設定
        setContentView(R.layout.popup_common);
        ActivityHelper.applyEntryTransition(this);


        // エラーメッセージを画面に表示
        mAuthMessage = (AuthMessage)getIntent().getSerializableExtra("EXTRA_AUTH_MESSAGE");
        // The auth message read above must be present, since its getters are called directly;
        // startup defaults to 0.
        mStartup = getIntent().getIntExtra("startup", 0);

        ((TextView)findViewById(R.id.message)).setText(mAuthMessage.getMessage());
        ((TextView)findViewById(R.id.title)).setText(mAuthMessage.getTitle());

        final Button popupRightButton = (Button)findViewById(R.id.btn_right);
        if(isRetryAllowed()){
            popupRightButton.setVisibility(View.VISIBLE);
        }else{
            popupRightButton.setVisibility(View.INVISIBLE);
        }

        final Button popupLeftButton = (Button)findViewById(R.id.btn_left);

        // The left button shows when retry is hidden or the message is not the network-failure
        // text. Example: a retryable error whose message is the network-failure text shows only
        // the right button, while "please_log_in_again" shows only the left one.
        if((popupRightButton.getVisibility() == View.INVISIBLE) || hasDistinctMessage()) {
            popupLeftButton.setVisibility(View.VISIBLE);
        }else{
            popupLeftButton.setVisibility(View.INVISIBLE);
        }

        popupRightButton.setOnClickListener(this::onPrimaryButtonClick);
        popupLeftButton.setOnClickListener(this::onSecondaryButtonClick);

    }



    /**
     * Back key-up is consumed here and never passed to super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // バックキーを押下時
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 何もしない
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
