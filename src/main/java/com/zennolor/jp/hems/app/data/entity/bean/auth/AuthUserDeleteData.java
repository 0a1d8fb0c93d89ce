/*
 * Parses a delete response and records whether its responseResult string equals "1", exposed
 * through isSpsUserDeleteFailed. getData returns false if parsing throws.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class AuthUserDeleteData extends ResponseParser {
    private boolean spsUserDeleteFailed;

    public boolean getData(String response) {
        try {
            JsonObjectWrapper resultJson = new JsonObjectWrapper(response);
            // Any other result, for example "0", leaves the flag false.
            spsUserDeleteFailed = resultJson.getString("responseResult").equals("1");

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean isSpsUserDeleteFailed() {
        return spsUserDeleteFailed;
    }
}
