/*
 * Collects exceptions raised while React Native runs and routes them by kind. A
 * JavascriptException or JavascriptSoftException is queued on one shared background thread, which
 * writes the message to a timestamped file and then calls the static listener. Any other exception
 * is logged one stack frame per line and reported through EventCenter on the calling thread. The
 * listener is static and volatile, so one registration covers every handler instance, and it is
 * read on the crash thread at the moment each task runs.
 */
package com.duowan.hybrid.react.exception;

import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.duowan.ark.EventCenter;
import com.duowan.ark.util.CloseUtils;
import com.duowan.ark.util.HandlerUtils;
import com.duowan.hybrid.react.ReactLog;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.JavascriptException;
import com.facebook.react.common.JavascriptSoftException;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReactNativeExceptionHandler implements NativeModuleCallExceptionHandler {

	/**
	 * One looper thread shared by every instance. The static block posts the priority change
	 * first, and a Handler queue runs in order, so the thread is already at background priority
	 * when the first crash file is written.
	 */
	private static final Handler crashHandler = HandlerUtils.newThreadHandler("ReactCrash");
	static {
		// crash files are written on a low priority thread
		crashHandler.post(new Runnable() {
			@Override
			public void run() {
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			}
		});
	}
	public interface OnThrowJsException {
		void onJsException(Exception e);
	}

	/**
	 * Read only on the crash thread, after the file write. A listener set or cleared later still
	 * applies to tasks that are queued but not yet run.
	 */
	private static volatile OnThrowJsException exceptionListener;

	public static void setExceptionListener(OnThrowJsException listener) {
		exceptionListener = listener;
	}

	@Override
	public void handleException(final Exception e) {
		if (e instanceof JavascriptException || e instanceof JavascriptSoftException) {
			crashHandler.post(new Runnable() {
				@Override
				public void run() {
					writeCrashFile(e.getMessage());
					if (exceptionListener != null) {
						exceptionListener.onJsException(e);
					}
				}
			});
		} else {
			if (e != null && e.getStackTrace() != null) {
				StackTraceElement[] stackArr = e.getStackTrace();
				for (StackTraceElement traceElement : stackArr) {
					ReactLog.error("Crash: RN-JSException", traceElement.toString());
				}
			}

			EventCenter.reportException(e, "[RN]error when RN executed", new Object[0]);
		}

	}

	/**
	 * The file name is the current time to the millisecond, under <external
	 * storage>/kiwi/react-crash. FileOutputStream truncates, so two crashes in the same
	 * millisecond leave only the later message. Failures of mkdirs or createNewFile are only
	 * logged; the open that follows then throws into the catch. A null message makes getBytes
	 * throw, and that is also caught and logged.
	 */
	private void writeCrashFile(String stack) {
		ReactLog.error("ReactNativeExceptionHandler", "error when RN executed \n%s", stack);
		String pattern = "yyyy-MM-dd-HH-mm-ss-SSS";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern,
				Locale.US);
		String date = simpleDateFormat.format(new Date());

		String path = String.format("%s/kiwi/react-crash/%s.txt",
				Environment.getExternalStorageDirectory().getAbsolutePath(),
				date);
		ReactLog.debug("ReactNativeExceptionHandler", "crash file = %s", path);
		FileOutputStream out = null;
		File file = new File(path);
		try {
			File dir = file.getParentFile();
			if (!dir.exists()) {
				if (dir.mkdirs() == false) {
					Log.d("REACT", "create dir failed");
				}
			}

			if (!file.exists()) {
				if (file.createNewFile() == false) {
					Log.d("REACT", "create file failed");
				}
			}

			out = new FileOutputStream(file);
			out.write(stack.getBytes());
		} catch (Exception e) {
			ReactLog.error("ReactNativeExceptionHandler",
					"write js stack to file failed %s", e);
		} finally {
			CloseUtils.closeQuietly(out);
		}
	}
}
