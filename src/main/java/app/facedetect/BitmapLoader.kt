package app.facedetect

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.FileInputStream

/**
 * Decodes a picture for face detection, from a file path or a content uri, as ARGB_8888.
 */
object BitmapLoader {

    /** Null when there is no context or path, or the picture cannot be read. */
    @JvmStatic
    fun loadBitmap(context: Context?, path: String?): Bitmap? {
        if (context == null || path.isNullOrEmpty()) {
            return null
        }
        val options = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ARGB_8888 }
        return try {
            val input = if (path.startsWith("content://") || path.startsWith("file://")) {
                context.contentResolver.openInputStream(Uri.parse(path))
            } else {
                FileInputStream(path)
            }
            input?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            null
        }
    }
}
