/*
 * Parses a registration response, a JSON array of objects with integer ids, and maps the
 * responseResult of the entry whose id is 1 to an SpsRegisteredStatus. That enum pairs each code
 * string with a message resource id and, among these parsers' enums, is the only one with code "2"
 * (ERR_LOGINID). If anything throws, getData writes the last id read as five zero-padded digits to
 * mOptError and returns false; otherwise it returns true.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.Locale;

public class RegistSpsData extends ResponseParser {
    /**
     * SPSの登録状態のステータス。
     */
    public static enum SpsRegisteredStatus{
        SUCCEEDED("0", R.string.sps_result_ok),
        ERR_AISEG_VERSION("1", R.string.sps_result_controller_version),
        ERR_LOGINID("2", R.string.sps_result_login_id),
        ERR_OVER_MAX_USER("3", R.string.sps_result_over_max_user),
        ERR_REGISTERED_ANOTHER_AISEG("4", R.string.sps_result_linked_to_another_controller),
        ERR_REGISTERED_TARGET_AISEG("5", R.string.sps_result_linked_to_this_controller),
        ERR_UNKNOWN("-1", R.string.common_error_occurred);

        /** ステータスを示す数値。 */
        private String mStatusNumber;
        /** メッセージリソースID */
        private int mResultMessageId;

        private SpsRegisteredStatus(String statusNumber, int resultMessageId){
            this.mStatusNumber = statusNumber;
            mResultMessageId = resultMessageId;
        }
        /**
         * Codes with no match, including null, return ERR_UNKNOWN, so the lookup never returns
         * null. For example, "2" gives ERR_LOGINID and "9" gives ERR_UNKNOWN.
         */
        public static SpsRegisteredStatus getSpsRegisteredStatus(String statusNumber){
            SpsRegisteredStatus[] spsRegisteredStatuses = values();
            for(SpsRegisteredStatus spsRegisteredStatus : spsRegisteredStatuses){
                if(spsRegisteredStatus.mStatusNumber.equals(statusNumber)){
                    return spsRegisteredStatus;
                }
            }
            return ERR_UNKNOWN;
        }
        public int getResultMessageId() {
            return mResultMessageId;
        }

    }
    /**
     * Null until getData finds an entry with id 1, and it stays null when the array has none.
     */
    private SpsRegisteredStatus mSpsRegisteredStatus;


    public boolean getData(String response) {
        int id = 0;
        try {
            JsonArrayWrapper resultJsonArray = new JsonArrayWrapper(response);
            for (int i = 0; i < resultJsonArray.length(); i++) {
                // Declared outside the loop so the catch can format the last id read; any other id
                // falls to the default branch and is skipped.
                id = ((JsonObjectWrapper) resultJsonArray.get(i)).getInt("id");
                switch (id) {
                    case 1:
                        JsonObjectWrapper result = ((JsonObjectWrapper) resultJsonArray.get(i)).getObject("result");
                        mSpsRegisteredStatus = SpsRegisteredStatus.getSpsRegisteredStatus((String)result.getValue("responseResult"));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // A failure before any id is read leaves id at 0 and stores "00000".
            mOptError = String.format(Locale.ENGLISH, "%05d", id);
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public SpsRegisteredStatus getSpsRegisteredStatus() {
        return mSpsRegisteredStatus;
    }


}
