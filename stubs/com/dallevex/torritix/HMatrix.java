package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's 4x4 matrix (the SDK is not served by any registry): the
 * value that crosses to the native engine as a Java object, column-major.
 */
public class HMatrix {
    public float[] m = new float[16];
}
