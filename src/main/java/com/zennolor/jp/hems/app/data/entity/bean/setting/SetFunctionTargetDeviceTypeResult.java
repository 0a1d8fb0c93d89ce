package com.zennolor.jp.hems.app.data.entity.bean.setting;

import com.zennolor.jp.hems.app.data.entity.bean.Error;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Scans a JSON array response and keeps the error object of the first entry whose id is positive,
 * decoded by JSONIC, for getError to return.
 */
public class SetFunctionTargetDeviceTypeResult extends ResponseParser {
    private Error error;

    /**
     * Returns true both when an error was captured and when none was, so callers must check
     * getError; false only when parsing throws, e.g. on malformed JSON, a non-object element or a
     * missing id.
     */
    public boolean getData(String jsonProperty) {
        try {
            JSONArray jsonArray = new JSONArray(jsonProperty);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject checkResultCode = (JSONObject) jsonArray.get(i);

                if (checkResultCode.getInt("id") > 0) {
                    if (checkResultCode.has("error")) {
                        error = JSON.decode(
                                checkResultCode.get("error").toString(),
                                Error.class);
                        return true;
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }
}
