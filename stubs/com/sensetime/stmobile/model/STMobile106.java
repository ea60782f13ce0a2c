package com.sensetime.stmobile.model;

/**
 * Part of the stand-in for the SenseTime face-tracking SDK (see STMobileHumanActionNative): one
 * face with its 106 key points, eye distance and roll angle.
 */
public class STMobile106 {
    private final STPoint[] mPoints;
    private final float mEyeDist;
    private final float mRoll;

    public STMobile106(STPoint[] points, float eyeDist, float roll) {
        mPoints = points;
        mEyeDist = eyeDist;
        mRoll = roll;
    }

    public STPoint[] getPointsArray() {
        return mPoints;
    }

    public float getEyeDist() {
        return mEyeDist;
    }

    public float getRoll() {
        return mRoll;
    }
}
