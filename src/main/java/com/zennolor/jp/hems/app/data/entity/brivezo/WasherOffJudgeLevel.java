/*
 * Parses a JSON array response in which the entry with id 1 carries appliance-off settings and the
 * entry with id 2 carries a connected-appliance map, and keeps both for callers. The settings
 * object is decoded with JSONIC and the map is built by ApplianceJsonParser. getData must succeed
 * first; before that, the getter and existsWashingMachine see null or values left from an earlier
 * call. A failure inside one entry writes that entry's id into mOptError, inherited from
 * ResponseParser, and stops parsing at once.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceOffSettingResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ConsumerElectronics;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.ApplianceJsonParser;

public class WasherOffJudgeLevel extends ResponseParser {

    private ApplianceOffSettingResult applianceOffSettingResult;
    /**
     * Stays null until an entry with id 2 is parsed; existsWashingMachine treats null as no match.
     */
    private Map<String, List<ConsumerElectronics>> connectAppliancesResult;

    /**
     * Walks every list in the map and returns true at the first appliance whose code is exactly
     * AP501; returns false when none matches or the map is null.
     */
    public boolean existsWashingMachine() {
        if (connectAppliancesResult != null) {
            Set<Map.Entry<String, List<ConsumerElectronics>>> entrySet = connectAppliancesResult.entrySet();
            for (Map.Entry<String, List<ConsumerElectronics>> entry : entrySet) {
                for (ConsumerElectronics consumerElectronics : entry.getValue()) {
                    if ("AP501".equals(consumerElectronics.getApplianceCode())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public ApplianceOffSettingResult getApplianceOffSettingResult() {
        return applianceOffSettingResult;
    }

    public boolean getData(String response) {

        try {
            JSONArray array = new JSONArray(response);

            // Counts matched entries, not distinct ids, so two entries with id 1 would also reach
            // 2; entries with any other id are skipped.
            int count = 0;
            for (int i = 0; i < array.length(); i++) {
                int id = 0;
                try {
                    id = ((JSONObject) array.get(i)).getInt("id");
                    if (id == 1) {
                        JSONObject result = ((JSONObject) array.get(i)).getJSONObject("result");
                        applianceOffSettingResult = JSON.decode(result.toString(), ApplianceOffSettingResult.class);
                        count++;
                    } else if (id == 2) {
                        JSONObject result = ((JSONObject) array.get(i)).getJSONObject("result");
                        connectAppliancesResult = ApplianceJsonParser.parseAppliances(new HashMap<String, List<ConsumerElectronics>>(), result.toString());
                        count++;
                    }
                } catch (Exception e) {
                    // The id is zero-padded to five digits, so id 2 gives 00002; if reading the id
                    // itself throws, id is still 0 and the code is 00000.
                    mOptError = String.format(Locale.ENGLISH, "%05d", id);
                    e.printStackTrace();
                    return false;
                }
            }

            // Fields set from entries read before the check keep their values even when this
            // returns false.
            if (count < 2) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public void setApplianceOffSettingResult(ApplianceOffSettingResult applianceOffSettingResult) {
        this.applianceOffSettingResult = applianceOffSettingResult;
    }
}
