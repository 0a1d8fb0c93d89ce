/*
 * Collects data for a balloon display from a batched response whose array elements are told apart
 * by id. Id 4052 holds connected appliances grouped by key, and id 107 holds consumption states;
 * both are parsed through ApplianceJsonParser. getData succeeds only when at least two recognised
 * elements were parsed, and it records the id of a failing element in mOptError. getData does not
 * fill the one-minute integrated value; it is set from outside through a WeakReference, whose get
 * may return null once collected.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ConsumerElectronics;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ConsumptionStateResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.Latest1minIntegratedValueResult;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.ApplianceJsonParser;

/**
 * バルーン表示のデータクラスです。
 */
public class HouseElecCircuitBalloon extends ResponseParser {

    private Map<String, List<ConsumerElectronics>> connectAppliancesResult;

    /**
     * 消費状態
     */
    private ConsumptionStateResult consumptionStateResult;

    /**
     * 1分積算値
     */
    private WeakReference<Latest1minIntegratedValueResult> latest1minIntegratedValueResult;

    public Map<String, List<ConsumerElectronics>> getConnectAppliancesResult() {
        return connectAppliancesResult;
    }

    public ConsumptionStateResult getConsumptionStateResult() {
        return consumptionStateResult;
    }

    public boolean getData(Context context, String body) {
        boolean ret = false;
        // Counts recognised elements. Two id 4052 elements and no 107 element still reach 2 and
        // count as success.
        int cnt = 0;
        try {
            JSONArray array = new JSONArray(body);

            for (int i = 0; i < array.length(); i++) {
                int id = 0;
                try {
                    id = ((JSONObject) array.get(i)).getInt("id");
                    // getJSONObject throws when result is missing or not an object, so even an
                    // element with an unknown id makes getData fail here.
                    JSONObject itemObj = ((JSONObject) array.get(i)).getJSONObject("result");
                    if (id == 4052) {
                        this.connectAppliancesResult = ApplianceJsonParser.parseAppliances(
                                new HashMap<String, List<ConsumerElectronics>>(), itemObj.toString());
                        cnt++;
                    } else if (id == 107) {
                        consumptionStateResult = ApplianceJsonParser.parseConsumptionStates(
                                new ConsumptionStateResult(), itemObj.toString());
                        cnt++;
                    }
                } catch (Exception e) {
                    // Pads the id to five digits with ASCII numerals, e.g. id 107 becomes "00107".
                    // An element without an id leaves id at 0 and gives "00000"; getData then
                    // stops and returns false.
                    mOptError = String.format(Locale.ENGLISH, "%05d", id);
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            // Only a body that is not a JSON array lands here, with cnt still 0, so false is
            // returned without setting mOptError.
            e.printStackTrace();
        }
        if (cnt >= 2) {
            ret = true;
        }
        return ret;
    }

    public WeakReference<Latest1minIntegratedValueResult> getLatest1minIntegratedValueResult() {
        return latest1minIntegratedValueResult;
    }

    public void setConnectAppliancesResult(Map<String, List<ConsumerElectronics>>
                                                   connectAppliancesResult) {
        this.connectAppliancesResult = connectAppliancesResult;
    }

    public void setConsumptionStateResult(ConsumptionStateResult consumptionStateResult) {
        this.consumptionStateResult = consumptionStateResult;
    }

    public void setLatest1minIntegratedValueResult(WeakReference<Latest1minIntegratedValueResult>
                                                           latest1minIntegratedValueResult) {
        this.latest1minIntegratedValueResult = latest1minIntegratedValueResult;
    }
}
