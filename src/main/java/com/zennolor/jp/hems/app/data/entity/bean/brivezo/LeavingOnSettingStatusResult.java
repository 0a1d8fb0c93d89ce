/*
 * Holds per-circuit on/off settings and derives two views of them: the circuit numbers that are
 * on, and every circuit paired with its on flag.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class LeavingOnSettingStatusResult {

    private ArrayList<LeavingOnSettingStatusData> registStatus;

    public List<String> filterOnSettingCtNoList() {
        List<String> ctNoList = new ArrayList<>();
        // Both views return an empty, mutable list when no status list is present.
        if (registStatus == null) {
            return ctNoList;
        }
        for (LeavingOnSettingStatusData stateRegisted : registStatus) {
            String res = stateRegisted.getOnOff();
            // Only "1" counts as on; for example, settings A:"1", B:"0" and C:null give [A].
            if (res != null && "1".equals(res)) {
                ctNoList.add(stateRegisted.getCtNo());
            }
        }
        return ctNoList;
    }

    public List<Pair<String, Boolean>> getCtNoStatusPairList() {
        List<Pair<String, Boolean>> ctNoStatusPairList = new ArrayList<>();
        if (registStatus == null) {
            return ctNoStatusPairList;
        }
        for (LeavingOnSettingStatusData stateRegisted : registStatus) {
            String res = stateRegisted.getOnOff();
            // Keeps every entry in list order, so the result is as long as registStatus, with "1"
            // mapped to true and anything else to false.
            ctNoStatusPairList.add(new Pair<>(stateRegisted.getCtNo(),
                    Boolean.valueOf(res != null && "1".equals(res))));
        }
        return ctNoStatusPairList;
    }

    public ArrayList<LeavingOnSettingStatusData> getRegistStatus() {
        return registStatus;
    }

    public void setRegistStatus(ArrayList<LeavingOnSettingStatusData> registStatus) {
        this.registStatus = registStatus;
    }
}
