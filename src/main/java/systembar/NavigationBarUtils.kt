/*
 * Measures the navigation bar and styles the status and navigation bars of a window. To get the
 * height, it checks a per-brand system setting to see whether the bar is hidden, then reads the
 * platform dimension, then treats small values as no bar; hasNavigationBar builds on that height.
 * Styling takes a SystemBarConfig: on Android 11 and above with transparent set, it works out the
 * colours and visibility flags itself, and otherwise it hands off to the legacy routine.
 * applyBarStyleWithFlags builds a config first, and no state is kept between calls.
 */
package systembar

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.duowan.live.utils.SystemInfoUtils

/**
 * navigation bar相关工具类
 */
object NavigationBarUtils {
    /**
     * 获取导航栏高度
     */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        // If the per-brand setting marks the bar as hidden, the height is 0 whatever the resource
        // says.
        if (isNavigationBarHidden(context)) {
            return 0
        }
        // The raw value is the framework dimension only and does not show whether the bar is
        // actually drawn.
        var height = getNavigationBarHeightRaw(context)
        if (height == 0) {
            return 0
        }

        // 小于 25dp 的高度视为没有导航栏
        if (height < dpToPx(context, 25)) {
            // For example, at density 3.0 the 25dp limit is 75px, so a raw height of 63px returns
            // 0.
            height = 0
        }
        return height
    }

    /**
     * 获取原始的导航栏高度
     */
    @JvmStatic
    fun getNavigationBarHeightRaw(context: Context): Int {
        val identifier = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // An identifier of 0 means the platform has no such dimension, so 0 is returned.
        return if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
    }

    /**
     * 当前是否有导航栏
     */
    @JvmStatic
    fun hasNavigationBar(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // Below Android 11 a bar is always assumed, without checking settings or height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // < android 11
            return true
        }
        val height = getNavigationBarHeight(context)
        return height > 0
    }

    /**
     * 判断是否隐藏了 Navigation
     */
    @JvmStatic
    fun isNavigationBarHidden(context: Context): Boolean {
        return isHiddenBySettings(context)
    }

    /**
     * 设置导航栏和状态栏样式
     *
     * @param window
     */
    @JvmStatic
    fun applyBarStyle(window: Window?, builder: SystemBarConfig) {
        if (window == null) {
            return
        }
        // Only Android 11 and above with transparent set takes this manual path. Every other case
        // goes to applyLegacyBarStyle, which ignores hideNavigation and transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && builder.transparent) {
            var visibility: Int
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // When enabled is true, FLAG_FULLSCREEN is cleared; when false, it is forced on.
            if (builder.enabled) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }

            var navigationBarColor: Int
            // hideStatusBar chooses white bars with extra visibility flags; otherwise the bars are
            // black and only the base flag is set.
            if (builder.hideStatusBar) {
                navigationBarColor = Color.WHITE
                // 浅色状态栏和导航栏
                visibility = 0x00000100 or 0x00002000 or 0x00000010
            } else {
                navigationBarColor = Color.BLACK
                visibility = 0x00000100
            }
            // The status bar starts with the navigation bar's colour and changes only in the
            // hideNavigation branch.
            var statusBarColor = navigationBarColor

            // 内容延伸到状态栏下方，状态栏透明
            if (builder.hideNavigation) {
                visibility = visibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                statusBarColor = Color.TRANSPARENT
            }

            // 透明按钮
            if (builder.transparent) {
                visibility = visibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                // Xiaomi is detected by Build.MANUFACTURER rather than SystemInfoUtils. On Xiaomi,
                // the light-navigation bit is removed from whatever flags were combined above.
                if (isXiaomi()) {
                    // 白色按钮
                    visibility = visibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // This turns off the contrast scrim the system may draw behind a transparent
                    // navigation bar; the call exists only from Android 10.
                    window.setNavigationBarContrastEnforced(false)
                }
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                navigationBarColor = Color.TRANSPARENT
            }

            window.setNavigationBarColor(navigationBarColor)
            window.setStatusBarColor(statusBarColor)
            // This assigns rather than combines, so any visibility flags set earlier on the decor
            // view are replaced.
            window.decorView.systemUiVisibility = visibility
        } else {
            applyLegacyBarStyle(window,
                builder.enabled, builder.hideStatusBar,
                builder.lightNavigation)
        }
    }

    /**
     * 设置导航栏和状态栏样式
     *
     * @param window
     */
    @JvmStatic
    fun applyBarStyleWithFlags(window: Window?, enabled: Boolean, hideStatusBar: Boolean, hideNavigation: Boolean, transparent: Boolean) {
        window ?: return
        // lightNavigation is not set here, so it keeps the builder default of false.
        applyBarStyle(window, SystemBarConfig.SystemBarConfigBuilder()
            .setEnabled(enabled)
            .setHideStatusBar(hideStatusBar)
            .setHideNavigation(hideNavigation)
            .setTransparent(transparent)
            .build())
    }

    /**
     * dp 单位转换成 px 像素
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        // Rounds half away from zero: 25dp at density 2.75 is 68.75, plus 0.5 gives 69.25, which
        // truncates to 69.
        return (dp * scale + if (dp >= 0) 0.5f else -0.5f).toInt()
    }

    private fun getNavigationBarSettingKey(): String {
        val navigationKey: String
        // Brands are matched ignoring case, except HONOR, which must match exactly; other
        // spellings of it still fall through to the same default key.
        val rom = SystemInfoUtils.getBrand()
        if (TextUtils.isEmpty(rom)) {
            navigationKey = "navigationbar_is_min"
        } else if (rom.equals("HUAWEI", ignoreCase = true) || "HONOR" == rom) {
            // 华为
            navigationKey = "navigationbar_is_min"
        } else if (rom.equals("XIAOMI", ignoreCase = true)) {
            // 小米
            navigationKey = "force_fsg_nav_bar"
        } else if (rom.equals("VIVO", ignoreCase = true)) {
            navigationKey = "navigation_gesture_on"
        } else if (rom.equals("OPPO", ignoreCase = true)) {
            navigationKey = "hide_navigationbar_enable"
        } else if (rom.equals("samsung", ignoreCase = true)) {
            navigationKey = "navigationbar_hide_bar_enabled"
        } else {
            navigationKey = "navigationbar_is_min"
        }
        return navigationKey
    }

    private fun isXiaomi(): Boolean {
        return "XIAOMI".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    /**
     * 通过设置判断是否隐藏了 Navigation
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private fun isHiddenBySettings(context: Context): Boolean {
        // The Global value is read first; for OPPO and VIVO it is replaced by the Secure value
        // under the same key.
        var value = getInt(context, getNavigationBarSettingKey())
        val rom = SystemInfoUtils.getBrand()
        if (!TextUtils.isEmpty(rom)) {
            if (rom.equals("OPPO", ignoreCase = true) || rom.equals("VIVO", ignoreCase = true)) {
                value = getSecInt(context, getNavigationBarSettingKey())
            }
        }
        // Any non-zero value counts as hidden, and a missing setting reads as 0, meaning not
        // hidden.
        return value != 0
    }

    private fun getInt(context: Context, name: String): Int {
        return Settings.Global.getInt(context.contentResolver, name, 0)
    }

    private fun getSecInt(context: Context, name: String): Int {
        return Settings.Secure.getInt(context.contentResolver, name, 0)
    }

    /**
     * Android 11 以下或非透明模式下设置导航栏和状态栏样式
     */
    @Suppress("DEPRECATION")
    private fun applyLegacyBarStyle(window: Window?, enabled: Boolean, hideStatusBar: Boolean, lightNavigation: Boolean) {
        if (window == null) {
            return
        }

        // Only the navigation bar colour is set on this path; the status bar colour is left
        // unchanged.
        val navigationBarColor = if (hideStatusBar) Color.WHITE else Color.BLACK
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        var visibility: Int
        // When enabled is true, visibility starts at 0 and fullscreen is cleared. Otherwise
        // fullscreen is forced, and the layout-fullscreen flag is added unless lightNavigation is
        // true.
        if (enabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            visibility = 0
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            visibility = if (lightNavigation) {
                View.SYSTEM_UI_FLAG_FULLSCREEN
            } else {
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
        if (hideStatusBar) {
            // hideStatusBar pairs the white navigation bar with the light-navigation flag, which
            // asks the system to draw its buttons dark.
            visibility = visibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
        window.setNavigationBarColor(navigationBarColor)
        window.decorView.systemUiVisibility = visibility
    }
}
