package com.sensetime.stmobile.model;

/**
 * Part of the stand-in for the SenseTime face-tracking SDK (see STMobileHumanActionNative): a key
 * point.
 */
public class STPoint {
    private final float mX;
    private final float mY;

    public STPoint(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
