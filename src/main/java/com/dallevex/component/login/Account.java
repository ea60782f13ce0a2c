package com.dallevex.component.login;

/** An account that logged in on this device, as the login screen lists it. */
public class Account {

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

    /** The uid a type-1 (H5 data) account logs in again with. */
    public long H5Uid() {
        return uid;
    }
}
