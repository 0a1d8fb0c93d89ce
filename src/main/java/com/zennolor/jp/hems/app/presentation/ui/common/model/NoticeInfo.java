/*
 * Plain mutable holder for a notice's type, title and body text.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.model;

public class NoticeInfo {
    public NoticeType noticeType;
    public String title;
    public String body;

}
