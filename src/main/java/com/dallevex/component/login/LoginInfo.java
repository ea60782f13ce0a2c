package com.dallevex.component.login;

/** What a login was made with: its type, and the account it named. */
public class LoginInfo {

    public enum LoginType {
        TYPE_PASSPORT(0, 0), TYPE_H5_DATA(1, 0), TYPE_CREDIT_LOGIN(2, 0),
        TYPE_QQ(3, 255), TYPE_WE_CHAT(4, 255), TYPE_WEI_BO(5, 255);

        public final int value;
        /** 255 for a third-party login; thirdType then tells which third party. */
        public final int type;
        public final int thirdType;
        /** The third party's app key, set by the screen before a third-party login. */
        public String appKey = "";

        LoginType(int value, int type) {
            this.value = value;
            this.type = type;
            this.thirdType = type == 255 ? value : 0;
        }
    }

    public LoginType loginType = LoginType.TYPE_PASSPORT;
    public String account = "";
    public long uid;

    public LoginInfo() {
    }

    public LoginInfo(LoginType loginType, String account, long uid) {
        this.loginType = loginType;
        this.account = account;
        this.uid = uid;
    }
}
