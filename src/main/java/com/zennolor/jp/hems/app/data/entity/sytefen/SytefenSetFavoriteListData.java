/*
 * Reads the reply to a favorite-list update. If the first array element has id 1 and an "error"
 * object, it saves the error code and message. A thrown exception gives false; every other outcome
 * gives true, including an error reply.
 */
package com.zennolor.jp.hems.app.data.entity.sytefen;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class SytefenSetFavoriteListData extends ResponseParser {
    private String message;
    private int errorCode = 0;

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean getData(String jsonresponse) {
        try {
            JsonArrayWrapper jsonArrayWrapper = new JsonArrayWrapper(jsonresponse);
            JsonObjectWrapper jsonObj = (JsonObjectWrapper) jsonArrayWrapper.get(0);
            // Both conditions must hold. An element with any other id is ignored even if it
            // carries an error object.
            if (jsonObj.getInt("id") == 1 && jsonObj.hasKey("error")) {
                JsonObjectWrapper jsonObject = jsonObj.getObject("error");
                this.errorCode = jsonObject.getInt("code");
                this.message = jsonObject.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean hasErrorCode() {
        return this.errorCode != 0;
    }
}
