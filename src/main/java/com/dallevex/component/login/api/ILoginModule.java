package com.dallevex.component.login.api;

import android.app.Activity;
import android.content.Intent;

import com.dallevex.component.login.LoginInfo;

/** The login service: the session of the signed-in user and the sign-in it was made with. */
public interface ILoginModule {

    long getUid();

    TokenInfo getDefaultToken();

    /** The app id the sign-in service's verify tickets are issued for. */
    String getUdbVerifyAppId();

    String getH5Info();

    String getBusinessUrl(String url);

    String getLgnJumpUrl(String jumpUrl, String businessUrl);

    void forceLogout();

    void thirdLogin(Activity activity, LoginInfo.LoginType loginType);

    /** Authorises with the third party only and hands its tokens to callback (no sign-in follows). */
    void thirdLogin(Activity activity, LoginInfo.LoginType loginType, OnThirdAuthCallback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
