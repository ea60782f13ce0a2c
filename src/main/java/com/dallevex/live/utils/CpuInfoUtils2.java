package com.dallevex.live.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * The device's CPU as the app reports it: the chip (the "Hardware" line of /proc/cpuinfo, else
 * Build.HARDWARE), its lower-case name for matching, and the primary ABI as the CPU type. Values
 * are read once.
 */
public class CpuInfoUtils2 {

    private static String sCpuInfo;

    public static synchronized String getCpuInfo() {
        if (sCpuInfo == null) {
            String hardware = null;
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int colon = line.indexOf(':');
                    if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Hardware")) {
                        hardware = line.substring(colon + 1).trim();
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            sCpuInfo = TextUtils.isEmpty(hardware) ? (Build.HARDWARE == null ? "" : Build.HARDWARE) : hardware;
        }
        return sCpuInfo;
    }

    public static String getCpuName() {
        return getCpuInfo().toLowerCase(Locale.US);
    }

    public static String getCpuType() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }
}
