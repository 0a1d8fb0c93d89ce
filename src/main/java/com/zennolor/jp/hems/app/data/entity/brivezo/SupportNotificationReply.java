/*
 * Decodes the notification reply master from a batch response. getData walks the JSON array,
 * decodes the result object of the id 1 entry with JSONIC into the held field, and returns true
 * once at least one such entry was found. The getter and setter then expose or replace that
 * result.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.SupportNotificationReplyMasterResult;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.Locale;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * お見守り：通知返信マスタ取得時の情報
 *
 */
public class SupportNotificationReply extends ResponseParser {

    private SupportNotificationReplyMasterResult supportNotificationReplyMasterResult = null;

    /**
     * ｊｓｏｎ解析
     *
     * @param info
     *            情報
     */
    public boolean getData(String info) {
        int judgeCnt = 0;
        // Lives outside each iteration so the inner catch can report which id failed; it reads 0
        // if the very first entry has no readable id.
        int id = 0;
        try {
            JSONArray jsonArray = new JSONArray(info);

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    id = ((JSONObject) jsonArray.get(i)).getInt("id");
                    // Every entry, whatever its id, must carry an object under "result", or the
                    // parse aborts.
                    JSONObject resultObj = ((JSONObject) jsonArray.get(i)).getJSONObject("result");
                    if (id == 1) {
                        supportNotificationReplyMasterResult = JSON.decode(resultObj.toString(), SupportNotificationReplyMasterResult.class);
                        judgeCnt++;
                    }
                } catch (Exception e) {
                    // The failure code is the id padded to five digits, e.g. "00001"; returning
                    // here skips all later entries.
                    mOptError = String.format(Locale.ENGLISH,"%05d", id);
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False when the array had no id 1 entry, including an empty array or input that is not an
        // array.
        return judgeCnt >= 1;
    }
    
    public SupportNotificationReplyMasterResult getSupportNotificationReplyMasterResult() {
        return supportNotificationReplyMasterResult;
    }
    
    public void setSupportNotificationReplyMasterResult(SupportNotificationReplyMasterResult supportNotificationReplyMasterResult) {
        this.supportNotificationReplyMasterResult = supportNotificationReplyMasterResult;
    }
}
