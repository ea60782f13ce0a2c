/*
 * Static logging front end that forwards each call to a single IMintLogger installed with
 * setLogger. It keeps separate variants for a tag, for format arguments, for a level and for a
 * throwable. Until a logger is set, or after it is set to null, every method does nothing, so
 * messages logged in that window are dropped rather than buffered. Formatting in the Args variants
 * is left to the logger.
 */
package log;

import com.dallevex.mint.common.logutils.IMintLogger;

public class MintLogFacade {

    public static IMintLogger logger;

    public static void log(int level, String msg) {
        // Copying the static field into a local before the null check means that a concurrent
        // setLogger(null) between the check and the call cannot cause a NullPointerException.
        // Every method below repeats this pattern.
        IMintLogger logger = MintLogFacade.logger;
        if (logger != null) {
            logger.log(level, msg);
        }
    }

    public static void debug(Object tag, String msg) {
        IMintLogger logger = MintLogFacade.logger;
        if (logger != null) {
            logger.debug(tag, msg);
        }
    }

    public static void debugArgs(Object tag, String msg, Object... args) {
        IMintLogger logger = MintLogFacade.logger;
        if (logger != null) {
            logger.debug(tag, msg, args);
        }
    }

    public static void logError(Object tag, String msg) {
        IMintLogger logger = MintLogFacade.logger;
        if (logger != null) {
            logger.error(tag, msg);
        }
    }

    public static void logErrorArgs(Object tag, String msg, Object... args){
        IMintLogger logger = MintLogFacade.logger;
        if (logger != null) {
            logger.error(tag, msg, args);
        }
    }

    public static void errorMessage(String msg) {
        IMintLogger logger = MintLogFacade.logger;
        if (logger != null) {
            logger.error(msg);
        }
    }

    public static void errorThrowable(String msg, Throwable throwable) {
        IMintLogger logger = MintLogFacade.logger;
        if (logger != null) {
            logger.error(msg, throwable);
        }
    }

    public static void info(Object tag, String msg) {
        IMintLogger logger = MintLogFacade.logger;
        if (logger != null) {
            logger.info(tag, msg);
        }
    }

    public static void infoArgs(Object tag, String msg, Object... args) {
        IMintLogger logger = MintLogFacade.logger;
        if (logger != null) {
            logger.info(tag, msg, args);
        }
    }

    public static void infoMessage(String msg) {
        IMintLogger logger = MintLogFacade.logger;
        if (logger != null) {
            logger.info(msg);
        }
    }

    /**
     * A call already in progress keeps the logger it copied. Only calls that read the field after
     * this assignment use the new logger.
     */
    public static void setLogger(IMintLogger logger) {
        MintLogFacade.logger = logger;
    }

    public static void verboseArgs(Object tag, String msg, Object... args) {
        IMintLogger logger = MintLogFacade.logger;
        if (logger != null) {
            logger.verbose(tag, msg, args);
        }
    }

    public static void warn(Object tag, String msg) {
        IMintLogger logger = MintLogFacade.logger;
        if (logger != null) {
            logger.warn(tag, msg);
        }
    }

    public static void warnArgs(Object tag, String msg, Object... args) {
        IMintLogger logger = MintLogFacade.logger;
        if (logger != null) {
            logger.warn(tag, msg, args);
        }
    }


}
