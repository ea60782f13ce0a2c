package com.dallevex.mtp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.duowan.live.utils.SystemInfoUtils;

/**
 * The installed app's version, as the reports and the upgrade check send it.
 */
public class AppInfoUtil {

    public static String getVersionName(Context context) {
        return VersionUtil.getVersionName(context);
    }

    /** The device's id as the feedback reports send it: its Android id (read once privacy consent allows). */
    public static String getDeviceId(Context context) {
        return SystemInfoUtils.getAndroidId();
    }

    /** The version code, or 0 when the package can't be read. */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
