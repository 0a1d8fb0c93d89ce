/*
 * Takes certCode and certCodeValidDate from a JSON object reply into private fields; only certCode
 * has a getter.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class AuthMobileChangeInsertData extends ResponseParser {
    //認証コード
    private String certCode;
    //認証コード有効期限日
    private String certCodeValidDate;

    public String getCertCode() {
        return certCode;
    }

    public boolean getData(String data) {
        try {
            JsonObjectWrapper results = new JsonObjectWrapper(data);
            // Values are read in order, so a failure on certCodeValidDate leaves the new certCode
            // already stored while getData returns false.
            certCode = results.getValue("certCode").toString();
            certCodeValidDate = results.getValue("certCodeValidDate").toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
