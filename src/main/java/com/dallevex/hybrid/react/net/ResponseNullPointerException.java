package com.dallevex.hybrid.react.net;

/**
 * The server answered without data.
 */
public class ResponseNullPointerException extends Exception {

    public ResponseNullPointerException() {
        super("response is null");
    }
}
