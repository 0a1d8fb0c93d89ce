package com.zennolor.jp.hems.app.data.entity.brivezo;

import com.zennolor.jp.hems.app.data.entity.bean.Error;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 洗濯機のオフ判定レベル登録の結果 (応答ID 417)
 */
public class WasherOffJudgeLevelCommit extends ResponseParser {

    private Error error;

    /**
     * Every entry must carry id 417; an error entry is kept and ends the parse with true.
     */
    public boolean getData(String response) {
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject value = (JSONObject) array.get(i);
                //想定外の応答IDなら失敗
                if (value.getInt("id") != 417) {
                    return false;
                }
                //error情報があるか？
                if (value.has("error")) {
                    this.error = JSON.decode(value.get("error").toString(), Error.class);
                    return true;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public Error getError() {
        return error;
    }
}
