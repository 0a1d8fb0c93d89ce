package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

/**
 * Holds the day and time overuse reference values as strings, unparsed. No range or format check
 * happens here.
 */
public class OveruseReferenceValue {

    /**
     * 日別定型の基準値
     */
    private String dayCriterion;

    /**
     * 時間別定型の基準値
     */
    private String timeCriterion;

    /**
     * 日別定型の基準値を取得する
     * Get days standard value
     *
     * @return 日別定型基準値<br>
     * Return days standard value
     */
    public String getDayCriterion() {
        return dayCriterion;
    }

    /**
     * 時間別定型の基準値を取得する
     * Get time pattern standard value
     *
     * @return 時間別定型基準値<br>
     * Return time pattern standard value
     */
    public String getTimeCriterion() {
        return timeCriterion;
    }

    /**
     * 日別定型の基準値を設定する
     * Set days standard value
     *
     * @param dayCriterion 日別定型基準値<br>
     *                     Days standard value
     */
    public void setDayCriterion(String dayCriterion) {
        // Stores the value as given, null included.
        this.dayCriterion = dayCriterion;
    }

    /**
     * 時間別定型の基準値を設定する
     * Set time pattern standard value
     *
     * @param timeCriterion 時間別定型基準値<br>
     *                      Time pattern standard value
     */
    public void setTimeCriterion(String timeCriterion) {
        this.timeCriterion = timeCriterion;
    }

}
