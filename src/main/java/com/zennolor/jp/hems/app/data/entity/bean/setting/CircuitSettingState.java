/*
 * Plain holder for a circuit's ctNo and onOff strings; the setters store values as given, with no
 * checks or conversion.
 */
package com.zennolor.jp.hems.app.data.entity.bean.setting;

public class CircuitSettingState {

    private String ctNo;
    private String onOff;

    public String getCtNo() {
        return ctNo;
    }

    public void setCtNo(String ctNo) {
        this.ctNo = ctNo;
    }

    public String getOnOff() {
        return onOff;
    }

    public void setOnOff(String onOff) {
        this.onOff = onOff;
    }
}
