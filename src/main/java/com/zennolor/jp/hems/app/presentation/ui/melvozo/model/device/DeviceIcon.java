package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

/**
 *  デバイスアイコン情報
 */
public enum DeviceIcon {

    /**
     * The first value is the number fromNo looks up and must be unique. The other two are the
     * drawable and string resource ids.
     */
    Icon1(0, 2131231241, 2131820818),
    Icon2(1, 2131231246, 2131820822),
    Icon3(2, 2131231236, 2131820814),
    Icon4(3, 2131231242, 2131820819),
    Icon5(4, 2131231234, 2131820813),
    Icon6(5, 2131231233, 2131820812),
    Icon7(6, 2131231247, 2131820825),
    Icon8(7, 2131231244, 2131820821),
    Icon9(8, 2131231238, 2131820815),
    Icon10(9, 2131231243, 2131820820),
    Icon11(10, 2131231239, 2131820816),
    Icon12(11, 2131231240, 2131820817),
    Icon13(12, 2131231237, 2131820823),
    Icon14(13, 2131231245, 2131820824),
    Icon15(14, 2131231232, 2131820811),
    Icon16(15, 2131231235, 2131820826);

    private int no;

    private int drawableId;

    private int stringId;

    DeviceIcon(int no, int drawableId, int stringId) {
        this.no = no;
        this.drawableId = drawableId;
        this.stringId = stringId;
    }

    /**
     * Linear search. Returns null for any number not listed above, such as 16.
     */
    public static DeviceIcon fromNo(int no) {
        for (DeviceIcon deviceIcon : values()) {
            if (deviceIcon.no == no) {
                return deviceIcon;
            }
        }
        return null;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getNo() {
        return no;
    }

    public int getStringId() {
        return stringId;
    }
}
