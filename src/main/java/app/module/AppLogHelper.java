/*
 * Static front for debug logging and EventBus registration: logDebug and logError pass their
 * template and arguments straight to DebugLogger. registerEventBus and unregisterEventBus act on
 * the default EventBus and swallow any RuntimeException it throws.
 */
package app.module;

import org.greenrobot.eventbus.EventBus;

public class AppLogHelper {

	public static void logDebug(String messageTemplate, Object... args) {
		DebugLogger.logMessage(messageTemplate, args);
	}

	public static void logError(Throwable throwable, String messageTemplate, Object... args) {
		DebugLogger.logThrowableWithArgs(throwable, messageTemplate, args);
	}

	/**
	 * Any RuntimeException from registration through EventBus.getDefault() is swallowed, so callers never see a
	 * failure.
	 */
	public static <T> void registerEventBus(T object) {
		try {
			EventBus.getDefault().register(object);
		} catch (RuntimeException ignored) {

		}
	}

	/**
	 * As with registration, a failure here is dropped, so the caller cannot tell whether the
	 * object was removed.
	 */
	public static <T> void unregisterEventBus(T object) {
		try {
			EventBus.getDefault().unregister(object);
		} catch (RuntimeException ignored) {

		}
	}
}
