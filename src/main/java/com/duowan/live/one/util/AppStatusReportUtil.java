package com.duowan.live.one.util;

import android.os.Debug;

import com.duowan.auk.ArkValue;

/**
 * Device and app state put into live reports: network, versions, cpu and memory of this process.
 */
public class AppStatusReportUtil {

    /** The current network as "2G" .. "5G", "wifi", "none" or "unknown". */
    public static String getNetworkConnectionName() {
        return NetworkUtil.getNetworkName();
    }

    public static String getVersion() {
        return ArkValue.versionName();
    }

    /** No media SDK reports a version in this build, so the value is empty. */
    public static String getYYSDKVersion() {
        return "";
    }

    /** This process's share of one CPU in percent since the previous reading. */
    public static long getProcessCpuRate() {
        return (long) DeviceUtil.getCpuUsage();
    }

    /** Private dirty memory of this process, in whole MB. */
    public static long getProcessMemory() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        return info.getTotalPrivateDirty() / 1024;
    }

    public static String getCpuUsage() {
        return String.valueOf(getProcessCpuRate());
    }

    public static String getMemoryUsage() {
        return String.valueOf(getProcessMemory());
    }
}
