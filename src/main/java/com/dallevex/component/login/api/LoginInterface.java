package com.dallevex.component.login.api;

/** Requests to the login module, sent as signals. */
public interface LoginInterface {

    /**
     * A login with an account and password, with a verify strategy and code after a next-verify
     * answer, or with the uid of an earlier login on this device.
     */
    class Login {
        public final String account;
        public final String password;
        public final int strategy;
        public final String verifyCode;
        public final long uid;

        public Login(String account, String password) {
            this(account, password, 0, "");
        }

        public Login(String account, String password, int strategy, String verifyCode) {
            this.account = account;
            this.password = password;
            this.strategy = strategy;
            this.verifyCode = verifyCode;
            this.uid = 0;
        }

        public Login(long uid) {
            this(uid, "", "");
        }

        public Login(long uid, String account, String password) {
            this.account = account;
            this.password = password;
            this.strategy = 0;
            this.verifyCode = "";
            this.uid = uid;
        }
    }

    class LogOut {
    }

    class CheckSmsUp {
        public final String phone;
        public final String ip;

        public CheckSmsUp(String phone, String ip) {
            this.phone = phone;
            this.ip = ip;
        }
    }

    class RefreshPicCode {
        public final String account;

        public RefreshPicCode(String account) {
            this.account = account;
        }
    }

    class LoginSmsCode {
        public final String account;

        public LoginSmsCode(String account) {
            this.account = account;
        }
    }

    class SendLoginPhoneSms {
        public final String phone;

        public SendLoginPhoneSms(String phone) {
            this.phone = phone;
        }
    }

    class LoginPhoneSms {
        public final String phone;
        public final String code;

        public LoginPhoneSms(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }
    }

    class AppInBackstage {
    }

    /** A login with a token that another app handed over with the start intent. */
    class LoginTokenQuick {
        public final long uid;
        public final String token;
        public final String appId;
        public final String openId;

        public LoginTokenQuick(long uid, String token, String appId, String openId) {
            this.uid = uid;
            this.token = token;
            this.appId = appId;
            this.openId = openId;
        }
    }

    /** A one-key login with the operator's token for this phone's number. */
    class LoginMobileQuick {
        public final String token;
        public final String mobile;
        public final int code;
        public final int smsBusinessType;
        public final String param;

        public LoginMobileQuick(String token, String mobile, int code, int smsBusinessType, String param) {
            this.token = token;
            this.mobile = mobile;
            this.code = code;
            this.smsBusinessType = smsBusinessType;
            this.param = param;
        }
    }

    /** A login with the token of a third-party authorisation (ThirdLogin); thirdType is the LoginType's value. */
    class ThirdPartyLogin {
        public final int thirdType;
        public final String tokenId;
        public final String thirdPartyAppId;
        public final String openId;
        public final String retryToken;

        public ThirdPartyLogin(int thirdType, String tokenId, String thirdPartyAppId, String openId, String retryToken) {
            this.thirdType = thirdType;
            this.tokenId = tokenId;
            this.thirdPartyAppId = thirdPartyAppId;
            this.openId = openId;
            this.retryToken = retryToken;
        }
    }
}
