package com.duowan.live.common;

import android.os.Build;

/**
 * What the device's processor is; the live encoder does not run on x86.
 */
public class CpuUtils {

    /** True when the device's preferred ABI is an x86 one. */
    public static boolean checkIfCPUx86() {
        String[] abis = Build.SUPPORTED_ABIS;
        String abi = abis != null && abis.length > 0 ? abis[0] : Build.CPU_ABI;
        return abi != null && abi.startsWith("x86");
    }
}
