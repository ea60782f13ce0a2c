package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's float rectangle (the SDK is not served by any registry): the value that
 * crosses to the native engine as a Java object.
 */
public class HBKRectF {
    public float x;
    public float y;
    public float width;
    public float height;

    public HBKRectF() {
    }

    public HBKRectF(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
