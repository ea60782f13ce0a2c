package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's float size value (the SDK is not served by any registry): a width
 * and a height, as the native nodes return and take them (e.g. an image's original size).
 */
public class HBKSizeF {
    public float width;
    public float height;

    public HBKSizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
