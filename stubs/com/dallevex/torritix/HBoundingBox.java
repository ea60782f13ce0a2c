package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's 2D axis-aligned bounding box (the SDK is not served by any registry): the value that
 * crosses to the native engine as a Java object.
 */
public class HBoundingBox {
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;

    public HBoundingBox() {
    }

    public HBoundingBox(float minX, float minY, float maxX, float maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }
}
