/*
 * Represents the door-phone entry in the alarm sensor list. It holds no data, takes its display
 * name from a string resource, answers null for ID, name, icon time and icon type, and reports
 * itself as controllable and never empty.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import android.content.Context;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;

import org.parceler.Parcel;

/**
 * アラーム設定 アラーム用センサーリスト画面用　ドアホン
 */
@Parcel
public class DoorphoneConnectModel implements DeviceItem {

    public DoorphoneConnectModel() {
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getDisplayName(Context context) {
        // The label depends only on the context's resources, not on any stored state.
        return context.getString(R.string.string_alarm_set_category_doorphone);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getIconRegisteredTime() {
        return null;
    }

    @Override
    public IconType getIconType() {
        return null;
    }

    /** 常に制御可能 */
    public boolean isControllable() {
        return true;
    }

    public void setControllable(boolean controllable) {
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
