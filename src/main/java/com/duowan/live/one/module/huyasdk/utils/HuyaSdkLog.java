/*
 * Adapts the SDK's ILog interface by forwarding each level's tag and message unchanged to the
 * same-named static method on L.
 */
package com.duowan.live.one.module.huyasdk.utils;

import com.duowan.auk.util.L;
import com.dallevex.sdk.live.utils.ILog;

public class HuyaSdkLog implements ILog {
    @Override
    public void verbose(String tag, String message) {
        L.verbose(tag, message);
    }

    @Override
    public void debug(String tag, String message) {
        L.debug(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        L.info(tag, message);
    }

    @Override
    public void warn(String tag, String message) {
        L.warn(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        L.error(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        // The throwable overload is the only one that passes a third argument through.
        L.error(tag, message, throwable);
    }
}
