package com.dallevex.ai.adapt.DetectInfo;

/**
 * One 2D key point of a detection result (face, hand or body point), in image pixels.
 */
public class HYPoint2f {
    public float x;
    public float y;

    public HYPoint2f() {
    }

    public HYPoint2f(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
