package app.gl.texture;

/**
 * Creates the external (OES) texture that a screen capture's SurfaceTexture draws into.
 */
public class BitmapTextureUploader {

    public static int createTexture() {
        return texture.BitmapTextureUploader.createOesTexture();
    }
}
