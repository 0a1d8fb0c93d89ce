/*
 * Scans a JSON array reply with org.json and decodes the first error object found under a positive
 * id into an Error with JSONIC, exposing it through getError; an error-free array leaves error
 * unchanged.
 */
package com.zennolor.jp.hems.app.data.entity.bean;

import com.zennolor.jp.hems.app.data.network.ResponseParser;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonResult extends ResponseParser {

    private Error error;

    public boolean getData(String data) {
        try {
            JSONArray results = new JSONArray(data);
            for (int i = 0; i < results.length(); ++i) {
                JSONObject wrapper = (JSONObject) results.get(i);
                int id = wrapper.getInt("id");
                // Elements with id 0 or below are ignored even when they carry an error.
                if (id > 0) {
                    // error
                    if (wrapper.has("error")) {
                        Error err = JSON.decode(wrapper.get("error").toString(), Error.class);
                        this.setError(err);
                        return true;
                    }
                }
            }
            // true for any well-formed array; only a parse or decode failure returns false.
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
