/*
 * Bean for the error member of a JSON-RPC answer, filled by JSONIC through its setters; any member
 * missing from the JSON stays null.
 */
package com.zennolor.jp.hems.app.data.entity.bean;

import com.zennolor.jp.hems.app.data.entity.setting.Payload;

/**
 * JSON-RPCの応答の error 要素 {code, message, data{payload}} (JSONICでデコードする)
 */
public class Error {
    private String code;
    private String message;
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * error.data: 失敗の詳細 (payload)
     */
    public static class Data {
        /**
         * Stays null when error.data carries no payload member.
         */
        private Payload payload;

        public Payload getPayload() {
            return payload;
        }

        public void setPayload(Payload payload) {
            this.payload = payload;
        }
    }
}
