package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's two-string callback (the SDK is not served by any registry): what
 * the native engine calls back with an event, its data and a code.
 */
public interface HBKCallback2 {
    void hbkcallback(String event, String data, int code);
}
