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

    /** The box around the key points; null when there are none. */
    public STRect getRect() {
        if (mPoints == null || mPoints.length == 0) {
            return null;
        }
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (STPoint p : mPoints) {
            left = Math.min(left, p.getX());
            top = Math.min(top, p.getY());
            right = Math.max(right, p.getX());
            bottom = Math.max(bottom, p.getY());
        }
        return new STRect((int) left, (int) top, (int) Math.ceil(right), (int) Math.ceil(bottom));
    }

    public float getRoll() {
        return mRoll;
    }
}
