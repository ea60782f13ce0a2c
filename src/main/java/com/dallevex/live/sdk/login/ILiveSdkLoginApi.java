/*
 * Declares queries for login state, user identifiers, H5 info strings and a TokenInfo, plus two
 * methods mapping a URL with source, type and extra strings to a string.
 */
package com.dallevex.live.sdk.login;

import com.dallevex.component.login.api.TokenInfo;

public interface ILiveSdkLoginApi {
    boolean isLogin();

    boolean isHyUdbLoging();

    String getUid();

    String getGuid();

    int getHyUdbByPass();

    String getBusinessUrl(String url, String source, String type, String extra);

    String getLgnJumpUrl(String url, String source, String type, String extra);

    String getH5Info();

    String getH5InfoEx();

    TokenInfo getTokenInfo();
}
