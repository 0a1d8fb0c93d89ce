/*
 * Extracts the leaving-on monitoring setting from a JSON array of id-tagged response entries. Only
 * the id 702 result is decoded, and it is kept in a field that the getter returns and the setter
 * can replace.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.LeavingOnSettingStatusResult;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.Locale;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeavingOnSettingInfo extends ResponseParser {

    private LeavingOnSettingStatusResult leavingOnSettingStatusResult;

    public boolean getData(String response) {

        boolean ret = false;

        try {

            JSONObject result;
            JSONArray array = new JSONArray(response);

            int counter = 0;
            int elementsResp = 0;

            for (int i = 0; i < array.length(); i++) {
                elementsResp = 0;

                //error prüfen
                try {
                    JSONObject error = (JSONObject) array.get(i);
                    // An entry with an "error" key counts toward success without being decoded. So
                    // [{"id":702,"error":{}}] returns true, while the stored result stays as it
                    // was.
                    if (error.has("error")) {
                        counter++;
                        continue;
                    } else {
                        elementsResp = ((JSONObject) array.get(i)).getInt("id");
                        result = ((JSONObject) array.get(i)).getJSONObject("result");
                    }

                    // Entries with other ids are skipped without being counted. Each one still
                    // needs a "result" object, because it is read first; otherwise the parse fails
                    // with that id as the error code.
                    if (elementsResp != 702) {
                        continue;
                    }
                    leavingOnSettingStatusResult = JSON.decode(result.toString(), LeavingOnSettingStatusResult.class);

                    counter++;
                } catch (Exception e) {
                    //Bad JSON
                    mOptError = String.format(Locale.ENGLISH, "%05d", elementsResp);
                    e.printStackTrace();
                    return false;
                }
            }

            // True if at least one error entry or id 702 entry was seen. A response that is not a
            // JSON array returns false and leaves mOptError untouched.
            if (counter >= 1) {
                ret = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public LeavingOnSettingStatusResult getLeavingOnSettingStatusResult() {
        return leavingOnSettingStatusResult;
    }

    public void setLeavingOnSettingStatusResult(LeavingOnSettingStatusResult leavingOnSettingStatusResult) {
        this.leavingOnSettingStatusResult = leavingOnSettingStatusResult;
    }
}
