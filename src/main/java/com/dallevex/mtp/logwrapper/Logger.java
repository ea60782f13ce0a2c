package com.dallevex.mtp.logwrapper;

/**
 * The stream-management name of the log writer: hands on to {@link a_2} at info and error level,
 * and formats lines with String.format arguments.
 */
public class Logger {
    public static void info(Object tag, String msg) {
        a_2.A(tag, msg);
    }

    public static void error(Object tag, String msg) {
        a_2.o(tag, msg);
    }

    public static void logFormat(Object tag, String format, Object... args) {
        a_2.B(tag, format, args);
    }
}
