/*
 * Parses a JSON response string into a list of MobileInfo entries, an integer max-over flag and,
 * when a userInfo object is present, a homeId. Gson maps the mobiles array into MobileInfo objects
 * and userInfo into the private UserInfo holder. getData must run before the getters, which only
 * read the fields it sets. The getters count the entries, collect their ids, look for an entry in
 * removaling status, and report whether a homeId was found.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.List;

public class AuthMobileListSelectData extends ResponseParser {
    private List<MobileInfo> mobiles;
    private int maxOverFlg;
    /**
     * Named values for maxOverFlg; getData stores whatever integer the response carries without
     * checking it against these.
     */
    public static int MAX_OVER_FLG_UNDER_MAX = 0;
    public static int MAX_OVER_FLG_REACH_MAX = 1;
    public static int MAX_OVER_FLG_OVER_MAX = 2;
    private String homeId = null;

    public boolean getData(String response){
        try {
            JsonObjectWrapper resultJson = new JsonObjectWrapper(response);
            // A non-integer value makes Integer.parseInt throw, which lands in the catch and makes
            // getData return false.
            maxOverFlg = Integer.parseInt(resultJson.getValue("maxOverFlg").toString());
            Gson gsonAuthmobile = new Gson();

            // The TypeToken keeps the List element type at runtime, so Gson builds MobileInfo
            // objects rather than generic maps.
            mobiles = gsonAuthmobile.fromJson(resultJson.getValue("mobiles")
                    .toString(), new TypeToken<List<MobileInfo>>() {}.getType());

            // userInfo is optional; without it homeId keeps its previous value, null on a fresh
            // object, and isLinkeAiSEG then reports false.
            if (resultJson.hasKey("userInfo")) {
                AuthMobileListSelectData.UserInfo userinfo = gsonAuthmobile.fromJson(resultJson.getValue("userInfo")
                        .toString(), new TypeToken<AuthMobileListSelectData.UserInfo>() {}.getType());
                homeId = userinfo.homeId;
            }


        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    public int getMaxOverFlg() {
        return this.maxOverFlg;
    }
    public int getMobileCount() {
        // Returns 0 instead of failing when mobiles was never set.
        return mobiles != null ? mobiles.size() : 0;
    }
    public String[] getMobileIdList(){
        // Array order follows the parsed list order; an entry with no mobileId leaves a null slot.
        String[] mobileNumArray = new String[mobiles.size()];
        for(int i = 0; i < mobiles.size(); i++){
            mobileNumArray[i] = mobiles.get(i).getMobileId();
        }
        return mobileNumArray;
    }

    public List<MobileInfo> getMobiles() {
        return mobiles;
    }

    /**
     * Returns true at the first entry with status 3 (see MobileInfo.isStatusRemovaling); a null or
     * empty list gives false.
     */
    public boolean hasMobileRemovaling() {
        if (mobiles != null && mobiles.size() != 0 ) {
            for (MobileInfo mobile : mobiles) {
                if (mobile.isStatusRemovaling()) return true;
                }
            }
        return false;
    }
    public boolean isLinkeAiSEG() {
        return homeId != null;
    }
    /**
     * Exists only so Gson can pull homeId out of the userInfo object; any other fields in that
     * object are dropped.
     */
    private class UserInfo
    {
        private String homeId;
    }
}
