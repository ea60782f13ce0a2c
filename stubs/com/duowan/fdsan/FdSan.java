package com.duowan.fdsan;

/**
 * Stand-in for the native fdsan (file-descriptor sanitizer) control library, which no registry
 * serves: the JVM build loads no native fdsan, so there is nothing to switch off.
 */
public class FdSan {

    public static void disable() {
    }
}
