/*
 * Holds a 2D model's placement (a scale with x and y offsets) together with the mode name,
 * background key and texture array it belongs to. Each field is read and written only through its
 * plain getter and setter, with no checks or defaults.
 */
package com.duowan.live.virtual.data;

/**
 * The 2D model's placement (scale and offsets) with the mode name, background key and textures it
 * applies to.
 */
public class VirtualModel2DConfig {
    /**
     * Until a setter runs, the three floats are 0 and the strings and array are null.
     */
    private float scale;
    private float xOffset;
    private float yOffset;
    private String virtualModeName;
    private String bgKey;
    private String[] virtualTextureArray;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getxOffset() {
        return xOffset;
    }

    public void setxOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getyOffset() {
        return yOffset;
    }

    public void setyOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public String getVirtualModeName() {
        return virtualModeName;
    }

    public void setVirtualModeName(String virtualModeName) {
        this.virtualModeName = virtualModeName;
    }

    public String getBgKey() {
        return bgKey;
    }

    public void setBgKey(String bgKey) {
        this.bgKey = bgKey;
    }

    public String[] getVirtualTextureArray() {
        return virtualTextureArray;
    }

    /**
     * The array is kept as given, not copied, so later changes by the caller show through
     * getVirtualTextureArray.
     */
    public void setVirtualTextureArray(String[] virtualTextureArray) {
        this.virtualTextureArray = virtualTextureArray;
    }
}
