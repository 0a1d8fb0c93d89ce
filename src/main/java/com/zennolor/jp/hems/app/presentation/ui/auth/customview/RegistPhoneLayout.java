/*
 * Collects a nickname for phone registration and passes it to RegistListener after checking that
 * it has 1 to 10 characters. initialize inflates the layout and binds the views. The help button
 * opens a help URL resource, and the register button validates and then calls onRegister.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util2.HemsUtils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

public class RegistPhoneLayout extends BaseApiLayout {
    private Context context;
    private RegistListener registListener;

    @BindView(R.id.phone_registration_nickname_edit) EditText nicknameEdit;
    @BindView(R.id.regist_button) RelativeLayout registButton;
    @BindView(R.id.phone_registration_nickname_help_button) ImageButton helpButton;

    public RegistPhoneLayout(Context context) {
        super(context);
        this.initialize(context);
    }

    /**
     * Example: an empty nickname or an 11-character nickname shows an error and returns false,
     * while a 10-character nickname passes. Length counts UTF-16 chars.
     */
    private boolean validateNickname(String nickname) {
        if (nickname.length() ==  0) {
            HemsUtils.showSystemError(this.context, screenId, this.context.getString(R.string.auth_message_input_nick_name));
            return false;
        } else if (nickname.length() > 10) {
            HemsUtils.showSystemError(this.context, screenId, this.context.getString(R.string.message_nick_name_too_long));
            return false;
        }
        return true;
    }

    protected void initialize(Context context) {
        this.context = context;
        this.screenId = "DISP_0340";
        LayoutInflater.from(context).inflate(R.layout.register_phone_layout, this, true);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.phone_registration_nickname_help_button)
    public void onClickHelpButton() {
        if (this.getContext() != null) {
            // Opens the help URL resource from the stored context, and only runs when getContext
            // is non-null.
            HemsUtils.launchUrlResDefault(this.context, R.string.help_message_user_name);
        }
    }

    @OnClick(R.id.regist_button)
    public void onClickRegistButton() {
        if (!isReady) {
            return;
        }
        // Runs before validation, so a rejected nickname also goes through disableTemporarily.
        this.disableTemporarily();

        String nickNameToPass = nicknameEdit.getText().toString();
        if (!(validateNickname(nickNameToPass))) {
            return;
        }
        // registListener must be set through setRegistListener before a valid submit, because it
        // is called without a null check.
        registListener.onRegister(nickNameToPass);
    }

    public interface RegistListener {
        void onRegister(String nickname);
    }

    public void setRegistListener(RegistListener registListener) {
        this.registListener = registListener;
    }
}
