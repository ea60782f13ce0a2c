package app.gl.cleanup;

import app.glutil.GlTextureUtil;

/**
 * Releases textures of the capture chain.
 */
public class TextureReleaser {

    /** Deletes the texture when the id is a real one, and returns -1, the id of no texture. */
    public static int release(int textureId) {
        return GlTextureUtil.deleteTexture(textureId);
    }
}
