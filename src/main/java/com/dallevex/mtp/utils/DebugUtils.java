package com.dallevex.mtp.utils;

import com.duowan.auk.ArkUtils;

/**
 * Crash-if-debug helpers: they throw in a debuggable build and only log otherwise (ArkUtils does both).
 */
public class DebugUtils {

    public static void crashIfDebug(String format, Object... args) {
        ArkUtils.crashIfDebug(format, args);
    }

    public static void crashIfDebugWithThrowable(Throwable throwable, String format, Object... args) {
        ArkUtils.crashIfDebug(throwable, format, args);
    }
}
