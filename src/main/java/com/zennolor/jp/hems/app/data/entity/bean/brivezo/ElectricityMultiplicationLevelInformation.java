/*
 * Holds one time-stamped reading: its consumption and the price of that consumption. All three are
 * kept as strings, and nothing here parses or checks them.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

public class ElectricityMultiplicationLevelInformation {

    private String time;

    private String consumption;

    private String consumptionPrice;

    public String getTime() {
        return time;
    }

    public String getConsumption() {
        return consumption;
    }

    public String getConsumptionPrice() {
        return consumptionPrice;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }

    public void setConsumptionPrice(String consumptionPrice) {
        this.consumptionPrice = consumptionPrice;
    }

}
