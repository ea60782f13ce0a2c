/*
 * Callback receiving a crash's fatal flag, throwable, operation and arguments.
 */
package com.dallevex.live.ns.impl;

public interface INSDebugCrashListener {
    /**
     * Crash message callback
     */
    void onCrash(boolean fatalError, Throwable throwable, String operation, Object... args);
}
