package crash;

import com.dallevex.mtp.api.MTPApi;

/**
 * The uncaught exception handler that TinkerManager installs: it logs the crash and hands it on
 * to the handler that was the default before it.
 */
public class CrashHandler2 implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        MTPApi.LOGGER.error("Tinker.CrashHandler", "uncaught exception in " + thread.getName() + ": " + ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
