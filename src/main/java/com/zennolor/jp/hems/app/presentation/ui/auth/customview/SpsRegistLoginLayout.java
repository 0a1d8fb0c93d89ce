/*
 * Asks for a nickname, checks it locally, and hands either the nickname or a request to skip to
 * RegistLoginListener. Both buttons first check the inherited isReady flag and call
 * disableTemporarily before acting. A valid nickname also hides the keyboard before the listener
 * runs.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import app.util2.AppLog;
import app.util2.HemsUtils;

public class SpsRegistLoginLayout extends BaseApiLayout {
    private static final String TAG = "SpsRegistLoginLayout";
    /**
     * Kept from init. The dialog and keyboard calls skip their work when it is null.
     */
    private Context context;

    public interface RegistLoginListener {
        void onSkipRegistration();

        void onNicknameSubmitted(String nickname);
    }

    /**
     * Receives both outcomes and is never null-checked, so the constructor must be given a
     * listener.
     */
    private RegistLoginListener loginListener;
    @BindView(R.id.nickname_edit)
    protected AppCompatEditText mNicknameEditText;

    public SpsRegistLoginLayout(Context context, RegistLoginListener listener) {
        super(context);
        init(context, listener);
    }

    /**
     * screenId is set before inflation and binding. The inflated children attach to this layout,
     * and ButterKnife then fills the field from them.
     */
    protected void init(Context context, RegistLoginListener listener) {
        this.context = context;
        this.screenId = "DISP_0391";
        this.loginListener = listener;
        LayoutInflater.from(context).inflate(R.layout.l_sps_regist_login, this, true);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.regist_button)
    public void onClickRegistButton() {
        if (!isReady) return;

        disableTemporarily();
        submitNickname();
    }

    @OnClick(R.id.not_regist_button)
    public void onClickNotRegistButton() {
        if (!isReady) return;

        disableTemporarily();
        loginListener.onSkipRegistration();
    }

    /**
     * Empty text and text longer than ten chars each show a message and stop. For example, an
     * 11-char entry shows the length message and the listener is not called. length counts UTF-16
     * units, so 10 units is the longest entry accepted.
     */
    private void submitNickname() {
        String nickname = mNicknameEditText.getText().toString();
        if (nickname.isEmpty()) {
            showInvalidNicknameDialog(R.string.view_sps_invalid_nickname);
        } else if (nickname.length() > 10) {
            showInvalidNicknameDialog(R.string.view_sps_invalid_nickname_length);
        } else {
            if (context != null) HemsUtils.hideKeyboard(context, getWindowToken());
            loginListener.onNicknameSubmitted(nickname);
        }
    }

    private void showInvalidNicknameDialog(int resourceId) {
        AppLog.info(TAG, "showInvalidErrorDialog");
        // Without a context, only the log line above is written.
        if (context == null) return;
        HemsUtils.showSystemError(context, screenId, context.getString(resourceId));
    }
}
