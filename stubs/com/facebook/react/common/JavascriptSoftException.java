package com.facebook.react.common;

/**
 * Stand-in for the customised React Native fork's JavascriptSoftException (not in the served
 * react-android): a JS error that the page survives. Only what the app's code uses.
 */
public class JavascriptSoftException extends RuntimeException {

    public JavascriptSoftException(String message) {
        super(message);
    }
}
