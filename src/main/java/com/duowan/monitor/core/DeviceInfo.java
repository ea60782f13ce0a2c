package com.duowan.monitor.core;

import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Memory figures of this process and device for the memory collector. Heap sizes are in bytes;
 * the /proc figures are in kB as the kernel gives them, 0 when they can't be read.
 */
public final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public long getMaxHeapSize() {
        return Runtime.getRuntime().maxMemory();
    }

    public long getTotalHeapSize() {
        return Runtime.getRuntime().totalMemory();
    }

    public long getFreeHeapSize() {
        return Runtime.getRuntime().freeMemory();
    }

    public long getAllocatedHeapSize() {
        return getTotalHeapSize() - getFreeHeapSize();
    }

    /**
     * Java heap in use plus the native heap allocated by this process.
     */
    public long getAppHeapSize() {
        return getAllocatedHeapSize() + Debug.getNativeHeapAllocatedSize();
    }

    /**
     * The device's RAM (MemTotal).
     */
    public long getPhysicalMemory() {
        return readKb("/proc/meminfo", "MemTotal:");
    }

    /**
     * The resident memory of this process (VmRSS).
     */
    public long getPhysicalMemorySize() {
        return readKb("/proc/self/status", "VmRSS:");
    }

    /**
     * The virtual memory of this process (VmSize).
     */
    public long getVirtualMemorySize() {
        return readKb("/proc/self/status", "VmSize:");
    }

    private static long readKb(String path, String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    String value = line.substring(key.length()).replace("kB", "").trim();
                    return Long.parseLong(value);
                }
            }
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
        return 0;
    }
}
