package com.dallevex.ai.adapt.DetectInfo;

/**
 * One detected body of a frame: its action code, box and key points.
 */
public class HYBodyInfo {
    public int hBodyAction;
    public HYRect hBodyRect;
    public int hkeyPointsCount;
    public HYPoint2f[] hBodyKeyPoints;
    public float[] hKeyPointsScore;
}
