package com.zennolor.jp.hems.app.data.entity.bean.setting;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ConsumerElectronics;

import java.util.List;

/**
 * Groups appliances under a category code and name. Setters store values as given. The appliances
 * list is kept by reference, so later changes by the caller show through getAppliances().
 */
public class ConsumerElectronicsCategory {
    private String applianceCategoryCode;
    private String applianceCategoryName;
    private List<ConsumerElectronics> appliances;

    /**
     * @return the applianceCategoryCode
     */
    public String getApplianceCategoryCode() {
        return applianceCategoryCode;
    }

    /**
     * @return the applianceCategoryName
     */
    public String getApplianceCategoryName() {
        return applianceCategoryName;
    }

    /**
     * @return the appliances
     */
    public List<ConsumerElectronics> getAppliances() {
        return appliances;
    }

    /**
     * @param applianceCategoryCode the applianceCategoryCode to set
     */
    public void setApplianceCategoryCode(String applianceCategoryCode) {
        this.applianceCategoryCode = applianceCategoryCode;
    }

    /**
     * @param applianceCategoryName the applianceCategoryName to set
     */
    public void setApplianceCategoryName(String applianceCategoryName) {
        this.applianceCategoryName = applianceCategoryName;
    }

    /**
     * @param appliances the appliances to set
     */
    public void setAppliances(List<ConsumerElectronics> appliances) {
        this.appliances = appliances;
    }


}
