package com.dallevex.ai.adapt.DetectInfo;

/**
 * One tracked hand of a frame from the hand landmark model: its 2D key points, score and box.
 */
public class HYHand3DInfo {
    public HYPoint2f[] hKeyPoints2D;
    public float hScore;
    public HYRect hRect;
}
