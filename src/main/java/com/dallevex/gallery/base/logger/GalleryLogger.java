/*
 * Forwards log calls to one pluggable ILog implementation held in a static field. Until setLogger
 * installs one, or after it is set back to null, every method returns without logging.
 */
package com.dallevex.gallery.base.logger;

public class GalleryLogger {

    public static ILog logger;

    public static void setLogger(ILog logger) {
        GalleryLogger.logger = logger;
    }

    public static void verbose2(String tag, String msg) {
        if (logger == null) {
            return;
        }
        logger.verbose(tag, msg);
    }

    public static void debug2(String tag, String msg) {
        if (logger == null) {
            return;
        }
        logger.debug(tag, msg);
    }

    /**
     * Short alias that routes through debug2, so it is also dropped when no logger is set.
     */
    public static void d(String tag, String msg) {
        debug2(tag, msg);
    }

    public static void info2(String tag, String msg) {
        if (logger == null) {
            return;
        }
        logger.info(tag, msg);
    }

    public static void warn2(String tag, String msg) {
        if (logger == null) {
            return;
        }
        logger.warn(tag, msg);
    }

    public static void error2(String tag, String msg) {
        if (logger == null) {
            return;
        }
        logger.error(tag, msg);
    }

    /**
     * Throwables go to the ILog error overload that takes the exception itself rather than a
     * message string.
     */
    public static void logThrowable(String tag, Throwable tr) {
        if (logger == null) {
            return;
        }
        logger.error(tag, tr);
    }

    public interface  ILog{
        void verbose(String tag, String msg);

        void debug(String tag, String msg);

        void info(String tag, String msg);

        void warn(String tag, String msg);

        void error(String tag, String msg);

        void error(String tag, Throwable tr);
    }
}
