/*
 * Logging contract with six levels (info, debug, error, warn, verbose and fatal), each in five
 * overloads: a leading object with message and Throwable, with format message and arguments, with
 * message only, with Throwable only, and a message alone. uncaughtException reports a Throwable
 * that escaped, and flushToDisk is a separate call; the interface itself fixes no buffering or
 * ordering.
 */
package com.duowan.ark.api;

public interface LogApi {
    public void uncaughtException(Throwable throwable);
    public void info(Object object, String msg, Throwable throwable);
    /**
     * A call such as info(obj, "a") picks the two-argument overload, and info(obj, "a", t) with a
     * Throwable picks the Throwable one, because Java prefers fixed arity over varargs.
     */
    public void info(Object object, String msg, Object... obj);
    public void info(Object object, String msg);
    public void info(Object object, Throwable throwable);
    public void info(String msg);
    public void debug(Object object, String msg, Throwable throwable);
    public void debug(Object object, String msg, Object... obj);
    public void debug(Object object, String msg);
    public void debug(Object object, Throwable throwable);
    public void debug(String msg);
    public void error(Object object, String msg, Throwable throwable);
    public void error(Object object, String msg, Object... obj);
    public void error(Object object, String msg);
    public void error(Object object, Throwable throwable);
    public void error(String msg);
    public void warn(Object object, String msg, Throwable throwable);
    public void warn(Object object, String msg, Object... obj);
    public void warn(Object object, String msg);
    public void warn(Object object, Throwable throwable);
    public void warn(String msg);
    public void verbose(Object object, String msg, Throwable throwable);
    public void verbose(Object object, String msg, Object... obj);
    public void verbose(Object object, String msg);
    public void verbose(Object object, Throwable throwable);
    public void verbose(String msg);
    public void fatal(Object object, String msg, Throwable throwable);
    public void fatal(Object object, String msg, Object... obj);
    public void fatal(Object object, String msg);
    public void fatal(Object object, Throwable throwable);
    public void fatal(String msg);
    public void flushToDisk();
}
