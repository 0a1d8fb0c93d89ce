/*
 * Pairs a CT identification number with an appliance operating status, both kept as strings and
 * passed through the getters and setters unchanged.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

public class RegistrationByState {
    /**
     * 家電稼働状態
     */
    private String applianceStatus;

    /**
     * CT識別番号
     */
    private String ctNo;

    public String getApplianceStatus() {
        return applianceStatus;
    }

    public String getCtNo() {
        return ctNo;
    }

    public void setApplianceStatus(String applianceStatus) {
        this.applianceStatus = applianceStatus;
    }

    public void setCtNo(String ctNo) {
        this.ctNo = ctNo;
    }
}
