/*
 * Describes one appliance by code and name with its per-circuit registration states, and turns
 * those states into pairs of circuit number and registered flag for callers.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ConsumerElectronics {

    private String applianceCode;

    private String applianceName;

    private List<RegistrationByState> registStatus;

    public String getApplianceCode() {
        return applianceCode;
    }

    public String getApplianceName() {
        return applianceName;
    }

    public List<RegistrationByState> getRegistStatus() {
        return registStatus;
    }

    public void setApplianceCode(String applianceCode) {
        this.applianceCode = applianceCode;
    }

    public void setApplianceName(String applianceName) {
        this.applianceName = applianceName;
    }

    public void setRegistStatus(List<RegistrationByState> registStatus) {
        this.registStatus = registStatus;
    }

    public List<Pair<String, Boolean>> getCtNoStatusPairList() {
        List<Pair<String, Boolean>> ctNoStatusPairList = new ArrayList<>();
        // A missing status list yields an empty, mutable list rather than null.
        if (registStatus == null) {
            return ctNoStatusPairList;
        }
        for (RegistrationByState stateRegisted : registStatus) {
            String res = stateRegisted.getApplianceStatus();
            // Only the exact string "1" maps to true, and null, "0" or any other value maps to
            // false; for example, status "2" on circuit "3" gives ("3", false).
            ctNoStatusPairList.add(new Pair<>(stateRegisted.getCtNo(),
                    Boolean.valueOf(res != null && "1".equals(res))));
        }
        return ctNoStatusPairList;
    }
}
