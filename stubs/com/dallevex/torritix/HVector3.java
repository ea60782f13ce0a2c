package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's 3-component vector (the SDK is not served by any
 * registry): the value that crosses to the native engine as a Java object.
 */
public class HVector3 {
    public float x;
    public float y;
    public float z;

    public HVector3() {
    }

    public HVector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
