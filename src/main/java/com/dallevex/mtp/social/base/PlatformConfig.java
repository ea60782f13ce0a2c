/*
 * Process-wide settings read by the social code: app credentials per platform, the share-file
 * location and FileProvider authority, the QQ mini-program type and a debug switch. All are
 * mutable statics and the strings start empty, so they must be assigned before any platform code
 * reads them.
 */
package com.dallevex.mtp.social.base;

public class PlatformConfig {

    public static String shareFilePath = "";
    public static String shareFileAuthorities = "";

    public static String wxAppId = "";
    public static String wxSecret = "";

    public static String qqAppId = "";
    public static String qqAppKey = "";
    public static int qq_min_type = PlatformConfig.QQ_MIN_NORMAL;
    public static final int QQ_MIN_PREVIEW = 1;
    public static final int QQ_MIN_NORMAL = 3;

    //新浪
    public static String sinaAppId = "";
    public static String sinaSecret = "";
    public static String sinaUrl = "";

    public static String douyinClientKey = "";

    private static boolean isDebug = false;

    public static boolean isDebugMode() {
        return isDebug;
    }

    public static void setIsDebugMode(boolean debugMode) {
        isDebug = debugMode;
    }
}
