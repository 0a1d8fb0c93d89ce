/*
 * Shows one notice taken from the payload given to init. bindData fills the title and at most 50
 * characters of the body, hides the more button for DEVICE_LIST_UPDATED notices, and wires both
 * buttons to this view. A click on either button calls the listener's onNoticeClicked; the close
 * button first clears noticeShown, so isNoticeShown tells the listener which button was pressed.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeInfo;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

/**
 * Layout that displays a push notification with a more button and a close button.
 */
public class PushNotificationLayout extends BaseApiLayout implements View.OnClickListener {
    private boolean noticeShown = true;
    protected NoticeInfo noticeItem = null;

    public PushNotificationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Called from the constructor and empty here; a subclass override runs before that subclass's
     * own field initializers.
     */
    protected void initViews() {
    }

    @Override
    public void bindData() {
        super.bindData();
        // A payload that is not a NoticeInfo throws ClassCastException here; a null payload skips
        // the text setup, but both buttons are still wired below.
        noticeItem = (NoticeInfo) payload;
        if (noticeItem != null) {
            TextView textView = findViewById(R.id.notice_title_text);
            textView.setText(noticeItem.title);

            String body = noticeItem.body;
            // A 120-character body shows characters 0 to 49; shorter or null bodies are left as
            // they are.
            if (body != null && body.length() > 50) {
                body = body.substring(0, 50);
            }
            textView = findViewById(R.id.notice_body_text);
            textView.setText(body);
            if (noticeItem.noticeType == NoticeType.DEVICE_LIST_UPDATED) {
                findViewById(R.id.notice_more_button).setVisibility(GONE);
            }
        }
        findViewById(R.id.notice_more_button).setOnClickListener(this);
        findViewById(R.id.close_button).setOnClickListener(this);
    }

    public boolean isNoticeShown() {
        return this.noticeShown;
    }

    /**
     * Needs bindData to have set a notice; with noticeItem null this access throws
     * NullPointerException.
     */
    public NoticeType getNoticeKind() {
        return this.noticeItem.noticeType;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_button) {
            noticeShown = false;
        }
        if (listener != null) {
            listener.onNoticeClicked(this);
        }
    }
}
