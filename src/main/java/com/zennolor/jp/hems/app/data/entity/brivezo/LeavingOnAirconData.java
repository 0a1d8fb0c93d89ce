/*
 * Extracts the LeavingOn setting status from a batched JSON array response. JSONIC decodes the
 * result of the element with id 702 into LeavingOnSettingStatusResult.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.LeavingOnSettingStatusResult;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.Locale;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTPレスポンス(LeavingOn設定状態)を保持するデータクラスです。
 */
public class LeavingOnAirconData extends ResponseParser {
    private LeavingOnSettingStatusResult leavingOnSettingStatusResult = null;

    /**
     * Returns true when at least one id 702 element was decoded, and the last such element wins.
     * Any element with a missing id or a non-object result aborts with false and records its id.
     */
    public boolean getData(Context context, String body) {
        boolean ret = false;
        int cnt = 0;
        try {
            JSONArray array = new JSONArray(body);

            for (int i = 0; i < array.length(); i++) {
                int id = 0;
                try {
                    id = ((JSONObject) array.get(i)).getInt("id");
                    JSONObject itemObj = ((JSONObject) array.get(i)).getJSONObject("result");
                    if (id == 702) {
                        leavingOnSettingStatusResult = JSON.decode(itemObj.toString(), LeavingOnSettingStatusResult.class);
                        cnt++;
                    }
                } catch (Exception e) {
                    // Formats the id as five zero-padded digits, e.g. 702 gives "00702";
                    // Locale.JAPANESE still yields ASCII digits.
                    mOptError = String.format(Locale.JAPANESE, "%05d", id);
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            // A body that is not a JSON array ends here with cnt 0 and no mOptError.
            e.printStackTrace();
        }
        if (cnt >= 1) {
            ret = true;
        }
        return ret;
    }

    /**
     * Null until getData has decoded an id 702 element. The value stays set even when a later
     * element fails and getData returns false.
     */
    public LeavingOnSettingStatusResult getLeavingOnSettingStatusResult() {
        return leavingOnSettingStatusResult;
    }
}
