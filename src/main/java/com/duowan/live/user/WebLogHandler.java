/*
 * Forwards the hybrid WebView library's log calls to the app logger L, prefixing each tag with
 * tagPrefix so these lines can be filtered together.
 */
package com.duowan.live.user;

import com.duowan.auk.util.L;
import com.dallevex.hybrid.webview.utils.WebLog;

public class WebLogHandler implements WebLog.ILogHandler {
    /**
     * Public and static, so changing it affects every instance.
     */
    public static String tagPrefix = "WebLogHandler_";
    @Override
    public void print(int level, String tag, String msg, Object... args) {
        // The level argument is ignored; every print call is logged at debug.
        L.debug(tagPrefix + tag, msg, args);
    }

    @Override
    public void debug(String tag, String msg, Object... args) {
        L.debug(tagPrefix + tag, msg, args);
    }

    @Override
    public void info(String tag, String msg, Object... args) {
        L.info(tagPrefix + tag, msg, args);
    }

    @Override
    public void error(String tag, String msg, Object... args) {
        L.error(tagPrefix + tag, msg, args);
    }
}
