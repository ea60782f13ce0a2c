package com.dallevex.ai.huyadriver;

/**
 * Stand-in for the native AI engine's head pose angles (the engine is not served by any registry): the value that
 * the Java driver hands to the native calls and reads back.
 */
public class HYDEulerAngle {
    public float Pitch;
    public float Yaw;
    public float Roll;
}
