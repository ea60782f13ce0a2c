package com.dallevex.component.login.api;

import android.app.Activity;
import android.content.Intent;

import com.dallevex.component.login.LoginInfo;

/** The third-party (QQ, WeChat, Weibo) sign-in that the login module hands its third-party logins to. */
public interface IThirdLogin {

    void login(Activity activity, LoginInfo.LoginType type, OnThirdAuthCallback callback);

    void delayLoginFail();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
