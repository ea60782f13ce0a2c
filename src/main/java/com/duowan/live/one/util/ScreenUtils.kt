/*
 * Caches two sizes in portrait and landscape form: the full display size and the current window
 * (UI) size. It fills them in initScreenInfo, which runs at first access and again whenever the
 * cached portrait x is still 0. Each size is stored for both orientations by swapping width and
 * height, so the getters only pick one by orientation. isUiLandscape compares the cached
 * orientation with the resource configuration and re-runs initScreenInfo when they differ, so
 * every cache refreshes after a rotation. The getters return the shared mutable Points, so callers
 * see later updates.
 */
package com.duowan.live.one.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L

object ScreenUtils {
    private val portUiPoint = Point()
    private val landUiPoint = Point()

    private val portScreenPoint = Point()
    private val landScreenPoint = Point()

    private var isUiLandscape = false
    private var isScreenLandscape = false
    /**
     * When the portrait UI size equals the portrait display size, screen orientation follows the
     * live UI check; otherwise the cached display orientation is returned.
     */
    private var isUiSameAsScreen = true

    /**
     * -1 marks "not yet computed"; getStatusBarHeight triggers initScreenInfo on that value.
     */
    private var statusBarHeight = -1

    @JvmStatic
    fun getStatusBarHeight(): Int {
        if (statusBarHeight == -1) {
            initScreenInfo()
        }
        return statusBarHeight
    }

    @JvmStatic
    fun getScreenSize(): Point {
        return getScreenSize(ArkValue.gContext)
    }

    @JvmStatic
    fun getScreenSize(context: Context): Point {
        // A portrait x of 0 marks an uninitialised cache.
        if (portScreenPoint.x == 0) {
            initScreenInfo()
        }
        return if (isScreenLandscape(context)) {
            landScreenPoint
        } else {
            portScreenPoint
        }
    }

    fun getLandScreenPoint(): Point {
        return landScreenPoint
    }

    fun getLandUiPoint(): Point {
        return landUiPoint
    }

    fun getPortScreenPoint(): Point {
        return portScreenPoint
    }

    fun getPortUiPoint(): Point {
        return portUiPoint
    }

    @JvmStatic
    fun getUiSize(): Point {
        return getUiSize(ArkValue.gContext)
    }
    /**
     * 获取可用屏幕尺寸
     */
    @JvmStatic
    fun getUiSize(context: Context): Point {
        if (portUiPoint.x == 0) {
            // Uses the caller's context rather than ArkValue.gContext, unlike getScreenSize.
            initScreenInfo(context)
        }
        return if (isUiLandscape(context)) {
            landUiPoint
        } else {
            portUiPoint
        }
    }

    @JvmStatic
    fun initScreenInfo() {
        val context = ArkValue.gContext
        initScreenInfo(context)
    }


    /**
     * 不管是手机还是平板，屏幕尺寸均不变，变的是横竖屏。
     * 竖屏：point.x < point.y
     * 横屏：point.x > point.y
     */
    @JvmStatic
    fun initScreenInfo(context: Context) {
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val widthPx: Int
        val heightPx: Int
        var letterBoxedWidthDp: Int
        var letterBoxedHeightDp: Int
        //R版本以上要刷新下状态栏高度，根据系统设置改变
        if (Build.VERSION.SDK_INT >= 30) {
            // Maximum metrics give the whole display bounds and current metrics give the window
            // bounds, both in pixels.
            val defaultDisplayBounds = windowManager.getMaximumWindowMetrics().getBounds()
            val letterBoxedScreenBounds = windowManager.getCurrentWindowMetrics().getBounds()
            widthPx = defaultDisplayBounds.width()
            heightPx = defaultDisplayBounds.height()
            letterBoxedWidthDp = letterBoxedScreenBounds.width()
            letterBoxedHeightDp = letterBoxedScreenBounds.height()
            // This is the difference between display height and window height, for example 2400 −
            // 2300 = 100.
            statusBarHeight = heightPx - letterBoxedHeightDp
        } else {
            // Below API 30, getRealSize gives the whole display and getSize gives the app area.
            val d = windowManager.defaultDisplay
            val realPoint = Point()
            val point = Point()
            d.getRealSize(realPoint)
            d.getSize(point)
            widthPx = realPoint.x
            heightPx = realPoint.y
            letterBoxedWidthDp = point.x
            letterBoxedHeightDp = point.y
            statusBarHeight = heightPx - letterBoxedHeightDp
        }

        // A square size counts as portrait, because the comparison is strict.
        isUiLandscape = letterBoxedWidthDp > letterBoxedHeightDp
        isScreenLandscape = widthPx > heightPx


        setUiSize(isUiLandscape, letterBoxedWidthDp, letterBoxedHeightDp)
        setScreenSize(isScreenLandscape, widthPx, heightPx)

        // Point equality compares both x and y.
        isUiSameAsScreen = portUiPoint == portScreenPoint
        L.info(
            "ScreenUtil",
            "initPoint: portUiPoint=$portUiPoint, barTop=$statusBarHeight, portScreen=$portScreenPoint, isSame=$isUiSameAsScreen, isLand=$isScreenLandscape, isWinLand=$isUiLandscape"
        )
    }

    /**
     * @return 设备屏幕方向
     */
    @JvmStatic
    fun isScreenLandscape(): Boolean {
        return isScreenLandscape(ArkValue.gContext)
    }

    /**
     * @return 设备屏幕方向
     */
    @JvmStatic
    fun isScreenLandscape(context: Context): Boolean {
        return if (isUiSameAsScreen) {
            isUiLandscape(context)
        } else {
            isScreenLandscape
        }
    }

    /**
     * 获取当前屏幕方向
     * @return true为横屏，false为竖屏
     */
    @JvmStatic
    fun isUiLandscape(context: Context): Boolean {
        val landscapeMode =
            context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // For example, a cached portrait orientation with a landscape configuration rebuilds all
        // cached sizes before returning.
        if (isUiLandscape != landscapeMode) {
            L.info("ScreenUtil", "isUiLand mismatch, re-init")
            // 不一致，修正一下
            initScreenInfo(context)
        }
        return isUiLandscape
    }

    /**
     * For example, landscape 2400×1080 stores land as (2400, 1080) and port as (1080, 2400).
     */
    fun setScreenSize(isLandScape: Boolean, width: Int, height: Int) {
        if (isLandScape) {
            landScreenPoint.set(width, height)
            portScreenPoint.set(height, width)
        } else {
            portScreenPoint.set(width, height)
            landScreenPoint.set(height, width)
        }
    }

    fun setUiSize(isLandscape: Boolean, width: Int, height: Int) {
        if (isLandscape) {
            landUiPoint.set(width, height)
            portUiPoint.set(height, width)
        } else {
            portUiPoint.set(width, height)
            landUiPoint.set(height, width)
        }
    }

    /**
     * Runs at the first access to the object, so ArkValue.gContext must already be set.
     */
    init {
        initScreenInfo()
    }
}
