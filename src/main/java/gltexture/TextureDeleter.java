package gltexture;

import android.opengl.GLES20;

/**
 * Deletes a texture and returns -1, the id of no texture, for the caller to keep.
 */
public class TextureDeleter {

    public static int deleteTexture(int textureId) {
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        return -1;
    }
}
