package com.dallevex.component.login.api;

/** The answer of a third-party (WeChat, QQ, Weibo) authorisation: its tokens, or a failure. */
public interface OnThirdAuthCallback {

    void onAuthSuccess(String accessToken, String openId, String unionId, String refreshToken, String expiration);

    void onAuthFailed();
}
