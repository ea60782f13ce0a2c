package com.sydarel.bean;

/*
 * Stand-in for the sign-in SDK's web-login cookie answer (com.sydarel.bean, not served by any
 * registry): the cookie values that the LoginProxy stand-in gives for the signed-in uid, which
 * LoginService turns into the udb_* cookies of the app's web pages.
 */
public class ResHuyaLoginDataCookiesInfo {
    private final String biztoken;
    private final String passport;
    private final long uid;
    private final String origin;
    private final int status;
    private final String version;

    public ResHuyaLoginDataCookiesInfo(String biztoken, String passport, long uid, String origin, int status, String version) {
        this.biztoken = biztoken;
        this.passport = passport;
        this.uid = uid;
        this.origin = origin;
        this.status = status;
        this.version = version;
    }

    public String getBiztoken() {
        return biztoken;
    }

    public String getPassport() {
        return passport;
    }

    public long getUid() {
        return uid;
    }

    public String getOrigin() {
        return origin;
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }
}
