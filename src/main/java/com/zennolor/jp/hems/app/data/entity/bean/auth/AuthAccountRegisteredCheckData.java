/*
 * Wraps Gson decoding of a registration-check reply: getData maps the whole JSON object text
 * straight onto AuthAccountRegisteredCheckInfo and keeps it for the getter.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.google.gson.Gson;
import com.zennolor.jp.hems.app.data.entity.auth.AuthAccountRegisteredCheckInfo;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class AuthAccountRegisteredCheckData extends ResponseParser {


    private AuthAccountRegisteredCheckInfo mAuthAccountRegisteredCheckInfo;

    public AuthAccountRegisteredCheckInfo getAuthAccountRegisteredCheckInfo() {
        return mAuthAccountRegisteredCheckInfo;
    }

    public boolean getData(String data) {

        // Malformed JSON makes Gson throw out of this method instead of returning false.
        mAuthAccountRegisteredCheckInfo = new Gson().fromJson(data, AuthAccountRegisteredCheckInfo.class);

        // Gson returns null for empty input, which this reports as false.
        return (null != mAuthAccountRegisteredCheckInfo);
    }

    @Override
    public String toString() {
        return "AuthAccountRegisteredCheckData{" +
                "AuthAccountRegisteredCheckInfo=" + mAuthAccountRegisteredCheckInfo +
                '}';
    }

}
