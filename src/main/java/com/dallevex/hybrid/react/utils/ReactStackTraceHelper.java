package com.dallevex.hybrid.react.utils;

/**
 * Stack traces of the running code, for error handlers that decide by who called them.
 */
public final class ReactStackTraceHelper {

    private ReactStackTraceHelper() {
    }

    /**
     * The current thread's stack, innermost frame first.
     */
    public static StackTraceElement[] getCallingStack() {
        return Thread.currentThread().getStackTrace();
    }
}
