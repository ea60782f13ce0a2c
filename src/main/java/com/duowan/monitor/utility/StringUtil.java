package com.duowan.monitor.utility;

/**
 * String checks of the monitor library, used by the mini-app beauty module.
 */
public class StringUtil {

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
