package com.dallevex.hydecoder;

/**
 * Log sink of the decoder module; the player registers one through HYCLog.registerLogger.
 */
public interface ILog {
    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable throwable);
}
