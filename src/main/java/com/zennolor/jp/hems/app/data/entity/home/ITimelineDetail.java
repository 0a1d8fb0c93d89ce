/*
 * Declares getter and setter pairs for a timeline detail's notice kind, message kind, notice id
 * and alert message, so callers can use any implementing class.
 */
package com.zennolor.jp.hems.app.data.entity.home;

import message.MessageKind;

import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

public interface ITimelineDetail {

    NoticeType getNoticeKind();

    void setNoticeKind(NoticeType kind);

    MessageKind getMessageKind();

    void setMessageKind(MessageKind kind);

    String getNoticeId();

    void setNoticeId(String id);

    String getAlertMessage();

    void setAlertMessage(String message);
}
