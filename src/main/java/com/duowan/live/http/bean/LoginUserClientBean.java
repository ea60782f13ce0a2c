/*
 * Carries the uid and token that the client sends to the server at login and logout; both start
 * null.
 */
package com.duowan.live.http.bean;

/**
 * 客户端登录/退出时发给服务器的用户
 */
public class LoginUserClientBean {
    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
