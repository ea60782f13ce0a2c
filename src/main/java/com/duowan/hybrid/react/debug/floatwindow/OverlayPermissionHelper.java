package com.duowan.hybrid.react.debug.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw the debug float window over other apps: always below Android M, else
 * what the system's overlay setting says.
 */
public class OverlayPermissionHelper {

    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Read again when the settings screen returns to the activity.
     */
    public static boolean hasPermissionOnActivityResult(Activity activity) {
        return hasPermission(activity);
    }
}
