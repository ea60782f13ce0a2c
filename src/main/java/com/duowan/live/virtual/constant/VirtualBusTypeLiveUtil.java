package com.duowan.live.virtual.constant;

import app.virtual.common.BuildFlags;

/**
 * Whether virtual live runs as business (ToB) live, which has its own model lists. The model list
 * request asks for the business lists in debug builds (PelriTiaNewHelper), so the same flag is
 * read here.
 */
public class VirtualBusTypeLiveUtil {

    public static boolean isToBLive() {
        return BuildFlags.isDebug();
    }
}
