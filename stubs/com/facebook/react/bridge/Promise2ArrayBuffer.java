package com.facebook.react.bridge;

/**
 * Stand-in for the customised React Native fork's Promise2ArrayBuffer (not in the served
 * react-android): a turbo-module promise that settles with byte arrays handed to JS as
 * ArrayBuffers. Only the members the app calls.
 */
public interface Promise2ArrayBuffer extends Promise {

    void resolve(Object[] values);

    void reject(String code, String message, Throwable throwable, WritableMap userInfo, Object[] values);
}
