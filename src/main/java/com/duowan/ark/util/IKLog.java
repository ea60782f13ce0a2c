package com.duowan.ark.util;

/**
 * Logs a throwable against the given source object, with no message.
 */
public interface IKLog {
    /**
     * Logs a debug message.
     * @param cls
     * @param msg
     */
    void debug(Object cls, String msg);

    /**
     * Logs a debug message with arguments.
     * @param cls
     * @param msg
     * @param args
     */
    void debug(Object cls, String msg, Object... args);

    /**
     * Logs an error message.
     * @param cls
     * @param msg
     */
    void error(Object cls, String msg);

    /**
     * Logs an error message with arguments.
     * @param cls
     * @param msg
     * @param args
     */
    void error(Object cls, String msg, Object... args);

    void error(Object cls, Throwable tr);

    /**
     * Logs an info message.
     * @param cls
     * @param msg
     */
    void info(Object cls, String msg);

    /**
     * Logs an info message with arguments.
     * @param cls
     * @param msg
     * @param args
     */
    void info(Object cls, String msg, Object... args);

    /**
     * Logs an info message with no source object.
     */
    void info(String msg);

    /**
     * Logs a warning message.
     * @param cls
     * @param msg
     */
    void warn(Object cls, String msg);

    /**
     * Logs an error message together with a throwable.
     */
    void error(Object cls, String msg, Throwable tr);

    void info(Object cls, String msg, Throwable tr);

    /**
     * Tells whether messages at the given level are logged.
     */
    boolean isLogLevelEnabled(int level);


}
