/*
 * Adapts the force library's ILog interface to the app logger L; all four levels (info, error,
 * debug and warn) are written through L.info.
 */
package com.dallevex.live.rtmp;

import com.duowan.auk.util.L;
import com.dallevex.force.log.ILog;

public class ForceLog implements ILog {

    @Override
    public void info(String tag, String log) {
        L.info(tag, log);
    }

    @Override
    public void error(String tag, String log) {
        L.info(tag, log);
    }

    @Override
    public void debug(String tag, String log) {
        L.info(tag, log);
    }

    @Override
    public void warn(String tag, String log) {
        L.info(tag, log);
    }
}
