package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's body data (the SDK is not served by any registry): one detected
 * body as the render wrapper takes it (setBodyInfo).
 */
public class HBKBodyInfo {
    public int bodyID;
    public int keyPointsCount;
    public float[] roiRect;
    public float[] keyPoints;

    public void setBodyID(int bodyID) {
        this.bodyID = bodyID;
    }

    public void setKeyPointsCount(int keyPointsCount) {
        this.keyPointsCount = keyPointsCount;
    }

    public void setRoiRect(float[] roiRect) {
        this.roiRect = roiRect;
    }

    public void setKeyPoints(float[] keyPoints) {
        this.keyPoints = keyPoints;
    }
}
