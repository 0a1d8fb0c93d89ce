/*
 * Holds one received notice by its int code. The code is fixed at construction, while the type and
 * date stay null until their setters are called.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.model;

import java.util.Date;

public class NoticeRecord implements ModelItem {
    private NoticeType noticeType;
    private Date date;
    private int noticeCode;

    public NoticeRecord(int noticeCode) {
        this.noticeCode = noticeCode;
    }

    public Date getDate() {
        return date;
    }

    public NoticeType getNoticeType() {
        return noticeType;
    }

    public int getNoticeCode() {
        return noticeCode;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setNoticeType(NoticeType noticeType) {
        this.noticeType = noticeType;
    }
}
