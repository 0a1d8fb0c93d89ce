/*
 * Read-only pair of a purchase value and its yyyyMm month, both kept as strings.
 */
package com.zennolor.jp.hems.app.data.entity.bean.sytefen;

/**
 * 前年同月比値
 */
public class Before13MonthValues {
    private String purchase;
    private String yyyyMm;

    public String getPurchase() {
        return purchase;
    }

    public String getYyyyMm() {
        return yyyyMm;
    }
}
