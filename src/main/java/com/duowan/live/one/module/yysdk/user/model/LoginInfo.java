package com.duowan.live.one.module.yysdk.user.model;

/**
 * The old framework's login request: account and hashed password, or token, or uid (type 2); kept as
 * JSON in Properties.loginInfo for the next automatic login.
 */
public class LoginInfo {

    public String account;
    public String password;
    public String token;
    public int type;
    public int strategy_type;
    public long uid;
}
