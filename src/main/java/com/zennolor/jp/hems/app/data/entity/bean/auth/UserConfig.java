/*
 * Mutable holder for a login id, a password and several token and user-id strings, each set and
 * read through plain accessors with no validation. Only the member user id and the Pcpf token have
 * presence checks, and these treat null and empty the same.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

public class UserConfig {
    private String mIdpToken;
    private String mMemberUserId;
    private String mPcpfToken;
    private String mPrivateUserId;
    private String mLoginId;
    private String mPassword;

    public String getIdpToken() {
        return mIdpToken;
    }

    public String getLoginId() {
        return mLoginId;
    }

    public String getMemberUserId() {
        return mMemberUserId;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getPcpfToken() {
        return mPcpfToken;
    }

    public String getPrivateUserId() {
        return mPrivateUserId;
    }

    /**
     * An empty string counts as absent, the same as null.
     */
    public boolean hasMemberUserId() {
        return mMemberUserId != null && !mMemberUserId.isEmpty();
    }

    /**
     * Follows the same rule as hasMemberUserId: null or "" means no token.
     */
    public boolean hasPcpfToken() {
        return mPcpfToken != null && !mPcpfToken.isEmpty();
    }

    public void setIdpToken(String idpToken) {
        mIdpToken = idpToken;
    }

    public void setLoginId(String loginId) {
        mLoginId = loginId;
    }

    public void setMemberUserId(String memberUserId) {
        mMemberUserId = memberUserId;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setPcpfToken(String pcpfToken) {
        mPcpfToken = pcpfToken;
    }

    public void setPrivateUserId(String privateUserId) {
        mPrivateUserId = privateUserId;
    }
}
