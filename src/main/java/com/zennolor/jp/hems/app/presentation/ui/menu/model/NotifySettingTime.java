/*
 * Holds one notice kind's notification window as separate hour and minute ints, built from
 * four-digit time strings or filled field by field through setters when unparceled. The value -1
 * in all four time fields marks an all-day window, which isAllDay tests.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu.model;

import android.text.TextUtils;

import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import org.parceler.Parcel;

/**
 * 通知時間設定情報モデル
 */
@Parcel
public class NotifySettingTime {
    /** 通知種別 */
    private NoticeType kind;
    /** 開始時 */
    private int startHour;
    /** 開始分 */
    private int startMinute;
    /** 終了時 */
    private int endHour;
    /** 終了分 */
    private int endMinute;

    /**
     * Needed by the parcel reader, which creates an empty instance and then fills every field
     * through the setters.
     */
    public NotifySettingTime() {
    }

    /**
     * Each time string is read as hour from its first two characters and minute from the next two:
     * "0930" gives hour 9 and minute 30.
     */
    public NotifySettingTime(NoticeType kind, String startTime, String endTime) {
        this.kind = kind;

        if (!TextUtils.isEmpty(startTime)) {
            // Strings shorter than four characters throw StringIndexOutOfBoundsException, and
            // non-digit text throws NumberFormatException.
            startHour = Integer.parseInt(startTime.substring(0, 2));
            startMinute = Integer.parseInt(startTime.substring(2, 4));
        } else {
            // A null or empty start time stores -1 in both start fields; the end time is treated
            // the same way below.
            startHour = -1;
            startMinute = -1;
        }

        if (!TextUtils.isEmpty(endTime)) {
            endHour = Integer.parseInt(endTime.substring(0, 2));
            endMinute = Integer.parseInt(endTime.substring(2, 4));
        } else {
            endHour = -1;
            endMinute = -1;
        }
    }

    /**
     * 終了時を取得
     *
     * @return 終了時
     */
    public int getEndHour() {
        return endHour;
    }

    /**
     * 終了分を取得
     *
     * @return 終了分
     */
    public int getEndMinute() {
        return endMinute;
    }

    /**
     * 通知種別を取得
     *
     * @return 通知種別
     */
    public NoticeType getKind() {
        return kind;
    }

    /**
     * 開始時を取得
     *
     * @return 開始時
     */
    public int getStartHour() {
        return startHour;
    }

    /**
     * 開始分を取得
     *
     * @return 開始分
     */
    public int getStartMinute() {
        return startMinute;
    }

    /**
     * 終日かどうかを取得
     *
     * @return 終日の場合はtrueを、それ以外の場合はfalseを返す
     */
    public boolean isAllDay() {
        // Only both times empty (all four fields -1) counts as all day; a window with just a start
        // or just an end does not.
        return startHour == -1 && startMinute == -1 && endHour == -1 && endMinute == -1;
    }

    /**
     * 終了時を設定
     *
     * @param endHour セットする終了時
     */
    public void setEndHour(final int endHour) {
        this.endHour = endHour;
    }

    /**
     * 終了分を設定
     *
     * @param endMinute セットする終了分
     */
    public void setEndMinute(final int endMinute) {
        this.endMinute = endMinute;
    }

    /**
     * 通知種別を設定
     *
     * @param kind セットする通知種別
     */
    public void setKind(final NoticeType kind) {
        this.kind = kind;
    }

    /**
     * 開始時を設定
     *
     * @param startHour セットする開始時
     */
    public void setStartHour(final int startHour) {
        this.startHour = startHour;
    }

    /**
     * 開始分を設定
     *
     * @param startMinute セットする開始分
     */
    public void setStartMinute(final int startMinute) {
        this.startMinute = startMinute;
    }
}
