package app.sticker7

import android.graphics.Color

/**
 * 颜色工具类
 */
object ColorUtils {
    /**
     * 解析颜色字符串，失败时返回黑色
     */
    @JvmStatic
    fun parseColorOrDefault(colorStr: String?): Int {
        // Any exception is caught, so null, empty or malformed strings all fall back to opaque
        // black.
        return try {
            android.graphics.Color.parseColor(colorStr)
        } catch (e: Exception) {
            android.graphics.Color.BLACK
        }
    }

    @JvmStatic
    fun formatColor(color: Int): String {
        // Lowercase six-digit hex with alpha dropped, e.g. 0xFF0000 gives "#ff0000".
        return String.format("#%06x", color and 0xFFFFFF)
    }
}
