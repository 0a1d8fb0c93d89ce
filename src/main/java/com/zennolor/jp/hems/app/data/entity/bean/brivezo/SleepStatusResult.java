package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

/**
 * 睡眠状態。
 * <p><br>
 * Sleep status.<br>
 */

public class SleepStatusResult {

    /**
     * 睡眠時間帯
     * <p><br>
     * Sleep time zone<br>
     */
    private String sleepStatus;

    /**
     * 睡眠時間帯のタイプ
     * <p><br>
     * Type of sleep time zone
     */
    private String sleepTime;

    /**
     * Both values are kept as strings exactly as received. Nothing here converts them to a type or
     * a time.
     */
    public String getSleepStatus() {
        return sleepStatus;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public void setSleepStatus(String sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

}
