/*
 * Holds one notification category's per-room settings: a kind code, a room-level on/off flag and a
 * list of rooms, each with its own list of devices. Gson maps it to and from JSON through the
 * SerializedName keys, and Android passes it between components as a Parcelable. Each of the three
 * nested levels writes its fields to a Parcel in a fixed order, and its Parcel constructor reads
 * them back in that same order. clone() copies the room and device lists, so edits to a copy's
 * lists leave the original alone. convert() builds a reduced copy for sending: it forces the kind
 * to the forget-to-close-window notice id and keeps rooms only when the room-level flag is "1",
 * clearing each kept room's name and device list.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import java.util.ArrayList;
import java.util.List;

/**
 * プッシュ通知の部屋単位情報
 */
public class NotificationRoomInfo implements Cloneable, Parcelable {

    /**
     * Flag values stored in mAllNotificationSet: setAllNotificationSet writes one of them and
     * isAllNotificationSet tests for ENABLED.
     */
    static final String ENABLED = "1";
    static final String DISABLED = "0";

    /**
     * 部屋単位の通知項目種類を表すコード
     */
    @SerializedName("notificationKind")
    private String mNotificationKind;

    /**
     * 通知項目の部屋単位の利用有無
     */
    @SerializedName("allNotificationSet")
    private String mAllNotificationSet;

    /**
     * 部屋情報配列
     */
    @SerializedName("noticeInfo")
    private List<NoticeInfo> mNoticeInfoList;

    /**
     * Deep-copies down to the devices: super.clone() shares the notice list with this object, so a
     * fresh list of cloned NoticeInfo entries replaces it, and each NoticeInfo.clone copies its
     * own device list in turn. The notice list must be non-null, since the loop walks it directly.
     */
    @Override
    public NotificationRoomInfo clone() throws CloneNotSupportedException {
        NotificationRoomInfo info = (NotificationRoomInfo) super.clone();

        List<NoticeInfo> noticeInfoList = new ArrayList<>();

        for (NoticeInfo noticeInfo : info.getNoticeInfoList()) {
            noticeInfoList.add(noticeInfo.clone());
        }

        // Without this step the copy and the original would share one list, so adding or removing
        // rooms in the copy would change the original too.
        info.setNoticeInfoList(noticeInfoList);
        return info;
    }

    /**
     * The parcel holds the notification kind, the room-level flag, then the notice list. Reads here
     * must stay in step with writeToParcel.
     */
    private NotificationRoomInfo(Parcel in) {
        mNotificationKind = in.readString();
        mAllNotificationSet = in.readString();
        mNoticeInfoList = in.createTypedArrayList(NoticeInfo.CREATOR);
    }

    public NotificationRoomInfo() {
        // Do nothing.
    }

    /**
     * 送信可能な内容に変換する.
     *
     * 一部不要な情報を削除する.
     *
     * @return 送信可能な内容
     * @throws CloneNotSupportedException The clone is not supported exception
     */
    public NotificationRoomInfo convert() throws CloneNotSupportedException {
        // super.clone() is a shallow copy, so until the list is replaced below, the copy still
        // points at this object's notice list; the setters that follow change only the copy.
        NotificationRoomInfo info = (NotificationRoomInfo) super.clone();

        // 設定対象AP種類
        info.setNotificationKind(NoticeType.FORGET_TO_CLOSE_WINDOW.getNoticeId());

        // Example: flag "1" with rooms A and B gives two converted entries that keep only sequence
        // number and mode; flag "0", null or any other string gives an empty list, so no room data
        // is sent.
        List<NoticeInfo> noticeInfoList = new ArrayList<>();
        // The notice list is read only when the flag is enabled, so a null list does no harm while
        // the flag is off.
        if (info.isAllNotificationSet()) {
            for (NoticeInfo noticeInfo : info.getNoticeInfoList()) {
                noticeInfoList.add(noticeInfo.convert());
            }
        }
        info.setNoticeInfoList(noticeInfoList);

        return info;
    }

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two objects match only when they are exactly the same class and all three fields match; the
     * notice lists compare element by element through NoticeInfo.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NotificationRoomInfo that = (NotificationRoomInfo) o;

        return Objects.equals(mNotificationKind, that.mNotificationKind) &&
                Objects.equals(mAllNotificationSet, that.mAllNotificationSet) &&
                Objects.equals(mNoticeInfoList, that.mNoticeInfoList);
    }

    /**
     * 部屋単位の全て設定を取得する
     */
    public String getAllNotificationSet() {
        return mAllNotificationSet;
    }

    /**
     * 部屋情報配列を取得する
     */
    public List<NoticeInfo> getNoticeInfoList() {
        return mNoticeInfoList;
    }

    /**
     * Hashes the same three fields that equals compares, so equal objects get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mNotificationKind, mAllNotificationSet, mNoticeInfoList);
    }

    /**
     * 部屋単位の全て設定が有効か判定する
     *
     * @return true:有効, false:無効
     */
    public boolean isAllNotificationSet() {
        // Compares against "1" through TextUtils.equals, so a null flag reads as disabled rather
        // than throwing.
        return TextUtils.equals(mAllNotificationSet, ENABLED);
    }

    /**
     * Boolean form of the flag: true stores "1" and false stores "0".
     */
    public void setAllNotificationSet(boolean allNotificationSet) {
        this.mAllNotificationSet = allNotificationSet ? ENABLED : DISABLED;
    }

    /**
     * 部屋情報配列を設定する
     */
    public void setNoticeInfoList(List<NoticeInfo> noticeInfoList) {
        // Stores the given list itself, so later changes made through the caller's reference show
        // up in this object.
        this.mNoticeInfoList = noticeInfoList;
    }

    /**
     * 部屋単位の通知項目種類を表すコードを設定する
     */
    public void setNotificationKind(String notificationKind) {
        this.mNotificationKind = notificationKind;
    }

    @Override
    public String toString() {
        return "NotificationRoomInfo{" +
                "mNotificationKind='" + mNotificationKind + '\'' +
                ", mAllNotificationSet='" + mAllNotificationSet + '\'' +
                ", mNoticeInfoList=" + mNoticeInfoList +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the notification kind, the room-level flag, then the notice list. The Parcel
        // constructor must read the same things in the same order.
        dest.writeString(mNotificationKind);
        dest.writeString(mAllNotificationSet);
        // Android writes a null list as a marker that createTypedArrayList reads back as null, so
        // null and empty lists stay distinct across a parcel.
        dest.writeTypedList(mNoticeInfoList);
    }

    /**
     * Android finds this static CREATOR field by name to rebuild objects from a parcel; newArray
     * supplies typed arrays when unparceling arrays.
     */
    @SuppressWarnings("Convert2Diamond")
    public static final Creator<NotificationRoomInfo> CREATOR = new Creator<NotificationRoomInfo>() {
        @Override
        public NotificationRoomInfo createFromParcel(Parcel in) {
            return new NotificationRoomInfo(in);
        }

        @Override
        public NotificationRoomInfo[] newArray(int size) {
            return new NotificationRoomInfo[size];
        }
    };

    /**
     * 部屋情報
     */
    public static class NoticeInfo implements Cloneable, Parcelable {
        /**
         * Room-level mode values: setMode(boolean) writes one of them and isModeEnabled tests for
         * ENABLED.
         */
        static final String ENABLED = "1";
        static final String DISABLED = "0";

        /**
         * Local: 部屋名
         */
        @SerializedName("roomName")
        private String mRoomName;

        /**
         * 表示順連番
         */
        @SerializedName("sequenceNo")
        private String mSequenceNo;

        /**
         * 部屋単位の利用有無<br>
         * 0：無効<br>
         * 1：有効
         */
        @SerializedName("mode")
        private String mMode;

        /**
         * デバイス情報配列
         */
        @SerializedName("deviceInfo")
        private List<DeviceInfo> mDeviceInfoList;

        /**
         * Reads room name, sequence number, mode and devices in the order writeToParcel writes
         * them; changing the order on one side only would misread every later field.
         */
        NoticeInfo(Parcel in) {
            mRoomName = in.readString();
            mSequenceNo = in.readString();
            mMode = in.readString();
            mDeviceInfoList = in.createTypedArrayList(DeviceInfo.CREATOR);
        }

        public NoticeInfo() {
            // Do nothing.
        }

        /**
         * Copies the device list so the clone can gain or lose devices without touching the
         * original, and each DeviceInfo is copied as well. Expects a non-null device list. The
         * outer class can call this protected method because nested classes share access within
         * one top-level class.
         */
        @Override
        protected NoticeInfo clone() throws CloneNotSupportedException {
            NoticeInfo info = (NoticeInfo) super.clone();

            List<DeviceInfo> deviceInfoList = new ArrayList<>();

            for (DeviceInfo deviceInfo : info.getDeviceInfoList()) {
                deviceInfoList.add(deviceInfo.clone());
            }

            info.setDeviceInfoList(deviceInfoList);
            return info;
        }

        /**
         * Shallow copy for sending: room name and device list are set to null on the copy only,
         * leaving sequence number and mode. The outer convert calls it for each room when the
         * room-level flag is on.
         */
        private NoticeInfo convert() throws CloneNotSupportedException {
            NoticeInfo info = (NoticeInfo) super.clone();

            // デバイス情報配列
            info.setDeviceInfoList(null);

            // Local: 部屋名
            info.setRoomName(null);

            return info;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Compares all four fields, including the device lists element by element through
         * DeviceInfo.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            NoticeInfo that = (NoticeInfo) o;

            return Objects.equals(mRoomName, that.mRoomName) &&
                    Objects.equals(mSequenceNo, that.mSequenceNo) &&
                    Objects.equals(mMode, that.mMode) &&
                    Objects.equals(mDeviceInfoList, that.mDeviceInfoList);
        }

        /**
         * デバイス情報配列を取得する
         */
        public List<DeviceInfo> getDeviceInfoList() {
            return mDeviceInfoList;
        }

        /**
         * 部屋単位の利用有無を取得する
         */
        public String getMode() {
            return mMode;
        }

        /**
         * Local: 部屋名を取得する
         */
        public String getRoomName() {
            return mRoomName;
        }

        /**
         * 表示順連番を取得する
         */
        public String getSequenceNo() {
            return mSequenceNo;
        }

        /**
         * Hashes the same four fields that equals compares.
         */
        @Override
        public int hashCode() {
            return Objects.hash(mRoomName, mSequenceNo, mMode, mDeviceInfoList);
        }

        /**
         * 部屋単位の利用有無が有効か判定する
         *
         * @return true:有効, false:無効
         */
        public boolean isModeEnabled() {
            // Null-safe. Only the exact string "1" counts as enabled.
            return TextUtils.equals(mMode, ENABLED);
        }

        public void setDeviceInfoList(List<DeviceInfo> deviceInfoList) {
            this.mDeviceInfoList = deviceInfoList;
        }

        /**
         * Raw setter that stores any string as given, unlike the boolean overload, which writes
         * only "1" or "0"; isModeEnabled treats anything other than "1" as off.
         */
        public void setMode(String mode) {
            this.mMode = mode;
        }

        /**
         * 部屋単位の利用有無を設定する
         */
        public void setMode(boolean mode) {
            this.mMode = mode ? ENABLED : DISABLED;
        }

        /**
         * Local: 部屋名を設定する
         */
        public void setRoomName(String roomName) {
            this.mRoomName = roomName;
        }

        public void setSequenceNo(String sequenceNo) {
            this.mSequenceNo = sequenceNo;
        }

        @Override
        public String toString() {
            return "NoticeInfo{" +
                    "mRoomName='" + mRoomName + '\'' +
                    ", mSequenceNo='" + mSequenceNo + '\'' +
                    ", mMode='" + mMode + '\'' +
                    ", mDeviceInfoList=" + mDeviceInfoList +
                    '}';
        }

        /**
         * Same field order as the Parcel constructor: three strings, then the typed device list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mRoomName);
            dest.writeString(mSequenceNo);
            dest.writeString(mMode);
            dest.writeTypedList(mDeviceInfoList);
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each room.
         */
        @SuppressWarnings("Convert2Diamond")
        public static final Creator<NoticeInfo> CREATOR = new Creator<NoticeInfo>() {
            @Override
            public NoticeInfo createFromParcel(Parcel in) {
                return new NoticeInfo(in);
            }

            @Override
            public NoticeInfo[] newArray(int size) {
                return new NoticeInfo[size];
            }
        };

        /**
         * デバイス情報
         */
        public static class DeviceInfo implements Cloneable, Parcelable {
            /**
             * デバイスID
             */
            @SerializedName("cmapDeviceId")
            private String mCampDeviceId;

            /**
             * 識別用番号
             */
            @SerializedName("identificationNumNode")
            private String mIdentificationNumNode;

            /**
             * EOJ番号
             */
            @SerializedName("eoj")
            private String mEoj;

            /**
             * デバイス種別
             */
            @SerializedName("cmapDeviceType")
            private int mCmapDeviceType;

            /**
             * プロトコル種別
             */
            @SerializedName("protocolType")
            private int mProtocolType;

            /**
             * Remote: デバイス名
             */
            @SerializedName("deviceName")
            private String mDeviceName;

            /**
             * Reads three strings, two ints and a final string, in the order writeToParcel uses;
             * the ints hold the raw device type and protocol type codes.
             */
            protected DeviceInfo(Parcel in) {
                mCampDeviceId = in.readString();
                mIdentificationNumNode = in.readString();
                mEoj = in.readString();
                mCmapDeviceType = in.readInt();
                mProtocolType = in.readInt();
                mDeviceName = in.readString();
            }

            /**
             * super.clone() is enough here because every field is a String or an int, so the copy
             * shares no state that can change.
             */
            @Override
            protected DeviceInfo clone() throws CloneNotSupportedException {
                return (DeviceInfo) super.clone();
            }

            public DeviceInfo() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The ints are compared first, then the four strings through Objects.equals, which
             * treats two nulls as equal.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o == null || getClass() != o.getClass()) {
                    return false;
                }

                DeviceInfo that = (DeviceInfo) o;

                return mCmapDeviceType == that.mCmapDeviceType &&
                        mProtocolType == that.mProtocolType &&
                        Objects.equals(mCampDeviceId, that.mCampDeviceId) &&
                        Objects.equals(mIdentificationNumNode, that.mIdentificationNumNode) &&
                        Objects.equals(mEoj, that.mEoj) &&
                        Objects.equals(mDeviceName, that.mDeviceName);
            }

            /**
             * デバイスIDを取得する
             */
            public String getCampDeviceId() {
                return mCampDeviceId;
            }

            /**
             * Converts the stored int code through DeviceType.valueOf on each call; the field
             * itself keeps only the number.
             */
            public DeviceType getCmapDeviceType() {
                return DeviceType.valueOf(mCmapDeviceType);
            }

            /**
             * Remote: デバイス名を取得する
             */
            public String getDeviceName() {
                return mDeviceName;
            }

            /**
             * EOJ番号を取得する
             */
            public String getEoj() {
                return mEoj;
            }

            /**
             * 識別用番号を取得する
             */
            public String getIdentificationNumNode() {
                return mIdentificationNumNode;
            }

            /**
             * Converts the stored int code through ProtocolType.valueOf on each call; the field
             * itself keeps only the number.
             */
            public ProtocolType getProtocolType() {
                return ProtocolType.valueOf(mProtocolType);
            }

            @Override
            public int hashCode() {
                return Objects.hash(mCampDeviceId, mIdentificationNumNode, mEoj,
                        mCmapDeviceType, mProtocolType, mDeviceName);
            }

            /**
             * デバイスIDを設定する
             */
            public void setCampDeviceId(String campDeviceId) {
                this.mCampDeviceId = campDeviceId;
            }

            /**
             * Stores the enum's getType() code, the same int that getCmapDeviceType later hands to
             * DeviceType.valueOf; deviceType must be non-null. The int overload stores its code as
             * given.
             */
            public void setCmapDeviceType(DeviceType deviceType) {
                mCmapDeviceType = deviceType.getType();
            }

            public void setCmapDeviceType(int cmapDeviceType) {
                mCmapDeviceType = cmapDeviceType;
            }

            /**
             * Remote: デバイス名を設定する
             */
            public void setDeviceName(String deviceName) {
                this.mDeviceName = deviceName;
            }

            /**
             * EOJ番号を設定する
             */
            public void setEoj(String eoj) {
                this.mEoj = eoj;
            }

            /**
             * 識別用番号を設定する
             */
            public void setIdentificationNumNode(String identificationNumNode) {
                this.mIdentificationNumNode = identificationNumNode;
            }

            /**
             * Enum form of setProtocolType: stores protocolType.getType(), so protocolType must be
             * non-null.
             */
            public void setPProtocolType(ProtocolType protocolType) {
                mProtocolType = protocolType.getType();
            }

            public void setProtocolType(int protocolType) {
                mProtocolType = protocolType;
            }

            @Override
            public String toString() {
                return "DeviceInfo{" +
                        "mCampDeviceId='" + mCampDeviceId + '\'' +
                        ", mIdentificationNumNode='" + mIdentificationNumNode + '\'' +
                        ", mEoj='" + mEoj + '\'' +
                        ", mCmapDeviceType=" + mCmapDeviceType +
                        ", mProtocolType=" + mProtocolType +
                        ", mDeviceName='" + mDeviceName + '\'' +
                        '}';
            }

            /**
             * Must match the Parcel constructor's order exactly: device id, identification number,
             * EOJ, device type code, protocol type code, device name.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mCampDeviceId);
                dest.writeString(mIdentificationNumNode);
                dest.writeString(mEoj);
                dest.writeInt(mCmapDeviceType);
                dest.writeInt(mProtocolType);
                dest.writeString(mDeviceName);
            }

            /**
             * Used by NoticeInfo's Parcel constructor to rebuild each device in its list.
             */
            @SuppressWarnings("Convert2Diamond")
            public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
                @Override
                public DeviceInfo createFromParcel(Parcel in) {
                    return new DeviceInfo(in);
                }

                @Override
                public DeviceInfo[] newArray(int size) {
                    return new DeviceInfo[size];
                }
            };
        }
    }
}
