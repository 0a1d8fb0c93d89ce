/*
 * Holds an inspection date, a time and the per-circuit integrated values, and finds one circuit's
 * value by its circuit number.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import java.util.List;

public class LatestCtIntegratedValues {

    private String inspectDate;

    private List<CircuitPowerIntegratedValue> ctValues;

    private String time;

    /**
     * The getter's name differs from the field's: it returns the ctValues list itself.
     */
    public List<CircuitPowerIntegratedValue> getCircuitPowerIntegratedValue() {
        return ctValues;
    }

    public void setCircuitPowerIntegratedValue(String circuitPowerIntegratedValue) {

    }

    public CircuitPowerIntegratedValue getCircuitPowerIntegratedValue(String ctNo){

        // Scans in list order and returns the first entry whose circuit number equals ctNo, or
        // null when none matches.
        for (CircuitPowerIntegratedValue ctValue : ctValues) {
            if(ctValue.getCtNo().equals(ctNo)){
                return ctValue;
            }
        }

        return null;
    }

    public void setCircuitPowerIntegratedValue(List<CircuitPowerIntegratedValue> circuitPowerIntegratedValue) {
        this.ctValues = circuitPowerIntegratedValue;
    }


    public String getInspectDate() {
        return inspectDate;
    }

    public String getTime() {
        return time;
    }

    public void setInspectDate(String inspectDate) {
        this.inspectDate = inspectDate;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
