/*
 * Checks whether the app may post notifications and opens a system settings screen where the user
 * can change that. The public entry, startNotificationSettingCompact, goes through a chain of
 * attempts. It tries the per-app notification screen on API 26+, then the app details screen if an
 * activity resolves it, then the general settings screen. Any launch that does not throw makes it
 * return true.
 */
package com.hy.component.im.ui.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.utils.SystemInfoUtils;

import notification.NotificationHelper;

public class PushUtils {
    private static final String TAG = "PushUtils";
    private static final int REQUEST_CODE_NOTIFICATION_TIPS_DIALOG = 15000;

    /**
     * From Android O (API 26), the notification screen is addressed by the package name extra.
     * Older versions get the app details intent instead.
     */
    private static Intent getNotificationSettingDirectIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            //这里需要指定应用的包名
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            return intent;
        }
        return getNotificationSettingIntent(context);
    }


    /**
     * Targets the app's details page through a package: URI built from the package name; it serves
     * both as the pre-O intent and as a fallback.
     */
    private static Intent getNotificationSettingIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        //这里需要指定应用的包名
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    /**
     * A failure in the query is logged and leaves the result false, which sends the caller on to
     * the general settings screen.
     */
    public static boolean isCanDirectStartNotificationSetting(Context context) {
        boolean result = false;
        Intent intent = getNotificationSettingIntent(context);
        PackageManager packageManager = context.getPackageManager();
        try {
            result = !SystemInfoUtils.queryIntentActivities(packageManager, intent, 0).isEmpty();
        } catch (Exception e) {
            L.error(TAG, "isCanDirectStartNotificationSetting", e);
        }
        return result;
    }

    public static boolean isNotificationEnabled(Context context) {
        // A null context falls back to the application-wide context held in ArkValue.
        return NotificationHelper.from(context == null ? ArkValue.gContext : context).areNotificationsEnabled();
    }


    /**
     * 跳转到系统通知设置页
     */
    public static boolean startNotificationSettingCompact(FragmentActivity activity) {

        if (startNotificationSettingNormal(activity)) {
            return true;
        }

        return false;
    }

    private static boolean startNotificationSettingNormal(FragmentActivity activity) {
        try {
            L.info(TAG, "startNotificationSettingNormal direct switch");
            // Started for result with a fixed request code, so the hosting activity can recognise
            // the return in onActivityResult.
            activity.startActivityForResult(getNotificationSettingDirectIntent(activity), REQUEST_CODE_NOTIFICATION_TIPS_DIALOG);
            return true;
        } catch (Exception e) {
            // Reached when the direct launch throws, e.g. ActivityNotFoundException; the next
            // target depends on whether the app details intent resolves.
            L.error(TAG, "startNotificationSettingNormal direct switch" + e.getMessage());
            if (isCanDirectStartNotificationSetting(activity)) {
                L.info(TAG, "startNotificationSettingNormal,direct start notification setting");
                try {
                    activity.startActivityForResult(getNotificationSettingIntent(activity), REQUEST_CODE_NOTIFICATION_TIPS_DIALOG);
                    return true;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    L.error(TAG, "startNotificationSettingCompact exception");
                }
            } else {
                L.info(TAG, "startNotificationSettingNormal,just start setting");
                try {
                    // Last resort, started without a result; if it also throws, the failure goes
                    // to crashIfDebug and the method returns false.
                    activity.startActivity(new Intent("android.settings.SETTINGS"));
                    return true;
                } catch (Exception e1) {
                    L.error(TAG, "startNotificationSettingNormal failed");
                    ArkUtils.crashIfDebug("startNotificationSettingNormal failed");
                }
            }
        }
        return false;
    }

}
