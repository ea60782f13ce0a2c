package com.sydarel.bean;

/*
 * Stand-in for the sign-in SDK's ticket answer (com.sydarel.bean, not served by any registry):
 * the token the LoginProxy stand-in issued for a signed-in uid.
 */
public class ResGetTicket {
    private final int tokenType;
    private final long uid;
    private final String token;

    public ResGetTicket(int tokenType, long uid, String token) {
        this.tokenType = tokenType;
        this.uid = uid;
        this.token = token;
    }

    public int getTokenType() {
        return tokenType;
    }

    public long getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
