package com.sydarel.bean;

/*
 * Stand-in for the sign-in SDK's answer to a union id lookup (com.sydarel.bean, not served by any
 * registry): the union id asked for and the uid the LoginProxy stand-in found (0 when unknown).
 */
public class ResGetUidFromUnionId {
    private final String unionId;
    private final long uid;

    public ResGetUidFromUnionId(String unionId, long uid) {
        this.unionId = unionId;
        this.uid = uid;
    }

    public String getUnionId() {
        return unionId;
    }

    public long getUid() {
        return uid;
    }
}
