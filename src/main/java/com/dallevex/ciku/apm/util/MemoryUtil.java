package com.dallevex.ciku.apm.util;

import android.os.Debug;

/**
 * Memory of this process as the apm reports give it.
 */
public class MemoryUtil {

    /** Private dirty memory of this process, in whole MB. */
    public static long getMemoryUsage() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        return info.getTotalPrivateDirty() / 1024;
    }
}
