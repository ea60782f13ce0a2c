package com.dallevex.hybrid.webview.core;

/**
 * A failed jce request as the web data centre hands it to JS: a code, a message and the cause.
 */
public class JceError {

    private final int mCode;
    private final String mMessage;
    private final Throwable mThrowable;

    public JceError(int code, String message, Throwable throwable) {
        mCode = code;
        mMessage = message;
        mThrowable = throwable;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    @Override
    public String toString() {
        return "JceError{code=" + mCode + ", message=" + mMessage + ", throwable=" + mThrowable + "}";
    }
}
