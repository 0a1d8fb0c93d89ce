/*
 * Pairs a room device icon layout with a lock flag that starts false. lock only ever sets the flag
 * and nothing here clears it, so a holder stays locked once locked.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;

public class UserRoomDeviceIconHolder {
    private UserRoomDeviceIconImageLayout iconLayout;
    private boolean locked = false;

    public UserRoomDeviceIconHolder() { }

    public UserRoomDeviceIconHolder(UserRoomDeviceIconImageLayout iconLayout) {
        this.iconLayout = iconLayout;
    }

    public boolean isLocked() {
        return locked;
    }

    public void lock() {
        this.locked = true;
    }
}
