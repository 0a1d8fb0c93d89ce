package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import android.content.Context;

// エラーコードの表現
public enum ErrorCode {

    /**
     * Constants without a message id report hasMessage false, and getMessage throws for them.
     * Several codes share one message id.
     */
    S00,
    S01(2131821053),
    W00,
    E00(2131821047),
    E01(2131821047),
    E02(2131821047),
    E10(2131821048),
    E11(2131821048),
    E12(2131821047),
    E13(2131821047),
    E20(2131821049),
    E21(2131821047),
    E22(2131821051),
    E23(2131821050),
    E24(2131821049),
    E29(2131821049),
    E31,
    E50(2131821047),
    E90(2131821047),
    E91(2131821047),
    E99(2131821047);

    private boolean hasMessage;
    private int messageStringId;

    ErrorCode() {
        this.hasMessage = false;
    }

    ErrorCode(int messageStringId) {
        this.hasMessage = true;
        this.messageStringId = messageStringId;
    }

    /**
     * エラーメッセージを取得。
     * hasMessage() が false の場合は IllegalStateException
     *
     * @param context context
     * @return メッセージ（フォーマット済）
     */
    public String getMessage(Context context) {
        if (!this.hasMessage) {
            throw new IllegalStateException();
        }
        // The constant name is the format argument, so E10 passes "E10" into its message.
        return context.getString(messageStringId, name());
    }

    /**
     * Returns 0 for codes built without a message id.
     */
    public int getMessageStringId() {
        return messageStringId;
    }

    public boolean hasMessage() {
        return hasMessage;
    }
}
