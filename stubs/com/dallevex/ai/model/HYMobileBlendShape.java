package com.dallevex.ai.model;

/**
 * Stand-in data class of the AI SDK native engine (not served by any registry): a part of a
 * detection result, with the fields the detectors read.
 */
public class HYMobileBlendShape {
    public float[] blendShapeLocation;
    public float[] blendShapePose;
    public float[] blendShapeTransMatrix;
}
