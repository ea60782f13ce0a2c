package com.dallevex.mtp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The installed app's version, as the reports and the upgrade check send it.
 */
public class AppInfoUtil {

    public static String getVersionName(Context context) {
        return VersionUtil.getVersionName(context);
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
