/*
 * Request data for binding an auth account, made of a user id, openid, access token, open type,
 * type and auth code, each with a plain getter and setter. The fields are package-private and have
 * no defaults, so an int left unset reads 0 and a String reads null.
 */
package com.sydarel.bean;

public class ReqBindAuth {
    long   uid;
    String openid;
    String accesstoken;
    int    opentype;
    int    type;
    String authCode;

    public String getAccesstoken() {
        return accesstoken;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getOpenid() {
        return openid;
    }

    public int getOpentype() {
        return opentype;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOpentype(int opentype) {
        this.opentype = opentype;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
