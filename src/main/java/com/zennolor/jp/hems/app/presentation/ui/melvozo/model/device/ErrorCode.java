/*
 * Lists the result codes a device operation can report and, for most of them, the string resource
 * used to show them. Codes built with the no-argument constructor (S00, W00, E31) have no message
 * and a string id of 0. getMessage throws IllegalStateException for them, so callers should check
 * hasMessage first.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import com.zennolor.jp.hems.app.R;
import android.content.Context;

// エラーコードの表現
public enum ErrorCode {

    S00,
    S01(R.string.elt_error_updating),
    W00,
    E00(R.string.elt_error_general),
    E01(R.string.elt_error_general),
    E02(R.string.elt_error_general),
    E10(R.string.elt_error_no_device),
    E11(R.string.elt_error_no_device),
    E12(R.string.elt_error_general),
    E13(R.string.elt_error_general),
    E20(R.string.elt_error_busy),
    E21(R.string.elt_error_general),
    E22(R.string.elt_error_timeout),
    E23(R.string.elt_error_rejected),
    E24(R.string.elt_error_busy),
    E29(R.string.elt_error_busy),
    E31,
    E50(R.string.elt_error_general),
    E90(R.string.elt_error_general),
    E91(R.string.elt_error_general),
    E99(R.string.elt_error_general);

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
        // Passes the constant's name, for example "E22", as the format argument of the resource
        // string.
        return context.getString(messageStringId, name());
    }

    public int getMessageStringId() {
        return messageStringId;
    }

    public boolean hasMessage() {
        return hasMessage;
    }
}
