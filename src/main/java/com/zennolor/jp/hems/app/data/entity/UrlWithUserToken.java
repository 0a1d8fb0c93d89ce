/*
 * Pulls a URL out of a JSON array reply: getData looks only at the first element and, when its id
 * is 1 and it holds result.url, stores that string for getUrl.
 */
package com.zennolor.jp.hems.app.data.entity;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class UrlWithUserToken extends ResponseParser {
    /**
     * Stays empty until a parse succeeds; a failed or partial parse leaves the earlier value in
     * place.
     */
    private String url = "";

    public boolean getData(String data) {
        boolean found = false;
        try {
            JsonObjectWrapper object = (JsonObjectWrapper) new JsonArrayWrapper(data).get(0);
            if (object.getInt("id") == 1 && object.hasKey("result")) {
                JsonObjectWrapper res = object.getObject("result");
                if (res.hasKey("url")) {
                    this.url = res.getString("url");
                    found = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return found;
    }
    
    public String getUrl() {
        return this.url;
    }
}
