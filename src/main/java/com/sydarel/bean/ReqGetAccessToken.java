/*
 * Request data for getting an access token, made of a user id and an open app id with plain
 * accessors; unset, they read 0 and null.
 */
package com.sydarel.bean;

public class ReqGetAccessToken {
    long uid;
    String openAppid;

    public String getOpenAppid() {
        return openAppid;
    }

    public long getUid() {
        return uid;
    }

    public void setOpenAppid(String openAppid) {
        this.openAppid = openAppid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
