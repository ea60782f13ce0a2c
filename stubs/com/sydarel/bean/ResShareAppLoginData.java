package com.sydarel.bean;

/**
 * Stand-in for the sign-in SDK's shared login of this app (com.sydarel.bean, not served by any
 * registry): the signed-in uid and its token, handed to an authorised app.
 */
public class ResShareAppLoginData {
    private final long uid;
    private final String token;

    public ResShareAppLoginData(long uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public long getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
