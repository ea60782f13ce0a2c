package com.dallevex.live.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Starting an activity from the background: from Android 10 the system blocks it unless the app may
 * draw over other apps.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isBackgroundStartLimited() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean hasBackgroundStartPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
