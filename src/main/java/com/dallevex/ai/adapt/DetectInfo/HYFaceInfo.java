package com.dallevex.ai.adapt.DetectInfo;

/**
 * One detected face of a frame: its 106-point result, the extra face and eyeball points, and its
 * animation blend shapes.
 */
public class HYFaceInfo {
    public HYFace106 hFace106Array;
    public HYPoint2f[] hFaceExtraFacePoints;
    public HYPoint2f[] hEyeBallCenterPoints;
    public HYPoint2f[] hEyeBallContourPoints;
    public HYBlendShape hFaceAnimationBlendShape;
    public float[] hTongueState;
    public long hFaceAction;
    public float occlusionRatio;
    public float smileLevel;

    public HYFace106 getFace106Info() {
        return hFace106Array;
    }
}
