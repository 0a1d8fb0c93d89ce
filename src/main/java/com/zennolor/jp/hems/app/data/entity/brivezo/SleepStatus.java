/*
 * Decodes the sleep-state section of a batch response: the entry with id 122 is decoded with
 * JSONIC into sleepStatusResult, and getData reports whether at least one such entry was found.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.SleepStatusResult;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.Locale;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * おかえり見守り：就寝状態取得時の情報
 */
public class SleepStatus extends ResponseParser {

    private SleepStatusResult sleepStatusResult = null;

    /**
     * ｊｓｏｎ解析
     *
     * @param info 情報
     */
    public boolean getData(Context context, String info) {
        // The context parameter is not read by this method.
        int judgeCnt = 0;
        int id = 0;
        try {
            JSONArray jsonArray = new JSONArray(info);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    id = ((JSONObject) jsonArray.get(i)).getInt("id");
                    // Read for every entry before the id test, so any entry without an object
                    // "result" fails the parse.
                    JSONObject resultObj = ((JSONObject) jsonArray.get(i)).getJSONObject("result");
                    if (id == 122) {
                        sleepStatusResult = JSON.decode(resultObj.toString(),SleepStatusResult.class);
                        judgeCnt++;
                    }
                } catch (Exception e) {
                    // When an entry fails, the last id read is stored as five digits, e.g.
                    // "00122", and parsing stops; a result decoded before then is kept.
                    mOptError = String.format(Locale.ENGLISH,"%05d", id);
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            // Input that is not a JSON array ends here with judgeCnt at 0, so false is returned
            // and mOptError is left unchanged.
            e.printStackTrace();
        }
        return judgeCnt >= 1;
    }

    public SleepStatusResult getSleepStatusResult() {
        return sleepStatusResult;
    }

    public void setSleepStatusResult(SleepStatusResult sleepStatusResult) {
        this.sleepStatusResult = sleepStatusResult;
    }
}
