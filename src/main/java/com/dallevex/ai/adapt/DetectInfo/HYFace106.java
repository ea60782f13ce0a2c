/*
 * Holds one face's 106-point detection in public fields that callers may read directly or through
 * the getters. The no-argument constructor leaves every reference field null and every number
 * zero, so the caller must fill it in. The full constructor stores the arrays and rect as given,
 * without copying, so later changes to them show through. Getters exist only for the box, points,
 * angles and score; the id, visibility and eye distance are read from the fields.
 */
package com.dallevex.ai.adapt.DetectInfo;

/**
 * The 106-point result for one face: its box, key points, head angles (yaw, pitch, roll), index,
 * point visibilities, score and the distance between the eyes.
 */
public class HYFace106 {
    public HYRect hFaceRect;
    public HYPoint2f[] hFacePoints;
    public float hYaw;
    public float hPitch;
    public float hRoll;
    public int hFaceID;
    public float[] hVisibilityPoints;
    public float hScore;
    public float hDistanceEyes;

    public HYFace106() {
    }

    public HYFace106(HYRect faceRect, HYPoint2f[] facePoints, float yaw, float pitch, float roll, int faceID,
                     float[] visibilityPoints, float score, float distanceEyes) {
        this.hFaceRect = faceRect;
        this.hFacePoints = facePoints;
        this.hYaw = yaw;
        this.hPitch = pitch;
        this.hRoll = roll;
        this.hFaceID = faceID;
        this.hVisibilityPoints = visibilityPoints;
        this.hScore = score;
        this.hDistanceEyes = distanceEyes;
    }

    public HYRect getFaceRect() {
        return hFaceRect;
    }

    public HYPoint2f[] getFacePoints() {
        return hFacePoints;
    }

    public float getYaw() {
        return hYaw;
    }

    public float getPitch() {
        return hPitch;
    }

    public float getRoll() {
        return hRoll;
    }

    public float gethScore() {
        return hScore;
    }
}
