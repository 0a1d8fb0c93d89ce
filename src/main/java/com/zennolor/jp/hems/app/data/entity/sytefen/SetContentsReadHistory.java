/*
 * Reads the reply to an update request. It takes the first element of a JSON array as an object,
 * and when that object's id is 1 and it holds an "error" object, it stores that object's code and
 * message. getData returns false only when parsing throws. An error reply still returns true, so
 * callers must also check hasErrorCode.
 */
package com.zennolor.jp.hems.app.data.entity.sytefen;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class SetContentsReadHistory extends ResponseParser {
    private String message;
    private int errorCode = 0;

    public boolean getData(String jsonresponse) {
        try {
            JsonArrayWrapper arrayWrapper = new JsonArrayWrapper(jsonresponse);

            JsonObjectWrapper objectWrapper = (JsonObjectWrapper) arrayWrapper.get(0);

            if (objectWrapper.getInt("id") == 1) {
                if (objectWrapper.hasKey("error")) {
                    JsonObjectWrapper result = objectWrapper.getObject("error");
                    this.errorCode = result.getInt("code");
                    this.message = result.getString("message");}
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean hasErrorCode() {
        return this.errorCode != 0;
    }
}
