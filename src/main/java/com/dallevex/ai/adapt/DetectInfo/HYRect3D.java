package com.dallevex.ai.adapt.DetectInfo;

/**
 * A 3D box of a detection result (a hand's skeleton box): its corner and its width, height and
 * depth.
 */
public class HYRect3D {
    public float hX;
    public float hY;
    public float hZ;
    public float hW;
    public float hH;
    public float hD;
}
