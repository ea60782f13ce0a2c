package com.dallevex.live.sdk.appid;

/**
 * Gives the SDKs the app's ids and keys of the third-party login and share platforms.
 */
public interface ILiveSdkAppIdKeyProvider {
    String getQqAppId();

    String getQqAppKey();

    String getSinaRedirectUrl();

    String getWxAppId();

    String getSinaAppId();

    String getSinaAppSecret();

    String getWxAppSecret();

    String getHyAppId();

    String getHyAppKey();

    String getFbAppId();
}
