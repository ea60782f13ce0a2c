package com.yyproto.outlet;

import com.yyproto.base.ProtoEvent;

/*
 * Stand-in for the signal SDK's login events (com.yyproto, not served by any registry).
 */
public class LoginEvent {

    /** Answer of the sign-in service to an auth request: strAuthData holds the AuthEvent. */
    public static class LoginResNGEvent extends ProtoEvent {
        public LoginResNGEvent() {
            mEvtType = TYPE;
        }

        /** The event type that login watchers switch on for this answer. */
        public static final int TYPE = 40;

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
