/*
 * Holds a nickname and a Boolean flag named for opening from the setting menu; both are set only
 * by the constructor and have no setters.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

public class SpsUserConfig {
    private String mNickName;
    private Boolean mOpenFromSettingMenu;

    public SpsUserConfig(String nickName, Boolean openFromSettingMenu) {
        mNickName = nickName;
        mOpenFromSettingMenu = openFromSettingMenu;
    }

    public String getNickName() {
        return mNickName;
    }

    /**
     * Returns the boxed value as given, so it is null when null was passed to the constructor.
     */
    public Boolean isOpenedFromSettingMenu() {
        return mOpenFromSettingMenu;
    }
}
