/*
 * Wraps one block of per-circuit integrated values together with the base date they refer to, and
 * only stores and returns both.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

public class FunctionIntegratedValueResult {

    private String baseDate;

    private CircuitMultiplicationLevelInformation ctIntegratedValues;

    public String getBaseDate() {
        return baseDate;
    }

    public CircuitMultiplicationLevelInformation getCtIntegratedValues() {
        return ctIntegratedValues;
    }

    public void setBaseDate(String baseDate) {
        this.baseDate = baseDate;
    }

    public void setCtIntegratedValues(CircuitMultiplicationLevelInformation ctIntegratedValues) {
        this.ctIntegratedValues = ctIntegratedValues;
    }
}
