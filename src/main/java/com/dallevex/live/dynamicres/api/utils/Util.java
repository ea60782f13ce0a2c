package com.dallevex.live.dynamicres.api.utils;

/**
 * Values that the dynamic library loader keeps for reports.
 */
public class Util {
    /** Seconds that the last download of the virtual module's library took. */
    public static long virtualDownLoadTime;
}
