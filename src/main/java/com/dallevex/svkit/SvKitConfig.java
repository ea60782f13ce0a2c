package com.dallevex.svkit;

import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.basic.utils.LogCallBack;
import com.dallevex.svkit.edit.SvStatisticsCallBack;
import com.dallevex.svkit.gl.FastCreateCache;

/**
 * Process-wide settings of the video kit: the debug switch, the directory where it keeps its
 * cache files, and the release of its in-memory caches when the editor closes.
 */
public class SvKitConfig {

    public static boolean IS_DEBUG = false;

    private static String sCachePathDir;

    private static SvStatisticsCallBack sStatisticsCallBack;

    /**
     * Every log line of the kit goes to this callback (see ALog).
     */
    public static void setLogCallBack(LogCallBack logCallBack) {
        ALog.setLogCallBack(logCallBack);
    }

    public static void setStatisticsCallBack(SvStatisticsCallBack statisticsCallBack) {
        sStatisticsCallBack = statisticsCallBack;
    }

    /**
     * Hands an error of the kit to the installed statistics callback, if any.
     */
    public static void reportError(int code, String msg) {
        SvStatisticsCallBack callBack = sStatisticsCallBack;
        if (callBack != null) {
            callBack.onError(code, msg);
        }
    }

    public static void setCachePathDir(String cachePathDir) {
        sCachePathDir = cachePathDir;
    }

    public static String getCachePathDir() {
        return sCachePathDir;
    }

    public static void releaseAllCache() {
        FastCreateCache.primaryCache.evictAll();
        FastCreateCache.secondaryCache.evictAll();
    }
}
