/*
 * Plain holder for one CT's reading: consumption, its price, the CT number, its operating state,
 * the reading time and an OveruseReferenceValue threshold. All values are kept as strings and pass
 * through the getters and setters unchanged, with no parsing or checks.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

public class PowerUsage {
    /**
     * 消費電力量<br>
     * Consumption power
     */
    private String consumption;

    /**
     * Held as a string like the other readings; nothing here converts it to a number.
     */
    private String consumptionPrice;

    /**
     * CT識別番号<br>
     * CT(Current Transformer) identification number
     */
    private String ctNo;

    /**
     * 超過基準値<br>
     * Overuse reference value
     */
    private OveruseReferenceValue exceedCriterion;

    /**
     * CTの稼動状態
     * State of CT operation
     */
    private String state;

    /**
     * 数値を取得した時間<br>
     * The time when I got the values
     */
    private String time;

    public String getConsumption() {
        return consumption;
    }

    public String getConsumptionPrice() {
        return consumptionPrice;
    }

    public String getCtNo() {
        return ctNo;
    }

    /**
     * Returns the stored OveruseReferenceValue itself, so setting its criteria through the
     * returned object changes this PowerUsage; it is null until setExceedCriterion is called.
     */
    public OveruseReferenceValue getExceedCriterion() {
        return exceedCriterion;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }

    public void setConsumptionPrice(String consumptionPrice) {
        this.consumptionPrice = consumptionPrice;
    }

    public void setCtNo(String ctNo) {
        this.ctNo = ctNo;
    }

    public void setExceedCriterion(OveruseReferenceValue exceedCriterion) {
        this.exceedCriterion = exceedCriterion;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
