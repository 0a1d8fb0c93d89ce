/*
 * Parses commit answers that arrive as a JSON array of entries tagged with a response id;
 * subclasses fix the expected id, and callers read getError after getData returns true.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import com.zennolor.jp.hems.app.data.entity.bean.Error;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登録系APIの結果 (応答IDを1つ持つもの) の共通パース
 */
public abstract class IdCheckedCommit extends ResponseParser {

    private final int expectedId;

    /**
     * Stays null unless getData meets an error entry.
     */
    private Error error;

    protected IdCheckedCommit(int expectedId) {
        this.expectedId = expectedId;
    }

    /**
     * Every entry must carry the expected id; an error entry is kept and ends the parse with true.
     */
    public boolean getData(String response) {
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject value = (JSONObject) array.get(i);
                //想定外の応答IDなら失敗
                if (value.getInt("id") != expectedId) {
                    // Entries are checked in order: a wrong id before an error entry gives false,
                    // entries after the first error entry are not checked, and an empty array
                    // gives true.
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
