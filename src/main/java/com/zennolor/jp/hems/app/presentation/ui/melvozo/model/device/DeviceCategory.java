/*
 * Numbers the device categories: Empty is -1 for devices in no group, and the rest run from 0 to
 * 3.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

/**
 * 機器カテゴリの定義
 */
public enum DeviceCategory {
    
    /** どこにも所属しない可能性がある機器（その他の機器）用の番号 */
    Empty(-1),
    
    /** インターホン連動機器 */
    Doorphoneconnect(0),
    
    /** 警戒設定情報機器 */
    AlarmSetInfo(1),
    
    /** 電気錠 */
    ElectricLock(2),
    
    /** センサ */
    Sensor(3);
    
    private int no;
    private DeviceCategory(int no){
        this.no=no;
    }
    public int getNo(){
        return no;
    }
    
    /** Emptyを除いたカテゴリ数 */
    public static int getGroupCount(){
        // A fixed count that matches the four constants other than Empty, so it must be changed by
        // hand along with them.
        return 4;
    }
}
