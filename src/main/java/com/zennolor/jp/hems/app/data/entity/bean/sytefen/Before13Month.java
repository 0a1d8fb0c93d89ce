/*
 * Read-only holder for one peak record and a list of Before13MonthValues, each a purchase with its
 * yyyyMm month.
 */
package com.zennolor.jp.hems.app.data.entity.bean.sytefen;

import java.util.List;

/**
 * 前年同月比
 */
public class Before13Month {
    private Before13MonthMaxValue maxValue;
    private List<Before13MonthValues> values;

    public Before13MonthMaxValue getMaxValue() {
        return maxValue;
    }

    public List<Before13MonthValues> getValues() {
        return values;
    }
}
