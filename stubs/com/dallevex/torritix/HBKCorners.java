package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's quad corners (the SDK is not served by any registry): four points
 * of a segment image, in the order the constructor takes them.
 */
public class HBKCorners {
    public float x0;
    public float y0;
    public float x1;
    public float y1;
    public float x2;
    public float y2;
    public float x3;
    public float y3;

    public HBKCorners(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }
}
