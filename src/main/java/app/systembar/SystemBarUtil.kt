/*
 * Measures the bottom navigation bar and sets status and navigation bar flags and colours on a
 * window. getNavigationBarHeight combines a brand-specific global setting, the platform dimension
 * and a size threshold, and hasNavigationBar depends on it. applyStatusBarVisibility turns the
 * showTitle, immersive, light and transparency choices into window flags, bar colours and system
 * UI visibility bits. setStatusBarVisibility calls it with a transparent status bar.
 */
package app.systembar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.duowan.auk.util.L
import com.duowan.live.utils.SystemInfoUtils

/**
 *  全局的系统栏（所有横竖屏的系统栏）调整的工具类
 */
object SystemBarUtil {
    private val TAG = "SystemBarUtil"

    /**
     * 获取底部导航栏高度
     */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        // A non-zero value of the brand's hide setting means the bar is hidden, so no height is
        // reported.
        if (isNavigationBarHiddenSetting(context)) {
            return 0
        }
        val height = getNavigationBarHeightRaw(context)
        // 还需要检查底部导航栏自带是否会自动隐藏
        L.info(TAG, "getNavigationBarHeightInner:${height},isHide ${isNavigationBarHidden(context)}")
        if (height == 0) {
            return 0
        }
        // Heights below 25 dp count as no bar. For example, at density 2.75 the threshold is 69
        // px, so a raw height of 63 px returns 0.
        val dp24 = dpToPx(context, 25)
        if (height < dp24) {
            return 0
        }
        return height
    }

    @JvmStatic
    fun getNavigationBarHeightRaw(context: Context): Int {
        var height = 0
        val resourceId: Int =
            context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the platform dimension does not exist, which leaves the
        // height at 0.
        if (resourceId > 0) {
            height = context.resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

    /**
     * 设备是否带底部导航栏
     */
    @JvmStatic
    fun hasNavigationBar(context: Context?): Boolean {
        return context?.let {
            getNavigationBarHeight(it) > 0
        } ?: false
    }

    /**
     * 设置中是否隐藏了底部导航栏，识别到隐藏时，是否需要进行调整呢？
     */
    @JvmStatic
    fun isNavigationBarHiddenSetting(context: Context): Boolean {
        // A missing setting reads as 0, meaning not hidden.
        val actual = Settings.Global.getInt(context.contentResolver, getNavigationBarSettingKey(), 0)
        return actual != 0
    }

    /**
     * 是否实际上被隐藏了，是否需要进行调整呢？
     */
    @JvmStatic
    fun isNavigationBarHidden(context: Context?): Boolean {
        if (context !is Activity) {
            return false
        }
        // A missing background view counts as hidden; otherwise any visibility other than VISIBLE
        // counts as hidden.
        val v = context.findViewById<View?>(android.R.id.navigationBarBackground) ?: return true
        return v.visibility != View.VISIBLE
    }

    /**
     * 设置状态栏的显示隐藏
     * @param immersive 沉浸式、全面屏
     * @param isLight 是否亮色模式显示，白底黑字
     */
    @JvmStatic
    fun setStatusBarVisibility(
            window: Window?,
            showTitle: Boolean,
            immersive: Boolean,
            isLight: Boolean) {
        applyStatusBarVisibility(window, showTitle, immersive, isLight, true)
    }

    /**
     * @param isStatusBarTransparent false 状态栏会浅色或者深色
     *                               true 状态栏是透明的
     */
    @JvmStatic
    fun applyStatusBarVisibility(
            window: Window?,
            showTitle: Boolean,
            immersive: Boolean,
            isLight: Boolean,
            isStatusBarTransparent: Boolean
    ) {
        if (window == null) {
            return
        }

        Log.d(TAG, "setStatusBarVisibility showTitle:$showTitle immersive:$immersive isLight:$isLight statusTransparent:$isStatusBarTransparent,FROM ${Log.getStackTraceString(Throwable())}")

        // The window applies the status and navigation bar colours set below only when this flag
        // is present.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //显示或隐藏statusBar
        if (showTitle) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        //状态栏显示类型,导航栏颜色,状态栏颜色
        val systemUiVisibility: Int
        val navigationBarColor: Int
        val statusBarColor: Int
        //是否白色模式
        if (isLight) {
            systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)

            navigationBarColor = Color.WHITE
            // FLAG_TRANSLUCENT_STATUS is cleared because a status bar colour has no effect while
            // that flag is set.
            statusBarColor = if (isStatusBarTransparent) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                Color.TRANSPARENT
            } else {
                Color.WHITE
            }
        } else {
            systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

            navigationBarColor = Color.BLACK
            statusBarColor = if (isStatusBarTransparent) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                Color.TRANSPARENT
            } else {
                Color.BLACK
            }
        }

        //判断是否需要显示导航栏,沉浸式还是全面屏,并且判断是否是XIAOMI这个品牌,这些品牌需要特殊处理一下
        var systemUiVisibility1 = systemUiVisibility
        var navigationBarColor1 = navigationBarColor
        // Immersive mode lays content behind the navigation bar and makes the bar transparent.
        // When isXiaomi is true, the light navigation bit is also removed, so the navigation icons
        // are drawn light.
        if (immersive) {
            systemUiVisibility1 = systemUiVisibility1 or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            if (isXiaomi()) {
                systemUiVisibility1 = systemUiVisibility1 and (View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv())
            }

            navigationBarColor1 = Color.TRANSPARENT
        }

        // The light flags darken the bar icons, so they come with white bars and are left out with
        // black ones.
        window.navigationBarColor = navigationBarColor1
        window.statusBarColor = statusBarColor

        //不管什么品牌,都需要操作一下状态栏的颜色
        window.decorView.systemUiVisibility = systemUiVisibility1
    }

    private fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // Rounds half away from zero. For example, 25 dp at density 3 gives 75 + 0.5 = 75.5, which
        // truncates to 75.
        return (dp * density + if (dp >= 0) 0.5f else -0.5f).toInt()
    }

    /**
     * 不同品牌的手机，系统底部导航栏的隐藏设置可能不一样
     */
    private fun getNavigationBarSettingKey(): String {
        // An empty brand, or a brand with no specific key, falls back to the first key. The second
        // brand in the first check must match exactly, while every other comparison ignores case.
        val brand = SystemInfoUtils.getBrand()
        if (TextUtils.isEmpty(brand)) {
            return "navigationbar_is_min"
        }
        if (brand.equals("HUAWEI", true) || "HONOR" == brand) {
            return "navigationbar_is_min"
        }
        if (brand.equals("XIAOMI", true)) {
            return "force_fsg_nav_bar"
        }
        if (brand.equals("VIVO", true) || brand.equals("OPPO", true)) {
            return "navigation_gesture_on"
        }
        if (brand.equals("samsung", true)) {
            return "navigationbar_hide_bar_enabled"
        }
        return "navigationbar_is_min"
    }

    /**
     * 判断是否是Xiaomi手机
     *
     * @return 是否是Xiaomi手机
     */
    private fun isXiaomi(): Boolean {
        // Checks Build.MANUFACTURER, ignoring case, rather than the brand used to pick the setting
        // key.
        return "XIAOMI".equals(Build.MANUFACTURER, true)
    }
}
