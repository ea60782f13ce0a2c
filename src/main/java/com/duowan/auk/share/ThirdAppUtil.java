/*
 * Answers whether apps are installed by looking up their package info, with shortcuts for fixed
 * package names. It also reads a configured app id from SDK info, with an empty default.
 */
package com.duowan.auk.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.mtp.utils.SdkInfoHelper;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.List;

public class ThirdAppUtil {
    public static final String HUYA_PHONE_GAME_APP_PACKAGE_NAME = "com.yy.huyaassist4game";
    private static final String TAG = "ThirdAppUtil";

    public static String getWXAppId(Context context) {
        return SdkInfoHelper.getString(context, "WX_APP_ID", "");
    }

    /**
     * Counts an app as installed only when the context is non-null, the lookup succeeds and
     * versionName is non-empty.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        PackageInfo info = null;
        try {
            info = SystemInfoUtils.getPackageInfo(context.getPackageManager(), packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return !StringUtils2.isEmpty(info != null ? info.versionName : "");
    }

    public static boolean isHuyaPhoneGameAppInstalled(Context context) {
        return isAppInstalled(context, HUYA_PHONE_GAME_APP_PACKAGE_NAME);
    }

    public static boolean isQQAppInstalled(Context context) {
        // True if either of the two QQ package names is found.
        return isAppInstalled(context, LiveShareHelper.PACKAGE_NAME_QQ) || isAppInstalled(context, "com.tencent.qqlite");
    }

    public static boolean isSinaWeiboAppInstalled(Context context) {
        return isAppInstalled(context, LiveShareHelper.PACKAGE_NAME_WEIBO);
    }

    public static boolean isWXAppInstalled(Context context) {
        return isAppInstalled(context, LiveShareHelper.PACKAGE_NAME_WEIXIN);
    }

    /**
     * Synchronized on the class lock, so concurrent callers query the installed list one at a
     * time.
     */
    public static synchronized List<PackageInfo> sysInstalledPackages(PackageManager pkgs) {
        return SystemInfoUtils.getInstalledPackages(pkgs, 0);
    }
}
