/*
 * Parses a JSON array reply whose first element, when its id is 1, may carry an error object; its
 * code and message are kept, and hasErrorCode reports whether that code is non-zero.
 */
package com.zennolor.jp.hems.app.data.entity.auth;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class SetConsent extends ResponseParser {
    /**
     * Results
     */
    private int errorCode = 0;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * An error reported with code 0 still counts as no error here.
     */
    public boolean hasErrorCode() {
        return 0 != errorCode;
    }

    public boolean getData(String data) {
        boolean parsed = false;
        try {
            JsonObjectWrapper wrapper = (JsonObjectWrapper) new JsonArrayWrapper(data).get(0);
            int id = wrapper.getInt("id");

            if (id == 1) {
                if(wrapper.hasKey("error")) {
                    JsonObjectWrapper err = wrapper.getObject("error");
                    //エラーがある場合
                    errorCode = err.getInt("code");
                    message = err.getString("message");
                }
                // Success for id 1 whether or not an error was present; any other id returns false
                // and leaves the fields untouched.
                parsed = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return parsed;
    }

    @Override
    public String toString() {
        String strErrorCode  = "errorCode=" + errorCode;
        String strMessage = "message=" + message;

        return "SetConsent [" + strErrorCode + ", " + strMessage + "]";
    }
}
