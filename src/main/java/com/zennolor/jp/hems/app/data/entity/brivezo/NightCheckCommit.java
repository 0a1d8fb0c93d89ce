/*
 * Checks the reply to a night-check commit, a JSON array whose entries must all carry id 123. The
 * first "error" object found is decoded and kept for getError.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import com.zennolor.jp.hems.app.data.entity.bean.Error;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class NightCheckCommit extends ResponseParser {

    private Error error;

    public boolean getData(String response) {

        boolean ret = false;

        try {

            JSONArray array = new JSONArray(response);

            for (int i = 0; i < array.length(); i++) {

                int elementsResp;

                JSONObject value = (JSONObject) array.get(i);
                elementsResp = value.getInt("id");
                //想定外の応答IDなら失敗
                if(elementsResp != 123){
                    return ret;
                }
                //error情報があるか？
                if(value.has("error")){
                    this.error = JSON.decode(value.get("error").toString(), Error.class);
                    return true;
                }
            }

            ret = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }
}
