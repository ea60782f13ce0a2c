/*
 * Controls an activity's status bar. setImmerse makes the bar transparent and lets content draw
 * under it, setLightStatusBar picks dark or light icons, and setViewStatusBarMargin pushes a view
 * down by a height. For icon colour, a vendor helper from StatusBarUtil runs first when RomUtils
 * reports a matching ROM, and the standard platform flags are then applied in all three branches.
 * The class keeps no state of its own; everything lives in the window and its views.
 */
package com.dallevex.hybrid.framework.ui.misc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 提供状态栏相关方法。
 */
public class KiwiStatusBarUtil {

    private static final int BUILD_CODE = Build.VERSION_CODES.M;

    /**
     * The cast expects the content frame to have at least one child, the activity's own layout
     * root. With applied false, that root stops insetting itself for system bars, which is how
     * setImmerse lets content sit under the status bar.
     */
    private static void setActivityFitSystemWindows(Activity activity, boolean applied) {
        ViewGroup contentViewRoot = activity.findViewById(android.R.id.content);

        ViewGroup contentViewGroup = (ViewGroup) contentViewRoot.getChildAt(0);
        contentViewGroup.setFitsSystemWindows(applied);
        contentViewGroup.setClipToPadding(true);
    }

    /**
     * dark adds LIGHT_STATUS_BAR, which draws dark icons, and needFlagTranslucent adds FULLSCREEN,
     * which hides the bar. Each call replaces every visibility flag previously set on the decor
     * view.
     */
    private static void setAndroidNativeLightStatusBar(Window window, boolean dark, boolean needFlagTranslucent) {
        View decor = window.getDecorView();
        if (dark) {
            if (needFlagTranslucent) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            if (needFlagTranslucent) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    public static void setImmerse(Activity activity) {
        setStatusBarTranslucent(activity);
        setActivityFitSystemWindows(activity, false);
    }

    public static void setLightStatusBar(Activity activity, boolean dark, boolean extra) {
        if (activity == null) {
            return;
        }

        setLightStatusBar(activity.getWindow(), dark, extra);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void setStatusBarTranslucent(Activity activity) {
        // Translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, so the
        // window paints the bar itself. The transparent colour set last only shows with that flag.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent));
    }

    //通过设置 View 的上边距，为状态栏留出空间。
    public static void setViewStatusBarMargin(View view) {
        setViewStatusBarMargin(view, screencapture.StatusBarUtil.getStatusBarHeight(view.getContext()));
    }

    public static void setLightStatusBar(Window window, boolean dark, boolean extra) {
        if (window == null) {
            Log.w("KiwiStatusBarUtil", "setLightStatusBar -> window is null");
            return;
        }

        // The vendor call's boolean result is ignored, and the platform flags are applied
        // afterwards regardless.
        if (RomUtils.isMiUIV6OrAbove()) {
            StatusBarUtil.MIUISetStatusBarLightMode(window, dark);
            setAndroidNativeLightStatusBar(window, dark, extra);
        } else if (RomUtils.isFlymeV4OrAbove()) {
            StatusBarUtil.FlymeSetStatusBarLightMode(window, dark);
            setAndroidNativeLightStatusBar(window, dark, extra);
        } else {
            setAndroidNativeLightStatusBar(window, dark, extra);
        }
    }

    /**
     * Returns silently when the view is null or its layout params carry no margins. Otherwise it
     * overwrites the top margin instead of adding to it, and setLayoutParams triggers a new
     * layout.
     */
    public static void setViewStatusBarMargin(View view, int height) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = height;
        view.setLayoutParams(layoutParams);
    }
}
