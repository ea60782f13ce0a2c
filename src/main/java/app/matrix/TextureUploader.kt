package app.matrix

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import render.log.RenderLogger

object TextureUploader {
    /**
     * Returns 0 on every failure path and deletes the generated name, so nothing is left
     * allocated. Needs a current GL context on this thread.
     */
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
        // The mipmap minifying filter only works once glGenerateMipmap below has built the levels.
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_LINEAR_MIPMAP_LINEAR
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_LINEAR
        )
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D)
        // Unbinds so later texture calls cannot alter this texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        return textureHandles[0]
    }
}
