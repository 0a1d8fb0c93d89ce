/*
 * Holds the appliance category list, each category carrying its code, name and appliances; the
 * setter stores the given list itself rather than a copy.
 */
package com.zennolor.jp.hems.app.data.entity.bean.setting;

import java.util.List;

public class ConnectAppliancesMasterResult {

    private List<ConsumerElectronicsCategory> applianceCategories;

    /**
     * @return the applianceCategories
     */
    public List<ConsumerElectronicsCategory> getApplianceCategories() {
        return applianceCategories;
    }

    /**
     * @param applianceCategories the applianceCategories to set
     */
    public void setApplianceCategories(List<ConsumerElectronicsCategory> applianceCategories) {
        this.applianceCategories = applianceCategories;
    }
}
