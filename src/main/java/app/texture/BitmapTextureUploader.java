package app.texture;

import android.graphics.Bitmap;

/**
 * Loads bitmaps into 2D textures for the bitmap capture.
 */
public class BitmapTextureUploader {

    /**
     * Uploads the bitmap into textureId, or into a new texture when textureId is -1, and returns
     * the texture id.
     */
    public static int loadTexture(Bitmap bitmap, int textureId, boolean recycle) {
        return app.gltexture.BitmapTextureUploader.uploadTexture(bitmap, textureId, recycle);
    }
}
