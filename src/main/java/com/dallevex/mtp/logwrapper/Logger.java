package com.dallevex.mtp.logwrapper;

/**
 * The stream-management name of the log writer: hands on to {@link LogWrapper} at info and error
 * level, and formats lines with String.format arguments.
 */
public class Logger {
    public static void info(Object tag, String msg) {
        LogWrapper.info(tag, msg);
    }

    public static void error(Object tag, String msg) {
        LogWrapper.error(tag, msg);
    }

    public static void logFormat(Object tag, String format, Object... args) {
        LogWrapper.info(tag, format, args);
    }
}
