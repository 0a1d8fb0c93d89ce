/*
 * Decodes the schedule setting from a batch response. getData scans a JSON array, decodes the
 * result of the entry with id 1 with JSONIC, and reports whether such an entry was found. The
 * result is then read or replaced through the getter and setter.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.AtHomeScheduleSettingResult;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.Locale;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * おかえり見守り：帰宅スケジュール取得時の情報
 */
public class ReturnHomeScheduleInfo extends ResponseParser {

    private AtHomeScheduleSettingResult atHomeScheduleSettingResult = null;

    /**
     * ｊｓｏｎ解析
     *
     * @param info 情報
     */
    public boolean getData(String info) {
        int judgeCnt = 0;
        // Kept outside the loop so the catch can format the failing id; it is still 0 if the first
        // entry fails before its id is read.
        int id = 0;
        try {
            JSONArray jsonArray = new JSONArray(info);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    id = ((JSONObject) jsonArray.get(i)).getInt("id");
                    // Every entry must carry an object under "result", even one whose id is not 1,
                    // or the parse aborts.
                    JSONObject resultObj = ((JSONObject) jsonArray.get(i)).getJSONObject("result");
                    if (id == 1) {
                        atHomeScheduleSettingResult = JSON.decode(resultObj.toString(), AtHomeScheduleSettingResult.class);
                        judgeCnt++;
                    }
                } catch (Exception e) {
                    // Stores the id as five zero-padded digits, e.g. id 1 becomes "00001", and
                    // returns false without reading later entries.
                    mOptError = String.format(Locale.ENGLISH,"%05d", id);
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            // Input that is not a JSON array lands here with judgeCnt at 0, so the method returns
            // false without setting mOptError.
            e.printStackTrace();
        }
        // A duplicate id 1 entry counts again, and its result replaces the earlier one.
        return judgeCnt >= 1;
    }

    public AtHomeScheduleSettingResult getAtHomeScheduleSettingResult() {
        return atHomeScheduleSettingResult;
    }

    public void setAtHomeScheduleSettingResult(AtHomeScheduleSettingResult atHomeScheduleSettingResult) {
        this.atHomeScheduleSettingResult = atHomeScheduleSettingResult;
    }
}
