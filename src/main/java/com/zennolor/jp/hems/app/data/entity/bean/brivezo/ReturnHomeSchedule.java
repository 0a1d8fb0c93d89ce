package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

/**
 * One day's return-home window. Times are four-digit HHmm strings, for example "1830" for 18:30.
 * Nothing here checks the format or that start comes before end.
 */
public class ReturnHomeSchedule {

    /**
     * 曜日
     */
    private String dayOfWeek;

    /**
     * 帰宅終了時刻(HHmm)
     */
    private String endTimeHhmm;

    /**
     * 帰宅開始時刻(HHmm)
     */
    private String startTimeHhmm;

    /**
     * 曜日を取得する。
     * Get DayOfWeek
     *
     * @return 曜日<br>
     * Return DayOfWeek.
     */
    public String getDayOfWeek() {
        return dayOfWeek;
    }

    /**
     * 帰宅終了時刻(HHmm)を取得する。
     * Get CommuteEndTime
     *
     * @return 帰宅終了時刻<br>
     * Return CommuteEndTime.
     */
    public String getEndTimeHhmm() {
        return endTimeHhmm;
    }

    /**
     * 帰宅開始時刻(HHmm)を取得する。
     * Get CommuteStartTime
     *
     * @return 帰宅開始時刻<br>
     * Return CommuteStartTime
     */
    public String getStartTimeHhmm() {
        return startTimeHhmm;
    }

    /**
     * 曜日を設定する。
     * Set DayOfWeek.
     */
    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    /**
     * 帰宅終了時刻(HHmm)を設定する。
     * Set CommuteEndTime.
     */
    public void setEndTimeHhmm(String endTimeHhmm) {
        this.endTimeHhmm = endTimeHhmm;
    }

    /**
     * 帰宅開始時刻(HHmm)を設定する。
     * Set CommuteStartTime.
     */
    public void setStartTimeHhmm(String startTimeHhmm) {
        this.startTimeHhmm = startTimeHhmm;
    }

}
