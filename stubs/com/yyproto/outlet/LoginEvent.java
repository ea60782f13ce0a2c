package com.yyproto.outlet;

/*
 * Stand-in for the signal SDK's login events (com.yyproto, not served by any registry).
 */
public class LoginEvent {

    /** Answer of the sign-in service to an auth request: strAuthData holds the AuthEvent. */
    public static class LoginResNGEvent {
        public int uSrvResCode;
        public int uMyIp;
        public byte[] strAuthData;
        public int uAuthType;
    }

    /** The account was signed in elsewhere. */
    public static class ETLoginKickoff {
    }

    /** The info of an anonymous login. */
    public static class ETMyInfoAnonym {
    }
}
