/*
 * Groups appliances by circuit: a list of CtValuesItem entries, each pairing a ctNo string with
 * that circuit's ConsumerElectronics list.
 */
package com.zennolor.jp.hems.app.data.entity.bean.setting;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ConsumerElectronics;

import java.util.List;

public class ConnectAppliancesResult {

    private List<CtValuesItem> ctValues;

    public List<CtValuesItem> getCtValues() {
        return ctValues;
    }

    public void setCtValues(List<CtValuesItem> ctValues) {
        this.ctValues = ctValues;
    }

    /**
     * One circuit's entry; the getter returns the stored list itself, so edits made through it
     * change this object.
     */
    public static class CtValuesItem {

        private List<ConsumerElectronics> appliances;
        private String ctNo;

        public List<ConsumerElectronics> getAppliances() {
            return appliances;
        }

        public void setAppliances(List<ConsumerElectronics> appliances) {
            this.appliances = appliances;
        }

        public String getCtNo() {
            return ctNo;
        }

        public void setCtNo(String ctNo) {
            this.ctNo = ctNo;
        }
    }

}
