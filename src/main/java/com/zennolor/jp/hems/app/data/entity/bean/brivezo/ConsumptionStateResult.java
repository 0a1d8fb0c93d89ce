/*
 * Holds a string-keyed map of PowerUsage values, which is either set directly or parsed from JSON.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import java.util.Map;

import net.arnx.jsonic.JSON;

public class ConsumptionStateResult {
    private Map<String, PowerUsage> ctConsumptionStates;

    public void setCtConsumptionStates(String jsonStr) {
        // Decodes the string as a whole ConsumptionStateResult and keeps only its map; if decoding
        // throws, the trace is printed and the current map stays as it was.
        try {
            ConsumptionStateResult result = JSON.decode(jsonStr, ConsumptionStateResult.class);
            setCtConsumptionStates(result.getCtConsumptionStates());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCtConsumptionStates(Map<String, PowerUsage> ctConsumptionStates) {
        this.ctConsumptionStates = ctConsumptionStates;
    }

    public Map<String, PowerUsage> getCtConsumptionStates() {
        return ctConsumptionStates;
    }
}
