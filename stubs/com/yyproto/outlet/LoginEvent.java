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

    /** Answer to a LoginReqLogin (type 1): a is 200 on success, else the error code. */
    public static class LoginResEvent extends ProtoEvent {
        public static final int TYPE = 1;
        public int a;

        public LoginResEvent(int result) {
            mEvtType = TYPE;
            a = result;
        }
    }

    /** Sent after a successful LoginReqLogin (type 7): the login-info table holds uid and cookie. */
    public static class ETLoginUInfoReady extends ProtoEvent {
        public static final int TYPE = 7;

        public ETLoginUInfoReady() {
            mEvtType = TYPE;
        }
    }

    /** Answer to a GetIMUInfoReq (type 15): one info per asked user. */
    public static class ETIMUInfoKeyVal extends ProtoEvent {
        public static final int TYPE = 15;
        public IMUInfo[] b;

        public ETIMUInfoKeyVal(IMUInfo[] infos) {
            mEvtType = TYPE;
            b = infos;
        }
    }

    /** A user's info: its values by key. */
    public static class IMUInfo {
        public final java.util.Map<String, byte[]> a = new java.util.LinkedHashMap<>();

        public byte[] a(String key) {
            return a.get(key);
        }
    }
}
