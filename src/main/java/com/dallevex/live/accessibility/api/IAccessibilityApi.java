package com.dallevex.live.accessibility.api;

import android.content.Context;

/**
 * The accessibility service of game live (AccessibilityApi): whether the app's accessibility
 * service is switched on, and the system screen that switches it on.
 */
public interface IAccessibilityApi {

    boolean isAccessibilitySettingsOn(Context context);

    void startAccessibilityService(Context context);
}
