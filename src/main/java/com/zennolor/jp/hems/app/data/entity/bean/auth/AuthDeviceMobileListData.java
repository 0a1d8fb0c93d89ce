/*
 * Parses a JSON object holding a numeric status and a users array: status maps to StatusType by
 * its int code, and Gson decodes users into User objects, each with an ID and a list of MobileInfo
 * entries read through a count-checked getter.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.ArrayList;
import java.util.List;

public class AuthDeviceMobileListData extends ResponseParser {

    public enum StatusType {
        NONE_USER(0),           //ユーザ無し
        ONLY_MOBILE_ZERO_USER(1), // mobileIdが0のユーザのみ
        OVER_MAX_USER(2),       // ユーザーが最大数を満たしている
        OTHER_USER(4),          // その他ユーザがいる(ユーザの状態なんかエラーになってしまうユーザがいる）
        INVALID(-1); // 無効な状態。

        private int type;
        /**
         * Matches the stored int code; unlisted values such as 3 return INVALID instead of
         * throwing.
         */
        public static StatusType valueOf(int value){
            StatusType[] statusTypes = values();
            for (StatusType statusType : statusTypes) {
                if (value == statusType.type) {
                    return statusType;
                }
            }
            return INVALID;
        }

        StatusType(int value){
            type = value;
        }
    }

    public class User {

        private String pUserId = "";
        private int mobileCount = 0;
        private List<MobileInfo> mobiles = new ArrayList<>();
        public String getUserId(){
            return pUserId;
        }
        public int getMobileCnt(){
            return mobileCount;
        }
        public MobileInfo getMobile(int index){
            // The bounds check uses mobileCount, not the list size: with mobileCount 1, index 0
            // reads mobiles.get(0) while index 1 returns null.
            if(mobileCount >= index+1){
                return mobiles.get(index);
            }
            return null;
        }
    }

    /**
     * INVALID until getData parses a status; a later failure on users does not reset it.
     */
    private StatusType status = StatusType.INVALID;
    @SuppressWarnings("CanBeFinal")
    private List<User> users = new ArrayList<>();

    public StatusType getStatus(){
        return status;
    }

    public List<User> getUsers(){
        return users;
    }

    public boolean getData(String data) {
        boolean rc = false;

        try {
            JsonObjectWrapper wrapper = new JsonObjectWrapper(data);
            // A non-numeric status throws NumberFormatException, caught below, leaving both fields
            // at their previous values.
            status = StatusType.valueOf(Integer.parseInt(wrapper.getValue("status").toString()));
            Gson gson = new Gson();
            // Gson matches field names to JSON keys pUserId, mobileCount and mobiles exactly,
            // since User has no SerializedName annotations.
            users = gson.fromJson(wrapper.getValue("users").toString(), new TypeToken<List<User>>(){}.getType());
            rc = true;
        } catch (Exception e){
            e.printStackTrace();
        }
        return rc;
    }
}
