package com.yy.hymedia.utils;

/**
 * The media pipeline's clock: the sample timestamps of capture and encoding.
 */
public class TimeUtil {

    /** A monotonic tick in milliseconds (no fixed origin: only differences count). */
    public static long getTickCountLong() {
        return System.nanoTime() / 1000000L;
    }
}
