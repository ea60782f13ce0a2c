package com.yyproto.outlet;

import com.yyproto.base.ProtoReq;

/*
 * Stand-in for the signal SDK's login requests (com.yyproto, not served by any registry).
 */
public class LoginRequest {

    public static class LoginReqLogout {
    }

    /** Tells the service whether the app is in the foreground. */
    public static class AppStatusReq extends ProtoReq {
        public final boolean foreground;

        public AppStatusReq(boolean foreground) {
            this.foreground = foreground;
        }
    }

    /** Carries a marshalled AuthRequest to the sign-in service. */
    public static class LoginWithAuthReq {
        public byte[] mAuthData;
    }
}
