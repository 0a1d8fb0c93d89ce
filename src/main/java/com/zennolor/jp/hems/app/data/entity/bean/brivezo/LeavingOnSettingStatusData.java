/*
 * Holds one circuit's setting: its circuit number, an on/off string, a judge time, and a label for
 * place name and circuit name.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

public class LeavingOnSettingStatusData {

    private String ctNo;
    private String onOff;
    private Integer judgeTime;
    /**
     * Starts as an empty string rather than null, so callers can show it before it is set.
     */
    private String placeNameAndCtName = "";

    public String getCtNo() {
        return ctNo;
    }

    public Integer getJudgeTime() {
        return judgeTime;
    }

    public String getOnOff() {
        return onOff;
    }

    public String getPlaceNameAndCtName() {
        return placeNameAndCtName;
    }

    public void setCtNo(String ctNo) {
        this.ctNo = ctNo;
    }

    public void setJudgeTime(Integer judgeTime) {
        this.judgeTime = judgeTime;
    }

    public void setOnOff(String onOff) {
        this.onOff = onOff;
    }

    public void setPlaceNameAndCtName(String placeNameAndCtName) {
        this.placeNameAndCtName = placeNameAndCtName;
    }
}
