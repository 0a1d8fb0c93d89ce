/*
 * Wraps the alarm mode integer; Gson maps it to and from the JSON key alarmMode rather than the
 * field name.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

import com.google.gson.annotations.SerializedName;

public class AlarmSetMode {

    // jsonの変数名と紐づけるアノテーション
    @SerializedName("alarmMode")
    private int modeStatus;

    public AlarmSetMode(int modeStatus) {
        this.modeStatus = modeStatus;
    }

    public int getModeStatus() {
        return modeStatus;
    }
}
