package com.duowan.live.one.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Whether the clients that sharing and paying hand over to are installed.
 */
public class PayUtils {

    private static final String PACKAGE_WEIXIN = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_SINA_WEIBO = "com.sina.weibo";

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWXAppInstalled(Context context) {
        return isAppInstalled(context, PACKAGE_WEIXIN);
    }

    public static boolean isQQAppInstalled(Context context) {
        return isAppInstalled(context, PACKAGE_QQ);
    }

    public static boolean isSinaweiboAppInstalled(Context context) {
        return isAppInstalled(context, PACKAGE_SINA_WEIBO);
    }
}
