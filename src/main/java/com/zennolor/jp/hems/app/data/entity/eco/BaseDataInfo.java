/*
 * Base of eco data rows: a point in time, its text, and a date-or-time flag.
 */
package com.zennolor.jp.hems.app.data.entity.eco;

import java.util.Date;

public class BaseDataInfo {
    /**
     * 日時
     */
    public Date mDate = null;

    /**
     * 日時の文字列
     */
    public String mDateString = null;

    /**
     * 日付であるかどうか。
     * falseの場合は時刻。
     */
    public boolean mDateMajor = false;
}
