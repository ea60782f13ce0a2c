package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's one-string callback (the SDK is not served by any registry): what
 * the native engine calls back with a message and a code. Listeners of named animations and states
 * type it by what they listen to (HBKCallback1<String>, HBKCallback1<Boolean>); the call is the same.
 */
public interface HBKCallback1<T> {
    void hbkcallback(String message, int code);
}
