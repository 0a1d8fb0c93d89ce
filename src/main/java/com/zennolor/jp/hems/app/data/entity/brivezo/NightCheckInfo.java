/*
 * Parses the night check response, a JSON array of id-tagged entries. It keeps the sleep status
 * (id 122) and the sleep target circuits (id 407) for the getters, and the setters let callers
 * replace either one.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.FunctionTargetCircuitResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.SleepStatusResult;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.Locale;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 夜間のチェック・スリープチェック
 */
public class NightCheckInfo extends ResponseParser {

    private SleepStatusResult sleepStatusResult;
    private FunctionTargetCircuitResult functionTargetCircuitResult;

    /**
     * Returns false as soon as any entry lacks an integer id or a "result" object. It records that
     * id in mOptError, zero-padded to five digits, so 407 becomes "00407".
     */
    public boolean getData(Context context, String response) {

        boolean ret = false;

        try {

            JSONObject result;
            JSONArray array = new JSONArray(response);

            int counter = 0;
            int elementsResp = 0;

            for (int i = 0; i < array.length(); i++) {
                elementsResp = 0;

                //error prüfen
                try {
                    elementsResp = ((JSONObject) array.get(i)).getInt("id");
                    // The result object is read before the id is checked, so entries with other
                    // ids must have one too, even though they are then ignored.
                    result = ((JSONObject) array.get(i)).getJSONObject("result");

                    if (elementsResp == 122) {
                        sleepStatusResult = JSON.decode(result.toString(), SleepStatusResult.class);
                        counter++;
                    } else if (elementsResp == 407) {
                        functionTargetCircuitResult = JSON.decode(result.toString(), FunctionTargetCircuitResult.class);
                        counter++;
                    }

                } catch (Exception e) {
                    //Bad JSON
                    mOptError = String.format(Locale.ENGLISH, "%05d", elementsResp);
                    e.printStackTrace();
                    return false;
                }
            }

            // Success needs two decoded entries. counter counts decodes, not distinct ids. A
            // response with only one of the two ids therefore fails, while one with two 122
            // entries passes, and the later entry replaces the earlier one.
            if (counter >= 2) {
                ret = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public SleepStatusResult getSleepStatusResult() {
        return sleepStatusResult;
    }

    public void setSleepStatusResult(SleepStatusResult sleepStatusResult) {
        this.sleepStatusResult = sleepStatusResult;
    }

    public FunctionTargetCircuitResult getFunctionTargetCircuitResult() {
        return functionTargetCircuitResult;
    }

    public void setFunctionTargetCircuitResult(FunctionTargetCircuitResult functionTargetCircuitResult) {
        this.functionTargetCircuitResult = functionTargetCircuitResult;
    }
}
