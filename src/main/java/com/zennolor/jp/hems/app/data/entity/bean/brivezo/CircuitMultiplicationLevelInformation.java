/*
 * Holds a list of per-circuit integrated-value entries and a last-inspect date. It also offers a
 * map view of that list, keyed by circuit number, which is built on the first request and then
 * reused.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircuitMultiplicationLevelInformation {

    protected String lastInspectDate;

    protected List<MultiplicationLevelInformation> ctValues;

    /**
     * Lazily built index over ctValues; it stays null until getMultiplicationLevelInformation
     * first runs.
     */
    protected Map<String,MultiplicationLevelInformation>  cachedMultiplicationLevelInformation;

    public List<MultiplicationLevelInformation> getCtValues() {
        return ctValues;
    }

    public String getLastInspectDate() {
        return lastInspectDate;
    }

    public void setCtValues(List<MultiplicationLevelInformation> ctValues) {
        this.ctValues = ctValues;
    }

    public void setLastInspectDate(String lastInspectDate) {
        this.lastInspectDate = lastInspectDate;
    }

    public Map<String,MultiplicationLevelInformation> getMultiplicationLevelInformation() {
        // The map is filled only on the first call, and later calls return the same instance
        // without reading ctValues again. If two entries share a ctNo, HashMap.put keeps the later
        // one.
        if(cachedMultiplicationLevelInformation == null){
            cachedMultiplicationLevelInformation = new HashMap<String,MultiplicationLevelInformation>();
            for (MultiplicationLevelInformation ctValue : ctValues) {
                cachedMultiplicationLevelInformation.put(ctValue.getCtNo(),ctValue);
            }
        }
        return cachedMultiplicationLevelInformation;
    }

}
