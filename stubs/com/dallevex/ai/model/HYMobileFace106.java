package com.dallevex.ai.model;

/**
 * Stand-in data class of the AI SDK native engine (not served by any registry): a part of a
 * detection result, with the fields the detectors read.
 */
public class HYMobileFace106 {
    private HYRect rect = new HYRect();
    private HYPoint[] pointsArray = new HYPoint[0];
    private float[] visibilityArray = new float[0];
    private float score;
    private float yaw;
    private float pitch;
    private float roll;

    public HYRect getRect() {
        return rect;
    }

    public HYPoint[] getPointsArray() {
        return pointsArray;
    }

    public float[] getVisibilityArray() {
        return visibilityArray;
    }

    public float getScore() {
        return score;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRoll() {
        return roll;
    }
}
