/*
 * Holds the context key names and SDK identifiers used for anchor links. Its two methods report
 * which link SDK and version this client uses, based on the enableHuyaAnchorLink flag.
 */
package com.duowan.live.one.module.live.link;

import com.duowan.live.one.module.yysdk.Properties;

public class AnchorLinkContext {
    public static final String UA = "UA";
    public static final String IS_LANDSCAPE = "isLandscape";
    public static final String ACTIVITY_COUNT = "ActivityCount";

    // for tencent sdk to set sdk context
    public static final String SDK_VERSION = "sdkVersion";
    public static final String SDK_CONFIG = "sdkConfig";
    public static final String PRO_VERSION = "proVersion";
    public static final String PRO_CONFIG = "proConfig";

    // for tencent sdk networkOrientation
    public static final String LEVEL = "level";

    // for notify server can't communicate
    public static final String SDK_VERSION_TX = "sdkVersionTX";
    public static final String SDK_VERSION_YY = "sdkVersionYY";
    public static final int TENCENT_SDK_VERSION = 2;
    public static final int HUYA_SDK_VERSION = 2;
    public static final int TENCENT_SDK = 3;
    public static final int HUYA_SDK = 2;
    public static final int YY_SDK = 1;
    public static final String IS_PK = "isPK";
    public static final String ERR_CODE = "errCode";
    public static final String ERR_MSG = "errMsg";

    /**
     * A true flag gives HUYA_SDK (2) and a false flag gives TENCENT_SDK (3); YY_SDK is never
     * returned here.
     */
    public static int mySdkConfig() {
        return Properties.enableHuyaAnchorLink.get() ? HUYA_SDK : TENCENT_SDK;
    }

    /**
     * Both SDKs that mySdkConfig can return have version 2, so this returns 2 in every case, and
     * the 0 branch is never reached through it.
     */
    public static int mySdkConfigVersion() {
        int sdkConfig = mySdkConfig();
        if (sdkConfig == TENCENT_SDK) {
            return TENCENT_SDK_VERSION;
        } else if (sdkConfig == HUYA_SDK) {
            return HUYA_SDK_VERSION;
        } else {
            return 0;
        }
    }
}
