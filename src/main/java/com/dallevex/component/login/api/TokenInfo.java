/*
 * Mutable holder of a sign-in token, its type and its uid. The no-argument form starts with token
 * "", type 0 and uid 0, which is what LoginApi.getDefaultToken hands out when neither source has a
 * token.
 */
package com.dallevex.component.login.api;

/** The sign-in token of the logged-in user, as the sign-in service issued it. */
public class TokenInfo {

    public String token = "";
    /**
     * Public with no setter; it is set only through the constructor or by direct assignment.
     */
    public int tokenType;
    private long uid;

    public TokenInfo() {
    }

    public TokenInfo(String token, int tokenType, long uid) {
        this.token = token;
        this.tokenType = tokenType;
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTokenType() {
        return tokenType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
