/*
 * Holds one circuit's integrated values: its circuit number, order number, a separately stored
 * maxValue entry and the list of time-stamped entries.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import java.util.List;

public class MultiplicationLevelInformation {

    /**
     * CircuitMultiplicationLevelInformation uses this as its map key, so entries that share a
     * circuit number collapse to one there.
     */
    protected String ctNo;

    protected Integer orderNo;

    protected ElectricityMultiplicationLevelInformation maxValue;

    protected List<ElectricityMultiplicationLevelInformation> values;

    public String getCtNo() {
        return ctNo;
    }

    public ElectricityMultiplicationLevelInformation getMaxValue() {
        return maxValue;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public List<ElectricityMultiplicationLevelInformation> getValues() {
        return values;
    }

    public void setCtNo(String ctNo) {
        this.ctNo = ctNo;
    }

    public void setMaxValue(ElectricityMultiplicationLevelInformation maxValue) {
        this.maxValue = maxValue;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public void setValues(List<ElectricityMultiplicationLevelInformation> values) {
        this.values = values;
    }

}
