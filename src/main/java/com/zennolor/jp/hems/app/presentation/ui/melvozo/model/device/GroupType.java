/*
 * Numbers the device-list group kinds; getGroupCount returns 5, the count of numbers 0 to 4, which
 * leaves Empty (-1) out.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

/**
 * グループ種別
 */
public enum GroupType {

    Empty(-1),
    Device(0),
    Scene1(1),
    Scene2(2),
    Bulk(3),
    DeviceState(4);

    private int no;

    GroupType(int no) {
        this.no = no;
    }

    public static int getGroupCount() {
        return 5;
    }

    public int getNo() {
        return no;
    }
}
