/*
 * Shows a choice between a register button and a not-register button, each forwarding to the
 * ConfirmListener passed to the constructor. Clicks on either button are ignored while isReady is
 * false; otherwise the handler calls disableTemporarily and then the listener.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

public class SpsRegistConfirmLayout extends BaseApiLayout {

    private ConfirmListener confirmListener;
    private Context context;

    @BindView(R.id.image_button_notentry)
    protected AppCompatButton mNotRegistButton;

    @BindView(R.id.image_button_entry)
    protected AppCompatButton mRegistButton;

    /**
     * The listener must be non-null, since both click handlers call it without a check.
     */
    public SpsRegistConfirmLayout(Context context, ConfirmListener confirmListener) {
        super(context);
        this.initView(context, confirmListener);
    }

    public interface ConfirmListener {
        void onNotRegister();

        void onRegister();
    }

    protected void initView(Context context, ConfirmListener confirmListener) {
        this.context = context;
        this.screenId = "DISP_0390";

        this.confirmListener = confirmListener;
        LayoutInflater.from(context).inflate(R.layout.activity_sample_spentry_2, this, true);
        // Binding must come after inflation, because it looks up the buttons in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.image_button_notentry)
    public void onClickNotRegistButton() {
        if(! isReady) {
            return;
        }
        disableTemporarily();
        this.confirmListener.onNotRegister();
    }

    @OnClick(R.id.image_button_entry)
    public void onClickRegistButton() {
        if(! isReady) {
            return;
        }
        disableTemporarily();
        this.confirmListener.onRegister();
    }
 }
