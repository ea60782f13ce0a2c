package com.duowan.live.one.util;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;

import com.duowan.auk.ArkValue;

/**
 * What the reports and screens tell of this device and app: id, network, versions, CPU use.
 */
public class DeviceUtil {

    private static long sLastCpuTime = -1;
    private static long sLastRealTime;

    /** The device's Android id ("" before the app has a context). */
    public static String getDeviceId() {
        if (ArkValue.gContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(ArkValue.gContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getNetworkType() {
        return NetworkUtil2.getNetworkType(ArkValue.gContext);
    }

    public static String getNetworkName() {
        return NetworkUtil2.getNetworkTypeName(ArkValue.gContext);
    }

    public static String getNetType() {
        return getNetworkType();
    }

    public static String getVersionName() {
        return ArkValue.versionName();
    }

    public static String getAppVersion() {
        return ArkValue.versionName();
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
    }

    /** This process's share of one CPU, in percent, since the previous call (0 on the first). */
    public static synchronized float getCpuUsage() {
        long cpu = Process.getElapsedCpuTime();
        long now = SystemClock.elapsedRealtime();
        float usage = 0;
        if (sLastCpuTime >= 0 && now > sLastRealTime) {
            usage = (cpu - sLastCpuTime) * 100f / (now - sLastRealTime);
        }
        sLastCpuTime = cpu;
        sLastRealTime = now;
        return usage;
    }
}
