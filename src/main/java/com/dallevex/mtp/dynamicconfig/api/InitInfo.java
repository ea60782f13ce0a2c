/*
 * Mutable holder for the identity fields used at initialisation: app id, user id, UA string, guid,
 * token and token type, each with a plain getter and setter.
 */
package com.dallevex.mtp.dynamicconfig.api;

public class InitInfo {
    private String mAppId;  // 产品标识
    private long mUid;
    private String mUA;
    private String mGuid;
    private String mToken;
    private int mTokenType;

    public InitInfo(String appId, long uid, String mUA, String guid, String token, int tokenType) {
        mAppId = appId;
        mUid = uid;
        this.mUA = mUA;
        mGuid = guid;
        mToken = token;
        mTokenType = tokenType;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getGuid() {
        return mGuid;
    }

    public String getToken() {
        return mToken;
    }

    public int getTokenType() {
        return mTokenType;
    }

    public String getUA() {
        return mUA;
    }

    public long getUid() {
        return mUid;
    }

    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public void setGuid(String mGuid) {
        this.mGuid = mGuid;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public void setTokenType(int mTokenType) {
        this.mTokenType = mTokenType;
    }

    public void setUA(String mUA) {
        this.mUA = mUA;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

    /**
     * Starts with no user: uid and token type are 0, and guid and token are empty strings.
     */
    public InitInfo(String appId, String uA) {
        mUid = 0;
        mGuid = "";
        mToken = "";
        mTokenType = 0;

        mAppId = appId;
        mUA = uA;
    }

    /**
     * mAppId is left null here while the other strings default to empty, so callers reading the
     * app id must allow for null.
     */
    public InitInfo() {
        mUid = 0;
        mUA = "";
        mGuid = "";
        mToken = "";
        mTokenType = 0;
    }

}
