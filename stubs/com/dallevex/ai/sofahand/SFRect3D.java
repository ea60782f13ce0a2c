package com.dallevex.ai.sofahand;

/**
 * Stand-in for the native hand SDK's 3D box (the SDK is not served by any registry).
 */
public class SFRect3D {
    public float x;
    public float y;
    public float z;
    public float w;
    public float h;
    public float d;
}
