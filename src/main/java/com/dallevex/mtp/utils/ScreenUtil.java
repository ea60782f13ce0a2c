/*
 * Finds the name of the running process from up to four sources in turn and can cache it, turns
 * text into a lower-case hex MD5 string under three method names, holds a flag for whether the
 * process type is known, and counts reported drops under a lock. The name lookup tries
 * Application.getProcessName on API 28 and up, then the ActivityManager entry whose pid matches
 * this process, then /proc/self/cmdline, then the package name. The cached name and the flag are
 * static and shared by all callers, and no call order is needed.
 */
package com.dallevex.mtp.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/**
 * Process name, hex digests for file names and signs, and the error counter of dropped items.
 */
public class ScreenUtil {

    private static final String TAG = "ScreenUtil";

    /**
     * Set only by a cached lookup that found a non-empty name; volatile so a name found on one
     * thread is seen by others.
     */
    private static volatile String sProcessName;
    private static volatile boolean sProcessTypeKnown;
    /**
     * Read and changed only inside reportError, under the class lock that its synchronized
     * modifier takes.
     */
    private static int sErrorCount;

    public static String getProcessName(Context context) {
        return getProcessName(context, true);
    }

    /**
     * With useCache the first name found is kept and handed back on later calls.
     */
    public static String getProcessName(Context context, boolean useCache) {
        if (useCache && sProcessName != null) {
            return sProcessName;
        }
        String name = null;
        // Application.getProcessName exists from API 28 on, so older devices go straight to the
        // later sources.
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        }
        if ((name == null || name.isEmpty()) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            if (list != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (name == null || name.isEmpty()) {
            name = readCmdline();
        }
        if ((name == null || name.isEmpty()) && context != null) {
            name = context.getPackageName();
        }
        // A null or empty result is not cached, so a later cached call tries every source again.
        if (useCache && name != null && !name.isEmpty()) {
            sProcessName = name;
        }
        return name;
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int len = 0;
            // cmdline holds NUL-separated arguments and the first is the process name, so "a:b\0x"
            // keeps "a:b"; a read of -1 or a leading NUL leaves len at 0 and gives null.
            while (len < n && buf[len] != 0) {
                len++;
            }
            return len > 0 ? new String(buf, 0, len, StandardCharsets.UTF_8) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static void setProcessTypeKnown(boolean known) {
        sProcessTypeKnown = known;
    }

    public static boolean isProcessTypeKnown() {
        return sProcessTypeKnown;
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] out = md.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(out.length * 2);
            for (byte b : out) {
                // Each byte becomes two hex digits; & 0xf drops the sign bits, so byte -91 (0xA5)
                // gives 10 and 5, written "a5".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String encode(String text) {
        return digest(text);
    }

    public static String sign(String text) {
        return digest(text);
    }

    /** Counts an unknown item that was dropped; fatal ones are logged as errors. */
    public static synchronized void reportError(boolean fatal) {
        sErrorCount++;
        if (fatal) {
            Log.e(TAG, "reportError count " + sErrorCount);
        } else {
            Log.w(TAG, "reportError count " + sErrorCount);
        }
    }
}
