package com.dallevex.ai.sofahand;

/**
 * Stand-in for the native hand SDK's 2D point (the SDK is not served by any registry).
 */
public class SFPoint2F {
    public float x;
    public float y;
}
