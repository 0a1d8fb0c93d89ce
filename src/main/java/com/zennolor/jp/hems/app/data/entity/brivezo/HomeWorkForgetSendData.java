/*
 * Checks a send response and pulls out its error object, if any. org.json reads the array and
 * JSONIC decodes the error into Error.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.Error;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTPレスポンス(送信結果)を保持するデータクラスです。
 */
public class HomeWorkForgetSendData extends ResponseParser {
    /**
     * APIレスポンスのerror項目
     */
    private Error error;

    public Error getError() {
        return error;
    }

    /**
     * Returns false when an element before the first error has an id other than 1, or when parsing
     * throws. It returns true at the first element carrying error, or after the loop when none
     * does. So true alone does not mean success; check getError.
     */
    public boolean getData(Context context, String body) {
        try {
            JSONArray array = new JSONArray(body);
            for (int i = 0; i < array.length(); i++) {
                // The cast throws ClassCastException for a non-object element, which the catch
                // turns into false.
                JSONObject obj = (JSONObject) array.get(i);
                if (obj.getInt("id") != 1) {
                    return false;
                }
                if (obj.has("error")) {
                    error = JSON.decode(obj.get("error").toString(), Error.class);
                    return true;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setError(Error error) {
        this.error = error;
    }
}
