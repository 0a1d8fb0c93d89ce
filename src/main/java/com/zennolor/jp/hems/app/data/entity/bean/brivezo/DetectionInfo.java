/*
 * Holds the notice settings read from JSON through Gson field names and passes them between
 * Android components as a Parcelable. Each NoticeInfo carries a notice kind, a mode string, and a
 * scene id or node kind, and setting one of the last two clears the other. clone copies both the
 * list and each entry, getNoticeInfo finds an entry by notice kind, and equality compares the list
 * entries in order.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import androidx.core.util.ObjectsCompat;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import java.util.ArrayList;
import java.util.List;

public class DetectionInfo implements Cloneable, Parcelable {

    /**
     * Gson fills this list from the JSON key noticeInfo.
     */
    @SerializedName("noticeInfo")
    private List<NoticeInfo> mNoticeInfoList;

    public static final Creator<DetectionInfo> CREATOR = new Creator<DetectionInfo>() {
        @Override
        public DetectionInfo createFromParcel(Parcel in) {
            return new DetectionInfo(in);
        }

        @Override
        public DetectionInfo[] newArray(int size) {
            return new DetectionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the notice list, which the private constructor reads back with
        // createTypedArrayList and NoticeInfo.CREATOR, so any new field must be added on both
        // sides.
        dest.writeTypedList(this.mNoticeInfoList);
    }

    @Override
    public DetectionInfo clone() throws CloneNotSupportedException {
        DetectionInfo clone = (DetectionInfo) super.clone();
        List<NoticeInfo> infoList = new ArrayList<>();
        for (DetectionInfo.NoticeInfo noticeInfo : clone.getNoticeInfoList()) {
            infoList.add(noticeInfo.clone());
        }
        clone.setNoticeInfoList(infoList);
        return clone;
    }

    public DetectionInfo() {
    }

    private DetectionInfo(Parcel in) {
        this.mNoticeInfoList = in.createTypedArrayList(NoticeInfo.CREATOR);
    }

    public static class NoticeInfo implements Cloneable, Parcelable {
        /**
         * Mode values as stored in the string: "1" means enabled and "0" means disabled.
         */
        private static final String ENABLED = "1";
        private static final String DISABLED = "0";

        @SerializedName("noticeKind")
        private String mNoticeKind;
        @SerializedName("mode")
        private String mMode;
        @SerializedName("sceneId")
        private String mSceneId;
        @SerializedName("nodeKind")
        private String mNodeKind;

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        @SuppressWarnings("all")
        protected NoticeInfo clone() throws CloneNotSupportedException {
            // A field-by-field copy is enough here because every field is an immutable String.
            return (NoticeInfo) super.clone();
        }

        public NoticeInfo() {
        }

        protected NoticeInfo(Parcel in) {
            // Reads the four strings in the same order that writeToParcel writes them; changing
            // one order without the other shifts values into the wrong fields.
            this.mNoticeKind = in.readString();
            this.mMode = in.readString();
            this.mSceneId = in.readString();
            this.mNodeKind = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mNoticeKind);
            dest.writeString(this.mMode);
            dest.writeString(this.mSceneId);
            dest.writeString(this.mNodeKind);
        }

        /**
         * "1":有効 ,"0":無効
         */
        public boolean isModeEnabled() {
            // Only the exact string "1" counts as enabled, and null, "0" or any other value gives
            // false.
            return TextUtils.equals(mMode, ENABLED);
        }

        /**
         * 有効・無効設定メニュー 表示状態
         *
         * @return <code>true</code>: 表示, <code>false</code>: 非表示
         */
        public boolean isModeVisibility() {
            // The menu shows whenever a mode value is present: null or "" hides it, while "0"
            // still shows it.
            return !TextUtils.isEmpty(mMode);
        }

        public void setModeFlag(boolean modeFlag) {
            // Stores the flag as the mode string, so after setModeFlag(false) isModeEnabled is
            // false but isModeVisibility is true.
            this.mMode = modeFlag ? ENABLED : DISABLED;
        }

        public String getMode() {
            return mMode;
        }

        public void setMode(String mode) {
            mMode = mode;
        }

        public String getNoticeKind() {
            return mNoticeKind;
        }

        public void setNoticeKind(String noticeKind) {
            mNoticeKind = noticeKind;
        }

        public String getNodeKind() {
            return mNodeKind;
        }

        public void setNodeKind(String nodeKind) {
            mNodeKind = nodeKind;
            // Setting a node kind clears the scene id and setSceneId does the reverse, so after
            // either setter at most one of the two is non-null.
            mSceneId = null;
        }

        public String getSceneId() {
            return mSceneId;
        }

        public void setSceneId(String sceneId) {
            this.mSceneId = sceneId;
            mNodeKind = null;
        }

        @Override
        public String toString() {
            return "NoticeInfo{" +
                    "NoticeKind='" + mNoticeKind + '\'' +
                    ", Mode='" + mMode + '\'' +
                    ", SceneId='" + mSceneId + '\'' +
                    ", NodeKind='" + mNodeKind + '\'' +
                    '}';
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
            // All four fields are compared null-safely, and hashCode hashes the same four, so
            // equal objects hash alike.
            return ObjectsCompat.equals(mNoticeKind, that.mNoticeKind)
                    && ObjectsCompat.equals(mMode, that.mMode)
                    && ObjectsCompat.equals(mSceneId, that.mSceneId)
                    && ObjectsCompat.equals(mNodeKind, that.mNodeKind);
        }

        @Override
        public int hashCode() {
            return ObjectsCompat.hash(mNoticeKind, mMode, mSceneId, mNodeKind);
        }
    }

    public List<NoticeInfo> getNoticeInfoList() {
        return mNoticeInfoList;
    }

    private void setNoticeInfoList(List<NoticeInfo> noticeInfoList) {
        mNoticeInfoList = noticeInfoList;
    }

    public NoticeInfo getNoticeInfo(NoticeType noticeType) {
        // Returns the first entry, in list order, whose notice kind equals the type's notice id.
        for (NoticeInfo noticeInfo : mNoticeInfoList) {
            if (TextUtils.equals(noticeInfo.getNoticeKind(), noticeType.getNoticeId())) {
                return noticeInfo;
            }
        }
        // A missing kind is an error rather than a null result, so callers must ask only for kinds
        // the list holds.
        throw new IllegalArgumentException();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DetectionInfo that = (DetectionInfo) o;
        // Delegates to List.equals, so entries are matched in order by NoticeInfo.equals.
        return ObjectsCompat.equals(mNoticeInfoList, that.mNoticeInfoList);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(mNoticeInfoList);
    }

    @Override
    public String toString() {
        return "DetectionInfo{" +
                "NoticeInfo=" + mNoticeInfoList +
                '}';
    }
}
