package com.dallevex.ciku.apm.util;

import android.os.Debug;

/**
 * The app's total memory as the live code's memory reports compare it: the process's total PSS (KB).
 */
public class MemoryUtils {

    public static long getTotalMemory() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        return info.getTotalPss();
    }
}
