/*
 * Adapts the media library's ILog interface to the app logger L, passing each level's tag and
 * message through unchanged except in the two error overloads.
 */
package com.duowan.live.live.living.media.cameralive;

import com.duowan.auk.util.L;
import com.yy.hymedia.utils.ILog;

public class HYMediaLog implements ILog {
    public void verbose(String tag, String msg) {
        L.verbose(tag, msg);
    }

    public void debug(String tag, String msg) {
        L.debug(tag, msg);
    }

    public void info(String tag, String msg) {
        L.info(tag, msg);
    }

    public void warn(String tag, String msg) {
        L.warn(tag, msg);
    }

    public void error(String tag, String msg) {
        // A null message is replaced with a fixed placeholder so the error call still writes a
        // line.
        if (msg == null) {
            L.error(tag, "unknow error");
        } else {
            L.error(tag, msg);
        }
    }

    public void error(String tag, String msg, Throwable tr) {
        L.error(msg, tr);
    }

}
