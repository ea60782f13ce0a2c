package com.dallevex.ai.model;

/**
 * Stand-in data class of the AI SDK native engine (not served by any registry): a part of a
 * detection result, with the fields the detectors read.
 */
public class HYMobileBodyInfo {
    public int keyPointsCount;
    public HYPoint[] keyPoints = new HYPoint[0];
    public float[] keyPointsScore = new float[0];
    public int bodyAction;
    private HYRect rect = new HYRect();

    public HYRect getRect() {
        return rect;
    }
}
