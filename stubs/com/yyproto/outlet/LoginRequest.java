package com.yyproto.outlet;

/*
 * Stand-in for the signal SDK's login requests (com.yyproto, not served by any registry).
 */
public class LoginRequest {

    public static class LoginReqLogout {
    }

    /** Carries a marshalled AuthRequest to the sign-in service. */
    public static class LoginWithAuthReq {
        public byte[] mAuthData;
    }
}
