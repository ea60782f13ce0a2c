package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's 8-bit RGB colour (the SDK is not served by any registry): the value that
 * crosses to the native engine as a Java object.
 */
public class HColor3B {
    public int r;
    public int g;
    public int b;

    public HColor3B() {
    }

    public HColor3B(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
