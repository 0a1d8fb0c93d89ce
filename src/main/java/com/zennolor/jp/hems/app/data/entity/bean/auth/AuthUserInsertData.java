/*
 * Parses an insert response to extract clientAuthKey as a string, which getClientAuthKey returns
 * once getData succeeds.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class AuthUserInsertData extends ResponseParser {

    private String clientAuthKey;

    public String getClientAuthKey() {
        return clientAuthKey;
    }

    public boolean getData(String response) {
        try {
            JsonObjectWrapper resultJson = new JsonObjectWrapper(response);
            // On failure clientAuthKey keeps its previous value, null on a fresh object, and
            // getData returns false.
            clientAuthKey = resultJson.getValue("clientAuthKey").toString();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
