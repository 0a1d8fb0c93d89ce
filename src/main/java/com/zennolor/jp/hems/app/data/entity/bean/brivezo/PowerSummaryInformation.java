package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

/**
 * 電力サマリー情報
 * <p>
 * Power Summation information.
 */

public class PowerSummaryInformation {

    /**
     * Peak consumption, kept as the string received. It is not converted to a number here.
     */
    private String maxValue;

    /**
     * Total consumption, also an unparsed string. No check relates it to maxValue.
     */
    private String sumValue;

    /**
     * 電力消費最大値を取得する<br>
     * Get electricity max value
     *
     * @return 電力消費最大値<br>
     * Return electricity consumption max value
     */
    public String getMaxValue() {
        return maxValue;
    }

    /**
     * 電力消費総量を取得する<br>
     * Get electricity consumption sum
     *
     * @return 電力消費総量<br>
     * Return electricity consumption sum
     */
    public String getSumValue() {
        return sumValue;
    }

    /**
     * 電力消費最大値を設定する<br>
     * Set electricity max value
     *
     * @param powerMaxValue 電力消費最大値<br>
     *                      Electricity max value
     */
    public void setMaxValue(String powerMaxValue) {
        this.maxValue = powerMaxValue;
    }

    /**
     * 電力消費総量を設定する<br>
     * Set electricity consumption sum
     *
     * @param powerSumValue 電力消費総量<br>
     *                      Electricity consumption sum
     */
    public void setSumValue(String powerSumValue) {
        this.sumValue = powerSumValue;
    }

}
