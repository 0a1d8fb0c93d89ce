/*
 * Parses an appliance-setting response: a JSON array of entries, each with an id and a result
 * object. The result of an entry with id 4052 is handed to ApplianceJsonParser.parseAppliances,
 * and the map it returns is stored as connectAppliancesResult. getData succeeds only if at least
 * one such entry was parsed.
 */
package com.zennolor.jp.hems.app.data.entity.bean.setting;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ConsumerElectronics;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.ApplianceJsonParser;

public class ConnectApplianceSettingInfo extends ResponseParser {
    /*
    * 配下家電設定
    */
    private Map<String, List<ConsumerElectronics>> connectAppliancesResult;

    public boolean getData(Context context, String jsonProperty) {

        try {
            JSONArray jsonArray = new JSONArray(jsonProperty);
            int success = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                int id = 0;
                try {
                    id = ((JSONObject) jsonArray.get(i)).getInt("id");
                    JSONObject result = ((JSONObject) jsonArray.get(i)).getJSONObject("result");
                    // Entries with other ids are ignored, but each must still hold a result
                    // object, or the read above throws.
                    switch (id) {
                        case 4052:  //配下家電設定
                            // Each 4052 entry overwrites the map from any earlier one, so the last
                            // one wins.
                            connectAppliancesResult = ApplianceJsonParser.parseAppliances(new HashMap<>(), result.toString());
                            success++;
                            break;
                    }
                } catch (Exception e) {
                    // Stores the failing id as five zero-padded digits, e.g. 4052 becomes "04052";
                    // an unreadable id leaves 0 and gives "00000".
                    mOptError = String.format(Locale.ENGLISH, "%05d", id);
                    e.printStackTrace();
                    return false;
                }
            }
            return success >= 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @return the connectAppliancesResult
     */
    public Map<String, List<ConsumerElectronics>> getConnectAppliancesResult() {
        return connectAppliancesResult;
    }

    /**
     * @param connectAppliancesResult the connectAppliancesResult to set
     */
    public void setConnectAppliancesResult(Map<String, List<ConsumerElectronics>> connectAppliancesResult) {
        this.connectAppliancesResult = connectAppliancesResult;
    }
}
