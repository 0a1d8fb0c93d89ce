/*
 * Holds a list of per-device-type on/off settings and lets callers read or change the mode for one
 * device type. Gson fills it from the result object read in GetFunctionTargetDeviceTypeData. Each
 * NoticeInfo pairs an int device type with a mode string, where "1" means on and "0" means off.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import androidx.annotation.NonNull;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

import java.util.List;

public class FunctionTargetDeviceTypeData {
    /**
     * isModeOn compares against MODE_ON, so any mode value other than "1", including null, reads
     * as off.
     */
    private static final String MODE_ON = "1";
    private static final String MODE_OFF = "0";
    private List<NoticeInfo> noticeInfo;
    private String functionCode;

    public List<NoticeInfo> getNoticeInfo() {
        return noticeInfo;
    }

    /**
     * Scans the whole list, so when several entries share the device type the last one wins. It
     * throws IllegalStateException when none match, and a null list throws NullPointerException
     * from the loop.
     */
    @NonNull
    public NoticeInfo getNoticeInfo(@NonNull DeviceType deviceType) {
        NoticeInfo selectedInfo = null;
        for (NoticeInfo info : noticeInfo) {
            if (info.cmapDeviceType == deviceType.getType()) {
                selectedInfo = info;
            }
        }
        if (selectedInfo == null) {
            throw new IllegalStateException();
        } else {
            return selectedInfo;
        }
    }

    public boolean isAnyModeOn() {
        if (noticeInfo != null) {
            for (NoticeInfo info : noticeInfo) {
                if (info.isModeOn()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike isAnyModeOn, which returns false on a null list, this returns the first matching
     * entry's mode. It throws IllegalArgumentException when the list is null or no entry matches.
     */
    public boolean isModeOnByDeviceType(@NonNull DeviceType deviceType) {
        if (noticeInfo != null) {
            for (NoticeInfo info : noticeInfo) {
                if (info.cmapDeviceType == deviceType.getType()) {
                    return info.isModeOn();
                }
            }
        }
        throw new IllegalArgumentException("サーバから期待値が帰ってきていない");
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    /**
     * Changes every matching entry, so duplicates all change. No match leaves the list untouched,
     * and a null list throws NullPointerException.
     */
    public void setModeByDeviceType(@NonNull DeviceType deviceType, boolean send) {
        String mode = send ? MODE_ON : MODE_OFF;
        for (NoticeInfo info : noticeInfo) {
            if (info.cmapDeviceType == deviceType.getType()) {
                info.setMode(mode);
            }
        }
    }

    public static class NoticeInfo {

        private int cmapDeviceType;
        private String mode;

        public int getCmapDeviceType() {
            return cmapDeviceType;
        }

        public String getMode() {
            return mode;
        }

        public boolean isModeOn() {
            return MODE_ON.equals(mode);
        }

        public void setMode(String mode) {
            this.mode = mode;
        }
    }
}
