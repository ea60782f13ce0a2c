/*
 * Gathers memory figures from three sources: the ActivityManager (this process's Debug.MemoryInfo
 * and the system MemoryInfo), the Java runtime and native heap counters, and the /proc oom files
 * of a pid. A caller fetches a Debug.MemoryInfo with getMemoryInfo and passes it to the getters.
 * Each getter answers 0 for null, so a missing context or service yields zeros rather than an
 * exception.
 */
package com.dallevex.sdk.live.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Process and system memory figures for the SDK status report; sizes are in KB.
 */
public class MemUtil {
    private static final String TAG = "MemUtil";

    public static Debug.MemoryInfo getMemoryInfo(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        // Only the current pid is asked for, so the first element describes this process.
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        // A null or empty array gives null, which the getters then turn into 0.
        return infos != null && infos.length > 0 ? infos[0] : null;
    }

    public static ActivityManager.MemoryInfo getSysMemoryInfo(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place.
        am.getMemoryInfo(info);
        return info;
    }

    public static int getPssTotal(Debug.MemoryInfo info) {
        return info == null ? 0 : info.getTotalPss();
    }

    public static int getPrivateDirty(Debug.MemoryInfo info) {
        return info == null ? 0 : info.getTotalPrivateDirty();
    }

    public static int getPssJavaHeap(Debug.MemoryInfo info) {
        return getStat(info, "summary.java-heap");
    }

    public static int getPssNativeHeap(Debug.MemoryInfo info) {
        return getStat(info, "summary.native-heap");
    }

    public static int getPssCode(Debug.MemoryInfo info) {
        return getStat(info, "summary.code");
    }

    public static int getPssGraphic(Debug.MemoryInfo info) {
        return getStat(info, "summary.graphics");
    }

    public static long getJavaAllocateMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Used heap is total minus free bytes, divided by 1024: 10485760 total with 2097152 free
        // gives 8192.
        return (runtime.totalMemory() - runtime.freeMemory()) / 1024;
    }

    public static long getNativeHeapAllocatedSize() {
        return Debug.getNativeHeapAllocatedSize() / 1024;
    }

    public static int getOomAdj(int pid) {
        // Gives -20 when the file cannot be read or parsed; the value is returned as is.
        return readProcInt("/proc/" + pid + "/oom_adj", -20);
    }

    public static int getOomScore(int pid) {
        return readProcInt("/proc/" + pid + "/oom_score", 0);
    }

    private static int getStat(Debug.MemoryInfo info, String name) {
        // getMemoryStat exists only from API 23, so older systems and a null info give 0.
        if (info == null || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return 0;
        }
        try {
            // getMemoryStat returns text; a missing stat (null) or non-numeric text makes parseInt
            // throw, and the getter gives 0.
            return Integer.parseInt(info.getMemoryStat(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int readProcInt(String path, int defaultValue) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            // Only the first line is used, trimmed; an empty file gives the default.
            return line == null ? defaultValue : Integer.parseInt(line.trim());
        } catch (IOException | NumberFormatException e) {
            YCLog.info(TAG, "read " + path + " failed: " + e);
            return defaultValue;
        }
    }
}
