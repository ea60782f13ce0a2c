package com.dallevex.torritix;

import android.graphics.RectF;

/**
 * Stand-in for the beauty SDK's face data (the SDK is not served by any registry): one detected
 * face as the render wrapper takes it (setFaces): its rect, landmarks and head pose.
 */
public class HBKFace {
    public int faceId;
    public RectF rect;
    public float score;
    public float[] points106;
    public float[] extraFacePoints;
    public float[] eyeballCenterPoints2;
    public float[] eyeballContourPoints38;
    public float[] visibilityPoints;
    public float yaw;
    public float pitch;
    public float roll;

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float[] getPoints106() {
        return points106;
    }

    public void setPoints106(float[] points106) {
        this.points106 = points106;
    }

    public float[] getExtraFacePoints() {
        return extraFacePoints;
    }

    public void setExtraFacePoints(float[] extraFacePoints) {
        this.extraFacePoints = extraFacePoints;
    }

    public float[] getEyeballCenterPoints2() {
        return eyeballCenterPoints2;
    }

    public void setEyeballCenterPoints2(float[] eyeballCenterPoints2) {
        this.eyeballCenterPoints2 = eyeballCenterPoints2;
    }

    public float[] getEyeballContourPoints38() {
        return eyeballContourPoints38;
    }

    public void setEyeballContourPoints38(float[] eyeballContourPoints38) {
        this.eyeballContourPoints38 = eyeballContourPoints38;
    }

    public void setVisibilityPoints(float[] visibilityPoints) {
        this.visibilityPoints = visibilityPoints;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }
}
