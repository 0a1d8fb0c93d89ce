/*
 * Holds the registration-check reply that Gson fills from the JSON keys status,
 * enemaneRegistStatus, shsRegistStatus, certCode, certCodeValidDate and registURL. The raw strings
 * are kept as received; the status getters turn them into enum values on each call by comparing
 * the stored code with each constant's code. equals, hashCode and toString all work on the raw
 * strings, so two objects whose different strings map to the same enum constant are still unequal.
 */
package com.zennolor.jp.hems.app.data.entity.auth;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

import android.text.TextUtils;

public class AuthAccountRegisteredCheckInfo {
    /**
     * Top-level outcome codes; each constant pairs with a two-character code string, e.g. "94"
     * maps to REGISTRATION_LIMIT_ERROR.
     */
    public enum Status {

        SUCCESS             ("00"),
        MISMATCH_ERROR      ("90"),
        FORMAT_ERROR        ("91"),
        VERSION_ERROR       ("92"),
        AISEG_NOT_COVERED_ERROR     ("93"),
        REGISTRATION_LIMIT_ERROR    ("94"),
        OTHER_ERROR         ("99");

        Status(CharSequence StatusNumber) {
            mStatusNumber = StatusNumber;
        }

        private CharSequence mStatusNumber;

        private CharSequence getStatusNumber() {
            return mStatusNumber;
        }

        /**
         * Linear search over values() comparing codes with TextUtils.equals, so "00" returns
         * SUCCESS on the first pass.
         */
        public static Status getStatusValue(CharSequence sequence) {

            for(Status status : Status.values()) {
                if(TextUtils.equals(status.getStatusNumber(), sequence)) {
                    return status;
                }
            }
            // Any code not listed, including null or an empty string, ends here, so getStatus
            // throws instead of returning a fallback.
            throw new IllegalArgumentException("未定義のステータス: " + sequence);
        }

    }

    /**
     * Two-value registration flag with NONE as the fallback; NONE has no code, so the loop never
     * matches it and it is reached only by the empty check or after the loop.
     */
    public enum EnemaneRegisteredStatus {

        REGISTERED      ("1"),
        UNREGISTERED    ("0"),
        NONE;

        EnemaneRegisteredStatus() {

        }

        EnemaneRegisteredStatus(CharSequence StatusNumber) {
            mStatusNumber = StatusNumber;
        }

        private CharSequence mStatusNumber;

        private CharSequence getStatusNumber() {
            return mStatusNumber;
        }

        public static EnemaneRegisteredStatus getStatusValue(CharSequence sequence) {

            // null and "" both map to NONE before any comparison is made.
            if(TextUtils.isEmpty(sequence)) {
                return NONE;
            } else {
                for (EnemaneRegisteredStatus status : EnemaneRegisteredStatus.values()) {
                    if (TextUtils.equals(status.getStatusNumber(), sequence)) {
                        return status;
                    }
                }
            }
            // Unknown codes such as "2" also fall back to NONE rather than throwing, unlike
            // Status.
            return NONE;
        }

    }

    /**
     * Same lookup rules as EnemaneRegisteredStatus: "1" gives REGISTERED, "0" UNREGISTERED, and
     * empty or unknown input NONE.
     */
    public enum ShsRegisteredStatus{

        REGISTERED      ("1"),
        UNREGISTERED    ("0"),
        NONE;

        ShsRegisteredStatus() {

        }

        ShsRegisteredStatus(CharSequence StatusNumber) {
            mStatusNumber = StatusNumber;
        }

        private CharSequence mStatusNumber;

        private CharSequence getStatusNumber() {
            return mStatusNumber;
        }

        public static ShsRegisteredStatus getStatusValue(CharSequence sequence) {

            if(TextUtils.isEmpty(sequence)) {
                return NONE;
            } else {
                for (ShsRegisteredStatus status : ShsRegisteredStatus.values()) {
                    if (TextUtils.equals(status.getStatusNumber(), sequence)) {
                        return status;
                    }
                }
            }
            return NONE;
        }

    }

    /**
     * Kept as the raw code string; getStatus converts it on each call and throws for any code
     * Status does not define.
     */
    @SerializedName(value="status")
    private String mStatus;

    @SerializedName(value="enemaneRegistStatus")
    private String mEnemaneRegistStatus;

    @SerializedName(value="shsRegistStatus")
    private String mShsRegistStatus;

    /**
     * certCode and certCodeValidDate are passed through as strings with no parsing or checking.
     */
    @SerializedName(value="certCode")
    private String mCertCode;

    @SerializedName(value="certCodeValidDate")
    private String mCertCodeValidDate;

    /**
     * The JSON key is registURL with an upper-case URL, so a reply spelling it registUrl would
     * leave this null.
     */
    @SerializedName(value="registURL")
    private String mRegistUrl;


    public String getCertCode() {
        return mCertCode;
    }

    public String getCertCodeValidDate() {
        return mCertCodeValidDate;
    }

    /**
     * Recomputed from the stored string on every call and never null, since the lookup falls back
     * to NONE.
     */
    public EnemaneRegisteredStatus getEnemaneRegistStatus() {
        return EnemaneRegisteredStatus.getStatusValue(mEnemaneRegistStatus);
    }

    public String getRegistUrl() {
        return mRegistUrl;
    }

    /**
     * Recomputed from the stored string on every call and never null, since the lookup falls back
     * to NONE.
     */
    public ShsRegisteredStatus getShsRegistStatus() {
        return ShsRegisteredStatus.getStatusValue(mShsRegistStatus);
    }

    /**
     * Throws IllegalArgumentException when mStatus is null or not one of the seven codes, so a
     * reply without status makes this call fail.
     */
    public Status getStatus() {
        return Status.getStatusValue(mStatus);
    }

    public void setCertCode(String certCode) {
        mCertCode = certCode;
    }

    public void setCertCodeValidDate(String certCodeValidDate) {
        mCertCodeValidDate = certCodeValidDate;
    }

    public void setEnemaneRegistStatus(String enemaneRegistStatus) {
        mEnemaneRegistStatus = enemaneRegistStatus;
    }

    public void setRegistUrl(String registUrl) {
        mRegistUrl = registUrl;
    }

    public void setShsRegistStatus(String shsRegistStatus) {
        mShsRegistStatus = shsRegistStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    @Override
    public String toString() {
        return "AuthAccountRegisteredCheckInfo{" +
                "Status='" + mStatus + '\'' +
                ", EnemaneRegistStatus='" + mEnemaneRegistStatus + '\'' +
                ", ShsRegistStatus='" + mShsRegistStatus + '\'' +
                ", CertCode='" + mCertCode + '\'' +
                ", CertCodeValidDate='" + mCertCodeValidDate + '\'' +
                ", RegistUrl='" + mRegistUrl + '\'' +
                '}';
    }

    /**
     * Compares all six raw strings with null-safe Objects.equals and requires exactly the same
     * class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AuthAccountRegisteredCheckInfo that = (AuthAccountRegisteredCheckInfo) o;
        return Objects.equals(mStatus, that.mStatus) &&
                Objects.equals(mEnemaneRegistStatus, that.mEnemaneRegistStatus) &&
                Objects.equals(mShsRegistStatus, that.mShsRegistStatus) &&
                Objects.equals(mCertCode, that.mCertCode) &&
                Objects.equals(mCertCodeValidDate, that.mCertCodeValidDate) &&
                Objects.equals(mRegistUrl, that.mRegistUrl);
    }

    /**
     * Hashes the same six fields that equals compares, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mStatus, mEnemaneRegistStatus, mShsRegistStatus, mCertCode, mCertCodeValidDate, mRegistUrl);
    }
}
