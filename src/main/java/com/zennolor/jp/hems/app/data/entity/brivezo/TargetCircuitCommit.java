/*
 * Checks the reply to a target-circuit commit. getData accepts it only if every entry has id 408,
 * no "error" key and an object under "result", and stores that result's todayInvalid string.
 * isMachineDetectionOnly and isTodayInvalid then compare it with "2" and "1".
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import android.text.TextUtils;

import com.zennolor.jp.hems.app.data.network.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * おかえり見守り：制御対象回路確定登録の情報
 *
 */
public class TargetCircuitCommit extends ResponseParser {

    private String todayInvalid = null;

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
                // One entry with another id rejects the reply; an empty array returns true and
                // leaves todayInvalid null.
                if (id != 408) {
                    return false;
                }
                // エラーチェック
                if (resultObj.has("error")) {
                    return false;
                }
                // Unlike the schedule commit parser, a missing "result" throws here, and the catch
                // returns false.
                JSONObject obj = resultObj.getJSONObject("result");
                if (obj.has("todayInvalid")) {
                    todayInvalid = obj.getString("todayInvalid");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean isMachineDetectionOnly() {
        return TextUtils.equals(todayInvalid, TODAY_INVALID_RESET_ON);
    }

    /**
     * False while todayInvalid is null or holds any value other than "1".
     */
    public boolean isTodayInvalid() {
        return todayInvalid != null && "1".equals(todayInvalid);
    }

}
