package com.dallevex.ai.sofahand;

/**
 * Stand-in for the native hand SDK's 3D point (the SDK is not served by any registry).
 */
public class SFPoint3F {
    public float x;
    public float y;
    public float z;
}
