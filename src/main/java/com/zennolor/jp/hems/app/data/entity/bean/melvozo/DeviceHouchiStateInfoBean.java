/*
 * Holds the overall alarm-enable result: a summary state, the per-device AlarmSetInfo list and an
 * error flag string.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

import java.util.List;

/**
 * アラーム通知のアラーム全体設定結果情報.
 */
public class DeviceHouchiStateInfoBean {
    
    /** 警報有効/無効 未設定時の値 */
    private static final String ERROR_FILE_FLG = "1";

    /**
     * Starts at -1, so it reads -1 unless a value is supplied.
     */
    private int allHouchiState = -1;
    private List<AlarmSetInfo> deviceInfo;
    private String fileFlg;
    /**
     * @return 警報有効デバイス有無の値
     */
    public int getAllHouchiState() {
        return allHouchiState;
    }

    /**
     * @return 警報有効/無効リスト
     */
    public List<AlarmSetInfo> getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * @return 警報有効/無効未設定判定
     */
    public boolean isErrorFileFlg() {
        // Only the exact string "1" counts as an error; null or any other text gives false.
        return ERROR_FILE_FLG.equals(fileFlg);
    }
}
