/*
 * Parses a response that is a JSON array of objects, each with an integer id, and reads a
 * responseResult code and a url from the entry whose id is 1. The code is mapped through the
 * LinkingRegisteredStatus enum, which pairs each code string with a message resource id and falls
 * back to ERR_UNKNOWN. On any exception getData stores the id reached so far, zero-padded to five
 * digits, in the inherited mOptError and returns false.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.Locale;

public class GetClubPanasonicURLData extends ResponseParser {
    /**
     * SPSの登録状態のステータス。
     */
    public enum LinkingRegisteredStatus {
        SUCCEEDED("0", R.string.sps_result_ok),
        ERR_AISEG_VERSION("1", R.string.sps_result_controller_version),
        ERR_OVER_MAX_USER("3", R.string.sps_result_over_max_user),
        ERR_REGISTERED_ANOTHER_AISEG("4", R.string.sps_result_linked_to_another_controller),
        ERR_REGISTERED_TARGET_AISEG("5", R.string.sps_result_linked_to_this_controller),
        ERR_UNKNOWN("-1", R.string.common_error_occurred);

        /**
         * ステータスを示す数値。
         */
        private String mStatusNumber;

        /**
         * メッセージリソースID。
         */
        private int mResultMessageId;

        /**
         * コンストラクタ。
         *
         * @param statusNumber ステータスを示す数値。
         * @param resultMessageId メッセージリソースID。
         */
        private LinkingRegisteredStatus(String statusNumber, int resultMessageId) {
            mStatusNumber = statusNumber;
            mResultMessageId = resultMessageId;
        }

        /**
         * このインスタンスを取得します。
         *
         * @param statusNumber ステータスを示す数値。
         * @return  このインスタンス。
         */
        public static LinkingRegisteredStatus getLinkingRegisteredStatus(String statusNumber) {
            // Linear scan over the constants. A code with no match, such as "2", which this enum
            // lacks, or a null argument returns ERR_UNKNOWN rather than null.
            LinkingRegisteredStatus[] linkingRegisteredStatuses = values();

            for (LinkingRegisteredStatus linkingRegisteredStatus : linkingRegisteredStatuses) {
                if (linkingRegisteredStatus.mStatusNumber.equals(statusNumber)) {
                    return linkingRegisteredStatus;
                }
            }
            return ERR_UNKNOWN;
        }

        /**
         * メッセージリソースIDを取得します。
         *
         * @return メッセージリソースID。
         */
        public int getResultMessageId() {
            return mResultMessageId;
        }
    }

    /**
     * Stays null, as does the URL, if no array entry has id 1, even though getData then returns
     * true.
     */
    private LinkingRegisteredStatus mLinkingRegisteredStatus;
    private String mSpsRegisterUrl;

    public boolean getData(String response) {
        int id = 0;
        try {
            JsonArrayWrapper resultJsonArray = new JsonArrayWrapper(response);
            for (int i = 0; i < resultJsonArray.length(); i++) {
                // id lives outside the loop so the catch can report the last id read; entries with
                // any other id fall to the default branch and are skipped.
                id = ((JsonObjectWrapper) resultJsonArray.get(i)).getInt("id");
                switch (id) {
                    case 1:
                        // If several entries have id 1, the last one processed sets both fields.
                        JsonObjectWrapper result = ((JsonObjectWrapper) resultJsonArray.get(i)).getObject("result");
                        mLinkingRegisteredStatus = LinkingRegisteredStatus.getLinkingRegisteredStatus((String) result.getValue("responseResult"));
                        mSpsRegisterUrl = (String) result.getValue("url");
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Example: a failure while handling the entry with id 1 stores "00001"; a failure
            // before any id is read stores "00000".
            mOptError = String.format(Locale.ENGLISH, "%05d", id);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public LinkingRegisteredStatus getLinkingRegisteredStatus() {
        return mLinkingRegisteredStatus;
    }

    public String getSpsRegisterUrl() {
        return mSpsRegisterUrl;
    }
}
