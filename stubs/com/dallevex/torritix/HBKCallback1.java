package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's one-string callback (the SDK is not served by any registry): what
 * the native engine calls back with a message and a code.
 */
public interface HBKCallback1 {
    void hbkcallback(String message, int code);
}
