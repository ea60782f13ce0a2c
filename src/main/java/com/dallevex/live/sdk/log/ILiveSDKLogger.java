/*
 * Declares the logging calls the SDK depends on: five levels, each taking a tag with format
 * params, a tag with a message, or a bare message, plus Throwable forms and a path for the log
 * files.
 */
package com.dallevex.live.sdk.log;

/**
 * The log sink that the live SDK writes through; the app registers one with BaseApi.
 */
public interface ILiveSDKLogger {

    String getLogPath();

    void verbose(Object tag, String msg, Object... params);

    void debug(Object tag, String msg, Object... params);

    void info(Object tag, String msg, Object... params);

    void warn(Object tag, String msg, Object... params);

    void error(Object tag, String msg, Object... params);

    void verbose(Object tag, String msg);

    void debug(Object tag, String msg);

    void info(Object tag, String msg);

    void warn(Object tag, String msg);

    void error(Object tag, String msg);

    void verbose(String message);

    void debug(String message);

    void info(String message);

    void warn(String message);

    void error(String message);

    /**
     * Only debug and error have a Throwable form, so the other levels must log errors as text.
     */
    void debug(String tag, Throwable err);

    void error(String tag, Throwable err);
}
