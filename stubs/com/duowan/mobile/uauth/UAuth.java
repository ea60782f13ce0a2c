package com.duowan.mobile.uauth;

import com.yyproto.outlet.PasswordLogin;

/*
 * Stand-in for the sign-in SDK's web-token access (com.duowan.mobile.uauth, not served by any
 * registry): the token of the account signed in through the signal SDK's password login, or null.
 */
public class UAuth {

    public static String getWebToken() {
        return PasswordLogin.webToken();
    }
}
