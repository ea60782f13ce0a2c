package com.dallevex.hybrid.react.net;

/**
 * The request was cancelled before an answer arrived.
 */
public class RequestCancelledException extends Exception {

    public RequestCancelledException() {
        super("request cancelled");
    }
}
