package app.matrix

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import render.log.RenderLogger

/**
 * Uploads a bitmap to a new GL 2D texture and returns its handle. It returns 0 when no texture
 * name was generated, and also when the bitmap is null or recycled, in which case the new name is
 * deleted first. Power-of-two bitmaps get mipmaps and trilinear minification. Other sizes get
 * plain linear filtering with clamp-to-edge wrapping, as OpenGL ES 2.0 requires for such sizes. A
 * current GL context is needed, and the call leaves GL_TEXTURE_2D unbound.
 */
object TextureUploader {
    fun uploadTexture(bitmap: Bitmap?): Int {
        val textureHandles = IntArray(1)
        GLES20.glGenTextures(1, textureHandles, 0)
        if (textureHandles[0] == 0)
            return 0
        if (bitmap == null) {
            GLES20.glDeleteTextures(1, textureHandles, 0)
            return 0
        }
        if (bitmap.isRecycled) {
            RenderLogger.error("TextureUtil", "bitmap isRecycled")
            GLES20.glDeleteTextures(1, textureHandles, 0)
            return 0
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0])
        // x and (x - 1) is zero for powers of two; e.g. 256 and 255 give 0, while 300 and 299 do
        // not.
        val powerOfTwo = (bitmap.width and (bitmap.width - 1)) == 0 &&
            (bitmap.height and (bitmap.height - 1)) == 0
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER,
            if (powerOfTwo) GLES20.GL_LINEAR_MIPMAP_LINEAR else GLES20.GL_LINEAR
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_LINEAR
        )
        if (!powerOfTwo) {
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        }
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        if (powerOfTwo)
            // Mipmaps are built from level 0, so they can only be generated after texImage2D.
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        return textureHandles[0]
    }
}
