/*
 * Collects a power summary, circuit counts, the latest per-circuit integrated values and each
 * circuit's measurement status. Callers can read the status list or find one circuit by number.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import java.util.ArrayList;
import java.util.List;

public class Latest1minIntegratedValueResult {

    private PowerSummaryInformation summary;

    private CircuitState circuitState;

    private EachCircuitInfo eachCircuitInfo;

    private LatestCtIntegratedValues latestCtIntegratedValues;

    public PowerSummaryInformation getSummary() {
        return summary;
    }

    public CircuitState getCircuitState() {
        return circuitState;
    }

    public LatestCtIntegratedValues getLatestCtIntegratedValues() {
        return latestCtIntegratedValues;
    }

    public List<CtValue> getEachCircuitInfo() {
        // Returns the nested list itself rather than a copy, so changes the caller makes show up
        // in this object.
        return this.eachCircuitInfo.getCtValues();
    }

    public CtValue getEachCircuitInfo(String ctNo) {
        // Scans the list in order and returns the first circuit whose number equals ctNo, or null
        // when none matches.
        for (Latest1minIntegratedValueResult.CtValue ctValue : this.eachCircuitInfo.getCtValues()) {
            if(ctValue.ctNo.equals(ctNo)){
                return ctValue;
            }
        }
        return null;
    }

    public void setSummary(PowerSummaryInformation summary) {
        this.summary = summary;
    }

    public void setCircuitState(CircuitState circuitState) {
        this.circuitState = circuitState;
    }

    public void setEachCircuitInfo(String eachCircuitInfo){

    }

    public void setLatestCtIntegratedValues(LatestCtIntegratedValues latestCtIntegratedValues) {
        this.latestCtIntegratedValues = latestCtIntegratedValues;
    }

    /**
     * Holds one circuit's number and measurement status, with getters only in this class.
     */
    public static class CtValue {
        private String ctNo;
        private Integer measureStatus;

        public String getCtNo() {
            return ctNo;
        }

        public Integer getMeasureStatus() {
            return measureStatus;
        }
    }

    public static class EachCircuitInfo{
        /**
         * Starts as an empty list, so a new EachCircuitInfo reports no circuits rather than null.
         */
        private List<CtValue> ctValues = new ArrayList<>();



        public List<CtValue> getCtValues() {
            return ctValues;
        }
    }

}
