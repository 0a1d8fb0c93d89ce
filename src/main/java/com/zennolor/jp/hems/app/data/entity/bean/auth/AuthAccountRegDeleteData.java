package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

/**
 * アカウント登録削除(/account_reg/delete)の応答
 */
public class AuthAccountRegDeleteData extends ResponseParser {

    /**
     * The answer must be a JSON object; it carries nothing the app reads.
     */
    public boolean getData(String response) {
        try {
            new JsonObjectWrapper(response);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
