package com.dallevex.ai.adapt.DetectInfo;

/**
 * The face animation result of a frame: the blend shapes as the detector's JSON, and the head
 * pose.
 */
public class HYFaceAnimation {
    public String hBlendShapesJson;
    public float hPitch;
    public float hYaw;
    public float hRoll;
}
