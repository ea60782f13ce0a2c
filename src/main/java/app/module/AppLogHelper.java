package app.module;

import ve0.c_2;

public class AppLogHelper {

	public static void logDebug(String messageTemplate, Object... args) {
		DebugLogger.logMessage(messageTemplate, args);
	}

	public static void logError(Throwable throwable, String messageTemplate, Object... args) {
		DebugLogger.logThrowableWithArgs(throwable, messageTemplate, args);
	}

	/**
	 * Any RuntimeException from registration through c_2.c() is swallowed, so callers never see a
	 * failure.
	 */
	public static <T> void registerEventBus(T object) {
		try {
			c_2.c().n(object);
		} catch (RuntimeException ignored) {

		}
	}

	/**
	 * Unregistering also swallows RuntimeException.
	 */
	public static <T> void unregisterEventBus(T object) {
		try {
			c_2.c().p(object);
		} catch (RuntimeException ignored) {

		}
	}
}
