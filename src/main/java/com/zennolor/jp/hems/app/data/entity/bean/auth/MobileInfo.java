/*
 * Holds one mobile entry that Gson fills from AuthMobileListSelectData's mobiles array by matching
 * JSON keys to these field names; only getters are provided.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

public class MobileInfo {
    private String mobileId;
    private String nickname;
    private String mobileModelName;
    private int status;

    public String getMobileId() {
        return mobileId;
    }

    public String getMobileModelName(){
        return this.mobileModelName;
    }
    public String getNickname() {
        return nickname;
    }
    /**
     * Status 3 is the only value treated as removaling; every other code returns false.
     */
    public boolean isStatusRemovaling() {
        return (status == 3);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MobileInfo [");
        builder.append("mobileId" + "=" + mobileId);
        builder.append("status" + "=" + status);
        builder.append("]");
        return builder.toString();
    }
}
