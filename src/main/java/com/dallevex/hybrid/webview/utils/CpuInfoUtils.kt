/*
 * Caches the processor count from the Java runtime, reading it on first access and returning the
 * stored value afterwards.
 */
package com.dallevex.hybrid.webview.utils

object CpuInfoUtils {
    private var mCpuCoreCount = 0

    //获取Cpu核数
    val cpuCoreCount: Int
        get() {
            // Zero means not yet read; availableProcessors never returns less than one, so a
            // stored count is never mistaken for empty.
            if (mCpuCoreCount != 0) {
                return mCpuCoreCount
            }
            val tmpCpuCoreCount: Int = Runtime.getRuntime().availableProcessors()
            mCpuCoreCount = tmpCpuCoreCount
            return tmpCpuCoreCount
        }
}
