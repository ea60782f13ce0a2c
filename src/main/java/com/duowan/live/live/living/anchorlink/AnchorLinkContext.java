/*
 * Holds the constants shared by the anchor-link code: SDK identifiers with their protocol versions
 * and string keys. It also has helpers that report which SDK this client uses and whether a
 * user-agent string comes from a PC client.
 */
package com.duowan.live.live.living.anchorlink;

import android.text.TextUtils;

public class AnchorLinkContext {

    public static final int YY_SDK = 1;
    public static final int HUYA_SDK = 2;
    public static final int TENCENT_SDK = 3;

    public static final int HUYA_SDK_VERSION = 2;
    public static final int TENCENT_SDK_VERSION = 2;

    public static final String ACTIVITY_COUNT = "ActivityCount";

    public static final String PRO_VERSION = "proVersion";
    public static final String PRO_CONFIG = "proConfig";
    public static final String SDK_VERSION = "sdkVersion";
    public static final String SDK_VERSION_TX = "sdkVersionTX";
    public static final String SDK_VERSION_YY = "sdkVersionYY";
    public static final String SDK_CONFIG = "sdkConfig";
    public static final String UA = "UA";
    public static final String LEVEL = "level";
    public static final String IS_LANDSCAPE = "isLandscape";
    public static final String ERR_CODE = "errCode";
    public static final String ERR_MSG = "errMsg";
    public static final String IS_PK = "isPK";

    /**
     * Always returns HUYA_SDK. Because of that, mySdkConfigVersion below always yields
     * HUYA_SDK_VERSION (2), and its fallback of 0 is reached only for YY_SDK or an unknown value.
     */
    public static int mySdkConfig() {
        return HUYA_SDK;
    }

    public static int mySdkConfigVersion() {
        switch (mySdkConfig()) {
            case HUYA_SDK:
                return HUYA_SDK_VERSION;
            case TENCENT_SDK:
                return TENCENT_SDK_VERSION;
        }
        return 0;
    }

    /**
     * The result is true only when ua is non-empty and contains neither "adr_zs" nor "ios_zs". For
     * example, null or "" gives false.
     */
    public static boolean isPc(String ua) {
        return !(TextUtils.isEmpty(ua) || ua.contains("adr_zs") || ua.contains("ios_zs"));
    }
}
