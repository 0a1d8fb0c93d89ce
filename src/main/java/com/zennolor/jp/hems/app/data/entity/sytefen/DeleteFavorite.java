/*
 * Reads the first entry of a JSON array response and, when its id is 1 and it holds an error
 * object, keeps that error's code and message for callers.
 */
package com.zennolor.jp.hems.app.data.entity.sytefen;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class DeleteFavorite extends ResponseParser {

    // personal member
    private int errorCode = 0;
    private String message;

    /**
     * Returns true even when the server reported an error; callers check hasErrorCode. False only
     * when parsing throws.
     */
    public boolean getData(String response) {
        try {
            JsonArrayWrapper jsonArray = new JsonArrayWrapper(response);

            JsonObjectWrapper resultJson = (JsonObjectWrapper) jsonArray.get(0);
            if (resultJson.getInt("id") == 1) {
                if (resultJson.hasKey("error")) {
                    JsonObjectWrapper errorObj = resultJson.getObject("error");
                    errorCode = errorObj.getInt("code");
                    message = errorObj.getString("message");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 0 is the unset default, so an error object whose code is 0 reads as no error.
     */
    public boolean hasErrorCode() {
        return errorCode != 0;
    }

}
