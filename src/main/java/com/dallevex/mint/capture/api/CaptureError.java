package com.dallevex.mint.capture.api;

/**
 * An error that a video capture reports to its listener: a code, a message and an optional
 * extra object.
 */
public class CaptureError {
    public int code;
    public String msg;
    public Object errorOj;

    @Override
    public String toString() {
        return "CaptureError{code=" + code + ", msg=" + msg + ", errorOj=" + errorOj + "}";
    }
}
