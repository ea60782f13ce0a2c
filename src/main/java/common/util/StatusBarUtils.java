/*
 * Configures the status and navigation bar look of a window. The Activity and Window entry points
 * fill in defaults, work out through NavigationBarUtils.hasNavigationBar whether the device lacks
 * a navigation bar, and pass down to one of two leaf methods. applyWindowStatusBar leaves the
 * styling to NavigationBarUtils.applyBarStyleWithFlags, while applyWindowStatusBarColor sets
 * window flags and colors itself except in one branch. The entry points other than
 * addStatusBarMarginToView return quietly on a null activity or window.
 */
package common.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.live.one.util.DisplayUtil;
import systembar.NavigationBarUtils;

/**
 * Helper for setting open and close the status bar
 */
public class StatusBarUtils {
    /**
     * 将View布局向下移动一个statusBar的高度
     *
     * @param view
     */
    public static void addStatusBarMarginToView(View view) {
        // The layout params must be MarginLayoutParams or the cast throws; the status bar height
        // is added to the current top margin, so each call shifts the view down again.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(lp.leftMargin, lp.topMargin + DisplayUtil.getStatusBarHeight(), lp.rightMargin, lp.bottomMargin);
    }

    /**
     * 设置Activity的StatusBarMode
     *
     * @param activity
     * @param fullScreen      是否全面屏, false is 系统高度
     */
    public static void setActivityStatusBarMode(Activity activity, boolean fullScreen) {
        if (null == activity) {
            return;
        }

        // Activity mode keeps no navigation bar and turns light mode on.
        setWindowStatusBarFull(activity.getWindow(), fullScreen, false, true);
    }

    public static void setWindowStatusBarMode(Window window, boolean fullScreen) {
        // Window mode keeps the navigation bar and, through setWindowStatusBar, turns light mode
        // off.
        setWindowStatusBar(window, fullScreen, true);
    }

    /**
     * 设置窗体的StatusBarMode（是否全屏显示）
     *
     * @param window
     * @param fullScreen      是否全面屏, false is 系统高度
     * @param keepNavigationBar   whether fullScreen mode needs to keep navigation bar
     */
    public static void setWindowStatusBar(Window window, boolean fullScreen, boolean keepNavigationBar) {
        if (null == window) {
            return;
        }

        setWindowStatusBarFull(window, fullScreen, keepNavigationBar, false);
    }

    public static void setWindowStatusBarFull(Window window, boolean fullScreen, boolean keepNavigationBar, boolean isLightMode) {
        if (null == window) {
            return;
        }

        // hideNavigationBar is true when the device has no navigation bar.
        boolean containerHideNavigationBar = !NavigationBarUtils.hasNavigationBar(window.getContext());
        applyWindowStatusBar(window, fullScreen, keepNavigationBar, isLightMode, containerHideNavigationBar);
    }

    public static void applyWindowStatusBar(Window window, boolean fullScreen, boolean keepNavigationBar, boolean isLightMode, boolean hideNavigationBar) {
        if (null == window) {
            return;
        }
        NavigationBarUtils.applyBarStyleWithFlags(window, fullScreen, keepNavigationBar, isLightMode, hideNavigationBar);
    }

    public static void setActivityStatusBar(Activity activity, boolean fullScreen, boolean isLightMode) {
        setActivityStatusBarColor(activity, fullScreen, isLightMode, Color.TRANSPARENT);
    }

    public static void setActivityStatusBarColor(Activity activity, boolean fullScreen, boolean isLightMode, int color) {
        if (null == activity) {
            return;
        }

        boolean hideNavigationBar = !NavigationBarUtils.hasNavigationBar(activity);
        applyActivityStatusBar(activity, fullScreen, isLightMode, color, hideNavigationBar);
    }

    public static void applyActivityStatusBar(Activity activity, boolean fullScreen, boolean isLightMode, int color, boolean hideNavigationBar) {
        if (null == activity) {
            return;
        }

        applyWindowStatusBarColor(activity.getWindow(), fullScreen, isLightMode, color, hideNavigationBar);
    }

    public static void applyWindowStatusBarColor(Window window, boolean fullScreen, boolean isLightMode, int color, boolean hideNavigationBar) {
        if (null == window) {
            return;
        }
        // From VERSION_CODES.R on, with no navigation bar, styling goes to NavigationBarUtils with
        // fullScreen forced on, and color is used only as a test of whether it is transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && hideNavigationBar) {
            NavigationBarUtils.applyBarStyleWithFlags(window, true, isLightMode, color == Color.TRANSPARENT, hideNavigationBar);
        } else {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor and
            // setNavigationBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (fullScreen) {
                // Translucent status is cleared so that the color applies, and the layout flags
                // let content extend under the status bar while staying stable as the bars show or
                // hide.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(color);
                int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                // Light mode pairs a white navigation bar with dark status and navigation icons;
                // otherwise the navigation bar is black.
                if (isLightMode) {
                    window.setNavigationBarColor(Color.WHITE);
                    flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                } else {
                    window.setNavigationBarColor(Color.BLACK);
                }
                window.getDecorView().setSystemUiVisibility(flag);
            } else {
                // The non-fullscreen path ignores color: the status bar turns translucent, and
                // visibility 0 clears any light-icon or layout flags set earlier.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(0);
            }
        }
    }
}
