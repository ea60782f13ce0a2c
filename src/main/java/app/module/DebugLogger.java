/*
 * Each method forwards its arguments unchanged to a DebugUtils crashIfDebug variant, so the effect
 * of every call is decided there.
 */
package app.module;

import com.dallevex.mtp.utils.DebugUtils;

public class DebugLogger {

	public static void logThrowable(String tag, Throwable throwable) {
		// The throwable goes first here even though this method takes the tag first.
		DebugUtils.crashIfDebugWithThrowable(throwable, tag);
	}

	public static void logMessage(String tag, Object... args) {
		DebugUtils.crashIfDebug(tag, args);
	}

	public static void logThrowableWithArgs(Throwable throwable, String tag, Object... args) {
		DebugUtils.crashIfDebugWithThrowable(throwable, tag, args);
	}

}
