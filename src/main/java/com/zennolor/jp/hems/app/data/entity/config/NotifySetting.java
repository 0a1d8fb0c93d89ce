/*
 * Holds the notification setting entries from a server response and lets callers read and edit
 * them by notice type. getData fills the shared mNoticeValues array from the "noticeValues" of a
 * response entry whose "id" is 1. Every getter and setter then scans that array for the first
 * entry whose "noticeKind" matches the notice type, and convertJsonParam wraps the same array into
 * a request object. Setters change entries in place, so edits appear in the next convertJsonParam
 * call. Before getData has stored an array, getters return false or "" and setters do nothing.
 */
package com.zennolor.jp.hems.app.data.entity.config;

import android.content.Context;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知設定クラス
 */
public class NotifySetting extends ResponseParser {

    public static final String DEFAULT_OVERUSE_TIME = "1800";

    /**
     * Field names inside one noticeValues entry; they can be passed as the key argument of
     * getNotificationTime and setNotificationTime.
     */
    public static final String KEY_NOTIFICATION_TIME = "notificationTime";
    public static final String KEY_POSSIBLE_TIME_FROM = "possibleTimeFrom";
    public static final String KEY_POSSIBLE_TIME_TO = "possibleTimeTo";

    public boolean mReturnSetData = false;

    /**
     * Entries from the last successful getData. Each is read as an object with noticeKind,
     * availability ("1" or "0") and time fields. It stays null until then and is shared by every
     * lookup and edit.
     */
    private JSONArray mNoticeValues;

    /**
     * 通知設定のJSONパラメータを生成する
     */
    public JSONObject convertJsonParam() {
        JSONObject targetJson = new JSONObject();
        try {
            // Puts the live array rather than a copy, so changes from setAvailability and
            // setNotificationTime are what gets sent.
            targetJson.put("noticeValues", mNoticeValues);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return targetJson;
    }

    /**
     * 引数の通知名から有効可否を取得する
     *
     * @param noticeType 通知種別
     * @return true 有効, false 無効
     */
    public boolean getAvailability(NoticeType noticeType) {

        // A missing or empty array means no setting is known, so the type reads as disabled.
        if (mNoticeValues == null || mNoticeValues.length() == 0) {
            return false;
        }

        for (int i = 0; i < mNoticeValues.length(); i++) {
            JSONObject json = mNoticeValues.optJSONObject(i);

            // Only the first matching entry counts; later entries with the same noticeKind are
            // ignored.
            if (hasNoticeKind(json, noticeType)) {
                // Only the exact string "1" means enabled; a missing field gives "" and therefore
                // false.
                return json.optString("availability").equals("1");
            }
        }
        return false;
    }

    /**
     * Returns true once the array is walked, even if no entry had id 1, in which case
     * mNoticeValues keeps its earlier value.
     */
    public boolean getData(Context context, String data) {

        int errorCode = 0; // エラーコードの初期化
        try {
            JsonArrayWrapper mainArray = new JsonArrayWrapper(data);

            for (int i = 0; i < mainArray.length(); i++) {
                JsonObjectWrapper responseObject = (JsonObjectWrapper) mainArray.get(i);
                // The id is read before the result, so a failure in a later step reports this
                // entry's id.
                errorCode = responseObject.getInt("id");

                JsonObjectWrapper jsonObject = ((JsonObjectWrapper) mainArray.get(i)).getObject("result");

                if (errorCode == 1) {
                    // Only entries with id 1 replace the array; if several match, the last one
                    // wins.
                    mNoticeValues = (JSONArray) jsonObject.getValue("noticeValues");
                }
            }
            return true;
        } catch (Exception e) {
            // Zero-pads the last id read to five digits, e.g. 1 gives "00001"; a failure before
            // any id is read gives "00000". Locale.ENGLISH keeps the digits ASCII on any device
            // locale.
            mOptError = String.format(Locale.ENGLISH, "%05d", errorCode);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 引数の通知種別から通知時刻を取得する
     *
     * @param noticeType 通知種別
     * @param key        通知要求、利用可能時間（開始）、利用可能時間（終了）
     */
    public String getNotificationTime(NoticeType noticeType, String key) {

        if (mNoticeValues == null || mNoticeValues.length() == 0) {
            return "";
        }

        for (int i = 0; i < mNoticeValues.length(); i++) {
            JSONObject json = mNoticeValues.optJSONObject(i);

            if (hasNoticeKind(json, noticeType)) {
                // Returns "" when the matching entry lacks the requested field.
                return json.optString(key);
            }
        }
        return "";
    }

    /**
     * Compares notice ids as exact strings; an entry without noticeKind never matches.
     */
    boolean hasNoticeKind(JSONObject json, NoticeType noticeType) {
        if (json.has("noticeKind")) {
            return json.optString("noticeKind").equals(noticeType.getNoticeId());
        }
        return false;
    }

    public boolean hasNotifySetting(NoticeType noticeType) {

        if (mNoticeValues == null || mNoticeValues.length() == 0) {
            return false;
        }

        for (int i = 0; i < mNoticeValues.length(); i++) {
            JSONObject json = mNoticeValues.optJSONObject(i);

            if (hasNoticeKind(json, noticeType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 引数の通知種別の要素に有効無効を設定する
     *
     * @param noticeType   通知種別
     * @param availability true 有効, false 無効
     */
    public void setAvailability(NoticeType noticeType, boolean availability) {
        if (mNoticeValues == null || mNoticeValues.length() == 0) {
            return;
        }

        for (int i = 0; i < mNoticeValues.length(); i++) {
            JSONObject json = mNoticeValues.optJSONObject(i);
            if (hasNoticeKind(json, noticeType)) {
                try {
                    // Stores the same "1"/"0" strings that getAvailability tests.
                    json.put("availability", availability ? "1" : "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Stops after the first match, keeping duplicates untouched, in line with the
                // getters.
                break;
            }
        }
    }

    /**
     * 引数の通知種別の要素に設定内容を設定する
     *
     * @param noticeType        通知種別
     * @param data              設定内容
     * @param notificationTitle 通知要求、利用可能時間（開始）、利用可能時間（終了）
     */
    public void setNotificationTime(NoticeType noticeType, String data, String notificationTitle) {

        if (mNoticeValues == null || mNoticeValues.length() == 0) {
            return;
        }

        for (int i = 0; i < mNoticeValues.length(); i++) {
            JSONObject json = mNoticeValues.optJSONObject(i);
            if (hasNoticeKind(json, noticeType)) {
                try {
                    // The third argument is used as the field name, e.g. KEY_POSSIBLE_TIME_FROM,
                    // and the value is stored as given.
                    json.put(notificationTitle, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
