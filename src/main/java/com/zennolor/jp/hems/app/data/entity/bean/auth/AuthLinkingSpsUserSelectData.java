/*
 * Reads the existSpsUser value from a JSON object reply and turns it into a SpsUserStatus, where
 * "1" means REGISTERED, "0" NON_REGISTERED and anything else UNKNOWN.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class AuthLinkingSpsUserSelectData extends ResponseParser {
    public enum SpsUserStatus {
        REGISTERED("1"),
        NON_REGISTERED("0"),
        UNKNOWN("-1");

        private String mStatusNumber;
        private SpsUserStatus( String statusNumber ) {
            this.mStatusNumber = statusNumber;
        }

        public static SpsUserStatus getSpsUserStatus( String spsUserStatus ) {
            for( SpsUserStatus status: values() ) {
                // Calls equals on the constant's code, so a null argument yields UNKNOWN rather
                // than an exception.
                if( status.mStatusNumber.equals( spsUserStatus )) {
                    return status;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * null before any successful parse, so callers can see null rather than UNKNOWN.
     */
    private SpsUserStatus spsUserStatus;


    public boolean getData(String data) {
        try {
            JsonObjectWrapper wrapper = new JsonObjectWrapper(data);
            spsUserStatus = SpsUserStatus.getSpsUserStatus(wrapper.getString("existSpsUser"));
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    public SpsUserStatus getSpsUserStatus() {
        return spsUserStatus;
    }
}
