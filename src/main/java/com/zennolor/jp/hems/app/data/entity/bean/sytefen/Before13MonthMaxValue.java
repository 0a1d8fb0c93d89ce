/*
 * Read-only peak record: purchase, time and per-circuit ConsumptionPeakValue entries, plus a flag
 * string tested by isUpdated.
 */
package com.zennolor.jp.hems.app.data.entity.bean.sytefen;

import java.util.List;

/***
 * ピーク値
 */
public class Before13MonthMaxValue {
    public static final String UPDATED = "1";

    private String purchase;
    private String time;
    private String maxValueFlg;
    private List<ConsumptionPeakValue> ctValue;

    public List<ConsumptionPeakValue> getCtValue() {
        return ctValue;
    }

    public String getPurchase() {
        return purchase;
    }

    public String getTime() {
        return time;
    }

    /**
     * このmaxValueが更新されたことを返す。
     *
     * @return 更新されたらtrueを返す。
     */
    public boolean isUpdated() {
        // True only when maxValueFlg is exactly "1"; null or any other value gives false.
        return UPDATED.equals(maxValueFlg);
    }

}
