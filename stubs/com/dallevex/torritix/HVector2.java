package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's 2-component vector (the SDK is not served by any
 * registry): the value that crosses to the native engine as a Java object.
 */
public class HVector2 {
    public float x;
    public float y;

    public HVector2() {
    }

    public HVector2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
