package com.dallevex.hyencoder;

/**
 * Log sink of the encoder module; the app registers one through HYCLog.setLogger.
 */
public interface ILog {
    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable throwable);
}
