package org.rajawali3d.materials.textures;

/**
 * Stand-in for the 360-camera panorama render SDK's forked Rajawali image texture (in no Rajawali
 * version; the callers use its obfuscated name): a 2D texture of a given size whose id the camera
 * pipeline sets each frame.
 */
public class k extends Texture {
    public k(String rendererId, String name, int width, int height) {
        super(name);
        setWidth(width);
        setHeight(height);
    }
}
