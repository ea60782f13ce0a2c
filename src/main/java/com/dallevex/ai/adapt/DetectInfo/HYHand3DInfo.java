package com.dallevex.ai.adapt.DetectInfo;

/**
 * One tracked hand of a frame from the hand landmark model: its 2D key points, score and box; the 3D
 * skeleton model adds its id, key point confidences, 3D box and key points, palm centre and direction.
 */
public class HYHand3DInfo {
    public HYPoint2f[] hKeyPoints2D;
    public float hScore;
    public HYRect hRect;
    public int hID;
    public float[] hKeyPointsConf;
    public HYRect3D hRect3D;
    public HYPoint3f[] hKeyPoints3D;
    public HYPoint3f hPalmCenter;
    public HYPoint3f hPalmOritation;
}
