package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's float RGBA colour (the SDK is not served by any registry): the value that
 * crosses to the native engine as a Java object.
 */
public class HColor4F {
    public float r;
    public float g;
    public float b;
    public float a;

    public HColor4F() {
    }

    public HColor4F(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
