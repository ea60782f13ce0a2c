/*
 * Gates logging: each overload forwards its arguments unchanged to the L overload of the same name
 * and parameters only when Properties.enableLog reads true, and drops the call otherwise. The flag
 * is read on every call, so changing it affects later calls at once.
 */
package com.duowan.live.one.util;

import com.duowan.auk.util.L;
import com.duowan.live.one.module.yysdk.Properties;

public class LUtil {
    /**
     * Java builds the varargs array and evaluates every argument before this check runs, so
     * disabled logging still pays for computing the message arguments.
     */
    public static void verbose(Object object, String msgPattern, Object... arguments) {
        if(Properties.enableLog.get()){
            L.verbose(object, msgPattern, arguments);
        }
    }

    public static void verbose(Object object, String msg) {
        if(Properties.enableLog.get()){
            L.verbose(object, msg);
        }
    }

    public static void verbose(String msg) {
        if(Properties.enableLog.get()){
            L.verbose(msg);
        }
    }

    public static void debug(Object object, String msgPattern, Object... arguments) {
        if(Properties.enableLog.get()){
            L.debug(object, msgPattern, arguments);
        }
    }

    public static void debug(Object object, String msg) {
        if(Properties.enableLog.get()){
            L.debug(object, msg);
        }
    }

    /**
     * The throwable is passed on only when enabled; with logging off its stack trace is not logged
     * through here.
     */
    public static void debug(Object object, Throwable throwable) {
        if(Properties.enableLog.get()){
            L.debug(object, throwable);
        }
    }

    public static void debug(String msg) {
        if(Properties.enableLog.get()){
            L.debug(msg);
        }
    }

    public static void debug(String msg, Throwable throwable) {
        if(Properties.enableLog.get()){
            L.debug(msg, throwable);
        }
    }

    /**
     * Variants without an object argument forward just the message text.
     */
    public static void info(String msg) {
        if(Properties.enableLog.get()){
            L.info(msg);
        }
    }

    public static void info(Object object, String msg) {
        if(Properties.enableLog.get()){
            L.info(object, msg);
        }
    }

    public static void info(Object object, String msgPattern, Object... arguments) {
        if(Properties.enableLog.get()){
            L.info(object, msgPattern, arguments);
        }
    }

    /**
     * warn and error follow the same gate, so even errors are silent when the flag is off.
     */
    public static void warn(Object object, String msgPattern, Object... arguments) {
        if(Properties.enableLog.get()){
            L.warn(object, msgPattern, arguments);
        }
    }

    public static void warn(Object object, String msg) {
        if(Properties.enableLog.get()){
            L.warn(object, msg);
        }
    }

    public static void warn(String msg) {
        if(Properties.enableLog.get()){
            L.warn(msg);
        }
    }

    public static void error(Object object, String msgPattern, Object... arguments) {
        if(Properties.enableLog.get()){
            L.error(object, msgPattern, arguments);
        }
    }

    public static void error(Object object, String msg) {
        if(Properties.enableLog.get()){
            L.error(object, msg);
        }
    }

    public static void error(Object object, Throwable throwable) {
        if(Properties.enableLog.get()){
            L.error(object, throwable);
        }
    }

    public static void error(String msg) {
        if(Properties.enableLog.get()){
            L.error(msg);
        }
    }

    /**
     * Same as error(String), with the throwable forwarded as the second argument.
     */
    public static void error(String msg, Throwable throwable) {
        if(Properties.enableLog.get()){
            L.error(msg, throwable);
        }
    }
}
