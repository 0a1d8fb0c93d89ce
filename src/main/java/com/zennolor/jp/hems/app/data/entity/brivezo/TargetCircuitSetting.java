/*
 * Decodes the monitored-circuit function setting from a batch response. getData walks the JSON
 * array, decodes the result of the entry with id 407 into a FunctionTargetCircuitResult with
 * JSONIC, and returns true once such an entry has been seen. The field is then read or replaced
 * through the getter and setter.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.FunctionTargetCircuitResult;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.Locale;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * おかえり見守り：機能設定（監視対象回路）取得時の情報
 *
 */
public class TargetCircuitSetting extends ResponseParser {
    
    private FunctionTargetCircuitResult functionTargetCircuitResult = null;

    /**
     * ｊｓｏｎ解析
     * 
     * @param info
     *            情報
     */
    public boolean getData(Context context, String info) {
        // The context argument is not used by this method.
        int judgeCnt = 0;
        // Kept outside the loop so the inner catch can format it; it stays 0 if the first entry's
        // id cannot be read.
        int id = 0;
        try {
            JSONArray jsonArray = new JSONArray(info);

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    id = ((JSONObject) jsonArray.get(i)).getInt("id");
                    JSONObject resultObj = ((JSONObject) jsonArray.get(i)).getJSONObject("result");
                    if (id == 407) {
                        functionTargetCircuitResult = JSON.decode(resultObj.toString(), FunctionTargetCircuitResult.class);
                        judgeCnt++;
                    }
                } catch (Exception e) {
                    // Stores the id as five digits, e.g. 407 gives "00407", and stops; a field
                    // already decoded stays set.
                    mOptError = String.format(Locale.ENGLISH,"%05d", id);
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            // Only input that is not a JSON array reaches here; judgeCnt is then 0.
            e.printStackTrace();
        }
        return judgeCnt >= 1;
    }
    
    public FunctionTargetCircuitResult getFunctionTargetCircuitResult() {
        return functionTargetCircuitResult;
    }
    
    public void setFunctionTargetCircuitResult(FunctionTargetCircuitResult functionTargetCircuitResult) {
        this.functionTargetCircuitResult = functionTargetCircuitResult;
    }
}
