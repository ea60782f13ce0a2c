package com.dallevex.ai.adapt.DetectInfo;

/**
 * One detected hand of a frame: the gesture (action) the detector recognised, as its code, its
 * box and its key points.
 */
public class HYHandInfo {
    public int hHandAction;
    public HYRect hHandRect;
    public HYPoint2f[] hKeyPoints;
    public HYPoint2f[] hExtra2DKeyPoints;
    public int gestureDetectCount;
    public boolean isNewVersion;
    public int handUploadType;
    public long handDetectTime;
    public long gestureDetectTime;
}
