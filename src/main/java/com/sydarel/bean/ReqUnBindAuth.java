/*
 * Request data for unbinding an auth account: user id, openid, open type, type and a union id,
 * with plain accessors. Unlike ReqBindAuth it has no access token or auth code and adds unionId.
 */
package com.sydarel.bean;

public class ReqUnBindAuth {
    long   uid;
    String openid;
    int opentype;
    int    type;
    String unionId;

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

    public String getUnionId() {
        return unionId;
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

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
