package com.dallevex.ai.model;

/**
 * Stand-in data class of the AI SDK native engine (not served by any registry): a part of a
 * detection result, with the fields the detectors read.
 */
public class HYMobileHand {
    private HYPoint[] points = new HYPoint[0];
    private float score;
    private HYRect bbox = new HYRect();

    public HYPoint[] getPoints() {
        return points;
    }

    public float getScore() {
        return score;
    }

    public HYRect getBbox() {
        return bbox;
    }
}
