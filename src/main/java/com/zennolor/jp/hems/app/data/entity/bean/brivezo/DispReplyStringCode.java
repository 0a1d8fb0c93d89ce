/*
 * Pairs a reply string with its code; both are plain strings, with getters and setters and no
 * other logic.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

public class DispReplyStringCode {

    private String replyString;

    private String replyStringCode;

    public String getReplyString() {
        return replyString;
    }

    public String getReplyStringCode() {
        return replyStringCode;
    }

    public void setReplyString(String replyString) {
        this.replyString = replyString;
    }

    public void setReplyStringCode(String replyStringCode) {
        this.replyStringCode = replyStringCode;
    }

}
