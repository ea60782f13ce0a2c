package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's 8-bit RGBA colour (the SDK is not served by any registry): the value that
 * crosses to the native engine as a Java object.
 */
public class HColor4B {
    public int r;
    public int g;
    public int b;
    public int a;

    public HColor4B() {
    }

    public HColor4B(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
