package com.duowan.auk.util;

import android.content.Context;

/**
 * A log back end that {@link L} forwards to once one is set with {@link L#setLogger(ILogger)}.
 */
public interface ILogger {

    void init(Context context, String path, boolean isDebug);

    void verbose(Object tag, String format, Object... args);

    void debug(Object tag, String format, Object... args);

    void info(Object tag, String format, Object... args);

    void warn(Object tag, String format, Object... args);

    void error(Object tag, String format, Object... args);

    void verbose(Object tag, String msg);

    void debug(Object tag, String msg);

    void info(Object tag, String msg);

    void warn(Object tag, String msg);

    void error(Object tag, String msg);

    void debug(Object tag, Throwable tr);

    void error(Object tag, Throwable tr);

    void verbose(String msg);

    void debug(String msg);

    void info(String msg);

    void warn(String msg);

    void error(String msg);

    void debug(String msg, Throwable tr);

    void error(String msg, Throwable tr);

    void uncaughtException(Throwable ex);

    void flushToDisk();

    void setLogLevel(int logLevel);

    void setSysLogEnabled(boolean isEnabled);

    void setLogEnable(boolean isEnabled);

    boolean isLogLevelEnabled(int logLevel);

    boolean isLogEnable();

    void setWrapperCount(int count);

    void setMaxFileSize(int mb);

    void setMaxFileCount(int count);

    String getLogPath();
}
