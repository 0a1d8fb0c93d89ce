/*
 * Checks the reply to a schedule commit and keeps its todayInvalid value. getData accepts the
 * reply only if every entry has id 1 and no "error" key; after that, the two flag methods compare
 * the stored value with "1" and "2".
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import android.text.TextUtils;

import com.zennolor.jp.hems.app.data.network.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * おかえり見守り：帰宅スケジュール確定登録の情報
 */
public class ReturnHomeScheduleCommit extends ResponseParser {

    /**
     * Stays null when no entry carried todayInvalid; if several did, the last one wins.
     */
    private String todayInvalid = null;

    private static final String TODAY_INVALID_ON = "1";
    private static final String TODAY_INVALID_RESET_ON = "2";

    /**
     * ｊｓｏｎ解析
     *
     * @param info 情報
     */
    public boolean getData(String info) {
        try {
            JSONArray jsonArray = new JSONArray(info);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject resultObj = (JSONObject) jsonArray.get(i);

                // id　
                int id = resultObj.getInt("id");
                // Any entry with another id rejects the whole reply; an empty array skips the loop
                // and returns true.
                if (id != 1) {
                    return false;
                }
                // エラーチェック
                if (resultObj.has("error")) {
                    return false;
                }
                // The "result" object is optional here; an entry without it is accepted and leaves
                // todayInvalid unchanged.
                if (resultObj.has("result")) {
                    JSONObject obj = resultObj.getJSONObject("result");
                    if (obj.has("todayInvalid")) {
                        todayInvalid = obj.getString("todayInvalid");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * True only for "2"; TextUtils.equals returns false when the stored value is null.
     */
    public boolean isMachineDetectionOnly() {
        return TextUtils.equals(todayInvalid, TODAY_INVALID_RESET_ON);
    }

    public boolean isTodayInvalid() {
        return todayInvalid != null && TODAY_INVALID_ON.equals(todayInvalid);
    }


}
