/*
 * Extracts the 30-minute integrated value from a batched JSON array response. JSONIC decodes the
 * result of the element with id 102 into IntegratedValueResult.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.IntegratedValueResult;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.Locale;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTPレスポンス(30分積算値)を保持するデータクラスです。
 */
public class HouseElecHistory extends ResponseParser {
    private IntegratedValueResult integratedValue;

    public IntegratedValueResult get30MinIntegratedValue() {
        return integratedValue;
    }

    public boolean getData(Context context, String body) {
        boolean ret = false;
        // getData returns true once at least one id 102 element was decoded; a later id 102
        // element replaces the earlier value.
        int cnt = 0;
        try {
            JSONArray array = new JSONArray(body);

            for (int i = 0; i < array.length(); i++) {
                int id = 0;
                try {
                    id = ((JSONObject) array.get(i)).getInt("id");
                    JSONObject itemObj = ((JSONObject) array.get(i)).getJSONObject("result");
                    if (id == 102) {
                        integratedValue = JSON.decode(itemObj.toString(), IntegratedValueResult.class);
                        cnt++;
                    }
                } catch (Exception e) {
                    // Records the failing element's id padded to five digits, e.g. 102 becomes
                    // "00102", and stops parsing. Every element needs an integer id and an object
                    // result, even when its id is not 102.
                    mOptError = String.format(Locale.ENGLISH, "%05d", id);
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            // Only a body that is not a JSON array gets here; it leaves mOptError unset and
            // returns false.
            e.printStackTrace();
        }
        if (cnt >= 1) {
            ret = true;
        }
        return ret;
    }
}
