/*
 * Decides whether apps are installed by looking up their package info and testing its version
 * name. The helpers for each platform call isAppInstalled with fixed package names, and the QQ
 * check accepts either of two packages.
 */
package live.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.mtp.utils.StringUtils2;

public class ShareAppChecker {

    public static boolean isAppInstalled(Context context, String targetPkgName) {
        if (context == null) {
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException, which is printed and leaves
            // packageInfo null. The method then returns the empty-check of the fallback value
            // instead of letting the exception escape.
            packageInfo = SystemInfoUtils.getPackageInfo(context.getPackageManager(), targetPkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return !StringUtils2.isEmpty(packageInfo != null ? packageInfo.versionName : "");
    }

    public static boolean isHuyaAssistInstalled(Context context) {
        return isAppInstalled(context, "com.yy.huyaassist4game");
    }

    public static boolean isQqInstalled(Context context) {
        // The || short-circuits, so the second package is looked up only when the first is not
        // found.
        return isAppInstalled(context, "com.tencent.mobileqq") || isAppInstalled(context, "com.tencent.qqlite");
    }

    public static boolean isWeiboInstalled(Context context) {
        boolean result = isAppInstalled(context, "com.sina.weibo");
        return result;
    }

    public static boolean isWeChatInstalled(Context context) {
        boolean result = isAppInstalled(context, "com.tencent.mm");
        return result;
    }
}
