/*
 * Maps a stored icon number to an Android drawable and string resource pair for each of the
 * sixteen selectable device icons. Callers turn a saved number into a constant with fromNo and
 * then read the drawable and label ids from it; the number field, not the ordinal, is the lookup
 * key.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import com.zennolor.jp.hems.app.R;

/**
 *  デバイスアイコン情報
 */
public enum DeviceIcon {

    /**
     * Numbers run 0 to 15 in declaration order, so here each constant's number equals its ordinal,
     * but fromNo compares only the number field.
     */
    Icon1(0, R.drawable.device_icon_1, R.string.device_icon_name_1),
    Icon2(1, R.drawable.device_icon_2, R.string.device_icon_name_2),
    Icon3(2, R.drawable.device_icon_3, R.string.device_icon_name_3),
    Icon4(3, R.drawable.device_icon_4, R.string.device_icon_name_4),
    Icon5(4, R.drawable.device_icon_5, R.string.device_icon_name_5),
    Icon6(5, R.drawable.device_icon_6, R.string.device_icon_name_6),
    Icon7(6, R.drawable.device_icon_7, R.string.device_icon_name_7),
    Icon8(7, R.drawable.device_icon_8, R.string.device_icon_name_8),
    Icon9(8, R.drawable.device_icon_9, R.string.device_icon_name_9),
    Icon10(9, R.drawable.device_icon_10, R.string.device_icon_name_10),
    Icon11(10, R.drawable.device_icon_11, R.string.device_icon_name_11),
    Icon12(11, R.drawable.device_icon_12, R.string.device_icon_name_12),
    Icon13(12, R.drawable.device_icon_13, R.string.device_icon_name_13),
    Icon14(13, R.drawable.device_icon_14, R.string.device_icon_name_14),
    Icon15(14, R.drawable.device_icon_15, R.string.device_icon_name_15),
    Icon16(15, R.drawable.device_icon_16, R.string.device_icon_name_16);

    private int no;

    private int drawableId;

    private int stringId;

    DeviceIcon(int no, int drawableId, int stringId) {
        this.no = no;
        this.drawableId = drawableId;
        this.stringId = stringId;
    }

    /**
     * Linear scan over all constants; a number with no constant, such as 16 or -1, yields null, so
     * callers must check the result before reading resource ids.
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
