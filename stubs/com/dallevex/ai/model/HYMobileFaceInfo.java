package com.dallevex.ai.model;

/**
 * Stand-in data class of the AI SDK native engine (not served by any registry): a part of a
 * detection result, with the fields the detectors read.
 */
public class HYMobileFaceInfo {
    public HYMobileFace106 face106 = new HYMobileFace106();
    public float[] tongueState = new float[3];
    public HYPoint[] extraFacePoints = new HYPoint[0];
    public int leftPupilPointsCount;
    public int rightPupilPointsCount;
    public HYPoint[] leftPupilPoints;
    public HYPoint[] rightPupilPoints;
    public HYSegInfo faceSegMask;
    public HYMobileBlendShape bsInfo;
    public long faceAction;
    public float occlusionRatio;
    public float smileLevel;
}
