package com.dallevex.ai.adapt.DetectInfo;

/**
 * The face animation blend shapes of one face: a weight per blend shape, and the head pose as
 * pitch, yaw, roll.
 */
public class HYBlendShape {
    public int blendShapeCount;
    public float[] blendShapeWeight;
    public float[] blendShapePose;
    public float[] blendShapeTransMatrix;
}
