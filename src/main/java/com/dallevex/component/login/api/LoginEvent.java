/*
 * Value classes the login module builds and sends once a login or logout settles. All fields are
 * final except LoginFail.loginType, which no constructor sets; it stays null until the sender
 * assigns it.
 */
package com.dallevex.component.login.api;

import com.dallevex.component.login.LoginInfo;

/** Events the login module sends about the state of a login. */
public interface LoginEvent {

    class LoginSuccess {
        public final LoginInfo loginInfo;
        public final long uid;

        public LoginSuccess(LoginInfo loginInfo, long uid) {
            this.loginInfo = loginInfo;
            this.uid = uid;
        }
    }

    class LoginFail {
        public enum Reason {
            Unknown, NoNetwork, NullAccount, PasswdError
        }

        public final Reason reason;
        public final int errorCode;
        public final String des;
        public LoginInfo.LoginType loginType;

        public LoginFail(Reason reason, String des) {
            // Leaves errorCode at 0 when the service gave none.
            this(reason, 0, des);
        }

        public LoginFail(Reason reason, int errorCode, String des) {
            this.reason = reason;
            this.errorCode = errorCode;
            this.des = des;
        }

        /** The reason at the given ordinal; an unknown one is Unknown. */
        public static Reason converToReason(int from) {
            // Maps by declaration order. For example, 2 gives NullAccount, while 7 or -1 gives
            // Unknown. Reordering Reason changes what stored numbers mean.
            Reason[] all = Reason.values();
            return from >= 0 && from < all.length ? all[from] : Reason.Unknown;
        }
    }

    class LoginTimeout {
    }

    class LoginReqSuccess {
    }

    class LogoutRest {
    }

    class LogOutFinished {
        public enum Reason {
            Normal, KickOff, Ban, PasswdChanged, VerifyFail
        }

        public final Reason reason;
        /** The service's words on a forced logout (ban, password change, failed check). */
        public final String ext;

        public LogOutFinished(Reason reason) {
            // ext is "" rather than null for an ordinary logout.
            this(reason, "");
        }

        public LogOutFinished(Reason reason, String ext) {
            this.reason = reason;
            this.ext = ext;
        }
    }

    class UidChanged {
        public final long oldUid;
        public final long newUid;

        /**
         * Carries both uids so listeners can tell a switch of account from a first login (oldUid
         * 0).
         */
        public UidChanged(long oldUid, long newUid) {
            this.oldUid = oldUid;
            this.newUid = newUid;
        }
    }

    class H5SendSms {
        public final String param;

        public H5SendSms(String param) {
            this.param = param;
        }
    }

    class LoginCode {
    }
}
