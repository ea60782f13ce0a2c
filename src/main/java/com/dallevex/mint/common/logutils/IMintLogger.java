package com.dallevex.mint.common.logutils;

import android.util.Log;

/**
 * The log sink of the media modules (see log.MintLogFacade); the host hands in its implementation.
 */
public interface IMintLogger {

    /**
     * Logs a message at an android.util.Log priority: ERROR and above as errors, the rest as info.
     */
    default void log(int level, String msg) {
        if (level >= Log.ERROR) {
            error(msg);
        } else {
            info(msg);
        }
    }

    /** A message of the 3D beauty renderer's log, at an android.util.Log priority. */
    default void logTorriTix(int level, String info) {
        log(level, info);
    }

    void debug(Object tag, String msg);

    void debug(Object tag, String format, Object... args);

    void error(Object tag, String msg);

    void error(Object tag, String format, Object... args);

    void error(String msg);

    void error(String msg, Throwable throwable);

    void info(Object tag, String msg);

    void info(Object tag, String format, Object... args);

    void info(String msg);

    void verbose(Object tag, String format, Object... args);

    void warn(Object tag, String msg);

    void warn(Object tag, String format, Object... args);
}
