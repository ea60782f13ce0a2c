package com.dallevex.torritix;

/**
 * Stand-in for the beauty/render engine SDK's 4-component vector (the SDK is not served by any
 * registry): the value that crosses to the native engine as a Java object.
 */
public class HVector4 {
    public float x;
    public float y;
    public float z;
    public float w;

    public HVector4() {
    }

    public HVector4(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
