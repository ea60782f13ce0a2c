/*
 * Resolves web hosts by request kind, choosing the debug or release host each time it is asked,
 * based on ArkValue.debuggable().
 */
package com.duowan.live.one.Web;

import com.duowan.auk.ArkValue;

public class WebConstants {

    public static final String HOST = "develop.app.example";
    public static final String HOST_DEBUG = "test.app.example";

    public enum Parsing {

        COVER,
        DIVIDEND;
    }

    /**
     * Only COVER resolves to a host; DIVIDEND and any other value give an empty string, and a null
     * argument throws NullPointerException in the switch.
     */
    public static String getUrl(Parsing syncType) {
        String szURL = "";
        
        switch (syncType) {
            case COVER:
                szURL = getHost();
                break;
            default:
                break;
        }
        return szURL;
    }
    
    public static String getHost() {
        return ArkValue.debuggable() ? HOST_DEBUG : HOST;

    }

}
