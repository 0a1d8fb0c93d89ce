/*
 * Gson model of a watch-notification setting: the response key noticeInfo fills a list of
 * NoticeInfo entries, each holding a room name, a sequence number and a watch mode stored as the
 * string "1" or "0". Both classes compare and hash by value, so two instances are equal only when
 * their lists hold equal entries in the same order. NoticeInfo can be cloned, so a copy can be
 * changed with the boolean setWatchMode and then compared against the original.
 */
package com.zennolor.jp.hems.app.data.entity.bean.setting;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.util.List;

public class AirWatchingInfo {

    @SerializedName(value = "noticeInfo")
    private List<NoticeInfo> mNoticeInfoList;

    @SuppressWarnings("unused")
    private void setNoticeInfoList(List<NoticeInfo> noticeInfoList) {
        mNoticeInfoList = noticeInfoList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AirWatchingInfo that = (AirWatchingInfo) o;

        // List equality depends on order; two instances whose lists are both null are equal.
        return Objects.equals(mNoticeInfoList, that.mNoticeInfoList);
    }

    public List<NoticeInfo> getNoticeInfoList() {
        return mNoticeInfoList;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mNoticeInfoList);
    }

    @Override
    public String toString() {
        return "AirWatchingInfo{" +
                "mNoticeInfoList=" + mNoticeInfoList +
                '}';
    }

    public static class NoticeInfo implements Cloneable {
        /**
         * Wire values for the watch mode: setWatchMode(boolean) writes them and isWatchMode tests
         * for ENABLE.
         */
        private static final String ENABLE = "1";
        private static final String DISABLE = "0";

        @SerializedName(value = "roomName")
        private String mRoomName;
        @SerializedName(value = "sequenceNo")
        private String mSequenceNo;
        @SerializedName(value = "watchMode")
        private String mWatchMode;

        @SuppressWarnings("unused")
        public void setWatchMode(String watchMode) {
            mWatchMode = watchMode;
        }

        @Override
        public NoticeInfo clone() throws CloneNotSupportedException {
            return (NoticeInfo) super.clone();
        }

        public void setWatchMode(boolean watchMode) {
            // Maps true to "1" and false to "0", replacing whatever string Gson read.
            mWatchMode = watchMode ? ENABLE : DISABLE;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            NoticeInfo that = (NoticeInfo) o;

            return Objects.equals(mRoomName, that.mRoomName) && Objects.equals(mSequenceNo, that.mSequenceNo) &&
                    Objects.equals(mWatchMode, that.mWatchMode);
        }

        public String getRoomName() {
            return mRoomName;
        }

        public String getSequenceNo() {
            return mSequenceNo;
        }

        public String getWatchMode() {
            return mWatchMode;
        }

        @Override
        public int hashCode() {
            return Objects.hash(mRoomName, mSequenceNo, mWatchMode);
        }

        /**
         * True only for exactly "1"; null, "0" or any other value read from the response gives
         * false.
         */
        public boolean isWatchMode() {
            return TextUtils.equals(mWatchMode, ENABLE);
        }

        public void setRoomName(String roomName) {
            mRoomName = roomName;
        }

        public void setSequenceNo(String sequenceNo) {
            mSequenceNo = sequenceNo;
        }

        @Override
        public String toString() {
            return "NoticeInfo{" +
                    "mRoomName='" + mRoomName + '\'' +
                    ", mSequenceNo='" + mSequenceNo + '\'' +
                    ", mWatchMode='" + mWatchMode + '\'' +
                    '}';
        }

    }
}
