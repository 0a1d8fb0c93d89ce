/*
 * Reads an icon string from a response array with org.json, walking each element and requiring
 * each one to have id 1 and a result object holding icon.
 */
package com.zennolor.jp.hems.app.data.entity.melvozo;

import android.content.Context;

import com.zennolor.jp.hems.app.data.network.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserRoomDeviceIcon extends ResponseParser {

    private String iconBase64String;

    /**
     * Returns false at the first element that breaks the rule or on a parse error; otherwise the
     * icon of the last element is kept. An empty array leaves the field unchanged, so a fresh
     * instance returns false.
     */
    public boolean getData(Context context, String httpResponse) {
        if (httpResponse == null) {
            return false;
        }
        try {
            JSONArray jsonArray = new JSONArray(httpResponse);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObj = (JSONObject) jsonArray.get(i);
                if (jObj.getInt("id") != 1) {
                    return false;
                }
                // getJSONObject throws when result is absent or is not an object, and the catch
                // turns that into false.
                JSONObject resultObj = ((JSONObject) jsonArray.get(i)).getJSONObject("result");
                if (!resultObj.has("icon")) {
                    return false;
                }
                this.iconBase64String = resultObj.getString("icon");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return iconBase64String != null;
    }

    public String getIconBase64String() {
        return iconBase64String;
    }
}
