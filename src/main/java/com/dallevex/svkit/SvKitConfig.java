package com.dallevex.svkit;

import com.dallevex.svkit.gl.FastCreateCache;

/**
 * Process-wide settings of the video kit: the debug switch, the directory where it keeps its
 * cache files, and the release of its in-memory caches when the editor closes.
 */
public class SvKitConfig {

    public static boolean IS_DEBUG = false;

    private static String sCachePathDir;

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
