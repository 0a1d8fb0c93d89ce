/*
 * Decodes JSON text with JSONIC into result beans and copies their data into objects the caller
 * supplies, returning null if anything throws.
 */
package app.network;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ConsumptionStateResult;
import com.zennolor.jp.hems.app.data.entity.bean.setting.ConnectAppliancesResult;

import java.util.Map;

import net.arnx.jsonic.JSON;

public abstract class ApplianceJsonParser {

    /**
     * Fills resultMap with each CT number mapped to its appliance list and returns the same map. A
     * repeated CT number keeps the last list, and on failure the map may already hold some
     * entries.
     */
    public static Map parseAppliances(Map resultMap, String json) {
        try {
            ConnectAppliancesResult bean = JSON.decode(json, ConnectAppliancesResult.class);
            if (bean.getCtValues() != null) {
                for (ConnectAppliancesResult.CtValuesItem item : bean.getCtValues()) {
                    resultMap.put(item.getCtNo(), item.getAppliances());
                }
            }
            return resultMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ConsumptionStateResult parseConsumptionStates(ConsumptionStateResult result, String json) {
        try {
            ConsumptionStateResult latest = JSON.decode(json, ConsumptionStateResult.class);
            result.setCtConsumptionStates(latest.getCtConsumptionStates());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
