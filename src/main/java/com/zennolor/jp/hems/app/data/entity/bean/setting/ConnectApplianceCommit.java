/*
 * Checks a commit response array in which each entry must carry id 406, and keeps the first
 * decoded error object for getError.
 */
package com.zennolor.jp.hems.app.data.entity.bean.setting;

import com.zennolor.jp.hems.app.data.entity.bean.Error;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectApplianceCommit extends ResponseParser {
    private Error error;

    public boolean getData(String jsonProperty) {
        try {
            JSONArray jsonArray = new JSONArray(jsonProperty);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject checkResultCode = (JSONObject) jsonArray.get(i);
                // Any entry with another id fails the whole response at once.
                if (checkResultCode.getInt("id") != 406)
                    return false;
                if (checkResultCode.has("error")) {
                    error = JSON.decode(
                            checkResultCode.get("error").toString(),
                            Error.class);
                   // True here also means an error was captured, so callers must still check
                   // getError.
                   return true;
                }
            }
            // Reached when every entry has id 406 and none has an error, including an empty array.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }
}
