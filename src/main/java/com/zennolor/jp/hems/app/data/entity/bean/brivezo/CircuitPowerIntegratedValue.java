/*
 * Carries one circuit's integrated consumption value, kept as a string, with the circuit number
 * and order number it belongs to.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

public class CircuitPowerIntegratedValue {

    private String ctNo;

    /**
     * Boxed, so it is null until a value is supplied.
     */
    private Integer orderNo;

    // 使用量
    private String consumption;

    public String getConsumption() {
        return consumption;
    }

    public String getCtNo() {
        return ctNo;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

}
