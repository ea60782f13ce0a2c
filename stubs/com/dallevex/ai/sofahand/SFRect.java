package com.dallevex.ai.sofahand;

/**
 * Stand-in for the native hand SDK's 2D box (the SDK is not served by any registry).
 */
public class SFRect {
    public float x;
    public float y;
    public float w;
    public float h;
}
