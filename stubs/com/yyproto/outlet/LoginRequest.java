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

    /** The older password login: the account, and its password as ILogin.encodePassword gives it. */
    public static class LoginReqLogin {
        public final String user;
        public final String password;
        /** 0 for a password login; 0xFF for a third-party login, whose token is in thirdData. */
        public int loginType;
        public byte[] thirdData;

        public LoginReqLogin(String user, String password) {
            this.user = user;
            this.password = password;
        }

        public void b(int loginType) {
            this.loginType = loginType;
        }

        public void d(byte[] thirdData) {
            this.thirdData = thirdData;
        }
    }

    /** Asks for the given keys of the users' info; answered with LoginEvent.ETIMUInfoKeyVal. */
    public static class GetIMUInfoReq {
        public int[] b = new int[0];
        public final java.util.List<byte[]> c = new java.util.ArrayList<>();
    }

    /** Changes properties of the signed-in user's info (key 2: the nick). */
    public static class ModIMUInfoReq {
        public final java.util.Map<Integer, byte[]> properties = new java.util.HashMap<>();

        public void setProperty(int key, byte[] value) {
            properties.put(key, value);
        }
    }
}
