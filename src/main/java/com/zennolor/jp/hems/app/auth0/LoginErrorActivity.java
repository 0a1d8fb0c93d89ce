/*
 * Login error screen that shows the title and message of a LoginError passed in the intent. It has
 * one action, and clicking it picks the next step from the error. For four codes, forced login is
 * set and MainActivity starts. An error that reports shouldFinish just closes this screen. Any
 * other error returns to MainActivity with EXTRA_RE_LOGIN but leaves forced login as it is. The
 * back key is swallowed.
 */
package com.zennolor.jp.hems.app.auth0;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;

import auth.LoginError;

import anim.ActivityHelper;

import analytics.AppSettings;

public class LoginErrorActivity extends AppCompatActivity {
    private LoginError mLoginError;
    private int mStartup = 0;

    /**
     * Unlike logoutAndStartMainActivity, this leaves the forced-login setting unchanged.
     */
    private void startMainActivityWithRelogin(){
        final Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("EXTRA_RE_LOGIN", true);
        intent.putExtra("startup", mStartup);
        startActivity(intent);
        finish();
        ActivityHelper.applyExitTransition(this);
    }

    private boolean isNonRetryableError() {
        return mLoginError.getCode().equals("withdrawn_from_member")
                || mLoginError.getCode().equals("please_log_in_again")
                || mLoginError.getCode().equals("other_user_of_the_same_social_is_registered")
                || mLoginError.getCode().equals("web_view_access_is_not_arrowed");
    }

    private void onActionClick(View v) {
                    v.setEnabled(false);
                    // Checked first, so for these four codes shouldFinish() is never consulted.
                    if (isNonRetryableError()
                       ) {
                        logoutAndStartMainActivity();
                    }else if(mLoginError.shouldFinish()){
                        // Only closes this screen; no activity is started.
                        finish();
                    } else {
                        startMainActivityWithRelogin();
                    }
                }

    private void logoutAndStartMainActivity(){
        // 退会・未ログインでない、他のSNSと競合、連携を解除した場合、は強制リログイン
        // 強制リログイン
        AppSettings.setForceLogin();

        // メイン画面へ
        final Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("EXTRA_RE_LOGIN", true);
        intent.putExtra("startup", mStartup);
        startActivity(intent);
        finish();
        ActivityHelper.applyExitTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_error);
        ActivityHelper.applyEntryTransition(this);


        // エラーメッセージを画面に表示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            // The class-typed getSerializableExtra is available only from API 33 (TIRAMISU); older
            // versions use the untyped call and a cast.
            mLoginError = getIntent().getSerializableExtra("EXTRA_LOGIN_ERROR", LoginError.class);
        }else {
            mLoginError = (LoginError) getIntent().getSerializableExtra("EXTRA_LOGIN_ERROR");
        }
        // The error extra must be present, since its getters are called directly; startup defaults
        // to 0 and is forwarded to MainActivity.
        mStartup = getIntent().getIntExtra("startup", 0);

        TextView message = (TextView)findViewById(R.id.login_error_message);
        message.setText(mLoginError.getMessage());

        TextView title = (TextView)findViewById(R.id.login_error_title);
        title.setText(mLoginError.getTitle());

        TextView action = (TextView)findViewById(R.id.action);
        if( isNonRetryableError()
                ) {
            action.setText(getString(R.string.back));
        }else{
            action.setText(getString(R.string.back));
        }
        action.setOnClickListener(this::onActionClick);
    }



    /**
     * Back key-up is consumed and never passed to super.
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
