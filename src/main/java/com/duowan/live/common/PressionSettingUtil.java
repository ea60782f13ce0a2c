package com.duowan.live.common;

import android.app.Activity;

import app.permission4.PermissionSettingsOpener;
import app.permission6.ActivityPermissionContext;

/**
 * Opens this app's permission settings screen (the vendor's one where known, else the app
 * details), so the user can grant a permission that was denied for good.
 */
public class PressionSettingUtil {

    public static final int REQUEST_CODE_PERMISSION_SETTING = 2020;

    public static void showPressionSetting(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new PermissionSettingsOpener(new ActivityPermissionContext(activity)).open(REQUEST_CODE_PERMISSION_SETTING);
    }
}
