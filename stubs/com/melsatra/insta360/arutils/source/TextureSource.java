package com.melsatra.insta360.arutils.source;

import com.melsatra.insta360.arutils.vo.FishEyeMode;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * a GL texture source of a given size (the camera frames), with its lens offset and texture kind.
 */
public class TextureSource extends BaseSource {
    private final int width;
    private final int height;
    private boolean oesTexture;

    public TextureSource(int width, int height) {
        super(SOURCE_TYPE.TEXTURE, null);
        this.width = width;
        this.height = height;
    }

    public void updateOffset(String offset) {
        textureVO = new FishEyeMode(offset);
    }

    public void setIsOESTexture(boolean oesTexture) {
        this.oesTexture = oesTexture;
    }

    public boolean isOESTexture() {
        return oesTexture;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
