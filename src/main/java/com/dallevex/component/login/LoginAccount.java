package com.dallevex.component.login;

/** The stored row of an account that logged in on this device. */
public class LoginAccount {

    public String account = "";
    public String password = "";
    public String token = "";
    public int type;
    public long lastLoginTime;
    public long uid;

    public void setAccountInfo(String account, String password, String token, int type, long lastLoginTime, long uid) {
        this.account = account;
        this.password = password;
        this.token = token;
        this.type = type;
        this.lastLoginTime = lastLoginTime;
        this.uid = uid;
    }
}
