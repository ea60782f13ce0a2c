package com.dallevex.ai.model;

/**
 * Stand-in data class of the AI SDK native engine (not served by any registry): a part of a
 * detection result, with the fields the detectors read.
 */
public class HYMobileGesture {
    private int gesture;
    private HYPoint center = new HYPoint();
    private HYRect rect = new HYRect();

    public int getGesture() {
        return gesture;
    }

    public HYPoint getCenter() {
        return center;
    }

    public HYRect getRect() {
        return rect;
    }
}
