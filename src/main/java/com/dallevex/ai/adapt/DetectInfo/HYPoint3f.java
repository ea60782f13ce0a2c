package com.dallevex.ai.adapt.DetectInfo;

/**
 * A point in 3D of a detection result (a face mesh vertex).
 */
public class HYPoint3f {
    public float x;
    public float y;
    public float z;

    public HYPoint3f() {
    }

    public HYPoint3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
