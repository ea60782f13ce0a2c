package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's rotation quaternion (the SDK is not served by any registry): the value that
 * crosses to the native engine as a Java object.
 */
public class HQuaternion {
    public float x;
    public float y;
    public float z;
    public float w;

    public HQuaternion() {
    }

    public HQuaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
