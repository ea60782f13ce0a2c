package com.dallevex.mtp.crashreport;

import android.app.Application;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's crash reporter: init catches the uncaught exceptions of the process, tells the crash
 * callback of each one (with the stack) and hands it on to the handler that was there before.
 * The app version, uid, ext info and the log files to attach are kept for the report; custom
 * errors go to the log.
 */
public class CrashReport {
    private static final String TAG = "CrashReport";
    private static final int SIGNAL_SEGV = 11;

    public interface CrashCallbackV3 {
        void crashCallback(String crashType, boolean isErrorCrash, String errorMessage, boolean hasLogs, CrashCallbackInfo crashInfo);
    }

    public interface UserLogs {
        List<String> getUserLogs();
    }

    /** What is known of one crash: the exception's stack as text. */
    public static class CrashCallbackInfo {
        public String exceptionString = "";
    }

    private static volatile String sAppId = "";
    private static volatile String sChannel = "";
    private static volatile String sAppVersion = "";
    private static volatile long sUid;
    private static volatile CrashCallbackV3 sCrashCallback;
    private static volatile UserLogs sUserLogs;
    private static volatile String[] sUserLogList = new String[0];
    private static final Map<String, String> sExtInfo = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private static volatile boolean sInstalled;

    public static synchronized void init(Application application, String appId, String channel) {
        sAppId = appId == null ? "" : appId;
        sChannel = channel == null ? "" : channel;
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                onJavaCrash(throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    private static void onJavaCrash(Throwable throwable) {
        CrashCallbackV3 callback = sCrashCallback;
        if (callback == null) {
            return;
        }
        try {
            CrashCallbackInfo info = new CrashCallbackInfo();
            info.exceptionString = Log.getStackTraceString(throwable);
            callback.crashCallback("java", true, String.valueOf(throwable), !getUserLogFiles().isEmpty(), info);
        } catch (Throwable e) {
            Log.e(TAG, "crash callback failed", e);
        }
    }

    public static void setAppVersion(String appVersion) {
        sAppVersion = appVersion == null ? "" : appVersion;
    }

    public static void setCrashCallbackV3(CrashCallbackV3 callback) {
        sCrashCallback = callback;
    }

    public static void setUserLogList(String[] files) {
        sUserLogList = files == null ? new String[0] : files.clone();
    }

    public static void setUserLogs(UserLogs userLogs) {
        sUserLogs = userLogs;
    }

    /** The fixed log files that exist, then those that the UserLogs give at this moment. */
    public static List<String> getUserLogFiles() {
        List<String> files = new ArrayList<>();
        for (String file : sUserLogList) {
            if (file != null && new File(file).exists()) {
                files.add(file);
            }
        }
        UserLogs userLogs = sUserLogs;
        if (userLogs != null) {
            List<String> more = userLogs.getUserLogs();
            if (more != null) {
                files.addAll(more);
            }
        }
        return files;
    }

    public static void setUid(long uid) {
        sUid = uid;
    }

    /** Replaces the ext info with the given entries. */
    public static void setExtInfo(Map<String, String> extInfo) {
        synchronized (sExtInfo) {
            sExtInfo.clear();
            addExtInfo(extInfo);
        }
    }

    /** Adds the entries (values as text) to the ext info. */
    public static void addExtInfo(Map<?, ?> extInfo) {
        if (extInfo == null) {
            return;
        }
        synchronized (sExtInfo) {
            for (Map.Entry<?, ?> entry : extInfo.entrySet()) {
                sExtInfo.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
    }

    /** A caught error, with its stack lines, for the report; it is written to the log. */
    public static void reportCustomError(String tag, String errorName, String errorReason, List<String> stack) {
        StringBuilder text = new StringBuilder();
        text.append(errorName).append(": ").append(errorReason)
                .append(" (app ").append(sAppId).append(' ').append(sAppVersion)
                .append(", channel ").append(sChannel).append(", uid ").append(sUid)
                .append(", guid ").append(ReportUtils.getGUid()).append(", ext ").append(sExtInfo).append(')');
        if (stack != null) {
            for (String line : stack) {
                text.append('\n').append(line);
            }
        }
        Log.e(tag, text.toString());
    }

    public static void testJavaCrash() {
        throw new RuntimeException("CrashReport test java crash");
    }

    /** Ends the process with a segmentation fault signal, as a native crash does. */
    public static void testNativeCrash() {
        Process.sendSignal(Process.myPid(), SIGNAL_SEGV);
    }
}
