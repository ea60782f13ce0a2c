/*
 * Request data for a protector auth, holding an auth type and a user id, with plain getters and
 * setters.
 */
package com.sydarel.bean;

public class ReqProtectorAuth {
    int authType;
    long uid;

    public int getAuthType() {
        return authType;
    }

    public long getUid() {
        return uid;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
