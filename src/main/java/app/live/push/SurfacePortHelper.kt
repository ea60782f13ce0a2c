/*
 * Works out padding for a full-screen video surface and caches the device's screen size with the
 * shorter side as x. getPortFullRect returns an all-zero rect unless the feature is enabled and
 * the channel is not an L channel. On a portrait screen whose ratio exceeds the video's by at
 * least 0.1, it pads the top by the status bar height and the bottom by 100dp.
 */
package app.live.push

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.WindowManager
import app.core.LiveConfigManager
import channel.ChannelTypeHelper
import com.duowan.auk.ArkValue
import com.duowan.auk.asignal.Property
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.liveconfig.api.LiveProperties

object SurfacePortHelper {
    private val TAG = "SurfaceViewPortHelper"
    private val viewPortProperty = Property(getRealScreenSize())
    /**
     * A size of 0,0 means nothing is cached; getCachedScreenSize fills it on first use.
     */
    private var cachedScreenSize: Point = Point(0, 0)

    /**
     * 获取应该填充的边距rect
     */
    fun getPortFullRect(): Rect {
        val portRect = Rect()
        if (!LiveProperties.enableSurfacePortFull.get() || ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId().toLong())) {
            L.info(TAG, "getPortFullRect $portRect")
            return portRect
        }
        val screenSize = getCachedScreenSize()
        var key = ""
        // Landscape cached sizes get no padding; only a portrait screen is compared with the
        // video.
        if (screenSize.x < screenSize.y) {
            //竖屏手机fit方向fullscreen时
            val liveConfigManager = LiveConfigManager.getInstance()
            val shortSide = minOf(
                liveConfigManager.videoWidth2, liveConfigManager.videoHeight2
            )
            val longSide = maxOf(
                liveConfigManager.videoWidth2, liveConfigManager.videoHeight2
            )
            // Example: a 720x1280 video gives 1.778 and a 1080x2400 screen gives 2.222; the gap of
            // 0.444 is at least 0.1, so padding applies.
            val scaleVideo = longSide * 1.0f / shortSide
            val scaleView = screenSize.y * 1.0f / screenSize.x
            key = "scaleVideo $scaleVideo,scaleView $scaleView"
            if (scaleView > scaleVideo && (scaleView - scaleVideo) >= 0.1f) {
                portRect.left = 0
                portRect.right = 0
                portRect.top = DisplayUtil.getStatusBarHeight()
                portRect.bottom = DisplayUtil.dpToPx(100f)
                key += ",key 2"
            } else {
                key += ",key 1"
            }
        }
        L.info(TAG, "getPortFullRect size $screenSize,rect $portRect,$key")
        return portRect
    }

    /**
     * 获取实际屏幕的大小
     */
    fun getRealScreenSize(): Point {
        val screenSize = Point()
        val wm = ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val tmpPoint = Point()
        wm.defaultDisplay.getRealSize(tmpPoint)
        // Swaps so x is the shorter side, giving the same size whatever the current rotation.
        if (tmpPoint.x > tmpPoint.y) {
            screenSize.x = tmpPoint.y
            screenSize.y = tmpPoint.x
        } else {
            screenSize.x = tmpPoint.x
            screenSize.y = tmpPoint.y
        }
        return screenSize
    }

    fun getCachedScreenSize(): Point {
        var screenSize = cachedScreenSize
        // Refreshes when nothing is cached, or when the cache is landscape while the last camera
        // orientation flag is set.
        val reset =
            screenSize.x == 0 || (screenSize.x > screenSize.y && ChannelInfoConfig.isLastCameraOrientation())
        if (reset) {
            screenSize = getRealScreenSize()
            // Writes into the existing cached Point rather than replacing it, so whoever passed
            // that Point in sees the new size.
            cachedScreenSize.set(screenSize.x, screenSize.y)
        }
        return screenSize
    }

    /**
     * Keeps the caller's object itself, so a later refresh in getCachedScreenSize overwrites its
     * fields.
     */
    fun setCachedScreenSize(point: Point) {
        cachedScreenSize = point
    }
}
