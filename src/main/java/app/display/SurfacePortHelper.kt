/*
 * Works out the preview size and a full-screen portrait inset rect for the camera surface. Both
 * public getters act only when the enableSurfacePortFull switch is on and the last channel label
 * is not an L channel. Otherwise they fall back to an empty rect or to LinkConfig.screenSize.
 * Screen sizes are kept in portrait form (x ≤ y). getScreenSize writes the real display size back
 * into LinkConfig.screenSize when the stored one is empty or does not fit the recorded camera
 * orientation, and setPreviewMaxSize sets both the size getPreviewSize returns and that
 * orientation.
 */
package app.display

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.WindowManager
import app.core.LiveConfigManager
import app.link.LinkConfig
import channel.ChannelTypeHelper
import com.duowan.auk.ArkValue
import com.duowan.auk.asignal.Property
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.liveconfig.api.LiveProperties

object SurfacePortHelper {
    private val TAG = "SurfaceViewPortHelper"
    /**
     * Starts as the real display size in portrait form and is replaced by setPreviewMaxSize.
     */
    private val portSize = Property(getRealScreenSize())

    fun getPortFullRect(): Rect {
        val rect = Rect()
        if (LiveProperties.enableSurfacePortFull.get() && !ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId().toLong())) {
            val size = getScreenSize()
            var key = ""
            if (size.x < size.y) {
                val liveConfig = LiveConfigManager.getInstance()
                val minSide = liveConfig.videoWidth2.coerceAtMost(liveConfig.videoHeight2)
                // Example: a 1280x720 video gives 1.78 and a 1080x2400 screen gives scaleView
                // 2.22, a gap of 0.44, so key is 2 and the rect gets a status-bar top and a 100dp
                // bottom.
                val scaleVideo = liveConfig.videoWidth2.coerceAtLeast(liveConfig.videoHeight2) * 1f / minSide
                val scaleView = size.y * 1f / size.x
                // The view is taller than the video by at least 0.1: leave room at the top and bottom
                if (!(scaleView > scaleVideo && scaleView - scaleVideo >= 0.1f)) {
                    key = "1"
                } else {
                    key = "2"
                    rect.left = 0
                    rect.right = 0
                    rect.top = DisplayUtil.getStatusBarHeight()
                    rect.bottom = DisplayUtil.dpToPx(100f)
                }
                // The key only feeds the log line below; just the rect is returned, and it is all
                // zero for landscape screens and in the key 1 case.
                key = "scaleVideo $scaleVideo,scaleView $scaleView,key $key"
            }
            L.info(TAG, "getPortFullRect size $size,rect $rect,$key")
        }else{
            L.info(TAG, "getPortFullRect $rect")
        }
        return rect
    }

    fun getPreviewSize(): Point {
        return if (LiveProperties.enableSurfacePortFull.get() && !ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId().toLong())) {
            var portSize = portSize.get()
            if (portSize.x == 0) {
                portSize = getScreenSize()
            }
            portSize
        } else {
            LinkConfig.screenSize.get()
        }
    }

    private fun getRealScreenSize(): Point {
        var size = Point()
        val wm = ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val realSize = Point()
        wm.defaultDisplay.getRealSize(realSize)
        if (realSize.x > realSize.y) {
            size.x = realSize.y
            size.y = realSize.x
        } else {
            size = realSize
        }
        return size
    }

    private fun getScreenSize(): Point {
        val screenSize = LinkConfig.screenSize.get()!!
        val isLand = screenSize.x > screenSize.y
        // A zero width means no size is stored yet; a landscape size while the last camera
        // orientation flag is set is also replaced by the portrait real size.
        if (screenSize.x == 0 || (isLand && ChannelInfoConfig.isLastCameraOrientation())) {
            return getRealScreenSize().also { LinkConfig.screenSize.set(it) }
        }
        return screenSize
    }

    fun setPreviewMaxSize(size: Point) {
        portSize.set(size)
        val isPort = size.y >= size.x
        ChannelInfoConfig.setLastCameraOrientation(isPort)
        L.info(TAG, "setPreviewMaxSize-> $size,isPort $isPort")
    }
}
