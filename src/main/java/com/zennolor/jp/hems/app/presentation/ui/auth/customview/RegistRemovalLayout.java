/*
 * Shows a form where the user types a removal code, checks it when the execute button is pressed,
 * and passes a valid code to the ExecuteListener; the help button opens a help page. initView
 * inflates the layout and binds the views, so the bound fields can be used only after the
 * constructor returns. setExecuteListener must be called before the execute button is pressed,
 * because a valid code is handed straight to the listener without a null check.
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

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;
import app.util2.HemsUtils;

public class RegistRemovalLayout extends BaseApiLayout {

    private ExecuteListener executeListener;
    /**
     * Kept from initView and used for the error dialogs and the help link, rather than
     * getContext().
     */
    private Context context;

    @BindView(R.id.edit_regist_number)
    EditText removalCodeEdit;
    @BindView(R.id.img_button_help)
    ImageButton helpButton;
    @BindView(R.id.rlEruguo)
    RelativeLayout executeButton;

    public RegistRemovalLayout(Context context) {
        super(context);
        initView(context);
    }

    public interface ExecuteListener {
        void onRemovalCodeEntered(String removalCode);
    }

    protected void initView(Context context) {
        this.screenId = "DISP_0350";
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_regist_removalcode, this, true);
        ButterKnife.bind(this);
    }

    public void setExecuteListener(ExecuteListener executeListener) {
        this.executeListener = executeListener;
    }

    /**
     * Accepts only codes of 1 to 10 characters, counted without trimming; for example
     * "12345678901" (11 characters) shows the too-long message and returns false.
     */
    private boolean validateRemovalCode(String removalCode) {
        if(removalCode.length() == 0) {
            // message for an empty removal code
            HemsUtils.showSystemError(context, screenId, context.getString(R.string.removal_code_empty));
            return false;
        }
        if(removalCode.length() > 10) {
            // message for a removal code that is too long
            HemsUtils.showSystemError(context, screenId, context.getString(R.string.removal_code_too_long));
            return false;
        }
        return true;
    }

    @OnClick(R.id.rlEruguo)
    public void onClickExecuteButton() {
        if(! isReady) {
            return;
        }
        // Runs before validation, so a rejected code still goes through disableTemporarily.
        disableTemporarily();
        String removalCode = removalCodeEdit.getText().toString();
        if(validateRemovalCode(removalCode)) {
            executeListener.onRemovalCodeEntered(removalCode);
        }
    }

    @OnClick(R.id.img_button_help)
    public void onClickHelpButton() {
        // The null check looks at the view's own context, but the URL is launched with the stored
        // context field.
        if(getContext() == null) {
            return;
        }
        HemsUtils.launchUrlResDefault(context, R.string.url_i_help_regist_removal_request);
    }
}
