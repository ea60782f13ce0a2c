package app.log;

import android.util.Log;

/**
 * Process-wide access point for the service-manager and presentation logs. getLogger() hands out
 * the single Logger, which writes through android.util.Log.
 */
public class LogManager {
    private static final LogManager instance = new LogManager();
    private final Logger logger = new Logger();

    public static LogManager getInstance() {
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    public static class Logger {
        public void debug(String tag, String msg) {
            Log.d(tag, msg);
        }

        public void info(String tag, String msg) {
            Log.i(tag, msg);
        }

        public void info(String tag, String format, Object... args) {
            Log.i(tag, String.format(format, args));
        }

        public void error(String tag, String msg) {
            Log.e(tag, msg);
        }

        public void error(String tag, Throwable e) {
            Log.e(tag, String.valueOf(e), e);
        }
    }
}
