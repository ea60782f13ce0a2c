package com.duowan.live.one.module.yysdk;

import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.component.user.api.UserApi;

/**
 * The old framework's view of the signed-in user, read from the login module.
 */
public class YY {

    public static long getUid() {
        return LoginApi.getUid();
    }

    public static int getRealUid() {
        return (int) LoginApi.getUid();
    }

    public static boolean isLogined() {
        return LoginApi.isLogined();
    }

    public static long getYY() {
        return LoginApi.getYY();
    }

    public static String getPassport() {
        return LoginApi.getPassport();
    }

    public static String getNickname() {
        return UserApi.getNickname();
    }

    /** The token of the current login; "" when there is none. */
    public static String safeGetToken() {
        TokenInfo token = LoginApi.getDefaultToken();
        return token.getToken() == null ? "" : token.getToken();
    }

    /** The login holds one token, whatever the app id it is asked for. */
    public static String safeGetToken(String appId) {
        return safeGetToken();
    }

    public static int safeGetTokenType() {
        return LoginApi.getDefaultToken().getTokenType();
    }
}
