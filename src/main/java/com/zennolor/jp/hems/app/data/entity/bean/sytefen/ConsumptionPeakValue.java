/*
 * Read-only per-circuit peak entry: orderNo, ctNo, name, consumption ratio and consumption, all
 * strings except orderNo.
 */
package com.zennolor.jp.hems.app.data.entity.bean.sytefen;

/**
 * 消費ピークのピーク値
 */
public class ConsumptionPeakValue {
    /**
     * Boxed Integer, so getOrderNo returns null when the field was never set.
     */
    private Integer orderNo;
    private String ctNo;
    private String ctName;
    private String consumptionRatio;
    private String ctConsumption;

    public String getConsumptionRatio() {
        return consumptionRatio;
    }

    public String getCtConsumption() {
        return ctConsumption;
    }

    public String getCtName() {
        return ctName;
    }

    public String getCtNo() {
        return ctNo;
    }

    public Integer getOrderNo() {
        return orderNo;
    }
}
