/*
 * Parses a JSON array response and maps the responseResult code of the entry whose id is 1 to an
 * SPSCompanyUserIdRefLinkingInfo constant, which carries a message resource id for display.
 * Entries with other ids are ignored. On any exception getData writes the last id read,
 * zero-padded to five digits, into the inherited mOptError and returns false. Otherwise it returns
 * true, and the getter returns null if no entry had id 1.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.Locale;

public class GetSPSCompanyUserIdRefLinkingInfoData extends ResponseParser {
    public enum SPSCompanyUserIdRefLinkingInfo{
        /**
         * Uses the same code strings as GetClubPanasonicURLData and RegistSpsData, but this set
         * has no "1" or "2". Those codes, like any unlisted one, map to ERR_UNKNOWN.
         */
        NOT_LINKING("0", R.string.sps_result_ok),
        ERR_OVER_MAX_USER("3", R.string.sps_result_over_max_user),
        ERR_REGISTERED_ANOTHER_AISEG("4", R.string.sps_result_linked_to_another_controller),
        ERR_REGISTERED_TARGET_AISEG("5", R.string.sps_result_linked_to_this_controller),
        ERR_UNKNOWN("-1", R.string.common_error_occurred);

        private String mStatusNumber;
        private int mResultMessageId;

        private SPSCompanyUserIdRefLinkingInfo(String statusNumber, int resultMessageId){
            this.mStatusNumber = statusNumber;
            mResultMessageId = resultMessageId;
        }

        /**
         * Returns the first constant whose code string equals the argument. A null argument
         * matches none of them and yields ERR_UNKNOWN.
         */
        public static SPSCompanyUserIdRefLinkingInfo getSPSCompanyUserIdRefLinkingInfo(String statusNumber){
            SPSCompanyUserIdRefLinkingInfo[] spsClientAbliedInfos = values();
            for(SPSCompanyUserIdRefLinkingInfo spsClientAbliedInfo : spsClientAbliedInfos){
                if(spsClientAbliedInfo.mStatusNumber.equals(statusNumber)){
                    return spsClientAbliedInfo;
                }
            }
            return ERR_UNKNOWN;
        }

        public int getResultMessageId() {
            return mResultMessageId;
        }

    }
    private SPSCompanyUserIdRefLinkingInfo mSPSCompanyUserIdRefLinkingInfo;


    public boolean getData(String response) {
        int id = 0;
        try {
            JsonArrayWrapper resultJsonArray = new JsonArrayWrapper(response);
            for (int i = 0; i < resultJsonArray.length(); i++) {
                id = ((JsonObjectWrapper) resultJsonArray.get(i)).getInt("id");
                switch (id) {
                    case 1:
                        // If several entries have id 1, the last one processed wins.
                        JsonObjectWrapper result = ((JsonObjectWrapper) resultJsonArray.get(i)).getObject("result");
                        mSPSCompanyUserIdRefLinkingInfo =
                                SPSCompanyUserIdRefLinkingInfo.getSPSCompanyUserIdRefLinkingInfo(
                                        (String)result.getValue("responseResult"));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // For example, a failure while handling the entry with id 1 stores "00001", and a
            // failure before any id is read stores "00000".
            mOptError = String.format(Locale.ENGLISH, "%05d", id);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public SPSCompanyUserIdRefLinkingInfo getSPSCompanyUserIdRefLinkingInfo() {
        return mSPSCompanyUserIdRefLinkingInfo;
    }
}
