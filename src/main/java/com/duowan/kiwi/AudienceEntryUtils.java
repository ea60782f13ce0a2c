package com.duowan.kiwi;

import com.dallevex.liveconfig.api.LiveProperties;

/**
 * Entry facts of the audience app, which can carry this live code as its plug-in. The live code
 * asks for it by name (DynamicResInterceptor.isPlugin) to learn whether it runs inside that app.
 */
public final class AudienceEntryUtils {

    private AudienceEntryUtils() {
    }

    /** True when the live code runs as the audience app's plug-in (its main module "AudienceSdk"). */
    public static boolean isPlugin() {
        return "AudienceSdk".equals(LiveProperties.mainModuleName.get());
    }
}
