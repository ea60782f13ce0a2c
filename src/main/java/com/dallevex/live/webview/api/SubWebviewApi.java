/*
 * Lets outside code read and update the shared cookieSet flag kept in WebConfigProperties.
 */
package com.dallevex.live.webview.api;

import webconfig.WebConfigProperties;

public class SubWebviewApi {

    public static boolean isCookieSet(){
        return WebConfigProperties.cookieSet.get();
    }


    /**
     * 供外部更新cookie设置的flag
     */
    public static void setCookieIsSet(boolean isSet){
        WebConfigProperties.cookieSet.set(isSet);
    }
}
