package com.dallevex.ciku.apm.util;

import android.os.Build;
import android.os.Process;

/**
 * Facts of this device and process that the monitor adds to its metrics.
 */
public final class DeviceInfo {
    public static final String model = Build.MODEL;
    public static final String device = Build.MANUFACTURER + " " + Build.MODEL;
    public static final String deviceName = Build.DEVICE;
    public static final int pid = Process.myPid();

    private DeviceInfo() {
    }

    /**
     * One CPU sample in percent: whole device, this app, user, system and io-wait time.
     */
    public static class CpuUsage {
        public long cpuRate;
        public float appRate;
        public long userRate;
        public long systemRate;
        public long ioWaitRate;
    }
}
