/*
 * Shows two labelled buttons and an optional help text, and forwards taps on them to a
 * ButtonListener. The constructor sets screenId, then inflates and binds the layout and applies
 * each label and enabled flag. setButtonListener must follow before any tap arrives. Each tap
 * handler returns early unless the inherited isReady is set.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import app.util2.AppLog;

public class TwoButtonsLayout extends BaseApiLayout {
    private static final String TAG = "TwoButtonsLayout";

    public interface ButtonListener {
        void onHasAisegHelpClick();

        void onUpperButtonClick();

        void onLowerButtonClick();
    }

    /**
     * Null until setButtonListener runs.
     */
    private ButtonListener buttonListener;

    @BindView(R.id.upper_button_container)
    RelativeLayout upperButton;

    @BindView(R.id.upper_button_text)
    TextView upperButtonText;

    @BindView(R.id.lower_button_container)
    RelativeLayout lowerButton;

    @BindView(R.id.lower_button_text)
    TextView lowerButtonText;

    @BindView(R.id.has_aiseg_help_text)
    TextView hasAisegHelpText;

    /**
     * screenId is assigned before init, so it is already in place when inflation and binding
     * happen.
     */
    public TwoButtonsLayout(Context context, String screenID, String upperButtonLabel, boolean upperButtonIsEnabled, String lowerButtonLabel, boolean lowerButtonIsEnabled) {
        super(context);
        this.screenId = screenID;
        init(context, upperButtonLabel, upperButtonIsEnabled, lowerButtonLabel, lowerButtonIsEnabled);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    protected void init(Context context, String upperButtonLabel, boolean upperButtonIsEnabled, String lowerButtonLabel, boolean lowerButtonIsEnabled) {
        AppLog.info(TAG, "init: " + upperButtonIsEnabled + ", " + lowerButtonIsEnabled);
        LayoutInflater.from(context).inflate(R.layout.l_two_buttons, this, true);
        ButterKnife.bind(this);

        // The enabled flags go to the containers, which carry the click handlers. The label views
        // only show text, so a disabled container's handler is not reached by a tap.
        upperButtonText.setText(upperButtonLabel);
        upperButton.setEnabled(upperButtonIsEnabled);
        lowerButtonText.setText(lowerButtonLabel);
        lowerButton.setEnabled(lowerButtonIsEnabled);
    }

    /**
     * Must be called before any tap can arrive, because the click handlers call buttonListener without
     * a null check. visible both shows and enables the help text. GONE also removes its space from
     * the layout.
     */
    public void setButtonListener(ButtonListener listener, boolean visible) {
        buttonListener = listener;
        hasAisegHelpText.setEnabled(visible);
        hasAisegHelpText.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Only this handler calls disableTemporarily before the listener. The lower and help handlers
     * go straight to the listener after the isReady check.
     */
    @OnClick(R.id.upper_button_container)
    public void onClickUpperButton() {
        if (!isReady) return;

        disableTemporarily();
        buttonListener.onUpperButtonClick();
    }

    @OnClick(R.id.lower_button_container)
    public void onClickLowerButton() {
        if (!isReady) return;

        buttonListener.onLowerButtonClick();
    }

    /**
     * Reachable only when setButtonListener was given visible true, since false makes the text
     * GONE and disabled.
     */
    @OnClick(R.id.has_aiseg_help_text)
    public void onClickHasAisegHelpButton() {
        if (!isReady) return;

        buttonListener.onHasAisegHelpClick();
    }
}
