package com.dallevex.ai.adapt.DetectInfo;

/**
 * A rectangle of a detection result (face, hand or body box), in image pixels.
 */
public class HYRect {
    public float hLeft;
    public float hTop;
    public float hRight;
    public float hBottom;

    public HYRect() {
    }

    public HYRect(float left, float top, float right, float bottom) {
        this.hLeft = left;
        this.hTop = top;
        this.hRight = right;
        this.hBottom = bottom;
    }
}
