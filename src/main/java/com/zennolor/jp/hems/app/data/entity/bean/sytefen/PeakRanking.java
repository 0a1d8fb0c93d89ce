/*
 * Read-only peak entry: orderNo, purchase and time, with a per-circuit ConsumptionPeakValue
 * breakdown; orderNo is a boxed Integer and can be null.
 */
package com.zennolor.jp.hems.app.data.entity.bean.sytefen;

import java.util.List;

public class PeakRanking {
    private Integer orderNo;
    private String purchase;
    private String time;
    private List<ConsumptionPeakValue> ctValue;

    public List<ConsumptionPeakValue> getCtValue() {
        return ctValue;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public String getPurchase() {
        return purchase;
    }

    public String getTime() {
        return time;
    }
}
