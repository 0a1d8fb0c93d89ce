/*
 * Reads certCode and certCodeValidDate from a JSON object reply into private fields, exposing
 * certCode through getCertCode.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class AuthMobileInsertData extends ResponseParser {
    /**
     *  認証コード
     */
    private String certCode;
    /**
     *  認証コード有効期限
     */
    private String certCodeValidDate;
    //端末登録数フラグ
    private String maxOverFlg;

    public String getCertCode() {
        return certCode;
    }

    public boolean getData(String data) {
        try {
            JsonObjectWrapper results = new JsonObjectWrapper(data);
            // Read before certCodeValidDate, so if the second read throws, the new certCode is
            // kept and getData still returns false.
            certCode = results.getValue("certCode").toString();
            certCodeValidDate = results.getValue("certCodeValidDate").toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
