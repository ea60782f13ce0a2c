/*
 * Works out a text size in pixels for stickers. It starts from 17/360 of the short screen side and
 * scales that by how the video frame maps onto the screen. Both sizes are turned into portrait
 * Points (x is the short side, y the long side), so their ratios can be compared.
 */
package app.filter2

import android.graphics.Point
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import beauty3.StickerManager

object TextSizeUtils {

    @JvmStatic
    fun getTextSize(): Int {
        val screenSize = getScreenSize()
        // 预览分辨率
        val previewSize = getVideoSize()
        val videoWidth = previewSize.x
        val videoHeight = previewSize.y

        var textSize: Float

        // screen and preview size
        val screenWidth = screenSize.x
        val screenHeight = screenSize.y

        val previewRatio = videoWidth.toFloat() / videoHeight
        val screenRatio = screenWidth.toFloat() / screenHeight
        textSize = screenWidth * (17f / 360)

        // Example: a 720x1280 screen and a 1080x1920 video have the same ratio, so the else branch
        // gives 1920 / (1280 * 1080 / 720) = 1.0, and the size stays 720 * 17 / 360 = 34.
        textSize *= if (previewRatio > screenRatio) {
            // letter box
            videoWidth / (videoHeight.toFloat() * screenWidth / screenHeight)
        } else {
            videoHeight / (screenHeight.toFloat() * videoWidth / screenWidth)
        }

        return textSize.toInt()
    }

    fun getVideoSize(): Point {
        val stickerSetting = StickerManager.getInstance().getStickerSetting()
        val width = Math.max(stickerSetting.getVideoWidth(), stickerSetting.getVideoHeight())
        val height = Math.min(stickerSetting.getVideoWidth(), stickerSetting.getVideoHeight())
        return Point(height, width)
    }

    fun getScreenSize(): Point {
        val displayMetrics = ArkValue.gContext.resources.displayMetrics
        L.info("TextSizeUtils", "getTextSizePx: $displayMetrics")
        val width = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val height = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels)
        return Point(height, width)
    }
}
