/*
 * Reads the reply to an icon update with org.json and, when an element carries an error object,
 * binds that object to Error with Gson.
 */
package com.zennolor.jp.hems.app.data.entity.melvozo;

import com.google.gson.Gson;
import com.zennolor.jp.hems.app.data.entity.bean.Error;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserRoomDeviceIconSetResult extends ResponseParser {
    private Error error;

    /**
     * Returns true both when no element has an error and when one does, so getError carries the
     * outcome, and null means no error was seen. It returns false only on a parse failure or an
     * element with an id other than 1 before any error; for example [] returns true with error
     * unchanged.
     */
    public boolean getData(String httpResponse) {
        Gson gson = new Gson();
        try {
            JSONArray jsonArray = new JSONArray(httpResponse);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObj = (JSONObject) jsonArray.get(i);
                if (jObj.getInt("id") != 1) {
                    return false;
                }
                if (jObj.has("error")) {
                    // Stops at the first error object, so later elements are not checked.
                    this.error = gson.fromJson(jObj.get("error").toString(), Error.class);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }
}
